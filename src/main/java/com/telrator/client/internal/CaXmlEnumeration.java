package com.telrator.client.internal;

/**
 * The XML string is the key under which CaXmlEnumerationUtil registers and finds each value.
 */
public interface CaXmlEnumeration {
	/** Get the XML string value of this enumeration */
	public String getXmlString();
}
