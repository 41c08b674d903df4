/*
 * Fetches an after-sale record as text, decrypting it first when the request reports encryption,
 * and parses it into an ItemHolder. request runs the fetch and parse and frees the task key on
 * every exit, and applyResult hands the entity back through the params.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.parser.AfterSaleParser;
import com.quarivo.f2c.mould.types.ItemHolder;
import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.ui.utils.StringUtils;

final class AfterSaleTask extends RequestTask {
    final Context context;

    AfterSaleTask(String id, RequestParams params, Context context) {
        super(id, params);
        this.context = context;
    }

    @Override
    public com.quarivo.f2c.mould.types.Entity request(RequestParams params) {
        String content;
        try {
            HttpRequest http = new HttpRequest(context, HttpRequest.MODE_TEXT);
            http.setUrl(params.url);
            // A cancel seen here returns null from inside the try, so the finally still releases
            // the key.
            if (isCancelled())
                return null;
            if (http.isEncrypted())
                content = StringUtils.decryptServerText((String) http.getResponse());
            else
                content = (String) http.getResponse();
            System.out.println();
            // Only JsonDataException is caught; a parser result that is not an ItemHolder throws
            // ClassCastException out of this method, with the key released first.
            return (ItemHolder) new AfterSaleParser().parseEntity(content);
        } catch (JsonDataException e) {
            e.printStackTrace();
        } finally {
            RequestHelper.releaseKey(getKey());
        }
        return null;
    }

    @Override
    public void applyResult(com.quarivo.f2c.mould.types.Entity result, RequestParams params) {
        params.result = result;
        params.deliver();
    }
}
