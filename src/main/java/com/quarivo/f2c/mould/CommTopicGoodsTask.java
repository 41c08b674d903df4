/*
 * Downloads the text at p.url and turns the whole reply into an Entity through PageParser,
 * returning null when parsing throws. applyResult stores that result in p.result and delivers it.
 */
package com.quarivo.f2c.mould;

import android.content.Context;
import android.util.Log;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.parser.PageParser;
import com.quarivo.f2c.mould.types.Entity;

final class CommTopicGoodsTask extends RequestTask {

    final Context context;

    CommTopicGoodsTask(String key, RequestParams p, Context context) {
        super(key, p);
        this.context = context;
    }

    @Override
    public Entity request(final RequestParams p) {

        HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
        request.setUrl(p.url);

        String s = (String) request.execute();
        try {
            if (HomeRequester.DEBUG) Log.e("HomeRequester", "TASK_GOODS_COMMTOPIC:" + s);
            PageParser pageParser = new PageParser();
            return pageParser.parseEntity(s);
        } catch (Exception e) {

            // A parse failure is logged only when HomeRequester.DEBUG is set, and the task then
            // returns null.
            if (HomeRequester.DEBUG)
                Log.e("HomeRequester", "TASK_GOODS_HOTSALE" + e.toString());
        } finally {
            // The key is released after parsing, whether it succeeded or threw, so the same URL
            // can be queued again.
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
