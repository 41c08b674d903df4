/*
 * Gathers tracking fields into ordered maps and turns them into a UTF-8 url-encoded query string.
 * buildQuery lays this request's fields over those of the previous request set by
 * setPreviousParams. It then adds the time in seconds and the numbered custom variables.
 * buildSearchQuery appends the separate search fields. buildActionRequest sets the action name and
 * puts the query after the base url. send does a blocking GET through HttpRequest.
 */
package com.quarivo.f2c.net;

import java.io.UnsupportedEncodingException;
import java.net.HttpCookie;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One tracking request (page view, search or order) in the tracking server's query form:
 * the fields set here become query parameters of the tracking url.
 */
public class HttpRequestBuilder {

    /**
     * Only buildActionRequest uses this. It gets a "?" added when it has none.
     */
    private final String baseUrl;
    private final Map<String, String> params = new LinkedHashMap<String, String>();
    private final Map<String, String> searchParams = new LinkedHashMap<String, String>();
    private final List<String> customVariables = new ArrayList<String>();
    private final List<HttpCookie> cookies = new ArrayList<HttpCookie>();
    /**
     * These fields come first in each query, and this request's fields override them.
     */
    private Map<String, String> previousParams;
    /**
     * This defaults to the time of construction, in milliseconds. buildQuery sends it in seconds.
     */
    private long timestamp = System.currentTimeMillis();

    public HttpRequestBuilder(String baseUrl) {
        this.baseUrl = baseUrl;
        // rec=1 is put first, so it leads every query unless previousParams already hold it.
        params.put("rec", "1");
    }

    public void setSiteId(String siteId) {
        params.put("idsite", siteId);
    }

    /** The app id also goes out as the sender's name. */
    public void addHeader(String appId) {
        // Two fields are set here: send_image, always "0", and _appid.
        params.put("send_image", "0");
        params.put("_appid", appId);
    }

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public void addCustomVariable(String key, String value) {
        // Variables are numbered by their position, starting at 1. The first call with "a" and "b"
        // stores "1":["a","b"].
        customVariables.add("\"" + (customVariables.size() + 1) + "\":[\"" + key + "\",\"" + value + "\"]");
    }

    public void setUserAgent(String userAgent) {
        params.put("ua", userAgent);
    }

    public void setPriority(int priority) {
        params.put("priority", String.valueOf(priority));
    }

    public void setLocale(Locale locale) {
        // Locale.toString gives forms such as en_US.
        params.put("lang", locale.toString());
    }

    public void setTime(Date time) {
        timestamp = time.getTime();
    }

    public void setRequestTime(Date time) {
        setTime(time);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUrl(String url) throws RequestException {
        if (url == null || url.length() == 0) {
            // A null or empty url is rejected here. getBuiltParams also refuses to run without
            // one.
            throw new RequestException("no url");
        }
        params.put("url", url);
    }

    public void setPageUrl(String url) throws RequestException {
        setUrl(url);
    }

    public void setVisitorId(String visitorId) {
        params.put("_id", visitorId);
    }

    public void setUserId(String userId) {
        params.put("uid", userId);
    }

    public void setResolution(int width, int height) {
        // A 1080 by 1920 screen gives res=1080x1920.
        params.put("res", width + "x" + height);
    }

    public void setApiVersion(int version) {
        params.put("apiv", String.valueOf(version));
    }

    public void setSampleRate(Float rate) {
        // String.valueOf takes the Float as an Object here, so a null rate is sent as the text
        // "null".
        params.put("sample", String.valueOf(rate));
    }

    public void addCookie(HttpCookie cookie) {
        cookies.add(cookie);
    }

    public void setOrderInfo(String orderId, String shopId, String payType, String addressId, String couponCode,
            String remark, String items) {
        // A null among these is stored, but encode leaves it out of the query.
        params.put("ec_id", orderId);
        params.put("shop_id", shopId);
        params.put("pay_type", payType);
        params.put("address_id", addressId);
        params.put("coupon", couponCode);
        params.put("remark", remark);
        params.put("ec_items", items);
    }

    public void setOrderNo(String orderNo) {
        // This writes the same key as setOrderInfo's orderId, so the later call wins.
        params.put("ec_id", orderNo);
    }

    public void setShopId(String shopId) {
        params.put("shop_id", shopId);
    }

    public void setSessionTag(String sessionTag) {
        params.put("session_tag", sessionTag);
    }

    public void setKeyword(String keyword) {
        // Search fields reach only buildSearchQuery, never buildQuery or buildActionRequest.
        searchParams.put("search", keyword);
    }

    public void setCategory(String category) {
        searchParams.put("search_cat", category);
    }

    public void setName(String name) {
        searchParams.put("action_name", name);
    }

    public void setCount(int count) {
        searchParams.put("search_count", String.valueOf(count));
    }

    /** The fields of this request, for the next request of the same visit to carry on. */
    public Map<String, String> getBuiltParams() throws RequestException {
        if (!params.containsKey("url")) {
            throw new RequestException("no url");
        }
        // A copy is returned, so later changes to this builder don't reach the caller's map.
        return new LinkedHashMap<String, String>(params);
    }

    public void setPreviousParams(Map<String, String> previous) {
        previousParams = previous;
    }

    public String buildQuery() {
        Map<String, String> all = new LinkedHashMap<String, String>();
        if (previousParams != null) {
            // Previous fields go in first. A current field with the same key replaces the value
            // but keeps the key's earlier position.
            all.putAll(previousParams);
        }
        all.putAll(params);
        // The timestamp goes out in whole seconds, truncated. For example, 12345678 ms becomes
        // 12345.
        all.put("cdt", String.valueOf(timestamp / 1000));
        if (!customVariables.isEmpty()) {
            // The variables form an object such as {"1":["a","b"],"2":["c","d"]}, sent as one
            // _cvar field.
            StringBuilder cvar = new StringBuilder("{");
            for (int i = 0; i < customVariables.size(); i++) {
                cvar.append(i == 0 ? "" : ",").append(customVariables.get(i));
            }
            all.put("_cvar", cvar.append("}").toString());
        }
        return encode(all);
    }

    public String buildSearchQuery() {
        String query = buildQuery();
        // Search fields are appended after the main query. A key set in both maps, such as
        // action_name, then appears twice.
        return searchParams.isEmpty() ? query : query + "&" + encode(searchParams);
    }

    public String buildActionRequest(String actionName) {
        // action_name stays in params, so later queries from this builder carry it too.
        params.put("action_name", actionName);
        return baseUrl + (baseUrl.indexOf('?') < 0 ? "?" : "") + buildQuery();
    }

    /** Sends the request on this thread and returns the answer, or null. */
    public Object send(String requestUrl) {
        // MODE_TEXT gives the body as a String on a 200 status, else null.
        HttpRequest request = new HttpRequest(HttpRequest.MODE_TEXT);
        return request.execute(requestUrl);
    }

    private static String encode(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : map.entrySet()) {
            // Entries with a null value are left out entirely, so no empty key= pair appears.
            if (e.getValue() == null) {
                continue;
            }
            try {
                sb.append(sb.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException ex) {
                // Every Java platform supports UTF-8, so this branch is not reached in practice.
                throw new RuntimeException(ex);
            }
        }
        return sb.toString();
    }
}
