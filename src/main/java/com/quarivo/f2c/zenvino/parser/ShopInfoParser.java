/*
 * Builds a RoundConfig from shop JSON: five counters, a sold-out flag, image URLs sized 300 from
 * "imglist", and comments parsed from "newcommlist". The comment parser is a field, so one
 * instance serves every call.
 */
package com.quarivo.f2c.zenvino.parser;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.zenvino.model.RoundConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopInfoParser extends JsonParser {
	CommentParser commentParser = new CommentParser ();
	protected RoundConfig parseShopInfo(JSONObject json) throws JsonDataException, JSONException{
		RoundConfig shopInfo = new RoundConfig();
		shopInfo.limit = json.optInt("check");
		shopInfo.count = json.optInt("countorder");
		shopInfo.score = json.optInt("sumgoods");
		shopInfo.times = json.optInt("wangcount");
		shopInfo.rank = json.optInt("commonssize");
		// finished is true only when salesStatus equals 1. A missing key reads as 0, so false.
		shopInfo.finished = json.optInt("salesStatus") == 1;
		JSONArray imgArray = json.optJSONArray("imglist");
		
		if(imgArray != null){
			int size = imgArray.length();
			// A missing or empty imglist leaves tags unset rather than an empty array.
			if(size > 0){
				 String[] imgList = new String[size];
				 for(int i = 0; i < size; ++i){
					 // A non-object entry makes this cast throw, which stops the whole parse. The
					 // method catches nothing.
					 JSONObject img = (JSONObject)imgArray.get(i);
					 // An imgKey of "k1" becomes imageBaseUrl + "k1-300-300".
					 imgList[i] = AppConfig.imageBaseUrl + img.optString("imgKey") + "-300-300";
				 }
				 shopInfo.tags = imgList;
			}
		}
		JSONArray commentArray = json.optJSONArray("newcommlist");
		// commentArray is null when newcommlist is missing or not an array, and it is passed on as
		// is.
		shopInfo.info = commentParser.parseList(commentArray);
		return shopInfo;
	}

	@Override
	protected Entity parseItem(JSONObject json) throws JsonDataException,
			JSONException {
		return parseShopInfo(json);
	}
}
