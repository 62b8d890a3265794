/*
 * Fills a caller-supplied key buffer, either from a binary file (skip mode) or through the native
 * expGetData call in the KeyreaderAccess library, and records an error code. After that, run turns
 * a comma-separated date string into a time written into the caller's Date object. The static
 * running flag is shared by all instances: the constructor sets it to true, and run clears it
 * before converting the date.
 */
package com.torvatec.sis.kernel;

import com.torvatec.kr.gki.keyreader.ReadKeyBin;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class KeyReaderRequest {
    private static Log log = LogFactory.getLog(KeyReaderRequest.class);
    private static boolean running = false;
    private byte[] keydata;
    private Date readin;
    private int error;
    private String dateString;
    private byte timeout;
    private int bytesRead;
    private String keyKeaderpipedllPath;
    private boolean isSkipKeyReader;
    private String skipKeyReaderBinFilePath;

    /**
     * The keydata array and the readin Date are kept by reference, so run fills and updates the
     * caller's own objects instead of copies.
     */
    public KeyReaderRequest(byte[] keydata, Date readin, byte timeout, String keyReaderPipeDLL, boolean skipKeyReader, String skipKeyReaderBinFilePath) {
        this.keydata = keydata;
        this.readin = readin;
        this.timeout = timeout;
        isSkipKeyReader = skipKeyReader;
        this.skipKeyReaderBinFilePath = skipKeyReaderBinFilePath;
        keyKeaderpipedllPath = keyReaderPipeDLL;
        setRunning(true);
    }

    public void run() {
        log.debug("+KeyReaderRequest.run");
        if (isSkipKeyReader) {
            readDataFromFile();
        } else {
            loadLibrary("KeyreaderAccess");
            try {
                log.debug("call native function keyreaderPipeDllPath = " + keyKeaderpipedllPath);
                // If the library could not be loaded, this call throws UnsatisfiedLinkError, which
                // the catch below turns into error 95.
                error = expGetData(keydata, timeout);
                log.debug("native function returns errorcode: " + error);
            } catch (Throwable e) {
                log.error("Error in KeyReaderRequest.run", e);
                error = 95;
            }
        }
        log.debug("dateString: " + dateString);
        log.debug("bytesRead: " + bytesRead);

        // The flag is cleared before convertDate, so isRunning already returns false while the
        // date conversion is still pending.
        setRunning(false);
        convertDate();
        log.debug("-KeyReaderRequest.run");
    }

    /**
     * Tries the system library path first, then falls back to name.dll in the configured
     * directory; if neither loads, it returns without an error.
     */
    private void loadLibrary(String name) {
        log.debug("+KeyReaderRequest.loadLibrary");
        log.debug("lib: " + name);
        try {
            System.loadLibrary(name);
            log.debug(name + ".dll loaded");
        } catch (UnsatisfiedLinkError e) {
            // not on the library path: try the DLL in the configured directory
            File library = null;
            if (keyKeaderpipedllPath != null) {
                library = new File(keyKeaderpipedllPath, name + ".dll");
            }

            if (library != null && library.exists()) {
                System.load(library.getAbsolutePath());
                log.debug(name + ".dll loaded");
            }
        }
        log.debug("-KeyReaderRequest.loadLibrary");
    }

    /**
     * For example, a month field of 1 becomes Calendar.MONTH 0 (January). The calendar starts at
     * the current time, so milliseconds are left unchanged, and by default out-of-range fields
     * roll over. A field count other than six throws IllegalArgumentException, which neither catch
     * handles, so it propagates out of run.
     */
    private void convertDate() {
        log.debug("+KeyReaderRequest.convertDate");
        log.debug("readin: " + readin);
        if (dateString != null) {
            try {
                // An empty string counts as a state error here and is only logged at debug level,
                // unlike a NumberFormatException, which is logged as an error.
                if (dateString.equals("")) {
                    throw new IllegalStateException("KeyReader returns empty datestring");
                }
                String[] dateArray = dateString.split(",");
                if (dateArray.length != 6) {
                    throw new IllegalArgumentException("date from keyreader is no YYYY,MM,DD,hh,mm,ss, is " + dateString);
                }
                if (readin == null) {
                    throw new IllegalStateException("readin - date is not initialisied");
                }
                int[] intDate = new int[6];
                for (int i = 0; i < 6; i++) {
                    intDate[i] = Integer.parseInt(dateArray[i]);
                }
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.YEAR, intDate[0]);
                cal.set(Calendar.MONTH, intDate[1] - 1);
                cal.set(Calendar.DAY_OF_MONTH, intDate[2]);
                cal.set(Calendar.HOUR_OF_DAY, intDate[3]);
                cal.set(Calendar.MINUTE, intDate[4]);
                cal.set(Calendar.SECOND, intDate[5]);
                readin.setTime(cal.getTimeInMillis());
            } catch (IllegalStateException e) {
                log.debug("Error converting date: " + e.getMessage());
                if (log.isDebugEnabled()) {
                    log.debug(e);
                }
            } catch (NumberFormatException e) {
                log.error("Error converting date", e);
            }
        }
        log.debug("-KeyReaderRequest.convertDate");
    }

    /**
     * bytesRead is updated only when readData succeeds. On both success and failure, error ends as
     * 1 and dateString as null, so the following convertDate does nothing.
     */
    private void readDataFromFile() {
        log.debug("+KeyReaderRequest.readDataFromFile");
        ReadKeyBin read = new ReadKeyBin();
        try {
            read.readData(keydata, skipKeyReaderBinFilePath);
            bytesRead = read.getBytesRead();
        } catch (Exception e) {
            log.error("Error reading data from file", e);
        }
        dateString = null;
        error = 1;
        log.debug("-KeyReaderRequest.readDataFromFile");
    }

    /**
     * Fills data within the given timeout and returns an error code, which run stores in error.
     */
    public native int expGetData(byte[] data, byte timeout);

    /**
     * @return the running
     */
    public static boolean isRunning() {
        return running;
    }

    public byte[] getKeydata() {
        return keydata;
    }

    public Date getReadin() {
        return readin;
    }

    public int getError() {
        return error;
    }

    /**
     * @param running the running to set
     */
    public static void setRunning(boolean running) {
        KeyReaderRequest.running = running;
    }

    public int getBytesRead() {
        return bytesRead;
    }

    public void setBytesRead(int bytesRead) {
        this.bytesRead = bytesRead;
    }
}
