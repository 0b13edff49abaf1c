/*
 * Holds one name/value pair of login-module attributes as an XML-bound object in the util/security
 * namespace. Parsing fills each field from its child element and then signals it with
 * notifyMemberCreated. Every getter and setter first calls waitForMemberCreated with that same
 * element name. writeXml emits name and then value after the superclass content, and validate
 * checks both as required.
 */
package com.telrator.client.data.util.security;

import com.telrator.client.CaValidationException;
import com.telrator.client.internal.CaJavaXmlCoder;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlReader;
import com.telrator.xml.XmlWriter;

import javax.xml.namespace.QName;

import org.jetbrains.annotations.NotNull;

public class CaLoginModuleAttributeType extends CaJavaXmlCoder {

    public static final String  NAMESPACE   = "http://www.telrator.com/services/system/util/security";
    public static final QName   XS_TYPE     = new QName(
        "http://www.telrator.com/services/system/util/security", "loginModuleAttributeType");

    protected static final String E_NAME = "name";
    protected static final String E_VALUE = "value";

    protected String            name;
    protected String            value;

    public CaLoginModuleAttributeType() {
        super(XS_TYPE);
    }

    /**
     * Lets a subclass bind the same name and value handling to a different XML schema type.
     */
    protected CaLoginModuleAttributeType(final QName _xsType) {
        super(_xsType);
    }

    public @NotNull String getName() {
        waitForMemberCreated(E_NAME);
        return name;
    }

    public void setName(final @NotNull String _name) {
        waitForMemberCreated(E_NAME);
        this.name = _name;
    }

    public @NotNull String getValue() {
        waitForMemberCreated(E_VALUE);
        return value;
    }

    public void setValue(final @NotNull String _value) {
        waitForMemberCreated(E_VALUE);
        this.value = _value;
    }

    @Override
    public void parseCurrentXmlElement(final XmlReader reader) throws XmlException {
        // Elements are matched by local name rather than by position, so name and value may arrive
        // in either order. Any other element goes to the superclass.
        if (E_NAME.equals(reader.getName())) {
            this.name = parseString(reader);
            notifyMemberCreated(E_NAME);
        }
        else if (E_VALUE.equals(reader.getName())) {
            this.value = parseString(reader);
            notifyMemberCreated(E_VALUE);
        }
        else {
            super.parseCurrentXmlElement(reader);
        }
    }

    @Override
    public void writeXml(final XmlWriter writer) throws XmlException {
        super.writeXml(writer);
        // Both fields are passed true here, which matches their @NotNull accessors and the true
        // flag they get in validate.
        writeSimpleElement(writer, E_NAME, NAMESPACE, name, true);
        writeSimpleElement(writer, E_VALUE, NAMESPACE, value, true);
    }

    @Override
    public void validate() throws CaValidationException {
        super.validate();
        validate(E_NAME, name, null, true);
        validate(E_VALUE, value, null, true);
    }
}
