/*
 * Parses each item element into a new CaAttributeTypeValue through parseCoder, which flags the
 * item for parsing and fills it from the reader's current element.
 */
package com.telrator.client.list;

import com.telrator.client.data.util.common.CaAttributeTypeValue;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlReader;

/**
 * A list of CaAttributeTypeValue items.
 */
public class CaAttributeTypeValueList extends CaXmlList<CaAttributeTypeValue> {

    public CaAttributeTypeValueList(final String itemName) {
        super(itemName);
    }

    @Override
    protected CaAttributeTypeValue parseItem(final XmlReader reader) throws XmlException {
        return parseCoder(new CaAttributeTypeValue(), reader);
    }
}
