/*
 * Fetches a response as text and turns it into a Choice entity. The parse is guarded so a bad body
 * yields null, and the task key is freed on every path out of the try.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.parser.NestedStatusParser;
import com.quarivo.f2c.mould.types.Choice;
import com.quarivo.f2c.net.HttpRequest;

/**
 * Parses the response into a Choice with NestedStatusParser.
 */
final class ChoiceTask extends RequestTask {
    final Context context;

    ChoiceTask(String id, RequestParams p, Context context) {
        super(id, p);
        this.context = context;
    }

    @Override
    public com.quarivo.f2c.mould.types.Entity request(RequestParams params) {
        String content;
        try {
            HttpRequest http = new HttpRequest(context, HttpRequest.MODE_TEXT);
            http.setUrl(params.url);
            // Returning here still passes through the finally, so a cancelled task frees its key.
            if (isCancelled())
                return null;
            content = (String) http.getResponse();
            return (Choice) new NestedStatusParser().parseEntity(content);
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
