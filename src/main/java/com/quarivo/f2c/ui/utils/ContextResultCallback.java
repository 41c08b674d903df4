/*
 * Adapts a request listener to ContextStringCallback, passing back the context given at
 * construction together with the badge's color string. A missing result and a badge whose key is
 * "-9" both reach the callback as null.
 */
package com.quarivo.f2c.ui.utils;

import android.content.Context;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.tag.Badge;

final class ContextResultCallback implements RequestListener{
    final ContextStringCallback callback;
    final Context context;

    ContextResultCallback(final ContextStringCallback callback, final Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onRequest(RequestParams requestParams) {
        // Checks the response here.
        if ( requestParams.result == null ) {
            callback.onContextResult( context, null );
        } else {
            // Assumes the request's result is a Badge; any other type throws ClassCastException
            // here.
            final Badge badge = (Badge) requestParams.result;
            if ( "-9".equals( badge.key ) ) {
                callback.onContextResult( context, null );
            } else {
                callback.onContextResult( context, badge.color );
            }
        }
    }
}
