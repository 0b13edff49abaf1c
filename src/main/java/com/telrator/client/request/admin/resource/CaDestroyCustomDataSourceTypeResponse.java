/*
 * Reads the reply to destroyCustomDataSourceType, which reports a single destroyed flag.
 * parseCurrentXmlElement handles only the destroyed element and passes every other element to
 * CaBaseResponse; isDestroyed waits under the name that parsing signals.
 */
package com.telrator.client.request.admin.resource;

import com.telrator.client.request.util.common.CaBaseResponse;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlReader;

import javax.xml.namespace.QName;

public class CaDestroyCustomDataSourceTypeResponse
		extends CaBaseResponse {

	public static final String NAMESPACE = "http://www.telrator.com/services/system/admin/resource";
	public static final QName XS_TYPE = new QName(NAMESPACE, "destroyCustomDataSourceTypeResponse");
	protected static final String E_DESTROYED = "destroyed";

	protected boolean destroyed;

	CaDestroyCustomDataSourceTypeResponse() {
		super(XS_TYPE);
	}

	protected CaDestroyCustomDataSourceTypeResponse(QName xsType) {
		super(xsType);
	}

	public boolean isDestroyed() {
		waitForMemberCreated(E_DESTROYED);
		return destroyed;
	}

	public void setDestroyed(boolean destroyed) {
		waitForMemberCreated(E_DESTROYED);
		this.destroyed = destroyed;
	}

	@Override
	public void parseCurrentXmlElement(XmlReader reader) throws XmlException {
		if (E_DESTROYED.equals(reader.getName())) {
			// <destroyed xmlns="...">...</destroyed>
			destroyed = parse_boolean(reader);
			notifyMemberCreated(E_DESTROYED);
			return;
		}

		super.parseCurrentXmlElement(reader);
	}
}
