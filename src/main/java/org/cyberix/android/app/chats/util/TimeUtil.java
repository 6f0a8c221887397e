/*
 * Formats epoch-millisecond timestamps and audio durations into display strings for chats,
 * messages, files and the call log. The public methods classify a time with the private helpers
 * (today, yesterday, the last seven days, the current year) and choose a SimpleDateFormat pattern
 * or a localized resource string for the first matching case, so the order of the checks decides
 * the result. Each call creates its own formatter, using the default locale and time zone, so no
 * formatter is shared between threads. Callers reach it through the single INSTANCE.
 */
package org.cyberix.android.app.chats.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.DateUtils;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

import org.cyberix.android.app.ip_phone.R;

public final class TimeUtil {
    public static final int $stable = 0;
    public static final TimeUtil INSTANCE = new TimeUtil();

    private TimeUtil() {
    }

    /**
     * Splits a length in seconds into whole minutes and leftover seconds, both truncated: 125.7
     * gives 2 and 5, so "02:05". The %02d pattern only pads, so 6000 seconds gives "100:00".
     */
    public final String getAudioMessageDuration(Double seconds) {
        Object[] formatArgs = new Object[2];
        Integer secondsPart = null;
        formatArgs[0] = seconds != null ? Integer.valueOf((int) (seconds.doubleValue() / 60)) : null;
        if (seconds != null) {
            secondsPart = Integer.valueOf((int) (seconds.doubleValue() % 60));
        }
        formatArgs[1] = secondsPart;
        return String.format("%02d:%02d", Arrays.copyOf(formatArgs, 2));
    }

    @SuppressLint({"SimpleDateFormat"})
    public final String getMessageFullSendDate(long time) {
        return new SimpleDateFormat("dd.MM.yyyy HH:mm").format(Long.valueOf(time)).toString();
    }

    /**
     * MMMM puts the full month name between the dots, in the default locale's language.
     */
    @SuppressLint({"SimpleDateFormat"})
    public final String getMessageSendDate(long time) {
        return new SimpleDateFormat("dd.MMMM.yyyy").format(Long.valueOf(time)).toString();
    }

    /**
     * Today's entries show only the time, entries from the last seven days the short weekday name
     * from pattern E, and older ones day and month without a year.
     */
    @SuppressLint({"SimpleDateFormat"})
    public final String selectionFormatDateForCallLog(long time) {
        String format;
        if (isToDay(time)) {
            String timeOfDay = new SimpleDateFormat("HH:mm").format(Long.valueOf(time));
            Intrinsics.checkNotNull(timeOfDay);
            format = timeOfDay;
        } else if (isThisWeek(time)) {
            String dayOfWeek = new SimpleDateFormat("E").format(Long.valueOf(time));
            Intrinsics.checkNotNull(dayOfWeek);
            format = dayOfWeek;
        } else {
            String dayAndMonth = new SimpleDateFormat("dd.MM").format(Long.valueOf(time));
            Intrinsics.checkNotNull(dayAndMonth);
            format = dayAndMonth;
        }
        return format;
    }

    /**
     * Returns only the 24-hour clock time, dropping the date.
     */
    @SuppressLint({"SimpleDateFormat"})
    public final String setFileSendTime(long time) {
        return new SimpleDateFormat("HH:mm").format(Long.valueOf(time)).toString();
    }

