/*
 * Builds request URLs for home-screen and related data and queues one task per call. Each method
 * asks RequestHelper for a key made from a tag and the URL; a null key means the same request is
 * still pending, and then nothing is queued. Otherwise it fills a RequestParams with the tag,
 * listener and URL, creates the matching task with that key and hands it to the shared TaskQueue.
 * The task later releases the key, stores its result in the params and calls deliver on them.
 * Methods that return the key give the caller null for a collapsed call, and the void ones give no
 * sign of it.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;
import com.quarivo.f2c.ui.utils.PreferenceStore;

import java.util.Locale;

public class HomeRequester extends RequestHelper {

    /**
     * When true, the tasks log raw replies and some exceptions under the tag "HomeRequester".
     */
    static boolean DEBUG = false;

    public static String getHomeV2(Context context, int platNo, int actid, int pageSize, long pageIndex, int sort, RequestListener listener) {
        // A stored user id of -1 is sent as 0, so the URL never carries -1.
        String url = ApiRequestBuilder.getHomeCard(PreferenceStore.getUserId() == -1 ? 0 : PreferenceStore.getUserId(), platNo, actid, pageSize,
                pageIndex, sort);
        // platNo and actid fill the retry and timeout arguments, which addCacheKey leaves out of
        // the key, so only the tag and URL decide whether this call collapses into a pending one.
        String cacheKey = addCacheKey(RequestType.HOME_CARDS, url, platNo, actid);
        if (cacheKey != null) {
            RequestParams p = new RequestParams();
            p.tag = RequestType.HOME_CARDS;
            p.callback = listener;
            p.retryCount = platNo;
            p.timeoutMs = actid;
            p.url = url;
            HomeV2Task task = new HomeV2Task(cacheKey, p, context);
            getRequestQueue().execute(task);
        }
        // Null when the same HOME_CARDS URL is already pending, in which case no task was queued.
        return cacheKey;
    }

    public static String getTopicList(Context context, int action, String url, RequestListener listener) {
        // The incoming url is replaced by the one ApiRequestBuilder builds from it, and the key is
        // computed from that built URL.
        url = ApiRequestBuilder.getIndexSecond(url);
        String cacheKey = getCacheKey(RequestType.HOME_SECOND, url);

        if (cacheKey != null) {
            RequestParams p = new RequestParams();
            p.tag = RequestType.HOME_SECOND;
            // The action is stored under the key "tpye", spelled as written, and any reader of
            // these params has to use the same spelling.
            p.setParam("tpye", action);
            p.callback = listener;
            p.url = url;

            // HomeBannerTask adds title and banner picture params to these before delivering.
            HomeBannerTask task = new HomeBannerTask(cacheKey, p, context);
            getRequestQueue().execute(task);
        }

        return cacheKey;
    }

    public static String getHomeV1(Context context, long lungId, int platformNo, RequestListener listener) {
        // Unlike getHomeV2, the user id is passed through unchanged, -1 included.
        String url = ApiRequestBuilder.getNewMsgNum(PreferenceStore.getUserId(), lungId, platformNo);
        String cacheKey = getCacheKey(RequestType.HOME_COUNT, url);

        if (cacheKey != null) {
            RequestParams p = new RequestParams();
            p.tag = RequestType.HOME_COUNT;
            p.callback = listener;
            p.url = url;

            // ShopDataTask delivers the "returndata" object of the reply wrapped in an Extra.
            ShopDataTask task = new ShopDataTask(cacheKey, p, context);
            getRequestQueue().execute(task);
        }

        return cacheKey;
    }

    public static String getHome(Context context, RequestListener listener) {
        String url = ApiRequestBuilder.isRequestIndex();
        String cacheKey = getCacheKey(RequestType.CHECK_HOME, url);

        if (cacheKey != null) {
            RequestParams p = new RequestParams();
            p.tag = RequestType.CHECK_HOME;
            p.callback = listener;
            p.url = url;

            CheckHomeTask task = new CheckHomeTask(cacheKey, p, context);
            getRequestQueue().execute(task);
        }

        return cacheKey;
    }

    public static String getIndexPageData(Context context, String id, RequestListener listener) {
        // The template is single-quoted JSON with %s standing for the body of "data". An id of
        // "42" yields {'methodName':'getIndexPageData','data':{id:42}}, and an empty id yields an
        // empty data object.
        String prefix = "{'methodName':'getIndexPageData','data':{%s}}";
        // A null id does not match this check and becomes "id:null" in the body.
        if ("".equals(id)) {
            id = "";
        } else {
            id = "id:" + id;
        }
        String json = String.format(Locale.getDefault(), prefix, id);
        String url = AppConfig.apiBaseUrl.concat("mobileSNSactiviyMQService=");
        url = ApiRequestBuilder.buildSignedUrl(url, json);

        // These two values go only to addCacheKey and never reach the params.
        int retryCount = 0;
        int timeoutInMS = 10;

        String cacheKey = addCacheKey(RequestType.HOME_CARDS, url, retryCount, timeoutInMS);

        if (cacheKey != null) {
            RequestParams p = new RequestParams();
            p.tag = RequestType.HOME_CARDS;
            p.callback = listener;
            p.url = url;

            // This shares the HOME_CARDS tag with getHomeV2 and getHomeV3, so a cancel by that tag
            // is aimed at all three. HomeV1Task parses the "cards" array with ItemGroupParser
            // instead of CardListParser.
            HomeV1Task task = new HomeV1Task(cacheKey, p, context);
            getRequestQueue().execute(task);
        }

        return cacheKey;
    }


    public static void getUserAddressInfo(Context context, long userId, long addressId, RequestListener listener) {
        String url = ApiRequestBuilder.getUserAddressInfoById(userId, addressId);
        int retryCount = 0;
        int timeoutInMS = 10;
        String cacheKey = addCacheKey(RequestType.USER_ADDRESS, url, retryCount, timeoutInMS);

        if (cacheKey != null) {
            // newParams also sets p.context, which the hand-built params in this class leave unset
            // except in reportGroupTopic.
            RequestParams p = newParams(RequestType.USER_ADDRESS, context, listener, url, retryCount);
            UserAddressTask task = new UserAddressTask(cacheKey, p, context);
            getRequestQueue().execute(task);
        }
    }

    public static void getVoteNum(Context context, String userId, String goodsId, RequestListener listener) {
        String url = ApiRequestBuilder.getStatusByUserIdAndShopId(userId, goodsId);
        int retryCount = 0;
        int timeoutInMS = 20;
        String cacheKey = addCacheKey(RequestType.VOTE_STATUS, url, retryCount, timeoutInMS);

        if (cacheKey != null) {
            RequestParams p = newParams(RequestType.VOTE_STATUS, context, listener, url, retryCount);
            // HomeDataTask delivers the whole JSON reply, not only "returndata".
            HomeDataTask task = new HomeDataTask(cacheKey, p, context);
            getRequestQueue().execute(task);
        }
    }

    public static void getGoodsTopic(Context context, String goodsId, String goodsTopicId, String topicType, RequestListener listener) {
        String url = ApiRequestBuilder.getInterfixHotSaleByShopId(goodsId, goodsTopicId, topicType);
        int retryCount = 0;
        int timeoutMs = 20;
        String cacheKey = addCacheKey(RequestType.GOODS_HOTSALE, url, retryCount, timeoutMs);
        if (cacheKey != null) {
            RequestParams p = newParams(RequestType.GOODS_HOTSALE, context, listener, url, retryCount);
            // HotSaleGoodsTask parses the reply with SeriesParser, using its "data" field.
            HotSaleGoodsTask task = new HotSaleGoodsTask(cacheKey, p, context);
            getRequestQueue().execute(task);
        }
    }

    /**
     * Mirrors getHomeV2, including sending a user id of -1 as 0 and passing platNo and actid into
     * retryCount and timeoutMs, but it builds the V3 card URL and queues HomeV3Task.
     */
    public static String getHomeV3(Context context, int platNo, int actid, int pageSize, long pageIndex, int sort, RequestListener listener) {
        String url = ApiRequestBuilder.getHomeCardV3(PreferenceStore.getUserId() == -1 ? 0 : PreferenceStore.getUserId(), platNo, actid, pageSize,
                pageIndex, sort);
        String cacheKey = addCacheKey(RequestType.HOME_CARDS, url, platNo, actid);
        if (cacheKey != null) {
            RequestParams p = new RequestParams();
            p.tag = RequestType.HOME_CARDS;
            p.callback = listener;
            p.retryCount = platNo;
            p.timeoutMs = actid;
            p.url = url;
            HomeV3Task task = new HomeV3Task(cacheKey, p, context);
            getRequestQueue().execute(task);
        }
        return cacheKey;
    }

    /**
     * This shares the HOME_COUNT tag with getHomeV1, so the two are collapsed only when their
     * URLs are equal.
     */
    public static String getShopDataV2(Context context, long lungId, int platformNo, RequestListener listener) {
        String url = ApiRequestBuilder.getNewMsgNumV2(PreferenceStore.getUserId(), lungId, platformNo);
        String cacheKey = getCacheKey(RequestType.HOME_COUNT, url);

        if (cacheKey != null) {
            RequestParams p = new RequestParams();
            p.tag = RequestType.HOME_COUNT;
            p.callback = listener;
            p.url = url;

            ShopDataV2Task task = new ShopDataV2Task(cacheKey, p, context);
            getRequestQueue().execute(task);
        }

        return cacheKey;
    }

    public static String getGroupTopic(Context ctx, String pid, RequestListener listener) {
        String url = ApiRequestBuilder.vote(pid);
        String cacheKey = getCacheKey(RequestType.GROUP_TOPIC, url);
        if (cacheKey != null) {
            RequestParams p = new RequestParams();
            p.tag = RequestType.GROUP_TOPIC;
            p.callback = listener;
            p.url = url;
            VoteImageRequester task = new VoteImageRequester(cacheKey, p, ctx);
            getRequestQueue().execute(task);
        }
        return cacheKey;
    }

    public static void getCommTopic(Context context, int moood, String venueId, RequestListener listener) {
        String url = ApiRequestBuilder.getGoodsreCommTopicList(moood, venueId);

        int retryCount = 0;
        int timeoutMs = 20;
        String cacheKey = addCacheKey(RequestType.GOODS_COMMTOPIC, url, retryCount, timeoutMs);
        if (cacheKey != null) {
            RequestParams p = newParams(RequestType.GOODS_COMMTOPIC, context, listener, url, retryCount);
            CommTopicGoodsTask task = new CommTopicGoodsTask(cacheKey, p, context);
            getRequestQueue().execute(task);
        }


    }

    public static void getUserTopicList(Context context, RequestListener listener) {
        String url = ApiRequestBuilder.getOnlineHotShops();

        int retryCount = 0;
        int timeoutMs = 10;

        String cacheKey = addCacheKey(RequestType.HOT_SHOPS, url, retryCount, timeoutMs);
        if (cacheKey != null) {
            RequestParams p = newParams(RequestType.HOT_SHOPS, context, listener, url, retryCount);
            // TopicListTask parses the "returndata" array with ShopParser and also frees the key
            // when the reply is empty.
            TopicListTask task = new TopicListTask(cacheKey, p, context);
            getRequestQueue().execute(task);
        }
    }

    public static String reportGroupTopic(Context context, RequestListener listener) {
        String url = ApiRequestBuilder.getAdvertisement();
        String cacheKey = getCacheKey(RequestType.ADVERTISEMENT, url);

        if (cacheKey != null) {
            RequestParams p = new RequestParams();
            p.context = context;
            p.callback = listener;
            p.url = url;

            // ReportGroupTopicTask parses the reply with AdParser and delivers null when parsing
            // throws.
            ReportGroupTopicTask task = new ReportGroupTopicTask(cacheKey, p, context);
            getRequestQueue().execute(task);
        }

        return cacheKey;
    }

    public static String getGoodsHotSale(Context context, String popular, RequestListener listener) {
        String url = ApiRequestBuilder.getStatCount(popular);
        String cacheKey = getCacheKey(RequestType.STAT_COUNT, url);

        if (cacheKey != null) {
            RequestParams p = new RequestParams();
            p.tag = RequestType.STAT_COUNT;
            p.callback = listener;
            p.url = url;

            // VoteNumTask delivers the complete JSON reply in an Extra.
            VoteNumTask task = new VoteNumTask(cacheKey, p, context);
            getRequestQueue().execute(task);
        }

        return cacheKey;
    }
}
