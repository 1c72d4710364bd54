/*
 * Checks input strings against fixed whole-string patterns for email, mobile number, nickname and
 * plain letters-or-digits; null always fails.
 */
package com.altafen.utils;

import java.util.regex.Pattern;

/**
 * 输入格式校验
 */
public class ValidateUtil {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    /**
     * The number has eleven digits: 1, then a digit from 3 to 9, then nine more.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** 昵称：汉字、字母、数字、下划线，2-20 位 */
    private static final Pattern NICKNAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9_]{2,20}$");
    private static final Pattern NUMBER_OR_LETTER = Pattern.compile("^[A-Za-z0-9]+$");

    public static boolean isEmail(String s) {
        return s != null && EMAIL.matcher(s).matches();
    }

    public static boolean isMobile(String s) {
        return s != null && MOBILE.matcher(s).matches();
    }

    public static boolean isNickname(String s) {
        return s != null && NICKNAME.matcher(s).matches();
    }

    public static boolean isNumberOrLetter(String s) {
        return s != null && NUMBER_OR_LETTER.matcher(s).matches();
    }
}
