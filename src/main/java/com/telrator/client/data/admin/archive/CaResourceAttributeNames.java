/*
 * Extends CaPathTypePair with a required list of attribute names, read and written under the
 * resourceAttributeNames type. The superclass handles the inherited members: element names not
 * matched here go to its parser, and its writeXml and validate run before the names are added.
 */
package com.telrator.client.data.admin.archive;

import com.telrator.client.CaValidationException;
import com.telrator.client.data.admin.resource.CaPathTypePair;
import com.telrator.client.list.StringList;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlReader;
import com.telrator.xml.XmlWriter;

import java.util.List;

import javax.xml.namespace.QName;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings({"WeakerAccess", "UnusedReturnValue", "UnusedParameters", "unused", "Duplicates", "ConstantConditions"})
public class CaResourceAttributeNames extends CaPathTypePair {

    public static final String NAMESPACE = "http://www.telrator.com/services/system/admin/archive";
    public static final QName XS_TYPE = new QName("http://www.telrator.com/services/system/admin/archive", "resourceAttributeNames");

    protected static final String E_ATTRIBUTE_NAMES = "attributeNames";
    protected static final String E_NAME = "name";

    protected StringList attributeNames;

    public CaResourceAttributeNames() {
        super(XS_TYPE);
    }

    protected CaResourceAttributeNames(final QName xsType) {
        super(xsType);
    }

    @NotNull
    public List<String> getAttributeNames() {
        waitForMemberCreated(E_ATTRIBUTE_NAMES);
        return attributeNames;
    }

    public void setAttributeNames(@NotNull final List<String> attributeNames) {
        waitForMemberCreated(E_ATTRIBUTE_NAMES);
        // A StringList is kept by reference, and any other non-null list is copied with name as
        // its item element. A null argument leaves the field unchanged.
        if (attributeNames instanceof StringList)
            this.attributeNames = (StringList)attributeNames;
        else if (attributeNames != null) {
            this.attributeNames = new StringList(E_NAME);
            this.attributeNames.addAll(attributeNames);
        }
    }

    @Override
    public void parseCurrentXmlElement(final XmlReader reader) throws XmlException {
        if (E_ATTRIBUTE_NAMES.equals(reader.getName())) {
            // The list is created and flagged under parseInfo.parseLock, then announced before its
            // items are parsed, so a waiting getter may see a partly filled list.
            synchronized (parseInfo.parseLock) {
                attributeNames = new StringList(E_NAME);
                attributeNames.setNeedsParse(true);
            }
            notifyMemberCreated(E_ATTRIBUTE_NAMES);
            attributeNames.parseXml(reader);
        }
        else
            super.parseCurrentXmlElement(reader);
    }
    @Override
    public void writeXml(final XmlWriter writer) throws XmlException {
        super.writeXml(writer);
        // Names are written after the superclass content. Their items go in the util common
        // namespace, while the wrapper element stays in the archive namespace.
        writeListElement(writer, E_ATTRIBUTE_NAMES, NAMESPACE, E_NAME, "http://www.telrator.com/services/system/util/common", attributeNames, true, true);
    }

    @Override
    public void validate() throws CaValidationException {
        super.validate();
        // Passes true, matching the @NotNull accessors, with name as the item element to check.
        validate(E_ATTRIBUTE_NAMES, attributeNames, E_NAME, true);
    }
}
