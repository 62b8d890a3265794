/*
 * Raised when the reader returns code 99; it extends KrGkiException directly rather than
 * KeyReaderException, which is why retrieveKeydata declares it separately.
 */
package com.torvatec.kr.gki.exception;

import com.torvatec.gki.ka.exception.GKIExceptionIF;
import com.torvatec.gki.klib.api.exception.ErrorCategory;

public class TimeoutException extends KrGkiException {
    private static final long serialVersionUID = -958922425735064918L;
    
    public TimeoutException() {
        super("kr.gki.kernel.TimeoutException");
    }
    
    public String getErrorCode() {
        return "kr.gki.kernel.TimeoutException";
    }

    public ErrorCategory getErrorCategory() {
        return GKIExceptionIF.FATAL;
    }
}
