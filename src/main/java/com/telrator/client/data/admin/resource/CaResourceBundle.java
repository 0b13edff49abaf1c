/*
 * Carries only its XML type, resourceBundle in the resource namespace, into CaJavaXmlCoder. The
 * public constructor uses XS_TYPE, and subclasses pass their own QName through the protected
 * constructor.
 */
package com.telrator.client.data.admin.resource;

import com.telrator.client.internal.CaJavaXmlCoder;

import javax.xml.namespace.QName;

/**
 * A bundle of resources sent with createResource. It declares no members here.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class CaResourceBundle extends CaJavaXmlCoder {

    public static final String NAMESPACE = "http://www.telrator.com/services/system/admin/resource";
    public static final QName XS_TYPE = new QName("http://www.telrator.com/services/system/admin/resource", "resourceBundle");

    public CaResourceBundle() {
        super(XS_TYPE);
    }

    protected CaResourceBundle(final QName xsType) {
        super(xsType);
    }
}
