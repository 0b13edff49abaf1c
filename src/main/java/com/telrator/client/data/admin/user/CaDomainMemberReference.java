/*
 * Holds the domain and name strings of one reference and moves them to and from XML. Parsing fills
 * each field from its element and then calls notifyMemberCreated with that element's name. Every
 * getter and setter first calls waitForMemberCreated with the same key, so both sides are tied to
 * one member key per field.
 */
package com.telrator.client.data.admin.user;

import com.telrator.client.CaValidationException;
import com.telrator.client.internal.CaJavaXmlCoder;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlReader;
import com.telrator.xml.XmlWriter;

import javax.xml.namespace.QName;

import org.jetbrains.annotations.NotNull;

/**
 * Names a user or group and the domain it belongs to, such as one of a user's groups.
 */
@SuppressWarnings({"WeakerAccess", "UnusedReturnValue", "UnusedParameters", "unused", "Duplicates", "ConstantConditions"})
public class CaDomainMemberReference extends CaJavaXmlCoder {

    public static final String NAMESPACE = "http://www.telrator.com/services/system/admin/user";
    public static final QName XS_TYPE = new QName("http://www.telrator.com/services/system/admin/user", "domainMemberReference");

    // These element names serve both as XML local names and as the member keys passed to the wait
    // and notify calls.
    protected static final String E_DOMAIN = "domain";
    protected static final String E_NAME = "name";

    protected String domain;
    protected String name;

    public CaDomainMemberReference() {
        super(XS_TYPE);
    }

    protected CaDomainMemberReference(final QName xsType) {
        super(xsType);
    }

    @NotNull
    public String getDomain() {
        waitForMemberCreated(E_DOMAIN);
        return domain;
    }

    public void setDomain(@NotNull final String domain) {
        waitForMemberCreated(E_DOMAIN);
        this.domain = domain;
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

    @Override
    public void parseCurrentXmlElement(final XmlReader reader) throws XmlException {
        // Dispatches on the element's local name, so domain and name may arrive in either order;
        // any other element goes to the base class.
        if (E_DOMAIN.equals(reader.getName())) {
            domain = parseString(reader);
            // The notify follows the assignment, so anything released by it sees the parsed value.
            notifyMemberCreated(E_DOMAIN);
        }
        else if (E_NAME.equals(reader.getName())) {
            name = parseString(reader);
            notifyMemberCreated(E_NAME);
        }
        else
            super.parseCurrentXmlElement(reader);
    }
    @Override
    public void writeXml(final XmlWriter writer) throws XmlException {
        // Base class output comes first; name is then always written before domain, whatever order
        // they were parsed in.
        super.writeXml(writer);
        writeSimpleElement(writer, E_NAME, NAMESPACE, name, true);
        writeSimpleElement(writer, E_DOMAIN, NAMESPACE, domain, true);
    }

    @Override
    public void validate() throws CaValidationException {
        super.validate();
        // Checks the same two members in the same order that writeXml emits them.
        validate(E_NAME, name, null, true);
        validate(E_DOMAIN, domain, null, true);
    }
}
