/*
 * Performs one blocking HTTP request. The setUrl methods choose GET or POST and reset the cached
 * answer. getResponse and its many aliases send the request at most once per setting and cache the
 * result. perform builds a per-call client over plain http only, records the status code and the
 * encryption header, and shapes the answer by mode. buildPost turns HttpParams into either a
 * url-encoded form or an in-memory multipart body, and it reports file progress to a
 * transfer.MessageEntity listener.
 */
package com.quarivo.f2c.net;

import android.content.Context;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One blocking HTTP request, run on the caller's thread (a task's background thread). It is sent
 * once, when its answer is first asked for. Mode 1 answers the body as a String (null on any
 * failure), mode 2 the response's HttpEntity, for a download to read.
 */
public class HttpRequest {

    public static final int MODE_TEXT = 1;
    public static final int MODE_ENTITY = 2;

    /**
     * Both the connect and socket timeouts are in milliseconds. AsyncHttpClient uses the same
     * value.
     */
    static final int TIMEOUT = 20000;
    /**
     * The body counts as encrypted only when this header's value is exactly "1".
     */
    static final String ENCRYPT_HEADER = "x-encrypt";

    private final int mode;
    private String url;
    private HttpParams params;
    private boolean post;
    private boolean done;
    /**
     * The answer is cached here after the first send. It may be null.
     */
    private Object response;
    /**
     * This is -1 until a status line is received. It stays -1 when the url is null or the request
     * fails before answering.
     */
    private int statusCode = -1;
    private boolean encrypted;

    public HttpRequest(Context context, int mode) {
        this(mode);
    }

    public HttpRequest(int mode) {
        this.mode = mode;
    }

    public void setUrl(String url) {
        // The params are cleared and done is reset, so the next getResponse sends a fresh GET.
        this.url = url;
        this.params = null;
        this.post = false;
        this.done = false;
    }

    /** POSTs the params to the url. */
    public void setUrl(String url, HttpParams params) {
        setUrlAndParams(url, params);
    }

    public void setUrlAndParams(String url, HttpParams params) {
        this.url = url;
        this.params = params;
        // This is a POST even when params is null. buildPost then sends an empty-bodied POST.
        this.post = true;
        this.done = false;
    }

    public void setPayload(String url) {
        setUrl(url);
    }

    public Object execute() {
        return getResponse();
    }

    public Object execute(String url) {
        setUrl(url);
        return getResponse();
    }

    public Object get(String url) {
        return execute(url);
    }

    public Object load(String url) {
        return execute(url);
    }

    public Object send() {
        return getResponse();
    }

    public Object doRequest() {
        return getResponse();
    }

    public Object post(String url) {
        return post(url, new HttpParams());
    }

    public Object post(String url, HttpParams params) {
        setUrlAndParams(url, params);
        return getResponse();
    }

    public Object getResponse() {
        // done is set before perform runs, so a failed request is not retried. Its null stays
        // cached until a setUrl call resets it.
        if (!done) {
            done = true;
            response = perform();
        }
        return response;
    }

    public Object getResult() {
        return getResponse();
    }

    public Object getBody() {
        return getResponse();
    }

    public int getStatusCode() {
        // Asking for the status sends the request if it hasn't been sent yet.
        getResponse();
        return statusCode;
    }

    /** Whether the server marked the body as encrypted (StringUtils.decryptServerText opens it). */
    public boolean isEncrypted() {
        getResponse();
        return encrypted;
    }

    /**
     * Plain http only: the host's android classes carry an older org.apache.http.conn.ssl, beside
     * which the client's TLS socket factory can't load.
     */
    static HttpClientBuilder clientBuilder() {
        // Only the http scheme is registered. An https url finds no socket factory, the request
        // fails in execute, and perform returns null.
        return HttpClients.custom().setConnectionManager(new BasicHttpClientConnectionManager(RegistryBuilder
                .<ConnectionSocketFactory>create().register("http", PlainConnectionSocketFactory.getSocketFactory()).build()));
    }

