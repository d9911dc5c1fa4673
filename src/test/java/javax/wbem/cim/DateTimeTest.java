/*
 * Unit tests for CIMDateTime. They check parsing and printing of the absolute form, which ends in
 * a signed offset in minutes, and of the interval form, which ends in ":000", along with field
 * range checks on intervals. Further tests cover ordering and equality within each kind,
 * conversion to Calendar, and formatting from a Date in the JVM default time zone. The last test
 * changes the default zone and restores it in finally, so later tests see the zone they started
 * with.
 */
package javax.wbem.cim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.Set;
import java.util.TimeZone;

import org.junit.Test;

public class DateTimeTest {

    @Test
    public void absoluteAndIntervalStrings() {
        // Digits are date and time to seconds, six fraction digits, then an offset in minutes:
        // "+060" is one hour east of UTC; the string prints back unchanged.
        CIMDateTime date = CIMDateTime.valueOf("20260101120000.000000+060");
        assertFalse(date.isInterval());
        assertEquals("20260101120000.000000+060", date.toString());
        // Interval of 2 days, 03:04:05 and 6 microseconds; it has no calendar time, so getCalendar
        // rejects it.
        CIMDateTime interval = new CIMDateTime("00000002030405.000006:000");
        assertTrue(interval.isInterval());
        assertThrows(IllegalArgumentException.class, interval::getCalendar);
        assertThrows(IllegalArgumentException.class, () -> new CIMDateTime("2026"));
        assertThrows(IllegalArgumentException.class, () -> new CIMDateTime("20260101120000-000000+060"));
    }

    @Test
    public void invalidIntervals() {
        // Rejected in turn: hour 24, minute 60, second 60, a ":001" suffix, and a non-digit in the
        // day count.
        for (String bad : new String[] {"00000001240000.000000:000", "00000001006000.000000:000",
                                        "00000001000060.000000:000", "00000001000000.000000:001",
                                        "0000000x000000.000000:000"}) {
            assertThrows(IllegalArgumentException.class, () -> new CIMDateTime(bad));
        }
    }

    @Test
    public void comparesInstantsAndIntervals() {
        CIMDateTime noonPlusOne = new CIMDateTime("20260101120000.000000+060");
        CIMDateTime elevenThirtyUtc = new CIMDateTime("20260101113000.000000+000");
        // Noon at +060 is 11:00 UTC, earlier than 11:30 UTC; 07:00 at -300 is 12:00 UTC, so it
        // comes after.
        assertTrue(noonPlusOne.before(elevenThirtyUtc));
        assertTrue(elevenThirtyUtc.after(noonPlusOne));
        assertTrue(new CIMDateTime("20260101070000.000000-300").after(elevenThirtyUtc));
        CIMDateTime day = new CIMDateTime("00000001000000.000000:000");
        CIMDateTime hour = new CIMDateTime("00000000010000.000000:000");
        // Intervals compare by length; comparing an interval with an absolute time throws instead
        // of ordering them.
        assertTrue(day.after(hour));
        assertTrue(hour.before(day));
        assertEquals(day, new CIMDateTime("00000001000000.000000:000"));
        // Set.of(...).contains needs equal intervals to have equal hash codes as well as equals.
        assertTrue(Set.of(day).contains(new CIMDateTime("00000001000000.000000:000")));
        assertFalse(day.equals(hour));
        assertFalse(day.equals("00000001000000.000000:000"));
        assertThrows(IllegalArgumentException.class, () -> day.after(noonPlusOne));
        assertThrows(IllegalArgumentException.class, () -> noonPlusOne.before(day));
        assertFalse(day.equals(noonPlusOne));
    }

    @Test
    public void calendarReadsMillisecondsAndTheStringsOffset() {
        // Date.UTC counts years from 1900 and months from 0; 12:00 at +060 is 11:00 UTC, and of
        // the fraction 123456 only 123 milliseconds survive, while 12:00 at -300 is 17:00 UTC.
        assertEquals(Date.UTC(126, 0, 1, 11, 0, 0) + 123,
            new CIMDateTime("20260101120000.123456+060").getCalendar().getTimeInMillis());
        assertEquals(Date.UTC(126, 0, 1, 17, 0, 0),
            new CIMDateTime("20260101120000.000000-300").getCalendar().getTimeInMillis());
    }

    @Test
    public void formatsTheOffsetInForceAndRoundTrips() {
        TimeZone saved = TimeZone.getDefault();
        try {
            // Berlin's summer offset is +120, so 10:00 UTC prints as 12:00 and 456 ms as 456000
            // microseconds; its winter offset +060 gives 11:00, and New York's summer -240 gives
            // 06:00.
            TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
            Date summer = new Date(Date.UTC(126, 6, 1, 10, 0, 0) + 456);
            CIMDateTime dt = new CIMDateTime(summer);
            assertEquals("20260701120000.456000+120", dt.toString());
            assertEquals(summer.getTime(), dt.getCalendar().getTimeInMillis());
            Date winter = new Date(Date.UTC(126, 0, 1, 10, 0, 0));
            assertEquals("20260101110000.000000+060", new CIMDateTime(winter).toString());
            TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
            assertEquals("20260701060000.456000-240", new CIMDateTime(summer).toString());
        } finally {
            TimeZone.setDefault(saved);
        }
    }
}
