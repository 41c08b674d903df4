/*
 * Builds a PraiseData from a feed task entry. It reads numeric and text fields, formats its
 * creation time and parses nested "users" text into a UserInfo. It then picks a parser for
 * "content" by the entry's type: types 2 and 3 become a Post, and any other type becomes a
 * ProductInfo whose image paths are prefixed with the image base URL.
 */
package com.quarivo.f2c.mould.parser;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.PraiseData;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.mould.types.ProductInfo;
import com.quarivo.f2c.mould.types.UserInfo;
import com.quarivo.f2c.ui.utils.FileUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskParser extends JsonParser {

	protected PraiseData parse(JSONObject json) throws JsonDataException,
			JSONException {
		PraiseData item = new PraiseData();
		String jsonData;
		JSONObject exposed;
		exposed = json;

		// optInt yields 0 for missing keys, so an entry without "type" falls into the ProductInfo
		// branch below.
		item.id = exposed.optInt("id");
		item.limitCount = exposed.optInt("limitCount");
		item.limitStart = exposed.optInt("limitStart");
		item.type = exposed.optInt("type");
		item.uid = exposed.optInt("uid");
		item.sqlSort = exposed.optString("sqlSort");
		item.sqlStr = exposed.optString("sqlStr");
		// A missing "createTime" becomes 0 before being formatted.
		item.createTime = FileUtils2.formatDateTimeCst(exposed
				.optLong("createTime"));
		if (exposed.has("users")) {
			jsonData = exposed.optString("users");
			BlogUserParser parser;
			parser = new BlogUserParser();
			// "users" is a nested JSON string handed to BlogUserParser.
			item.users = (UserInfo) parser.parseEntity(jsonData);
		}

		item.seq = exposed.optLong("seq");

		if (exposed.has("content")) {
			final String imageBase = AppConfig.imageBaseUrl;
			jsonData = exposed.getString("content");
			// The type chosen here decides which of post or product is filled; the other stays
			// unset. For example, type 3 fills post, while type 1 or 4 fills product.
			switch (item.type) {
			case 2:
			case 3:
				TopicPostParser parser;
				parser = new TopicPostParser();
				item.post = (Post) parser.parseEntity(jsonData);
				break;
			default:
				TopicParser parser2;
				parser2 = new TopicParser();
				item.product = (ProductInfo) parser2.parseEntity(jsonData);
				// Each of the five product paths is prefixed by plain concatenation, so a value
				// already holding a full URL would get the base added again.
				item.product.detailUrl = imageBase + item.product.detailUrl;
				item.product.origin = imageBase + item.product.origin;
				item.product.size = imageBase + item.product.size;
				item.product.style = imageBase + item.product.style;
				item.product.shopName = imageBase + item.product.shopName;
				// Only type 4 entries also prefix the five image paths held in product.extra.
				if (item.type == 4) {
					item.product.extra.brandImage = imageBase
							+ item.product.extra.brandImage;
					item.product.extra.inletImagePath = imageBase
							+ item.product.extra.inletImagePath;
					item.product.extra.platLogoImage = imageBase
							+ item.product.extra.platLogoImage;
					item.product.extra.kudoImage = imageBase
							+ item.product.extra.kudoImage;
					item.product.extra.themeImagePath = imageBase
							+ item.product.extra.themeImagePath;
				}
				break;
			}
		}

		return item;
	}

	@Override
	protected Entity parseItem(JSONObject json) throws JsonDataException,
			JSONException {
		return parse(json);
	}
}
