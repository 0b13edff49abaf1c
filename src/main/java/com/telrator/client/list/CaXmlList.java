package com.telrator.client.list;

import com.telrator.client.internal.CaJavaXmlCoder;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlReader;

import java.util.ArrayList;

/**
 * Base class of the lists that coders hold as members. Each list knows the element name of its
 * items, and parses the children of the list element as its items, one item per child element.
 * Parsing is synchronous, so setNeedsParse has nothing to do.
 *
 * @param <T> the item type
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class CaXmlList<T> extends ArrayList<T> {

    private static final String XSI_NAMESPACE = "http://www.w3.org/2001/XMLSchema-instance";

    protected final String itemName;

    protected CaXmlList(final String itemName) {
        this.itemName = itemName;
    }

    /**
     * The element name of each item, such as "entry" or "item".
     */
    public String getItemName() {
        return itemName;
    }

    public void setNeedsParse(final boolean needsParse) {
        // Parsing is synchronous, so there is nothing to wait for and nothing to record.
    }

    /**
     * Parses each child element of the current element as one item and adds it to this list. The
     * reader is left on the list element, as CaJavaXmlCoder.parseXml leaves it on its own.
     */
    public void parseXml(final XmlReader reader) throws XmlException {
        for (boolean more = reader.firstChildElement(); more; more = reader.nextSiblingElement()) {
            add(parseItem(reader));
        }
    }

    /**
     * Parses the element the reader is on as one item.
     */
    protected abstract T parseItem(XmlReader reader) throws XmlException;

    /**
     * Flags a new coder item for parsing and parses it from the current element.
     */
    protected <C extends CaJavaXmlCoder> C parseCoder(final C item, final XmlReader reader) throws XmlException {
        item.setNeedsParse(true);
        item.parseXml(reader);
        return item;
    }

    /**
     * The text of the current element, or null when it carries xsi:nil="true", as
     * CaJavaXmlCoder.parseString reads it.
     */
    protected static String parseString(final XmlReader reader) throws XmlException {
        final String nil = reader.getAttributeValue("nil", XSI_NAMESPACE);
        if (nil != null && Boolean.parseBoolean(nil))
            return null;
        final String str = reader.getAllCharacters(false);
        return str == null ? "" : str;
    }
}
