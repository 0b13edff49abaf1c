/*
 * Stand-in: a small working replacement for the maker's library class
 * com.telrator.xml.stream.StreamWriter.
 */
package com.telrator.xml.stream;

import com.telrator.xml.XmlException;
import com.telrator.xml.XmlWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An {@link XmlWriter} on a character stream. Namespaces and attributes given before an element
 * are written on it; element and attribute namespaces use the in-scope prefix, and a namespace
 * not in scope is declared on the element with a generated prefix (ns1, ns2, ...). The encoding
 * is only named in the XML declaration; the Writer does the actual encoding.
 */
public class StreamWriter implements XmlWriter {
    private static final String XML_NS = "http://www.w3.org/XML/1998/namespace";

    private final Writer out;
    private final String encoding;
    private final boolean prettyPrint;
    /** Namespace declarations per open element (innermost first); the last entry is the base scope. */
    private final Deque<Map<String, String>> scopes = new ArrayDeque<>();
    /** Open elements: qualified name, local name, whether it has child elements. */
    private final Deque<Open> open = new ArrayDeque<>();
    private final Map<String, String> pendingNamespaces = new LinkedHashMap<>();
    private final List<String[]> pendingAttributes = new ArrayList<>();
    private boolean written;
    private int generated;

    private static final class Open {
        final String qname;
        final String name;
        boolean hasChildren;

        Open(String qname, String name) {
            this.qname = qname;
            this.name = name;
        }
    }

    public StreamWriter(Writer out, String encoding, boolean prettyPrint) {
        this.out = out;
        this.encoding = encoding;
        this.prettyPrint = prettyPrint;
        Map<String, String> base = new HashMap<>();
        base.put("xml", XML_NS);
        base.put("", "");
        scopes.push(base);
    }

    public void writeXmlDeclaration() throws XmlException {
        if (written)
            throw new XmlException("The XML declaration must come first");
        write("<?xml version=\"1.0\"" + (encoding == null ? "" : " encoding=\"" + encoding + "\"") + "?>");
    }

    public void writeStartDocument() throws XmlException {
        if (!open.isEmpty())
            throw new XmlException("Document started inside an element");
    }

    public void writeEndDocument() throws XmlException {
        if (!open.isEmpty())
            throw new XmlException("Unclosed element at end of document: " + open.peek().qname);
        checkNothingPending("end of document");
        if (prettyPrint && written)
            write("\n");
        flush();
    }

    public void writeNamespace(String prefix, String namespaceURI) throws XmlException {
        String p = prefix == null ? "" : prefix;
        String ns = namespaceURI == null ? "" : namespaceURI;
        if (!p.isEmpty() && ns.isEmpty())
            throw new XmlException("Prefix " + p + " cannot be bound to no namespace");
        if (p.equals("xml") || p.equals("xmlns"))
            throw new XmlException("Reserved prefix: " + p);
        pendingNamespaces.put(p, ns);
    }

    public void writeNamespace(String namespaceURI) throws XmlException {
        writeNamespace("", namespaceURI);
    }

    public void writeStartElement(String name) throws XmlException {
        open.push(new Open(startTag(name, null, false), name));
    }

    public void writeStartElement(String name, String namespaceURI) throws XmlException {
        open.push(new Open(startTag(name, namespaceURI, false), name));
    }

    public void writeEndElement(String name) throws XmlException {
        writeEndElement(name, null);
    }

    public void writeEndElement(String name, String namespaceURI) throws XmlException {
        checkNothingPending("end of element " + name);
        Open element = open.peek();
        if (element == null || !element.name.equals(name))
            throw new XmlException("End of element " + name + " does not match "
                    + (element == null ? "no open element" : "open element " + element.qname));
        open.pop();
        if (prettyPrint && element.hasChildren)
            newLine();
        write("</" + element.qname + ">");
        scopes.pop();
    }

    public void writeEmptyElement(String name, String namespaceURI) throws XmlException {
        startTag(name, namespaceURI, true);
        scopes.pop();
    }

    public void writeElement(String name, String namespaceURI, String text) throws XmlException {
        if (text == null || text.isEmpty()) {
            writeEmptyElement(name, namespaceURI);
            return;
        }
        String qname = startTag(name, namespaceURI, false);
        write(escape(text, false) + "</" + qname + ">");
        scopes.pop();
    }

