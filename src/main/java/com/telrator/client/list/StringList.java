/*
 * Reads each item element's text with parseString, so an xsi:nil item becomes null and missing
 * text becomes an empty string.
 */
package com.telrator.client.list;

import com.telrator.xml.XmlException;
import com.telrator.xml.XmlReader;

/**
 * A list of String items.
 */
public class StringList extends CaXmlList<String> {

    public StringList(final String itemName) {
        super(itemName);
    }

    @Override
    protected String parseItem(final XmlReader reader) throws XmlException {
        return parseString(reader);
    }
}
