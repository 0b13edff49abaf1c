package com.telrator.client.port;

import com.telrator.client.CaSessionPool;

/**
 * Implements the resource port on sessions supplied by the pool.
 */
public class CaPooledResourceInvoker implements CaResourcePort {

    protected CaSessionPool pool;

    public CaPooledResourceInvoker(CaSessionPool pool) {
        this.pool = pool;
    }
}
