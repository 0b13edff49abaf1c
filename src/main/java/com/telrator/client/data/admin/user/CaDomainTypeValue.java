/*
 * Maps the domain type strings exchanged in XML to Java constants. Each constant registers itself
 * with CaXmlEnumerationUtil as it is constructed, and both toJavaValue overloads resolve a string
 * through that utility, scoped by this enum's class.
 */
package com.telrator.client.data.admin.user;

import com.telrator.client.internal.CaXmlEnumeration;
import com.telrator.client.internal.CaXmlEnumerationUtil;

public enum CaDomainTypeValue implements CaXmlEnumeration {

	COMPOSITE("COMPOSITE"),

	DYNAMIC("DYNAMIC"),

	LDAP("LDAP"),

	SITE("SITE"),

	AZURE("AZURE"),

	;

	protected String xmlString;

	CaDomainTypeValue(String xmlString) {
		this.xmlString = xmlString;
		// Registration happens in the constructor, so it happens once for each constant.
		CaXmlEnumerationUtil.register(this);
	}

	@Override
	public String getXmlString() {
		return xmlString;
	}

	public static CaDomainTypeValue toJavaValue(String xmlValue) {
		return (CaDomainTypeValue)CaXmlEnumerationUtil.get(CaDomainTypeValue.class, xmlValue);
	}

	public static CaDomainTypeValue toJavaValue(String xmlValue, String defaultValue) {
		return (CaDomainTypeValue)CaXmlEnumerationUtil.get(CaDomainTypeValue.class, xmlValue, defaultValue);
	}
}
