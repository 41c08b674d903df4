/*
 * Static entry points for server calls. Each method turns its arguments into a service URL through
 * ServiceUrls, tags the request with a RequestType and pairs it with one RequestTask subclass that
 * fetches and parses the reply. The tag and URL are the inputs to getCacheKey, and the issued key
 * travels into the task, which releases it when its request ends. Results come back through the
 * params object holding the listener, via deliver in the task's applyResult. The return value is
 * only the key.
 */
package com.quarivo.f2c.zenvino.api;

import android.content.Context;

import com.quarivo.f2c.mould.RequestHelper;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestTask;
import com.quarivo.f2c.zenvino.model.Buyer;
import com.quarivo.f2c.zenvino.model.RoundConfig;
import com.quarivo.f2c.ui.utils.PreferenceStore;

/**
 * Each request builds its service URL and asks for a key for it. Only when a key is
 * issued is the matching task queued; the key (or null) is returned to the caller.
 */
public class SpreeRequests extends RequestHelper {

    /**
     * Builds the list URL from the type id and queues an ItemPageTask, so the delivered params
     * carry a hasMore flag and an event-detail list.
     */
    public static String fetchById(Context context, int typeId, RequestListener listener) {
        String url = ServiceUrls.getShoppingListUrl(typeId);
        // With a null key nothing is queued and this code never calls the listener, so a null
        // return means no request was made.
        String key = getCacheKey(RequestType.BY_ID, url);
        if (null != key) {
            RequestParams params = new RequestParams();
            params.tag = RequestType.BY_ID;
            params.context = context;
            params.callback = listener;
            params.url = url;
            // The task gets the same key and releases it through RequestHelper.releaseKey when its
            // request finishes.
            RequestTask task = new ItemPageTask(key, params, context);
            // Every params field is set before submit, because the task reads url from these
            // params when it runs.
            getTaskManager().submit(task);
        }
        return key;
    }


    /**
     * 按分页查询加载数据
     */
    public static String fetchDatedPage(Context context, int goodsTypeId, int advertPos, int size, RequestListener listener) {
        // Type id, position and size all go into the URL. ArrayPageTask also leaves the raw reply
        // under "res" in the params.
        String url = ServiceUrls.getActivityListUrl(goodsTypeId, advertPos, size);
        String key = getCacheKey(RequestType.DATED_PAGE, url);

        if (null != key) {
            RequestParams params = new RequestParams();
            params.tag = RequestType.DATED_PAGE;
            // retryCount is given the advertPos value, so anything reading retryCount for
            // DATED_PAGE gets the page position.
            params.retryCount = advertPos;
            params.context = context;
            params.callback = listener;
            params.url = url;
            RequestTask task = new ArrayPageTask(key, params, context);
            getTaskManager().submit(task);
        }
        return key;
    }


    public static String fetchByCode(Context context, String gsCode, RequestListener requestListener) {
        // The code is the only argument in the URL; a ProfileLoader handles the reply.
        String url = ServiceUrls.getEventGsNumUrl(gsCode);
        String key = getCacheKey(RequestType.BY_CODE, url);
        if (null != key) {
            RequestParams params = new RequestParams();
            params.tag = RequestType.BY_CODE;
            params.context = context;
            params.callback = requestListener;
            params.url = url;
            RequestTask task = new ProfileLoader(key, params, context);
            getTaskManager().submit(task);
        }
        return key;
    }


    public static String fetchByKeyword(Context context, String keyword, int size, int type, RequestListener requestListener) {

        // The URL combines the keyword with the stored CMS user id; "" + turns that id into text.
        String url = ServiceUrls.getEventDetailsUrl(keyword, "" + PreferenceStore.getCmsUserId());
        String key = getCacheKey(RequestType.KEYWORD, url);
        if (null != key) {
            RequestParams params = new RequestParams();
            params.tag = RequestType.KEYWORD;
            params.context = context;
            params.callback = requestListener;
            params.url = url;
            // The reply is handled by a PagedListLoader under the KEYWORD tag.
            RequestTask task = new PagedListLoader(key, params, context);
            getTaskManager().submit(task);
        }
        return key;

    }

