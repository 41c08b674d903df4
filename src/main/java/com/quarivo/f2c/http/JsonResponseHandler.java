/*
 * Turns a raw answer into one of several hook calls. onResponse parses the body once, folds a
 * parse failure or a non-200 status into the error, then picks the hook by whether an error exists
 * and whether parsing gave an object.
 */
package com.quarivo.f2c.http;

import android.os.Handler;

import org.apache.http.Header;
import org.apache.http.HttpException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes an answer as a JSON object. A 200 answer with a JSON body goes to onSuccess; any other
 * goes to onFailure(Throwable, JSONObject) when its body is JSON, else to onError(Throwable). Each
 * failure method by default passes on to the next: onFailure(e, body), onFailureWithBody,
 * onError(e, body), where it ends; onError(e), onFailure(e), where it ends. A subclass overrides
 * whichever it needs.
 */
public class JsonResponseHandler extends HttpCallback {

    public JsonResponseHandler() {
        super();
    }

    public JsonResponseHandler(Handler handler) {
        super(handler);
    }

    @Override
    protected void onResponse(int statusCode, Header[] headers, String body, Throwable error) {
        JSONObject json = null;
        if (body != null) {
            try {
                json = new JSONObject(body);
            } catch (JSONException e) {
                if (error == null) {
                    error = e;
                }
            }
        }
        // A 404 with a JSON body becomes an HttpException and goes to onFailure with that body; a
        // 200 with a null body reaches onSuccess with null.
        if (error == null && statusCode != 200) {
            error = new HttpException("HTTP " + statusCode);
        }
        if (error == null) {
            onSuccess(statusCode, headers, json);
        } else if (json != null) {
            onFailure(error, json);
        } else {
            onError(error);
        }
    }

    /**
     * Status and headers are dropped here, so a subclass that needs only the body overrides the
     * one-argument form.
     */
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        onSuccess(response);
    }

    public void onSuccess(JSONObject response) {
    }

    public void onFailure(Throwable error, JSONObject response) {
        onFailureWithBody(error, response);
    }

    public void onFailureWithBody(Throwable error, JSONObject response) {
        onError(error, response);
    }

    public void onError(Throwable error, JSONObject response) {
    }

    public void onError(Throwable error) {
        onFailure(error);
    }

    public void onFailure(Throwable error) {
    }
}
