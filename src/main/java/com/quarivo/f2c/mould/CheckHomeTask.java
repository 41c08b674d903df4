/*
 * Fetches the text at p.url, parses it as JSON and returns only its "returndata" object wrapped in
 * an Extra. It returns null on cancellation or on any failure. applyResult stores that value in
 * p.result and calls p.deliver(). The pending key is freed whichever way request ends.
 */
package com.quarivo.f2c.mould;

import android.content.Context;
import android.util.Log;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Extra;

import org.json.JSONObject;

//远程检测是否有Home
final class CheckHomeTask extends RequestTask {
    final Context context;

    CheckHomeTask(String key, RequestParams p, Context context) {
        super(key, p);
        this.context = context;
    }

    @Override
    public Entity request(final RequestParams p) {
        try {

            HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
            request.setUrl(p.url);

            // A cancelled task returns before any network call, and the finally block still
            // releases its key.
            if (isCancelled()) {
                return null;
            }

            String s = (String) request.execute();

            if (HomeRequester.DEBUG) Log.e("HomeRequester", "checkHome:" + s);

            JSONObject json = new JSONObject(s);
            Extra e = new Extra();
            e.json = json.optJSONObject("returndata");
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
