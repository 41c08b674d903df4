/*
 * Loads home cards by parsing the text at p.url and taking its "returndata" object. It keeps that
 * object's "id" and "date" in fields and returns the "cards" array parsed by ItemGroupParser.
 * applyResult publishes the two fields as "id" and "serverTime" params before delivering, so it
 * needs request to have run first on this instance.
 */
package com.quarivo.f2c.mould;

import android.content.Context;
import android.util.Log;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.parse.item.ItemGroupParser;
import com.quarivo.f2c.mould.types.Entity;

import org.json.JSONObject;

final class HomeV1Task extends RequestTask {
    final Context context;

    HomeV1Task(String key, RequestParams p, Context context) {
        super(key, p);
        this.context = context;
    }

    int id = 0;
    /**
     * A value of -1 means request never got as far as reading "date". A reply without "date" gives
     * 0 instead, and a missing "id" also gives 0, because optLong and optInt default to 0.
     */
    long serverTime = -1;

    @Override
    public Entity request(final RequestParams p) {
        try {

            HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
            request.setUrl(p.url);

            if (isCancelled()) {
                return null;
            }
            String s = (String) request.execute();
            if (HomeRequester.DEBUG) Log.e("HomeRequester", "requestHome1:" + context.getClass().getSimpleName() + s);
            // If "returndata" is missing, optJSONObject returns null and the next line throws, so
            // the task returns null.
            JSONObject jsonObject = new JSONObject(s).optJSONObject("returndata");
            id = jsonObject.optInt("id");
            serverTime = jsonObject.optLong("date");

            ItemGroupParser itemGroupParser = new ItemGroupParser();
            return itemGroupParser.parseList(jsonObject.optJSONArray("cards"));

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            RequestHelper.releaseKey(getKey());
        }

        return null;
    }

    @Override
    public void applyResult(final Entity o, final RequestParams p) {
        p.setParam("id", id);
        p.setParam("serverTime", serverTime);
        p.result = o;
        p.deliver();
    }
}