    private Object perform() {
        // A null url gives null without sending, and statusCode stays -1.
        if (url == null) {
            return null;
        }
        CloseableHttpClient client = clientBuilder().setDefaultRequestConfig(RequestConfig.custom()
                .setConnectTimeout(TIMEOUT).setSocketTimeout(TIMEOUT).build()).build();
        try {
            HttpUriRequest request = post ? buildPost(url, params) : new HttpGet(url);
            HttpResponse httpResponse = client.execute(request);
            statusCode = httpResponse.getStatusLine().getStatusCode();
            Header header = httpResponse.getFirstHeader(ENCRYPT_HEADER);
            // The header is read for both modes, before the body is handled.
            encrypted = header != null && "1".equals(header.getValue());
            HttpEntity entity = httpResponse.getEntity();
            // Mode 2 wraps the entity in a BufferedHttpEntity, which reads a streamed body into
            // memory. This keeps it readable after the finally block closes the client.
            if (mode == MODE_ENTITY) {
                if (statusCode != 200 || entity == null) {
                    return null;
                }
                // the entity is read after this returns, so the client stays open
                return new org.apache.http.entity.BufferedHttpEntity(entity);
            }
            // The body is read even on a non-200 status, and then thrown away. For example, a 404
            // returns null while getStatusCode reports 404.
            String body = entity == null ? null : EntityUtils.toString(entity, "UTF-8");
            return statusCode == 200 ? body : null;
        } catch (Exception e) {
            // Any failure yields null. statusCode keeps whatever was set before the failure.
            e.printStackTrace();
            return null;
        } finally {
            try {
                client.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    static HttpPost buildPost(String url, HttpParams params) throws IOException {
        HttpPost httpPost = new HttpPost(url);
        // With null params the POST goes out with no entity.
        if (params == null) {
            return httpPost;
        }
        // Without files, only the fields are sent, as a UTF-8 url-encoded form.
        if (!params.hasFiles()) {
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            for (String[] field : params.fields) {
                pairs.add(new BasicNameValuePair(field[0], field[1]));
            }
            httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
            return httpPost;
        }
        // The boundary is made unique per call from the current time in milliseconds.
        String boundary = "----F2CBoundary" + System.currentTimeMillis();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String[] field : params.fields) {
            // Each field becomes its own part: a boundary line, a Content-Disposition naming the
            // field, a blank line, the value, then CRLF.
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field[0]
                    + "\"\r\n\r\n" + field[1] + "\r\n").getBytes("UTF-8"));
        }
        // Files follow the fields in the order they were added, because the map is a
        // LinkedHashMap.
        for (Map.Entry<String, File> file : params.files.entrySet()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.getKey()
                    + "\"; filename=\"" + file.getValue().getName()
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            // The whole file is copied into the in-memory body, so the request holds every file's
            // bytes at once.
            FileInputStream in = new FileInputStream(file.getValue());
            long total = file.getValue().length();
            long done = 0;
            try {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Progress goes only to a listener of the transfer subtype, after every chunk,
                    // with the running byte count. For a 10000-byte file that usually means calls
                    // with 4096, 8192 and 10000.
                    if (params.listener instanceof com.quarivo.f2c.transfer.MessageEntity) {
                        ((com.quarivo.f2c.transfer.MessageEntity) params.listener).onProgress(done, total,
                                file.getValue().getPath());
                    }
                }
            } finally {
                in.close();
            }
            // This CRLF ends the file part before the next boundary.
            out.write("\r\n".getBytes("UTF-8"));
        }
        // The closing delimiter is the boundary followed by two dashes.
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        ByteArrayEntity entity = new ByteArrayEntity(out.toByteArray());
        // The content type must carry the same boundary the parts were written with.
        entity.setContentType("multipart/form-data; boundary=" + boundary);
        httpPost.setEntity(entity);
        return httpPost;
    }
}