    /**
     * 按分页查询加载数据
     */
    public static String fetchFiltered(Context context, String goodsTypeId, String advertPos, int size, int type, RequestListener listener) {
        // Ids arrive as strings here, unlike fetchDatedPage; a PagedArrayLoader handles the reply.
        String url = ServiceUrls.getGoodsListUrl(goodsTypeId, advertPos, size);
        String key = getCacheKey(RequestType.GOODS_LIST, url);

        if (null != key) {
            RequestParams params = new RequestParams();
            params.tag = RequestType.GOODS_LIST;
            // retryCount carries the page size for GOODS_LIST requests.
            params.retryCount = size;
            params.context = context;
            params.callback = listener;
            params.url = url;
            RequestTask task = new PagedArrayLoader(key, params, context);
            getTaskManager().submit(task);
        }
        return key;
    }

    public static String fetchBuyerByName(Context context, String userAttId
            , Buyer buyer, RequestListener listener) {
        // buyer must not be null: its avatar field is read for the URL before any key is
        // requested.
        String url = ServiceUrls.getDelConcernUrl(userAttId, buyer.avatar);
        String key = getCacheKey(RequestType.BUYER_BY_NAME, url);
        if (null != key) {
            RequestParams params = new RequestParams();
            // The Buyer is stored under "buyer" in the params handed to the task. BuyerRecordTask
            // returns the whole reply JSON in an Extra.
            params.setParam("buyer", buyer);
            params.tag = RequestType.BUYER_BY_NAME;
            params.context = context;
            params.callback = listener;
            params.url = url;
            RequestTask task = new BuyerRecordTask(key, params, context);
            getTaskManager().submit(task);
        }
        return key;
    }


    public static String fetchFilteredPage(Context context, String userId, String gsNum, int pageNum, RequestListener listener) {
        // The given userId, the stored CMS user id, gsNum and the page number all go into the URL;
        // a TotalCountListLoader handles the reply.
        String url = ServiceUrls.getEventCommListUrl(userId, "" + PreferenceStore.getCmsUserId(), gsNum, pageNum);
        String key = getCacheKey(RequestType.FILTERED_PAGE, url);

        if (null != key) {
            RequestParams params = new RequestParams();
            params.tag = RequestType.FILTERED_PAGE;
            params.context = context;
            params.callback = listener;
            params.url = url;
            RequestTask task = new TotalCountListLoader(key, params, context);
            getTaskManager().submit(task);
        }
        return key;
    }


    public static String submitRecord(Context context, String gsId, String userId, int offSize,
                                      String payWay, String goodsCount, double totalPrice, RequestListener listener) {
        // All order fields, including totalPrice as a double, are folded into the one URL, so
        // equal arguments give getCacheKey equal input.
        String url = ServiceUrls.getSubmitOrderUrl(gsId, userId, offSize, payWay,
                goodsCount, totalPrice);
        String key = getCacheKey(RequestType.SUBMIT_RECORD, url);

        if (null != key) {
            RequestParams params = new RequestParams();
            params.tag = RequestType.SUBMIT_RECORD;
            params.context = context;
            params.callback = listener;
            params.url = url;
            // JsonObjectTask returns the full reply object in an Extra.
            RequestTask task = new JsonObjectTask(key, params, context);
            getTaskManager().submit(task);
        }
        return key;
    }


    public static String fetchByName(Context context, String gsName, RequestListener requestListener) {
        String url = ServiceUrls.getCheckStoreUrl(gsName);
        String key = getCacheKey(RequestType.BY_NAME, url);
        if (null != key) {
            RequestParams params = new RequestParams();
            params.tag = RequestType.BY_NAME;
            params.context = context;
            params.callback = requestListener;
            params.url = url;
            // ParsedItemTask gives the raw reply text straight to BooleanResultParser.
            RequestTask task = new ParsedItemTask(key, params, context);
            getTaskManager().submit(task);
        }
        return key;
    }

