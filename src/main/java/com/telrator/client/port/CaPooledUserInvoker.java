package com.telrator.client.port;

import com.telrator.client.CaSessionPool;

/**
 * Implements the user port on sessions supplied by the pool.
 */
public class CaPooledUserInvoker implements CaUserPort {

    protected CaSessionPool pool;

    public CaPooledUserInvoker(CaSessionPool pool) {
        this.pool = pool;
    }
}
