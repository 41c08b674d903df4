/*
 * Base for requests run in the background. execute resets done, wraps this object in a
 * RequestWorker, starts it as a BackgroundTask and keeps it, so cancel can later reach the
 * HttpRequester that the worker is using and abort its call.
 */
package com.quarivo.f2c.network.request;

import android.content.Context;

import com.quarivo.f2c.network.core.BackgroundTask;
import com.quarivo.f2c.network.core.TaskOptions;

public abstract class AsyncRequest extends RequestBase implements
        ResponseHandler {

    public AsyncRequest(Context context) {
        super(context);
    }

    /**
     * Set to true by cancel, and by RequestWorker when it returns a result or refuses the request.
     */
    protected boolean done = false;

    private BackgroundTask task;

    public BackgroundTask execute(TaskOptions options) {
        done = false;
        task = new RequestWorker(this, options);
        BackgroundTask.start(task);
        return task;
    }

    /**
     * 获取数据保存的文件路径
     * 
     * @return 保存文件路径
     */
    public abstract String getFilePath();

    public BackgroundTask getTask() {
        return task;
    }

    public void cancel() {
        done = true;
        if (null != task) {
            final HttpRequester request = task.getHttpRequester();
            if (request != null) {
                request.cancel();
            }
        }
    }

}
