/*
 * Stand-in: a small working replacement for the maker's library class
 * com.telrator.xml.xsd.XsdCoder.
 */
package com.telrator.xml.xsd;

import com.telrator.xml.XmlException;

import java.util.Base64;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

/** Encodes and decodes XML Schema simple types (xs:base64Binary, xs:dateTime). Null gives null. */
public final class XsdCoder {

    private XsdCoder() {
    }

    public static String encodeBase64(byte[] bytes) throws XmlException {
        return bytes == null ? null : Base64.getEncoder().encodeToString(bytes);
    }

    /** Decodes xs:base64Binary; whitespace (allowed in XML) is ignored. */
    public static byte[] decodeBase64(String text) throws XmlException {
        if (text == null)
            return null;
        try {
            return Base64.getDecoder().decode(text.replaceAll("\\s", ""));
        } catch (IllegalArgumentException e) {
            throw new XmlException(e);
        }
    }

    public static String encodeDateTime(Calendar calendar) throws XmlException {
        if (calendar == null)
            return null;
        GregorianCalendar gc = new GregorianCalendar(calendar.getTimeZone());
        gc.setTimeInMillis(calendar.getTimeInMillis());
        return factory().newXMLGregorianCalendar(gc).toXMLFormat();
    }

    /** Decodes xs:dateTime; without a time zone in the text the default one applies. */
    public static Calendar decodeDateTime(String text) throws XmlException {
        if (text == null)
            return null;
        try {
            return factory().newXMLGregorianCalendar(text.trim()).toGregorianCalendar();
        } catch (IllegalArgumentException e) {
            throw new XmlException(e);
        }
    }

    private static DatatypeFactory factory() throws XmlException {
        try {
            return DatatypeFactory.newInstance();
        } catch (DatatypeConfigurationException e) {
            throw new XmlException(e);
        }
    }
}
