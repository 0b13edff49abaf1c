package com.telrator.client.request.util.common;

import com.telrator.client.CaRequest;
import com.telrator.client.CaSession;
import com.telrator.client.internal.CaJavaXmlCoder;

import javax.xml.namespace.QName;

/**
 * Base class of all requests: a coder bound to the session that sends it and to its operation.
 */
public abstract class CaBaseRequest extends CaJavaXmlCoder implements CaRequest {

    protected CaSession wsdlSession;
    protected String wsdlOperationName;

    protected CaBaseRequest(CaSession wsdlSession, QName xsType, String operation) {
        super(xsType);
        this.wsdlSession = wsdlSession;
        this.wsdlOperationName = operation;
    }

    @Override
    public String getWsdlOperationName() {
        return wsdlOperationName;
    }

    /**
     * Sends this request on its session and returns the parsed response.
     */
    public abstract CaBaseResponse invoke() throws Exception;
}
