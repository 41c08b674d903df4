/*
 * Fetches the refund list text, decrypting it first when the request reports encryption.
 * OrderListParser turns the text into an ItemGroup, which applyResult places on the params and
 * delivers.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.parser.OrderListParser;
import com.quarivo.f2c.mould.types.ItemGroup;
import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.ui.utils.StringUtils;

/**
 * Same as the order list task: decrypt if flagged, then parse the order list into an ItemGroup.
 */
final class RefundListTask extends RequestTask {
    final Context context;

    RefundListTask(String id, RequestParams params, Context context) {
        super(id, params);
        this.context = context;
    }

    @Override
    public com.quarivo.f2c.mould.types.Entity request(RequestParams params) {
        String content;
        try {
            HttpRequest http = new HttpRequest(context, HttpRequest.MODE_TEXT);
            http.setUrl(params.url);
            // The cancellation check comes before getResponse, so a cancelled task returns without
            // reading the body, yet the finally block still releases its key.
            if (isCancelled())
                return null;
            if (http.isEncrypted())
                content = StringUtils.decryptServerText((String) http.getResponse());
            else
                content = (String) http.getResponse();
            // Prints an empty line to stdout on every successful fetch.
            System.out.println();
            // Only JsonDataException is caught; any other exception, such as a failed cast,
            // propagates after the key has been released.
            return (ItemGroup) new OrderListParser().parseEntity(content);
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
