/*
 * Fetches the text at p.url and returns the complete reply as a JSON object inside an Extra,
 * without picking out "returndata". Cancellation before the call or a failure gives null.
 * applyResult stores and delivers the value. HomeRequester.getGoodsHotSale queues this task with
 * the STAT_COUNT tag.
 */
package com.quarivo.f2c.mould;

import android.content.Context;
import android.util.Log;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Extra;

import org.json.JSONObject;

final class VoteNumTask extends RequestTask {

    final Context context;

    VoteNumTask(String key, RequestParams p, Context context) {
        super(key, p);
        this.context = context;
    }

    @Override
    public Entity request(final RequestParams p) {
        try {

            HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
            request.setUrl(p.url);

            if (isCancelled()) {
                return null;
            }

            String s = (String) request.execute();
            if (HomeRequester.DEBUG) Log.e("HomeRequester", s);
            JSONObject jsonObject = new JSONObject(s);
            Extra extra1 = new Extra();
            extra1.json = jsonObject;
            return extra1;

        } catch (Exception e) {
            e.printStackTrace();
            // The stack trace is always printed, but the message is logged only with DEBUG, and
            // finally still releases the key.
            if (HomeRequester.DEBUG) Log.e("HomeRequester", "getVoteNum exception " + e.toString());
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
