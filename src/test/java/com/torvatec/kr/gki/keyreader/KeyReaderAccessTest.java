/*
 * Drives retrieveKeydata as the GKI host calls it. In reader mode the key comes from key.bin in
 * the pipe directory, and the read time is written into the caller's Date. In skip mode the key
 * comes from the given bin file, and the Date is left alone. Reader failures are checked by
 * exception type. The private exceptionFactory is reached by reflection to test how it maps codes.
 * ReadKeyBin is tested directly with bin files it cannot load.
 */
package com.torvatec.kr.gki.keyreader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.torvatec.gki.ka.exception.GKIExceptionIF;
import com.torvatec.kr.gki.exception.DirectoryAccessException;
import com.torvatec.kr.gki.exception.KeyReaderAccessDLLException;
import com.torvatec.kr.gki.exception.KeyReaderCommunicationException;
import com.torvatec.kr.gki.exception.KeyReaderProtocolException;
import com.torvatec.kr.gki.exception.KrGkiException;
import com.torvatec.kr.gki.exception.NoKeyException;
import com.torvatec.kr.gki.exception.TimeoutException;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Reads through retrieveKeydata as the GKI host calls it, with the stand-in reader library,
 * whose key is the file key.bin in the pipe directory.
 */
public class KeyReaderAccessTest {

    /**
     * Ten bytes fit the 32-byte buffers but overflow the 9-byte buffers used to force size errors.
     */
    private static final byte[] KEY = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readsTheKeyInTheReader() throws Exception {
        Files.write(new File(folder.getRoot(), "key.bin").toPath(), KEY);
        byte[] keydata = new byte[32];
        // Starts at the epoch, so any change made by the read can be told apart.
        Date readin = new Date(0);
        KeyReaderAccess access = new KeyReaderAccess();
        access.retrieveKeydata(keydata, readin, 1, folder.getRoot().getPath(), false, null);
        assertArrayEquals(KEY, Arrays.copyOf(keydata, 10));
        assertEquals(10, access.getBytesRead());
        assertTrue(readin.toString(), Math.abs(readin.getTime() - System.currentTimeMillis()) < 5000);
    }

    @Test
    public void readsTheBinFileInSkipMode() throws Exception {
        File bin = folder.newFile("skip.bin");
        Files.write(bin.toPath(), KEY);
        byte[] keydata = new byte[32];
        Date readin = new Date(0);
        KeyReaderAccess access = new KeyReaderAccess();
        access.retrieveKeydata(keydata, readin, 1, null, true, bin.getPath());
        assertArrayEquals(KEY, Arrays.copyOf(keydata, 10));
        assertEquals(10, access.getBytesRead());
        // Skip mode does not touch the read time, so it is still the epoch.
        assertEquals(0, readin.getTime());
    }

    @Test
    public void readerFailuresBecomeTheirExceptions() throws Exception {
        // The cases build on each other: no key.bin gives a timeout, an empty key.bin gives no
        // key, and the ten-byte key in a 9-byte buffer gives a protocol error.
        String empty = folder.newFolder("empty").getPath();
        assertEquals(TimeoutException.class, failure(32, empty).getClass());
        folder.newFile("empty/key.bin");
        assertEquals(NoKeyException.class, failure(32, empty).getClass());
        Files.write(new File(folder.getRoot(), "key.bin").toPath(), KEY);
        assertEquals(KeyReaderProtocolException.class, failure(9, folder.getRoot().getPath()).getClass());
        // With no pipe directory the connection fails, and the error carries the REJECT category
        // rather than FATAL.
        KrGkiException noDirectory = failure(32, null);
        assertEquals(KeyReaderCommunicationException.class, noDirectory.getClass());
        assertEquals(GKIExceptionIF.REJECT, noDirectory.getErrorCategory());
    }

    private KrGkiException failure(int size, String directory) {
        try {
            new KeyReaderAccess().retrieveKeydata(new byte[size], new Date(), 1, directory, false, null);
        } catch (KrGkiException e) {
            return e;
        }
        fail("no exception from reader directory " + directory);
        // Never reached, since fail throws; the return only satisfies the compiler.
        return null;
    }

    @Test
    public void errorCodesMapToTheirExceptions() throws Exception {
        Method factory = KeyReaderAccess.class.getDeclaredMethod("exceptionFactory", int.class);
        factory.setAccessible(true);
        // The codes -1/-6, -7/-13 and 90/98 map to their exception types and 0 maps to
        // NoKeyException. The neighbouring codes 99, 1, -14, 89 and 100 yield null, meaning no
        // exception.
        int[] codes = {0, -1, -6, -7, -13, 90, 98, 99, 1, -14, 89, 100};
        Class[] expected = {NoKeyException.class, KeyReaderCommunicationException.class,
            KeyReaderCommunicationException.class, KeyReaderProtocolException.class,
            KeyReaderProtocolException.class, KeyReaderAccessDLLException.class,
            KeyReaderAccessDLLException.class, null, null, null, null, null};
        for (int i = 0; i < codes.length; i++) {
            Object e = factory.invoke(new KeyReaderAccess(), codes[i]);
            assertEquals("code " + codes[i], expected[i], e == null ? null : e.getClass());
        }
    }

    @Test
    public void binFileThatIsMissingOrTooLargeIsADirectoryAccessError() throws Exception {
        File bin = folder.newFile("key10.bin");
        Files.write(bin.toPath(), KEY);
        // A missing file and a file larger than the 9-byte buffer must both raise
        // DirectoryAccessException.
        String[] files = {new File(folder.getRoot(), "missing.bin").getPath(), bin.getPath()};
        for (int i = 0; i < files.length; i++) {
            try {
                new ReadKeyBin().readData(new byte[9], files[i]);
                fail("read " + files[i]);
            } catch (DirectoryAccessException e) {
            }
        }
    }
}
