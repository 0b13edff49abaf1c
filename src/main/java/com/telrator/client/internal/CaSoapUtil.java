package com.telrator.client.internal;

import com.telrator.client.CaRequest;
import com.telrator.client.CaSession;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlReader;
import com.telrator.xml.XmlWriter;
import com.telrator.xml.soap.SoapTransport;
import com.telrator.xml.stream.StreamWriter;

import java.io.IOException;
import java.io.StringWriter;

/**
 * Wraps a request in a SOAP 1.1 envelope, sends it, and leaves the response reader on the first
 * element inside the Body.
 */
public class CaSoapUtil {
	private static String XML_STRING_ENCODING = "utf-8";
	
	private static final String SOAP_PREFIX             = "soap-env";
	private static final String SOAP_NAMESPACE          = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String SOAP_BODY               = "Body";
	private static final String SOAP_ENVELOPE           = "Envelope";
	private static final String XSD_PREFIX              = "xs";
	private static final String XSD_NAMESPACE           = "http://www.w3.org/2001/XMLSchema";
	private static final String XSI_PREFIX              = "xsi";
	private static final String XSI_NAMESPACE           = "http://www.w3.org/2001/XMLSchema-instance";
	
	/**
	 * Invoke the Soap method call over HTTP.
	 * @param session the session to send the request on
	 * @param request the request to send
     * @param user the optional username to use on the request, if null don't provide. 
     * @param password the optional password to use on the request, if null don't provide. 
     * @param prettyPrint add newlines to the request xml for readability
	 * @return the Soap Reader for the response.
	 * @throws Exception
	 */
	public static XmlReader invoke(CaSession session, CaRequest request, String user, String password,
                                   boolean prettyPrint) throws Exception {

		// Build the entire Soap Request as xml text.
		String xmlRequest = wrapBodyWithSoapHeaders(session, request, prettyPrint);
		
		// Build and send the transport request.
		XmlReader reader = invokeInternal(session, request, xmlRequest, user, password);
		// On return the reader points at the first child of the Body. A missing envelope, body or
		// body child throws IllegalStateException, not a SOAP fault.
		parseSoapResponse(reader);
		return reader;
	}

	/**
	 * Creates a Soap document from the supplied request.
     * @param session the session the request belongs to
     * @param request the request to wrap
     * @param prettyPrint Will add the newlines required for readability vs smallest packet size.
	 */
	private static String wrapBodyWithSoapHeaders(CaSession session, CaRequest request,
                                                  boolean prettyPrint)
            throws XmlException {
		StringWriter buff = new StringWriter();
		// utf-8 is only declared in the XML header; the text is collected in a StringWriter and
		// returned as a Java String.
		XmlWriter writer = new StreamWriter(buff, XML_STRING_ENCODING, prettyPrint);
		
		writer.writeXmlDeclaration();
		writer.writeStartDocument();
		
		// Soap Envelope
		writer.writeNamespace(SOAP_PREFIX, SOAP_NAMESPACE);
		
		writer.writeNamespace(SOAP_PREFIX, SOAP_NAMESPACE);
		writer.writeNamespace(XSD_PREFIX,  XSD_NAMESPACE);
		writer.writeNamespace(XSI_PREFIX,  XSI_NAMESPACE);
		
		CaNamespaceUtil.writeAllNamespaces(writer);
		writer.writeStartElement(SOAP_ENVELOPE, SOAP_NAMESPACE);
	
		// The Soap Body
		writer.writeStartElement(SOAP_BODY, SOAP_NAMESPACE);
	
		String namespace = request.getXsNamespace();
		String prefix    = request.getXsNamespacePrefix();
		String operation = request.getWsdlOperationName();
	
		// A null or empty prefix declares the request namespace without a prefix.
		if (prefix != null && prefix.length() > 0) {
			writer.writeNamespace(prefix, namespace);
		}
		else {
			writer.writeNamespace(namespace);
		}
		// The operation element wraps the request's own XML, and its end tag must use the same
		// name and namespace.
		writer.writeStartElement(operation, namespace);
		request.writeXml(writer);
		writer.writeEndElement(operation, namespace);
	    
	    // End The Soap Body
		writer.writeEndElement(SOAP_BODY, SOAP_NAMESPACE);
	
		// End Soap Envelope
		writer.writeEndElement(SOAP_ENVELOPE, SOAP_NAMESPACE);
	
		writer.writeEndDocument();
		
		writer.close();
		
		// Closing a StringWriter has no effect, and toString still returns the full text
		// afterwards.
		try {
			buff.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		return buff.toString();
	}
	
	/**
	 * Perform the invoke on the Soap wrapped Xml String.
	 * @param session the session to send the request on
	 * @param request the request being sent
	 * @param xmlRequest the soap wrapped request xml
	 * @return the reader for the response
	 * @throws Exception
	 */
	private static XmlReader invokeInternal(
		CaSession session,
		CaRequest request,
		String xmlRequest,
        String user,
        String password
		) throws Exception {

		String uri         = session.getSoapUri(request);
		CaSessionConfig config  = session.getCaSessionConfig();
		String operation          = request.getWsdlOperationName();
	    
		// User and password come from the caller, not from the session config. The client host is
		// taken from the session. The SSO settings, socket factory and locale come from the
		// config.
		SoapTransport st = new SoapTransport(
        		uri,
        		operation,
                user,
                password,
        		true,
        		session.getClientHost(),
        		config.isSso(),
        		config.getSpn(),
        		config.getSharedStat(),
        		config.getOptions(),
        		config.getSecureProtocolSocketFactory(),
        		config.getLocale());

		return st.sendXml(xmlRequest);
	}
	
	/**
	 * Parse the Soap Envelope and Body Tags with Assertion so the 
	 * that the parser is now ready to parse the SOAP detail.
	 * @param reader the response reader
	 * @throws Exception
	 */
	private static void parseSoapResponse(XmlReader reader) throws Exception {
		
		// Each firstChildElement call moves one level down. Only the namespace URI and local name
		// are checked, so any prefix is accepted.
		if (!reader.firstChildElement()) {
			throw new IllegalStateException("Expected soap envelope");
		}
		
		// Verify this tag is the 'soapEnvelope'
		String namespaceUri = reader.getNamespaceURI();
		String localName    = reader.getName();
		
		if (!SOAP_NAMESPACE.equals(namespaceUri)) {
			throw new IllegalStateException("Expected soap envelope");
		}
		
		if (!SOAP_ENVELOPE.equals(localName)) {
			throw new IllegalStateException("Expected soap envelope");
		}
		
		if (!reader.firstChildElement()) {
			throw new IllegalStateException("Expected soap body");
		}
		
		// Verify this tag is the 'soapBody'
		namespaceUri = reader.getNamespaceURI();
		localName    = reader.getName();
		
		if (!SOAP_NAMESPACE.equals(namespaceUri)) {
			throw new IllegalStateException("Expected soap body");
		}
		
		if (!SOAP_BODY.equals(localName)) {
			throw new IllegalStateException("Expected soap body");
		}
		
		// At this point, we are pointing at the next tag ready for the detail
		// of this call to be parsed but we are done with the Soap Envelope Header
		// and the Soap Body Header.
		if (!reader.firstChildElement()) {
			throw new IllegalStateException("Expected soap input message");
		}
	}
	
}
