/*
 * Maps one promotion JSON object onto a CouponRule, storing promotion values through setters whose
 * names are unrelated, such as ipLimit into status, slogan into note and userGrade into image. The
 * type, given or derived from rule, picks which price key becomes the weight, and nowTime with
 * date_to_time gives the remaining seconds. Missing numbers default to 0 and missing text to an
 * empty string.
 */
package com.quarivo.f2c.mould.parser;

import android.text.TextUtils;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.CouponRule;
import com.quarivo.f2c.mould.types.Entity;

import org.json.JSONObject;

/**
 * 类名:GoodsPromotionParser.java<br>
 * 描述:促销信息解释器<br>
 *
 */
public class GoodsPromotionParser extends JsonParser {
	@Override
	protected Entity parseItem(JSONObject json) {
		return parsePromotion(json);
	}

	protected CouponRule parsePromotion(JSONObject json) {
		CouponRule item = new CouponRule();

		item.setCouponCode(json.optString("id"));
		item.setSource(json.optString("pgid"));
		item.setStatus(json.optInt("ipLimit"));

		// When "type" is absent it is derived from rule: 1 or 2 give 1, 3 gives 2, 5 gives 4, 6
		// gives 3, and anything else gives 0.
		int rule = json.optInt("rule");
		int type = 0;
		if (json.has("type")) {
			// An explicit type is used even when it disagrees with rule, and rule is still stored
			// as the kind.
			type = json.optInt("type");
		} else {
			// derive the type from the promotion rule
			switch (rule) {
				case 1:
				case 2:
					type = 1;
					break;
				case 3:
					type = 2;
					break;
				case 4:
					type = 0;
					break;
				case 5:
					type = 4;
					break;
				case 6:
					type = 3;
					break;
			}
		}
		item.setType(type);
		item.setKind(rule);
		item.setNote(json.optString("slogan"));

		// A special price of 0 counts as missing and falls through to the next key. For type 4 the
		// order is secondKillPrice, then promotion_price, then min_promotion_price.
		double weight;
		if (type == 4) // 秒杀
		{
			weight = json.optDouble("secondKillPrice", 0);
			if (weight == 0)
				weight = json.optDouble("promotion_price", 0);

			if (weight == 0)
				weight = json.optDouble("min_promotion_price", 0);
		} else if (type == 3) // 拼团
		{
			weight = json.optDouble("grouponPrice", 0);
			if (weight == 0)
				weight = json.optDouble("promotion_price", 0);
		} else {
			// Types 0, 1 and 2 use promotion_price alone, so a 0 there stays 0.
			weight = json.optDouble("promotion_price", 0);
		}
		item.setWeight(weight);

		// Missing price_reach and price_down thresholds default to 0.
		item.setVolume(json.optDouble("price_reach", 0));
		item.setLength(json.optDouble("price_down", 0));

		String name = json.optString("name");
		// seriesName is used when name is empty or missing.
		item.setLabel(TextUtils.isEmpty(name) ? json.optString("seriesName") : name);

		item.setLevel(json.optInt("limit"));
		item.setCreateTime(json.optLong("date_from_time"));
		long endTime = json.optLong("date_to_time");
		// The end time is stored as the update time whether or not it has already passed.
		item.setUpdateTime(endTime);

		long nowTime = json.optLong("nowTime");
		// The remaining time is in seconds, for example end 120000 ms with now 60000 ms gives 60.
		// Once now reaches the end, the timestamp is left unset.
		if (nowTime < endTime) {
			long restTime = (endTime - nowTime) / 1000;
			item.setTimestamp(restTime);
		}

		// The date_from and date_to text go to brand and category, separately from the millisecond
		// fields above.
		item.setBrand(json.optString("date_from"));
		item.setCategory(json.optString("date_to"));
		item.setUrl(json.optString("slogan_href"));
		item.setQuantity(json.optInt("status"));
		item.setStartTime(json.optLong("regDateFrom"));
		item.setEndTime(json.optLong("regDateTo"));
		item.setSortOrder(json.optInt("promotionRuleId"));
		// userGrade and number are stored as text through setImage and setDescription.
		item.setImage(json.optString("userGrade"));
		item.setDescription(json.optString("number"));
		item.setDiscount(json.optDouble("discount", 0));
		item.setThreshold(json.optDouble("price", 0));
		item.setFlag(json.optInt("inventory"));
		item.setCounter(json.optInt("sales"));

		return item;
	}
}
