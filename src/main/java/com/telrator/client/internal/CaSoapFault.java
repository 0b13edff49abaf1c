/*
 * Maps a SOAP Fault element to and from Java fields. Parsing dispatches on each child element's
 * name to fill faultcode, faultstring, faultactor or detail, and hands any other name to the
 * superclass. Writing emits the superclass output first, then the four children in that order.
 * Validation checks all four, passing true for faultcode and faultstring and false for faultactor
 * and detail.
 */
package com.telrator.client.internal;

import com.telrator.client.CaValidationException;
import com.telrator.client.data.util.common.CaFault;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlReader;
import com.telrator.xml.XmlWriter;
import com.telrator.xml.soap.SoapConstants;

import java.net.URI;

import javax.xml.namespace.QName;

/**
 * Implementation of the server data type tns:SOAPFault.
 *  
 */
public class CaSoapFault extends CaJavaXmlCoder {

	/**
	 * SOAP Fault element name. NAMESPACE comes from it; the child elements written in writeXml are
	 * unqualified, as SOAP 1.1 defines them.
	 */
	public static final QName XS_TYPE = SoapConstants.Q_E_FAULT;
	public static final String NAMESPACE = XS_TYPE.getNamespaceURI();

	/**
	 * parseCurrentXmlElement compares these names to in.getName() only, with no namespace check,
	 * so they must equal the unqualified child names exactly.
	 */
	protected static final String E_FAULT_CODE = "faultcode";
	protected static final String E_FAULT_STRING = "faultstring";
	protected static final String E_FAULT_ACTOR = "faultactor";
	protected static final String E_DETAIL = "detail";
	
	protected QName faultCode;
	protected String faultString;
	protected URI faultActor;
	protected CaFault detail;

	public CaSoapFault() {
		super(XS_TYPE);
	}
	
	public CaFault getDetail() {
		return detail;
	}

	public void setDetail(CaFault value) {
		detail = value;
	}

	public URI getFaultActor() {
		return faultActor;
	}

	public void setFaultActor(URI value) {
		faultActor = value;
	}

	public QName getFaultCode() {
		return faultCode;
	}

	public void setFaultCode(QName value) {
		faultCode = value;
	}

	public String getFaultString() {
		return faultString;
	}

	public void setFaultString(String value) {
		faultString = value;
	}


	@Override
	public void parseCurrentXmlElement(XmlReader in) throws XmlException {
		if (E_DETAIL.equals(in.getName())) {
			// The detail is parsed only when the detail element has a child element; an empty
			// detail element leaves the detail field as it was, which is null unless it was set
			// earlier.
			if (in.firstChildElement()) {
				detail = parseFault(in);
			}
		}
		else if (E_FAULT_ACTOR.equals(in.getName())) {
			faultActor = parseURI(in);
		}
		else if (E_FAULT_CODE.equals(in.getName())) {
			faultCode = parseQName(in);
		}
		else if (E_FAULT_STRING.equals(in.getName())) {
			faultString = parseString(in);
		}
		else
			super.parseCurrentXmlElement(in);
	}


	@Override
	public void writeXml(XmlWriter out) throws XmlException {
		super.writeXml(out);
		// The call order sets the order of the child elements in the output. The true or false
		// flag matches the one passed to validate for the same field.
		writeSimpleElement(out, E_FAULT_CODE, null, faultCode, true);
		writeSimpleElement(out, E_FAULT_STRING, null, faultString, true);
		writeSimpleElement(out, E_FAULT_ACTOR, null, faultActor, false);
		writeSimpleElement(out, E_DETAIL, null, detail, false);
	}

	@Override
	public void validate() throws CaValidationException {
		super.validate();
		validate(E_FAULT_CODE, faultCode, null, true);
		validate(E_FAULT_STRING, faultString, null, true);
		validate(E_FAULT_ACTOR, faultActor, null, false);
		validate(E_DETAIL, detail, null, false);
	}

}
