/*
 * Parses one delivery group of an order into ChartData: the country and freight template ids, a
 * total price, the goods sharing this delivery, and the selectable freight fees. ShopFreightParser
 * calls it through parseList for each entry of "freightInfoForOrderList"; parseDelivery runs the
 * two private helpers and wraps the fee list in an OptionGroup only when it has entries.
 */
package com.quarivo.f2c.mould.parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.ChartData;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.GoodsParser;
import com.quarivo.f2c.mould.types.OptionGroup;
import com.quarivo.f2c.mould.types.OrderRecord;

public class DeliveryParser extends JsonParser {

	// 获取订单商品信息
	private ArrayList parseGoodsList(JSONObject json) throws JsonDataException,
			JSONException {
		// Returns null, not an empty list, when "goodsDetailList" is missing or empty, so
		// goodsList may be null on the result.
		JSONArray array = json.optJSONArray("goodsDetailList");
		if (array != null && array.length() > 0) {
			final int length = array.length();
			ArrayList list = new ArrayList(length);
			// 获取相同物流配送信息下的不同商品
			for (int i = 0; i < length; i++) {
				JSONObject data = array.getJSONObject(i);
				GoodsParser parser = new GoodsParser();
				// Each element goes through GoodsParser.parseChecked and is cast to OrderRecord; a
				// null result is skipped, so the list can be shorter than the array.
				OrderRecord item = (OrderRecord) parser.parseChecked(data);
				if (item != null) {
					// 将商品加入到商品列表
					list.add(item);
				}
			}
			return list;
		}
		return null;
	}

	// 获取运费信息
	private List parseFreightList(JSONObject json) throws JsonDataException {
		String freightList = json.optString("freithToList");
		// The fee list arrives as JSON text, not an array; any string of two characters or fewer,
		// such as an absent key ("") or "[]", is skipped and yields null.
		if (freightList != null && freightList.length() > 2) {
			DeliveryFeeParser feeParser = new DeliveryFeeParser();
			return feeParser.parseArrayField(freightList, null);
		}
		return null;
	}

	/**
	 * totalPrice defaults to 0 when "deliveryTotalPrice" is absent, and the helpers' null results
	 * pass through unchanged.
	 */
	protected ChartData parseDelivery(JSONObject json)
			throws JsonDataException, JSONException {
		ChartData delivery = new ChartData();
		delivery.countryId = json.optString("deliveryCountryId");
		delivery.templateId = json.optString("freightTemplateId");
		delivery.totalPrice = json.optDouble("deliveryTotalPrice", 0d);
		delivery.goodsList = parseGoodsList(json);
		List feeList = parseFreightList(json);

		// freightOptions is left unset when there are no fees, so callers see its ChartData
		// default rather than an empty OptionGroup.
		if (feeList != null && feeList.size() > 0) {
			OptionGroup fees = new OptionGroup();
			fees.setItems(feeList);
			delivery.freightOptions = fees;
		}
		return delivery;
	}

	@Override
	protected Entity parseItem(JSONObject json) throws JsonDataException,
			JSONException {
		return parseDelivery(json);
	}

}
