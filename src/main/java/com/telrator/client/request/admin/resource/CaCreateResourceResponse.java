/*
 * Response type for createResource. It adds nothing to CaResourcesResponse except its own XML
 * type: the package-private constructor supplies that type when invoke creates the response, and
 * the protected one lets subclasses pass a different type.
 */
package com.telrator.client.request.admin.resource;

import javax.xml.namespace.QName;

public class CaCreateResourceResponse
		extends CaResourcesResponse {

	public static final String NAMESPACE = "http://www.telrator.com/services/system/admin/resource";
	public static final QName XS_TYPE = new QName(NAMESPACE, "createResourceResponse");

	CaCreateResourceResponse() {
		super(XS_TYPE);
	}

	protected CaCreateResourceResponse(QName xsType) {
		super(xsType);
	}
}
