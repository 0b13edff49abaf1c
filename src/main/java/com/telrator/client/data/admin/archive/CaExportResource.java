package com.telrator.client.data.admin.archive;

import com.telrator.client.data.admin.resource.CaPathTypePair;

import javax.xml.namespace.QName;

/**
 * A resource to export, named by its path and type. It adds no members to CaPathTypePair.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class CaExportResource extends CaPathTypePair {

    public static final String NAMESPACE = "http://www.telrator.com/services/system/admin/archive";
    public static final QName XS_TYPE = new QName("http://www.telrator.com/services/system/admin/archive", "exportResource");

    public CaExportResource() {
        super(XS_TYPE);
    }

    protected CaExportResource(final QName xsType) {
        super(xsType);
    }
}
