/*
 * Base class for objects that write themselves as XML elements and read themselves back from an
 * XmlReader, possibly while other threads wait for the result. Each subclass constructor registers
 * its schema type QName in a static per-class registry, which the type, namespace and prefix
 * helpers read; CaNamespaceUtil supplies prefixes and endpoint URLs. The top-level
 * parseXml(reader, doValidate) checks the document element for a fault or the expected type, then
 * runs the overridable parseXml(reader), which passes each child to parseCurrentXmlElement. A
 * shared ParseInfo with two monitors lets writers, validators and getters block until parsing, the
 * fault check or a named member is done, and then rethrow any stored failure.
 */
package com.telrator.client.internal;

import com.telrator.client.CaException;
import com.telrator.client.CaFaultException;
import com.telrator.client.CaRuntimeException;
import com.telrator.client.CaValidationException;
import com.telrator.client.data.util.common.CaFault;
import com.telrator.common.api.AbstractCoder;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlReader;
import com.telrator.xml.XmlWriter;
import com.telrator.xml.soap.SoapConstants;
import com.telrator.xml.xs.XsConstants;
import com.telrator.xml.xsd.XsdCoder;

import java.net.URI;
import java.net.URL;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.namespace.QName;

/**
 * Abstract superclass that all classes which need XML encoding should implement.
 */
@SuppressWarnings({"UnusedDeclaration"})
public abstract class CaJavaXmlCoder {
    // Keyed by runtime class, so a registration applies to every instance of that class. A
    // concurrent map because instances may be constructed on several threads.
    private static final Map<Class, QName> xsTypeRegistry = new ConcurrentHashMap<Class, QName>();

    // Parse state shared by the parsing thread and its waiters. needsParse, currentlyParsing and
    // createdMembers are signalled through parseLock, faultChecked through faultWaitLock. Once
    // parseException is set, waitForParse and waitForMemberCreated rethrow it.
    protected class ParseInfo {
        public boolean needsParse = false;
        public boolean faultChecked = true;
        /**
         * faultChecked starts true, so waitForFaultCheck does not block until setNeedsParse(true)
         * clears it.
         */
        public boolean currentlyParsing = false;
        public Throwable parseException = null;
        public final Object faultWaitLock = new Object();
        public final Object parseLock = new Object();
        public Set<String> createdMembers = new HashSet<String>();
    }
    // Starts non-null. The null checks elsewhere only matter if a subclass assigns null;
    // setNeedsParse(true) then creates a fresh instance.
    protected volatile ParseInfo parseInfo = new ParseInfo();


    // A null xsType registers nothing, so unless another instance of the class registered a type,
    // getXsType returns null and the name and namespace helpers throw NullPointerException.
    public CaJavaXmlCoder(QName xsType) {
        if (xsType != null)
            xsTypeRegistry.put(this.getClass(), xsType);
    }

