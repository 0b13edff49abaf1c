/*
 * Parses each item element into a new CaRbsMemberRuleType through parseCoder, which flags the item
 * for parsing and fills it from the reader's current element.
 */
package com.telrator.client.list;

import com.telrator.client.data.util.security.CaRbsMemberRuleType;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlReader;

/**
 * A list of CaRbsMemberRuleType items.
 */
public class CaRbsMemberRuleTypeList extends CaXmlList<CaRbsMemberRuleType> {

    public CaRbsMemberRuleTypeList(final String itemName) {
        super(itemName);
    }

    @Override
    protected CaRbsMemberRuleType parseItem(final XmlReader reader) throws XmlException {
        return parseCoder(new CaRbsMemberRuleType(), reader);
    }
}
