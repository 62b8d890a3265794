// Example: does the GKI host's part and reads one key, from the reader whose pipe directory is
// the first argument or, in skip mode, from the bin file given as the second.
import com.torvatec.gki.logging.LogManagerIF;
import com.torvatec.kr.gki.exception.KrGkiException;
import com.torvatec.kr.gki.keyreader.KeyReaderAccess;
import com.torvatec.kr.gki.logging.LogManager;

import java.util.Date;

import org.apache.commons.logging.Log;

public class ReadKey {

    public static void main(String[] args) {
        if (args.length == 0) {
            System.out.println("usage: ReadKey <reader pipe directory> [key bin file]");
            System.exit(2);
        }
        LogManagerIF logManager = LogManager.getInstance();
        Log log = logManager.getLogger(ReadKey.class);
        log.debug("+ReadKey.main");
        byte[] keydata = new byte[256];
        Date readin = new Date();
        KeyReaderAccess access = new KeyReaderAccess();
        try {
            boolean isSkipKeyReader = args.length > 1;
            access.retrieveKeydata(keydata, readin, 3, args[0], isSkipKeyReader, isSkipKeyReader ? args[1] : null);
        } catch (KrGkiException e) {
            System.out.println("error " + e.getErrorCode() + " (" + e.getErrorCategory() + "): "
                + e.getFormatedMessage());
            System.exit(1);
        }
        StringBuffer hex = new StringBuffer();
        for (int i = 0; i < access.getBytesRead(); i++) {
            hex.append(String.format("%02x", keydata[i] & 0xff));
        }
        System.out.println("bytes read: " + access.getBytesRead());
        System.out.println("key: " + hex);
        System.out.println("readin: " + readin);
        log.debug("-ReadKey.main");
    }
}
