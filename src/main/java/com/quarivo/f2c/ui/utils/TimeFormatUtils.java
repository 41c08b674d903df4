/*
 * Turns a time string into relative text. Empty input gives empty text, digits are read as
 * milliseconds, and other text is parsed as a date before going to
 * FileUtils2.formatRelativeMillis.
 */
package com.quarivo.f2c.ui.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Relative time ("just now", "yesterday" ...) of a time the server sends as text: milliseconds,
 * or "yyyy-MM-dd HH:mm:ss".
 */
public class TimeFormatUtils {

    public static String formatRelativeTime(String key, String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        long millis;
        if (TextUtils.isDigitsOnly(time)) {
            millis = Long.parseLong(time);
        } else {
            try {
                // The date is parsed in the device's default time zone.
                millis = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time).getTime();
            } catch (ParseException e) {
                // Text in neither form comes back unchanged, so the caller shows the raw value.
                return time;
            }
        }
        // key is passed through untouched.
        return FileUtils2.formatRelativeMillis(key, millis);
    }
}
