/*
 * Keeps a singleton queue of request query strings, persists it to pages.json in the cache
 * directory, and uploads it in one POST once it holds more than 40 entries. setConfig stores the
 * latest HttpRequestBuilder, first loading any cached queue; recordRequest builds a query from
 * that stored config and hands it to enqueueRequest, which appends, saves and may upload. post and
 * openConnection carry out the upload, choosing a proxy from the mobile APN name.
 */
package com.quarivo.f2c.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.quarivo.f2c.ui.utils.FileUtils;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.ScreenInfo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class PageRequestManager {

    /**
     * Fixed HTTP proxies used by openConnection: the first for cmwap, uniwap and 3gwap APNs, the
     * second for ctwap APNs.
     */
    private static final Proxy wapProxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("10.0.0.172", 80));
    private static final Proxy ctwapProxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("10.0.0.200", 80));

    private static PageRequestManager instance = new PageRequestManager();
    /**
     * The config most recently passed to setConfig; recordRequest does nothing while it is null.
     */
    private HttpRequestBuilder lastConfig;
    /**
     * Queue of "?"-prefixed query strings, replaced by the cached array on first load and by an
     * empty array after a successful upload.
     */
    JSONArray pages = new JSONArray();

    String pendingTag = "";

    /**
     * Set before reading the cache, so the cache file is read at most once for this instance even
     * if reading fails.
     */
    boolean pagesLoaded = false;

    public static PageRequestManager getInstance() {
        return instance;
    }

    /**
     * Returns the whole response body with line breaks dropped, since lines are appended without
     * separators. A write or read failure is rethrown after the reader, writer and connection are
     * closed; a response code other than 200 throws an IOException carrying the code and body.
     */
    private String post(Context context, final String url, final String content, int connectTimeout, int readTimeout)
            throws IOException {
        HttpURLConnection postConnection = openConnection(context, url, connectTimeout, readTimeout);

        // 使用POST请求
        postConnection.setDoOutput(true);
        postConnection.setInstanceFollowRedirects(false);
        postConnection.setUseCaches(false);
        postConnection.setRequestMethod("POST");
        postConnection.setRequestProperty("User-Agent",
                String.format("Android/%s (Linux; Android %s; %s", ScreenInfo.appVersion, ScreenInfo.appVersion, Build.MODEL));

        postConnection.connect();

        // 取得返回值
        BufferedReader reader = null;
        BufferedWriter bw = null;
        StringBuilder sb = new StringBuilder();
        IOException lastEx = null;
        try {
            bw = new BufferedWriter(new OutputStreamWriter(postConnection.getOutputStream()));
            bw.write(content);
            // Closing and nulling the writer here means the cleanup below closes it only when the
            // write failed partway.
            bw.close();
            bw = null;

            try {
                reader = new BufferedReader(new InputStreamReader(postConnection.getInputStream()));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                reader = null;
            } catch (IOException e) {
                lastEx = e;
            }
        } catch (IOException e2) {
            lastEx = e2;
        }

        if (reader != null) {
            reader.close();
        }

        if (bw != null) {
            bw.close();
        }

        postConnection.disconnect();

        if (lastEx != null) {
            throw lastEx;
        }

        int responseCode = postConnection.getResponseCode();
        if (responseCode == 200) {
            return sb.toString();
        } else {
            throw new IOException("http code =" + responseCode + "& contentResponse=" + sb);
        }
    }

    /**
     * Wi-Fi takes priority and connects directly; otherwise the lowercased mobile APN name decides
     * the proxy, and a missing name becomes "", which matches no prefix and also connects
     * directly.
     */
    private HttpURLConnection openConnection(Context context, String urlString, int connectTimeout, int readTimeout)
            throws IOException {

        URL url = new URL(urlString);
        HttpURLConnection connection;

        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if ((wifiNetInfo != null) && wifiNetInfo.isAvailable()) {
            connection = (HttpURLConnection) url.openConnection();
        } else if ((mobNetInfo != null) && mobNetInfo.isAvailable()) {
            String apn = mobNetInfo.getExtraInfo();
            if (apn != null) {
                apn = apn.toLowerCase(Locale.getDefault());
            } else {
                apn = "";
            }

            // WAP APNs go through the carrier proxy
            if (apn.startsWith("cmwap") || apn.startsWith("uniwap") || apn.startsWith("3gwap")) {
                connection = (HttpURLConnection) url.openConnection(wapProxy);
            } else if (apn.startsWith("ctwap")) {
                connection = (HttpURLConnection) url.openConnection(ctwapProxy);
            } else {
                connection = (HttpURLConnection) url.openConnection();
            }
        } else {
            connection = (HttpURLConnection) url.openConnection();
        }

        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        return connection;
    }

    private void loadPages(Context context) {
        if (!pagesLoaded) {
            pagesLoaded = true;

            File cacheDir = FileUtils.getCacheDirectory(context);
            File cacheFile = new File(cacheDir, "pages.json");
            if (cacheFile.exists()) {
                String cacheData;
                try {
                    InputStream in = new FileInputStream(cacheFile);
                    cacheData = FileUtils.readStreamToString(in);
                    if (cacheData != null) {
                        pages = new JSONArray(cacheData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void savePages(Context context) {
        File cacheDir = FileUtils.getCacheDirectory(context);
        FileUtils2.writeTextToFile(cacheDir, "pages.json", pages.toString());
    }

    /**
     * A config arriving less than 30 minutes (1,800,000 ms) after the stored one inherits its
     * timestamp and built params: stored at 1,000,000 and new at 1,600,000 gives a gap of 600,000,
     * so the new config takes 1,000,000. Later configs then keep measuring from that same start. A
     * null config is ignored.
     */
    public synchronized void setConfig(Context context, HttpRequestBuilder config) {
        if (config != null) {
            loadPages(context);

            if (lastConfig != null) {
                long timestamp = config.getTimestamp();
                long last = lastConfig.getTimestamp();
                if (timestamp - last < 30 * 60 * 1000L) {
                    config.setTimestamp(last);
                    try {
                        // If the stored config cannot build its params, the new config keeps the
                        // inherited timestamp but gets no previous params.
                        config.setPreviousParams(lastConfig.getBuiltParams());
                    } catch (RequestException e) {
                        e.printStackTrace();
                    }
                }
            }
            lastConfig = config;
        }
    }

    public synchronized void recordRequest(Context context, String className) {
        if (className != null) {
            if (lastConfig != null) {
                // The class name "SearchGoods" selects the search query builder; any other name
                // uses the general query.
                if (className.equals("SearchGoods")) {
                    String query = lastConfig.buildSearchQuery();
                    enqueueRequest(context, "?" + query);
                } else {
                    String query = lastConfig.buildQuery();
                    enqueueRequest(context, "?" + query);
                }
            }
        }
    }

    /**
     * From the third entry on, every call rewrites the cache file; above 40 entries every call
     * tries the upload, so after a failed upload the queue keeps growing and the next call retries
     * with all entries.
     */
    void enqueueRequest(Context context, String query) {
        if (query == null) {
            return;
        }

        pages.put(query);
        final int count = pages.length();
        if (count >= 3) {
            savePages(context);
        }

        if (count > 40) {
            // The body wraps the queue, for example {"requests":["?a=1","?b=2"]}.
            String dt = String.format("{\"requests\":%s}", pages.toString());

            try {
                String s = post(context, TrackingTask.trackingUrl, dt, 10000, 10000);

                JSONObject json = new JSONObject(s);
                String status = json.optString("status", "");
                // Only a reply whose status is "success" clears the cache file and the queue; any
                // other reply, unparsable JSON or network error keeps both.
                if (status.equals("success")) {
                    // delete cached pages
                    File cacheDir = FileUtils.getCacheDirectory(context);
                    File cacheFile = new File(cacheDir, "pages.json");
                    if (cacheFile.exists()) {
                        cacheFile.delete();
                    }

                    pages = new JSONArray();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
