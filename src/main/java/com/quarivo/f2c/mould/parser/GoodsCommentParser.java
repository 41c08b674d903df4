/*
 * Turns one product review into a ProductOption. parseComment accepts two shapes of reply: flat
 * snake_case keys with a numeric comment_time, and camelCase keys with nested time objects; for
 * each pair it uses the first spelling found. It also builds absolute image URLs, joins the goods
 * attributes into one line through parseAttributes, and copies an optional append comment and a
 * userInfo block into an Attribute. Time values become relative text through formatRelativeMillis.
 */
package com.quarivo.f2c.mould.parser;

import android.text.TextUtils;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Attribute;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.ProductOption;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;
import com.quarivo.f2c.ui.utils.FileUtils2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名:GoodsCommentParser.java<br>
 * 描述:用户评论<br>
 *
 */
public class GoodsCommentParser extends JsonParser {
	@Override
	protected Entity parseItem(JSONObject json) throws JSONException {
		return parseComment(json);
	}

	protected ProductOption parseComment(JSONObject json) throws JSONException {
		ProductOption item = new ProductOption();

		String imgUrl = AppConfig.imageBaseUrl;
		// "img" is a comma-separated list of relative paths. Each path gets the image base
		// prepended directly, so "a.jpg,b.jpg" becomes two URLs.
		if (!TextUtils.isEmpty(json.optString("img"))) {
			// split keeps inner empty pieces, so "a.jpg,,b.jpg" gives a middle entry that becomes
			// the bare base URL; trailing empty pieces are dropped.
			String[] imagesUrl = json.optString("img").split(",");
			int length = imagesUrl.length;
			for (int i = 0; i < length; i++) {
				imagesUrl[i] = imgUrl + imagesUrl[i];
			}
			// images stays unset when img is missing or empty.
			item.images = imagesUrl;
		}

		// A missing star rating counts as 5.
		item.star = json.optInt("star", 5);
		item.comment = json.optString("comment");

		// A positive flat "comment_time" is used first. Otherwise the nested "commentTime" object
		// is used, and getJSONObject throws if that value is not an object.
		long commentTime = json.optLong("comment_time");
		if (commentTime > 0) {
			item.commentTime = FileUtils2.formatRelativeMillis("", commentTime);
		} else if (json.has("commentTime")) {
			JSONObject commentTimeObj = json.getJSONObject("commentTime");
			if (commentTimeObj != null) {
				item.commentTime = FileUtils2.formatRelativeMillis("", commentTimeObj.optLong("time"));
			}
		}

		// The snake_case and camelCase spellings are both accepted, and the snake_case one is
		// checked first.
		if (json.has("goods_id")) {
			item.goodsId = json.optString("goods_id");
		} else if (json.has("goodsId")) {
			item.goodsId = json.optString("goodsId");
		}

		// id has only one spelling and is read unconditionally.
		item.id = json.optString("id");

		if (json.has("series_id")) {
			item.seriesId = json.optString("series_id");
		} else if (json.has("seriesId")) {
			item.seriesId = json.optString("seriesId");
		}

		// Here the camelCase goodsAttr is checked before goods_attr, the reverse of the order used
		// for the id keys above.
		if (json.has("goodsAttr")) {
			parseAttributes(json, item, "goodsAttr");
		} else if (json.has("goods_attr")) {
			parseAttributes(json, item, "goods_attr");
		}

		if (json.has("appendComment")) {
			// optJSONObject returns null for a non-object appendComment, which skips the block
			// without error.
			JSONObject appendCommentObj = json.optJSONObject("appendComment");
			if (appendCommentObj != null) {
				item.appendComment = appendCommentObj.optString("comment");
				// getJSONObject throws JSONException when the append comment has no "commentTime"
				// object.
				JSONObject commentTimeObj = appendCommentObj.getJSONObject("commentTime");
				if (commentTimeObj != null) {
					item.appendCommentTime = FileUtils2.formatRelativeMillis("", commentTimeObj.optLong("time"));
				}
			}
		}

		if (json.has("userInfo")) {
			// An Attribute is attached whenever the key exists, even if the value is not an object
			// and all its fields stay at their defaults.
			Attribute userInfo = new Attribute();
			JSONObject obj = json.optJSONObject("userInfo");
			if (obj != null) {
				userInfo.userId = obj.optString("user_id");

				// birthday is formatted only when present, so a missing key leaves the field unset
				// instead of formatting 0.
				if (obj.has("birthday")) userInfo.birthday = FileUtils2.formatDateTimeCst(obj.optLong("birthday"));

				userInfo.sex = obj.optString("sex");
				userInfo.photo = obj.optInt("photo");
				userInfo.headImageUrl = ApiRequestBuilder.getFixedSizeImageUrl(obj.optString("img_head_key"), obj.optString("img_head_suffix"));
				userInfo.status = obj.optString("status");
				// name is set through setName, while the other fields are assigned directly.
				userInfo.setName(obj.optString("name"));
				userInfo.nickname = obj.optString("nickname");
				userInfo.activationSource = obj.optString("activation_source");
				userInfo.mobile = obj.optString("mobile");
				userInfo.email = obj.optString("email");
				userInfo.cityId = obj.optString("city_id");
				userInfo.provinceId = obj.optString("province_id");

				if (obj.has("city_name")) {
					// city_name and province_name are objects whose "name" field holds the text; a
					// plain string value makes optJSONObject return null and leaves the name
					// unset.
					JSONObject tmpObj = obj.optJSONObject("city_name");
					if (tmpObj != null) {
						userInfo.cityName = tmpObj.optString("name");
					}
				}
				if (obj.has("province_name")) {
					JSONObject tmpObj = obj.optJSONObject("province_name");
					if (tmpObj != null) {
						userInfo.provinceName = tmpObj.optString("name");
					}
				}
			}
			item.userInfo = userInfo;
		}

		return item;
	}


	/**
	 * Joins attributes as "name: value" followed by four spaces. If the key's value is not an
	 * array, no attributes are set.
	 */
	private void parseAttributes(JSONObject json, ProductOption item, String name) {
		JSONArray attrArray = json.optJSONArray(name);
		// A missing key or a non-array value returns here and leaves attributes untouched.
		if (attrArray == null) {
			return;
		}
		StringBuffer buffer = new StringBuffer();
		JSONObject tmpObj;
		int count = attrArray.length();

		try {
			for (int i = 0; i < count; i++) {
				// The cast expects every element to be an object. Any other element throws inside
				// the try, the exception is printed, and attributes stays unset, discarding the
				// pieces already joined.
				tmpObj = (JSONObject) attrArray.opt(i);
				// Example: [{name:Color,value:Red},{name:Size,value:L}] gives "Color: Red    Size:
				// L    " with trailing spaces; a missing name or value appends the text "null".
				buffer.append(tmpObj.opt("name")).append(": ").append(tmpObj.opt("value")).append("    ");
			}
			String attrs = buffer.toString();
			item.attributes = attrs;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
