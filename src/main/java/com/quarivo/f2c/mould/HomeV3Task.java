/*
 * Follows the same steps as HomeV2Task for the V3 card URL built in HomeRequester.getHomeV3. It
 * reads "id" and "date" from "returndata" into fields and parses the whole reply with
 * CardListParser into a SelectionState. applyResult copies both fields into p as "id" and
 * "serverTime" and then delivers, so it depends on request having run before it.
 */
package com.quarivo.f2c.mould;

import android.content.Context;
import android.util.Log;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.parser.CardListParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.SelectionState;

import org.json.JSONObject;

final class HomeV3Task extends RequestTask {
    final Context context;

    HomeV3Task(String key, RequestParams p, Context context) {
        super(key, p);
        this.context = context;
    }

    int id;
    /**
     * serverTime stays -1 and id stays 0 when the reply is never parsed, while a reply lacking
     * "date" sets serverTime to 0.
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
            if (HomeRequester.DEBUG) Log.e("HomeRequester", "requestHomeV3:" + s);

            JSONObject jsonObject = new JSONObject(s).optJSONObject("returndata");
            id = jsonObject.optInt("id");
            serverTime = jsonObject.optLong("date");

            CardListParser cardListParser = new CardListParser();
            Entity entity = cardListParser.parseEntity(s);
            // A parsed entity that is not a SelectionState throws ClassCastException here, which
            // is caught below and gives a null result.
            SelectionState selectionState = (SelectionState) entity;

            return selectionState;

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
