/*
 * Runs one key-read request through a KeyReaderRequest built from the caller's buffer and
 * settings, and converts the reader's integer result code into a typed exception. retrieveKeydata
 * stores the request's byte count in bytesRead before it throws, so getBytesRead is meaningful
 * even after a failed read. Codes outside the mapped ranges, other than 99, count as success.
 */
package com.torvatec.kr.gki.keyreader;

import com.torvatec.kr.gki.exception.KeyReaderAccessDLLException;
import com.torvatec.kr.gki.exception.KeyReaderCommunicationException;
import com.torvatec.kr.gki.exception.KeyReaderException;
import com.torvatec.kr.gki.exception.KeyReaderProtocolException;
import com.torvatec.kr.gki.exception.NoKeyException;
import com.torvatec.kr.gki.exception.TimeoutException;
import com.torvatec.sis.kernel.KeyReaderRequest;

import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class KeyReaderAccess {

    private static Log log = LogFactory.getLog(KeyReaderAccess.class);
    /**
     * Byte count from the most recent request; each retrieveKeydata call overwrites it.
     */
    private int bytesRead;

    public int getBytesRead() {
        return bytesRead;
    }

    public void setBytesRead(int bytesRead) {
        this.bytesRead = bytesRead;
    }

    /**
     * Maps a reader error code to an exception: 0 means no key, -1..-6 communication, -7..-13
     * protocol, and 90..98 DLL. Any other code gives null: retrieveKeydata then throws
     * TimeoutException for 99 and returns normally for the rest.
     */
    private KeyReaderException exceptionFactory(int code) {
        KeyReaderException e = null;
        log.debug("+KeyReaderAccess.exceptionFactory");
        log.debug("errorCode:" + code);

        if (code == 0)
        {
            e = new NoKeyException();
        }
        else if (-6 <= code && code <= -1)
        {
            e = new KeyReaderCommunicationException(code);
        } 
        else if (-13 <= code && code <= -7)
        {
            e = new KeyReaderProtocolException(code);
        } 
        else if (90 <= code && code <= 98)
        {
            e = new KeyReaderAccessDLLException(code);
        }

        if (e != null)
            log.debug("-KeyreaderAccess.exceptionFactory: " + e.getClass().getName());
        else
            log.debug("-KeyreaderAccess.exceptionFactory: no Exception was found");
        return e;
    }

    public void retrieveKeydata(byte[] keydata,
                                Date readin,
                                int timeout,
                                String keyReaderPipeDLL,
                                boolean isSkipKeyReader,
                                String skipKeyReaderBinFile)
                                    throws KeyReaderException, TimeoutException {
        log.debug("+KeyReaderAccess.retrieveKeydata");

        // The timeout is narrowed to a byte, so values above 127 wrap around: 200 becomes -56.
        final KeyReaderRequest keyRequest =
            new KeyReaderRequest(keydata,
                                 readin,
                                 (byte) timeout,
                                 keyReaderPipeDLL,
                                 isSkipKeyReader,
                                 skipKeyReaderBinFile);
        keyRequest.run();

        KeyReaderException ex;
        log.debug("ErrorCode: " + keyRequest.getError());
        // A code in a mapped range always produces an exception here, so the later check for 99
        // only runs for codes that map to null.
        ex = exceptionFactory(keyRequest.getError());

        bytesRead = keyRequest.getBytesRead();
        // Example: code -4 throws KeyReaderCommunicationException; 99 maps to null and reaches the
        // timeout branch; 5 also maps to null and returns normally.
        if (ex != null) {
            throw ex;
        }
        else if (keyRequest.getError() == 99) { // KBL hat timeout gemeldet
            throw new TimeoutException();
        }

        log.debug("-KeyReaderAccess.retrieveKeydata");
    }
}
