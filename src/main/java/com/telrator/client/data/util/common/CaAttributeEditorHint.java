/*
 * Lists the editor hints an attribute definition can carry and maps each one to and from its XML
 * text. Each constant's XML string equals its name. The constructor registers every constant with
 * CaXmlEnumerationUtil, so toJavaValue can look up a constant by class and text.
 */
package com.telrator.client.data.util.common;

import com.telrator.client.internal.CaXmlEnumeration;
import com.telrator.client.internal.CaXmlEnumerationUtil;

public enum CaAttributeEditorHint implements CaXmlEnumeration {
    CHECK("CHECK"),
    CHOICE("CHOICE"),
    EDITABLE_CHOICE("EDITABLE_CHOICE"),
    LABEL("LABEL"),
    PASSWORD("PASSWORD"),
    RADIO("RADIO"),
    TEXT("TEXT"),
    TEXT_PANE("TEXT_PANE"),
    RADIO_TEXT("RADIO_TEXT"),
    RADIO_SCHEMA("RADIO_SCHEMA"),
    ENTRY_LABEL("ENTRY_LABEL"),
    CONNECTOR("CONNECTOR"),
    DATA_SOURCE("DATA_SOURCE"),
    DS_FILTER("DS_FILTER"),
    FILE("FILE"),
    JDBC_PROPERTIES("JDBC_PROPERTIES"),
    KEY_STORE("KEY_STORE"),
    PATH("PATH"),
    PIPELINE_PROCEDURE("PIPELINE_PROCEDURE"),
    PROCEDURE("PROCEDURE"),
    PROCEDURE_PARAMETER("PROCEDURE_PARAMETER"),
    PROCEDURE_VIEW("PROCEDURE_VIEW"),
    SCHEMA("SCHEMA"),
    TABLE_VIEW("TABLE_VIEW"),
    VALUE_COLUMN("VALUE_COLUMN"),
    BUTTON_GROUP("BUTTON_GROUP"),
    GROUP("GROUP"),
    TAB_GROUP("TAB_GROUP"),
    TAB("TAB");

    protected String xmlString;

    /**
     * Enum constructors run while the class initializes, and calling either static toJavaValue
     * initializes this class first. All constants are therefore registered before any lookup runs.
     */
    CaAttributeEditorHint(String xmlString) {
        this.xmlString = xmlString;
        CaXmlEnumerationUtil.register(this);
    }

    public String getXmlString() { return xmlString; }

    /**
     * Converts a supplied xml string to the java enum value.
     */
    public static CaAttributeEditorHint toJavaValue(String xmlStringValue) {
        return (CaAttributeEditorHint) CaXmlEnumerationUtil.get(CaAttributeEditorHint.class, xmlStringValue);
    }

    /**
     * Converts a supplied xml string to the java enum value.
     */
    public static CaAttributeEditorHint toJavaValue(String xmlStringValue, String defaultValue) {
        // The second argument goes to the shared lookup unchanged, as a String rather than an enum
        // constant.
        return (CaAttributeEditorHint) CaXmlEnumerationUtil.get(CaAttributeEditorHint.class, xmlStringValue, defaultValue);
    }

}
