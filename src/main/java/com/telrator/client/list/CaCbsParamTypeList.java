/*
 * Parses each item element into a new CaCbsParamType through parseCoder, which flags the item for
 * parsing and fills it from the reader.
 */
package com.telrator.client.list;

import com.telrator.client.data.util.security.CaCbsParamType;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlReader;

/**
 * A list of CaCbsParamType items.
 */
public class CaCbsParamTypeList extends CaXmlList<CaCbsParamType> {

    public CaCbsParamTypeList(final String itemName) {
        super(itemName);
    }

    @Override
    protected CaCbsParamType parseItem(final XmlReader reader) throws XmlException {
        return parseCoder(new CaCbsParamType(), reader);
    }
}
