/*
 * Parses each item element into a new CaPathTypeMap through parseCoder, which flags the item for
 * parsing and fills it from the reader.
 */
package com.telrator.client.list;

import com.telrator.client.data.admin.archive.CaPathTypeMap;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlReader;

/**
 * A list of CaPathTypeMap items.
 */
public class CaPathTypeMapList extends CaXmlList<CaPathTypeMap> {

    public CaPathTypeMapList(final String itemName) {
        super(itemName);
    }

    @Override
    protected CaPathTypeMap parseItem(final XmlReader reader) throws XmlException {
        return parseCoder(new CaPathTypeMap(), reader);
    }
}
