/*
 * Checks that the private convertDate turns the reader's comma-separated date string into the
 * caller's Date using a 24-hour hour field, with the default zone forced to afternoon.
 */
package com.torvatec.sis.kernel;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;

public class KeyReaderRequestTest {

    @Test
    public void readerDateIsReadOnTheTwentyFourHourClock() throws Exception {
        // In a zone where it is afternoon now, a 12-hour hour field would move 15:30 to 03:30.
        TimeZone before = TimeZone.getDefault();
        int hourUtc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The offset puts local time at 15 o'clock: at 10 UTC it is 15 - 10 = 5, giving GMT+05:00.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 15 - hourUtc)));
        try {
            Date readin = new Date(0);
            KeyReaderRequest request = new KeyReaderRequest(new byte[1], readin, (byte) 0, null, false, null);
            Field dateString = KeyReaderRequest.class.getDeclaredField("dateString");
            dateString.setAccessible(true);
            // Sets the reader's reply text directly, so no reader is needed.
            dateString.set(request, "2026,12,17,15,30,00");
            Method convertDate = KeyReaderRequest.class.getDeclaredMethod("convertDate");
            convertDate.setAccessible(true);
            convertDate.invoke(request);
            // Formatting the updated Date in the same zone must give back the exact input.
            assertEquals("2026,12,17,15,30,00", new SimpleDateFormat("yyyy,MM,dd,HH,mm,ss").format(readin));
        } finally {
            // Later tests see the real default zone again.
            TimeZone.setDefault(before);
        }
    }
}
