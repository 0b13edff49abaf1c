/*
 * Maps each pseudo type to the string that stands for it in XML, and back again. Every constant
 * registers itself with CaXmlEnumerationUtil as it is built, so the toJavaValue lookups can find
 * any of the six once the enum class has loaded. Each XML string matches its constant's name.
 */
package com.telrator.client.data.util.common;

import com.telrator.client.internal.CaXmlEnumeration;
import com.telrator.client.internal.CaXmlEnumerationUtil;

public enum CaPseudoType implements CaXmlEnumeration {
	ANY ("ANY"),
	DATE_OR_TIME ("DATE_OR_TIME"),
	FLOATING_POINT ("FLOATING_POINT"),
	NUMBER ("NUMBER"),
	STRING ("STRING"),
	WHOLE_NUMBER ("WHOLE_NUMBER"),
	;

	private CaPseudoType(String xmlString) {
		this.xmlString = xmlString;
		CaXmlEnumerationUtil.register(this);
	}

	protected String xmlString;

	@Override
	public String getXmlString() {
		return xmlString;
	}

	public static CaPseudoType toJavaValue(String xmlValue) {
		return (CaPseudoType) CaXmlEnumerationUtil.get(CaPseudoType.class, xmlValue);
	}
	/**
	 * The fallback is given as a String in XML form, not as a CaPseudoType constant.
	 */
	public static CaPseudoType toJavaValue(String xmlValue, String defaultValue) {
		return (CaPseudoType) CaXmlEnumerationUtil.get(CaPseudoType.class, xmlValue, defaultValue);
	}
}
