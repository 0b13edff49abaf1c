/*
 * Names the jmsConnector type of the resource namespace as a CaJavaXmlCoder with no members of its
 * own, so its XML content, parsing and checks are all whatever CaJavaXmlCoder provides.
 */
package com.telrator.client.data.admin.resource;

import com.telrator.client.internal.CaJavaXmlCoder;

import javax.xml.namespace.QName;

/**
 * A JMS connector. It declares no members here.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class CaJmsConnector extends CaJavaXmlCoder {

    public static final String NAMESPACE = "http://www.telrator.com/services/system/admin/resource";
    public static final QName XS_TYPE = new QName("http://www.telrator.com/services/system/admin/resource", "jmsConnector");

    public CaJmsConnector() {
        super(XS_TYPE);
    }

    protected CaJmsConnector(final QName xsType) {
        super(xsType);
    }
}
