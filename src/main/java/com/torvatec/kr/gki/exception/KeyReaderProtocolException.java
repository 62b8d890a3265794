/*
 * Wraps a reader error number, which exceptionFactory supplies for codes -13 to -7, as a FATAL
 * exception whose message is formatted with that number.
 */
package com.torvatec.kr.gki.exception;

import com.torvatec.gki.ka.exception.GKIExceptionIF;
import com.torvatec.gki.klib.api.exception.ErrorCategory;

public class KeyReaderProtocolException extends KeyReaderException {
    private static final long serialVersionUID = -8707558971854370964L;

    public KeyReaderProtocolException(final int errorNumber) {
        super("kr.gki.kernel.KeyReaderProtocolException");
        // The int becomes a string parameter, e.g. -9 gives "-9".
        super.addParam(errorNumber + "");
    }
    
    public String getErrorCode() {
        return "kr.gki.kernel.KeyReaderProtocolException";
    }

    public ErrorCategory getErrorCategory() {
        return GKIExceptionIF.FATAL;
    }
}