    public void writeAttribute(String name, String namespaceURI, String value) throws XmlException {
        pendingAttributes.add(new String[] {name, namespaceURI, value == null ? "" : value});
    }

    public void flush() throws XmlException {
        try {
            out.flush();
        } catch (IOException e) {
            throw new XmlException(e);
        }
    }

    public void close() throws XmlException {
        try {
            out.close();
        } catch (IOException e) {
            throw new XmlException(e);
        }
    }

    /** Writes a start tag with the pending namespaces and attributes, pushes its scope, returns its qualified name. */
    private String startTag(String name, String namespaceURI, boolean empty) throws XmlException {
        Map<String, String> declared = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : pendingNamespaces.entrySet()) {
            if (!e.getValue().equals(lookupNamespace(e.getKey())))
                declared.put(e.getKey(), e.getValue());
        }
        pendingNamespaces.clear();
        scopes.push(declared);

        String qname = qualify(name, namespaceURI, true, declared);
        StringBuilder attrs = new StringBuilder();
        for (String[] a : pendingAttributes) {
            attrs.append(' ').append(qualify(a[0], a[1], false, declared))
                    .append("=\"").append(escape(a[2], true)).append('"');
        }
        pendingAttributes.clear();

        StringBuilder tag = new StringBuilder("<").append(qname);
        for (Map.Entry<String, String> e : declared.entrySet()) {
            tag.append(e.getKey().isEmpty() ? " xmlns" : " xmlns:" + e.getKey())
                    .append("=\"").append(escape(e.getValue(), true)).append('"');
        }
        tag.append(attrs).append(empty ? "/>" : ">");

        Open parent = open.peek();
        if (parent != null)
            parent.hasChildren = true;
        if (prettyPrint && written)
            newLine();
        write(tag.toString());
        return qname;
    }

    /** The name with the prefix in scope for the namespace; declares a new prefix when there is none. */
    private String qualify(String name, String namespaceURI, boolean element, Map<String, String> declared) {
        if (namespaceURI == null || namespaceURI.isEmpty())
            return name;
        String prefix = findPrefix(namespaceURI, element);
        if (prefix == null) {
            do {
                prefix = "ns" + (++generated);
            } while (lookupNamespace(prefix) != null);
            declared.put(prefix, namespaceURI);
        }
        return prefix.isEmpty() ? name : prefix + ":" + name;
    }

    private String lookupNamespace(String prefix) {
        for (Map<String, String> scope : scopes) {
            String ns = scope.get(prefix);
            if (ns != null)
                return ns;
        }
        return null;
    }

    /** An in-scope prefix bound to the namespace; the default one ("") only when allowed. */
    private String findPrefix(String namespaceURI, boolean allowDefault) {
        for (Map<String, String> scope : scopes) {
            for (Map.Entry<String, String> e : scope.entrySet()) {
                if (e.getValue().equals(namespaceURI) && (allowDefault || !e.getKey().isEmpty())
                        && namespaceURI.equals(lookupNamespace(e.getKey())))
                    return e.getKey();
            }
        }
        return null;
    }

    private void checkNothingPending(String where) throws XmlException {
        if (!pendingAttributes.isEmpty() || !pendingNamespaces.isEmpty())
            throw new XmlException("Attributes or namespaces with no element to carry them at " + where);
    }

    private void newLine() throws XmlException {
        write("\n" + "  ".repeat(open.size()));
    }

    private void write(String s) throws XmlException {
        try {
            out.write(s);
            written = true;
        } catch (IOException e) {
            throw new XmlException(e);
        }
    }

    /** Escapes markup characters; in attributes also quotes and line breaks. Rejects characters XML 1.0 cannot carry. */
    private static String escape(String s, boolean attribute) throws XmlException {
        StringBuilder b = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': b.append("&amp;"); break;
                case '<': b.append("&lt;"); break;
                case '>': b.append("&gt;"); break;
                case '"': b.append(attribute ? "&quot;" : "\""); break;
                case '\r': b.append("&#13;"); break;
                case '\n': b.append(attribute ? "&#10;" : "\n"); break;
                case '\t': b.append(attribute ? "&#9;" : "\t"); break;
                default:
                    if (c < 0x20 || c == 0xFFFE || c == 0xFFFF)
                        throw new XmlException("Character U+" + String.format("%04X", (int) c) + " cannot be written in XML 1.0");
                    b.append(c);
            }
        }
        return b.toString();
    }
}
