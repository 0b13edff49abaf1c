/*
 * A CaResource whose XML type is triggerResource in the resource namespace. The public constructor
 * uses XS_TYPE, and subclasses pass their own QName through the protected one.
 */
package com.telrator.client.data.admin.resource;

import javax.xml.namespace.QName;

/**
 * A trigger resource.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class CaTriggerResource extends CaResource {

    public static final String NAMESPACE = "http://www.telrator.com/services/system/admin/resource";
    public static final QName XS_TYPE = new QName("http://www.telrator.com/services/system/admin/resource", "triggerResource");

    public CaTriggerResource() {
        super(XS_TYPE);
    }

    protected CaTriggerResource(final QName xsType) {
        super(xsType);
    }
}
