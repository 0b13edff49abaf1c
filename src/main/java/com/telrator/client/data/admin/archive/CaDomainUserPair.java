package com.telrator.client.data.admin.archive;

import com.telrator.client.internal.CaJavaXmlCoder;

import javax.xml.namespace.QName;

/**
 * A user and its domain, as the ends of a CaUserMap. It declares no members here.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class CaDomainUserPair extends CaJavaXmlCoder {

    public static final String NAMESPACE = "http://www.telrator.com/services/system/admin/archive";
    public static final QName XS_TYPE = new QName("http://www.telrator.com/services/system/admin/archive", "domainUserPair");

    public CaDomainUserPair() {
        super(XS_TYPE);
    }

    protected CaDomainUserPair(final QName xsType) {
        super(xsType);
    }
}
