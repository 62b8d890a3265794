/*
 * Turns a reader error number into a FATAL exception; exceptionFactory uses it for codes 90 to 98,
 * and the number is kept as a message parameter.
 */
package com.torvatec.kr.gki.exception;

import com.torvatec.gki.ka.exception.GKIExceptionIF;
import com.torvatec.gki.klib.api.exception.ErrorCategory;

public class KeyReaderAccessDLLException extends KeyReaderException {
    private static final long serialVersionUID = -8707558971854370964L;
    
    public KeyReaderAccessDLLException(final int errorNumber) {
        super("kr.gki.kernel.KeyReaderAccessDLLException");
        // Adding an empty string turns the int into text, e.g. 93 becomes "93", because parameters
        // are stored as strings.
        super.addParam(errorNumber + "");
    }
    
    public String getErrorCode() {
        return "kr.gki.kernel.KeyReaderAccessDLLException";
    }

    public ErrorCategory getErrorCategory() {
        return GKIExceptionIF.FATAL;
    }
}
