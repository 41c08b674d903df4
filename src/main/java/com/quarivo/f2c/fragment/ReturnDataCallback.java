/*
 * Shows a value from a server reply on HomePageFragment4's redDot view. The value is taken from
 * the returndata field of the reply's JSON.
 */
package com.quarivo.f2c.fragment;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;

import org.json.JSONObject;

class ReturnDataCallback implements RequestListener {
    final HomePageFragment4 fragment;

    ReturnDataCallback(HomePageFragment4 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequest(RequestParams params) {
        Object obj = params.result;
        if (obj == null) return;
        JSONObject json = ((Extra) obj).json;
        if (json != null) {
            // A missing key is not an error, because optString returns its default, and that text
            // is set unchanged.
            String count = json.optString("returndata");
            fragment.redDot.setText(count);
        }
    }
}
