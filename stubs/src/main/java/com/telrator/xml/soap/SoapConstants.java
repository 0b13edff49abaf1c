/*
 * Stand-in: a small working replacement for the maker's library class
 * com.telrator.xml.soap.SoapConstants.
 */
package com.telrator.xml.soap;

import javax.xml.namespace.QName;

/** SOAP 1.1 names. */
public final class SoapConstants {
    /** The SOAP 1.1 Fault element. */
    public static final QName Q_E_FAULT = new QName("http://schemas.xmlsoap.org/soap/envelope/", "Fault");

    private SoapConstants() {
    }
}
