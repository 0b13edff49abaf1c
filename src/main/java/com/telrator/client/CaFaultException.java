package com.telrator.client;

import com.telrator.client.data.util.common.CaFault;
import com.telrator.client.internal.CaSoapFault;

/**
 * A fault answered by the server. The message is the server's fault text.
 */
public class CaFaultException extends CaException {

    protected CaFault fault;

    public CaFaultException(CaSoapFault soapFault) {
        super(soapFault.getFaultString());
        this.fault = soapFault.getDetail();
    }

    public CaFaultException(CaFault fault) {
        super(fault.getErrorEntry() == null ? null : fault.getErrorEntry().getMessage());
        this.fault = fault;
    }

    @Override
    public CaFault getFault() {
        return fault;
    }
}