    // Default body only blocks until any pending or running parse finishes, and rethrows its
    // failure; subclasses write their members after this returns.
    public void writeXml(XmlWriter writer) throws XmlException {
        waitForParse();
    }
    // Hands each child of the current element to parseCurrentXmlElement. When a child fails, the
    // failure is stored before the finally block clears the flags and wakes waiters, so
    // waitForParse neither hangs nor returns normally; the exception itself still propagates.
    public void parseXml(XmlReader reader) throws XmlException {
        try {
            // Creates the state and marks it pending when none exists, so the monitors used below
            // are never null.
            if (this.parseInfo == null)
                setNeedsParse(true);
            synchronized (parseInfo.parseLock) {
                this.parseInfo.currentlyParsing = true;
            }

            // firstChildElement returns false for an element with no children, so nothing is
            // parsed, but the finally block still clears the flags.
            for (boolean moreChildElements = reader.firstChildElement(); moreChildElements; moreChildElements = reader.nextSiblingElement()) {
                parseCurrentXmlElement(reader);
            }
        } catch (Throwable e) {
            if (parseInfo != null)
                parseInfo.parseException = e;
            throw e;
        } finally {
            if (parseInfo != null) {
                synchronized (parseInfo.parseLock) {
                    parseInfo.needsParse = false;
                    parseInfo.currentlyParsing = false;
                    // Wakes waitForParse and waitForMemberCreated, which re-check the flags and
                    // parseException.
                    parseInfo.parseLock.notifyAll();
                }
            }
        }
    }
    public void writeXmlAttributes(XmlWriter writer) throws XmlException {
        // default implementation - do nothing
    }
    // Subclasses override this to dispatch on the element name. Without an override, every child
    // only produces a warning and is skipped; advancing to the next sibling is left to the loop in
    // parseXml.
    protected void parseCurrentXmlElement(XmlReader reader) throws XmlException {
        // default implementation - report the element as unexpected
        handleUnexpectedElement("No element", reader);
    }
    // The base check only waits for the parse. A stored parse failure surfaces as the unchecked
    // CaRuntimeException, not as CaValidationException.
    public void validate() throws CaValidationException {
        waitForParse();
    }
    public QName getXsType() {
        return xsTypeRegistry.get(this.getClass());
    }

    // Throws NullPointerException when no type is registered for this class.
    public String getXsTypeName() {
        return getXsType().getLocalPart();
    }
    /**
     * Return the "http:" namespace of this element.
     *
     * @return the "http:" based namespace
     */
    public String getXsNamespace() {
        return getXsType().getNamespaceURI();
    }
    // Returns null for a namespace that CaNamespaceUtil has no prefix for.
    public String getXsNamespacePrefix() {
        return getXsNamespacePrefix(getXsNamespace());
    }

    // Returns null for a namespace without a registered endpoint.
    public URL getWsdlNamespaceURI() {
        return CaNamespaceUtil.getNamespaceURI(getXsNamespace());
    }

    protected static String getXsNamespacePrefix(String namespace) {
        return CaNamespaceUtil.getNamespacePrefix(namespace);
    }

    protected void writeElementUnlessNull(XmlWriter writer,
                                          String elementName, String namespace, Object javaObj) throws XmlException {
        AbstractCoder.writeElementUnlessNull(writer, elementName, namespace, javaObj);
    }
    // A null value writes nothing unless required; a required null becomes an attribute with an
    // empty value.
    protected void writeAttribute(XmlWriter writer,
                                  String elementName, String namespace,
                                  Object javaObj, boolean isRequired) throws XmlException {
        if (javaObj == null) {
            if (isRequired)
                writer.writeAttribute(elementName, namespace, "");
            return;
        }
        String encoding = getSimpleEncoding(javaObj);
        writer.writeAttribute(elementName, namespace, encoding);
    }
    // A null value is skipped unless required, in which case an empty element is written.
    protected void writeSimpleElement(XmlWriter writer,
                                      String elementName, String namespace,
                                      Object javaObj, boolean isRequired) throws XmlException {
        if (javaObj == null) {
            if (isRequired)
                writer.writeEmptyElement(elementName, namespace);
            return;
        }
        String encoding = getSimpleEncoding(javaObj);
        writer.writeElement(elementName, namespace, encoding);
    }
    // Encoding is chosen by type: enumerations use their XML string, byte arrays Base64, Calendars
    // an XSD dateTime, and anything else toString. For example, Integer 42 becomes "42".
    private String getSimpleEncoding(Object javaObj) throws XmlException {
        if (javaObj instanceof CaXmlEnumeration) {
            return ((CaXmlEnumeration)javaObj).getXmlString();
        } else if (javaObj instanceof byte[]) {
            byte[] ba = (byte[])javaObj;
            return XsdCoder.encodeBase64(ba);
        } else if (javaObj instanceof Calendar) {
            Calendar cal = (Calendar)javaObj;
            return XsdCoder.encodeDateTime(cal);
        } else {
            return javaObj.toString();
        }
    }
    // A null coder that is not required writes nothing.
    protected void writeComplexElement(XmlWriter writer,
                                       String elementName, String namespace,
                                       CaJavaXmlCoder coder, boolean needXsiTypeAttribute, boolean isRequired
    ) throws XmlException {
        if (isRequired && coder == null) {
            writer.writeEmptyElement(elementName, namespace);
        } else if (coder != null) {
            if (needXsiTypeAttribute) {
                // The xsi:type value is the coder's prefix and local type name joined by a colon,
                // e.g. "common:" plus the type name for a type in the common namespace.
                QName typeAttr = XsConstants.Q_A_TYPE;
                writer.writeAttribute(typeAttr.getLocalPart(), typeAttr.getNamespaceURI(),
                        coder.getXsNamespacePrefix() + ":" + coder.getXsTypeName());
            }
            // The xsi:type attribute and the coder's own attributes are issued before
            // writeStartElement for the element they belong to; keep this order when changing the
            // sequence.
            coder.writeXmlAttributes(writer);
            writer.writeStartElement(elementName, namespace);
            // The nested writeXml first waits for that coder's own parse to finish.
            coder.writeXml(writer);
            writer.writeEndElement(elementName, namespace);
        }
    }

