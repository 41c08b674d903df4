/*
 * Loads text from rp.url and parses it with NestedStatusParser into a Choice. applyResult stores
 * that entity, or null, on the RequestParams and delivers it.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.parser.NestedStatusParser;
import com.quarivo.f2c.mould.types.Choice;
import com.quarivo.f2c.mould.types.Entity;

final class EntityTask extends RequestTask {
    final Context context;
    EntityTask(String key, RequestParams rp, Context context) {
        super(key, rp); this.context = context;
    }

    @Override
    public Entity request(RequestParams rp) {
        try {
            HttpRequest hr = new HttpRequest(context, HttpRequest.MODE_TEXT);
            hr.load(rp.url);
            // A cancelled task returns null before parsing, and the finally still releases the
            // key.
            if (isCancelled()) return null;
            String buf = (String) hr.getResult();
            NestedStatusParser op = new NestedStatusParser();
            // Only JsonDataException is caught and turned into null; a ClassCastException from a
            // result that is not a Choice escapes, with the key still released.
            return (Choice) op.parseEntity(buf);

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
