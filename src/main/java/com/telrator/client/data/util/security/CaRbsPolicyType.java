/*
 * Holds one rbsPolicyType record for the XML coder base class: a name, folder, enabled flag, form,
 * optional policy group and default rule, member-rule and assignment lists, and optional notes.
 * parseCurrentXmlElement fills one field per child element and then calls notifyMemberCreated with
 * that element's name. Every accessor first calls waitForMemberCreated with the same name, which
 * ties reads and writes to the parse of that member. writeXml emits the fields in a fixed schema
 * order, and validate checks every field except enabled.
 */
package com.telrator.client.data.util.security;

import com.telrator.client.CaValidationException;
import com.telrator.client.internal.CaJavaXmlCoder;
import com.telrator.client.list.CaRbsMemberRuleTypeList;
import com.telrator.client.list.StringList;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlReader;
import com.telrator.xml.XmlWriter;

import java.util.List;

import javax.xml.namespace.QName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Class representing the rbsPolicyType type.
 */
public class CaRbsPolicyType extends CaJavaXmlCoder {

    /**
     * Target namespace for every element this class writes; XS_TYPE pairs it with the schema type
     * name that the public constructor hands to the base class.
     */
    public static final String NAMESPACE = "http://www.telrator.com/services/system/util/security";
    public static final QName XS_TYPE    = new QName(NAMESPACE, "rbsPolicyType");

    // Element names
    protected static final String E_ASSIGNMENT = "assignment";
    /**
     * Wrapper element names for the two lists. The item names E_ASSIGNMENT and E_MEMBER_RULE name
     * each entry inside a wrapper, both when setters or the parser build a list and when writeXml
     * and validate process it.
     */
    protected static final String E_ASSIGNMENT_LIST = "assignmentList";
    protected static final String E_DEFAULT_RULE = "defaultRule";
    protected static final String E_ENABLED = "enabled";
    protected static final String E_FOLDER = "folder";
    protected static final String E_FORM = "form";
    protected static final String E_MEMBER_RULE = "memberRule";
    protected static final String E_MEMBER_RULE_LIST = "memberRuleList";
    protected static final String E_NAME = "name";
    protected static final String E_NOTES = "notes";
    protected static final String E_POLICY_GROUP = "policyGroup";


    /**
     * The lists are held as the concrete StringList and CaRbsMemberRuleTypeList so they carry
     * their item element names, while the getters expose them only as plain List.
     */
    protected StringList assignmentList;            // stringList
    protected CaRbsDefaultRuleType defaultRule;             // rbsDefaultRuleType
    /**
     * Primitive, so it reads false until it is set or parsed and has no null state.
     */
    protected boolean enabled;                      // xsd boolean
    protected String folder;                        // xsd string
    protected CaRbsPolicyFormType form;                     // rbsPolicyFormType
    protected CaRbsMemberRuleTypeList memberRuleList;       // rbsMemberRuleTypeList
    protected String name;                          // xsd string
    protected String notes;                         // xsd string
    protected CaRbsPolicyGroupType policyGroup;             // rbsPolicyGroupType


    /**
     * Binds the instance to XS_TYPE; the protected overload lets a derived schema type supply its
     * own type name while reusing this parsing, writing and validation.
     */
    public CaRbsPolicyType() {
        super(XS_TYPE);
    }

    protected CaRbsPolicyType(QName xsType) {
        super(xsType);
    }

    // -----------------------------------------------------------------------

    @NotNull
    public List<String> getAssignmentList() {
        // Uses the same key that parseCurrentXmlElement passes to notifyMemberCreated once this
        // member exists; every getter and setter below follows this pairing with its own element
        // name.
        waitForMemberCreated(E_ASSIGNMENT_LIST);
        return assignmentList;
    }

    public void setAssignmentList(@NotNull List<String> assignmentList) {
        waitForMemberCreated(E_ASSIGNMENT_LIST);
        // A StringList argument is stored as the same instance, so later changes by the caller
        // show here. Any other list is copied into a new StringList whose entries are named
        // E_ASSIGNMENT. A null argument matches neither branch and leaves the current field
        // unchanged.
        if (assignmentList instanceof StringList)
            this.assignmentList = (StringList)assignmentList;
        else if (assignmentList != null) {
            this.assignmentList = new StringList(E_ASSIGNMENT);
            this.assignmentList.addAll(assignmentList);
        }
    }

    // -----------------------------------------------------------------------

