package com.telrator.client.data.util.common;

import com.telrator.client.internal.CaJavaXmlCoder;

import javax.xml.namespace.QName;

/**
 * Placeholder type for complex attribute values; it declares no members of its own.
 */
public class CaAttributeComplexValue extends CaJavaXmlCoder {

	public static final String NAMESPACE = "http://www.telrator.com/services/system/util/common";
	public static final QName XS_TYPE = new QName(NAMESPACE, "attributeComplexValue");

	/**
	 * The public constructor binds the type to "attributeComplexValue".
	 */
	public CaAttributeComplexValue() {
		super(XS_TYPE);
	}

	/**
	 * Subclasses pass their own schema type, so the same coder runs under a different QName.
	 */
	protected CaAttributeComplexValue(QName xsType) {
		super(xsType);
	}
}
