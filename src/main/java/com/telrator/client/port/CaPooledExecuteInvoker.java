package com.telrator.client.port;

import com.telrator.client.CaSessionPool;

/**
 * Implements the execute port on sessions supplied by the pool.
 */
public class CaPooledExecuteInvoker implements CaExecutePort {

    protected CaSessionPool pool;

    public CaPooledExecuteInvoker(CaSessionPool pool) {
        this.pool = pool;
    }
}
