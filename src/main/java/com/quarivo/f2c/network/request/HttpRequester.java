/*
 * Sends one GET, PUT or POST through a new HttpClient and returns either what a ResponseHandler
 * makes of the response or the body itself. Callers set the handler, headers and params before
 * calling request. request builds the method, stores it in currentRequest so cancel can abort it,
 * adds the fixed headers and then the caller's, and hands it to executeRequest, which applies any
 * proxy and sends it. The client is shut down in request's finally block, and IO or protocol
 * failures come out as ServerException.
 */
package com.quarivo.f2c.network.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.quarivo.f2c.network.model.ProxyConfig;
import com.quarivo.f2c.network.core.Logger;
import com.quarivo.f2c.network.core.NetworkUtils;
import com.quarivo.f2c.network.error.ServerException;
import com.quarivo.f2c.ui.utils.PreferenceStore;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class HttpRequester {

    private static final String TAG = HttpRequester.class.getSimpleName();
    /**
     * The request in flight; cancel aborts it, which can happen while request is still blocked
     * inside execute.
     */
    private HttpUriRequest currentRequest;
    private HttpClient client;
    private ResponseHandler responseHandler;
    /**
     * A raw list that addHeaders casts element by element to Header, so any other element type
     * fails with a ClassCastException.
     */
    private ArrayList headers;
    /**
     * Body values, serialized as one JSON object for PUT and POST; GET ignores them.
     */
    private HashMap params;

    private ProxyConfig proxy = null;
    private boolean returnStream = false;

    /**
     * With a responseHandler set, the handler gets the raw response whatever its status, and its
     * return value is the result. Without one, any status other than 200 becomes a
     * ServerException: for example, 404 gives statusCode 404 and the message "invoke server
     * interface faild [404]". A 200 body is read as a UTF-8 string.
     */
    private Object executeRequest(Context context, HttpUriRequest httpRequest)
            throws IOException, ServerException {
        Object result = null;
        // http代理解析
        proxy = NetworkUtils.getProxy(context);
        Log.e(TAG, "p:" + proxy);
        // 设置HttpProxy
        if (null != proxy && !TextUtils.isEmpty(proxy.getHost())) {
            // The proxy becomes this client's default route; a null proxy or an empty host leaves
            // the client's own routing unchanged.
            HttpHost httpHost = new HttpHost(proxy.getHost(), proxy.getPort());
            client.getParams().setParameter(
                    ConnRoutePNames.DEFAULT_PROXY, httpHost);
        }

        HttpResponse response = client.execute(httpRequest);
        if (null != responseHandler) {
            // 自定义响应处理
            result = responseHandler.handleResponse(response);
        } else {
            // 确认解析操作
            int code = response.getStatusLine().getStatusCode();
            // 连接失败
            if (code != HttpStatus.SC_OK) {
                ServerException exception = new ServerException(code,
                        "invoke server interface faild [" + code + "]");
                Logger.log(TAG, "[ERROR CODE: " + exception.getStatusCode()
                        + "]: " + exception.getMessage(), "e");
                throw exception;
            }
            
            if (returnStream) {
                // Returns the content stream unread instead of converting it to a string.
                return response.getEntity().getContent();
            } else {
                result = EntityUtils.toString(response.getEntity(), "UTF-8");
            }
        }

        return result;
    }

    /**
     * 关闭clent
     */
    private void shutdownClient(HttpClient client) {
        // request creates a new client on every call, so this runs once per call and no connection
        // is kept between calls.
        if (null != client) {
            // 请求结束后,应该终止HttpClient所维护的连接，可以调用shutdown方法来完成该功能，它同时将关闭所有的连接，释放所有连接所持有的资源。
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * 呼叫请求头部信息
     */
    private void addHeaders(HttpUriRequest httpRequest) {
        // addHeader appends rather than replaces, so a caller header whose name matches a fixed
        // one, such as Content-Type, is sent twice.
        if (null != headers && headers.size() > 0) {
            for (int i = 0; i < headers.size(); i++) {
                httpRequest.addHeader((Header) headers.get(i));
            }
        }
    }

    /*
     * 执行Get/Put/Post请求
     */
    public Object request(Context context, int httpRequestType, String url)
            throws ServerException {
        // HttpRequester请求
        client = NetworkUtils.createHttpClient();
        // httpRequestType picks the method: 0 is GET, 2 is PUT, and any other value is POST. Each
        // branch adds the client-tgt value from PreferenceStore plus fixed Accept-Charset,
        // Content-Type and Connection: close headers before the caller's headers.
        Logger.log(TAG, "request URL:" + url, "d");
        Object obj = null;
        try {
            // httpRequestType为0 执行Get请求
            if (httpRequestType == 0) {
                HttpGet httpRequest = new HttpGet(url);
                httpRequest.addHeader("client-tgt",PreferenceStore.getClientTgt()); 
                httpRequest.addHeader(new BasicHeader("Accept-Charset", "UTF-8"));
                httpRequest.addHeader(new BasicHeader("Content-Type",
                        "application/octet-stream"));
                httpRequest.addHeader(new BasicHeader("Connection", "close"));
                // 保存当前请求以便取消
                currentRequest = httpRequest;
                // 呼叫请求头部信息
                addHeaders(httpRequest);
                // 执行请求
                obj = executeRequest(context, httpRequest);
            } else if (httpRequestType == 2) {
                // PUT sends the params map as plain JSON text in UTF-8; for example, a map {id=1}
                // goes out as {"id":1}.
                HttpPut httpPost = new HttpPut(url);
                httpPost.addHeader("client-tgt",PreferenceStore.getClientTgt()); 
                httpPost.addHeader(new BasicHeader("Content-Type",
                        "application/json"));
                httpPost.addHeader(new BasicHeader("Accept-Charset", "UTF-8"));
                httpPost.addHeader(new BasicHeader("Connection", "close"));
                // 保存当前请求以便取消
                currentRequest = httpPost;
                // 呼叫请求头部信息
                addHeaders(httpPost);
                // An encoding failure is only logged, so the request still goes out, without a
                // body.
                try {
                    if (null != params) {
                        Logger.log(TAG, "params = " + new JSONObject(params).toString(),
                                "d");
                        // 设置请求体
                        StringEntity stringEntity = new StringEntity(
                                new JSONObject(params).toString(),
                                HTTP.UTF_8);
                        httpPost.setEntity(stringEntity);
                    }
                } catch (UnsupportedEncodingException e) {
                    Logger.log(TAG, "error:" + e.getMessage(), "w");
                }
                obj = executeRequest(context, httpPost);
            } else {
                HttpPost httpPost = new HttpPost(url);
                httpPost.addHeader("client-tgt",PreferenceStore.getClientTgt()); 
                httpPost.addHeader(new BasicHeader("Content-Type",
                        "application/json"));
                httpPost.addHeader(new BasicHeader("Accept-Charset", "UTF-8"));
                httpPost.addHeader(new BasicHeader("Connection", "close"));
                // 保存当前请求以便取消
                currentRequest = httpPost;
                // 呼叫请求头部信息
                addHeaders(httpPost);
                try {
                    if (null != params) {
                        Logger.log(TAG, "params = " + new JSONObject(params).toString(),
                                "d");
                        // Unlike PUT, POST URL-encodes the JSON text before using it as the body,
                        // so {"id":1} is sent as %7B%22id%22%3A1%7D.
                        String xml  = URLEncoder.encode(new JSONObject(params).toString(),"UTF-8");
                        // 设置请求体
                        StringEntity stringEntity = new StringEntity(xml,
                                HTTP.UTF_8);
                        httpPost.setEntity(stringEntity);
                    }
                } catch (UnsupportedEncodingException e) {
                    Logger.log(TAG, "error:" + e.getMessage(), "w");
                }
                obj = executeRequest(context, httpPost);
            }
        } catch (ClientProtocolException e) {
            // Both exception kinds become a ServerException built from the class name and message,
            // with status code 0. A ServerException from executeRequest is not an IOException, so
            // it passes through unchanged.
            Logger.log(TAG, e.getClass().toString() + ":"
                    + e.getMessage(), "e");
            throw new ServerException(e.getClass().toString() + ":"
                    + e.getMessage());
        } catch (IOException e) {
            Logger.log(TAG, e.getClass().toString() + ":"
                    + e.getMessage(), "e");
            throw new ServerException(e.getClass().toString() + ":"
                    + e.getMessage());
        } finally {
            // 关闭请求Client
            shutdownClient(client);
        }
        return obj;
    }

    /**
     * Aborting makes a blocked execute throw an IOException, which request turns into a
     * ServerException. Calling this before any request, or after an abort, does nothing.
     */
    public void cancel() {
        if (null != currentRequest && !currentRequest.isAborted()) {
            currentRequest.abort();
        }
    }

    /**
     * A non-null handler takes over both the status check and the body reading in executeRequest.
     */
    public void setResponseHandler(ResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }

    public void setHeaders(ArrayList headers) {
        this.headers = headers;
    }

    /**
     * Stored as given and read only when request builds a PUT or POST body.
     */
    public void setParams(HashMap params) {
        this.params = params;

    }
}
