/*
 * Loads text from rp.url and parses it with UpdateParser into a CoResult. applyResult then stores
 * it, or null, on the RequestParams and delivers it.
 */
package com.quarivo.f2c.mould;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.parser.UpdateParser;
import com.quarivo.f2c.mould.parser.CoResult;
import com.quarivo.f2c.mould.types.Entity;

final class CoResultTask extends RequestTask {
    CoResultTask(String key, RequestParams rp) { super(key, rp); }

    @Override
    public Entity request(RequestParams rp) {
        // This request is built without a Context.
        HttpRequest hr = new HttpRequest(HttpRequest.MODE_TEXT);
        hr.load(rp.url);
        String buf = (String) hr.getResult();
        // Any parse or cast exception is printed and gives null, and the finally releases the key.
        try {
            return (CoResult) new UpdateParser().parseEntity(buf);
        } catch (Exception e) {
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
