/*
 * Maps a topic JSON object onto a ProductInfo, storing each key in a field whose name often
 * differs from the key (for example, "brandInfo" goes into productName). A nested activity held in
 * "content" is parsed by a new ActivityParser and attached as extra, and createTime is formatted
 * into subtitle. The opt calls do not throw, so the declared exceptions come from the content
 * step.
 */
package com.quarivo.f2c.mould.parser;

import org.json.JSONException;
import org.json.JSONObject;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.ActivityDetail;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.ProductInfo;
import com.quarivo.f2c.ui.utils.FileUtils2;

public class TopicParser extends JsonParser {

	protected ProductInfo parseTopic(JSONObject obj) throws JsonDataException,
			JSONException {

		ProductInfo result = new ProductInfo();

		result.productId = obj.optInt("id");
		result.productName = obj.optString("brandInfo");
		result.category = obj.optString("brandName");
		result.price = obj.optInt("brandId");
		result.detailUrl = obj.optString("brandLogo");
		result.origin = obj.optString("faceUrl");
		result.color = obj.optString("name");
		result.size = obj.optString("middleFaceUrl");
		result.weight = obj.optInt("sign");
		result.material = obj.optString("fid");
		result.count = obj.optInt("tid");
		result.style = obj.optString("focusUrl");
		result.barcode = obj.optString("title");
		result.shopName = obj.optString("iconUrl");

		if (obj.has("content")) {
			// The value is read as a string and handed to ActivityParser.parseEntity; the result
			// is cast to ActivityDetail, so this relies on parseEntity returning that type for an
			// activity string.
			String content = obj.getString("content");
			ActivityParser parser = new ActivityParser();
			result.extra = (ActivityDetail) parser.parseEntity(content);
		}

		result.status = obj.optInt("approvalCount");
		result.createDate = obj.optString("brandimgServer");
		result.views = obj.optInt("f2cId");
		result.likes = obj.optInt("favoriteCount");
		result.summary = obj.optString("imgServer");
		result.comments = obj.optInt("readCount");
		result.favorites = obj.optInt("replyCount");
		result.remark = obj.optString("replyFlag");
		result.ratingCount = obj.optInt("seq");
		result.rating = obj.optInt("topFlag");
		result.note = obj.optString("topicType");
		result.title = obj.optString("user");
		// createTime, an epoch value, is stored as the string from FileUtils2.formatDateCst, with
		// 0L passed when the key is missing.
		result.subtitle = FileUtils2.formatDateCst(obj
				.optLong("createTime"));
		result.stock = obj.optInt("iconHeight");
		result.sales = obj.optInt("iconWidth");
		result.brandName = obj.optString("info");
		result.rank = obj.optInt("sqlFromId");
		// "new" and "selective" are read as booleans and are false when missing.
		result.onSale = obj.optBoolean("new");
		result.featured = obj.optBoolean("selective");
		result.coverUrl = obj.optString("sqlPageType");
		result.width = obj.optInt("sqlRowCount");
		result.height = obj.optInt("sqlRowStart");
		result.tag = obj.optString("sqlSort");
		result.model = obj.optString("sqlStr");
		result.spec = obj.optString("sqlTarget");
		result.minOrder = obj.optInt("uid");
		result.maxOrder = obj.optInt("webview");
		result.priority = obj.optInt("wid");

		return result;
	}

	@Override
	protected Entity parseItem(JSONObject json) throws JsonDataException,
			JSONException {
		return parseTopic(json);
	}

}
