/*
 * Stand-in: a small working replacement for the maker's library class
 * com.telrator.common.api.AbstractCoder.
 */
package com.telrator.common.api;

import com.telrator.xml.XmlException;
import com.telrator.xml.XmlWriter;

/** Base of XML coders; holds the shared write helpers. */
public abstract class AbstractCoder {

    /** Writes value.toString() as a simple element, or nothing when value is null. */
    public static void writeElementUnlessNull(XmlWriter writer, String name, String namespace, Object value)
            throws XmlException {
        if (value != null)
            writer.writeElement(name, namespace, value.toString());
    }
}