    // Coder entries become complex elements, and other entries simple ones. Both are written as
    // required, so a null item still yields an empty entry element. For example, the list [1,
    // null] gives an outer element holding an entry containing "1" followed by an empty entry.
    protected void writeListElement(XmlWriter writer,
                                    String elementName, String namespace, String entryName, String entryNamespace,
                                    List list, boolean needXsiTypeAttribute, boolean isRequired) throws XmlException {
        if (isRequired && list == null) {
            writer.writeEmptyElement(elementName, namespace);
        } else if (list != null) {
            writer.writeStartElement(elementName, namespace);
            for (Object object : list) {
                if (object instanceof CaJavaXmlCoder) {
                    writeComplexElement(writer, entryName, entryNamespace, (CaJavaXmlCoder)object, needXsiTypeAttribute, true);
                } else {
                    writeSimpleElement(writer, entryName, entryNamespace, object, true);
                }
            }
            writer.writeEndElement(elementName, namespace);
        }
    }

    // Each map pair becomes an "entry" element, written without a namespace, holding a "key" and a
    // "value" child. Entries follow the map's keySet order, and a null key or value becomes an
    // empty element because both are written as required.
    protected void writeMapElement(XmlWriter writer,
                                   String elementName, String namespace, String keyNamespace,
                                   String valueNamespace, Map map, boolean needXsiTypeAttribute, boolean isRequired) throws XmlException {
        if (isRequired && map == null) {
            writer.writeEmptyElement(elementName, namespace);
        } else if (map != null) {
            writer.writeStartElement(elementName, namespace);
            for (Object key : map.keySet()) {
                Object value = map.get(key);
                writer.writeStartElement("entry");
                if (key instanceof CaJavaXmlCoder) {
                    writeComplexElement(writer, "key", keyNamespace, (CaJavaXmlCoder)key, needXsiTypeAttribute, true);
                } else {
                    writeSimpleElement(writer, "key", keyNamespace, key, true);
                }
                if (value instanceof CaJavaXmlCoder) {
                    writeComplexElement(writer, "value", valueNamespace, (CaJavaXmlCoder)value, needXsiTypeAttribute, true);
                } else {
                    writeSimpleElement(writer, "value", valueNamespace, value, true);
                }
                writer.writeEndElement("entry");
            }
            writer.writeEndElement(elementName, namespace);
        }
    }

    // Throws NullPointerException when no type is registered for this class.
    public void writeNamespace(XmlWriter writer) throws XmlException {
        writeNamespace(writer, getXsType().getNamespaceURI());
    }

