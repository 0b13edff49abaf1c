/*
 * Maps the dataSourceResource schema type to CaResource unchanged: the same five members, parse
 * branches, write order and validation, with only the XS_TYPE differing.
 */
package com.telrator.client.data.admin.resource;

import javax.xml.namespace.QName;

/**
 * A data source resource.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class CaDataSourceResource extends CaResource {

    public static final String NAMESPACE = "http://www.telrator.com/services/system/admin/resource";
    public static final QName XS_TYPE = new QName("http://www.telrator.com/services/system/admin/resource", "dataSourceResource");

    public CaDataSourceResource() {
        super(XS_TYPE);
    }

    protected CaDataSourceResource(final QName xsType) {
        super(xsType);
    }
}
