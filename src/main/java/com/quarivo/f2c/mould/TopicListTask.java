/*
 * Fetches the text at p.url and, when it is not empty, parses the "returndata" array of the reply
 * with ShopParser and returns the list entity. An empty reply or a parse failure yields null.
 * applyResult stores the result and calls deliver.
 */
package com.quarivo.f2c.mould;

import android.content.Context;
import android.text.TextUtils;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.parser.ShopParser;
import com.quarivo.f2c.mould.types.Entity;

import org.json.JSONArray;
import org.json.JSONObject;

final class TopicListTask extends RequestTask {

    final Context context;

    TopicListTask(String key, RequestParams p, Context context) {
        super(key, p);
        this.context = context;
    }

    @Override
    public Entity request(final RequestParams p) {

        HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
        request.setUrl(p.url);

        String s = (String) request.execute();
        if (!(s == null || TextUtils.isEmpty(s))) {
            try {
                JSONArray jsonArray = new JSONArray();
                JSONObject jsonObject = new JSONObject(s);
                // optJSONArray returns null when "returndata" is missing or not an array, and that
                // null is what ShopParser then receives.
                jsonArray = jsonObject.optJSONArray("returndata");

                ShopParser itemParser = new ShopParser();
                return itemParser.parseList(jsonArray);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // This finally covers only the non-empty branch, which is why the other branch
                // frees the key itself.
                RequestHelper.releaseKey(getKey());
            }
        } else {
            // an empty response must free the key as well, or the same request stays blocked
            RequestHelper.releaseKey(getKey());
        }
        return null;
    }

    @Override
    public void applyResult(final Entity o, final RequestParams p) {
        p.result = o;
        p.deliver();
    }

}
