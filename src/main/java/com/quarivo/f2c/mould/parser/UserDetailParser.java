/*
 * Builds an Attribute from a user's detail record. Plain fields are copied as strings or ints, and
 * birthday is either kept as given or formatted from a number. The head image URL is built from a
 * key and a suffix, and the city and province names come from nested objects when those are
 * present.
 */
package com.quarivo.f2c.mould.parser;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Attribute;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;
import com.quarivo.f2c.ui.utils.FileUtils2;

import org.json.JSONObject;

/**
 * 用户详细信息解析工具类
 */
public class UserDetailParser extends JsonParser {

	/**
	 * 解析用户详细信息
	 * 
	 * @param jobj
	 * @return
	 */
	protected Attribute parseUserDetail(JSONObject jobj) {
		Attribute attribute = new Attribute();
		attribute.id = jobj.optString("id");
		long longDtime = jobj.optLong("birthday");
		// Together the two comparisons mean exactly zero, which optLong also returns for a missing
		// or non-numeric birthday. So a value like "abc" is stored unchanged, and any other number
		// goes through FileUtils2.formatDateCst.
		if (longDtime <= 0 && longDtime >= 0) {
			attribute.birthday = jobj.optString("birthday");
		} else {
			attribute.birthday = FileUtils2.formatDateCst(jobj.optLong("birthday"));
		}

		attribute.sex = jobj.optString("sex");
		attribute.photo = jobj.optInt("photo");
		attribute.imgHead = ApiRequestBuilder.getFixedSizeImageUrl(jobj.optString("img_head_key"),
				jobj.optString("img_head_suffix"));
		attribute.status = jobj.optString("status");
		attribute.setName(jobj.optString("name"));
		attribute.nickname = jobj.optString("nickname");
		attribute.activationSource = jobj.optString("activation_source");
		attribute.mobile = jobj.optString("mobile");
		attribute.email = jobj.optString("email");
		attribute.cityId = jobj.optString("city_id");
		attribute.provinceId = jobj.optString("province_id");

		// 城市名称，省份名称
		if (jobj.has("city_name")) {
			// optJSONObject returns null when city_name is not an object, which leaves cityName
			// unset. A nested object without a name sets cityName to an empty string.
			JSONObject jsonObj = jobj.optJSONObject("city_name");
			if (jsonObj != null) {
				String cityName = jsonObj.optString("name", "");
				attribute.cityName = cityName;
			}
		}

		// province_name follows the same rule as city_name.
		if (jobj.has("province_name")) {
			JSONObject jsonObj = jobj.optJSONObject("province_name");
			if (jsonObj != null) {
				String provinceName = jsonObj.optString("name", "");
				attribute.provinceName = provinceName;
			}
		}
		return attribute;
	}

	@Override
	protected Entity parseItem(JSONObject jobj) {
		return parseUserDetail(jobj);
	}
}
