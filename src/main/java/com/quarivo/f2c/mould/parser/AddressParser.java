/*
 * Turns one address JSON object into an Address, copying flat fields with org.json opt getters so
 * that missing keys fall back to empty strings or zero instead of throwing. The ID card number is
 * looked up in a nested customsInfo object first. The creation time comes either from a nested
 * date object through DateParser or from an epoch value formatted by FileUtils2.
 */
package com.quarivo.f2c.mould.parser;

import android.text.TextUtils;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Address;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.zenvino.model.TimeResult;
import com.quarivo.f2c.zenvino.parser.DateParser;
import com.quarivo.f2c.ui.utils.FileUtils2;

import org.json.JSONObject;

public class AddressParser extends JsonParser {

	@Override
	protected Entity parseItem(JSONObject jsonObject)
			throws JsonDataException {
		return parseAddress(jsonObject);
	}

	protected Address parseAddress(JSONObject jsonObject)
			throws JsonDataException {

		Address address = new Address();

		// attrs
		address.id = jsonObject.optString("id");
		// customsInfo is used only when it is present and is an object; if the key holds anything
		// else, or is absent, the top-level idCard key is read instead.
		if (jsonObject.has("customsInfo")) {
		    JSONObject customsInfo = jsonObject.optJSONObject("customsInfo");
		    if (customsInfo != null)
		        address.idCard = customsInfo.optString("id_card");
		    else address.idCard = jsonObject.optString("idCard");
		}
		else address.idCard = jsonObject.optString("idCard");
		address.hasIdCard = !TextUtils.isEmpty(address.idCard);
		address.userId = jsonObject.optString("user_id");
		address.status = jsonObject.optInt("status");
		address.isDefault = jsonObject.optInt("is_default");
		address.provinceId = jsonObject.optInt("province_id");
		address.cityId = jsonObject.optInt("city_id");
		address.areaId = jsonObject.optInt("area_id");
		address.detailAddress = jsonObject.optString("address");
		address.phone = jsonObject.optString("phone");
		address.tel = jsonObject.optString("tel");
		address.consignee = jsonObject.optString("consignee");
		address.zipcode = jsonObject.optString("zipcode");
		address.provinceName = jsonObject.optString("province_name");
		address.cityName = jsonObject.optString("city_name");
		address.areaName = jsonObject.optString("area_name");
		// Only an is_default of exactly 1 sets the flag; 0, a missing key or any other number
		// leaves it false.
		address.defaultFlag = (address.isDefault == 1);

		JSONObject timeJsonObject = jsonObject.optJSONObject("create_time");
		// Without a create_time object, created_time is read as a number, so a missing key passes
		// 0 to the formatter.
		if (timeJsonObject == null) {
			long timeStamp = jsonObject.optLong("created_time");
			address.createTime = FileUtils2.formatDateTimeCst(timeStamp);
		} else {
			DateParser parser = new DateParser();
			TimeResult result = (TimeResult) parser.parseChecked(timeJsonObject);
			address.createTime = result.getText();
		}

		return address;
	}

}
