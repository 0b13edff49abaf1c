package com.telrator.client.data.util.security;

import com.telrator.client.internal.CaJavaXmlCoder;

import javax.xml.namespace.QName;

/**
 * One masking rule of a column-based security policy. It declares no members here.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class CaCbsMaskingRuleType extends CaJavaXmlCoder {

    public static final String NAMESPACE = "http://www.telrator.com/services/system/util/security";
    public static final QName XS_TYPE = new QName("http://www.telrator.com/services/system/util/security", "cbsMaskingRuleType");

    public CaCbsMaskingRuleType() {
        super(XS_TYPE);
    }

    protected CaCbsMaskingRuleType(final QName xsType) {
        super(xsType);
    }
}
