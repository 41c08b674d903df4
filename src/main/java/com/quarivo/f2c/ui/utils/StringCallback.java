package com.quarivo.f2c.ui.utils;

/**
 * Just a callback for a string only.
 */
public interface StringCallback {
	
	/**
     * Callback once a string is returned.
     *
     * @param result string result, or null
     */
    void onStringResult(final String result);
}
