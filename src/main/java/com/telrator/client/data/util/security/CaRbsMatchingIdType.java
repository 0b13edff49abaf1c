/*
 * Identifies a member to match by domain, by name, and by whether it is a USER or a GROUP, bound
 * to XML in the util/security namespace and nested inside CaRbsMemberRuleType. Each child element
 * is parsed by local name, stored, and announced with notifyMemberCreated. Each accessor first
 * calls waitForMemberCreated with the same name. writeXml emits domain, name and type in that
 * order, and validate requires all three.
 */
package com.telrator.client.data.util.security;

import com.telrator.client.CaValidationException;
import com.telrator.client.internal.CaJavaXmlCoder;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlReader;
import com.telrator.xml.XmlWriter;

import javax.xml.namespace.QName;

import org.jetbrains.annotations.NotNull;

public class CaRbsMatchingIdType extends CaJavaXmlCoder {

    public static final String NAMESPACE = "http://www.telrator.com/services/system/util/security";
    public static final QName XS_TYPE = new QName(
        "http://www.telrator.com/services/system/util/security", "rbsMatchingIdType");

    protected static final String E_DOMAIN = "domain";
    protected static final String E_NAME = "name";
    protected static final String E_TYPE = "type";

    protected String            domain;
    protected String            name;
    protected CaMemberIdType    type;

    public CaRbsMatchingIdType() {
        super(XS_TYPE);
    }

    /**
     * Lets a subclass reuse these three elements under another schema type.
     */
    protected CaRbsMatchingIdType(final QName _xsType) {
        super(_xsType);
    }

    public @NotNull String getDomain() {
        waitForMemberCreated(E_DOMAIN);
        return domain;
    }

    public void setDomain(final @NotNull String _domain) {
        waitForMemberCreated(E_DOMAIN);
        this.domain = _domain;
    }

    public @NotNull String getName() {
        waitForMemberCreated(E_NAME);
        return name;
    }

    public void setName(final @NotNull String _name) {
        waitForMemberCreated(E_NAME);
        this.name = _name;
    }

    public @NotNull CaMemberIdType getType() {
        waitForMemberCreated(E_TYPE);
        return type;
    }

    public void setType(final @NotNull CaMemberIdType _type) {
        waitForMemberCreated(E_TYPE);
        this.type = _type;
    }

    @Override
    public void parseCurrentXmlElement(final XmlReader reader) throws XmlException {
        if (E_DOMAIN.equals(reader.getName())) {
            this.domain = parseString(reader);
            notifyMemberCreated(E_DOMAIN);
        }
        else if (E_NAME.equals(reader.getName())) {
            this.name = parseString(reader);
            notifyMemberCreated(E_NAME);
        }
        else if (E_TYPE.equals(reader.getName())) {
            // The type text goes through CaMemberIdType.toJavaValue, so the field holds an enum
            // constant rather than the raw string. writeXml later passes that constant back to
            // writeSimpleElement.
            this.type = CaMemberIdType.toJavaValue(reader.getAllCharacters());
            notifyMemberCreated(E_TYPE);
        }
        else {
            // Unrecognized elements are left to the superclass, which also writes and validates
            // its own content before these fields.
            super.parseCurrentXmlElement(reader);
        }
    }

    @Override
    public void writeXml(final XmlWriter writer) throws XmlException {
        super.writeXml(writer);
        writeSimpleElement(writer, E_DOMAIN, NAMESPACE, domain, true);
        writeSimpleElement(writer, E_NAME, NAMESPACE, name, true);
        writeSimpleElement(writer, E_TYPE, NAMESPACE, type, true);
    }

    @Override
    public void validate() throws CaValidationException {
        super.validate();
        validate(E_DOMAIN, domain, null, true);
        validate(E_NAME, name, null, true);
        validate(E_TYPE, type, null, true);
    }
}
