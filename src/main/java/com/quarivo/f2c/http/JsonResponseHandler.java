package com.quarivo.f2c.http;

import android.os.Handler;

import org.apache.http.Header;
import org.apache.http.HttpException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes an answer as a JSON object. A 200 answer with a JSON body goes to onSuccess; any other
 * goes to onFailure(Throwable, JSONObject) with the body when it is JSON. Each failure method
 * by default passes on to the next: onFailure(e, body), onFailureWithBody, onError(e, body),
 * where it ends, so a subclass overrides whichever it needs; onError(e) passes on to onFailure(e).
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
        if (error == null && statusCode != 200) {
            error = new HttpException("HTTP " + statusCode);
        }
        if (error == null) {
            onSuccess(statusCode, headers, json);
        } else {
            onFailure(error, json);
        }
    }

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
