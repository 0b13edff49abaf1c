package com.telrator.client.data.util.session;

import com.telrator.client.internal.CaXmlEnumeration;
import com.telrator.client.internal.CaXmlEnumerationUtil;

/**
 * Enumeration type transactionMode.
 * <p/>
 * Enumeration values.
 * <table>
 * <tr>
 * <td>BEST_EFFORT</td>
 * </tr>
 * <tr>
 * <td>COMPENSATE</td>
 * </tr>
 * <tr>
 * <td>NO_COMPENSATE</td>
 * </tr>
 * <tr>
 * <td>IGNORE_INTERRUPT</td>
 * </tr>
 * <tr>
 * <td>LOG_INTERRUPT</td>
 * </tr>
 * <tr>
 * <td>FAIL_INTERRUPT</td>
 * </tr>
 * </table>
 */
public enum CaTransactionMode implements CaXmlEnumeration {

    /**
     * The XML text of each constant is identical to the constant's name.
     */
    BEST_EFFORT("BEST_EFFORT"),
    COMPENSATE("COMPENSATE"),
    NO_COMPENSATE("NO_COMPENSATE"),
    IGNORE_INTERRUPT("IGNORE_INTERRUPT"),
    LOG_INTERRUPT("LOG_INTERRUPT"),
    FAIL_INTERRUPT("FAIL_INTERRUPT");


    protected String xmlString;

    /**
     * Each constant registers itself while it is constructed, and the toJavaValue lookups depend
     * on that registration.
     */
    CaTransactionMode(String xmlString) {
        this.xmlString = xmlString;
        CaXmlEnumerationUtil.register(this);
    }

    @Override
    public String getXmlString() { return xmlString; }

    public static CaTransactionMode toJavaValue(String xmlValue) {
        return (CaTransactionMode) CaXmlEnumerationUtil.get(CaTransactionMode.class, xmlValue);
    }

    /**
     * The default is given as XML text, not as a constant, and is used when the registry lookup
     * does not resolve xmlValue.
     */
    public static CaTransactionMode toJavaValue(String xmlValue, String defaultValue) {
        return (CaTransactionMode) CaXmlEnumerationUtil.get(CaTransactionMode.class, xmlValue, defaultValue);
    }

}
