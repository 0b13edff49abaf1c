/*
 * Carries a project's name and the path of its resource through XML in the resource namespace.
 * Both are strings parsed with parseString, both are required for writing and validation, and name
 * is written first. Each getter or setter calls waitForMemberCreated with its element name, and
 * the matching parse branch calls notifyMemberCreated with that name after assigning the field.
 */
package com.telrator.client.data.admin.resource;

import com.telrator.client.CaValidationException;
import com.telrator.client.internal.CaJavaXmlCoder;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlReader;
import com.telrator.xml.XmlWriter;

import javax.xml.namespace.QName;

import org.jetbrains.annotations.NotNull;

/**
 * A project, named with the path of its resource, as getSOAProjects lists it.
 */
@SuppressWarnings({"WeakerAccess", "UnusedReturnValue", "UnusedParameters", "unused", "Duplicates", "ConstantConditions"})
public class CaProject extends CaJavaXmlCoder {

    public static final String NAMESPACE = "http://www.telrator.com/services/system/admin/resource";
    public static final QName XS_TYPE = new QName("http://www.telrator.com/services/system/admin/resource", "project");

    protected static final String E_NAME = "name";
    protected static final String E_PATH = "path";

    protected String name;
    protected String path;

    public CaProject() {
        super(XS_TYPE);
    }

    protected CaProject(final QName xsType) {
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

    @NotNull
    public String getPath() {
        waitForMemberCreated(E_PATH);
        return path;
    }

    public void setPath(@NotNull final String path) {
        waitForMemberCreated(E_PATH);
        this.path = path;
    }

    // Matching is by reader.getName alone, so name and path are taken in whichever order they
    // arrive, and any other element goes to CaJavaXmlCoder.
    @Override
    public void parseCurrentXmlElement(final XmlReader reader) throws XmlException {
        if (E_NAME.equals(reader.getName())) {
            name = parseString(reader);
            notifyMemberCreated(E_NAME);
        }
        else if (E_PATH.equals(reader.getName())) {
            // A repeated path element overwrites the earlier value and notifies again.
            path = parseString(reader);
            notifyMemberCreated(E_PATH);
        }
        else
            super.parseCurrentXmlElement(reader);
    }
    @Override
    public void writeXml(final XmlWriter writer) throws XmlException {
        super.writeXml(writer);
        writeSimpleElement(writer, E_NAME, NAMESPACE, name, true);
        writeSimpleElement(writer, E_PATH, NAMESPACE, path, true);
    }

    @Override
    public void validate() throws CaValidationException {
        // The superclass checks run before the two required strings, so a failure there is raised
        // first.
        super.validate();
        validate(E_NAME, name, null, true);
        validate(E_PATH, path, null, true);
    }
}
