/*
 * Fetches the text at p.url and parses it with AdParser. It returns null when the task was
 * cancelled before the call or when parsing throws. applyResult stores the result and delivers it.
 */
package com.quarivo.f2c.mould;

import android.content.Context;
import android.util.Log;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.parser.AdParser;
import com.quarivo.f2c.mould.types.Entity;

final class ReportGroupTopicTask extends RequestTask {

    final Context context;

    ReportGroupTopicTask(final String key, final RequestParams p, final Context context) {
        super(key, p);
        this.context = context;
    }

    @Override
    public Entity request(final RequestParams p) {
        HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
        request.setUrl(p.url);

        Entity result = null;
        // The cancellation check sits outside the try, so the key has to be released here too.
        // Returning without this would leave the key pending, and every later call for the same
        // URL would get no key.
        if (isCancelled()) {
            RequestHelper.releaseKey(getKey());
            return null;
        }

        String ret = (String) request.execute();
        try {
            AdParser build = new AdParser();
            result = build.parseEntity(ret);
        } catch (Exception e) {
            e.printStackTrace();
            if (HomeRequester.DEBUG)
                Log.e("HomeRequester", "[request] reportGroupTopic exception " + e.toString());
        } finally {
            RequestHelper.releaseKey(getKey());
        }

        return result;
    }

    @Override
    public void applyResult(final Entity o, final RequestParams p) {
        if (HomeRequester.DEBUG)
            Log.d("HomeRequester", "[request] reportGroupTopic");

        p.result = o;
        p.deliver();
    }
}
