/*
 * Binds the containerResource schema type of the resource namespace to a CaResource subclass that
 * adds no members, so it parses, writes and validates just the CaResource elements.
 */
package com.telrator.client.data.admin.resource;

import javax.xml.namespace.QName;

/**
 * A container resource, such as a folder, catalog or schema.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class CaContainerResource extends CaResource {

    public static final String NAMESPACE = "http://www.telrator.com/services/system/admin/resource";
    public static final QName XS_TYPE = new QName("http://www.telrator.com/services/system/admin/resource", "containerResource");

    public CaContainerResource() {
        super(XS_TYPE);
    }

    protected CaContainerResource(final QName xsType) {
        super(xsType);
    }
}
