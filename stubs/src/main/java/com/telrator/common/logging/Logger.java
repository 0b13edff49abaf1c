/*
 * Stand-in: a small working replacement for the maker's library class
 * com.telrator.common.logging.Logger.
 */
package com.telrator.common.logging;

import java.util.logging.Level;

/** A named logger handed on to java.util.logging (debug is FINE). */
public class Logger {
    private final java.util.logging.Logger delegate;

    private Logger(java.util.logging.Logger delegate) {
        this.delegate = delegate;
    }

    public static Logger getLogger(Class<?> type) {
        return new Logger(java.util.logging.Logger.getLogger(type.getName()));
    }

    public boolean isDebug() {
        return delegate.isLoggable(Level.FINE);
    }

    public void debug(String message) {
        delegate.fine(message);
    }

    public void info(String message, Throwable error) {
        delegate.log(Level.INFO, message, error);
    }
}
