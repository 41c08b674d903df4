/*
 * Maps one activity JSON object onto a new ActivityDetail, copying each known key into its field,
 * and offers that mapping through parseItem so the JsonParser base can return it as an Entity.
 * Missing keys yield the opt defaults (0, "" or 0L) rather than errors, so parsing does not throw
 * on partial input.
 */
package com.quarivo.f2c.mould.parser;

import org.json.JSONObject;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.ActivityDetail;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.ui.utils.FileUtils2;

public class ActivityParser extends JsonParser {

	protected ActivityDetail parseActivity(JSONObject obj) {

		ActivityDetail result = new ActivityDetail();
		
		result.uid = obj.optInt("uid");
		
		result.introduction = obj.optString("actIntroduction");
		result.rule = obj.optString("actRule");
		// The three epoch values (activityEndTime, activityStartTime and time) are stored as
		// strings formatted by FileUtils2.formatDateCst; a missing key passes 0L to the formatter.
		result.endTime = FileUtils2.formatDateCst(obj.optLong("activityEndTime"));
		result.startTime = FileUtils2.formatDateCst(obj.optLong("activityStartTime"));
		result.brandImage = obj.optString("brandImg");
		result.brandName = obj.optString("brandName");
		result.activityId = obj.optInt("activityId");
		result.brandId = obj.optInt("brandId");
		result.inletContent = obj.optString("inletCont");
		result.inletImagePath = obj.optString("inletImgPath");
		result.inletTitle = obj.optString("inletTitle");
		result.platLogoImage = obj.optString("platLogoImg");
		result.kudoImage = obj.optString("kudoImg");
		result.themeImagePath = obj.optString("themeImgPath");
		result.themeTitle = obj.optString("themeTitle");
		result.time = FileUtils2.formatDateCst(obj.optLong("time"));
		result.organizer = obj.optInt("organiger");
		result.style = obj.optInt("style");
		result.type = obj.optInt("type");
		result.title = obj.optString("title");
		result.commodityDesc = obj.optString("commodityDesc");
		result.commodityImage = obj.optString("commodityImg");
		result.commodityName = obj.optString("commodityName");
		result.commodityId = obj.optInt("commodityID");
		result.commodityPrice = obj.optInt("commodityPrice");
		result.goodsId = obj.optInt("goodsId");
		result.isOnSale = obj.optInt("isOnSale");
		
		return result;
	}

	/**
	 * Delegates to parseActivity, so the base parser's entity path yields an ActivityDetail.
	 */
	@Override
	protected Entity parseItem(JSONObject json) {
		return parseActivity(json);
	}

}
