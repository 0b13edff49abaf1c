/*
 * Stand-in: a small working replacement for the maker's library class com.telrator.data.DataType.
 */
package com.telrator.data;

/**
 * Base of the server's data types. The base type code says which kind a type is; name, namespace,
 * extended (native) name, subtype and reference are optional metadata.
 */
public abstract class DataType {
    // Base type codes. Primitive types (PrimitiveDataType):
    public static final int TINYINT = 257;
    public static final int SMALLINT = 258;
    public static final int INTEGER = 259;
    public static final int BIGINT = 260;
    public static final int DECIMAL = 261;
    public static final int NUMERIC = 262;
    public static final int REAL = 263;
    public static final int FLOAT = 264;
    public static final int DOUBLE = 265;
    public static final int BOOLEAN = 266;
    public static final int CHAR = 267;
    public static final int VARCHAR = 268;
    public static final int LONGVARCHAR = 270;
    public static final int DATE = 271;
    public static final int TIME = 272;
    public static final int TIMESTAMP = 273;
    public static final int BINARY = 274;
    public static final int VARBINARY = 275;
    public static final int BLOB = 276;
    public static final int CLOB = 277;
    // XML (XmlDataType):
    public static final int XML = 269;
    // Records (RecordDataType) and arrays (ArrayDataType):
    public static final int CURSOR = 4097;
    public static final int ROW = 4098;
    public static final int ARRAY = 4100;

    private final int baseType;
    private int subType;
    private String name;
    private String namespace;
    private String extendedName;
    private String referenceDefinitionSet;
    private String referenceType;

    protected DataType(int baseType) {
        this.baseType = baseType;
    }

    public int getBaseType() {
        return baseType;
    }

    /** The subtype code, 0 by default. */
    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    /** The declared name of the type, or null for an anonymous type. */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    /** The native type name in the source system, or null. */
    public String getExtendedName() {
        return extendedName;
    }

    public void setExtendedName(String extendedName) {
        this.extendedName = extendedName;
    }

    /** The path of the definition set this type refers to, or null. */
    public String getReferenceDefinitionSet() {
        return referenceDefinitionSet;
    }

    public void setReferenceDefinitionSet(String referenceDefinitionSet) {
        this.referenceDefinitionSet = referenceDefinitionSet;
    }

    /** The name of the referenced type in that definition set, or null. */
    public String getReferenceType() {
        return referenceType;
    }

    public void setReferenceType(String referenceType) {
        this.referenceType = referenceType;
    }
}
