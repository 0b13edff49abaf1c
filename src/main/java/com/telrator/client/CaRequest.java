package com.telrator.client;

import com.telrator.xml.XmlException;
import com.telrator.xml.XmlWriter;

/**
 * What a session needs of a request to send it as a SOAP operation.
 */
public interface CaRequest {

    String getXsNamespace();

    String getXsNamespacePrefix();

    String getWsdlOperationName();

    void writeXml(XmlWriter writer) throws XmlException;

    void validate() throws CaValidationException;
}
