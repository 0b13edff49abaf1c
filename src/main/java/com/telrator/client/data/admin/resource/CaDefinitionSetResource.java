/*
 * Gives definitionSetResource its own schema type while reusing every member and behaviour of
 * CaResource, so instances read, write and check exactly those elements.
 */
package com.telrator.client.data.admin.resource;

import javax.xml.namespace.QName;

/**
 * A definition set resource.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class CaDefinitionSetResource extends CaResource {

    public static final String NAMESPACE = "http://www.telrator.com/services/system/admin/resource";
    public static final QName XS_TYPE = new QName("http://www.telrator.com/services/system/admin/resource", "definitionSetResource");

    public CaDefinitionSetResource() {
        super(XS_TYPE);
    }

    protected CaDefinitionSetResource(final QName xsType) {
        super(xsType);
    }
}