    public static String submitUpdate(Context context, String gsId, String userId, String orderCode, String paywayType,
                                      String orderStatus, String loginId, String orderItem, RequestListener requestListener) {
        // The seven strings are passed positionally to getAddEventCommentUrl in this order, so
        // swapping two same-typed arguments changes the URL without a compile error.
        String url = ServiceUrls.getAddEventCommentUrl(gsId, userId, orderCode, paywayType, orderStatus
                , loginId, orderItem);
        String key = getCacheKey(RequestType.SUBMIT_UPDATE, url);

        if (null != key) {
            RequestParams params = new RequestParams();
            params.tag = RequestType.SUBMIT_UPDATE;
            params.context = context;
            params.callback = requestListener;
            params.url = url;
            // A StatusDetailLoader handles the reply under SUBMIT_UPDATE.
            RequestTask task = new StatusDetailLoader(key, params, context);
            getTaskManager().submit(task);
        }
        return key;

    }

    public static String fetchPageByRange(Context context, String userId, String gsCode,
                                          int offset, int size, RequestListener listener) {
        // offset and size select the slice of the list.
        String url = ServiceUrls.getGoodCommentListUrl(userId, gsCode, offset, size);
        String key = getCacheKey(RequestType.COMMENT_LIST, url);

        if (null != key) {
            RequestParams params = new RequestParams();
            params.tag = RequestType.COMMENT_LIST;
            params.context = context;
            params.callback = listener;
            params.url = url;
            // CountedPageTask adds hasMore and the reply's totalNum (stored as "size", 0 when
            // absent) to the params.
            RequestTask task = new CountedPageTask(key, params, context);
            getTaskManager().submit(task);
        }
        return key;
    }


    public static String submitMultiField(Context context, String userId, String alertId,
                                          String pageNum, String attUserId, String commentId,
                                          String commentType, String gsNum, RequestListener listener) {
        // The seven strings go to the URL builder in the order given; all are of type String, so
        // their order is not checked by the compiler.
        String url = ServiceUrls.getAddGoodCommentUrl(userId, alertId, pageNum, attUserId, commentId, commentType, gsNum);
        String key = getCacheKey(RequestType.POST_COMMENT, url);

        if (null != key) {
            RequestParams params = new RequestParams();
            params.tag = RequestType.POST_COMMENT;
            params.context = context;
            params.callback = listener;
            params.url = url;
            // A StatusLoader handles the reply under POST_COMMENT.
            RequestTask task = new StatusLoader(key, params, context);
            getTaskManager().submit(task);
        }
        return key;
    }


    public static String fetchByTwoKeys(Context context, String gsCode, String userId,
                                        RequestListener requestListener) {
        String url = ServiceUrls.getAddEventAlertUrl(gsCode, userId);
        String key = getCacheKey(RequestType.BY_TWO_KEYS, url);

        if (null != key) {
            RequestParams params = new RequestParams();
            params.tag = RequestType.BY_TWO_KEYS;
            params.context = context;
            params.callback = requestListener;
            params.url = url;
            // RawJsonTask wraps the whole reply object in an Extra.
            RequestTask task = new RawJsonTask(key, params, context);
            getTaskManager().submit(task);
        }
        return key;

    }

    public static String fetchInfoPage(Context context, int alertSize, int offset, RoundConfig IWantInfo, RequestListener listener) {
        String url = ServiceUrls.getAddIwantUrl(alertSize, offset);
        String key = getCacheKey(RequestType.INFO_PAGE, url);
        if (null != key) {
            RequestParams params = new RequestParams();
            // The RoundConfig is stored under "info" so it stays with the params handed to the
            // task.
            params.setParam("info", IWantInfo);
            params.tag = RequestType.INFO_PAGE;
            params.context = context;
            params.callback = listener;
            params.url = url;
            // StatusObjectTask returns an Extra holding only the reply's "status" object, which is
            // null when that object is absent.
            RequestTask task = new StatusObjectTask(key, params, context);
            getTaskManager().submit(task);
        }
        return key;
    }

