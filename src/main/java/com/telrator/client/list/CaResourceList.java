package com.telrator.client.list;

import com.telrator.client.data.admin.resource.CaResource;
import com.telrator.client.internal.CaDerivedTypeFactory;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlReader;

/**
 * A list of CaResource items.
 */
public class CaResourceList extends CaXmlList<CaResource> {

    public CaResourceList(final String itemName) {
        super(itemName);
    }

    @Override
    protected CaResource parseItem(final XmlReader reader) throws XmlException {
        // xsi:type picks the derived class, such as CaTableResource.
        return parseCoder((CaResource) CaDerivedTypeFactory.newInstance(CaResource.class, reader), reader);
    }
}
