/*
 * Two-value enumeration of commit actions whose XML text equals the constant name. Each constant
 * registers itself with CaXmlEnumerationUtil as it is constructed, and both toJavaValue methods
 * look the text up in that registry for this class.
 */
package com.telrator.client.data.util.session;

import com.telrator.client.internal.CaXmlEnumeration;
import com.telrator.client.internal.CaXmlEnumerationUtil;

/**
 * Enumeration type commitAction.
 * <p/>
 * Enumeration values.
 * <table>
 * <tr>
 * <td>COMMIT</td>
 * </tr>
 * <tr>
 * <td>ROLLBACK</td>
 * </tr>
 * </table>
 */
public enum CaCommitAction implements CaXmlEnumeration {

    COMMIT("COMMIT"),
    ROLLBACK("ROLLBACK");


    protected String xmlString;

    CaCommitAction(String xmlString) {
        this.xmlString = xmlString;
        // Runs once for each constant during class initialization, and calling a static
        // toJavaValue triggers that initialization, so both constants are registered before any
        // lookup.
        CaXmlEnumerationUtil.register(this);
    }

    @Override
    public String getXmlString() { return xmlString; }

    public static CaCommitAction toJavaValue(String xmlValue) {
        return (CaCommitAction) CaXmlEnumerationUtil.get(CaCommitAction.class, xmlValue);
    }

    public static CaCommitAction toJavaValue(String xmlValue, String defaultValue) {
        return (CaCommitAction) CaXmlEnumerationUtil.get(CaCommitAction.class, xmlValue, defaultValue);
    }

}
