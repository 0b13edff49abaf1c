/*
 * Stand-in: a small working replacement for the maker's library class
 * com.telrator.data.coder.XmlDataTypeCoder.
 */
package com.telrator.data.coder;

import com.telrator.data.ArrayDataType;
import com.telrator.data.DataType;
import com.telrator.data.PrimitiveDataType;
import com.telrator.data.RecordDataType;
import com.telrator.data.RecordElement;
import com.telrator.data.XmlDataType;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlWriter;

/**
 * Writes a data type as XML (no namespace), nested types included:
 * {@code <dataType baseType=".." typeName=".." ...>} with {@code <schema>} text for XML types,
 * one {@code <element name="..">} holding a dataType per record element, and an
 * {@code <itemType>} holding the dataType of an array's items.
 */
public final class XmlDataTypeCoder {

    private XmlDataTypeCoder() {
    }

    public static void encode(XmlWriter writer, DataType type) throws XmlException {
        attribute(writer, "baseType", type.getBaseType());
        if (type instanceof PrimitiveDataType)
            attribute(writer, "typeName", ((PrimitiveDataType) type).getTypeName());
        if (type.getSubType() != 0)
            attribute(writer, "subType", type.getSubType());
        attribute(writer, "name", type.getName());
        attribute(writer, "namespace", type.getNamespace());
        attribute(writer, "extendedName", type.getExtendedName());
        attribute(writer, "referenceDefinitionSet", type.getReferenceDefinitionSet());
        attribute(writer, "referenceType", type.getReferenceType());

        if (type instanceof PrimitiveDataType) {
            PrimitiveDataType p = (PrimitiveDataType) type;
            if (p.getLength() >= 0)
                attribute(writer, "length", p.getLength());
            if (p.getPrecision() >= 0)
                attribute(writer, "precision", p.getPrecision());
            if (p.getScale() >= 0)
                attribute(writer, "scale", p.getScale());
            if (p.getBaseType() == DataType.CHAR)
                attribute(writer, "trailingSpaces", p.hasTrailingSpaces());
            writer.writeEmptyElement("dataType", null);
        } else if (type instanceof XmlDataType) {
            String schema = ((XmlDataType) type).getSchemaString();
            writer.writeStartElement("dataType", null);
            if (schema != null)
                writer.writeElement("schema", null, schema);
            writer.writeEndElement("dataType", null);
        } else if (type instanceof RecordDataType) {
            writer.writeStartElement("dataType", null);
            for (RecordElement element : ((RecordDataType) type).getElements()) {
                attribute(writer, "name", element.getName());
                writer.writeStartElement("element", null);
                encode(writer, element.getDataType());
                writer.writeEndElement("element", null);
            }
            writer.writeEndElement("dataType", null);
        } else if (type instanceof ArrayDataType) {
            writer.writeStartElement("dataType", null);
            writer.writeStartElement("itemType", null);
            encode(writer, ((ArrayDataType) type).getItemType());
            writer.writeEndElement("itemType", null);
            writer.writeEndElement("dataType", null);
        } else {
            writer.writeEmptyElement("dataType", null);
        }
    }

    private static void attribute(XmlWriter writer, String name, Object value) throws XmlException {
        if (value != null)
            writer.writeAttribute(name, null, value.toString());
    }
}
