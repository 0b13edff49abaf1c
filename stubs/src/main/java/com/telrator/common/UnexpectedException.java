/*
 * Stand-in: a small working replacement for the maker's library class
 * com.telrator.common.UnexpectedException.
 */
package com.telrator.common;

/** A state or input the code does not handle. */
public class UnexpectedException extends RuntimeException {

    public UnexpectedException(String message) {
        super(message);
    }
}
