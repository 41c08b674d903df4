/*
 * Returns value unless it is null or empty, in which case emptyText comes back; the placeholder is
 * the first argument.
 */
package com.quarivo.f2c.ui.utils;

import android.text.TextUtils;

/**
 * Text for a view: the value, or the given placeholder when there is none.
 */
public class TextHelper {

    public static String format(String emptyText, String value) {
        return TextUtils.isEmpty(value) ? emptyText : value;
    }
}
