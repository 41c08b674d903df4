/*
 * Maps one delivery fee JSON object onto a ProductDetail, reusing its product fields as carriers
 * for the fee data as the inline notes describe.
 */
package com.quarivo.f2c.mould.parser;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.ProductDetail;
import com.quarivo.f2c.ui.utils.FileUtils2;

import org.json.JSONObject;

/**
 * 运费
 */
public class DeliveryFeeParser extends JsonParser {

	@Override
	protected Entity parseItem(JSONObject jsonObject) {
		return parseDeliveryFee(jsonObject);
	}

	protected ProductDetail parseDeliveryFee(JSONObject jsonObject) {

		ProductDetail product = new ProductDetail();
		// A missing delivery_time reads as 0 and is still passed to the formatter.
		product.productId = FileUtils2.formatDateTimeCst(jsonObject
				.optLong("delivery_time"));//运送日期
		product.productName = jsonObject.optString("id");//编号
		product.imageUrl = jsonObject.optString("scope");//范围
		product.unit = jsonObject.optString("code");//编码
		// The explicit fallback gives 0 when freight is absent or not a number.
		product.price=jsonObject.optDouble("freight",	0);//运费
		product.description = jsonObject.optString("status");//状态
		product.category=jsonObject.optString("name");//名称

		return product;
	}

}
