package com.telrator.client;

/**
 * A request or data object that breaks its schema's rules, found before anything is sent.
 */
public class CaValidationException extends CaException {

    public CaValidationException(String message) {
        super(message);
    }
}
