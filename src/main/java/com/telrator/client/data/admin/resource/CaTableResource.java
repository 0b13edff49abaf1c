/*
 * A CaResource whose XML type is tableResource. The public constructor uses XS_TYPE, while
 * subclasses pass their own QName through the protected constructor.
 */
package com.telrator.client.data.admin.resource;

import javax.xml.namespace.QName;

/**
 * A table resource.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class CaTableResource extends CaResource {

    public static final String NAMESPACE = "http://www.telrator.com/services/system/admin/resource";
    public static final QName XS_TYPE = new QName("http://www.telrator.com/services/system/admin/resource", "tableResource");

    public CaTableResource() {
        super(XS_TYPE);
    }

    protected CaTableResource(final QName xsType) {
        super(xsType);
    }
}
