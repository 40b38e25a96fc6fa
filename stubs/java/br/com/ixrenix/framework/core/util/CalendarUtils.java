// Stand-in for the framework's CalendarUtils, written from this project's callers.
package br.com.ixrenix.framework.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Dates are "dd/MM/yyyy", times "HH:mm". A time of day is a Calendar on 01/01/1970, the date a
 * TIME column reads back as, so times from the database and from the code compare equal.
 */
public class CalendarUtils
{
    public static final String DATE_PATTERN = "dd/MM/yyyy";
    public static final String TIME_PATTERN = "HH:mm";

    /** Today at 00:00. */
    public static Calendar getCalendar()
    {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** The day given as dd/MM/yyyy, at 00:00. */
    public static Calendar getCalendar(String date)
    {
        try
        {
            return parseCalendar(date);
        }
        catch (ParseException e)
        {
            throw new IllegalArgumentException("Data inválida: " + date, e);
        }
    }

    /** The day year/month/day, month counted from 1 (1 = January), at 00:00. */
    public static Calendar getCalendar(int year, int month, int day)
    {
        Calendar c = getCalendar();
        c.set(year, month - 1, day);
        return c;
    }

    /** The current time of day (hours and minutes). */
    public static Calendar getCalendarTime()
    {
        Calendar now = Calendar.getInstance();
        return getCalendarTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
    }

    public static Calendar getCalendarTime(int hour, int minute)
    {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(1970, Calendar.JANUARY, 1, hour, minute, 0);
        return c;
    }

    public static String formatDate(Calendar c)
    {
        return formatDate(DATE_PATTERN, c);
    }

    public static String formatTime(Calendar c)
    {
        return formatDate(TIME_PATTERN, c);
    }

    public static String formatDate(String pattern, Calendar c)
    {
        return c == null ? "" : new SimpleDateFormat(pattern).format(c.getTime());
    }

    public static Calendar parseCalendar(String date) throws ParseException
    {
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN);
        format.setLenient(false);
        Calendar c = getCalendar();
        c.setTime(format.parse(date));
        return c;
    }

    public static Calendar parseTime(String time) throws ParseException
    {
        SimpleDateFormat format = new SimpleDateFormat(TIME_PATTERN);
        format.setLenient(false);
        Calendar parsed = Calendar.getInstance();
        parsed.setTime(format.parse(time));
        return getCalendarTime(parsed.get(Calendar.HOUR_OF_DAY), parsed.get(Calendar.MINUTE));
    }

    /** Minutes from the time of day of a to that of b (negative when b comes first). */
    public static long diffTime(Calendar a, Calendar b)
    {
        return minutesOfDay(b) - minutesOfDay(a);
    }

    private static long minutesOfDay(Calendar c)
    {
        return c.get(Calendar.HOUR_OF_DAY) * 60L + c.get(Calendar.MINUTE);
    }
}
