/*
 * Fetches the text at p.url and hands it to SeriesParser together with the field name "data". The
 * parsed Entity, or null when parsing throws, goes into p.result before p.deliver().
 */
package com.quarivo.f2c.mould;

import android.content.Context;
import android.util.Log;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.parser.SeriesParser;
import com.quarivo.f2c.mould.types.Entity;

final class HotSaleGoodsTask extends RequestTask {
    final Context context;

    HotSaleGoodsTask(String key, RequestParams p, Context context) {
        super(key, p);
        this.context = context;
    }

    @Override
    public Entity request(final RequestParams p) {

        HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
        request.setUrl(p.url);


        String s = (String) request.execute();
        // The raw reply is logged before parsing when DEBUG is set, so a reply that then fails to
        // parse can still be inspected.
        if (HomeRequester.DEBUG) Log.e("HomeRequester", "TASK_GOODS_HOTSALE:" + s);

        try {
            return new SeriesParser().parseArrayField(s, "data");
        } catch (Exception e) {
            e.printStackTrace();
            if (HomeRequester.DEBUG)
                Log.e("HomeRequester", "TASK_GOODS_HOTSALE" + e.toString());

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
