/*
 * Adapts a request listener to StringCallback: the result is cast to Badge and its color string is
 * passed on. A null result and a badge keyed "-9" are both reported as null, as in
 * ContextResultCallback but without a context.
 */
package com.quarivo.f2c.ui.utils;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.tag.Badge;

/**
 * Invoked once data is returned.
 */
final class StringResultCallback implements RequestListener {
    final StringCallback callback;

    StringResultCallback(final StringCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onRequest(final RequestParams requestParams) {
        // Checks the response here.
        if ( requestParams.result == null ) {
            callback.onStringResult( null );
        } else {
            final Badge badge = (Badge) requestParams.result;
            if ( "-9".equals( badge.key ) ) {
                callback.onStringResult( null );
            } else {
                callback.onStringResult( badge.color );
            }
        }
    }
}
