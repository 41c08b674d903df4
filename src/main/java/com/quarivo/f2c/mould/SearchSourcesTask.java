/*
 * Runs the request and returns null if the task was cancelled, releasing the key itself because
 * that return comes before the try. Otherwise it reads the "returndata" array, takes its first
 * element's "searchSources" value as text, and parses that text with SearchSourceParser. Any
 * failure is logged and returns null. applyResult stores the result in params and calls deliver().
 */
package com.quarivo.f2c.mould;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.parser.SearchSourceParser;
import com.quarivo.f2c.mould.types.Entity;

import org.json.JSONArray;
import org.json.JSONObject;

final class SearchSourcesTask extends RequestTask {

    final Context context;

    SearchSourcesTask(String key, RequestParams params, Context context) {
        super(key, params);
        this.context = context;
    }

    @Override
    public Entity request(RequestParams params) {
        final HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
		
		request.execute(params.url);

		if (isCancelled()) {
			RequestHelper.releaseKey(getKey());
			return null;
		}

        final String response = (String) request.getBody();

        try {
            if(TextUtils.isEmpty(response)) {
            	// This return is inside the try, so finally still releases the key.
            	return null;	
            }
            
            // The raw body is logged at debug level under the tag "izpjson" before parsing.
            Log.d("izpjson",response);

            // getJSONArray throws when "returndata" is missing or not an array, and that also ends
            // in null through the catch.
            JSONArray arr = new JSONObject(response).getJSONArray("returndata");
            
            // Only element 0 is read. An empty array makes getJSONObject(0) throw, which again
            // gives null.
            String returndata = arr.getJSONObject(0).getString("searchSources");

            SearchSourceParser parser = new SearchSourceParser();
            // The extracted text is passed with "searchSources" as the field name to read from it.
            Entity et = parser.parseArrayField(returndata, "searchSources");

            return et;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            RequestHelper.releaseKey(getKey());
        }

        return null;

    }

    @Override
    public void applyResult(Entity result, RequestParams params) {
        params.result = result;
        params.deliver();
    }

}
