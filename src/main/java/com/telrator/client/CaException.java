package com.telrator.client;

import com.telrator.client.data.util.common.CaFault;

/**
 * Checked exception of the client API. It may carry the server's fault, directly or through a
 * cause.
 */
public class CaException extends Exception {

    public CaException(String message) {
        super(message);
    }

    public CaException(Throwable cause) {
        super(cause);
    }

    public CaException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * The fault carried by this exception, or else that of the first cause that carries one.
     */
    public CaFault getFault() {
        return CaRuntimeException.findFault(getCause());
    }
}
