/*
 * Builds the destroyResource call. CaPathTypeRequest supplies the inherited members with their XML
 * and checks, and this class adds only the force flag, which is written after the inherited
 * elements. invoke returns a CaDestroyResourceResponse.
 */
package com.telrator.client.request.admin.resource;

import com.telrator.client.CaSession;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlWriter;

import javax.xml.namespace.QName;

public class CaDestroyResourceRequest
		extends CaPathTypeRequest {

	public static final String NAMESPACE = "http://www.telrator.com/services/system/admin/resource";
	public static final QName XS_TYPE = new QName(NAMESPACE, "destroyResourceRequest");
	public static final String OPERATION = "destroyResource";
	protected static final String E_FORCE = "force";

	/**
	 * This is a primitive, so it is false unless setForce is called. There is no validate override
	 * here, so only the inherited checks run.
	 */
	protected boolean force;

	public CaDestroyResourceRequest(CaSession wsdlSession) {
		super(wsdlSession, XS_TYPE, OPERATION);
	}

	@Override
	public CaDestroyResourceResponse invoke() throws Exception {
		CaDestroyResourceResponse response = new CaDestroyResourceResponse();
		wsdlSession.invoke(this, response);
		return response;
	}

	public boolean isForce() {
		waitForMemberCreated(E_FORCE);
		return force;
	}

	public void setForce(boolean force) {
		waitForMemberCreated(E_FORCE);
		this.force = force;
	}

	@Override
	public void writeXml(XmlWriter writer)
			throws XmlException {
		super.writeXml(writer);

		writeSimpleElement(writer, E_FORCE, NAMESPACE,
				force, true);
	}
}