    protected void writeNamespace(XmlWriter writer, String namespaceURI) throws XmlException {
        String prefix = getXsNamespacePrefix(namespaceURI);
        // With no prefix known, the one-argument writer call is used instead of a prefixed
        // declaration.
        if (prefix == null) {
            writer.writeNamespace(namespaceURI);
        } else {
            writer.writeNamespace(prefix, namespaceURI);
        }
    }

    // Every Throwable, including faults, unexpected documents and validation errors, is caught and
    // stored in parseException rather than thrown. Callers observe it through waitForParse,
    // waitForFaultCheck or getParseException.
    public final void parseXml(XmlReader reader, boolean doValidate) {
        // this method MUST wrap the virtual parseXml(XmlReader) method as the top-level
        // parse controller.  This method should not be overridden.
        try {
            if (this.parseInfo == null)
                setNeedsParse(true);

            // On a SOAP fault or a CaFault document, the fault is parsed and thrown as
            // CaFaultException, which the catch below stores.
            testDocumentElement(reader);

            // Releases waitForFaultCheck as soon as the document element is known to be the
            // expected type, before the body is parsed.
            synchronized (parseInfo.faultWaitLock) {
                parseInfo.faultChecked = true;
                parseInfo.faultWaitLock.notifyAll();
            }

            parseXml(reader);
            // The inner parseXml has already cleared needsParse and currentlyParsing, so the
            // waitForParse inside validate returns at once instead of waiting on this thread.
            if (doValidate)
                validate();
        } catch (Throwable e) {
            if (parseInfo != null) {
                parseInfo.parseException = e;
            }
        } finally {
            if (parseInfo != null) {
                synchronized (parseInfo.parseLock) {
                    parseInfo.needsParse = false;
                    parseInfo.currentlyParsing = false;
                    parseInfo.parseLock.notifyAll();
                }
                // Also releases fault waiters on failure paths where the fault check never
                // completed.
                synchronized (parseInfo.faultWaitLock) {
                    parseInfo.faultChecked = true;
                    parseInfo.faultWaitLock.notifyAll();
                }
            }
        }
    }
    // The loop re-checks the flags after every wakeup. Interrupts are swallowed, so the method
    // keeps waiting and the thread's interrupt status is cleared.
    public void waitForParse() {
        if (this.parseInfo == null)
            return;         // parse was not set up
        synchronized (this.parseInfo.parseLock) {
            while (true) {
                if (this.parseInfo.currentlyParsing || this.parseInfo.needsParse) {
                    try {
                        this.parseInfo.parseLock.wait();
                    } catch (InterruptedException ignore) {
                    }
                } else
                    break;
            }
        }
        // Any stored failure, including one recorded after validation, is rethrown wrapped in
        // CaRuntimeException.
        if (parseInfo.parseException != null) {
            throw new CaRuntimeException(parseInfo.parseException);
        }
    }
    public boolean isOrNeedsParsing() {
        return this.parseInfo != null && (this.parseInfo.currentlyParsing || this.parseInfo.needsParse);
    }
    // Lets a getter read one member while the rest of the document is still being parsed. It
    // returns when a parser has announced the member through notifyMemberCreated, when no parse is
    // pending or running, or when a failure is stored. Member names must match exactly.
    protected void waitForMemberCreated(String member) {
        if (this.parseInfo == null)
            return;         // parse was not set up
        synchronized (this.parseInfo.parseLock) {
            while (true) {
                if (parseInfo.parseException != null || (!this.parseInfo.currentlyParsing && !this.parseInfo.needsParse) ||
                            this.parseInfo.createdMembers.contains(member))
                    break;

                try {
                    this.parseInfo.parseLock.wait();
                } catch (InterruptedException ignore) {
                }
            }
        }
        if (parseInfo.parseException != null) {
            throw new CaRuntimeException(parseInfo.parseException);
        }
    }
    // Parsers call this after assigning a member, which wakes the threads blocked in
    // waitForMemberCreated.
    protected void notifyMemberCreated(String member) {
        if (this.parseInfo == null)
            return;         // parse was not set up
        synchronized (this.parseInfo.parseLock) {
            parseInfo.createdMembers.add(member);
            parseInfo.parseLock.notifyAll();
        }
    }

