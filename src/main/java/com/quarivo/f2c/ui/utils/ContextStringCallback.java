package com.quarivo.f2c.ui.utils;

import android.content.Context;

/**
 * Just a callback for a string and its context.
 */
public interface ContextStringCallback {
	
	/**
     * Callback once a string is returned.
     *
     * @param context context when creates the resource request
     * @param result string result, or null
     */
    void onContextResult(final Context context, final String result);
}
