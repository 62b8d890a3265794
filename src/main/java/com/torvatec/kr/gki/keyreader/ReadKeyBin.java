/*
 * Reads a whole file into a caller-supplied byte array and records how many bytes were copied. Any
 * failure while opening, reading or copying is logged and turned into a DirectoryAccessException
 * without a parameter.
 */
package com.torvatec.kr.gki.keyreader;

import com.torvatec.kr.gki.exception.DirectoryAccessException;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ReadKeyBin {

    private static Log log = LogFactory.getLog(ReadKeyBin.class);
    private int bytesRead;

    public void readData(byte[] keydata, String filename) throws DirectoryAccessException {

        log.debug("+ReadKeyBin.readData" + filename);

        final File file = new File(filename);
        // A missing file is only logged here; opening the FileInputStream below then fails, and
        // the error surfaces as DirectoryAccessException.
        if (!file.exists()) {
            log.info(".readFile - file " + filename + " not exists");
        }

        // Reset first so that a failed open or read leaves 0; if the copy fails, bytesRead already
        // holds the file size.
        bytesRead = 0;

        InputStream in = null;
        ByteArrayOutputStream out = null;
        try {
            in = new BufferedInputStream(new FileInputStream(filename));
            out = new ByteArrayOutputStream();

            int by = -1;

            while ((by = in.read()) != -1) {
                out.write(by);
            }

            out.flush();

            bytesRead = out.size();
            log.debug("readData -> bytes read: " + bytesRead);
            // keydata must hold at least bytesRead bytes: copying a 300-byte file into a 256-byte
            // array throws ArrayIndexOutOfBoundsException, which is caught below.
            System.arraycopy(out.toByteArray(), 0, keydata, 0, bytesRead);

            log.debug("-ReadKeyBin.readData");

        } catch (Exception e) {
            log.info("File input error", e);
            throw new DirectoryAccessException();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
        }
    }

    public int getBytesRead() {
        return this.bytesRead;
    }

    public void setBytesRead(int bytesRead) {
        this.bytesRead = bytesRead;
    }

}
