/*
 * Fetches a response, takes its "data" value and reads the "saleAfterInfoList" array from it with
 * AfterSaleLogParser.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.parser.AfterSaleLogParser;
import com.quarivo.f2c.net.HttpRequest;

import org.json.JSONObject;

final class SaleAfterInfoTask extends RequestTask {
    final Context context;

    SaleAfterInfoTask(String id, RequestParams params, Context context) {
        super(id, params);
        this.context = context;
    }

    @Override
    public com.quarivo.f2c.mould.types.Entity request(RequestParams params) {
        String content;
        try {
            HttpRequest http = new HttpRequest(context, HttpRequest.MODE_TEXT);
            http.setUrl(params.url);
            if (isCancelled())
                return null;
            content = (String) http.getResponse();
            JSONObject response = new JSONObject(content);
            // optString does not throw for a missing key, and an object value comes back as its
            // JSON text, which is what parseArrayField then receives.
            String data = response.optString("data");
            return new AfterSaleLogParser().parseArrayField(data, "saleAfterInfoList");
        } catch (Exception e) {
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
