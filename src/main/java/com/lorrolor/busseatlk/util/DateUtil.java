package com.lorrolor.busseatlk.util;

import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * Now moved by amount of the Calendar field, in epoch milliseconds.
     */
    public static long getDateInMilliSeconds(int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(field, amount);
        return calendar.getTimeInMillis();
    }

    /**
     * The day before the given date, at the same time of day.
     */
    public static Date getYesterday(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, -1);
        return calendar.getTime();
    }
}
