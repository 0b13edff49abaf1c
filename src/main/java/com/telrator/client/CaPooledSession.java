package com.telrator.client;

import com.telrator.client.internal.CaSessionConfig;

/**
 * A session of a CaSessionPool. A shared session uses the pool's shared config and its token,
 * beginning the server session when there is none yet. An unshared session copies the config and
 * begins a server session of its own.
 */
public class CaPooledSession extends CaSession {

    public CaPooledSession(CaSessionPool pool, boolean isSharedSession, String parentSessionId) throws Exception {
        super(isSharedSession ? pool.getSharedSessionConfig() : new CaSessionConfig(pool.getSharedSessionConfig()));
        if (isSharedSession) {
            synchronized (config) {
                if (config.getSessionToken() == null) {
                    sessionToken = getSessionPort().beginSession(config.getTimeout(), null, parentSessionId).getSessionToken();
                    pool.setSharedSessionToken(sessionToken);
                }
                sessionToken = config.getSessionToken();
            }
        } else {
            config.setSessionToken(null);
            sessionToken = getSessionPort().beginSession(config.getTimeout(), null, parentSessionId).getSessionToken();
            config.setSessionToken(sessionToken);
        }
    }
}
