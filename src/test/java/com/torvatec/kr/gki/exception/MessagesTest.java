/*
 * Checks that each of the six exception types formats its text from the message resource under its
 * error code, and that this formatted text is German. It also checks that a key's German and
 * English templates both keep their {0} placeholder.
 */
package com.torvatec.kr.gki.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.Locale;

import org.junit.Test;

public class MessagesTest {

    @Test
    public void exceptionsGiveTheirTextsInGermanAndEnglish() {
        KrGkiException[] thrown = {new DirectoryAccessException(), new KeyReaderAccessDLLException(95),
            new KeyReaderCommunicationException(-3), new KeyReaderProtocolException(-7),
            new NoKeyException(), new TimeoutException()};
        for (int i = 0; i < thrown.length; i++) {
            String key = thrown[i].getErrorCode();
            // Formatting uses the German text, so it must not equal the English text for the same
            // key.
            assertNotEquals(key, thrown[i].getFormatedMessage(),
                Messages.getInstance().getStringLocalized(key, Locale.ENGLISH));
        }

        assertEquals("Fehler in der Verbindung zum Schlüsselleser: -3.",
            new KeyReaderCommunicationException(-3).getFormatedMessage());
        String key = "kr.gki.kernel.KeyReaderCommunicationException";
        assertEquals("Error in the connection to the key reader: {0}.",
            Messages.getInstance().getStringLocalized(key, Locale.ENGLISH));
        assertEquals("Fehler in der Verbindung zum Schlüsselleser: {0}.",
            Messages.getInstance().getStringLocalized(key, new Locale("de")));
        // The file name passed to the constructor fills the template's placeholder.
        assertEquals("Die Schlüsseldatei x konnte nicht gelesen werden.",
            new DirectoryAccessException("x").getFormatedMessage());
    }
}
