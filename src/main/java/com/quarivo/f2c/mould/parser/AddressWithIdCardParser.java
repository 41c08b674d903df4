/*
 * Builds an Address like the plain address parser, but also fills the ID card image fields. It
 * reads them from a nested customsInfo object when that key exists, and from the top level
 * otherwise. The creation time can come from three places, checked in order: a create_time object
 * parsed by DateParser, then a created_time string inside customsInfo, then a top-level
 * created_time epoch value.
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

public class AddressWithIdCardParser extends JsonParser {

	@Override
	protected Entity parseItem(JSONObject jsonObject)
			throws JsonDataException {
		return parseAddressWithIdCard(jsonObject);
	}

	protected Address parseAddressWithIdCard(JSONObject jsonObject)
			throws JsonDataException {

		Address address = new Address();

		// attrs
		address.id = jsonObject.optString("id");
		if (jsonObject.has("customsInfo")) {
		    JSONObject customsInfo = jsonObject.optJSONObject("customsInfo");
		    // If customsInfo exists but is not an object, none of the card fields or the time are
		    // set here, so they keep the Address defaults and the top-level card keys are not
		    // consulted.
		    if (customsInfo != null) {
		        address.idCard = customsInfo.optString("id_card");
		        address.idCardFront = customsInfo.optString("idcard_img_front");
		        address.idCardBack = customsInfo.optString("idcard_img_con");
		        address.createTime = customsInfo.optString("created_time");
		    }
		} else {
    		address.idCard = jsonObject.optString("id_card");
    		address.idCardFront = jsonObject.optString("idcard_img_front");
    		address.idCardBack = jsonObject.optString("idcard_img_con");
		}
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
		address.defaultFlag = (address.isDefault == 1);

		JSONObject timeJsonObject = jsonObject.optJSONObject("create_time");
		if (timeJsonObject == null) {
		    // The customsInfo time is kept when it is non-empty; only otherwise is the top-level
		    // created_time read as a number and formatted, with a missing key giving 0.
		    if (TextUtils.isEmpty(address.createTime)) {
			long timeStamp = jsonObject.optLong("created_time");
			address.createTime = FileUtils2.formatDateTimeCst(timeStamp);
		    }
		} else {
			// A create_time object overrides any time already taken from customsInfo.
			DateParser parser = new DateParser();
			TimeResult result = (TimeResult) parser.parseChecked(timeJsonObject);
			address.createTime = result.getText();
		}

		return address;
	}

}
