/*
 * Each item's class is chosen by CaDerivedTypeFactory from the reader before parseCoder flags and
 * fills it, so one list can hold several subclasses of CaPathTypePair. The cast relies on the
 * factory returning one of them.
 */
package com.telrator.client.list;

import com.telrator.client.data.admin.resource.CaPathTypePair;
import com.telrator.client.internal.CaDerivedTypeFactory;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlReader;

/**
 * A list of CaPathTypePair items.
 */
public class CaPathTypePairList extends CaXmlList<CaPathTypePair> {

    public CaPathTypePairList(final String itemName) {
        super(itemName);
    }

    @Override
    protected CaPathTypePair parseItem(final XmlReader reader) throws XmlException {
        // xsi:type picks the derived class, such as CaResourceAttributeNames.
        return parseCoder((CaPathTypePair) CaDerivedTypeFactory.newInstance(CaPathTypePair.class, reader), reader);
    }
}
