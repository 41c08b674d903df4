/*
 * Downloads one topic post, takes its "returndata" object from the JSON and parses it with
 * TopicPostParser into a Post. applyResult then stores that Post on the params and delivers it.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.parser.TopicPostParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Post;

import org.json.JSONObject;

final class PostDetailTask extends RequestTask {
    final Context context;
    PostDetailTask(String key, RequestParams rp, Context context) {
        super(key, rp); this.context = context;
    }

    @Override
    public Entity request(RequestParams rp) {
        try {
            HttpRequest hr = new HttpRequest(context, HttpRequest.MODE_TEXT);
            // isCancelled is checked only after load returns, so a task cancelled during the
            // download still waits for it before returning null.
            hr.load(rp.url);
            if (isCancelled()) return null;
            String buf = (String) hr.getResult();
            // Only null is rejected here. An empty body goes on to toJsonObject, and a null object
            // from it is checked below.
            if (null == buf) return null;

            JSONObject object = TopicPostParser.parseObject(buf);
            if (null == object) return null;
            // optJSONObject gives null when "returndata" is missing or not an object, and that
            // null goes on to parseObject.
            object = object.optJSONObject("returndata");
            TopicPostParser dp = new TopicPostParser();
            // The cast requires parseChecked to yield a Post. A JsonDataException is printed and
            // ends in null, and the finally block releases the key on every path, including early
            // returns.
            return (Post) dp.parseChecked(object);
        } catch (JsonDataException e) {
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
