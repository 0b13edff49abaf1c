/*
 * Stand-in: a small working replacement for the maker's library class com.telrator.data.RecordDataType.
 */
package com.telrator.data;

/** A record type: a CURSOR (4097) or ROW (4098) of named elements. */
public class RecordDataType extends DataType {
    private final RecordElement[] elements;

    public RecordDataType(int baseType, RecordElement... elements) {
        super(baseType);
        if (baseType != CURSOR && baseType != ROW)
            throw new IllegalArgumentException("Not a record base type: " + baseType);
        this.elements = elements == null ? new RecordElement[0] : elements.clone();
    }

    /** The elements, in order (a copy). */
    public RecordElement[] getElements() {
        return elements.clone();
    }
}
