/*
 * Lists the user rights exchanged in XML as Java constants, each carrying an XML string equal to
 * its constant name. The constructor registers each constant with CaXmlEnumerationUtil. Both
 * toJavaValue overloads resolve a string through that utility, scoped by this enum's class, and
 * the second overload also passes a default string.
 */
package com.telrator.client.data.admin.user;

import com.telrator.client.internal.CaXmlEnumeration;
import com.telrator.client.internal.CaXmlEnumerationUtil;

public enum CaUserRight implements CaXmlEnumeration {

	ACCESS_TOOLS("ACCESS_TOOLS"),

	MODIFY_ALL_CONFIG("MODIFY_ALL_CONFIG"),

	MODIFY_ALL_RESOURCES("MODIFY_ALL_RESOURCES"),

	MODIFY_ALL_STATUS("MODIFY_ALL_STATUS"),

	MODIFY_ALL_USERS("MODIFY_ALL_USERS"),

	READ_ALL_RESOURCES("READ_ALL_RESOURCES"),

	READ_ALL_CONFIG("READ_ALL_CONFIG"),

	READ_ALL_STATUS("READ_ALL_STATUS"),

	READ_ALL_USERS("READ_ALL_USERS"),

	UNLOCK_RESOURCE("UNLOCK_RESOURCE"),

	;

	protected String xmlString;

	CaUserRight(String xmlString) {
		this.xmlString = xmlString;
		// Each constant is registered as it is constructed, before any toJavaValue lookup can run
		// on this class.
		CaXmlEnumerationUtil.register(this);
	}

	@Override
	public String getXmlString() {
		return xmlString;
	}

	public static CaUserRight toJavaValue(String xmlValue) {
		return (CaUserRight)CaXmlEnumerationUtil.get(CaUserRight.class, xmlValue);
	}

	public static CaUserRight toJavaValue(String xmlValue, String defaultValue) {
		return (CaUserRight)CaXmlEnumerationUtil.get(CaUserRight.class, xmlValue, defaultValue);
	}
}
