/*
 * Sends GET and POST requests on a shared pool of four threads and hands each outcome to an
 * HttpCallback. The public send methods wrap a way to build the request in a Builder and pass it
 * to run. run copies the client's current headers, submits a task that builds, sends and reads the
 * request with a fresh Apache client, and records the task's Future. cancel sets a flag that every
 * task checks before it delivers, and it cancels the recorded futures. Request building and the
 * timeout come from HttpRequest.
 */
package com.quarivo.f2c.net;

import android.content.Context;

import com.quarivo.f2c.http.HttpCallback;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.util.EntityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Asynchronous HTTP: the request runs on a pool thread and its answer reaches the callback on the
 * callback's thread (the main thread). A null callback sends the request and drops the answer.
 */
public class AsyncHttpClient {

    /**
     * The pool is shared by every client in the process, so at most four requests run at once and
     * later ones wait in its queue.
     */
    private static final ExecutorService pool = Executors.newFixedThreadPool(4);

    /**
     * Each entry is a name and value pair. Entries accumulate and are never removed, so a header
     * added once goes out with every later request of this client.
     */
    private final List<String[]> headers = new ArrayList<String[]>();
    private String requestId;
    private final List<Future<?>> tasks = new ArrayList<Future<?>>();
    /**
     * This is volatile because pool threads read it. It is set only by cancel and never cleared,
     * so once cancel is called no later request of this client delivers its answer either.
     */
    private volatile boolean cancelled;

    public void addHeader(String name, String value) {
        headers.add(new String[] { name, value });
    }

    /** An id for the next request, so a caller can tell its own answer apart. */
    public String getRequestId() {
        // The id is made lazily and stays the same until createRequestId clears it.
        if (requestId == null) {
            requestId = UUID.randomUUID().toString();
        }
        return requestId;
    }

    public String createRequestId() {
        // Clearing the id first makes getRequestId make a fresh UUID.
        requestId = null;
        return getRequestId();
    }

    public void request(String url, HttpCallback callback) {
        get(url, callback);
    }

    public void send(String url, HttpCallback callback) {
        get(url, callback);
    }

    public void get(final String url, final HttpCallback callback) {
        run(new Builder() {
            public HttpUriRequest build() {
                return new HttpGet(url);
            }
        }, callback);
    }

    public void post(String url, HttpCallback callback) {
        post(url, new HttpParams(), callback);
    }

    public void post(final String url, final HttpParams params, final HttpCallback callback) {
        run(new Builder() {
            public HttpUriRequest build() throws Exception {
                return HttpRequest.buildPost(url, params);
            }
        }, callback);
    }

    /** Drops the answers of this client's requests and stops those not yet running. */
    public void cancel(Context context, boolean mayInterruptIfRunning) {
        cancelled = true;
        // The same lock guards the list in run, which adds to it and prunes it.
        synchronized (tasks) {
            for (Future<?> task : tasks) {
                // With mayInterruptIfRunning false, a request that has already started still runs
                // to the end. The cancelled flag then keeps its answer from the callback.
                task.cancel(mayInterruptIfRunning);
            }
            tasks.clear();
        }
    }

    interface Builder {
        HttpUriRequest build() throws Exception;
    }

    private void run(final Builder builder, final HttpCallback callback) {
        // The headers are copied now, on the caller's thread, so headers added after this call
        // don't reach a request that is already queued.
        final List<String[]> sent = new ArrayList<String[]>(headers);
        Future<?> task = pool.submit(new Runnable() {
            public void run() {
                // Each request gets its own client with the connect and socket timeouts both set
                // to HttpRequest.TIMEOUT. The finally block always closes it.
                CloseableHttpClient client = HttpRequest.clientBuilder().setDefaultRequestConfig(RequestConfig.custom()
                        .setConnectTimeout(HttpRequest.TIMEOUT).setSocketTimeout(HttpRequest.TIMEOUT).build()).build();
                // The status stays -1 when the request fails before a status line arrives.
                int status = -1;
                Header[] answerHeaders = null;
                String body = null;
                Throwable error = null;
                // Any Throwable is caught, including one from builder.build(), such as a missing
                // upload file. It reaches the callback as error and is not thrown on the pool
                // thread.
                try {
                    HttpUriRequest request = builder.build();
                    for (String[] header : sent) {
                        request.setHeader(header[0], header[1]);
                    }
                    HttpResponse response = client.execute(request);
                    status = response.getStatusLine().getStatusCode();
                    answerHeaders = response.getAllHeaders();
                    body = response.getEntity() == null ? null : EntityUtils.toString(response.getEntity(), "UTF-8");
                } catch (Throwable e) {
                    error = e;
                } finally {
                    try {
                        client.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The flag is read only after the response is fully read, so a cancel that comes
                // during the request still stops delivery.
                if (callback != null && !cancelled) {
                    callback.deliver(status, answerHeaders, body, error);
                }
            }
        });
        synchronized (tasks) {
            // Finished futures are pruned here. The loop walks backwards so that removing an entry
            // doesn't shift the ones still to be checked.
            for (int i = tasks.size() - 1; i >= 0; i--) {
                if (tasks.get(i).isDone()) {
                    tasks.remove(i);
                }
            }
            tasks.add(task);
        }
    }
}
