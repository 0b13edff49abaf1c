/*
 * Stand-in: a small working replacement for the maker's library class com.telrator.data.RecordElement.
 */
package com.telrator.data;

/** One named, typed field of a record type. */
public class RecordElement {
    private final String name;
    private final DataType dataType;

    public RecordElement(String name, DataType dataType) {
        this.name = name;
        this.dataType = dataType;
    }

    public String getName() {
        return name;
    }

    public DataType getDataType() {
        return dataType;
    }
}
