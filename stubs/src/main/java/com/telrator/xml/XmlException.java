/*
 * Stand-in: a small working replacement for the maker's library class com.telrator.xml.XmlException.
 */
package com.telrator.xml;

import java.util.Arrays;
import java.util.stream.Collectors;

/** Checked exception for XML reading, writing and transport failures. */
public class XmlException extends Exception {

    public XmlException(Throwable cause) {
        super(cause);
    }

    public XmlException(String message) {
        super(message);
    }

    /** An error identified by a numeric code and its arguments; the message names both. */
    public XmlException(int code, Object[] args, Throwable cause) {
        super("XML error " + code + (args == null || args.length == 0 ? ""
                : ": " + Arrays.stream(args).map(String::valueOf).collect(Collectors.joining(", "))), cause);
    }
}
