package com.telrator.client.port;

import com.telrator.client.CaSessionPool;

/**
 * Implements the server port on sessions supplied by the pool.
 */
public class CaPooledServerInvoker implements CaServerPort {

    protected CaSessionPool pool;

    public CaPooledServerInvoker(CaSessionPool pool) {
        this.pool = pool;
    }
}
