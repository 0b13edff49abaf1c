package com.telrator.client.request.util.common;

import com.telrator.client.CaSession;

import javax.xml.namespace.QName;

/**
 * Base class of requests that start a task on the server.
 */
public abstract class CaServerTaskRequest extends CaBaseRequest {

    protected CaServerTaskRequest(CaSession wsdlSession, QName xsType, String operation) {
        super(wsdlSession, xsType, operation);
    }
}
