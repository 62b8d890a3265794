package com.torvatec.kr.gki.logging;

import com.torvatec.gki.logging.LogManagerIF;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Hands out commons-logging loggers.
 * Singleton pattern.
 */
public final class LogManager implements LogManagerIF {
    /**
     * Null until the first getInstance call.
     */
    private static LogManager self = null;

    /**
     * Private Constructor (singleton)
     *
     */
    private LogManager() {
        super();
    }

    /**
     * Retrieve a Logger
     *
     * @param origin - origin Class
     *
     * @return Logger instance
     */
    public Log getLogger(Class origin) {
        // Each call goes to LogFactory, so the commons-logging setup decides which logger comes
        // back, not this class.
        return LogFactory.getLog(origin);
    }

    /**
     * Retrieve a Logger
     *
     * @param origin - origin Name
     *
     * @return Logger instance
     */
    public Log getLogger(String origin) {
        return LogFactory.getLog(origin);
    }

    /**
     * Does nothing.
     */
    public void releaseAll() {
    }

    /**
     * returns singleton instance
     *
     * @return Singleton LogManager instance
     */
    public static LogManager getInstance() {
        // Created on the first call; later calls return the same object.
        self = (self == null) ? new LogManager() : self;
        return self;
    }
}
