package com.telrator.client;

import com.telrator.client.data.util.common.CaFault;

/**
 * Unchecked exception of the client API. It may carry the server's fault through a cause.
 */
public class CaRuntimeException extends RuntimeException {

    public CaRuntimeException(String message) {
        super(message);
    }

    public CaRuntimeException(Throwable cause) {
        super(cause);
    }

    public CaRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * The fault of the first cause that carries one, or null.
     */
    public CaFault getFault() {
        return findFault(getCause());
    }

    static CaFault findFault(Throwable cause) {
        if (cause instanceof CaException)
            return ((CaException)cause).getFault();
        if (cause instanceof CaRuntimeException)
            return ((CaRuntimeException)cause).getFault();
        return cause == null ? null : findFault(cause.getCause());
    }
}
