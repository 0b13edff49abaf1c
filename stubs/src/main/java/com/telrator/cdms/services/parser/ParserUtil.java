/*
 * Stand-in: a small working replacement for the maker's library class
 * com.telrator.cdms.services.parser.ParserUtil.
 */
package com.telrator.cdms.services.parser;

import com.telrator.data.ArrayDataType;
import com.telrator.data.DataType;
import com.telrator.data.PrimitiveDataType;
import com.telrator.data.RecordDataType;
import com.telrator.data.RecordElement;
import com.telrator.data.XmlDataType;

import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

/** SQL spelling helpers. */
public final class ParserUtil {
    private static final Pattern IDENTIFIER = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");
    private static final Set<String> RESERVED = Set.of(
            "ALL", "AND", "ANY", "AS", "ASC", "BETWEEN", "BY", "CASE", "CAST", "CREATE", "CROSS", "CURSOR",
            "DELETE", "DESC", "DISTINCT", "DROP", "ELSE", "END", "EXISTS", "FALSE", "FROM", "FULL", "GROUP",
            "HAVING", "IN", "INNER", "INSERT", "INTO", "IS", "JOIN", "LEFT", "LIKE", "NOT", "NULL", "ON", "OR",
            "ORDER", "OUTER", "RIGHT", "ROW", "SELECT", "SET", "TABLE", "THEN", "TRUE", "UNION", "UPDATE",
            "VALUES", "VECTOR", "WHEN", "WHERE", "WITH");

    private ParserUtil() {
    }

    /**
     * The name as it may stand in SQL: unchanged when it is a plain identifier that is not a
     * reserved word, else in double quotes with inner quotes doubled. Null gives null.
     */
    public static String convert(String name) {
        if (name == null)
            return null;
        if (IDENTIFIER.matcher(name).matches() && !RESERVED.contains(name.toUpperCase(Locale.ROOT)))
            return name;
        return '"' + name.replace("\"", "\"\"") + '"';
    }

    /**
     * The SQL spelling of the type, e.g. INTEGER, CHAR(10), VARCHAR(40), DECIMAL(10,2), XML,
     * ROW (a INTEGER, b VARCHAR(40)), CURSOR (...), VECTOR (INTEGER).
     */
    public static String getBestDataTypeName(DataType type) {
        if (type instanceof PrimitiveDataType) {
            PrimitiveDataType p = (PrimitiveDataType) type;
            if (p.getLength() >= 0)
                return p.getTypeName() + "(" + p.getLength() + ")";
            if (p.getPrecision() >= 0)
                return p.getTypeName() + "(" + p.getPrecision() + (p.getScale() >= 0 ? "," + p.getScale() : "") + ")";
            return p.getTypeName();
        }
        if (type instanceof XmlDataType)
            return "XML";
        if (type instanceof RecordDataType) {
            String keyword = type.getBaseType() == DataType.CURSOR ? "CURSOR" : "ROW";
            RecordElement[] elements = ((RecordDataType) type).getElements();
            if (elements.length == 0)
                return keyword;
            StringBuilder b = new StringBuilder(keyword).append(" (");
            for (int i = 0; i < elements.length; i++) {
                if (i > 0)
                    b.append(", ");
                b.append(convert(elements[i].getName())).append(' ').append(getBestDataTypeName(elements[i].getDataType()));
            }
            return b.append(')').toString();
        }
        if (type instanceof ArrayDataType)
            return "VECTOR (" + getBestDataTypeName(((ArrayDataType) type).getItemType()) + ")";
        throw new IllegalArgumentException("No SQL spelling for data type " + (type == null ? null : type.getClass().getName()));
    }
}
