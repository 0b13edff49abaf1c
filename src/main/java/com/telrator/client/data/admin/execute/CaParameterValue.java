/*
 * Carries one parameter name and its text value to and from XML in the execute namespace. Parsing
 * fills each field from the child element of the same name and then calls notifyMemberCreated with
 * that name, and every accessor first calls waitForMemberCreated with the same name. writeXml and
 * validate handle the same two members, with name required and value optional.
 */
package com.telrator.client.data.admin.execute;

import com.telrator.client.CaValidationException;
import com.telrator.client.internal.CaJavaXmlCoder;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlReader;
import com.telrator.xml.XmlWriter;

import javax.xml.namespace.QName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A named parameter and its value, given as text. The value may be null.
 */
@SuppressWarnings({"WeakerAccess", "UnusedReturnValue", "UnusedParameters", "unused", "Duplicates", "ConstantConditions"})
public class CaParameterValue extends CaJavaXmlCoder {

    public static final String NAMESPACE = "http://www.telrator.com/services/system/admin/execute";
    public static final QName XS_TYPE = new QName("http://www.telrator.com/services/system/admin/execute", "parameterValue");

    protected static final String E_NAME = "name";
    protected static final String E_VALUE = "value";

    protected String name;
    protected String value;

    public CaParameterValue() {
        super(XS_TYPE);
    }

    protected CaParameterValue(final QName xsType) {
        super(xsType);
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

    @Nullable
    public String getValue() {
        waitForMemberCreated(E_VALUE);
        return value;
    }

    public void setValue(@Nullable final String value) {
        waitForMemberCreated(E_VALUE);
        this.value = value;
    }

    // Matching is by reader.getName alone, so name and value are taken in whichever order they
    // arrive, and any other element is passed on to CaJavaXmlCoder.
    @Override
    public void parseCurrentXmlElement(final XmlReader reader) throws XmlException {
        if (E_NAME.equals(reader.getName())) {
            name = parseString(reader);
            notifyMemberCreated(E_NAME);
        }
        else if (E_VALUE.equals(reader.getName())) {
            // When no value element arrives, value stays null, which writeXml and validate accept
            // because they pass false for value where they pass true for name.
            value = parseString(reader);
            notifyMemberCreated(E_VALUE);
        }
        else
            super.parseCurrentXmlElement(reader);
    }
    @Override
    public void writeXml(final XmlWriter writer) throws XmlException {
        // Superclass content is written first, then name before value.
        super.writeXml(writer);
        writeSimpleElement(writer, E_NAME, NAMESPACE, name, true);
        writeSimpleElement(writer, E_VALUE, NAMESPACE, value, false);
    }

    @Override
    public void validate() throws CaValidationException {
        super.validate();
        validate(E_NAME, name, null, true);
        validate(E_VALUE, value, null, false);
    }
}
