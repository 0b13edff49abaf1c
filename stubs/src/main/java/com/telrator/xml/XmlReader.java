/*
 * Stand-in: a small working replacement for the maker's library class com.telrator.xml.XmlReader.
 */
package com.telrator.xml;

import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

/**
 * A cursor over a namespace-aware DOM parsed by the JDK. It starts on the document node;
 * firstChildElement moves down, nextSiblingElement moves along or, at the last sibling, back up.
 */
public class XmlReader {
    private Node current;

    public XmlReader(InputStream in) throws XmlException {
        this(new InputSource(in));
    }

    public XmlReader(String xml) throws XmlException {
        this(new InputSource(new StringReader(xml)));
    }

    private XmlReader(InputSource source) throws XmlException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.setCoalescing(true);
            factory.setIgnoringComments(true);
            factory.setExpandEntityReferences(false);
            factory.setXIncludeAware(false);
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setErrorHandler(new ErrorHandler() {
                public void warning(SAXParseException e) {
                }

                public void error(SAXParseException e) throws SAXParseException {
                    throw e;
                }

                public void fatalError(SAXParseException e) throws SAXParseException {
                    throw e;
                }
            });
            current = builder.parse(source);
        } catch (Exception e) {
            throw new XmlException(e);
        }
    }

    /** Moves to the first child element and returns true, or stays and returns false. */
    public boolean firstChildElement() {
        for (Node n = current.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                current = n;
                return true;
            }
        }
        return false;
    }

    /** Moves to the next sibling element and returns true, or moves up to the parent and returns false. */
    public boolean nextSiblingElement() {
        for (Node n = current.getNextSibling(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                current = n;
                return true;
            }
        }
        if (current.getParentNode() != null)
            current = current.getParentNode();
        return false;
    }

    /** The local name of the current element, or null on the document node. */
    public String getName() {
        return current.getNodeType() == Node.ELEMENT_NODE ? current.getLocalName() : null;
    }

    /** The namespace of the current element, or null when it has none. */
    public String getNamespaceURI() {
        return current.getNamespaceURI();
    }

    /** The value of the attribute with no namespace, or null when absent. */
    public String getAttributeValue(String name) {
        return getAttributeValue(name, null);
    }

    /** The value of the attribute in the given namespace (null or empty: none), or null when absent. */
    public String getAttributeValue(String name, String namespaceURI) {
        if (!(current instanceof Element))
            return null;
        String ns = namespaceURI == null || namespaceURI.isEmpty() ? null : namespaceURI;
        Element element = (Element) current;
        return element.hasAttributeNS(ns, name) ? element.getAttributeNS(ns, name) : null;
    }

    /** The text content of the current element. */
    public String getAllCharacters() throws XmlException {
        return getAllCharacters(false);
    }

    /** The text content of the current element, with surrounding whitespace removed when trim is true. */
    public String getAllCharacters(boolean trim) throws XmlException {
        if (current.getNodeType() != Node.ELEMENT_NODE)
            throw new XmlException("Not positioned on an element");
        String text = current.getTextContent();
        return trim ? text.trim() : text;
    }
}
