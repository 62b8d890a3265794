/*
 * Signals that a file could not be read and always reports category FATAL with one fixed error
 * code.
 */
package com.torvatec.kr.gki.exception;

import com.torvatec.gki.ka.exception.GKIExceptionIF;
import com.torvatec.gki.klib.api.exception.ErrorCategory;

public class DirectoryAccessException extends KrGkiException {
    private static final long serialVersionUID = 1998610121662221452L;

    public DirectoryAccessException() {
        super("kr.gki.kernel.DirectoryAccessException");
    }
    
    public DirectoryAccessException(final String param) {
        // The parameter is formatted into the message text, while getErrorCode returns the same
        // code for both constructors.
        super("kr.gki.kernel.DirectoryAccessException.param");
        this.addParam(param);
    }

    public String getErrorCode() {
        return "kr.gki.kernel.DirectoryAccessException";
    }

    public ErrorCategory getErrorCategory() {
        return GKIExceptionIF.FATAL;
    }
}
