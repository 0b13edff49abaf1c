/*
 * Builds the designProcedureByExample call, which carries a procedure path, an optional list of
 * input parameter values and a commitChanges flag. These are written as XML after CaBaseRequest's
 * elements, and invoke returns a CaDesignProcedureByExampleResponse. Inputs are always held as a
 * CaParameterValueList, whose items are written as parameter elements.
 */
package com.telrator.client.request.admin.resource;

import com.telrator.client.CaSession;
import com.telrator.client.CaValidationException;
import com.telrator.client.data.admin.execute.CaParameterValue;
import com.telrator.client.list.CaParameterValueList;
import com.telrator.client.request.util.common.CaBaseRequest;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlWriter;

import java.util.List;

import javax.xml.namespace.QName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CaDesignProcedureByExampleRequest
		extends CaBaseRequest {

	public static final String NAMESPACE = "http://www.telrator.com/services/system/admin/resource";
	public static final QName XS_TYPE = new QName(NAMESPACE, "designProcedureByExampleRequest");
	public static final String OPERATION = "designProcedureByExample";
	protected static final String E_COMMIT_CHANGES = "commitChanges";
	protected static final String E_INPUTS = "inputs";
	protected static final String E_PARAMETER = "parameter";
	protected static final String E_PATH = "path";

	/**
	 * This is a primitive, so it defaults to false when never set. It is written on every call and
	 * has no check in validate.
	 */
	protected boolean commitChanges;
	protected CaParameterValueList inputs;
	protected String path;

	public CaDesignProcedureByExampleRequest(CaSession wsdlSession) {
		super(wsdlSession, XS_TYPE, OPERATION);
	}

	@Override
	public CaDesignProcedureByExampleResponse invoke() throws Exception {
		CaDesignProcedureByExampleResponse response = new CaDesignProcedureByExampleResponse();
		wsdlSession.invoke(this, response);
		return response;
	}

	public boolean isCommitChanges() {
		waitForMemberCreated(E_COMMIT_CHANGES);
		return commitChanges;
	}

	public void setCommitChanges(boolean commitChanges) {
		waitForMemberCreated(E_COMMIT_CHANGES);
		this.commitChanges = commitChanges;
	}

	@Nullable
	public List<CaParameterValue> getInputs() {
		waitForMemberCreated(E_INPUTS);
		return inputs;
	}

	public void setInputs(@Nullable List<CaParameterValue> inputs) {
		waitForMemberCreated(E_INPUTS);

		// A CaParameterValueList is kept as the same object, so later changes the caller makes to
		// it show up in this request. Any other non-null list is copied into a new
		// CaParameterValueList named with E_PARAMETER. For example, a two-item ArrayList becomes a
		// new list holding the same two values, written as two parameter elements.
		if (inputs instanceof CaParameterValueList) {
			this.inputs = (CaParameterValueList)inputs;
		} else if (inputs != null) {
			this.inputs = new CaParameterValueList(E_PARAMETER);
			this.inputs.addAll(inputs);
		}
	}

	@NotNull
	public String getPath() {
		waitForMemberCreated(E_PATH);
		return path;
	}

	public void setPath(@NotNull String path) {
		waitForMemberCreated(E_PATH);
		this.path = path;
	}

	@Override
	public void writeXml(XmlWriter writer)
			throws XmlException {
		super.writeXml(writer);

		writeSimpleElement(writer, E_PATH, CaDesignProcedureByExampleRequest.NAMESPACE, path, true);
		// The list wrapper and its items use different namespaces. The inputs element uses this
		// request's NAMESPACE, while each parameter item uses the execute service namespace, which
		// matches the package where CaParameterValue is defined.
		writeListElement(writer, E_INPUTS, CaDesignProcedureByExampleRequest.NAMESPACE, E_PARAMETER,
				"http://www.telrator.com/services/system/admin/execute", inputs, false, false);
		writeSimpleElement(writer, E_COMMIT_CHANGES, CaDesignProcedureByExampleRequest.NAMESPACE,
				commitChanges, true);
	}

	@Override
	public void validate()
			throws CaValidationException {
		super.validate();

		validate(E_PATH, path, null, true);
		// Only the list member passes its item name, E_PARAMETER, as the third argument. path
		// passes true as the last argument and inputs passes false, in line with their @NotNull
		// and @Nullable markings.
		validate(E_INPUTS, inputs, E_PARAMETER, false);
	}
}
