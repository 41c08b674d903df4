/*
 * Fetches a share status response, parses the whole body into a ShareInfo, then copies "status"
 * and "type" from the nested "returndata" object into its channel and mode fields.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.parser.ShareInfoParser;
import com.quarivo.f2c.net.HttpRequest;

import org.json.JSONObject;

final class ShareStatusTypeTask extends RequestTask {
    final Context context;

    ShareStatusTypeTask(String id, RequestParams params, Context context) {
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
            json = new JSONObject(content);
            shareInfo = (com.quarivo.f2c.share.ShareInfo) new ShareInfoParser().parseEntity(content);

            // get throws when "returndata" is missing, and the cast fails when it is not an
            // object; both reach the catch, so the result is null.
            JSONObject data = (JSONObject) json.get("returndata");
            // Inside that object, optInt gives 0 for a missing or non-numeric "status" or "type".
            int operate = data.optInt("status");
            shareInfo.channel = operate;
            int shareMode = data.optInt("type");
            shareInfo.mode = shareMode;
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
