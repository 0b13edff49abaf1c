/*
 * Stand-in: a small working replacement for the maker's library class
 * com.telrator.data.types.ExtendedDataTypes.
 */
package com.telrator.data.types;

import com.telrator.cdms.services.parser.ParserUtil;
import com.telrator.data.DataType;

/** Names of data types, extended types included. */
public final class ExtendedDataTypes {

    private ExtendedDataTypes() {
    }

    /**
     * The SQL-like spelling of the type: as {@link ParserUtil#getBestDataTypeName} for primitive,
     * record and array types, "XML" for XML types.
     */
    public static String getBestExtendedDataTypeName(DataType type) {
        return ParserUtil.getBestDataTypeName(type);
    }
}
