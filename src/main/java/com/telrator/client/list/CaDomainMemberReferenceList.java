/*
 * Parses each item element into a new CaDomainMemberReference through parseCoder, which flags the
 * item for parsing and then fills its domain and name from the reader.
 */
package com.telrator.client.list;

import com.telrator.client.data.admin.user.CaDomainMemberReference;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlReader;

/**
 * A list of CaDomainMemberReference items.
 */
public class CaDomainMemberReferenceList extends CaXmlList<CaDomainMemberReference> {

    public CaDomainMemberReferenceList(final String itemName) {
        super(itemName);
    }

    @Override
    protected CaDomainMemberReference parseItem(final XmlReader reader) throws XmlException {
        return parseCoder(new CaDomainMemberReference(), reader);
    }
}
