/*
 * Parses each item element into a new CaParameter through parseCoder, which flags the item for
 * parsing and fills it from the reader.
 */
package com.telrator.client.list;

import com.telrator.client.data.admin.resource.CaParameter;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlReader;

/**
 * A list of CaParameter items.
 */
public class CaParameterList extends CaXmlList<CaParameter> {

    public CaParameterList(final String itemName) {
        super(itemName);
    }

    @Override
    protected CaParameter parseItem(final XmlReader reader) throws XmlException {
        return parseCoder(new CaParameter(), reader);
    }
}
