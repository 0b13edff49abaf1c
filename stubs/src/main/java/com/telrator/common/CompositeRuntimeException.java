/*
 * Stand-in: a small working replacement for the maker's library class
 * com.telrator.common.CompositeRuntimeException.
 */
package com.telrator.common;

/** Carries a (usually checked) exception as an unchecked one. */
public class CompositeRuntimeException extends RuntimeException {

    public CompositeRuntimeException(Throwable cause) {
        super(cause);
    }
}