    public Throwable getParseException() {
        return this.parseInfo == null ? null : this.parseInfo.parseException;
    }


    // Only true has an effect. It marks the parse as pending and clears faultChecked, so
    // waitForParse, waitForMemberCreated and waitForFaultCheck block until parsing runs. Call it
    // before other threads start waiting; otherwise they return immediately.
    public void setNeedsParse(boolean needsParse) {
        synchronized (this) {
            if (needsParse) {
                if (this.parseInfo == null) {
                    this.parseInfo = new ParseInfo();
                }
                if (this.parseInfo != null) {
                    this.parseInfo.needsParse = needsParse;
                    this.parseInfo.faultChecked = false;
                    // Waiters woken here see needsParse set and go back to waiting.
                    synchronized (parseInfo.parseLock) {
                        parseInfo.parseLock.notifyAll();
                    }
                }
            }
        }
    }

    // Only prints a warning to standard error; parsing continues.
    protected void handleUnexpectedElement(String expectedName, XmlReader reader) {
        System.err.println("WARNING: Unexpected element.  Expected: " + expectedName + ", Actual: " + reader.getNamespaceURI() + " : " + reader.getName());
    }

    // Only "true", ignoring case, gives true. A nil element yields a null string and therefore
    // false.
    protected boolean parse_boolean(XmlReader reader) throws XmlException {
        return Boolean.parseBoolean(parseString(reader));
    }
    // A nil element gives Boolean.FALSE, not null.
    protected Boolean parseBoolean(XmlReader reader) throws XmlException {
        return Boolean.valueOf(parseString(reader));
    }
    protected byte[] parse_byteArray(XmlReader reader) throws XmlException {
        return XsdCoder.decodeBase64(parseString(reader));
    }
    protected Calendar parseDateTime(XmlReader reader) throws XmlException {
        return XsdCoder.decodeDateTime(parseString(reader));
    }
    protected CaFault parseFault(XmlReader reader) throws XmlException {
        CaFault fault = new CaFault();
        fault.parseXml(reader);
        return fault;
    }
    // Nil or empty content throws NumberFormatException.
    protected int parse_int(XmlReader reader) throws XmlException {
        return Integer.parseInt(parseString(reader));
    }
    protected Integer parseInteger(XmlReader reader) throws XmlException {
        return Integer.valueOf(parseString(reader));
    }
    protected long parse_long(XmlReader reader) throws XmlException {
        return Long.parseLong(parseString(reader));
    }
    protected Long parseLong(XmlReader reader) throws XmlException {
        return Long.valueOf(parseString(reader));
    }
    // Nil content throws NullPointerException and empty content NumberFormatException.
    protected double parse_double(XmlReader reader) throws XmlException {
        return Double.parseDouble(parseString(reader));
    }
    protected Double parseDouble(XmlReader reader) throws XmlException {
        return Double.valueOf(parseString(reader));
    }
    // An xsi:nil value counts only when it parses as "true", ignoring case, which returns null.
    // Otherwise an empty element gives "" rather than null.
    protected String parseString(XmlReader reader) throws XmlException {
        String nil = reader.getAttributeValue("nil", "http://www.w3.org/2001/XMLSchema-instance");
        if (nil != null && Boolean.parseBoolean(nil)) {
            return null;
        } else {
            String str = reader.getAllCharacters(false);
            if (str == null) {
                str = "";
            }
            return str;
        }
    }
    protected QName parseQName(XmlReader reader) throws XmlException {
        // Accepts "{namespace}local" or a bare local name; a nil element throws
        // IllegalArgumentException.
        return QName.valueOf(parseString(reader));
    }
    protected URI parseURI(XmlReader reader) throws XmlException {
        // Any construction failure, including nil content, is wrapped in XmlException.
        try {
            return new URI(parseString(reader));
        } catch (Exception e) {
            throw new XmlException(e);
        }
    }
    protected URL parseURL(XmlReader reader) throws XmlException {
        try {
            return new URL(parseString(reader));
        } catch (Exception e) {
            throw new XmlException(e);
        }
    }


