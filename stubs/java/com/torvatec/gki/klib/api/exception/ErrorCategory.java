// Stand-in for the GKI host's type, which can't be had here: only what this library uses.
package com.torvatec.gki.klib.api.exception;

/**
 * How the GKI host treats an error, named by the constants in GKIExceptionIF.
 */
public final class ErrorCategory {
    private final String name;

    public ErrorCategory(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
