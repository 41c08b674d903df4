package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.types.Entity;

import java.util.HashMap;

/**
 * Carries one request's inputs, its callback and its parsed result between the caller and a
 * RequestTask.
 */
public class RequestParams {
    public Context context = null;
    private HashMap params = new HashMap();
    public RequestListener callback;
    public int retryCount;
    public int timeoutMs;

    public String tag;
    public int page;
    public String url;

    public Entity result;

    /**
     * Stores a parameter under the given key; a null key is ignored.
     * 
     * @param key
     *            the key of param
     * @param obj
     *            the parameter
     * @return this instance
     */
    public RequestParams setParam(String key, Object obj) {
        // Null keys are skipped so that no entry is stored under a null key.
        if (key != null) {
            params.put(key, obj);
        }
        return this;
    }

    public Object getParam(String key) {
        return params.get(key);
    }

    /**
     * Deliver response value to caller.
     */
    public void deliver() {
        // no context on memory
        context = null;

        // With no listener the result stays in the result field and nobody is notified.
        if (callback != null) {
            callback.onRequest(this);
        }
    }
}