    public static String fetchInfoPageByRange(Context context, int alertSize, int offset
            , RoundConfig IWantInfo, RequestListener listener) {
        // Same params layout as fetchInfoPage but with a different URL and tag; BuyerStatusTask
        // likewise keeps only "status".
        String url = ServiceUrls.getDelIwantUrl(alertSize, offset);
        String key = getCacheKey(RequestType.INFO_PAGE_RANGE, url);

        if (null != key) {
            RequestParams params = new RequestParams();
            params.setParam("info", IWantInfo);
            params.tag = RequestType.INFO_PAGE_RANGE;
            params.context = context;
            params.callback = listener;
            params.url = url;
            RequestTask task = new BuyerStatusTask(key, params, context);
            getTaskManager().submit(task);
        }
        return key;
    }

    public static String fetchBySecondKey(Context context, String userId, String concernId
            , RequestListener listener) {
        String url = ServiceUrls.getDeleteEventAlertUrl(userId, concernId);
        String key = getCacheKey(RequestType.BY_SECOND_KEY, url);
        if (null != key) {
            RequestParams params = new RequestParams();
            params.tag = RequestType.BY_SECOND_KEY;
            params.context = context;
            params.callback = listener;
            params.url = url;
            // A DetailLoader handles the reply for the userId and concernId URL.
            RequestTask task = new DetailLoader(key, params, context);
            getTaskManager().submit(task);
        }
        return key;
    }

    public static String fetchForBuyer(Context context, String userId, Buyer o, RequestListener listener) {
        // o must not be null, since o.avatar is read for the URL before the key is requested.
        String url = ServiceUrls.getToggleConcernUrl(userId, o.avatar);
        String key = getCacheKey(RequestType.FOR_BUYER, url);

        if (null != key) {
            RequestParams params = new RequestParams();
            // The Buyer is kept under "buyer", and BuyerJsonTask returns the full reply JSON in an
            // Extra.
            params.setParam("buyer", o);
            params.tag = RequestType.FOR_BUYER;
            params.context = context;
            params.callback = listener;
            params.url = url;
            RequestTask task = new BuyerJsonTask(key, params, context);
            getTaskManager().submit(task);
        }
        return key;
    }

    /**
     * 按分页查询加载数据
     */
    public static String fetchPage(Context context, int goodsTypeId, int advertPos, RequestListener listener) {
        // Unlike fetchDatedPage, the URL takes no size.
        String url = ServiceUrls.getMoreActivityListUrl(goodsTypeId, advertPos);
        String key = getCacheKey(RequestType.PAGE, url);

        if (null != key) {
            RequestParams params = new RequestParams();
            params.tag = RequestType.PAGE;
            params.context = context;
            params.callback = listener;
            params.url = url;
            // PageListTask parses "returndata" with ShoppingDetailParser and records hasMore, but
            // keeps no raw text.
            RequestTask task = new PageListTask(key, params, context);
            getTaskManager().submit(task);
        }
        return key;
    }


    public static String fetchCount(Context context, String userId, RequestListener listener) {
        String url = ServiceUrls.getMyOrderStatusCountUrl(userId);
        String key = getCacheKey(RequestType.COUNT, url);
        if (null != key) {
            RequestParams params = new RequestParams();
            params.tag = RequestType.COUNT;
            params.context = context;
            params.callback = listener;
            params.url = url;
            // DataStringTask parses counts from "returndata" and clears RedCacheDao.hasType2Red
            // once the reply parses as JSON.
            RequestTask task = new DataStringTask(key, params, context);
            getTaskManager().submit(task);
        }
        return key;
    }

}
