/*
 * Builds a tree of Group nodes from a category response. parseCategoryList checks the status code,
 * then creates an empty root Group that parseChildren fills recursively from the "returndata"
 * array. The root itself carries no code or name; only its list is set.
 */
package com.quarivo.f2c.zenvino.parser;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.zenvino.model.Group;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryListParser extends JsonParser {
    
    /**
     * Walks the category tree recursively, with each node's "id" in code, "name" in name and
     * "position" in total. Depth is limited only by the input, and a non-array "children" throws
     * JSONException.
     */
    private void parseChildren(JSONArray jsonDatas, Group ret) throws JSONException {
        if (jsonDatas != null) {
            int len = jsonDatas.length();
            if (len > 0) {
                // The list is created only for a non-empty array, so leaf nodes and an empty
                // "returndata" leave list unset.
                ret.list = new ArrayList<Group>(len);

                for (int i = 0; i < len; i++) {
                    JSONObject jsonObject = jsonDatas.getJSONObject(i);
                    Group group = new Group();
                    group.code = jsonObject.optString("id");
                    group.name = jsonObject.optString("name");
                    group.total = jsonObject.optInt("position");
                    ret.list.add(group);

                    if (jsonObject.has("children")) {
                        JSONArray children = jsonObject.getJSONArray("children");
                        parseChildren(children, group);
                    }
                }
            }
        }
        
    }
    
    /**
     * Returns null when status.code is non-zero or "returndata" is absent. A missing or non-object
     * "status" skips the check, and a non-array "returndata" gives a root with no list.
     */
    protected Group parseCategoryList(JSONObject obj) throws JSONException {
        Group ret = null;
        
        // 检测status
        if (obj.has("status")) {
            JSONObject status = obj.optJSONObject("status");
            if (status != null) {
                int code = status.optInt("code");
                if (code != 0) {
                    return ret;
                }
            }
        }

        if (obj.has("returndata")) {
            JSONArray array = obj.optJSONArray("returndata");
            ret = new Group();

            parseChildren(array, ret);
        }

        return ret;
    }

    @Override
    protected Entity parseItem(JSONObject object) throws JSONException {
        return parseCategoryList(object);
    }

}
