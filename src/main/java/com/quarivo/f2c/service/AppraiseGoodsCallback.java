/*
 * Handles a request result for AppraiseGoodsService by reading a numeric "code" from the result's
 * JSON, taken from its nested "status" object when one is present, and then stops the owning
 * service whether or not that code is positive.
 */
package com.quarivo.f2c.service;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;

import org.json.JSONObject;

class AppraiseGoodsCallback implements RequestListener {
    final AppraiseGoodsService owner;

    AppraiseGoodsCallback(AppraiseGoodsService owner) {
        this.owner = owner;
    }

    @Override
    public void onRequest(RequestParams params) {
        JSONObject json = null;
        int code = -1;
        if (params != null && params.result != null) {
            json = ((Extra) params.result).json;
            if (null != json && json.has("status")) {
                json = json.optJSONObject("status");
            }
			try {
				// An empty or non-numeric code makes parseInt throw; the trace is printed and code
				// stays -1.
				code = null != json ? Integer.parseInt(json.optString("code")) : -1;
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
        if (code > 0) {
            owner.stopSelf();
        } else {
            owner.stopSelf();
        }
    }
}
