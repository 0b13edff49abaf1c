/*
 * Links an attribute to the resource it belongs to as a resourceAttribute entry, the item type of
 * an import's remapAttributes list, and moves it to and from XML. Getters and setters wait on
 * their element name. parseCurrentXmlElement signals that name after assigning the member and
 * before parsing the member's own contents.
 */
package com.telrator.client.data.admin.archive;

import com.telrator.client.CaValidationException;
import com.telrator.client.data.admin.resource.CaPathTypePair;
import com.telrator.client.data.util.common.CaAttribute;
import com.telrator.client.internal.CaDerivedTypeFactory;
import com.telrator.client.internal.CaJavaXmlCoder;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlReader;
import com.telrator.xml.XmlWriter;

import javax.xml.namespace.QName;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings({"WeakerAccess", "UnusedReturnValue", "UnusedParameters", "unused", "Duplicates", "ConstantConditions"})
public class CaResourceAttribute extends CaJavaXmlCoder {

    public static final String NAMESPACE = "http://www.telrator.com/services/system/admin/archive";
    public static final QName XS_TYPE = new QName("http://www.telrator.com/services/system/admin/archive", "resourceAttribute");

    protected static final String E_ATTRIBUTE = "attribute";
    protected static final String E_RESOURCE = "resource";

    protected CaAttribute attribute;
    protected CaPathTypePair resource;

    public CaResourceAttribute() {
        super(XS_TYPE);
    }

    protected CaResourceAttribute(final QName xsType) {
        super(xsType);
    }

    @NotNull
    public CaAttribute getAttribute() {
        waitForMemberCreated(E_ATTRIBUTE);
        return attribute;
    }

    public void setAttribute(@NotNull final CaAttribute attribute) {
        waitForMemberCreated(E_ATTRIBUTE);
        this.attribute = attribute;
    }

    @NotNull
    public CaPathTypePair getResource() {
        waitForMemberCreated(E_RESOURCE);
        return resource;
    }

    public void setResource(@NotNull final CaPathTypePair resource) {
        waitForMemberCreated(E_RESOURCE);
        this.resource = resource;
    }

    @Override
    public void parseCurrentXmlElement(final XmlReader reader) throws XmlException {
        if (E_ATTRIBUTE.equals(reader.getName())) {
            synchronized (parseInfo.parseLock) {
                // attribute is always built as a plain CaAttribute. resource, below, goes through
                // CaDerivedTypeFactory, so it can hold a CaPathTypePair subclass.
                attribute = new CaAttribute();
                attribute.setNeedsParse(true);
            }
            // Notified before attribute.parseXml, so a waiting getter can see the object while it
            // is still marked by setNeedsParse(true).
            notifyMemberCreated(E_ATTRIBUTE);
            attribute.parseXml(reader);
        }
        else if (E_RESOURCE.equals(reader.getName())) {
            synchronized (parseInfo.parseLock) {
                resource = (CaPathTypePair) CaDerivedTypeFactory.newInstance(CaPathTypePair.class, reader);
                resource.setNeedsParse(true);
            }
            notifyMemberCreated(E_RESOURCE);
            resource.parseXml(reader);
        }
        else
            super.parseCurrentXmlElement(reader);
    }
    @Override
    public void writeXml(final XmlWriter writer) throws XmlException {
        super.writeXml(writer);
        // resource is written before attribute, the reverse of the parse branch order. The fifth
        // flag is true only for resource, the member that is parsed through the factory.
        writeComplexElement(writer, E_RESOURCE, NAMESPACE, resource, true, true);
        writeComplexElement(writer, E_ATTRIBUTE, NAMESPACE, attribute, false, true);
    }

    @Override
    public void validate() throws CaValidationException {
        super.validate();
        // Both members are checked with the true flag, matching their @NotNull accessors.
        validate(E_RESOURCE, resource, null, true);
        validate(E_ATTRIBUTE, attribute, null, true);
    }
}
