/*
 * Fetches a share status response, parses the whole body into a ShareInfo and copies the numeric
 * "returndata" and "code" fields into its resultCode and channel.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.parser.ShareInfoParser;
import com.quarivo.f2c.net.HttpRequest;

import org.json.JSONObject;

final class ShareStatusTask extends RequestTask {
    final Context context;

    ShareStatusTask(String id, RequestParams params, Context context) {
        super(id, params);
        this.context = context;
    }

    @Override
    public com.quarivo.f2c.mould.types.Entity request(RequestParams params) {
        String content;
        JSONObject json;
        com.quarivo.f2c.share.ShareInfo shareInfo = null;
        try {
            HttpRequest http = new HttpRequest(context, HttpRequest.MODE_TEXT);
            http.setUrl(params.url);
            if (isCancelled())
                return null;
            content = (String) http.getResponse();
            // The body is also parsed as plain JSON here, apart from the parser call, so the two
            // number fields can be read directly.
            json = new JSONObject(content);
            shareInfo = (com.quarivo.f2c.share.ShareInfo) new ShareInfoParser().parseEntity(content);

            // optInt returns 0 when "returndata" is missing or not a number, so resultCode is 0 in
            // that case.
            int resultCode = json.optInt("returndata");
            shareInfo.resultCode = resultCode;
            shareInfo.channel = json.optInt("code");
            return shareInfo;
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
