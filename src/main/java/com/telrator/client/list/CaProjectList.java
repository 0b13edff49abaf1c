/*
 * Parses each item element into a new CaProject through parseCoder, which flags the item for
 * parsing and fills it from the reader.
 */
package com.telrator.client.list;

import com.telrator.client.data.admin.resource.CaProject;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlReader;

/**
 * A list of CaProject items.
 */
public class CaProjectList extends CaXmlList<CaProject> {

    public CaProjectList(final String itemName) {
        super(itemName);
    }

    @Override
    protected CaProject parseItem(final XmlReader reader) throws XmlException {
        return parseCoder(new CaProject(), reader);
    }
}
