/*
 * Converts one product hit into a GoodsSeries, storing product fields in reused slots: brand name
 * in invoiceTitle, name in note, min and max price in balance and freight, and the ids in
 * shippingFee, taxNo and prepayId. A single GoodsDetail is built whose comment joins promotion
 * tags derived from the flag fields. The first sub image URL goes into transactionId.
 */
package com.quarivo.f2c.mould.parser;

import android.text.TextUtils;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.GoodsDetail;
import com.quarivo.f2c.mould.types.GoodsSeries;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductParser extends JsonParser {

	/**
	 * Adds ";" only before tags after the first, so appending A and then B gives "A;B". The same
	 * buffer is returned.
	 */
	private StringBuffer appendTag(StringBuffer buff, String textToAppend) {
		if (TextUtils.isEmpty(buff)) {
			buff.append(textToAppend);
		} else {
			buff.append(";").append(textToAppend);
		}
		return buff;
	}

	protected GoodsSeries parseStatusResult(JSONObject jsonArr) throws JSONException {
		GoodsSeries item = new GoodsSeries();
		item.advertisement = jsonArr.optString("advertisement");
		item.invoiceTitle = jsonArr.optString("brand_name");
		item.expireTime = jsonArr.optString("comment_num");
		item.note = jsonArr.optString("name");
		item.balance = jsonArr.optDouble("min_price", 0);
		item.freight = jsonArr.optDouble("max_price", 0);
		item.volume = jsonArr.optInt("base_price");
		item.shippingFee = jsonArr.optString("brand_id");
		item.taxNo = jsonArr.optString("goods_id");
		item.prepayId = jsonArr.optString("goods_series_id");

		ArrayList<GoodsDetail> goodsList = new ArrayList<GoodsDetail>();
		GoodsDetail detail = new GoodsDetail();
		int discountFlag = jsonArr.optInt("discount_flag");
		int priceDownFlag = jsonArr.optInt("price_down_flag");
		int priceReachFlag = jsonArr.optInt("price_reach_flag");
		int groupFlag = jsonArr.optInt("group_flag");
		int seckillFlag = jsonArr.optInt("seckill_flag");
		StringBuffer buff = new StringBuffer();
		double mobilePrice = jsonArr.optDouble("mobile_price", 0);
		// A mobile_price of -1 keeps min_price. Any positive value replaces it and adds the mobile
		// tag. A value of 0, or a missing key (default 0), leaves min_price in place and adds no
		// tag.
		if (-1.0d == mobilePrice) {
			item.balance = jsonArr.optDouble("min_price", 0);
		} else if (0d < mobilePrice) {
			item.balance = mobilePrice;
			appendTag(buff, "手机专享价");
		}
		if (discountFlag == 1) {
			double value = jsonArr.optJSONObject("discount").optDouble("value");
			// Each flag equal to 1 appends one tag in this fixed order: mobile, discount, price
			// down, reach, group, seckill. With "%.1f", a discount value of 8.5 prints as "8.5".
			appendTag(buff, String.format("%.1f折", value));
		}
		if (priceDownFlag == 1) {
			double priceDown = jsonArr.optJSONObject("price_down").optDouble("value");
			appendTag(buff, String.format("直降%.1f元", priceDown));
		}
		if (priceReachFlag == 1) {
			JSONObject jReach = jsonArr.optJSONObject("price_reach");
			double reach = jReach.optDouble("reach");
			double down = jReach.optDouble("down");
			appendTag(buff, String.format("满%.1f元减%.1f元", reach, down));
		}
		if (groupFlag == 1) {
			appendTag(buff, "团购");
		}
		if (seckillFlag == 1) {
			appendTag(buff, "秒杀");
		}
		detail.comment = buff.toString();
		goodsList.add(detail);
		item.goodsList = goodsList;

		JSONArray tempArr = jsonArr.optJSONArray("sub_image");
		if (tempArr != null && tempArr.length() > 0) {
			JSONObject head_img = (JSONObject) tempArr.get(0);
			// Only the first sub_image entry is used. Its img_key is placed between the image base
			// URL and the "-240-240" suffix.
			item.transactionId = AppConfig.imageBaseUrl + head_img.optString("img_key") + "-240-240";
		}
		return item;
	}

	@Override
	protected Entity parseItem(JSONObject jsonObj) throws JSONException {
		return parseStatusResult(jsonObj);
	}
}
