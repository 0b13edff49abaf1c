/*
 * Carries only its XML type, cbsParamType in the security namespace, into CaJavaXmlCoder. The
 * public constructor uses XS_TYPE, and subclasses pass their own QName through the protected
 * constructor.
 */
package com.telrator.client.data.util.security;

import com.telrator.client.internal.CaJavaXmlCoder;

import javax.xml.namespace.QName;

/**
 * One parameter of a column-based security assignment. It declares no members here.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class CaCbsParamType extends CaJavaXmlCoder {

    public static final String NAMESPACE = "http://www.telrator.com/services/system/util/security";
    public static final QName XS_TYPE = new QName("http://www.telrator.com/services/system/util/security", "cbsParamType");

    public CaCbsParamType() {
        super(XS_TYPE);
    }

    protected CaCbsParamType(final QName xsType) {
        super(xsType);
    }
}
