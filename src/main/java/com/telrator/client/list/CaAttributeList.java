/*
 * Parses each item element into a new CaAttribute through parseCoder, which flags the item for
 * parsing and fills it from the reader.
 */
package com.telrator.client.list;

import com.telrator.client.data.util.common.CaAttribute;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlReader;

/**
 * A list of CaAttribute items.
 */
public class CaAttributeList extends CaXmlList<CaAttribute> {

    public CaAttributeList(final String itemName) {
        super(itemName);
    }

    @Override
    protected CaAttribute parseItem(final XmlReader reader) throws XmlException {
        return parseCoder(new CaAttribute(), reader);
    }
}