    @Nullable
    public CaRbsDefaultRuleType getDefaultRule() {
        waitForMemberCreated(E_DEFAULT_RULE);
        return defaultRule;
    }

    public void setDefaultRule(@Nullable CaRbsDefaultRuleType defaultRule) {
        waitForMemberCreated(E_DEFAULT_RULE);
        this.defaultRule = defaultRule;
    }

    // -----------------------------------------------------------------------

    public boolean isEnabled() {
        waitForMemberCreated(E_ENABLED);
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        waitForMemberCreated(E_ENABLED);
        this.enabled = enabled;
    }

    // -----------------------------------------------------------------------

    @NotNull
    public String getFolder() {
        waitForMemberCreated(E_FOLDER);
        return folder;
    }

    public void setFolder(@NotNull String folder) {
        waitForMemberCreated(E_FOLDER);
        this.folder = folder;
    }

    // -----------------------------------------------------------------------

    @NotNull
    public CaRbsPolicyFormType getForm() {
        waitForMemberCreated(E_FORM);
        return form;
    }

    public void setForm(@NotNull CaRbsPolicyFormType form) {
        waitForMemberCreated(E_FORM);
        this.form = form;
    }

    // -----------------------------------------------------------------------

    @NotNull
    public List<CaRbsMemberRuleType> getMemberRuleList() {
        waitForMemberCreated(E_MEMBER_RULE_LIST);
        return memberRuleList;
    }

    public void setMemberRuleList(@NotNull List<CaRbsMemberRuleType> memberRuleList) {
        waitForMemberCreated(E_MEMBER_RULE_LIST);
        // Follows the same rule as setAssignmentList: a CaRbsMemberRuleTypeList is kept as is,
        // another list is copied into one whose entries are named memberRule, and null leaves the
        // current list in place.
        if (memberRuleList instanceof CaRbsMemberRuleTypeList)
            this.memberRuleList = (CaRbsMemberRuleTypeList)memberRuleList;
        else if (memberRuleList != null) {
            this.memberRuleList = new CaRbsMemberRuleTypeList(E_MEMBER_RULE);
            this.memberRuleList.addAll(memberRuleList);
        }
    }

    // -----------------------------------------------------------------------

    @NotNull
    public String getName() {
        waitForMemberCreated(E_NAME);
        return name;
    }

    public void setName(@NotNull String name) {
        waitForMemberCreated(E_NAME);
        this.name = name;
    }

    // -----------------------------------------------------------------------

    @Nullable
    public String getNotes() {
        waitForMemberCreated(E_NOTES);
        return notes;
    }

    public void setNotes(@Nullable String notes) {
        waitForMemberCreated(E_NOTES);
        this.notes = notes;
    }

    // -----------------------------------------------------------------------

    @Nullable
    public CaRbsPolicyGroupType getPolicyGroup() {
        waitForMemberCreated(E_POLICY_GROUP);
        return policyGroup;
    }

    public void setPolicyGroup(@Nullable CaRbsPolicyGroupType policyGroup) {
        waitForMemberCreated(E_POLICY_GROUP);
        this.policyGroup = policyGroup;
    }

    // =======================================================================


