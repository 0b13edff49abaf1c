/*
 * Stand-in: a small working replacement for the maker's library class
 * com.telrator.xml.xs.XsConstants.
 */
package com.telrator.xml.xs;

import javax.xml.namespace.QName;

/** XML Schema names. */
public final class XsConstants {
    /** The xsi:type attribute. */
    public static final QName Q_A_TYPE = new QName("http://www.w3.org/2001/XMLSchema-instance", "type");

    private XsConstants() {
    }
}
