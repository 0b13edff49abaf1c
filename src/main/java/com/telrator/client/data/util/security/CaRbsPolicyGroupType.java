/*
 * Groups policies under a join kind, ALL or ANY, bound to XML in the util/security namespace. The
 * joinType element is converted to a CaRbsGroupJoinType and announced. The policyList element
 * yields a StringList that is created and announced before it parses its policyProcedurePath
 * entries. Accessors call waitForMemberCreated with the matching element names. writeXml emits the
 * join kind, then the list wrapped in policyList with one policyProcedurePath element per entry,
 * and validate requires both.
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

public class CaRbsPolicyGroupType extends CaJavaXmlCoder {

    public static final String  NAMESPACE   = "http://www.telrator.com/services/system/util/security";
    public static final QName   XS_TYPE     = new QName(
            "http://www.telrator.com/services/system/util/security", "rbsPolicyGroupType");

    protected static final String E_JOIN_TYPE = "joinType";
    protected static final String E_POLICY_LIST = "policyList";
    /**
     * Names each entry inside the policyList wrapper. It has no field of its own.
     */
    protected static final String E_POLICY_PROCEDURE_PATH = "policyProcedurePath";

    protected CaRbsGroupJoinType joinType;
    protected StringList        policyList;

    public CaRbsPolicyGroupType() {
        super(XS_TYPE);
    }

    protected CaRbsPolicyGroupType(final QName _xsType) {
        super(_xsType);
    }

    public @NotNull CaRbsGroupJoinType getJoinType() {
        waitForMemberCreated(E_JOIN_TYPE);
        return joinType;
    }

    public void setJoinType(final @NotNull CaRbsGroupJoinType _joinType) {
        waitForMemberCreated(E_JOIN_TYPE);
        this.joinType = _joinType;
    }

    public @NotNull List<String> getPolicyList() {
        waitForMemberCreated(E_POLICY_LIST);
        return policyList;
    }

    public void setPolicyList(final @NotNull List<String> _policyList) {
        waitForMemberCreated(E_POLICY_LIST);
        // A StringList is kept as the same instance. Any other non-null list is copied into a new
        // StringList that uses policyProcedurePath entries, and null changes nothing.
        if (_policyList instanceof StringList) {
            this.policyList = (StringList)_policyList;
        }
        else if (_policyList != null) {
            this.policyList = new StringList(E_POLICY_PROCEDURE_PATH);
            this.policyList.addAll(_policyList);
        }
    }

    @Override
    public void parseCurrentXmlElement(final XmlReader reader) throws XmlException {
        if (E_JOIN_TYPE.equals(reader.getName())) {
            this.joinType = CaRbsGroupJoinType.toJavaValue(reader.getAllCharacters());
            notifyMemberCreated(E_JOIN_TYPE);
        }
        else if (E_POLICY_LIST.equals(reader.getName())) {
            // The list is created and flagged while parseInfo.parseLock is held, then announced
            // before parseXml runs. This lets getPolicyList return the list object while its
            // entries are still being read.
            synchronized (parseInfo.parseLock) {
                this.policyList = new StringList(E_POLICY_PROCEDURE_PATH);
                this.policyList.setNeedsParse(true);
            }
            notifyMemberCreated(E_POLICY_LIST);
            this.policyList.parseXml(reader);
        }
        else {
            super.parseCurrentXmlElement(reader);
        }
    }

    @Override
    public void writeXml(final XmlWriter writer) throws XmlException {
        super.writeXml(writer);
        writeSimpleElement(writer, E_JOIN_TYPE, NAMESPACE, joinType, true);
        writeListElement(writer, E_POLICY_LIST, NAMESPACE, E_POLICY_PROCEDURE_PATH, NAMESPACE, policyList, true, true);
    }

    @Override
    public void validate() throws CaValidationException {
        super.validate();
        validate(E_JOIN_TYPE, joinType, null, true);
        validate(E_POLICY_LIST, policyList, E_POLICY_PROCEDURE_PATH, true);
    }
}
