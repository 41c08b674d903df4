/*
 * Reduces a payment response to a PayResultStatus with one integer payResult. Two response shapes
 * are accepted: a wrapped "rsp" object carrying pay_result, or a flat object whose status, order
 * id and end time together signal success.
 */
package com.quarivo.f2c.mould.parser;

import android.text.TextUtils;

import org.json.JSONObject;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.PayResultStatus;

public class PayResultParser extends JsonParser {

	protected PayResultStatus parsePayResult(JSONObject json) {
		PayResultStatus result = new PayResultStatus();

		// The wrapped shape takes precedence: if "rsp" is an object, the flat keys are never
		// consulted, and a missing pay_result yields -1.
		JSONObject data = json.optJSONObject("rsp");
		if (data != null) {
			// 支付结果
			result.payResult = data.optInt("pay_result", -1);
		} else {
			// Flat shape example: status 1 with non-empty external_order_id and end_time gives
			// payResult 0; status 1 with an empty end_time does not.
			int state = json.optInt("status");
			String orderId = json.optString("external_order_id");
			String time = json.optString("end_time");
			if (state == 1 && !TextUtils.isEmpty(orderId)
					&& !TextUtils.isEmpty(time)) {
				// Any other case leaves payResult at the PayResultStatus default.
				result.payResult = 0;
			}
		}
		return result;
	}

	@Override
	protected Entity parseItem(JSONObject json) {
		return parsePayResult(json);
	}

}
