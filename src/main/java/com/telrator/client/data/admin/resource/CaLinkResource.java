/*
 * Ties the linkResource schema type to CaResource without adding members, so a link is parsed,
 * written and validated as a plain resource under its own type name.
 */
package com.telrator.client.data.admin.resource;

import javax.xml.namespace.QName;

/**
 * A link resource.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class CaLinkResource extends CaResource {

    public static final String NAMESPACE = "http://www.telrator.com/services/system/admin/resource";
    public static final QName XS_TYPE = new QName("http://www.telrator.com/services/system/admin/resource", "linkResource");

    public CaLinkResource() {
        super(XS_TYPE);
    }

    protected CaLinkResource(final QName xsType) {
        super(xsType);
    }
}
