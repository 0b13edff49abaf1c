/*
 * Maps the XML strings ALL and ANY to the join kinds that CaRbsPolicyGroupType reads from its
 * joinType element.
 */
package com.telrator.client.data.util.security;

import com.telrator.client.internal.CaXmlEnumeration;
import com.telrator.client.internal.CaXmlEnumerationUtil;

public enum CaRbsGroupJoinType implements CaXmlEnumeration {

    ALL("ALL"),
    ANY("ANY")
    ;

    protected String xmlString;

    CaRbsGroupJoinType(final String _xmlString) {
        this.xmlString = _xmlString;
        CaXmlEnumerationUtil.register(this);
    }

    public String getXmlString() {
        return xmlString;
    }

    /**
     * Looks the text up in the CaXmlEnumerationUtil registry under this enum's class. The same
     * string ALL in CaRbsFilterType is therefore resolved separately.
     */
    public static CaRbsGroupJoinType toJavaValue(final String _xmlValue) {
        return (CaRbsGroupJoinType) CaXmlEnumerationUtil.get(CaRbsGroupJoinType.class, _xmlValue);
    }

    public static CaRbsGroupJoinType toJavaValue(final String _xmlValue, final String _default) {
        return (CaRbsGroupJoinType) CaXmlEnumerationUtil.get(CaRbsGroupJoinType.class, _xmlValue,_default);
    }
}
