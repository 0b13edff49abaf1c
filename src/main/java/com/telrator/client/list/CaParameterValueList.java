/*
 * Parses each item element into a new CaParameterValue through parseCoder, which flags the item
 * for parsing and fills it from the reader.
 */
package com.telrator.client.list;

import com.telrator.client.data.admin.execute.CaParameterValue;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlReader;

/**
 * A list of CaParameterValue items.
 */
public class CaParameterValueList extends CaXmlList<CaParameterValue> {

    public CaParameterValueList(final String itemName) {
        super(itemName);
    }

    @Override
    protected CaParameterValue parseItem(final XmlReader reader) throws XmlException {
        return parseCoder(new CaParameterValue(), reader);
    }
}
