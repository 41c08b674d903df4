/*
 * Fetches a share code response, parses its "returndata" string into a ShareInfo and stores the
 * response's "code" in that object's channel field.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.parser.ShareInfoParser;
import com.quarivo.f2c.net.HttpRequest;

import org.json.JSONObject;

final class ShareCodeTask extends RequestTask {
    final Context context;

    ShareCodeTask(String id, RequestParams params, Context context) {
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
            shareInfo = new com.quarivo.f2c.share.ShareInfo();
            content = (String) http.getResponse();
            json = new JSONObject(content);
            // The parser sees only the "returndata" value, not the whole body, while "code" is
            // read from the outer object.
            String returndata = json.optString("returndata");
            shareInfo = (com.quarivo.f2c.share.ShareInfo) new ShareInfoParser().parseEntity(returndata);
            // optInt gives 0 when "code" is missing or not numeric, so channel is then 0.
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
