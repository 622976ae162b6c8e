/*
 * A checked exception that carries only a message, so callers must catch or declare it.
 */
package com.talnora.core.exception;

public class EfunException extends Exception {

    private static final long serialVersionUID = 1L;

    public EfunException(String message) {
        super(message);
    }
}
