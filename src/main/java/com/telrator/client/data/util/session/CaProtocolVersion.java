package com.telrator.client.data.util.session;

import com.telrator.client.internal.CaXmlEnumeration;
import com.telrator.client.internal.CaXmlEnumerationUtil;

/**
 * Enumeration type protocolVersion.
 * <p/>
 * Enumeration values.
 * <table>
 * <tr>
 * <td>1.0</td>
 * </tr>
 * <tr>
 * <td>1.1</td>
 * </tr>
 * <tr>
 * <td>1.2</td>
 * </tr>
 * <tr>
 * <td>2.0</td>
 * </tr>
 * <tr>
 * <td>3.0</td>
 * </tr>
 * <tr>
 * <td>3.1</td>
 * </tr>
 * <tr>
 * <td>4.0</td>
 * </tr>
 * <tr>
 * <td>5.0</td>
 * </tr>
 * </table>
 */
public enum CaProtocolVersion implements CaXmlEnumeration {

    /**
     * Java names cannot start with a digit or contain dots, so each name has a leading underscore
     * and underscores for dots. For example, _3_1 is written as "3.1".
     */
    _1_0("1.0"),
    _1_1("1.1"),
    _1_2("1.2"),
    _2_0("2.0"),
    _3_0("3.0"),
    _3_1("3.1"),
    _4_0("4.0"),
    _5_0("5.0");


    protected String xmlString;

    /**
     * Registration here is what lets toJavaValue find a constant from its dotted XML text.
     */
    CaProtocolVersion(String xmlString) {
        this.xmlString = xmlString;
        CaXmlEnumerationUtil.register(this);
    }

    @Override
    public String getXmlString() { return xmlString; }

    public static CaProtocolVersion toJavaValue(String xmlValue) {
        return (CaProtocolVersion) CaXmlEnumerationUtil.get(CaProtocolVersion.class, xmlValue);
    }

    public static CaProtocolVersion toJavaValue(String xmlValue, String defaultValue) {
        return (CaProtocolVersion) CaXmlEnumerationUtil.get(CaProtocolVersion.class, xmlValue, defaultValue);
    }

}
