/*
 * Stand-in: a small working replacement for the maker's library interface com.telrator.xml.XmlWriter.
 */
package com.telrator.xml;

/**
 * Writes an XML document element by element. Namespaces and attributes given before a start
 * element (or an empty/simple element) are written on that element. A null or empty namespace
 * means no namespace.
 */
public interface XmlWriter {

    void writeXmlDeclaration() throws XmlException;

    void writeStartDocument() throws XmlException;

    void writeEndDocument() throws XmlException;

    /** Declares prefix for namespaceURI on the next element. */
    void writeNamespace(String prefix, String namespaceURI) throws XmlException;

    /** Declares namespaceURI as the default namespace on the next element. */
    void writeNamespace(String namespaceURI) throws XmlException;

    /** Starts an element with no prefix (it takes whatever default namespace is in scope). */
    void writeStartElement(String name) throws XmlException;

    void writeStartElement(String name, String namespaceURI) throws XmlException;

    void writeEndElement(String name) throws XmlException;

    void writeEndElement(String name, String namespaceURI) throws XmlException;

    void writeEmptyElement(String name, String namespaceURI) throws XmlException;

    /** Writes a whole element holding the given text (escaped). */
    void writeElement(String name, String namespaceURI, String text) throws XmlException;

    /** Adds an attribute to the next element written. */
    void writeAttribute(String name, String namespaceURI, String value) throws XmlException;

    void flush() throws XmlException;

    void close() throws XmlException;
}
