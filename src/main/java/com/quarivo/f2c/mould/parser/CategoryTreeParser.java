/*
 * Turns a JSON response into a three-level category tree: each "returndata" entry holding a
 * "subCategory" array becomes a Reference whose child Pointers carry their own child Pointers.
 * Entries lacking "subCategory" are skipped, and any parse or cast failure returns null instead of
 * a partial list.
 */
package com.quarivo.f2c.mould.parser;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.Pointer;
import com.quarivo.f2c.mould.types.Reference;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryTreeParser {
	public static ItemList parseCategories(String json) {
		ItemList lists = new ItemList();

		try {
			JSONObject jobj = new JSONObject(json);
			JSONArray sub = new JSONArray();
			JSONArray jarray = jobj.optJSONArray("returndata");
			int size = jarray.length();
			for (int i = 0; i < size; i++) {
				Reference ref = new Reference();
				JSONObject prefer = (JSONObject) jarray.get(i);
				if (prefer.has("subCategory")) {
					ref.id = prefer.optString("id");
					ref.name = prefer.optString("name");
					JSONArray jArray = prefer.optJSONArray("subCategory");
					int length = jArray.length();
					StringBuffer names = new StringBuffer();
					ref.children = new ItemList();
					for (int j = 0; j < length; j++) {
						JSONObject data = (JSONObject) jArray.get(j);
						Pointer point = new Pointer();
						// Unlike the optString reads at the other levels, getString throws when
						// "id" or "name" is missing, so one incomplete second-level entry makes
						// the whole call return null.
						point.id = data.getString("id");
						point.name = data.getString("name");
						point.children = new ItemList();
						if (data.has("subCategory")) {
							sub = new JSONArray();
							sub = data.optJSONArray("subCategory");
							int len = sub.length();
							for (int k = 0; k < len; k++) {
								JSONObject jobject = sub.optJSONObject(k);
								Pointer m = new Pointer();
								m.id = jobject.optString("id");
								m.name = jobject.optString("name");
								// imageUrl is set only for a non-empty "image", as the configured
								// base URL followed by the trimmed path.
								if (!jobject.optString("image").equals(""))
									m.imageUrl = AppConfig.imageBaseUrl
											.concat(jobject.optString("image").trim());
								point.children.add(m);
							}
						}
						ref.children.add(point);
						names.append(point.name).append(" / ");
					}
					int rear = names.length();
					// delete's end index is exclusive, so "A / B / " (8 chars) becomes "A / B ",
					// keeping one trailing space.
					ref.names = rear >= 3 ? names.delete(rear - 3, rear - 1).toString() : names.toString();
					if (length > 0)
						names.delete(0, length - 1);
					lists.add(ref);
				}
			}
		} catch (Exception e) {
			return null;
		}
		return lists;
	}
}
