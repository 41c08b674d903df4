/*
 * Fetches a response and parses it with UserCountsParser into a LinkInfo, returning null for a
 * missing body or a failed parse.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.parser.UserCountsParser;
import com.quarivo.f2c.mould.types.LinkInfo;
import com.quarivo.f2c.net.HttpRequest;

final class LinkInfoTask extends RequestTask {
    final Context context;

    LinkInfoTask(String id, RequestParams params, Context context) {
        super(id, params);
        this.context = context;
    }

    @Override
    public com.quarivo.f2c.mould.types.Entity request(RequestParams params) {
        LinkInfo linkInfo = null;
        String content;
        HttpRequest http = new HttpRequest(context, HttpRequest.MODE_TEXT);
        http.setUrl(params.url);
        content = (String) http.getResponse();
        // A null body is handled before the try, so the key is released here by hand.
        if (content == null) {
            RequestHelper.releaseKey(getKey());
            return null;
        }
        try {
            // Any exception, including a failed cast to LinkInfo, is caught and logged below.
            linkInfo = (LinkInfo) new UserCountsParser().parseEntity(content);
            return linkInfo;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            RequestHelper.releaseKey(getKey());
        }
        // Reached only after an exception; the assignment never completed, so linkInfo is still
        // null here.
        return linkInfo;
    }

    @Override
    public void applyResult(com.quarivo.f2c.mould.types.Entity result, RequestParams params) {
        params.result = result;
        params.deliver();
    }
}
