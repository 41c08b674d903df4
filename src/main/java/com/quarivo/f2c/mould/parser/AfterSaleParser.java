/*
 * Turns an after-sale order response into an ItemHolder. parseStatusResult reads the "s" status
 * and returns null when it is empty or "-1". Otherwise parseAfterSaleData fills an AfterSaleInfo
 * from the "data" object and stores it in the holder's afterSale field. Missing scalar fields take
 * the org.json opt defaults.
 */
package com.quarivo.f2c.mould.parser;

import android.text.TextUtils;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.ItemHolder;
import com.quarivo.f2c.mould.types.AfterSaleInfo;
import com.quarivo.f2c.ui.utils.DecimalUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AfterSaleParser extends JsonParser {
	@Override
	protected Entity parseItem(JSONObject jsonObj) throws JSONException {
		return parseStatusResult(jsonObj);
	}

	/***
	 * 解析售后订单
	 */
	private void parseAfterSaleData(JSONObject s, ItemHolder ret)
			throws JSONException {
		// A valid status with no "data" key still returns a holder, but its afterSale stays unset.
		if (s.has("data")) {
			AfterSaleInfo item = new AfterSaleInfo();
			JSONObject json = s.getJSONObject("data");
			item.afterSaleType = json.optInt("after_sale_type");
			item.cancelCode = json.optString("cancel_code");
			item.cause = json.optString("cause");
			item.auditingStatusStr = json.optString("auditing_status_str");
			item.causeType = json.optInt("cause_type");
			item.content = json.optString("content");
			item.shouldPayMoney = json.optDouble("should_pay_money");
			item.moneyReturn = json.optDouble("money_return");
			item.giftcardMoney = json.optDouble("giftcard_money");
			item.refund = json.optBoolean("is_refund");
			item.content = json.optString("content");
			item.orderId = json.optLong("order_id");
			item.pictureNum = json.optInt("picture_num");
			item.auditingStatus = json.optInt("auditing_status");
			item.quantity = json.optInt("quantity");
			item.lastDesc = json.optString("lastDesc");
			item.complain = json.optString("complain");
			item.companyName = json.optString("companyName");
			item.companyCode = json.optString("companyCode");

			JSONObject timeObject = json.optJSONObject("create_time");
			item.pictures = json.optString("pictures");
			// The gift card amount and the returned money are summed through DecimalUtils.add2.
			// optDouble gives NaN for a missing key, so either amount can be NaN here.
			item.totalReturn = DecimalUtils.add2(item.giftcardMoney, item.moneyReturn);
			if (!TextUtils.isEmpty(item.pictures)) {
				// pictures is a comma-separated list of keys, and each key is prefixed with
				// AppConfig.imageBaseUrl, so "a.jpg,b.jpg" becomes two full URLs. pictureUrls
				// stays unset when pictures is empty.
				String[] split = item.pictures.split(",");
				int length = split.length;
				for (int i = 0; i < length; i++) {
					split[i] = AppConfig.imageBaseUrl + split[i];
				}
				item.pictureUrls = split;
			}

			if (timeObject != null) {
				item.createTime = timeObject.optLong("time");
			}
			ret.afterSale = item;
		}
	}

	protected ItemHolder parseStatusResult(JSONObject jObject)
			throws JSONException {
		ItemHolder ret = new ItemHolder();
		ret.status = jObject.optString("s");
		String status = ret.status;
		// Failure is signalled by returning null, not by throwing, so callers must null-check the
		// result.
		if (!TextUtils.isEmpty(status) && !"-1".equals(status)) {
			parseAfterSaleData(jObject, ret);
		} else {
			ret = null;
		}

		return ret;
	}
}
