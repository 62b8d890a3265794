/*
 * Wraps a reader error number, which exceptionFactory supplies for codes -6 to -1, and reports
 * category REJECT, unlike the other exceptions here, which report FATAL.
 */
package com.torvatec.kr.gki.exception;

import com.torvatec.gki.ka.exception.GKIExceptionIF;
import com.torvatec.gki.klib.api.exception.ErrorCategory;

public class KeyReaderCommunicationException extends KeyReaderException {
    private static final long serialVersionUID = -2381060492326391427L;

    public KeyReaderCommunicationException(final int errorNumber) {
        super("kr.gki.kernel.KeyReaderCommunicationException");
        // The negative code is stored as text, e.g. -3 becomes the parameter "-3".
        super.addParam(errorNumber + "");
    }
    
    public String getErrorCode() {
        return "kr.gki.kernel.KeyReaderCommunicationException";
    }

    public ErrorCategory getErrorCategory() {
        return GKIExceptionIF.REJECT;
    }
}
