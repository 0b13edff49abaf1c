/*
 * Builds the destroyCustomDataSourceType call, which names the custom data source type to remove.
 * That name is the only element written after CaBaseRequest's own, and validate passes true for
 * it. invoke returns a CaDestroyCustomDataSourceTypeResponse.
 */
package com.telrator.client.request.admin.resource;

import com.telrator.client.CaSession;
import com.telrator.client.CaValidationException;
import com.telrator.client.request.util.common.CaBaseRequest;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlWriter;

import javax.xml.namespace.QName;

import org.jetbrains.annotations.NotNull;

public class CaDestroyCustomDataSourceTypeRequest
		extends CaBaseRequest {

	public static final String NAMESPACE = "http://www.telrator.com/services/system/admin/resource";
	public static final QName XS_TYPE = new QName(NAMESPACE, "destroyCustomDataSourceTypeRequest");
	public static final String OPERATION = "destroyCustomDataSourceType";
	protected static final String E_DATA_SOURCE_TYPE_NAME = "dataSourceTypeName";

	/**
	 * This field starts as null and gets a value only through setDataSourceTypeName. It is the
	 * only member of this class that validate passes true for.
	 */
	protected String dataSourceTypeName;

	public CaDestroyCustomDataSourceTypeRequest(CaSession wsdlSession) {
		super(wsdlSession, XS_TYPE, OPERATION);
	}

	@Override
	public CaDestroyCustomDataSourceTypeResponse invoke() throws Exception {
		// A new response is created for each call, handed to the session together with this
		// request, and returned after the session call completes. Any exception from the session
		// is left to propagate.
		CaDestroyCustomDataSourceTypeResponse response = new CaDestroyCustomDataSourceTypeResponse();
		wsdlSession.invoke(this, response);
		return response;
	}

	@NotNull
	public String getDataSourceTypeName() {
		waitForMemberCreated(E_DATA_SOURCE_TYPE_NAME);
		return dataSourceTypeName;
	}

	public void setDataSourceTypeName(@NotNull String dataSourceTypeName) {
		waitForMemberCreated(E_DATA_SOURCE_TYPE_NAME);
		this.dataSourceTypeName = dataSourceTypeName;
	}

	@Override
	public void writeXml(XmlWriter writer) throws XmlException {
		super.writeXml(writer);
		writeSimpleElement(writer, E_DATA_SOURCE_TYPE_NAME, NAMESPACE,
				dataSourceTypeName, true);
	}

	@Override
	public void validate() throws CaValidationException {
		super.validate();
		// Inherited checks run first. The null third argument marks a plain value rather than a
		// list with an item name.
		validate(E_DATA_SOURCE_TYPE_NAME, dataSourceTypeName, null, true);
	}
}
