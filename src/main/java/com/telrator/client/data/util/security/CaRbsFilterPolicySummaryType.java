/*
 * Summarizes a filter policy: its name, its procedure, an enabled flag and a list of assignment
 * strings, bound to XML in the util/security namespace. Scalar elements are parsed and announced
 * in one step. The assignmentList element is first created and announced, then filled by its own
 * parseXml. Every accessor calls waitForMemberCreated with the element name that the parser passes
 * to notifyMemberCreated. writeXml emits name, procedure and enabled, then the list with one
 * assignment element per entry.
 */
package com.telrator.client.data.util.security;

import com.telrator.client.CaValidationException;
import com.telrator.client.internal.CaJavaXmlCoder;
import com.telrator.client.list.StringList;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlReader;
import com.telrator.xml.XmlWriter;

import java.util.List;

import javax.xml.namespace.QName;

import org.jetbrains.annotations.NotNull;

public class CaRbsFilterPolicySummaryType extends CaJavaXmlCoder {

    public static final String  NAMESPACE   = "http://www.telrator.com/services/system/util/security";
    public static final QName   XS_TYPE     = new QName(
            "http://www.telrator.com/services/system/util/security", "rbsFilterPolicySummaryType");

    protected static final String E_ASSIGNMENT = "assignment";
    protected static final String E_ASSIGNMENT_LIST = "assignmentList";
    protected static final String E_ENABLED = "enabled";
    protected static final String E_NAME = "name";
    protected static final String E_PROCEDURE = "procedure";

    /**
     * Holds the list under the assignmentList wrapper element. Each entry is written and read as
     * an assignment element.
     */
    protected StringList        assignmentList;
    /**
     * This is a primitive, so it reads false until an enabled element is parsed or setEnabled is
     * called.
     */
    protected boolean           enabled;
    protected String            name;
    protected String            procedure;

    public CaRbsFilterPolicySummaryType() {
        super(XS_TYPE);
    }

    protected CaRbsFilterPolicySummaryType(final QName _xsType) {
        super(_xsType);
    }

    public @NotNull List<String> getAssignmentList() {
        waitForMemberCreated(E_ASSIGNMENT_LIST);
        return assignmentList;
    }

    public void setAssignmentList(final @NotNull List<String> _assignmentList) {
        waitForMemberCreated(E_ASSIGNMENT_LIST);
        // A StringList argument is stored as the same instance, so later changes by the caller
        // show through. Any other list is copied into a new StringList whose entries use the
        // assignment element name. A null argument leaves the current list unchanged.
        if (_assignmentList instanceof StringList) {
            this.assignmentList = (StringList)_assignmentList;
        }
        else if (_assignmentList != null) {
            this.assignmentList = new StringList(E_ASSIGNMENT);
            this.assignmentList.addAll(_assignmentList);
        }
    }

    public boolean isEnabled() {
        waitForMemberCreated(E_ENABLED);
        return enabled;
    }

    public void setEnabled(final boolean _enabled) {
        waitForMemberCreated(E_ENABLED);
        this.enabled = _enabled;
    }

    public @NotNull String getName() {
        waitForMemberCreated(E_NAME);
        return name;
    }

    public void setName(final @NotNull String _name) {
        waitForMemberCreated(E_NAME);
        this.name = _name;
    }

    public @NotNull String getProcedure() {
        waitForMemberCreated(E_PROCEDURE);
        return procedure;
    }

    public void setProcedure(final @NotNull String _procedure) {
        waitForMemberCreated(E_PROCEDURE);
        this.procedure = _procedure;
    }

    @Override
    public void parseCurrentXmlElement(final XmlReader reader) throws XmlException {
        if (E_ASSIGNMENT_LIST.equals(reader.getName())) {
            // Creation and the needs-parse flag are set together under parseInfo.parseLock, and
            // notifyMemberCreated runs before parseXml. As a result, the list can be reached
            // through getAssignmentList while its entries are still being read.
            synchronized (parseInfo.parseLock) {
                this.assignmentList = new StringList(E_ASSIGNMENT);
                this.assignmentList.setNeedsParse(true);
            }
            notifyMemberCreated(E_ASSIGNMENT_LIST);
            this.assignmentList.parseXml(reader);
        }
        else if (E_ENABLED.equals(reader.getName())) {
            this.enabled = parse_boolean(reader);
            notifyMemberCreated(E_ENABLED);
        }
        else if (E_NAME.equals(reader.getName())) {
            this.name = parseString(reader);
            notifyMemberCreated(E_NAME);
        }
        else if (E_PROCEDURE.equals(reader.getName())) {
            this.procedure = parseString(reader);
            notifyMemberCreated(E_PROCEDURE);
        }
        else {
            super.parseCurrentXmlElement(reader);
        }
    }

    @Override
    public void writeXml(final XmlWriter writer) throws XmlException {
        super.writeXml(writer);
        writeSimpleElement(writer, E_NAME, NAMESPACE, name, true);
        writeSimpleElement(writer, E_PROCEDURE, NAMESPACE, procedure, true);
        writeSimpleElement(writer, E_ENABLED, NAMESPACE, enabled, true);
        writeListElement(writer, E_ASSIGNMENT_LIST, NAMESPACE, E_ASSIGNMENT, NAMESPACE, assignmentList, true, true);
    }

    @Override
    public void validate() throws CaValidationException {
        // enabled is not checked here because, as a primitive, it always holds a value.
        super.validate();
        validate(E_NAME, name, null, true);
        validate(E_PROCEDURE, procedure, null, true);
        validate(E_ASSIGNMENT_LIST, assignmentList, E_ASSIGNMENT, true);
    }
}
