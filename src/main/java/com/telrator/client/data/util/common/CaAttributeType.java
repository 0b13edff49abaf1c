/*
 * Lists the value types that an attribute definition or typed value can declare, each with an XML
 * string identical to its name. Each constant is registered with CaXmlEnumerationUtil in the
 * constructor, so toJavaValue can resolve element text back to a constant.
 */
package com.telrator.client.data.util.common;

import com.telrator.client.internal.CaXmlEnumeration;
import com.telrator.client.internal.CaXmlEnumerationUtil;

public enum CaAttributeType implements CaXmlEnumeration {
    NULL("NULL"),
    BOOLEAN("BOOLEAN"),
    BYTE("BYTE"),
    BYTE_ARRAY("BYTE_ARRAY"),
    DATE("DATE"),
    DOUBLE("DOUBLE"),
    FLOAT("FLOAT"),
    INTEGER("INTEGER"),
    LONG("LONG"),
    OBJECT("OBJECT"),
    SHORT("SHORT"),
    STRING("STRING"),
    BOOLEAN_ARRAY("BOOLEAN_ARRAY"),
    DATE_ARRAY("DATE_ARRAY"),
    DOUBLE_ARRAY("DOUBLE_ARRAY"),
    FLOAT_ARRAY("FLOAT_ARRAY"),
    LONG_ARRAY("LONG_ARRAY"),
    INT_ARRAY("INT_ARRAY"),
    SHORT_ARRAY("SHORT_ARRAY"),
    STRING_ARRAY("STRING_ARRAY"),
    FILE_PATH_STRING("FILE_PATH_STRING"),
    PATH_STRING("PATH_STRING"),
    PASSWORD_STRING("PASSWORD_STRING"),
    GUID("GUID"),
    LIST("LIST"),
    MAP("MAP"),
    SET("SET"),
    FOLDER("FOLDER"),
    UNKNOWN("UNKNOWN");

    protected String xmlString;

    /**
     * Registration happens per constant while the class initializes, so adding a type needs only a
     * new entry with its XML string.
     */
    CaAttributeType(String xmlString) {
        this.xmlString = xmlString;
        CaXmlEnumerationUtil.register(this);
    }

    public String getXmlString() { return xmlString; }

    /**
     * Converts a supplied xml string to the java enum value.
     */
    public static CaAttributeType toJavaValue(String xmlStringValue) {
        // Casts the result of the shared lookup to this enum; CaAttributeDef and
        // CaAttributeTypeValue both decode their type element through this method.
        return (CaAttributeType) CaXmlEnumerationUtil.get(CaAttributeType.class, xmlStringValue);
    }

    /**
     * Converts a supplied xml string to the java enum value.
     */
    public static CaAttributeType toJavaValue(String xmlStringValue, String defaultValue) {
        return (CaAttributeType) CaXmlEnumerationUtil.get(CaAttributeType.class, xmlStringValue, defaultValue);
    }

}
