/*
 * Static, stateless checks of phone and ID-card text by regular expression, plus a debug-log
 * wrapper and a screen-width lookup in pixels.
 */
package com.jalterel.main.util;

import android.content.Context;
import android.util.Log;

/**
 * Checks phone and ID card numbers, and a few small helpers.
 */
public class PhoneValidator {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * Exactly eleven digits with a leading 1: "13800000001" passes, "1380000" fails, and null
     * gives false.
     */
    public static boolean isPhoneNumber(String text) {
        return text != null && text.matches("1\\d{10}");
    }

    public static boolean isValidPhone(String text) {
        return isPhoneNumber(text);
    }

    /**
     * Seventeen digits followed by a digit or X/x, shape only: "110101199003071234" passes,
     * "12345" fails, and null gives false.
     */
    public static boolean isIdCard(String text) {
        return text != null && text.matches("\\d{17}[\\dXx]");
    }

    public static boolean isIdCardNumber(String text) {
        return isIdCard(text);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
