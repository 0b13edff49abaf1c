/*
 * Maps the XML strings CODE, RULE and GROUP to Java constants for the form a policy takes.
 */
package com.telrator.client.data.util.security;

import com.telrator.client.internal.CaXmlEnumeration;
import com.telrator.client.internal.CaXmlEnumerationUtil;

public enum CaRbsPolicyFormType implements CaXmlEnumeration {

    CODE("CODE"),
    RULE("RULE"),
    GROUP("GROUP")
    ;

    protected String xmlString;

    CaRbsPolicyFormType(final String _xmlString) {
        this.xmlString = _xmlString;
        // Because registration happens in the constructor, every constant is in the
        // CaXmlEnumerationUtil registry once the enum class is initialized, before any toJavaValue
        // lookup can run.
        CaXmlEnumerationUtil.register(this);
    }

    public String getXmlString() {
        return xmlString;
    }

    public static CaRbsPolicyFormType toJavaValue(final String _xmlValue) {
        return (CaRbsPolicyFormType) CaXmlEnumerationUtil.get(CaRbsPolicyFormType.class, _xmlValue);
    }

    public static CaRbsPolicyFormType toJavaValue(final String _xmlValue, final String _default) {
        return (CaRbsPolicyFormType) CaXmlEnumerationUtil.get(CaRbsPolicyFormType.class, _xmlValue,_default);
    }
}
