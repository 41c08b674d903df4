/*
 * Fetches the text at p.url and returns the entire parsed JSON object, not just one member of it,
 * wrapped in an Extra. applyResult places it in p.result and delivers it. HomeRequester.getVoteNum
 * queues this task.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Extra;

import org.json.JSONObject;

final class HomeDataTask extends RequestTask {
    final Context context;

    HomeDataTask(String key, RequestParams p, Context context) {
        super(key, p);
        this.context = context;
    }

    @Override
    public Entity request(final RequestParams p) {
        HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
        request.setUrl(p.url);

        String s = (String) request.execute();

        // Text that is not a valid JSON object makes the constructor throw, so the task returns
        // null, and the key is released either way.
        try {
            JSONObject jsonObject = new JSONObject(s);
            Extra e = new Extra();
            e.json = jsonObject;
            return e;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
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
