/*
 * Holds the result of designProcedureByExample, which is a list of parameters read from the
 * reply's outputs element. parseCurrentXmlElement handles outputs itself and hands every other
 * element to CaBaseResponse. getOutputs waits under the same E_OUTPUTS name that parsing signals
 * with notifyMemberCreated, and validate passes true for that list as its last argument.
 */
package com.telrator.client.request.admin.resource;

import com.telrator.client.CaValidationException;
import com.telrator.client.data.admin.resource.CaParameter;
import com.telrator.client.list.CaParameterList;
import com.telrator.client.request.util.common.CaBaseResponse;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlReader;

import java.util.List;

import javax.xml.namespace.QName;

import org.jetbrains.annotations.NotNull;

public class CaDesignProcedureByExampleResponse
		extends CaBaseResponse {

	public static final String NAMESPACE = "http://www.telrator.com/services/system/admin/resource";
	public static final QName XS_TYPE = new QName(NAMESPACE, "designProcedureByExampleResponse");
	protected static final String E_OUTPUTS = "outputs";
	protected static final String E_PARAMETER = "parameter";

	protected CaParameterList outputs;

	CaDesignProcedureByExampleResponse() {
		super(XS_TYPE);
	}

	protected CaDesignProcedureByExampleResponse(QName xsType) {
		super(xsType);
	}

	@NotNull
	public List<CaParameter> getOutputs() {
		waitForMemberCreated(E_OUTPUTS);
		return outputs;
	}

	public void setOutputs(@NotNull List<CaParameter> outputs) {
		waitForMemberCreated(E_OUTPUTS);

		// This follows the same rule as the request's inputs: a CaParameterList is kept as the
		// same object, and any other non-null list is copied into a new list whose items are named
		// parameter.
		if (outputs instanceof CaParameterList) {
			this.outputs = (CaParameterList)outputs;
		} else if (outputs != null) {
			this.outputs = new CaParameterList(E_PARAMETER);
			this.outputs.addAll(outputs);
		}
	}

	@Override
	public void parseCurrentXmlElement(XmlReader reader)
			throws XmlException {
		if (E_OUTPUTS.equals(reader.getName())) {
			// <outputs xmlns="...">...</outputs>
			synchronized(parseInfo.parseLock) {
				outputs = new CaParameterList(E_PARAMETER);
				outputs.setNeedsParse(true);
			}
			notifyMemberCreated(E_OUTPUTS);
			outputs.parseXml(reader);
			return;
		}

		super.parseCurrentXmlElement(reader);
	}

	@Override
	public void validate()
			throws CaValidationException {
		super.validate();

		validate(E_OUTPUTS, outputs, E_PARAMETER, true);
	}
}
