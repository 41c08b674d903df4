/*
 * Base for requests. Subclasses supply the URL, the params and a method code, and turn the raw
 * result into their own value. RequestWorker reads these in that order and then checks headersSet.
 */
package com.quarivo.f2c.network.request;

import android.content.Context;

import com.quarivo.f2c.network.error.ServerException;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class RequestBase {

    private static final String TAG = RequestBase.class.getSimpleName();
    /**
     * When true, RequestWorker returns getCachedResult instead of sending anything; the version
     * here returns null.
     */
    public boolean cached = false;
    protected boolean headersSet = false;
    protected Context context;

    public RequestBase(Context context) {
        // Only the application context is kept, whichever context is passed in.
        this.context = context.getApplicationContext();
    }

    /**
     * get请求地址
     * 
     */

    public abstract String getUrl();

    /**
     * get请求参数
     * 
     */
    public abstract HashMap getParams();

    /**
     * get请求头部数据
     * 
     */
    public ArrayList getHeaders() {
        // Records that this base version ran; RequestWorker refuses the request if an override
        // skips calling it.
        headersSet = true;
        return new ArrayList();
    }

    /**
     * HttpRequest入参: 请求方式
     * <p>
     * 0为GET, 2为PUT, 其他为POST
     * 
     */
    public abstract int getTimeout();

    /**
     * 处理异步请求结果
     * 
     */
    protected abstract Object parseResponse(Object data)
            throws ServerException;

    /**
     * 缓存结果
     * 
     */
    protected Object getCachedResult() {
        return null;
    }
}
