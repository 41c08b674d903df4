/*
 * Checks an order-status response held as JSON and posts message 3 to the activity's handler when
 * it reports success.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;

import org.json.JSONObject;

class OrderStatusCallback implements RequestListener {
	final CompletedOrderDetailsActivity activity;

    OrderStatusCallback(CompletedOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequest(RequestParams params) {
    	if (params.result == null) {
    		return;
    	}

    	final Extra result = (Extra) params.result;
    	final JSONObject json = result.json;
    	// optInt yields 0 for a missing or non-numeric key, so both "s" and "data" must be present
    	// and equal to 1.
    	final int status = json.optInt("s");
    	final int resp = json.optInt("data");

    	if (status == 1 && resp == 1) {
    		activity.handler.sendEmptyMessage(3);
    	}
    }
}
