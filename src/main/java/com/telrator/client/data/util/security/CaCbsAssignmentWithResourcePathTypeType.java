/*
 * Describes an assignment as a resource path, resource type, column name and a list of cbsParam
 * entries, and moves it to and from XML in the security namespace. The parser stores each field
 * and then calls notifyMemberCreated with its element name. Every getter and setter calls
 * waitForMemberCreated with the same name first. writeXml emits the four members in a fixed order,
 * and validate passes true for each of them, the same flag writeXml uses.
 */
package com.telrator.client.data.util.security;

import com.telrator.client.CaValidationException;
import com.telrator.client.internal.CaJavaXmlCoder;
import com.telrator.client.list.CaCbsParamTypeList;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlReader;
import com.telrator.xml.XmlWriter;

import java.util.List;

import javax.xml.namespace.QName;

import org.jetbrains.annotations.NotNull;

public class CaCbsAssignmentWithResourcePathTypeType extends CaJavaXmlCoder {

	public static final String NAMESPACE = "http://www.telrator.com/services/system/util/security";
	public static final QName XS_TYPE = new QName(NAMESPACE, "cbsAssignmentWithResourcePathTypeType");

	protected static final String E_CBS_PARAM = "cbsParam";
	protected static final String E_COLUMN_NAME = "columnName";
	protected static final String E_PARAM_LIST = "paramList";
	protected static final String E_RESOURCE_PATH = "resourcePath";
	protected static final String E_RESOURCE_TYPE = "resourceType";

	protected String columnName;
	protected CaCbsParamTypeList paramList;
	protected String resourcePath;
	protected String resourceType;

	public CaCbsAssignmentWithResourcePathTypeType() {
		super(XS_TYPE);
	}

	protected CaCbsAssignmentWithResourcePathTypeType(QName xsType) {
		super(xsType);
	}

	@NotNull
	public String getColumnName() {
		waitForMemberCreated(E_COLUMN_NAME);
		return columnName;
	}
	public void setColumnName(@NotNull String columnName) {
		waitForMemberCreated(E_COLUMN_NAME);
		this.columnName = columnName;
	}

	@NotNull
	public List<CaCbsParamType> getParamList() {
		waitForMemberCreated(E_PARAM_LIST);
		return paramList;
	}
	public void setParamList(@NotNull List<CaCbsParamType> paramList) {
		waitForMemberCreated(E_PARAM_LIST);
		// A CaCbsParamTypeList argument is kept as the same object, not copied. Any other list is
		// copied into a new list whose item element name is cbsParam, so a three-item ArrayList
		// becomes a new three-item list. A null argument changes nothing.
		if (paramList instanceof CaCbsParamTypeList) {
			this.paramList = (CaCbsParamTypeList) paramList;
		} else if (paramList != null) {
			this.paramList = new CaCbsParamTypeList(E_CBS_PARAM);
			this.paramList.addAll(paramList);
		}
	}

	@NotNull
	public String getResourcePath() {
		waitForMemberCreated(E_RESOURCE_PATH);
		return resourcePath;
	}
	public void setResourcePath(@NotNull String resourcePath) {
		waitForMemberCreated(E_RESOURCE_PATH);
		this.resourcePath = resourcePath;
	}

	@NotNull
	public String getResourceType() {
		waitForMemberCreated(E_RESOURCE_TYPE);
		return resourceType;
	}
	public void setResourceType(@NotNull String resourceType) {
		waitForMemberCreated(E_RESOURCE_TYPE);
		this.resourceType = resourceType;
	}

	@Override
	public void parseCurrentXmlElement(XmlReader reader) throws XmlException {
		if (E_COLUMN_NAME.equals(reader.getName())) {
			columnName = parseString(reader);
			notifyMemberCreated(E_COLUMN_NAME);
			return;
		}
		if (E_PARAM_LIST.equals(reader.getName())) {
			// The list is created and flagged for parsing under parseInfo.parseLock, and is
			// announced before parseXml reads its items. So the notify call marks the list object,
			// not its finished contents.
			synchronized (parseInfo.parseLock) {
				paramList = new CaCbsParamTypeList(E_CBS_PARAM);
				paramList.setNeedsParse(true);
			}
			notifyMemberCreated(E_PARAM_LIST);
			paramList.parseXml(reader);
			return;
		}
		if (E_RESOURCE_PATH.equals(reader.getName())) {
			resourcePath = parseString(reader);
			notifyMemberCreated(E_RESOURCE_PATH);
			return;
		}
		if (E_RESOURCE_TYPE.equals(reader.getName())) {
			resourceType = parseString(reader);
			notifyMemberCreated(E_RESOURCE_TYPE);
			return;
		}

		super.parseCurrentXmlElement(reader);
	}

	@Override
	public void writeXml(XmlWriter writer) throws XmlException {
		super.writeXml(writer);

		// Output order is resourcePath, resourceType, columnName, then paramList with cbsParam
		// items, and it does not depend on parse order.
		writeSimpleElement(writer, E_RESOURCE_PATH, NAMESPACE,
			resourcePath, true);
		writeSimpleElement(writer, E_RESOURCE_TYPE, NAMESPACE,
			resourceType, true);
		writeSimpleElement(writer, E_COLUMN_NAME, NAMESPACE,
			columnName, true);
		writeListElement(writer, E_PARAM_LIST, NAMESPACE,
			E_CBS_PARAM, NAMESPACE,
			paramList, false, true);
	}

	@Override
	public void validate() throws CaValidationException {
		super.validate();

		validate(E_RESOURCE_PATH, resourcePath, null, true);
		validate(E_RESOURCE_TYPE, resourceType, null, true);
		validate(E_COLUMN_NAME, columnName, null, true);
		// Only the list passes an item element name, cbsParam; the three string fields pass null.
		validate(E_PARAM_LIST, paramList, E_CBS_PARAM, true);
	}
}
