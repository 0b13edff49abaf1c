/*
 * Stand-in: a small working replacement for the maker's library class
 * com.telrator.data.PrimitiveDataType.
 */
package com.telrator.data;

import java.util.Map;

/** A SQL scalar type with an optional length or precision and scale (-1 when not given). */
public class PrimitiveDataType extends DataType {
    private static final Map<Integer, String> TYPE_NAMES = Map.ofEntries(
            Map.entry(TINYINT, "TINYINT"), Map.entry(SMALLINT, "SMALLINT"), Map.entry(INTEGER, "INTEGER"),
            Map.entry(BIGINT, "BIGINT"), Map.entry(DECIMAL, "DECIMAL"), Map.entry(NUMERIC, "NUMERIC"),
            Map.entry(REAL, "REAL"), Map.entry(FLOAT, "FLOAT"), Map.entry(DOUBLE, "DOUBLE"),
            Map.entry(BOOLEAN, "BOOLEAN"), Map.entry(CHAR, "CHAR"), Map.entry(VARCHAR, "VARCHAR"),
            Map.entry(LONGVARCHAR, "LONGVARCHAR"), Map.entry(DATE, "DATE"), Map.entry(TIME, "TIME"),
            Map.entry(TIMESTAMP, "TIMESTAMP"), Map.entry(BINARY, "BINARY"), Map.entry(VARBINARY, "VARBINARY"),
            Map.entry(BLOB, "BLOB"), Map.entry(CLOB, "CLOB"));

    private final int length;
    private final int precision;
    private final int scale;
    private final boolean trailingSpaces;

    /** A type with no length or precision, e.g. INTEGER. */
    public PrimitiveDataType(int baseType) {
        this(baseType, -1, -1, -1, true);
    }

    /** A type with a length, e.g. VARCHAR(40). */
    public PrimitiveDataType(int baseType, int length) {
        this(baseType, length, -1, -1, true);
    }

    /** A type with a length that may keep or drop trailing spaces, e.g. CHAR(10). */
    public PrimitiveDataType(int baseType, int length, boolean trailingSpaces) {
        this(baseType, length, -1, -1, trailingSpaces);
    }

    /** A type with precision and scale, e.g. DECIMAL(10,2); a scale of -1 leaves it out. */
    public PrimitiveDataType(int baseType, int precision, int scale) {
        this(baseType, -1, precision, scale, true);
    }

    private PrimitiveDataType(int baseType, int length, int precision, int scale, boolean trailingSpaces) {
        super(baseType);
        if (!TYPE_NAMES.containsKey(baseType))
            throw new IllegalArgumentException("Not a primitive base type: " + baseType);
        this.length = length;
        this.precision = precision;
        this.scale = scale;
        this.trailingSpaces = trailingSpaces;
    }

    /** The SQL keyword of the base type, e.g. VARCHAR. */
    public String getTypeName() {
        return TYPE_NAMES.get(getBaseType());
    }

    public int getLength() {
        return length;
    }

    public int getPrecision() {
        return precision;
    }

    public int getScale() {
        return scale;
    }

    /** Whether values keep trailing spaces (true by default; meaningful for CHAR). */
    public boolean hasTrailingSpaces() {
        return trailingSpaces;
    }
}
