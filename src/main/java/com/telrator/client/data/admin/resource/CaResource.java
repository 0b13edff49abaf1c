/*
 * Base data type for resources in the resource namespace: name, path, type, subtype and an
 * optional annotation. Strings are parsed with parseString, while type and subtype are converted
 * from the element characters by the toJavaValue of CaResourceType and CaResourceSubType. Every
 * accessor first calls waitForMemberCreated with its element name, and the parse branch for that
 * element assigns the field and then calls notifyMemberCreated. Subclasses such as
 * CaContainerResource only change the schema type through the protected constructor, so they share
 * these members, this parse, the write order and validation.
 */
package com.telrator.client.data.admin.resource;

import com.telrator.client.CaValidationException;
import com.telrator.client.internal.CaJavaXmlCoder;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlReader;
import com.telrator.xml.XmlWriter;

import javax.xml.namespace.QName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A resource or folder. The server answers with a derived type named by xsi:type, such as
 * CaTableResource, which CaDerivedTypeFactory picks when the resource is parsed.
 */
@SuppressWarnings({"WeakerAccess", "UnusedReturnValue", "UnusedParameters", "unused", "Duplicates", "ConstantConditions"})
public class CaResource extends CaJavaXmlCoder {

    public static final String NAMESPACE = "http://www.telrator.com/services/system/admin/resource";
    public static final QName XS_TYPE = new QName("http://www.telrator.com/services/system/admin/resource", "resource");

    protected static final String E_ANNOTATION = "annotation";
    protected static final String E_NAME = "name";
    protected static final String E_PATH = "path";
    protected static final String E_SUBTYPE = "subtype";
    protected static final String E_TYPE = "type";

    // The fields are protected, so a subclass can read them directly, which bypasses the
    // waitForMemberCreated call that every accessor makes.
    protected String annotation;
    protected String name;
    protected String path;
    protected CaResourceSubType subtype;
    protected CaResourceType type;

    public CaResource() {
        super(XS_TYPE);
    }

    // Subclasses pass their own XS_TYPE here; the public constructor uses this class's type.
    protected CaResource(final QName xsType) {
        super(xsType);
    }

    @Nullable
    public String getAnnotation() {
        waitForMemberCreated(E_ANNOTATION);
        return annotation;
    }

    public void setAnnotation(@Nullable final String annotation) {
        waitForMemberCreated(E_ANNOTATION);
        this.annotation = annotation;
    }

    @NotNull
    public String getName() {
        waitForMemberCreated(E_NAME);
        return name;
    }

    public void setName(@NotNull final String name) {
        waitForMemberCreated(E_NAME);
        this.name = name;
    }

    @NotNull
    public String getPath() {
        waitForMemberCreated(E_PATH);
        return path;
    }

    public void setPath(@NotNull final String path) {
        waitForMemberCreated(E_PATH);
        this.path = path;
    }

    @NotNull
    public CaResourceSubType getSubtype() {
        waitForMemberCreated(E_SUBTYPE);
        return subtype;
    }

    public void setSubtype(@NotNull final CaResourceSubType subtype) {
        waitForMemberCreated(E_SUBTYPE);
        this.subtype = subtype;
    }

    @NotNull
    public CaResourceType getType() {
        waitForMemberCreated(E_TYPE);
        return type;
    }

    public void setType(@NotNull final CaResourceType type) {
        waitForMemberCreated(E_TYPE);
        this.type = type;
    }

    // Elements are matched by reader.getName in any order; a repeated element overwrites its
    // field, and unmatched names go to CaJavaXmlCoder.
    @Override
    public void parseCurrentXmlElement(final XmlReader reader) throws XmlException {
        if (E_ANNOTATION.equals(reader.getName())) {
            annotation = parseString(reader);
            notifyMemberCreated(E_ANNOTATION);
        }
        else if (E_NAME.equals(reader.getName())) {
            name = parseString(reader);
            notifyMemberCreated(E_NAME);
        }
        else if (E_PATH.equals(reader.getName())) {
            path = parseString(reader);
            notifyMemberCreated(E_PATH);
        }
        else if (E_SUBTYPE.equals(reader.getName())) {
            // Subtype and type are read from the raw characters of the element rather than through
            // parseString; what an unknown text maps to is decided by toJavaValue.
            subtype = CaResourceSubType.toJavaValue(reader.getAllCharacters());
            notifyMemberCreated(E_SUBTYPE);
        }
        else if (E_TYPE.equals(reader.getName())) {
            type = CaResourceType.toJavaValue(reader.getAllCharacters());
            notifyMemberCreated(E_TYPE);
        }
        else
            super.parseCurrentXmlElement(reader);
    }
    @Override
    public void writeXml(final XmlWriter writer) throws XmlException {
        // Written in the order name, path, type, subtype, annotation. Only annotation is optional.
        super.writeXml(writer);
        writeSimpleElement(writer, E_NAME, NAMESPACE, name, true);
        writeSimpleElement(writer, E_PATH, NAMESPACE, path, true);
        writeSimpleElement(writer, E_TYPE, NAMESPACE, type, true);
        writeSimpleElement(writer, E_SUBTYPE, NAMESPACE, subtype, true);
        writeSimpleElement(writer, E_ANNOTATION, NAMESPACE, annotation, false);
    }

    @Override
    public void validate() throws CaValidationException {
        // Members are checked in write order after the superclass, so when several are missing the
        // exception comes from the first one; for example, with name and type both unset it is
        // raised for name.
        super.validate();
        validate(E_NAME, name, null, true);
        validate(E_PATH, path, null, true);
        validate(E_TYPE, type, null, true);
        validate(E_SUBTYPE, subtype, null, true);
        validate(E_ANNOTATION, annotation, null, false);
    }
}
