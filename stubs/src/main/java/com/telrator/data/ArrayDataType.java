/*
 * Stand-in: a small working replacement for the maker's library class com.telrator.data.ArrayDataType.
 */
package com.telrator.data;

/** An array (vector) type (base type 4100) of one item type. */
public class ArrayDataType extends DataType {
    private final DataType itemType;

    public ArrayDataType(DataType itemType) {
        super(ARRAY);
        if (itemType == null)
            throw new IllegalArgumentException("An array needs an item type");
        this.itemType = itemType;
    }

    public DataType getItemType() {
        return itemType;
    }
}
