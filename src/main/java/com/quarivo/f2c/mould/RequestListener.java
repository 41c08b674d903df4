/*
 * Callback whose single method receives the RequestParams of a finished request.
 */
package com.quarivo.f2c.mould;

public interface RequestListener {
	public void onRequest(RequestParams result);
}
