/*
 * Parses date-time text in two fixed patterns, with or without seconds, through one shared parse
 * helper that builds a new SimpleDateFormat on each call.
 */
package com.altafen.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期解析
 */
public class DateUtil {

    /** "yyyy-MM-dd HH:mm:ss" */
    public static Date getDateTimeFormat(String time) {
        return parse("yyyy-MM-dd HH:mm:ss", time);
    }

    /** "yyyy-MM-dd HH:mm" */
    public static Date getDateTimeFormat1(String time) {
        return parse("yyyy-MM-dd HH:mm", time);
    }

    private static Date parse(String pattern, String time) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            // Text that does not match becomes an unchecked IllegalArgumentException, so callers
            // need no try block.
            throw new IllegalArgumentException("bad time: " + time, e);
        }
    }
}
