/*
 * Carries only its XML type, xmlSchemaDocumentSet in the resource namespace, into CaJavaXmlCoder.
 * The public constructor uses XS_TYPE, and subclasses pass their own QName through the protected
 * constructor.
 */
package com.telrator.client.data.admin.resource;

import com.telrator.client.internal.CaJavaXmlCoder;

import javax.xml.namespace.QName;

/**
 * A set of XML schema documents. It declares no members here.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class CaXmlSchemaDocumentSet extends CaJavaXmlCoder {

    public static final String NAMESPACE = "http://www.telrator.com/services/system/admin/resource";
    public static final QName XS_TYPE = new QName("http://www.telrator.com/services/system/admin/resource", "xmlSchemaDocumentSet");

    public CaXmlSchemaDocumentSet() {
        super(XS_TYPE);
    }

    protected CaXmlSchemaDocumentSet(final QName xsType) {
        super(xsType);
    }
}
