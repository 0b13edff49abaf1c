/*
 * Describes an edit to a policy: the policy path, an optional new path, data type, masking rules,
 * an enabled flag and an annotation, carried to and from XML in the security namespace. Parsing
 * matches each child element by name, stores the field, then calls notifyMemberCreated with that
 * name. Every getter and setter waits on the same name first. Only policyPath and enabled are
 * written with the flag true; the nullable members are written with false, and validate covers
 * every member except enabled.
 */
package com.telrator.client.data.util.security;

import com.telrator.client.CaValidationException;
import com.telrator.client.internal.CaJavaXmlCoder;
import com.telrator.client.list.CaCbsMaskingRuleTypeList;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlReader;
import com.telrator.xml.XmlWriter;

import java.util.List;

import javax.xml.namespace.QName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CaCbsEditPolicyType extends CaJavaXmlCoder {

	public static final String NAMESPACE = "http://www.telrator.com/services/system/util/security";
	public static final QName XS_TYPE = new QName(NAMESPACE, "cbsEditPolicyType");

	protected static final String E_ANNOTATION = "annotation";
	protected static final String E_DATA_TYPE = "dataType";
	protected static final String E_ENABLED = "enabled";
	protected static final String E_MASKING_RULE = "maskingRule";
	protected static final String E_MASKING_RULE_LIST = "maskingRuleList";
	protected static final String E_NEW_POLICY_PATH = "newPolicyPath";
	protected static final String E_POLICY_PATH = "policyPath";

	protected String annotation;
	protected String dataType;
	/**
	 * A primitive, so it reads false until it is set or parsed, and it is written even when never
	 * set.
	 */
	protected boolean enabled;
	protected CaCbsMaskingRuleTypeList maskingRuleList;
	protected String newPolicyPath;
	protected String policyPath;

	public CaCbsEditPolicyType() {
		super(XS_TYPE);
	}

	protected CaCbsEditPolicyType(QName xsType) {
		super(xsType);
	}

	@Nullable
	public String getAnnotation() {
		waitForMemberCreated(E_ANNOTATION);
		return annotation;
	}
	public void setAnnotation(@Nullable String annotation) {
		waitForMemberCreated(E_ANNOTATION);
		this.annotation = annotation;
	}

	@Nullable
	public String getDataType() {
		waitForMemberCreated(E_DATA_TYPE);
		return dataType;
	}
	public void setDataType(@Nullable String dataType) {
		waitForMemberCreated(E_DATA_TYPE);
		this.dataType = dataType;
	}

	public boolean isEnabled() {
		waitForMemberCreated(E_ENABLED);
		return enabled;
	}
	public void setEnabled(boolean enabled) {
		waitForMemberCreated(E_ENABLED);
		this.enabled = enabled;
	}

	@Nullable
	public List<CaCbsMaskingRuleType> getMaskingRuleList() {
		waitForMemberCreated(E_MASKING_RULE_LIST);
		return maskingRuleList;
	}
	public void setMaskingRuleList(@Nullable List<CaCbsMaskingRuleType> maskingRuleList) {
		waitForMemberCreated(E_MASKING_RULE_LIST);
		// A CaCbsMaskingRuleTypeList argument is stored as the same object. Any other non-null
		// list is copied into a new list with maskingRule as its item element name. Passing null
		// leaves the current list unchanged rather than clearing it, even though the member is
		// nullable.
		if (maskingRuleList instanceof CaCbsMaskingRuleTypeList) {
			this.maskingRuleList = (CaCbsMaskingRuleTypeList) maskingRuleList;
		} else if (maskingRuleList != null) {
			this.maskingRuleList = new CaCbsMaskingRuleTypeList(E_MASKING_RULE);
			this.maskingRuleList.addAll(maskingRuleList);
		}
	}

	@Nullable
	public String getNewPolicyPath() {
		waitForMemberCreated(E_NEW_POLICY_PATH);
		return newPolicyPath;
	}
	public void setNewPolicyPath(@Nullable String newPolicyPath) {
		waitForMemberCreated(E_NEW_POLICY_PATH);
		this.newPolicyPath = newPolicyPath;
	}

	@NotNull
	public String getPolicyPath() {
		waitForMemberCreated(E_POLICY_PATH);
		return policyPath;
	}
	public void setPolicyPath(@NotNull String policyPath) {
		waitForMemberCreated(E_POLICY_PATH);
		this.policyPath = policyPath;
	}

	@Override
	public void parseCurrentXmlElement(XmlReader reader) throws XmlException {
		if (E_ANNOTATION.equals(reader.getName())) {
			annotation = parseString(reader);
			notifyMemberCreated(E_ANNOTATION);
			return;
		}
		if (E_DATA_TYPE.equals(reader.getName())) {
			dataType = parseString(reader);
			notifyMemberCreated(E_DATA_TYPE);
			return;
		}
		if (E_ENABLED.equals(reader.getName())) {
			enabled = parse_boolean (reader);
			notifyMemberCreated(E_ENABLED);
			return;
		}
		if (E_MASKING_RULE_LIST.equals(reader.getName())) {
			// The list is built and marked as needing a parse under parseInfo.parseLock, then
			// announced before parseXml fills it with maskingRule items.
			synchronized (parseInfo.parseLock) {
				maskingRuleList = new CaCbsMaskingRuleTypeList(E_MASKING_RULE);
				maskingRuleList.setNeedsParse(true);
			}
			notifyMemberCreated(E_MASKING_RULE_LIST);
			maskingRuleList.parseXml(reader);
			return;
		}
		if (E_NEW_POLICY_PATH.equals(reader.getName())) {
			newPolicyPath = parseString(reader);
			notifyMemberCreated(E_NEW_POLICY_PATH);
			return;
		}
		if (E_POLICY_PATH.equals(reader.getName())) {
			policyPath = parseString(reader);
			notifyMemberCreated(E_POLICY_PATH);
			return;
		}

		super.parseCurrentXmlElement(reader);
	}

	@Override
	public void writeXml(XmlWriter writer) throws XmlException {
		super.writeXml(writer);

		// Write order is policyPath, newPolicyPath, dataType, maskingRuleList, enabled,
		// annotation, independent of parse order. Only policyPath carries the flag true among the
		// strings.
		writeSimpleElement(writer, E_POLICY_PATH, NAMESPACE,
			policyPath, true);
		writeSimpleElement(writer, E_NEW_POLICY_PATH, NAMESPACE,
			newPolicyPath, false);
		writeSimpleElement(writer, E_DATA_TYPE, NAMESPACE,
			dataType, false);
		writeListElement(writer, E_MASKING_RULE_LIST, NAMESPACE,
			E_MASKING_RULE, NAMESPACE,
			maskingRuleList, false, false);
		// The boolean is written with the flag true, like policyPath, so it is emitted whether or
		// not it was ever set.
		writeSimpleElement(writer, E_ENABLED, NAMESPACE,
			enabled, true);
		writeSimpleElement(writer, E_ANNOTATION, NAMESPACE,
			annotation, false);
	}

	@Override
	public void validate() throws CaValidationException {
		super.validate();

		// Only policyPath passes true; the others pass false, matching the flags used when
		// writing, and enabled is not checked here.
		validate(E_POLICY_PATH, policyPath, null, true);
		validate(E_NEW_POLICY_PATH, newPolicyPath, null, false);
		validate(E_DATA_TYPE, dataType, null, false);
		validate(E_MASKING_RULE_LIST, maskingRuleList, E_MASKING_RULE, false);
		validate(E_ANNOTATION, annotation, null, false);
	}
}