    // the following methods are for parsing of attributes
    // you always pass in the default value, if there is one, and the default value (if any)
    //   will be returned if the attribute has no value
    // if the attribute has one allowed value, it should be passed in as the fixedValue, and then
    //   the fixedValue will be returned

    protected boolean parse_booleanAttribute(XmlReader reader, String attrName, String defaultValue, String fixedValue) throws XmlException {
        // A missing attribute with no default gives false.
        return Boolean.parseBoolean(parseAttributeString(reader, attrName, defaultValue, fixedValue));
    }

    protected Boolean parseBooleanAttribute(XmlReader reader, String attrName, String defaultValue, String fixedValue) throws XmlException {
        String str = parseAttributeString(reader, attrName, defaultValue, fixedValue);
        return str == null ? null : Boolean.valueOf(str);
    }

    protected byte[] parse_byteArrayAttribute(XmlReader reader, String attrName, String defaultValue, String fixedValue) throws XmlException {
        String str = parseAttributeString(reader, attrName, defaultValue, fixedValue);
        return str == null ? null : XsdCoder.decodeBase64(str);
    }

    protected Calendar parseDateTimeAttribute(XmlReader reader, String attrName, String defaultValue, String fixedValue) throws XmlException {
        String str = parseAttributeString(reader, attrName, defaultValue, fixedValue);
        return str == null ? null : XsdCoder.decodeDateTime(str);
    }

    protected int parse_intAttribute(XmlReader reader, String attrName, String defaultValue, String fixedValue) throws XmlException {
        // A missing attribute with no default throws NumberFormatException.
        return Integer.parseInt(parseAttributeString(reader, attrName, defaultValue, fixedValue));
    }

    protected Integer parseIntegerAttribute(XmlReader reader, String attrName, String defaultValue, String fixedValue) throws XmlException {
        String str = parseAttributeString(reader, attrName, defaultValue, fixedValue);
        return str == null ? null : Integer.valueOf(str);
    }

    protected long parse_longAttribute(XmlReader reader, String attrName, String defaultValue, String fixedValue) throws XmlException {
        return Long.parseLong(parseAttributeString(reader, attrName, defaultValue, fixedValue));
    }

    protected Long parseLongAttribute(XmlReader reader, String attrName, String defaultValue, String fixedValue) throws XmlException {
        String str = parseAttributeString(reader, attrName, defaultValue, fixedValue);
        return str == null ? null : Long.valueOf(str);
    }

    protected double parse_doubleAttribute(XmlReader reader, String attrName, String defaultValue, String fixedValue) throws XmlException {
        // A missing attribute with no default throws NullPointerException.
        return Double.parseDouble(parseAttributeString(reader, attrName, defaultValue, fixedValue));
    }

    protected Double parseDoubleAttribute(XmlReader reader, String attrName, String defaultValue, String fixedValue) throws XmlException {
        String str = parseAttributeString(reader, attrName, defaultValue, fixedValue);
        return str == null ? null : Double.valueOf(str);
    }

    protected String parseStringAttribute(XmlReader reader, String attrName, String defaultValue, String fixedValue) throws XmlException {
        return parseAttributeString(reader, attrName, defaultValue, fixedValue);
    }

    protected URL parseURLAttribute(XmlReader reader, String attrName, String defaultValue, String fixedValue) throws XmlException {
        String str = parseAttributeString(reader, attrName, defaultValue, fixedValue);
        if (str == null)
            return null;
        try {
            return new URL(str);
        } catch (Exception e) {
            throw new XmlException(e);
        }
    }



