/*
 * Raised when the reader returns code 0, which means no key; it is FATAL and its message key takes
 * no parameters.
 */
package com.torvatec.kr.gki.exception;

import com.torvatec.gki.ka.exception.GKIExceptionIF;
import com.torvatec.gki.klib.api.exception.ErrorCategory;

public class NoKeyException extends KeyReaderException {

    private static final long serialVersionUID = -2599303291533296730L;

    public NoKeyException() {
        super("kr.gki.kernel.NoKeyException");
    }
    
    public String getErrorCode() {
        return "kr.gki.kernel.NoKeyException";
    }

    public ErrorCategory getErrorCategory() {
        return GKIExceptionIF.FATAL;
    }
}
