/*
 * Parses each item element into a new CaResourceAttribute through parseCoder, which flags the item
 * for parsing and fills it from the reader's current element.
 */
package com.telrator.client.list;

import com.telrator.client.data.admin.archive.CaResourceAttribute;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlReader;

/**
 * A list of CaResourceAttribute items.
 */
public class CaResourceAttributeList extends CaXmlList<CaResourceAttribute> {

    public CaResourceAttributeList(final String itemName) {
        super(itemName);
    }

    @Override
    protected CaResourceAttribute parseItem(final XmlReader reader) throws XmlException {
        return parseCoder(new CaResourceAttribute(), reader);
    }
}
