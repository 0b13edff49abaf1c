/*
 * Maps each operation status to the string that stands for it in XML, and back again. Every
 * constant registers itself with CaXmlEnumerationUtil as it is built, so the toJavaValue lookups
 * can find any of the five once the enum class has loaded. Each XML string is spelled the same as
 * its constant's name.
 */
package com.telrator.client.data.util.common;

import com.telrator.client.internal.CaXmlEnumeration;
import com.telrator.client.internal.CaXmlEnumerationUtil;

public enum CaOperationStatus implements CaXmlEnumeration {
	CANCELED ("CANCELED"),
	FAIL ("FAIL"),
	INCOMPLETE ("INCOMPLETE"),
	SUCCESS ("SUCCESS"),
	WAITING ("WAITING"),
	;

	private CaOperationStatus(String xmlString) {
		this.xmlString = xmlString;
		CaXmlEnumerationUtil.register(this);
	}

	protected String xmlString;

	@Override
	public String getXmlString() {
		return xmlString;
	}

	public static CaOperationStatus toJavaValue(String xmlValue) {
		return (CaOperationStatus) CaXmlEnumerationUtil.get(CaOperationStatus.class, xmlValue);
	}
	/**
	 * The fallback is given as a String in XML form, not as a CaOperationStatus constant.
	 */
	public static CaOperationStatus toJavaValue(String xmlValue, String defaultValue) {
		return (CaOperationStatus) CaXmlEnumerationUtil.get(CaOperationStatus.class, xmlValue, defaultValue);
	}
}
