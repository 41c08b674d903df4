/*
 * Keeps the showSp flag in sync with a feature switch list from a request result. The "returndata"
 * string is parsed as a JSON array of objects holding functionId and isOpen. When the flag
 * changes, AppConfig, the activity and abTestPrefs are all updated.
 */
package com.quarivo.f2c.activity;

import android.content.SharedPreferences;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;

class ShowSpCallback implements RequestListener {
	final HomeActivity activity;
	ShowSpCallback(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRequest(RequestParams params) {
		boolean showSp = false;
		if (activity == null || params == null || params.result == null)
			return;
		JSONObject backStatus = ((Extra) params.result).json;
		if (backStatus == null)
			return;
		// optString yields an empty string when the key is absent; that fails to parse and leaves
		// showSp false.
		String strBackStatus = backStatus.optString("returndata");
		if (strBackStatus != null) {
			try {
				JSONArray jsonArray = new JSONArray(strBackStatus);
				HashMap<String, Integer> map = new HashMap<String, Integer>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject json = (JSONObject) jsonArray.get(i);
					// A repeated functionId keeps its last isOpen value.
					map.put(json.optString("functionId"), json.optInt("isOpen"));
				}
				// Example: [{"functionId":"1","isOpen":1}] sets the flag true, while isOpen 0 or
				// no "1" entry sets it false.
				if (map.size() > 0 && map.containsKey("1")
						&& map.get("1") == 1) {
					showSp = true;
				} else {
					showSp = false;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// 与当前值不一致时更新并保存
		if (activity.showSp != showSp) {
			AppConfig.showSp = showSp;
			activity.showSp = showSp;
			// 保存状态
			SharedPreferences.Editor editor = activity.abTestPrefs.edit();
			editor.putBoolean("showSp", activity.showSp);
			editor.commit();
		}
	}
}
