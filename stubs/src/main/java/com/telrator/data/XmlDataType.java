/*
 * Stand-in: a small working replacement for the maker's library class com.telrator.data.XmlDataType.
 */
package com.telrator.data;

/** An XML type (base type 269): a named type or element of an XML schema, with the schema text. */
public class XmlDataType extends DataType {
    private final String schemaString;

    public XmlDataType(String name, String namespace, String schemaString) {
        super(XML);
        setName(name);
        setNamespace(namespace);
        this.schemaString = schemaString;
    }

    /** The XML schema document text, or null. */
    public String getSchemaString() {
        return schemaString;
    }
}
