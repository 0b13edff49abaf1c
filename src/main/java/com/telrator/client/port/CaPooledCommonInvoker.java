package com.telrator.client.port;

import com.telrator.client.CaSessionPool;

/**
 * Implements the common port on sessions supplied by the pool.
 */
public class CaPooledCommonInvoker implements CaCommonPort {

    protected CaSessionPool pool;

    public CaPooledCommonInvoker(CaSessionPool pool) {
        this.pool = pool;
    }
}
