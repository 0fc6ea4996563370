/* Stand-in for the stack's DateTime: a UTC time in 100 ns ticks since 1601-01-01. */
package org.opcfoundation.ua.builtintypes;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DateTime implements Comparable<DateTime> {

    /** Ticks between 1601-01-01 and 1970-01-01. */
    private static final long EPOCH_OFFSET = 116444736000000000L;
    private static final String FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    private static final String PARSE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static final DateTime MIN_VALUE = new DateTime(0L);

    private final long value;

    public DateTime() {
        this(System.currentTimeMillis() * 10000 + EPOCH_OFFSET);
    }

    public DateTime(long value) {
        this.value = value;
    }

    public DateTime(Calendar calendar) {
        this(calendar.getTimeInMillis() * 10000 + EPOCH_OFFSET);
    }

    public static DateTime currentTime() {
        return new DateTime();
    }

    public static DateTime fromMillis(long millis) {
        return new DateTime(millis * 10000 + EPOCH_OFFSET);
    }

    /** Parses, as UTC, the text toString writes or yyyy-MM-dd HH:mm:ss; other text is refused. */
    public static DateTime parseDateTime(String s) throws ParseException {
        try {
            return fromMillis(format(FORMAT).parse(s).getTime());
        } catch (ParseException e) {
            return fromMillis(format(PARSE_FORMAT).parse(s).getTime());
        }
    }

    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f;
    }

    public long getValue() {
        return value;
    }

    public long getTimeInMillis() {
        return (value - EPOCH_OFFSET) / 10000;
    }

    public GregorianCalendar getUtcCalendar() {
        GregorianCalendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis(getTimeInMillis());
        return c;
    }

    public int compareTo(DateTime o) {
        return Long.compare(value, o.value);
    }

    public boolean equals(Object o) {
        return o instanceof DateTime && ((DateTime) o).value == value;
    }

    public int hashCode() {
        return Long.hashCode(value);
    }

    public String toString() {
        return format(FORMAT).format(new java.util.Date(getTimeInMillis()));
    }
}
