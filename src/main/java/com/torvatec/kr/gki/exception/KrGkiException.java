/*
 * Base exception that stores a message key instead of text and resolves it through Messages on
 * demand, filling in any parameters that subclasses add with MessageFormat. The superclass message
 * is an empty string, so getMessage carries neither key nor text; readable text comes only from
 * getFormatedMessage, and subclasses override getErrorCode and getErrorCategory.
 */
package com.torvatec.kr.gki.exception;

import com.torvatec.gki.ka.exception.GKIExceptionIF;
import com.torvatec.gki.klib.api.exception.ErrorCategory;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class KrGkiException extends Exception {
    private static final long serialVersionUID = -142916281307092024L;
    private static Log log = LogFactory.getLog(KrGkiException.class);

    private String msg;
    /**
     * Created on the first addParam call; null means no parameters were added.
     */
    private List params;

    public KrGkiException(String msg) {
        super("");
        this.msg = msg;
    }

    public KrGkiException(String msg, Throwable e) {
        super("", e);
        this.msg = msg;
    }

    public String getErrorCode() {
        return "kr.gki.service.KrGkiException";
    }
    

    public String getFormatedMessage() {
        log.debug("+KrGkiException.getFormatedMessage");
        if (params != null && params.size() > 0) {
            // Parameters fill placeholders by position: the first value added replaces {0}, the
            // second {1}.
            return MessageFormat.format(Messages.getInstance().getString(msg), params.toArray());
        }
        // Without parameters the text is returned as is, so apostrophes and braces in it are not
        // treated as MessageFormat syntax.
        return Messages.getInstance().getString(msg);
    }

    public ErrorCategory getErrorCategory() {
        return GKIExceptionIF.FATAL;
    }

    public void addParam(String param) {
        if (params == null)
            params = new ArrayList();
        params.add(param);
    }
}
