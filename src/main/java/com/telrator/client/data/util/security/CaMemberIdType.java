/*
 * Maps the XML strings USER and GROUP to Java constants for member identifiers.
 * CaRbsMatchingIdType reads its type element through these constants.
 */
package com.telrator.client.data.util.security;

import com.telrator.client.internal.CaXmlEnumeration;
import com.telrator.client.internal.CaXmlEnumerationUtil;

public enum CaMemberIdType implements CaXmlEnumeration {

    USER("USER"),
    GROUP("GROUP")
    ;

    protected String xmlString;

    CaMemberIdType(final String _xmlString) {
        this.xmlString = _xmlString;
        // Each constant registers itself while the enum class initializes. Any call to the static
        // toJavaValue forces that initialization first, so both constants are already registered
        // when it looks them up.
        CaXmlEnumerationUtil.register(this);
    }

    public String getXmlString() {
        return xmlString;
    }

    public static CaMemberIdType toJavaValue(final String _xmlValue) {
        return (CaMemberIdType) CaXmlEnumerationUtil.get(CaMemberIdType.class, _xmlValue);
    }

    public static CaMemberIdType toJavaValue(final String _xmlValue, final String _default) {
        return (CaMemberIdType) CaXmlEnumerationUtil.get(CaMemberIdType.class, _xmlValue,_default);
    }
}