    /**
     * Adding -7 to DAY_OF_WEEK moves the calendar back seven whole days and keeps the current time
     * of day, so the cutoff is a rolling window rather than the start of a calendar week.
     */
    private final long getDateOfDayWeekAgo() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_WEEK, -7);
        return calendar.getTimeInMillis();
    }

    /**
     * Shifts the time forward 24 hours and asks whether that lands on today, so yesterday at 10:00
     * becomes today at 10:00.
     */
    @SuppressLint({"SimpleDateFormat"})
    private final boolean isYesterday(long time) {
        return DateUtils.isToday(time + DateUtils.DAY_IN_MILLIS);
    }

    @SuppressLint({"SimpleDateFormat"})
    private final boolean isToDay(long time) {
        return DateUtils.isToday(time);
    }

    /**
     * Any time after the cutoff counts, including future times; at Wednesday 15:00, last Wednesday
     * at 16:00 is inside but 14:00 is not.
     */
    private final boolean isThisWeek(long time) {
        return getDateOfDayWeekAgo() < time;
    }

    /**
     * Formats both the current time and the given time as a year number and compares them as
     * integers, so the result follows the calendar year in the default time zone.
     */
    @SuppressLint({"SimpleDateFormat"})
    private final boolean isInThisYear(long time) {
        Format yearFormat = new SimpleDateFormat("yyyy");
        String currentYear = yearFormat.format(Long.valueOf(System.currentTimeMillis()));
        Intrinsics.checkNotNullExpressionValue(currentYear, "format(...)");
        int parseInt = Integer.parseInt(currentYear);
        String year = yearFormat.format(Long.valueOf(time));
        Intrinsics.checkNotNullExpressionValue(year, "format(...)");
        return parseInt - Integer.parseInt(year) == 0;
    }

    /**
     * Yesterday's times become the localized yesterday string and today's become HH:mm. Other
     * times this year become day and month name, and older ones add the year.
     */
    @SuppressLint({"SimpleDateFormat"})
    public final String setStringDate(long time, Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (isYesterday(time)) {
            String yesterday = context.getString(R.string.yesterday);
            Intrinsics.checkNotNull(yesterday);
            return yesterday;
        } else if (isToDay(time)) {
            String timeOfDay = new SimpleDateFormat("HH:mm").format(Long.valueOf(time));
            Intrinsics.checkNotNull(timeOfDay);
            return timeOfDay;
        } else if (isYesterday(time)) {
            String dateAndTime = new SimpleDateFormat("dd MMMM HH:mm").format(Long.valueOf(time));
            Intrinsics.checkNotNull(dateAndTime);
            return dateAndTime;
        } else if (isInThisYear(time)) {
            String dayAndMonth = new SimpleDateFormat("dd MMMM").format(Long.valueOf(time));
            Intrinsics.checkNotNull(dayAndMonth);
            return dayAndMonth;
        } else {
            String fullDate = new SimpleDateFormat("dd MMMM yyyy").format(Long.valueOf(time));
            Intrinsics.checkNotNull(fullDate);
            return fullDate;
        }
    }

    /**
     * Same cases as setStringDate with a context, except a time from today yields the localized
     * today string instead of the clock time.
     */
    public final String setStringDateForMessage(long time, Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (isYesterday(time)) {
            String yesterday = context.getString(R.string.yesterday);
            Intrinsics.checkNotNull(yesterday);
            return yesterday;
        } else if (isToDay(time)) {
            String today = context.getString(R.string.today);
            Intrinsics.checkNotNull(today);
            return today;
        } else if (isYesterday(time)) {
            String dateAndTime = new SimpleDateFormat("dd MMMM HH:mm").format(Long.valueOf(time));
            Intrinsics.checkNotNull(dateAndTime);
            return dateAndTime;
        } else if (isInThisYear(time)) {
            String dayAndMonth = new SimpleDateFormat("dd MMMM").format(Long.valueOf(time));
            Intrinsics.checkNotNull(dayAndMonth);
            return dayAndMonth;
        } else {
            String fullDate = new SimpleDateFormat("dd MMMM yyyy").format(Long.valueOf(time));
            Intrinsics.checkNotNull(fullDate);
            return fullDate;
        }
    }

    /**
     * For today and yesterday, joins the day word, the localized preposition and HH:mm, such as
     * the yesterday string, the preposition and 18:05. Older times show only the date, without a
     * time.
     */
    @SuppressLint({"SimpleDateFormat"})
    public final String setStringForDateOfMessageView(long time, Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (isYesterday(time)) {
            return context.getString(R.string.yesterday) + " " + context.getString(R.string.preposition_in) + " " + new SimpleDateFormat("HH:mm").format(Long.valueOf(time));
        } else if (isToDay(time)) {
            return context.getString(R.string.today) + " " + context.getString(R.string.preposition_in) + " " + new SimpleDateFormat("HH:mm").format(Long.valueOf(time));
        } else if (isYesterday(time)) {
            return new SimpleDateFormat("dd MMMM").format(Long.valueOf(time)) + " " + context.getString(R.string.preposition_in) + " " + new SimpleDateFormat("HH:mm").format(Long.valueOf(time));
        } else if (isInThisYear(time)) {
            String dayAndMonth = new SimpleDateFormat("dd MMMM").format(Long.valueOf(time));
            Intrinsics.checkNotNull(dayAndMonth);
            return dayAndMonth;
        } else {
            String fullDate = new SimpleDateFormat("dd MMMM yyyy").format(Long.valueOf(time));
            Intrinsics.checkNotNull(fullDate);
            return fullDate;
        }
    }

    /**
     * Without a context there is no yesterday string. Today shows HH:mm, yesterday shows day,
     * month name and time, and earlier dates fall through to the year-based patterns.
     */
    @SuppressLint({"SimpleDateFormat"})
    public final String setStringDate(long time) {
        if (isToDay(time)) {
            String timeOfDay = new SimpleDateFormat("HH:mm").format(Long.valueOf(time));
            Intrinsics.checkNotNull(timeOfDay);
            return timeOfDay;
        } else if (isYesterday(time)) {
            String dateAndTime = new SimpleDateFormat("dd MMMM HH:mm").format(Long.valueOf(time));
            Intrinsics.checkNotNull(dateAndTime);
            return dateAndTime;
        } else if (isInThisYear(time)) {
            String dayAndMonth = new SimpleDateFormat("dd MMMM").format(Long.valueOf(time));
            Intrinsics.checkNotNull(dayAndMonth);
            return dayAndMonth;
        } else {
            String fullDate = new SimpleDateFormat("dd MMMM yyyy").format(Long.valueOf(time));
            Intrinsics.checkNotNull(fullDate);
            return fullDate;
        }
    }
}
