/*
 * Declares procedureResource as a CaResource with no extra members, so a procedure is parsed,
 * written and validated through the base resource logic under its own schema type.
 */
package com.telrator.client.data.admin.resource;

import javax.xml.namespace.QName;

/**
 * A procedure resource.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class CaProcedureResource extends CaResource {

    public static final String NAMESPACE = "http://www.telrator.com/services/system/admin/resource";
    public static final QName XS_TYPE = new QName("http://www.telrator.com/services/system/admin/resource", "procedureResource");

    public CaProcedureResource() {
        super(XS_TYPE);
    }

    protected CaProcedureResource(final QName xsType) {
        super(xsType);
    }
}
