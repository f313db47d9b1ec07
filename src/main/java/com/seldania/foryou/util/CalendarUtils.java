/*
 * Converts between a Date and yyyy-MM-dd text. Each call creates its own SimpleDateFormat, so no
 * formatter state is shared between threads.
 */
package com.seldania.foryou.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 生日文字与日期的转换，getCalendar 读回 getTime 写出的文字
 */
public class CalendarUtils {
    private static final String PATTERN = "yyyy-MM-dd";

    public static String getTime(Date date) {
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(date);
    }

    /**
     * 无法解析的文字返回今天
     */
    public static Calendar getCalendar(String time) {
        Calendar calendar = Calendar.getInstance();
        try {
            // Parsing is lenient, so an out-of-range month or day rolls over into the next month
            // or year instead of failing. A null time is not caught here.
            calendar.setTime(new SimpleDateFormat(PATTERN, Locale.CHINA).parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }
}
