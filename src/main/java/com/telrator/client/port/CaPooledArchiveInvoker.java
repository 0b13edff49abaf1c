package com.telrator.client.port;

import com.telrator.client.CaSessionPool;

/**
 * Implements the archive port on sessions supplied by the pool.
 */
public class CaPooledArchiveInvoker implements CaArchivePort {

    protected CaSessionPool pool;

    public CaPooledArchiveInvoker(CaSessionPool pool) {
        this.pool = pool;
    }
}
