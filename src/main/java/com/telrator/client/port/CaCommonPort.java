package com.telrator.client.port;

/**
 * The common service port. This client calls none of its operations, so it declares none.
 */
public interface CaCommonPort {
}
