/*
 * Parses the app-update response into a CoResult: top-level status and message, then version
 * details from an optional nested "software" object.
 */
package com.quarivo.f2c.mould.parser;

import org.json.JSONObject;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;

/**
 * 获取应用升级信息
 */
public class UpdateParser extends JsonParser {

	protected CoResult parseUpdate(JSONObject json) {
		CoResult result = new CoResult();

		// 返回状态
		result.status = json.optInt("status");

		// 返回字符串
		result.message = json.optString("msg");

		// 根据版本升级信息返回情况进行二次解析
		if (json.has("software")) {
			// "software" may be missing or hold a non-object value; in either case only status and
			// message are filled, and the remaining fields keep their CoResult defaults.
			JSONObject jsonObject = json.optJSONObject("software");

			if (jsonObject != null) {
				result.flag = jsonObject.optInt("flag");

				// 软件名称
				result.name = jsonObject.optString("name");

				// flag and prompt fall back to 0 when absent, while fileSize below falls back to
				// -1, so a missing size can be told apart from a size of 0.
				result.prompt = jsonObject.optInt("prompt");

				// 下载地址
				result.url = jsonObject.optString("url");

				// 版本说明
				result.info = jsonObject.optString("info");

				// 版本号
				result.version = jsonObject.optString("version");

				// 文件大小
				result.fileSize = jsonObject.optInt("fileSize", -1);
			}
		}

		return result;
	}

	@Override
	protected Entity parseItem(JSONObject json) {
		return parseUpdate(json);
	}
}
