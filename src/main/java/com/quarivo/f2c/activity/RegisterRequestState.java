/*
 * Tracks one user name check: its status, its result and its running request.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.net.AsyncHttpClient;

public class RegisterRequestState {
	final RegisterActivity activity;
	public int status;
	public int result;
	public AsyncHttpClient task;
	public int requestId;

	public RegisterRequestState(RegisterActivity activity) {
		this.activity = activity;
		// Starts at -1. RegisterCallback sets it to 1 after a success reply and to 2 after an
		// error or failure.
		status = -1;
		// Stays -2 until a success reply gives a "data" value to copy in.
		result = -2;
		task = null;
		requestId = -1;
	}
}
