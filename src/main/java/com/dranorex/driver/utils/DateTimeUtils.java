package com.dranorex.driver.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Dates and durations as shown on the screens. The server sends times as epoch seconds, the
 * device's own clock gives epoch milliseconds.
 */
public class DateTimeUtils {

    /**
     * A time below this is read as seconds, from it on as milliseconds: 10^11 seconds is the
     * year 5138, 10^11 milliseconds is March 1973.
     */
    private static final long SECONDS_LIMIT = 100000000000L;

    /**
     * @param time   epoch seconds (server) or epoch milliseconds (device clock)
     * @param format a SimpleDateFormat pattern, e.g. "hh:mm aa"
     */
    public static String getDateToShow(long time, String format) {
        long millis = time < SECONDS_LIMIT ? TimeUnit.SECONDS.toMillis(time) : time;
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * @param time the time as text, e.g. "1546300800"
     */
    public static String getDateToShow(String time, String format) {
        return getDateToShow(Long.parseLong(time), format);
    }

    public static String secondsToFormat(long seconds, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(TimeUnit.SECONDS.toMillis(seconds)));
    }

    /**
     * @return the time between two epoch-second times, e.g. "1 hr 5 min" or "12 min"
     */
    public static String getDifferenceTwoDates(long startSeconds, long endSeconds) {
        return getDifferenceTwoDatesFromSeconds(endSeconds - startSeconds);
    }

    /**
     * @return the whole minutes in seconds, e.g. "8" for 510
     */
    public static String getDifferenceTwoDates(long seconds) {
        return String.valueOf(TimeUnit.SECONDS.toMinutes(seconds));
    }

    /**
     * @param format a pattern taking minutes then seconds, e.g. "%02d:%02d"
     * @return e.g. "00:18" for 18000 ms
     */
    public static String getDifferenceTwoDates(String format, long millis) {
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(minutes);
        return String.format(Locale.getDefault(), format, minutes, seconds);
    }

    /**
     * @return the duration, e.g. "1 hr 5 min" for 3900 or "12 min" for 720
     */
    public static String getDifferenceTwoDatesFromSeconds(long seconds) {
        long hours = TimeUnit.SECONDS.toHours(seconds);
        long minutes = TimeUnit.SECONDS.toMinutes(seconds) - TimeUnit.HOURS.toMinutes(hours);
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d hr %d min", hours, minutes);
        }
        return String.format(Locale.getDefault(), "%d min", minutes);
    }

    /**
     * @return the instant at which UTC shows the same date and clock time as the device shows
     * for millis, in milliseconds
     */
    public static long convertLocalTimeToUtcTime(long millis) {
        return millis + TimeZone.getDefault().getOffset(millis);
    }
}
