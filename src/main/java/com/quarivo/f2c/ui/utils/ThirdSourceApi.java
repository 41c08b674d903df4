/*
 * Both methods request thread info for an identifier through SessionRequests, using the stored
 * "THIRD_SOURCE" preference (default 0). Each wraps the caller's callback so the Badge reply
 * arrives as a color string or null.
 */
package com.quarivo.f2c.ui.utils;

import android.content.Context;

import com.quarivo.f2c.mould.SessionRequests;

public class ThirdSourceApi {
    public static void requestWithContext(final Context context, final String identifier, final ContextStringCallback callback) {
        SessionRequests.fetchThreadInfo( identifier, UserSession.getUserPrefs().getInt( "THIRD_SOURCE", 0 ), new ContextResultCallback( callback, context ) );
    }

    public static void request(final String identifier, final StringCallback callback) {
        SessionRequests.fetchThreadInfo( identifier, UserSession.getUserPrefs().getInt( "THIRD_SOURCE", 0 ), new StringResultCallback( callback ) );
    }
}