    /**
     * @see com.telrator.client.internal.CaJavaXmlCoder#parseCurrentXmlElement(com.telrator.xml.XmlReader)
     */
    @Override
    public void parseCurrentXmlElement(XmlReader reader) throws XmlException {
        // Dispatches on the current child element's name; any name not matched here falls through
        // to the base class parser.
        if (E_ASSIGNMENT_LIST.equals(reader.getName())) {
            // The wrapper is created and flagged with setNeedsParse under parseInfo.parseLock,
            // then announced with notifyMemberCreated before parseXml reads its entries, so the
            // announced object may still be in the middle of being filled.
            synchronized (parseInfo.parseLock) {
                assignmentList = new StringList(E_ASSIGNMENT);
                assignmentList.setNeedsParse(true);
            }
            notifyMemberCreated(E_ASSIGNMENT_LIST);
            assignmentList.parseXml(reader);
        } else if (E_DEFAULT_RULE.equals(reader.getName())) {
            // Uses the same create, flag, announce and parse order as the list branch, applied to
            // the nested default-rule object.
            synchronized (parseInfo.parseLock) {
                defaultRule = new CaRbsDefaultRuleType();
                defaultRule.setNeedsParse(true);
            }
            notifyMemberCreated(E_DEFAULT_RULE);
            defaultRule.parseXml(reader);
        } else if (E_ENABLED.equals(reader.getName())) {
            // A scalar member is assigned first and announced afterwards, because its value is
            // complete as soon as it is read.
            enabled = parse_boolean(reader);
            notifyMemberCreated(E_ENABLED);
        } else if (E_FOLDER.equals(reader.getName())) {
            folder = parseString(reader);
            notifyMemberCreated(E_FOLDER);
        } else if (E_FORM.equals(reader.getName())) {
            // The element text is mapped to a CaRbsPolicyFormType constant through its toJavaValue
            // lookup, the same kind of lookup that enumerations such as CaCommitAction provide.
            form = CaRbsPolicyFormType.toJavaValue(reader.getAllCharacters());
            notifyMemberCreated(E_FORM);
        } else if (E_MEMBER_RULE_LIST.equals(reader.getName())) {
            synchronized (parseInfo.parseLock) {
                memberRuleList = new CaRbsMemberRuleTypeList(E_MEMBER_RULE);
                memberRuleList.setNeedsParse(true);
            }
            notifyMemberCreated(E_MEMBER_RULE_LIST);
            memberRuleList.parseXml(reader);
        } else if (E_NAME.equals(reader.getName())) {
            name = parseString(reader);
            notifyMemberCreated(E_NAME);
        } else if (E_NOTES.equals(reader.getName())) {
            notes = parseString(reader);
            notifyMemberCreated(E_NOTES);
        } else if (E_POLICY_GROUP.equals(reader.getName())) {
            synchronized (parseInfo.parseLock) {
                policyGroup = new CaRbsPolicyGroupType();
                policyGroup.setNeedsParse(true);
            }
            notifyMemberCreated(E_POLICY_GROUP);
            policyGroup.parseXml(reader);
        } else
            super.parseCurrentXmlElement(reader);
    }

    /**
     * @see com.telrator.client.internal.CaJavaXmlCoder#writeXml(com.telrator.xml.XmlWriter)
     */
    @Override
    public void writeXml(XmlWriter writer) throws XmlException {
        // Base class output comes first, then this type's elements in sequence order: name,
        // folder, enabled, form, policyGroup, defaultRule, memberRuleList, assignmentList, notes.
        // This order differs from the field order above, and reordering these calls changes the
        // document produced.
        super.writeXml(writer);
        // Write base type elements
        writeSimpleElement(writer, E_NAME, NAMESPACE, name, true);
        writeSimpleElement(writer, E_FOLDER, NAMESPACE, folder, true);
        writeSimpleElement(writer, E_ENABLED, NAMESPACE, enabled, true);
        writeSimpleElement(writer, E_FORM, NAMESPACE, form, true);
        writeComplexElement(writer, E_POLICY_GROUP, NAMESPACE, policyGroup, false, false);
        writeComplexElement(writer, E_DEFAULT_RULE, NAMESPACE, defaultRule, false, false);
        // Both list calls pass their item element names, memberRule and assignment, so each entry
        // is written inside its wrapper under that name.
        writeListElement(writer, E_MEMBER_RULE_LIST, NAMESPACE, E_MEMBER_RULE, NAMESPACE, memberRuleList, false, true);
        writeListElement(writer, E_ASSIGNMENT_LIST, NAMESPACE, E_ASSIGNMENT, NAMESPACE, assignmentList, true, true);
        // Notes is the only simple element written with false as the last argument, which matches
        // its @Nullable accessors, while name, folder and form pass true and have @NotNull
        // accessors.
        writeSimpleElement(writer, E_NOTES, NAMESPACE, notes, false);
    }

    /**
     * @see com.telrator.client.internal.CaJavaXmlCoder#validate()
     */
    @Override
    public void validate() throws CaValidationException {
        // Checks run in the same order in which writeXml emits elements. Name, folder, form and
        // both lists pass true, matching their @NotNull accessors, and enabled is not checked at
        // all.
        super.validate();
        // Validate base type members
        validate(E_NAME, name, null, true);
        validate(E_FOLDER, folder, null, true);
        validate(E_FORM, form, null, true);
        validate(E_POLICY_GROUP, policyGroup, null, false);
        validate(E_DEFAULT_RULE, defaultRule, null, false);
        validate(E_MEMBER_RULE_LIST, memberRuleList, E_MEMBER_RULE, true);
        validate(E_ASSIGNMENT_LIST, assignmentList, E_ASSIGNMENT, true);
        validate(E_NOTES, notes, null, false);
    }

}
