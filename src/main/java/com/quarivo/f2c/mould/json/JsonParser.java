/*
 * Abstract base that turns JSON text into Entity objects, leaving the mapping of each single
 * object to a subclass's parseItem. The static helpers parse raw text into org.json objects and
 * return null when the text is null or unparsable. parseEntity goes through parseChecked to one
 * parseItem call. parseArrayField finds an array and hands it to parseList, which calls parseItem
 * on each element. For the instance methods, invalid or empty input reaches callers as
 * JsonDataException.
 */
package com.quarivo.f2c.mould.json;

import android.text.TextUtils;

import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.ItemList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonParser {

    /**
     * Returns null for null input or for text that org.json cannot parse as an object.
     */
    public static JSONObject parseObject(String jsonData) {
        JSONObject jObject = null;
        if (jsonData != null) {
            // Drops a leading byte-order mark so the parse starts at the opening brace.
            if (jsonData.startsWith("\uFEFF")) {
                jsonData = jsonData.substring(1);
            }
            try {
                jObject = new JSONObject(jsonData);
            } catch (JSONException e) {
                new JsonDataException(e.toString());
            }
        }
        return jObject;
    }

    public static JSONArray parseArray(String jsonData) {
        JSONArray jArray = null;
        if (jsonData != null) {
            try {
                jArray = new JSONArray(jsonData);
            } catch (JSONException e) {
                new JsonDataException(e.toString());
            }
        }
        return jArray;
    }

    /**
     * Collects the keys in the object's iterator order; obj must be non-null.
     */
    public static String[] keysOf(JSONObject obj) {
        List<String> list = new ArrayList<String>();
        for (Iterator iter = obj.keys(); iter.hasNext();) {
            list.add(iter.next().toString());
        }
        return list.toArray(new String[0]);
    }

    /**
     * 单个的实体类型数据
     */
    public Entity parseEntity(String jsonData) throws JsonDataException {
        return parseChecked(parseObject(jsonData));
    }

    public ItemList parseArrayField(String jsonData, String arrayName) throws JsonDataException {
        if (TextUtils.isEmpty(jsonData)) {
            throw new JsonDataException("Null pointer exception arrayName=" + arrayName);
        }
        JSONArray jArray;
        // Leading whitespace is ignored. Text that starts with "[" is read as a bare array, and
        // arrayName then appears only in error messages. Otherwise arrayName picks the field, e.g.
        // "list" in {"list":[...]}.
        if (jsonData.trim().startsWith("[")) {
            jArray = parseArray(jsonData);
            if (jArray == null) {
                throw new JsonDataException("invalid json array arrayName=" + arrayName);
            }
        } else {
            JSONObject jObject = parseObject(jsonData);
            try {
                // If parseObject returned null, or the field is missing or not an array, the
                // exception thrown here is rethrown as JsonDataException.
                jArray = jObject.getJSONArray(arrayName);
            } catch (Exception e) {
                throw new JsonDataException(e.toString());
            }
        }
        return parseList(jArray);
    }

    /**
     * 列表型json数据
     */
    public ItemList parseList(JSONArray jArray) throws JsonDataException {
        // jArray must be non-null.
        ItemList itemList = new ItemList(jArray.length());
        try {
            for (int i = 0, count = jArray.length(); i < count; i++) {
                // JSON null elements and items for which parseItem returns null are left out, so
                // [{...}, null, {...}] yields at most two entries.
                if (jArray.get(i) != JSONObject.NULL) {
                    if (parseItem(jArray.getJSONObject(i)) != null) {
                        itemList.add(parseItem(jArray.getJSONObject(i)));
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including an element that is not an object, discards the partial list.
            throw new JsonDataException(e.toString());
        }

        return itemList;
    }

    /**
     * Maps one object to an Entity; returning null drops that element in parseList.
     */
    protected abstract Entity parseItem(JSONObject json) throws JsonDataException, JSONException;

    public Entity parseChecked(JSONObject jObject) throws JsonDataException {
        Entity entity = null;
        // A null or empty {} object is rejected before parseItem runs.
        if (jObject == null || jObject.length() <= 0) {
            throw new JsonDataException("json data is null");
        }
        try {
            entity = parseItem(jObject);
        } catch (JSONException e) {
            throw new JsonDataException(e.toString());
        }

        return entity;
    }

}
