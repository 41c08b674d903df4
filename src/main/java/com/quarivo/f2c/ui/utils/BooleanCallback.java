/*
 * Callback interface that receives a single boolean result from an asynchronous check.
 */
package com.quarivo.f2c.ui.utils;

public interface BooleanCallback {
	void onResult(boolean result);
}