    // A fixed value wins even when the attribute carries another value. An empty attribute counts
    // as absent. For example, with value "" and default "5", the result is "5"; with no default,
    // it is null.
    protected String parseAttributeString(XmlReader reader, String attrName, String defaultValue, String fixedValue) throws XmlException {
        if (fixedValue != null)
            return fixedValue;

        String value = reader.getAttributeValue(attrName);
        if (value == null || value.length() == 0)
            value = defaultValue;
        return value;
    }

    // Names are compared as namespace plus local name. A fault document is fully parsed before it
    // is thrown, so the exception carries its details.
    private void testDocumentElement(XmlReader reader) throws Exception {
        QName elemName = new QName(reader.getNamespaceURI(), reader.getName());
        if (this.equals(SoapConstants.Q_E_FAULT, elemName)) {
            CaSoapFault fault = new CaSoapFault();
            fault.parseXml(reader);
            throw new CaFaultException(fault);
        } else if (this.equals(CaFault.XS_TYPE, elemName)) {
            CaFault fault = new CaFault();
            fault.parseXml(reader);
            throw new CaFaultException(fault);
        } else if (!this.equals(this.getXsType(), elemName)) {
            throw new CaRuntimeException("Unexpected response document: " + elemName);
        }
    }

    // Returns once the fault check has passed, a failure is stored, or nothing is pending. It
    // throws only when the stored exception carries a fault; other failures are left for
    // waitForParse.
    public void waitForFaultCheck() {
        if (this.parseInfo == null)
            return;         // parse was not set up
        synchronized (this.parseInfo.faultWaitLock) {
            while (true) {
                if (parseInfo.parseException != null || parseInfo.faultChecked || (!this.parseInfo.needsParse && !this.parseInfo.currentlyParsing))
                    break;
                try {
                    this.parseInfo.faultWaitLock.wait();
                } catch (InterruptedException ignore) {
                }
            }
            if ((parseInfo.parseException instanceof CaRuntimeException && ((CaRuntimeException)parseInfo.parseException).getFault() != null) ||
                    (parseInfo.parseException instanceof CaException && ((CaException)parseInfo.parseException).getFault() != null) ) {
                throw new CaRuntimeException(parseInfo.parseException);
            }
        }
    }

    // Null namespaces and local parts are treated as "", so a missing namespace matches an empty
    // one. Two null QNames are equal, while exactly one null gives false.
    private boolean equals(QName a, QName b) {
        if (a == null || b == null)
            return (a == b);
        String aURI = a.getNamespaceURI();
        String bURI = b.getNamespaceURI();
        String aName = a.getLocalPart();
        String bName = b.getLocalPart();
        if (aURI == null) {
            aURI = "";
        }
        if (bURI == null) {
            bURI = "";
        }
        if (aName == null) {
            aName = "";
        }
        if (bName == null) {
            bName = "";
        }
        if (aName == null) {
            if (aName != bName)
                return false;
        } else if (!aName.equals(bName))
            return false;
        if (aURI == null) {
            return (aURI == bURI);
        } else {
            return aURI.equals(bURI);
        }
    }

    // Coder members validate themselves, which waits for their own parse. List items are each
    // checked as required under itemName, so a null item fails with "Member 'itemName' is null.".
    // Other values are only checked for null.
    protected void validate(String memberName, Object member, String itemName, boolean doRequiredTest) throws CaValidationException {
        if (doRequiredTest && member == null)
            throw new CaValidationException("Member '" + memberName + "' is null.");

        if (member instanceof CaJavaXmlCoder) {
            CaJavaXmlCoder coder = (CaJavaXmlCoder)member;
            coder.validate();
        }

        if (member instanceof List) {
            List list = (List)member;
            for (Object item : list) {
                validate(itemName, item, null, true);
            }
        }
    }

}
