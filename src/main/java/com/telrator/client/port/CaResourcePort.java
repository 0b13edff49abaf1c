package com.telrator.client.port;

/**
 * The resource service port. This client calls none of its operations, so it declares none.
 */
public interface CaResourcePort {
}
