/*
 * Represents the reintrospectChangeEntry type of the resource namespace as a CaJavaXmlCoder with
 * no members of its own, leaving all of its parsing, writing and validation to what that
 * superclass does for the schema type.
 */
package com.telrator.client.data.admin.resource;

import com.telrator.client.internal.CaJavaXmlCoder;

import javax.xml.namespace.QName;

/**
 * One change found by reintrospection. It declares no members here.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class CaReintrospectChangeEntry extends CaJavaXmlCoder {

    public static final String NAMESPACE = "http://www.telrator.com/services/system/admin/resource";
    public static final QName XS_TYPE = new QName("http://www.telrator.com/services/system/admin/resource", "reintrospectChangeEntry");

    public CaReintrospectChangeEntry() {
        super(XS_TYPE);
    }

    protected CaReintrospectChangeEntry(final QName xsType) {
        super(xsType);
    }
}
