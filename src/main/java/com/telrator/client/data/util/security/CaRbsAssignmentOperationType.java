/*
 * Maps the XML strings ASSIGN and REMOVE to Java constants for an assignment operation. Lookups go
 * through the shared CaXmlEnumerationUtil registry, keyed by this enum class.
 */
package com.telrator.client.data.util.security;

import com.telrator.client.internal.CaXmlEnumeration;
import com.telrator.client.internal.CaXmlEnumerationUtil;

public enum CaRbsAssignmentOperationType implements CaXmlEnumeration {

    ASSIGN("ASSIGN"),
    REMOVE("REMOVE")
    ;

    protected String xmlString;

    CaRbsAssignmentOperationType(final String _xmlString) {
        this.xmlString = _xmlString;
        CaXmlEnumerationUtil.register(this);
    }

    public String getXmlString() {
        return xmlString;
    }

    public static CaRbsAssignmentOperationType toJavaValue(final String _xmlValue) {
        return (CaRbsAssignmentOperationType) CaXmlEnumerationUtil.get(CaRbsAssignmentOperationType.class, _xmlValue);
    }

    /**
     * Passes the caller's fallback to the registry lookup along with the XML value. The fallback
     * is given as a string, not as a constant.
     */
    public static CaRbsAssignmentOperationType toJavaValue(final String _xmlValue, final String _default) {
        return (CaRbsAssignmentOperationType) CaXmlEnumerationUtil.get(CaRbsAssignmentOperationType.class, _xmlValue,_default);
    }
}
