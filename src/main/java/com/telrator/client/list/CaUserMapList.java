/*
 * Parses each item element into a new CaUserMap through parseCoder, which flags the item for
 * parsing and fills it from the reader.
 */
package com.telrator.client.list;

import com.telrator.client.data.admin.archive.CaUserMap;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlReader;

/**
 * A list of CaUserMap items.
 */
public class CaUserMapList extends CaXmlList<CaUserMap> {

    public CaUserMapList(final String itemName) {
        super(itemName);
    }

    @Override
    protected CaUserMap parseItem(final XmlReader reader) throws XmlException {
        return parseCoder(new CaUserMap(), reader);
    }
}
