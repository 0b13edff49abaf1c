/*
 * Stands for the jmsPortBindingProperties type of the resource namespace without declaring any
 * members, so it writes, parses and validates only what CaJavaXmlCoder supplies for its schema
 * type.
 */
package com.telrator.client.data.admin.resource;

import com.telrator.client.internal.CaJavaXmlCoder;

import javax.xml.namespace.QName;

/**
 * The JMS properties of a port binding. It declares no members here.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class CaJmsPortBindingProperties extends CaJavaXmlCoder {

    public static final String NAMESPACE = "http://www.telrator.com/services/system/admin/resource";
    public static final QName XS_TYPE = new QName("http://www.telrator.com/services/system/admin/resource", "jmsPortBindingProperties");

    public CaJmsPortBindingProperties() {
        super(XS_TYPE);
    }

    protected CaJmsPortBindingProperties(final QName xsType) {
        super(xsType);
    }
}
