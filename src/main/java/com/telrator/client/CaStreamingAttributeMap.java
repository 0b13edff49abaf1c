package com.telrator.client;

import com.telrator.client.data.util.common.CaAttributeTypeValue;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlReader;

import java.util.LinkedHashMap;

/**
 * An attribute value map, in insertion order, that parses the entry/key/value form that
 * CaJavaXmlCoder.writeMapElement writes.
 */
public class CaStreamingAttributeMap extends LinkedHashMap<CaAttributeTypeValue, CaAttributeTypeValue> {

    protected static final String E_ENTRY = "entry";
    protected static final String E_KEY = "key";
    protected static final String E_VALUE = "value";

    public void setNeedsParse(boolean needsParse) {
        // Parsing is synchronous, so there is nothing to wait for and nothing to record.
    }

    // Reads each entry element of the current element; the reader ends on the current element.
    public void parseXml(XmlReader reader) throws XmlException {
        for (boolean moreEntries = reader.firstChildElement(); moreEntries; moreEntries = reader.nextSiblingElement()) {
            if (!E_ENTRY.equals(reader.getName()))
                continue;
            CaAttributeTypeValue key = null;
            CaAttributeTypeValue value = null;
            for (boolean more = reader.firstChildElement(); more; more = reader.nextSiblingElement()) {
                CaAttributeTypeValue tv = new CaAttributeTypeValue();
                tv.setNeedsParse(true);
                tv.parseXml(reader);
                if (E_KEY.equals(reader.getName()))
                    key = tv;
                else if (E_VALUE.equals(reader.getName()))
                    value = tv;
            }
            put(key, value);
        }
    }
}
