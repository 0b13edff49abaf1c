/*
 * Maps the XML strings ALL, NONE, PREDICATE and PROCEDURE to the filter kinds that the default and
 * member rule types use for their filter element.
 */
package com.telrator.client.data.util.security;

import com.telrator.client.internal.CaXmlEnumeration;
import com.telrator.client.internal.CaXmlEnumerationUtil;

public enum CaRbsFilterType implements CaXmlEnumeration {

    ALL("ALL"),
    NONE("NONE"),
    PREDICATE("PREDICATE"),
    PROCEDURE("PROCEDURE")
    ;

    protected String xmlString;

    CaRbsFilterType(final String _xmlString) {
        this.xmlString = _xmlString;
        // Registers each constant during enum class initialization. Any call to a static
        // toJavaValue triggers that initialization first.
        CaXmlEnumerationUtil.register(this);
    }

    public String getXmlString() {
        return xmlString;
    }

    public static CaRbsFilterType toJavaValue(final String _xmlValue) {
        return (CaRbsFilterType) CaXmlEnumerationUtil.get(CaRbsFilterType.class, _xmlValue);
    }

    public static CaRbsFilterType toJavaValue(final String _xmlValue, final String _default) {
        return (CaRbsFilterType) CaXmlEnumerationUtil.get(CaRbsFilterType.class, _xmlValue,_default);
    }
}
