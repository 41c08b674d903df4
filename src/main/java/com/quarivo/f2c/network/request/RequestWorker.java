/*
 * Background body of an AsyncRequest. It either returns the request's cached result or sends one
 * HTTP call and parses the reply. It first checks the file path and the headers, then wires up a
 * new HttpRequester with the request as its response handler. The requester is stored on the task
 * so AsyncRequest.cancel can abort it.
 */
package com.quarivo.f2c.network.request;

import android.text.TextUtils;

import com.quarivo.f2c.network.core.BackgroundTask;
import com.quarivo.f2c.network.core.TaskListener;
import com.quarivo.f2c.network.error.ServerException;

import java.util.ArrayList;
import java.util.HashMap;

class RequestWorker extends BackgroundTask {
    final AsyncRequest request;

    RequestWorker(AsyncRequest request, TaskListener taskListener) {
        super(taskListener);
        this.request = request;
    }

    @Override
    public Object doInBackground() throws ServerException {
        Object ret = null;
        if (request.cached) {
            ret = request.getCachedResult();
            request.done = true;
        } else {
            if (TextUtils.isEmpty(request.getFilePath())) {
                request.done = true;
                throw new ServerException("file path is empty");
            }
            String url = request.getUrl();
            // The value from getTimeout is passed to HttpRequester.request as the method code: 0
            // is GET, 2 is PUT, anything else is POST.
            int type = request.getTimeout();
            HashMap params = request.getParams();
            ArrayList headers = request.getHeaders();
            // This check must follow getHeaders: the base version sets headersSet, so an override
            // that never calls super leaves it false and the request is refused.
            if (!request.headersSet) {
                request.done = true;
                throw new ServerException(
                        "subclasses must call 'super()' method in their 'getHeaders()' method");
            }
            // 创建请求对象
            HttpRequester httpRequester = new HttpRequester();
            // 保存当前操作对象
            setHttpRequester(httpRequester);
            // 自定义响应处理
            httpRequester.setResponseHandler(request);
            // 请求参数
            httpRequester.setParams(params);
            // 请求头部
            httpRequester.setHeaders(headers);
            // Because the request is always the response handler, executeRequest skips its 200
            // check, and result is whatever handleResponse returned. A ServerException thrown here
            // propagates without reaching the catch below.
            Object result = httpRequester.request(request.context, type, url);

            // Any parse failure, checked or not, is rethrown as a ServerException that carries
            // only the original message.
            try {
                // 解析结果
                ret = request.parseResponse(result);
                // 请求完成
                request.done = true;
            } catch (Exception e) {
                e.printStackTrace();
                // 请求完成
                request.done = true;
                throw new ServerException(e.getMessage());
            }
        }
        return ret;
    }
}
