/*
 * Loads a page from rp.url, copies its hasMore and totalNum values into the RequestParams, and
 * parses the array under "returndata" with FriendParser. applyResult stores the parsed entity, or
 * null, and delivers it, so callers read the paging values from the params.
 */
package com.quarivo.f2c.mould;

import android.content.Context;
import android.text.TextUtils;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.parser.FriendParser;
import com.quarivo.f2c.mould.types.Entity;

import org.json.JSONObject;

final class PagedOrdersTask extends RequestTask {
    final Context context;
    PagedOrdersTask(String key, RequestParams rp, Context context) {
        super(key, rp); this.context = context;
    }

    @Override
    public Entity request(RequestParams rp) {
        try {
            HttpRequest hr = new HttpRequest(context, HttpRequest.MODE_TEXT);
            hr.load(rp.url);
            if (isCancelled()) return null;
            String buf = (String) hr.getResult();
            // Cancellation or an empty body returns null before any param is set.
            if (TextUtils.isEmpty(buf)) return null;

            JSONObject object = new JSONObject(buf);
            rp.setParam("hasMore", object.opt("hasMore"));
            // optInt gives 0 when totalNum is missing or not numeric, and coerces numeric strings,
            // so {"totalNum":"42"} stores 42.
            rp.setParam("totalNum", object.optInt("totalNum"));
            FriendParser dp = new FriendParser();
            // Both params are already set when this parse runs, so a failure here leaves them in
            // place while the result is null.
            return dp.parseArrayField(buf, "returndata");
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            RequestHelper.releaseKey(getKey());
        }
        return null;
    }

    @Override
    public void applyResult(Entity result, RequestParams rp) {
        rp.result = result;
        rp.deliver();
    }
}
