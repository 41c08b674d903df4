/*
 * Checks RequestParams.deliver: it hands the very params object to the set listener and clears its
 * context, and with no listener set it still clears the context without throwing.
 */
package com.quarivo.f2c.mould;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A plain Application is used in place of the one the manifest names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestParamsTest {

    @Test
    public void deliverDropsTheContextAndCallsTheListenerWithTheParams() {
        // A one-element array lets the anonymous listener store what it receives, as a captured
        // local cannot be reassigned.
        final RequestParams[] received = new RequestParams[1];
        RequestParams params = new RequestParams();
        params.context = RuntimeEnvironment.getApplication();
        params.callback = new RequestListener() {
            public void onRequest(RequestParams result) {
                received[0] = result;
            }
        };
        params.deliver();
        assertSame(params, received[0]);
        assertNull(params.context);
    }

    @Test
    public void deliverWithoutListenerOnlyDropsTheContext() {
        RequestParams params = new RequestParams();
        Context context = RuntimeEnvironment.getApplication();
        params.context = context;
        params.deliver();
        assertNull(params.context);
    }
}
