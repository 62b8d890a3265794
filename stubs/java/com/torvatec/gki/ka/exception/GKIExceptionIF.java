// Stand-in for the GKI host's type, which can't be had here: only what this library uses.
package com.torvatec.gki.ka.exception;

import com.torvatec.gki.klib.api.exception.ErrorCategory;

public interface GKIExceptionIF {
    ErrorCategory FATAL = new ErrorCategory("FATAL");
    ErrorCategory REJECT = new ErrorCategory("REJECT");
}
