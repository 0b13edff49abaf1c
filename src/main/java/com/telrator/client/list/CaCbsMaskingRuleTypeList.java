/*
 * Parses each item element into a new CaCbsMaskingRuleType through parseCoder, which flags the
 * item for parsing and fills it from the reader's current element.
 */
package com.telrator.client.list;

import com.telrator.client.data.util.security.CaCbsMaskingRuleType;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlReader;

/**
 * A list of CaCbsMaskingRuleType items.
 */
public class CaCbsMaskingRuleTypeList extends CaXmlList<CaCbsMaskingRuleType> {

    public CaCbsMaskingRuleTypeList(final String itemName) {
        super(itemName);
    }

    @Override
    protected CaCbsMaskingRuleType parseItem(final XmlReader reader) throws XmlException {
        return parseCoder(new CaCbsMaskingRuleType(), reader);
    }
}
