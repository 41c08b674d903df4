/*
 * Fetches the text at p.url and passes the "data" member of the reply, as text, to
 * AddressWithIdCardParser. The parsed entity, or null on failure, goes into p.result before
 * delivery.
 */
package com.quarivo.f2c.mould;

import android.content.Context;
import android.util.Log;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.parser.AddressWithIdCardParser;
import com.quarivo.f2c.mould.types.Entity;

import org.json.JSONObject;

final class UserAddressTask extends RequestTask {
    final Context context;

    UserAddressTask(String key, RequestParams p, Context context) {
        super(key, p);
        this.context = context;
    }

    @Override
    public Entity request(final RequestParams p) {

        HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
        request.setUrl(p.url);

        String s = (String) request.execute();

        try {
            JSONObject jsonObject = new JSONObject(s);
            // optString returns a nested object as its JSON text and gives "" when "data" is
            // absent, so the parser always receives a string.
            String jsonData = jsonObject.optString("data");
            AddressWithIdCardParser parser = new AddressWithIdCardParser();
            return parser.parseEntity(jsonData);
        } catch (Exception e) {
            e.printStackTrace();
            if (HomeRequester.DEBUG)
                Log.e("HomeRequester", "getUserAddresssInfoById exception " + e.toString());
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
