/*
 * Fetches card data from p.url and reads "id" and "date" out of "returndata" into fields. It then
 * parses the complete reply text again with CardListParser, whose result has to be a
 * SelectionState. applyResult sets "id" and "serverTime" on p from those fields and then delivers
 * p.result, so request must have run first on this instance.
 */
package com.quarivo.f2c.mould;

import android.content.Context;
import android.util.Log;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.parser.CardListParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.SelectionState;

import org.json.JSONObject;

final class HomeV2Task extends RequestTask {
    final Context context;

    HomeV2Task(String key, RequestParams p, Context context) {
        super(key, p);
        this.context = context;
    }

    int id;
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
            if (HomeRequester.DEBUG) Log.e("HomeRequester", "requestHomeV2:" + s);

            // A missing "returndata" object makes the next line throw, and a parser result of
            // another type fails the cast. Both end in a null result with the key released.
            JSONObject jsonObject = new JSONObject(s).optJSONObject("returndata");
            id = jsonObject.optInt("id");
            serverTime = jsonObject.optLong("date");

            CardListParser cardListParser = new CardListParser();
            Entity entity = cardListParser.parseEntity(s);
            return (SelectionState) entity;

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
