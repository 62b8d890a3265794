/*
 * Common base for reader failures; it forwards the message key and inherits the base error code
 * and FATAL category.
 */
package com.torvatec.kr.gki.exception;

public class KeyReaderException extends KrGkiException {
    private static final long serialVersionUID = -8935041161847236983L;

    public KeyReaderException(String msg) {
        super(msg);
    }
}
