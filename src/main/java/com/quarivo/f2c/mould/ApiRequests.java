/*
 * Queues the app's server calls, one static method per call. Each request method builds a URL,
 * mostly through ApiRequestBuilder, and turns the RequestType plus that URL into a key, either
 * with getCacheKey(type, url) or with addCacheKey(type, url, page, len). Both come, like newParams
 * and getRequestQueue, from RequestHelper or its supertypes. Normally a task is queued only when
 * the key is not null, with a RequestParams that carries the context, the listener, the URL and
 * sometimes a tag, page or named extra values. Methods that return String give back that key,
 * which may be null. The JSON helpers near the end turn a JSONObject into a HashMap, either as
 * flat text or as nested maps and lists.
 */
package com.quarivo.f2c.mould;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.mould.types.Attribute;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;

/**
 * 网络请求相关接口
 */
public class ApiRequests extends RequestHelper {

    /**
     * One page of users for the current CMS user. Whatever getCmsUserId() returns is turned into
     * text by concatenating it with an empty string, so a numeric id 42 reaches the builder as
     * "42".
     */
    public static String getUserPagedList(Context context, int page, int len, RequestListener listener) {
        String url = ApiRequestBuilder.buildUserPagedListUrl("" + getCmsUserId(), page, len);
        // The page and len go into the key as well as into the URL, so page 2 and page 3 of the
        // same list give different key inputs. The params below are filled field by field and get
        // no page.
        String requestUrl = addCacheKey(RequestType.USER_PAGED_LIST, url, page, len);
        // A null key means no task is queued and null is returned, so callers must accept a null
        // result.
        if (requestUrl != null) {
            RequestParams p = new RequestParams();
            p.context = context;
            p.callback = listener;
            p.url = url;
            // PagedTask receives the key, the params holding the listener and URL, and the
            // context. The same task class is queued by fetchActivityData, getBrandDynamics,
            // getRingList, getShopPosts and requestInteractions.
            getRequestQueue().add(new PagedTask(requestUrl, p, context));
        }
        return requestUrl;
    }

    /**
     * Sends one goods operation chosen by type. Every argument from goodsId to value is forwarded
     * unchanged and in the same order to the URL builder, and only the resulting URL feeds the
     * key.
     */
    public static String requestGoodsOperation(Context context, int type, String goodsId, long userId,
            int count, int page, int len, String key, String value, RequestListener listener) {
        String url = ApiRequestBuilder.buildGoodsOperationUrl(type, goodsId, userId, count, page, len, key, value);
        // getCacheKey takes no page or len, so two calls differ in key input only when their URLs
        // differ, for example through a different count or goods id.
        String requestUrl = getCacheKey(RequestType.GOODS_OPERATION, url);
        if (requestUrl != null) {
            RequestParams p = new RequestParams();
            p.context = context;
            p.callback = listener;
            p.url = url;
            // StatusCodeTask gets the listener through the params. The context is both stored in
            // the params and passed to the task constructor.
            getRequestQueue().add(new StatusCodeTask(requestUrl, p, context));
        }
        return requestUrl;
    }

    /**
     * Items of one series for a type. newParams fills the type, context, listener, URL and page 0
     * in a single call, instead of the field-by-field setup that several neighbouring methods use.
     */
    public static String getSeriesItems(Context context, long seriesId, int type, RequestListener listener) {
        String url = ApiRequestBuilder.buildSeriesItemsUrl(seriesId, type);
        String requestUrl = getCacheKey(RequestType.SERIES_ITEMS, url);
        if (requestUrl != null) {
            RequestParams p = newParams(RequestType.SERIES_ITEMS, context, listener, url, 0);
            // ModelListTask also handles the goods detail by user and getProductDetail, so the
            // same reply handling applies to all three.
            getRequestQueue().add(new ModelListTask(requestUrl, p, context));
        }
        return requestUrl;
    }

    /**
     * All goods for an id and a key. ALL_GOODS is also the key type of the one-argument
     * getAllGoodsBySeries, which queues a different task and builds its URL from another builder
     * method.
     */
    public static String getAllGoodsById(Context context, long id, String key, RequestListener listener) {
        String url = ApiRequestBuilder.buildAllGoodsByIdUrl(id, key);
        String requestUrl = getCacheKey(RequestType.ALL_GOODS, url);
        if (requestUrl != null) {
            RequestParams p = newParams(RequestType.ALL_GOODS, context, listener, url, 0);
            // CartGoodsListTask is the same task class queued by getGoodsRecommend, the
            // three-argument getAllGoodsBySeries, fetchCart and getCartList.
            getRequestQueue().add(new CartGoodsListTask(requestUrl, p, context));
        }
        return requestUrl;
    }

    /**
     * Filtered goods list. Brand id, category id, sort, page and len go only into the URL. Because
     * the key is made with getCacheKey, different pages are told apart only through their URLs.
     */
    public static String getGoodsFilterList(Context context, String key, int brandId, int categoryId,
            int sort, int page, int len, RequestListener listener) {
        String url = ApiRequestBuilder.buildGoodsFilterListUrl(key, brandId, categoryId, sort, page, len);
        String requestUrl = getCacheKey(RequestType.GOODS_FILTER_LIST, url);
        if (requestUrl != null) {
            RequestParams p = newParams(RequestType.GOODS_FILTER_LIST, context, listener, url, 0);
            // DataListOrEmptyTask is also queued by getGoodsRecommendByUser.
            getRequestQueue().add(new DataListOrEmptyTask(requestUrl, p, context));
        }
        return requestUrl;
    }

    /**
     * Goods of a user by type, with both the user id and the goods id passed as text.
     */
    public static String getUserGoodsByType(Context context, String userId, String goodsId, int type,
            RequestListener listener) {
        String url = ApiRequestBuilder.buildUserGoodsByTypeUrl(userId, goodsId, type);
        String requestUrl = getCacheKey(RequestType.USER_GOODS_BY_TYPE, url);
        if (requestUrl != null) {
            RequestParams p = newParams(RequestType.USER_GOODS_BY_TYPE, context, listener, url, 0);
            // JsonObjectRequester is the task class that most of the one-call methods later in
            // this class queue.
            getRequestQueue().add(new JsonObjectRequester(requestUrl, p, context));
        }
        return requestUrl;
    }

    /**
     * Submits a user's name and phone number together with the user id.
     */
    public static String submitUserInfo(Context context, String userId, String name, String phone,
            RequestListener listener) {
        // The fourth builder argument is a null cast to String. The cast gives the null the static
        // type String, which the compiler uses when it chooses among builder methods of the same
        // name and arity.
        String url = ApiRequestBuilder.buildUserInfoSubmitUrl(userId, name, phone, (String) null);
        String requestUrl = getCacheKey(RequestType.USER_INFO_SUBMIT, url);
        if (requestUrl != null) {
            RequestParams p = new RequestParams();
            p.context = context;
            p.callback = listener;
            p.url = url;
            // ResponseJsonTask is shared with upLoadUserCustomsDataInfo and the four-argument
            // getBrandMsg.
            getRequestQueue().add(new ResponseJsonTask(requestUrl, p, context));
        }
        return requestUrl;
    }

    /**
     * Updates the user profile: name, phone, address and a time value held as a long all travel in
     * the URL built here.
     */
    public static String updateUserProfile(Context context, String userId, String name, String phone,
            String address, long time, RequestListener listener) {
        String url = ApiRequestBuilder.buildUserProfileUrl(userId, name, phone, address, time);
        String requestUrl = getCacheKey(RequestType.USER_PROFILE, url);
        if (requestUrl != null) {
            RequestParams p = newParams(RequestType.USER_PROFILE, context, listener, url, 0);
            // JsonWrapperTask also handles getFreightInfo and getGoodsSizeInfo.
            getRequestQueue().add(new JsonWrapperTask(requestUrl, p, context));
        }
        return requestUrl;
    }

    /**
     * Submits account details. Name and label are passed to the builder as null, whereas
     * submitAccountDetail fills them from its own arguments.
     */
    public static String submitAccountInfo(Context context, String account, String userId, String email,
            String phone, RequestListener listener) {
        String url = ApiRequestBuilder.buildAccountUrl(userId, account, null, null, email, phone);
        // addCacheKey is called with page and len both 0, so only the type and the URL vary the
        // key inputs.
        String requestUrl = addCacheKey(RequestType.ACCOUNT_INFO, url, 0, 0);
        if (requestUrl != null) {
            RequestParams p = new RequestParams();
            p.context = context;
            p.callback = listener;
            p.url = url;
            // AccountInfoTask receives the key twice: once as its first argument like every task,
            // and once more as a fourth, extra argument.
            getRequestQueue().add(new AccountInfoTask(requestUrl, p, context, requestUrl));
        }
        return requestUrl;
    }

    /**
     * Uses the same builder as submitAccountInfo, with name and label supplied. Mind the parameter
     * order: this method takes userId before account, while submitAccountInfo takes account first.
     * Both pass userId first to the builder.
     */
    public static String submitAccountDetail(Context context, String userId, String account, String name,
            String label, String email, String phone, RequestListener listener) {
        String url = ApiRequestBuilder.buildAccountUrl(userId, account, name, label, email, phone);
        String requestUrl = getCacheKey(RequestType.ACCOUNT_DETAIL, url);
        if (requestUrl != null) {
            RequestParams p = new RequestParams();
            p.callback = listener;
            p.url = url;
            // JsonObjectTask2 is also queued by getSeriesGoodsInfo.
            getRequestQueue().add(new JsonObjectTask2(requestUrl, p, context));
        }
        return requestUrl;
    }

    /**
     * Order goods filtered by order status and status code, optionally limited to the given order
     * ids. The raw ArrayList is handed to the builder as it is.
     */
    public static String getOrderGoodsByStatus(Context context, String userId,
            String orderStatus, String statusCode, ArrayList orderIds, RequestListener listener) {
        // The page is fixed at 0 and reaches only the params, because getCacheKey takes no page.
        int page = 0;
        String url = ApiRequestBuilder.getOrderGoodsByStatus(userId, orderStatus, statusCode, orderIds);

        String requestUrl = getCacheKey(RequestType.ORDER_GOODS_BY_STATUS, url);
        if (requestUrl != null) {
            RequestParams p = newParams(RequestType.ORDER_GOODS_BY_STATUS, context, listener, url, page);
            // ReturnDataObjectRequester gets params whose type is ORDER_GOODS_BY_STATUS.
            getRequestQueue().add(new ReturnDataObjectRequester(requestUrl, p, context));
        }

        return requestUrl;
    }


    /**
     * Deletes tickets of a user. First the cart ids are folded into one comma-separated string,
     * then that string goes to the builder.
     */
    public static String delMyTicket(Context context, String userId, String shoppingCartId[], RequestListener listener) {
        int page = 0;
        // Because the string starts empty, an empty array leaves it as "" and the builder receives
        // an empty list. A null array throws NullPointerException when its length is read.
        String goodsIds = "";

        // ids are joined in reverse order
        for (int i = 0; i < shoppingCartId.length; i++) {
            // Example: {"7","8","9"} gives "7", then "8,7", then "9,8,7"; a single-element array
            // gives just that element with no comma.
            if (i == 0) {
                goodsIds = shoppingCartId[0];
            } else {
                goodsIds = shoppingCartId[i] + "," + goodsIds;
            }
        }

        String url = ApiRequestBuilder.delMyTicket(userId, goodsIds);

        // Page 0 and len 0 are key inputs; only the user id and the joined ids vary the URL.
        String requestUrl = addCacheKey(RequestType.DEL_MY_TICKET, url, page, 0);
        if (requestUrl != null) {
            RequestParams p = new RequestParams();
            p.callback = listener;
            p.context = context;
            p.url = url;
            // EntityTask is also queued by the one-argument getGoodsList.
            getRequestQueue().add(new EntityTask(requestUrl, p, context));
        }
        return requestUrl;
    }

    /**
     * Flattens one level of a JSON object into a map from key to optString text. Nested objects
     * and arrays are stored as their JSON text rather than as maps, which is what sets it apart
     * from wrap.
     */
    protected static HashMap toMap(JSONObject jsonObject) {
        HashMap map = new HashMap();
        Iterator keys = jsonObject.keys();
        while (keys.hasNext()) {
            // The raw Iterator yields Object, so String.valueOf turns each key back into its text;
            // org.json keys are strings, so this is the key itself.
            String key = String.valueOf(keys.next());
            // A JSONObject cannot hold the same key twice, so each put adds a new entry and none
            // is overwritten.
            String value = jsonObject.optString(key);
            map.put(key, value);
        }
        return map;
    }


    /**
     * 获取商品系列列表
     *
     * @param context
     * @param brandId
     * @param categoryId
     * @param otherBrandsId
     * @param seriesName
     * @param page
     * @param parentId
     * @param listener
     */
    public static void getGoodsSeriesList(Context context, int brandId,
            int categoryId, int otherBrandsId, String seriesName,
            int page, String parentId, RequestListener listener) {

        // Fifteen items per page. len is used only in the key; the URL builder receives the page
        // but not the length.
        int len = 15;
        // Brand, category, other-brands id, series name, page and parentId all shape the URL.
        // getBrandGoods builds exactly the same URL under its own key type.
        String url = ApiRequestBuilder.getGoodsSeriesList(brandId, categoryId, otherBrandsId,
                seriesName, page, parentId);

        // Passing page and len gives each page its own key inputs, for example page 2 with len 15
        // against page 3 with len 15.
        String requestUrl = addCacheKey(RequestType.GOODS_SERIES_LIST, url, page, len);
        if (requestUrl != null) {
            // The page travels in the params as well as in the key and the URL.
            RequestParams p = newParams(RequestType.GOODS_SERIES_LIST, context,
                    listener, url, page);
            // CategorySeriesTask handles this reply, as it does for getBrandGoods, getRelatedGoods
            // and the three-argument getCmsGoodsSpec.
            getRequestQueue().add(
                    new CategorySeriesTask(requestUrl, p, context));
        }
    }


    /**
     * 删除
     *
     * @param context
     * @param addressId
     * @param userId
     * @param listener
     */
    public static void deleteUserAddressById(Context context, int userId, long addressId, RequestListener listener) {
        // Deletes one delivery address of a user. Page 0 and len 10 are fixed key inputs.
        int page = 0;
        String url = ApiRequestBuilder.deleteUserAddressById(userId, addressId);

        String requestUrl = addCacheKey(RequestType.DELETE_USER_ADDRESS, url, page, 10);
        if (requestUrl != null) {
            RequestParams p = newParams(RequestType.DELETE_USER_ADDRESS, context,
                    listener, url, page).setParam("addressId", userId);
            // DeleteAddressTask gets the params with the extra named value set above. setParam
            // returns the params, so the call can be chained straight after newParams.
            getRequestQueue().add(
                    new DeleteAddressTask(requestUrl, p, context));
        }
    }

    /**
     * Loads one user's details by numeric id.
     */
    public static void getUserInfoById(Context context, int userId, RequestListener listener) {
        int page = 0;
        String url = ApiRequestBuilder.getUserInfoById(userId);

        // Key inputs are USER_INFO, the URL, page 0 and len 0.
        String requestUrl = addCacheKey(RequestType.USER_INFO, url, page, 0);
        if (requestUrl != null) {
            RequestParams p = newParams(RequestType.USER_INFO, context,
                    listener, url, page);
            // DataObjectTask parses this reply.
            getRequestQueue().add(
                    new DataObjectTask(requestUrl, p, context));
        }
    }

    /**
     * @param context
     * @param userId
     * @param seriesId
     * @param page
     * @param len
     * @param listener
     */

    public static void getForwardGoodUsers(Context context, int userId,
            String seriesId, int page, int len, RequestListener listener) {
        // Users who forwarded goods of a series, one page of len entries.
        String url = ApiRequestBuilder.getForwardGoodUsers(userId, seriesId, page, len);

        // Page and len are both key inputs, so each page gets its own key.
        String requestUrl = addCacheKey(RequestType.FORWARD_GOOD_USERS, url, page, len);
        if (requestUrl != null) {
            RequestParams p = newParams(RequestType.FORWARD_GOOD_USERS, context, listener,
                    url, 0);
            // OptObjectTask handles this reply.
            getRequestQueue().add(new OptObjectTask(requestUrl, p, context));
        }
    }

    /**
     * Saves a head image name or path for a user. uploadAvatar builds the same URL but keys it
     * with SAVE_AVATAR and queues JsonObjectRequester instead.
     */
    public static void addUserHeadImage(Context context, int cmsUserId,
            String photo, RequestListener listener) {
        int page = 0;
        String url = ApiRequestBuilder.addUserHeadImage(cmsUserId, photo);

        // USER_DATA_UPDATE with page 0 and len 10 is also what upLoadUserCustomsDataInfo uses, so
        // the two calls differ in key input only by URL.
        String requestUrl = addCacheKey(RequestType.USER_DATA_UPDATE, url, page, 10);
        if (requestUrl != null) {
            RequestParams p = newParams(RequestType.USER_DATA_UPDATE, context, listener,
                    url, page);

            // PlainJsonTask handles this reply.
            getRequestQueue().add(new PlainJsonTask(requestUrl, p, context));
        }
    }

    /**
     * Uploads customs data of a user: id card number, name, the data string and the customs area.
     */
    public static void upLoadUserCustomsDataInfo(Context context, int cmsUserId,
            String idCard, String name, String cmsDatas, String customsArea,
            RequestListener listener) {
        int page = 0;
        // The int user id is turned into text by concatenation, so 1024 becomes "1024" before it
        // reaches the builder.
        String url = ApiRequestBuilder.upLoadUserCustomsDataInfo("" + cmsUserId, idCard, name, cmsDatas,
                customsArea);

        String requestUrl = addCacheKey(RequestType.USER_DATA_UPDATE, url, page, 10);
        if (requestUrl != null) {
            RequestParams p = newParams(RequestType.USER_DATA_UPDATE, context, listener,
                    url, page);

            // ResponseJsonTask handles this reply, the same task as submitUserInfo.
            getRequestQueue().add(new ResponseJsonTask(requestUrl, p, context));
        }
    }

    /**
     * Marks one address as the user's default.
     */
    public static void setDefaultAddress(Context context, long userId, long addressId, RequestListener listener) {
        String url = ApiRequestBuilder.modifyUserAddressIsDefault(userId, addressId);
        // Page 0 and len 10 are fixed key inputs.
        String requestUrl = addCacheKey(RequestType.DEFAULT_ADDRESS, url, 0, 10);
        if (requestUrl != null) {
            // The address id is boxed with Long.valueOf and set on the params under "addressId"
            // before WrappedJsonTask is queued, so the params carry it next to the URL.
            getRequestQueue().add(
                    new WrappedJsonTask(requestUrl, newParams(RequestType.DEFAULT_ADDRESS, context,
                            listener, url, 0).setParam("addressId", Long.valueOf(addressId)), context));
        }
    }


    /**
     * 商品详情-商品规格信息
     *
     * @param context
     * @param spuId
     * @param listener
     */
    public static void getGoodsDetailSpu(Context context, long spuId, RequestListener listener) {
        // Page 0 and len 20 are fixed and used only in the key; the URL depends on spuId alone.
        int page = 0;
        int len = 20;
        // getProductDetail builds the same URL but keys it with PRODUCT_DETAIL and queues
        // ModelListTask instead.
        String url = ApiRequestBuilder.getGoodsDetailSpu(spuId);
        String requestUrl = addCacheKey(RequestType.GOODS_DETAIL_SPU, url, page, len);
        if (requestUrl != null) {
            RequestParams p = newParams(RequestType.GOODS_DETAIL_SPU, context,
                    listener, url, page);
            // ModelTask also handles the replies of loadAttentions and loadAttentionState.
            getRequestQueue().add(
                    new ModelTask(requestUrl, p, context));
        }
    }

    /**
     * Top-level categories. The builder receives page 0, and the key uses page 0 with len 10.
     */
    public static void getCategory(Context mContext, RequestListener listener) {
        int page = 0;
        String url = ApiRequestBuilder.getCategory(page);
        String requestUrl = addCacheKey(RequestType.CATEGORY, url, page, 10);
        // CategoryTask is constructed inline with params built by newParams and the caller's
        // context.
        getRequestQueue().add(new CategoryTask(requestUrl,
                newParams(RequestType.CATEGORY, mContext,
                        listener, url, page), mContext));
    }


    /**
     * Updates user fields taken from an Attribute object, which the builder turns into the URL.
     */
    public static void modifyUser(Context c, Attribute attributes,
            RequestListener listener) {
        int page = 0;
        String url = ApiRequestBuilder.modifyUser(attributes);
        // Page 0 and len 10 are fixed key inputs, the same pattern as the other user updates
        // above.
        String requestUrl = addCacheKey(RequestType.MODIFY_USER, url, page, 10);
        if (requestUrl != null) {
            RequestParams p = newParams(RequestType.MODIFY_USER, c,
                    listener, url, page);
            // RawJsonTask handles this reply.
            getRequestQueue().add(new RawJsonTask(requestUrl, p, c));
        }
    }


    /**
     * Uploads one image file to the fixed upload address from AppConfig.
     */
    public static void uploadImage(Context context, File file,
            RequestListener listener) {
        int page = 0;
        // The URL does not depend on the file, so every upload has the same key inputs:
        // UPLOAD_IMAGE, this URL, page 0 and len 10.
        String url = AppConfig.UPLOAD_IMAGE_URL;
        String requestUrl = addCacheKey(RequestType.UPLOAD_IMAGE, url, page, 10);
        if (requestUrl != null) {
            // File.getName gives only the last path segment, so for /sdcard/a/photo.jpg the value
            // stored as "name" is photo.jpg.
            RequestParams p = newParams(RequestType.UPLOAD_IMAGE, context,
                    listener, url, page).setParam("name", file.getName());
            // The File itself goes to ImageUploadTask as an extra argument, because nothing of it
            // is in the URL.
            getRequestQueue().add(
                    new ImageUploadTask(requestUrl, p, context, file));
        }
    }


    /**
     * Searches sources by name with page size, page and a need_spu flag, all four of which go into
     * the URL.
     */
    public static void searchSources(Context context, String sourceName,
            int pageSize, int page, int need_spu, RequestListener listener) {
        String url = ApiRequestBuilder.buildSearchSourcesUrl(sourceName, pageSize, page, need_spu);
        // SOURCES is also the key type used by sendRecord.
        String requestUrl = getCacheKey(RequestType.SOURCES, url);
        if (requestUrl != null) {
            RequestParams p = new RequestParams();
            p.context = context;
            p.callback = listener;
            p.url = url;
            // SearchSourcesTask handles this reply.
            getRequestQueue().add(new SearchSourcesTask(requestUrl, p, context));
        }
    }


    /**
     * @param context
     * @param goodsId
     * @param page
     * @param len
     * @param listener
     */
    public static void getGoodsCommentList(Context context, String goodsId, int page, int len, RequestListener listener) {
        // One page of comments on a goods item, len per page.
        String url = ApiRequestBuilder.getGoodsCommentList(goodsId, page, len);
        // Page and len keep each page's key inputs apart, and the page is stored in the params as
        // well.
        String requestUrl = addCacheKey(RequestType.GOODS_COMMENT_LIST, url, page, len);
        if (requestUrl != null) {
            // CommentsTask is also queued by loadProductReviews.
            getRequestQueue().add(
                    new CommentsTask(requestUrl, newParams(RequestType.GOODS_COMMENT_LIST, context,
                            listener, url, page), context));
        }
    }

    /**
     * 加入购物车
     *
     * @param context
     * @param content
     * @param page
     * @param len
     * @param targetId
     * @param type
     * @param extra
     * @param listener
     */
    public static void addCart(Context context, String content, int page, int len,
            String targetId, int type, String extra, RequestListener listener) {

        // The JSONObject is used only to get JSON string escaping for the content.
        JSONObject jsonObject = new JSONObject();

        // Starts as the raw content, so null or empty content reaches the URL builder unchanged.
        String fr = content;

        // TextUtils.isEmpty is true for both null and "", so the escaping is skipped in either
        // case.
        if (!TextUtils.isEmpty(content)) {

            try {
                jsonObject.put("text", content);
                // The prefix {"text":" is nine characters and the closing "} is two. For content
                // hi the JSON is {"text":"hi"}, 14 characters, and substring(9, 12) gives hi. For
                // a"b it gives a\"b.
                String json = jsonObject.toString();
                // keep only the JSON-escaped value between {"text":" and "}
                fr = json.substring(9, json.length() - 2);
            } catch (Exception e) {

                // On an exception the stack trace is printed and fr keeps the raw content, so the
                // request is still sent.
                e.printStackTrace();
            }
        }

        // Page, len, the escaped text, target id, type and extra form the URL.
        String url = ApiRequestBuilder.buildAddCartUrl(page, len, fr, targetId, type, extra);
        // Page and len are key inputs here as well.
        String requestUrl = addCacheKey(RequestType.ADD_CART, url, page, len);
        if (requestUrl != null) {
            RequestParams p = newParams(RequestType.ADD_CART, context, listener,
                    url, page);
            // OptDataTask is shared with searchGoods and searchProducts.
            getRequestQueue().add(new OptDataTask(requestUrl, p, context));
        }
    }

    /**
     * 获取用户收藏列表
     *
     * @param context
     * @param brandId
     * @param page
     * @param goods_collectionlistener
     */
    public static void getCollectionList(Context context, String brandId, int page, RequestListener goods_collectionlistener) {
        // Collection list for a brand id and page. The page goes into the URL only.
        String url = ApiRequestBuilder.buildCollectionListUrl(brandId, page);
        // The key uses page 0 and len 0 whatever page is asked for, so pages differ in key input
        // only through their URLs.
        String requestUrl = addCacheKey(RequestType.COLLECTION_LIST, url, 0, 0);
        if (requestUrl != null) {
            // JsonRawTask also handles getGoodsOptions.
            getRequestQueue().add(
                    new JsonRawTask(requestUrl, newParams(RequestType.COLLECTION_LIST,
                            context,
                            goods_collectionlistener, url, 0), context));
        }
    }

    /**
     * 获取用户收货地址
     *
     * @param context
     * @param cmsUserId
     * @param currentPage
     * @param listener
     */
    public static void getUserAddressByUserId(Context context, String cmsUserId, long currentPage, RequestListener listener) {

        // Addresses of a user at a given page; here the page is a long.
        String url = ApiRequestBuilder.buildUserAddressUrl(cmsUserId, currentPage);

        // USER_ADDRESS is also the key type of getAddressList, which builds its URL from an int
        // user id with another builder method.
        String requestUrl = getCacheKey(RequestType.USER_ADDRESS, url);
        if (requestUrl != null) {
            // NestedObjectTask also handles getShopInfo.
            getRequestQueue().add(
                    new NestedObjectTask(requestUrl, newParams(RequestType.USER_ADDRESS, context,
                            listener, url, 0), context));
        }
    }


    /**
     * 从系列页到品牌官网
     *
     * @param context
     * @param seriesId
     * @param listener
     */

    public static void getSeriesDescribeById(Context context, String seriesId, RequestListener listener) {
        // Description of a series. loadProductDetail builds the same URL under PRODUCT_DETAIL.
        String url = ApiRequestBuilder.getSeriesDescribeById(seriesId);
        // Key inputs are SERIES_DESCRIBE, the URL, page 0 and len 0.
        String requestUrl = addCacheKey(RequestType.SERIES_DESCRIBE, url, 0, 0);

        if (requestUrl != null) {
            // SeriesTask handles this reply.
            getRequestQueue().add(
                    new SeriesTask(requestUrl, newParams(RequestType.SERIES_DESCRIBE, context, listener, url, 0), context));
        }
    }

    /**
     * Goods of a series for a source id, keyed with page 0 and len 20.
     */
    public static void getGoodsBySeriesIdByMobile(Context context, String seriesId, String sourceId, RequestListener listener) {
        String url = ApiRequestBuilder.buildGoodsBySeriesUrl(seriesId, sourceId);

        String requestUrl = addCacheKey(RequestType.GOODS_BY_SERIES, url, 0, 20);
        if (requestUrl != null) {
            // JsonObjectAltTask handles this reply.
            getRequestQueue().add(
                    new JsonObjectAltTask(requestUrl, newParams(RequestType.GOODS_BY_SERIES, context,
                            listener, url, 0), context));
        }
    }

    /**
     * 问题反馈接口
     *
     * @param cmsUserId
     * @param content
     * @param telephone
     * @param listener
     */
    public static void requestCoResult(String cmsUserId, String content, String telephone, RequestListener listener) {
        // Sends user feedback. No Context is taken and none is passed on.
        int page = 0;
        // String.format fills the placeholders of FEEDBACK_URL_FORMAT in order with the user id,
        // the content and the phone. The texts are inserted as given; this method does no URL
        // encoding.
        String url = String.format(AppConfig.FEEDBACK_URL_FORMAT, cmsUserId,
                content, telephone);

        // Page 0 and len 0 are key inputs.
        String requestUrl = addCacheKey(RequestType.CO_RESULT, url, page, 0);
        if (requestUrl != null) {
            // newParams gets null for the context and CoResultTask is built without one;
            // fetchVersionInfo and fetchUpdateInfo follow the same pattern.
            getRequestQueue().add(
                    new CoResultTask(requestUrl, newParams(RequestType.CO_RESULT, null, listener, url, page)));
        }
    }

    /**
     * 删除购物车商品
     *
     * @param context
     * @param userId
     * @param goodIds
     * @param listener
     */

    public static String deleteShoppingCartForBatch(Context context, long userId, String goodIds, RequestListener listener) {
        // Splits the comma-separated ids; each piece becomes {'goods_ids':piece} followed by a
        // comma.
        String[] mGoodsItem = goodIds.split(",");
        String goodsIds = "";
        for (String goodsId : mGoodsItem) {
            // Example: "3,5" builds {'goods_ids':3},{'goods_ids':5}, before the trailing comma is
            // cut.
            goodsIds += "{'goods_ids':";
            goodsIds += goodsId;
            goodsIds += "}";
            goodsIds += ",";
        }
        // Drops the last comma. goodIds must split into at least one piece: "" gives
        // {'goods_ids':}, but "," splits into nothing, leaving "", and substring(0, -1) then
        // throws StringIndexOutOfBoundsException. A null goodIds fails earlier, at split.
        goodsIds = goodsIds.substring(0, goodsIds.length() - 1);

        String url = ApiRequestBuilder.deleteShoppingCartForBatch(userId, goodsIds);
        // deleteCartItem and deleteCartItems share the DELETE_SHOPPING_CART key type but pass
        // their id text to the builder without this wrapping.
        String requestUrl = getCacheKey(RequestType.DELETE_SHOPPING_CART, url);
        if (requestUrl != null) {
            RequestParams p = newParams(RequestType.DELETE_SHOPPING_CART, context, listener, url, 0);
            // ShoppingCartLoadTask handles this reply, while the other cart deletions queue
            // ShoppingCartTask.
            getRequestQueue().add(new ShoppingCartLoadTask(requestUrl, p, context));
        }
        return requestUrl;
    }

    public static String getShoppingCartInfo(Context context, long userId, RequestListener listener) {

        // Cart contents of a user. fetchCart and getCartList build the same URL.
        String url = ApiRequestBuilder.getShoppingCartInfo(userId);
        String requestUrl = getCacheKey(RequestType.SHOPPING_CART_INFO, url);
        if (requestUrl != null) {
            // JsonHolderNoCheckTask handles the reply here, whereas fetchCart and getCartList
            // queue CartGoodsListTask under CART_LIST.
            getRequestQueue().add(
                    new JsonHolderNoCheckTask(requestUrl, newParams(RequestType.SHOPPING_CART_INFO, context, listener, url, 0), context));
        }
        return requestUrl;
    }


    /**
     * 获取用户收货地址
     *
     * @param context
     * @param cmsUserId
     * @param addressId
     * @param www
     * @param listener
     */
    public static String getUserAddressInfoById(Context context, String cmsUserId, String addressId, int www, RequestListener listener) {
        // One address of a user. The www value goes into the URL and, below, into the params page.
        String url = ApiRequestBuilder.buildUserAddressInfoUrl(cmsUserId, addressId, www);

        // The key fixes page and len at 0, even though www is stored as the page.
        String requestUrl = addCacheKey(RequestType.USER_ADDRESS_INFO, url, 0, 0);
        if (requestUrl != null) {
            RequestParams mParams = new RequestParams();
            mParams.context = context;
            // The tag and page are set by hand here, next to the context, listener and URL.
            mParams.tag = RequestType.USER_ADDRESS_INFO;
            mParams.page = www;
            mParams.callback = listener;
            mParams.url = url;
            // UserAddressTask handles this reply.
            getRequestQueue().add(new UserAddressTask(requestUrl, mParams, context));
        }
        return requestUrl;
    }

    /**
     * 请求报关信息
     *
     * @param context
     * @param cmsUserId
     * @param websiteName
     * @param currentPage
     * @param listener
     */
    public static String getCustomsDataInfoByParams(Context context, String cmsUserId, String websiteName, String currentPage, RequestListener listener) {
        // Customs records of a user for a website; the current page is passed as text, not as a
        // number.
        String url = ApiRequestBuilder.buildCustomsDataInfoUrl(cmsUserId, websiteName, currentPage);

        String requestUrl = getCacheKey(RequestType.CUSTOMS_DATA_INFO, url);
        if (requestUrl != null) {
            RequestParams mParams = new RequestParams();
            mParams.context = context;
            mParams.callback = listener;
            mParams.url = url;
            // PlainEntityRequester handles this reply.
            getRequestQueue().add(new PlainEntityRequester(requestUrl, mParams, context));
        }
        return requestUrl;
    }


    /**
     * 方法描述：获取带尺寸大小的图片地址
     */
    public static String getThumbUrlWithSize(Context context,
                                             String spuId, String size, String quality, String isRect,
                                             RequestListener listener) {
        // Requests a thumbnail address built from spu id, size, quality and an isRect flag, all
        // passed as text.
        String url = ApiRequestBuilder.buildThumbUrl(spuId, size,
                quality, isRect);

        String requestUrl = getCacheKey(RequestType.THUMB_URL, url);
        if (requestUrl != null) {
            RequestParams mParams = new RequestParams();
            mParams.context = context;
            mParams.callback = listener;
            mParams.url = url;
            // JsonObjectTask handles this reply.
            getRequestQueue().add(
                    new JsonObjectTask(requestUrl, mParams, context));
        }
        return requestUrl;
    }

    /**
     * 方法描述：客服在线地址
     */


    public static String buildImServerUrl(Context context,
            String userId, String userName, String userEmail,
            String userLabel, String userTel, String userRemark, RequestListener listener) {

        // Queues a request that carries the user's id, name, email, label, phone and remark, and
        // returns the key rather than a URL.
        String url = ApiRequestBuilder.buildImServerUrl(userId, userName, userEmail,
                userLabel,
                userTel, userRemark);

        String requestUrl = getCacheKey(RequestType.IM_SERVER_URL, url);
        if (requestUrl != null) {
            RequestParams mParams = new RequestParams();
            mParams.context = context;
            mParams.callback = listener;
            mParams.url = url;
            // ObjectJsonTask handles this reply.
            getRequestQueue().add(
                    new ObjectJsonTask(requestUrl, mParams, context));
        }
        return requestUrl;
    }

    /**
     * Score of a user. Page 0 and len 20 are fixed key inputs.
     */
    public static void getUserScore(Context context, int cmsUserId, RequestListener listener) {
        int page = 0;
        String url = ApiRequestBuilder.getUserScore(cmsUserId);
        String requestUrl = addCacheKey(RequestType.USER_SCORE, url, page, 20);
        if (requestUrl != null) {
            // ReturnDataJsonTask handles this reply.
            getRequestQueue().add(
                    new ReturnDataJsonTask(requestUrl, newParams(RequestType.USER_SCORE, context,
                            listener, url, page), context));
        }
    }

    /**
     * A user's information for one topic, keyed with page 0 and len 20.
     */
    public static void getUserTopicInfo(Context context, int cmsUserId, String topicId, RequestListener listener) {
        String url = ApiRequestBuilder.buildUserTopicInfoUrl(cmsUserId, topicId);
        String requestUrl = addCacheKey(RequestType.USER_TOPIC_INFO, url, 0, 20);
        if (requestUrl != null) {
            // TopicTask handles this reply.
            getRequestQueue().add(
                    new TopicTask(requestUrl, newParams(RequestType.USER_TOPIC_INFO, context,
                            listener, url, 0), context));
        }
    }

    /**
     * Coupons of the current user. The builder takes no arguments, so no user is named in this
     * method.
     */
    public static void getUserCouponList(Context context, RequestListener listener) {
        String url = ApiRequestBuilder.buildUserCouponListUrl();
        String requestUrl = addCacheKey(RequestType.USER_COUPON_LIST, url, 0, 10);
        if (requestUrl != null) {
            // DataListTask is also queued by requestCoupons, requestGiftCards and requestVouchers.
            getRequestQueue().add(
                    new DataListTask(requestUrl, newParams(RequestType.USER_COUPON_LIST, context,
                            listener, url, 0), context));
        }
    }


    /**
     * Invalid coupons of a user, keyed with page 0 and len 10.
     */
    public static void getUserInValidCouponByUserId(Context context, int cmsUserId, RequestListener listener) {
        int page = 0;
        String url = ApiRequestBuilder.buildInvalidCouponUrl(cmsUserId);
        String requestUrl = addCacheKey(RequestType.USER_INVALID_COUPON, url, page, 10);
        if (requestUrl != null) {
            // DataBeanTask handles this reply.
            getRequestQueue().add(
                    new DataBeanTask(requestUrl, newParams(RequestType.USER_INVALID_COUPON,
                            context, listener, url, page), context));
        }
    }


    /**
     * A user's total score for one property type.
     */
    public static void getUserTotalScore(Context context, int cmsUserId, int propertyType, RequestListener listener) {
        int page = 0;
        String url = ApiRequestBuilder.buildUserTotalScoreUrl(cmsUserId, propertyType);
        String requestUrl = addCacheKey(RequestType.USER_TOTAL_SCORE, url, page, 20);
        if (requestUrl != null) {
            // AddressListTask is queued here as well as by getAddressList and requestOrderItems.
            getRequestQueue().add(
                    new AddressListTask(requestUrl, newParams(
                            RequestType.USER_TOTAL_SCORE, context,
                            listener, url, page), context));
        }
    }

    /**
     * Praises a user gave within a series; page and len go into both the URL and the key.
     */
    public static void getMyPraises(Context context, int cmsUserId, String seriesId, int page, int len, RequestListener listener) {
        String url = ApiRequestBuilder.buildUserPraiseListUrl(cmsUserId, seriesId, page, len);
        String requestUrl = addCacheKey(RequestType.MY_PRAISES, url, page, len);
        if (requestUrl != null) {
            // HasMoreListRequester handles this reply.
            getRequestQueue().add(
                    new HasMoreListRequester(requestUrl, newParams(
                            RequestType.MY_PRAISES, context,
                            listener, url, 0), context));
        }
    }


    /**
     * Valid coupons of a user for one shop, keyed with page 0 and len 10.
     */
    public static void getValidCouponByUserId(Context context, int cmsUserId, String shopId, RequestListener listener) {
        int page = 0;
        String url = ApiRequestBuilder.buildValidCouponUrl(cmsUserId, shopId);
        String requestUrl = addCacheKey(RequestType.VALID_COUPON, url, page, 10);
        if (requestUrl != null) {
            // ValidCouponRequester also handles fetchVouchers, redPacketSwitch and
            // loadAvailableCoupons.
            getRequestQueue().add(
                    new ValidCouponRequester(requestUrl, newParams(
                            RequestType.VALID_COUPON, context,
                            listener, url, page), context));
        }
    }


    /**
     * 博客内容
     *
     * @param listener
     */
    public static void getBlogList(Context context, RequestListener listener) {
        // Blog list with no filter; page 0 and len 0 are key inputs.
        int page = 0;
        String url = ApiRequestBuilder.buildBlogListUrl();
        String requestUrl = addCacheKey(RequestType.SERIES_DESCRIBE, url, page, 0);
        if (requestUrl != null) {
            // BlogListTask handles this reply.
            getRequestQueue().add(
                    new BlogListTask(requestUrl, newParams(
                            RequestType.SERIES_DESCRIBE, context,
                            listener, url, page), context));
        }
    }

    /**
     * 品牌帖子
     *
     * @param seriesId
     * @param page
     * @param commentslistener
     */
    public static void getTopicBlogList(Context context, String seriesId, int page, int len, RequestListener commentslistener) {
        // Topic posts of a series. The page becomes text for the builder, while the key keeps it
        // as an int.
        String url = ApiRequestBuilder.getTopicBlogList(seriesId, String.valueOf(page), len);
        String requestUrl = addCacheKey(RequestType.TOPIC_BLOG_LIST, url, page, len);
        if (requestUrl != null) {
            // SortedListTask is shared with getGoodsStock, fetchGoodsStock and fetchGoodsBySeries.
            getRequestQueue().add(
                    new SortedListTask(requestUrl, newParams(
                            RequestType.TOPIC_BLOG_LIST, context,
                            commentslistener, url, page), context));
        }
    }

    /**
     * A user's own topics, twenty per page: 20 is passed both to the builder and to the key.
     */
    public static void getMyTopicList(Context context, String cmsUserId, int page, RequestListener commentslistener) {
        String url = ApiRequestBuilder.getMyTopicList(cmsUserId, String.valueOf(page), 20);
        String requestUrl = addCacheKey(RequestType.MY_TOPIC_LIST, url, page, 20);
        if (requestUrl != null) {
            // CommentPageTask also handles getShopComments and loadBrandComments.
            getRequestQueue().add(
                    new CommentPageTask(requestUrl, newParams(
                            RequestType.MY_TOPIC_LIST, context,
                            commentslistener, url, page), context));
        }
    }


    /**
     * Brand info by id. getBrandInfo builds the same URL under the same BRAND_INFO type, but
     * through getCacheKey and BrandInfoTask.
     */
    public static void getBrandInfoById(Context context, String brandId, RequestListener listener) {
        String url = ApiRequestBuilder.getBrandInfoById(brandId);

        String requestUrl = addCacheKey(RequestType.BRAND_INFO, url, 0, 20);
        if (requestUrl != null) {
            // ValidListTask handles this reply.
            getRequestQueue().add(
                    new ValidListTask(requestUrl, newParams(RequestType.BRAND_INFO,
                            context, listener, url, 0), context));
        }
    }

    /**
     * Goods ids a user holds in a series. getGoodsreCommTopicList builds the same URL.
     */
    public static void getGoodsIdByUserId(Context context, String cmsUserId, String series_id, RequestListener listener) {
        int page = 0;

        String url = ApiRequestBuilder.buildSeriesUserUrl(cmsUserId, series_id);

        String requestUrl = addCacheKey(RequestType.GOODS_ID_BY_USER, url, page, 20);
        if (requestUrl != null) {
            // The series id is also set on the params under "series_id".
            getRequestQueue().add(
                    new ExtendAttrsTask(requestUrl, newParams(RequestType.GOODS_ID_BY_USER, context,
                            listener, url, page).setParam("series_id", series_id), context));
        }
    }

    /**
     * Images of a series; the long id is turned into text for the builder.
     */
    public static String getImgsBySeriesId(Context context, long seriesId, RequestListener listener) {
        String url = ApiRequestBuilder.getImgsBySeriesId(String.valueOf(seriesId));
        String requestUrl = getCacheKey(RequestType.SERIES_IMAGES, url);
        if (requestUrl != null) {
            RequestParams mParams = newParams(RequestType.SERIES_IMAGES, context, listener, url, 0);
            // CiDecodingTask handles this reply.
            getRequestQueue().add(new CiDecodingTask(requestUrl, mParams, context));
        }
        return requestUrl;
    }

    /**
     * Overload taking a text user id, a brand id and a type. Unlike the int version above, it keys
     * with getCacheKey and returns the key.
     */
    public static String getValidCouponByUserId(Context context, String userId, int brandId, int type, RequestListener listener) {
        String url = ApiRequestBuilder.getValidCouponByUserId(userId, brandId, type);
        String requestUrl = getCacheKey(RequestType.VALID_COUPON_BY_TYPE, url);
        if (requestUrl != null) {
            RequestParams mParams = newParams(RequestType.VALID_COUPON_BY_TYPE, context, listener, url, 0);
            // JsonPayloadTask handles this reply.
            getRequestQueue().add(new JsonPayloadTask(requestUrl, mParams, context));
        }
        return requestUrl;
    }

    /**
     * 分类信息
     *
     * @param ctx
     * @param brandId
     * @param listener
     */
    public static String getCategory(Context ctx, String brandId, int level, RequestListener listener) {
        // Categories of a brand at one level; the key is returned.
        String url = ApiRequestBuilder.buildCategoryByLevelUrl(brandId, level);
        String requestUrl = getCacheKey(RequestType.CATEGORY_BY_LEVEL, url);
        if (requestUrl != null) {
            RequestParams mParams = new RequestParams();
            mParams.context = ctx;
            mParams.callback = listener;
            mParams.url = url;
            // The tag is set by hand because these params are filled field by field.
            mParams.tag = RequestType.CATEGORY_BY_LEVEL;
            // DataDictTask also handles the four-argument getCategory and requestExpressCompanies.
            getRequestQueue().add(new DataDictTask(requestUrl, mParams, ctx));
        }
        return requestUrl;
    }

    public static String getCategory(Context ctx, String key, String brandId, int level, RequestListener listener) {
        // Categories matching a key for a brand and level. It queues the same task as the
        // brand-only overload but under its own key type.
        String url = ApiRequestBuilder.buildCategoryByKeyUrl(key, brandId, level);
        String requestUrl = getCacheKey(RequestType.CATEGORY_BY_KEY, url);
        if (requestUrl != null) {
            RequestParams mParams = new RequestParams();
            mParams.context = ctx;
            mParams.callback = listener;
            mParams.url = url;
            mParams.tag = RequestType.CATEGORY_BY_KEY;
            getRequestQueue().add(new DataDictTask(requestUrl, mParams, ctx));
        }
        return requestUrl;
    }


    /**
     * Coupons that fit goods of a series. createStr is trimmed first, so a null createStr throws
     * NullPointerException before any key is made.
     */
    public static String getUserCouponByGoodsInfo(Context context, String userId, String seriesId, String createStr, RequestListener listener) {
        String url = ApiRequestBuilder.getUserCouponByGoodsInfo(userId, seriesId, createStr.trim());
        String requestUrl = getCacheKey(RequestType.USER_COUPON_BY_GOODS, url);
        if (requestUrl != null) {
            RequestParams mParams = new RequestParams();
            mParams.context = context;
            mParams.callback = listener;
            mParams.url = url;
            // RawJsonRequester handles this reply.
            getRequestQueue().add(new RawJsonRequester(requestUrl, mParams, context));
        }
        return requestUrl;
    }

    /** The coupons usable at checkout for the goods counts and prices given as JSON members. */
    public static String fetchVouchers(Context context, String userId, String goodsNum, String goodsPrice, RequestListener listener) {
        // Same builder and key type as getUserCouponByGoodsInfo. goodsNum and goodsPrice take the
        // places of its second and third arguments, nothing is trimmed, and ValidCouponRequester
        // is queued instead.
        String url = ApiRequestBuilder.getUserCouponByGoodsInfo(userId, goodsNum, goodsPrice);
        String requestUrl = getCacheKey(RequestType.USER_COUPON_BY_GOODS, url);
        if (requestUrl != null) {
            getRequestQueue().add(new ValidCouponRequester(requestUrl, newParams(RequestType.USER_COUPON_BY_GOODS, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /**
     * Submits contact details: user id, name, email, label, phone and remark.
     */
    public static String submitContactInfo(Context context, String userId, String userName, String email,
            String label, String phone, String remark, RequestListener listener) {
        String url = ApiRequestBuilder.buildContactInfoUrl(userId, userName, email, label, phone, remark);
        // Page 0 and len 0 are key inputs.
        String requestUrl = addCacheKey(RequestType.CONTACT_INFO, url, 0, 0);
        if (requestUrl != null) {
            RequestParams mParams = new RequestParams();
            mParams.context = context;
            mParams.callback = listener;
            mParams.url = url;
            // JsonDocumentTask handles this reply.
            getRequestQueue().add(new JsonDocumentTask(requestUrl, mParams, context));
        }
        return requestUrl;
    }

    /**
     * Reports one event value without a context or listener; only the key is returned.
     */
    public static String reportEvent(String value) {
        String url = ApiRequestBuilder.buildReportEventUrl(value);
        String requestUrl = getCacheKey(RequestType.REPORT_EVENT, url);
        if (requestUrl != null) {
            // The params carry nothing but the URL.
            RequestParams mParams = new RequestParams();
            mParams.url = url;
            // FireAndForgetTask is built from the key and params alone.
            getRequestQueue().add(new FireAndForgetTask(requestUrl, mParams));
        }
        return requestUrl;
    }


    /**
     * Score exchange information for a user id.
     */
    public static String getUserScoreExchange(Context context, long userId, RequestListener listener) {
        String url = ApiRequestBuilder.buildUserScoreExchangeUrl(userId);
        String requestUrl = getCacheKey(RequestType.USER_SCORE_EXCHANGE, url);
        if (requestUrl != null) {
            RequestParams mParams = new RequestParams();
            mParams.context = context;
            mParams.callback = listener;
            mParams.url = url;
            // DataFieldRequester also serves requestGiftCardList and getGiftCards.
            getRequestQueue().add(new DataFieldRequester(requestUrl, mParams, context));
        }
        return requestUrl;
    }

    /**
     * Fetches the red packet switch; the builder takes no arguments.
     */
    public static String redPacketSwitch(Context context, RequestListener listener) {
        String url = ApiRequestBuilder.redPacketSwitch();
        String requestUrl = getCacheKey(RequestType.RED_PACKET_SWITCH, url);
        if (requestUrl != null) {
            RequestParams mParams = new RequestParams();
            mParams.context = context;
            mParams.callback = listener;
            mParams.url = url;
            // ValidCouponRequester handles this reply, the same task as the coupon lists.
            getRequestQueue().add(new ValidCouponRequester(requestUrl, mParams, context));
        }
        return requestUrl;
    }

    /**
     * Fetches the activity switch setting; the builder takes no arguments.
     */
    public static String getActivitySwitch(Context context, RequestListener listener) {
        String url = ApiRequestBuilder.buildActivitySwitchUrl();
        String requestUrl = getCacheKey(RequestType.ACTIVITY_SWITCH, url);
        if (requestUrl != null) {
            RequestParams mParams = new RequestParams();
            mParams.context = context;
            mParams.callback = listener;
            mParams.url = url;
            // ChoiceTask is also queued by many of the posting methods further down.
            getRequestQueue().add(new ChoiceTask(requestUrl, mParams, context));
        }
        return requestUrl;
    }


    /**
     * Brand descriptions matching a key, one page of len.
     */
    public static String getBrandDesc(Context context, String key, int page, int len, RequestListener listener) {
        String url = ApiRequestBuilder.buildBrandDescUrl(key, page, len);
        String requestUrl = getCacheKey(RequestType.BRAND_DESC, url);
        if (requestUrl != null) {
            RequestParams mParams = new RequestParams();
            mParams.context = context;
            mParams.callback = listener;
            mParams.url = url;
            // ReturnDataListTask is shared with both getBrandInfoListByName overloads' neighbours
            // searchBrandList and getBrandInfoByAttr, and with the paged getBrandInfoListByName.
            getRequestQueue().add(new ReturnDataListTask(requestUrl, mParams, context));
        }
        return requestUrl;
    }

    /**
     * Series of a brand, keyed with page 0 and len 20.
     */
    public static void getSeriesByBrand(Context context, String brandId, RequestListener seriesUrlListener) {
        String url = ApiRequestBuilder.buildSeriesByBrandUrl(brandId);
        String requestUrl = addCacheKey(RequestType.SERIES_BY_BRAND, url, 0, 20);
        if (requestUrl != null) {
            getRequestQueue().add(
                    new JsonWrapTask(requestUrl, newParams(RequestType.SERIES_BY_BRAND, context,
                            seriesUrlListener, url, 0), context));
        }
    }


    /**
     * Series attributes of a brand for a user.
     */
    public static void getBrandSeriesAttr(Context context, String brandId, String userId, RequestListener requestListener) {
        String url = ApiRequestBuilder.buildBrandSeriesAttrUrl(brandId, userId);

        // BRAND_SERIES is also the key type of getBrandSeriesInfo and the four-argument
        // getBrandMsg; only their URLs differ.
        String requestUrl = addCacheKey(RequestType.BRAND_SERIES, url, 0, 20);
        if (requestUrl != null) {
            // EntityRequester handles this reply.
            getRequestQueue().add(
                    new EntityRequester(requestUrl, newParams(RequestType.BRAND_SERIES, context,
                            requestListener, url, 0), context));
        }
    }

    /**
     * Series information of a brand for a user.
     */
    public static void getBrandSeriesInfo(Context context, String brandId, String userId, RequestListener requestListener) {
        String url = ApiRequestBuilder.buildBrandSeriesInfoUrl(brandId, userId);

        String requestUrl = addCacheKey(RequestType.BRAND_SERIES, url, 0, 20);
        if (requestUrl != null) {
            // BrandSeriesTask handles this reply.
            getRequestQueue().add(
                    new BrandSeriesTask(requestUrl, newParams(RequestType.BRAND_SERIES, context,
                            requestListener, url, 0), context));
        }
    }


    /**
     * Pictures for the goods id given as one long.
     */
    public static String getPicture(Context mActivity, long goodsIds, RequestListener brandPicListener) {
        String url = ApiRequestBuilder.buildPictureUrl(goodsIds);
        String requestUrl = getCacheKey(RequestType.PICTURE, url);
        if (requestUrl != null) {
            RequestParams mParams = new RequestParams();
            mParams.context = mActivity;
            mParams.callback = brandPicListener;
            mParams.url = url;
            // DecryptedEntityRequester is also queued by cancelOrder, confirmReceipt and
            // deleteOrder.
            getRequestQueue().add(new DecryptedEntityRequester(requestUrl, mParams, mActivity));
        }
        return requestUrl;
    }


    /**
     * Brand counts for a key, one page of len.
     */
    public static String getBrandNum(Context context, String key, int page, int len, RequestListener listener) {
        String url = ApiRequestBuilder.buildBrandNumUrl(key, page, len);
        String requestUrl = getCacheKey(RequestType.BRAND_NUM, url);
        if (requestUrl != null) {
            RequestParams mParams = newParams(RequestType.BRAND_NUM, context, listener, url, 0);
            // BrandCountsTask handles this reply.
            getRequestQueue().add(new BrandCountsTask(requestUrl, mParams, context));
        }
        return requestUrl;


    }

    /**
     * Goods information within a series for a user.
     */
    public static String getSeriesGoodsInfo(Context context, String userId, String seriesId, String goodsId, RequestListener listener) {
        String url = ApiRequestBuilder.buildSeriesGoodsInfoUrl(userId, seriesId, goodsId);
        String requestUrl = getCacheKey(RequestType.SERIES_GOODS_INFO, url);
        if (requestUrl != null) {
            RequestParams mParams = newParams(RequestType.SERIES_GOODS_INFO, context, listener, url, 0);
            // JsonObjectTask2 handles this reply, as for submitAccountDetail.
            getRequestQueue().add(new JsonObjectTask2(requestUrl, mParams, context));
        }
        return requestUrl;
    }


    /**
     * Overload that takes an attribute type with page and len and builds a picture list URL.
     */
    public static String getPicture(Context context, String attrType, int page, int len, RequestListener requestListener) {
        String url = ApiRequestBuilder.buildPictureListUrl(attrType, page, len);
        String requestUrl = getCacheKey(RequestType.PICTURE_LIST, url);
        if (requestUrl != null) {
            RequestParams mParams = new RequestParams();
            mParams.context = context;
            mParams.callback = requestListener;
            mParams.url = url;
            // UsedCouponRequester is queued here, as it is in loadUsedCoupons.
            getRequestQueue().add(new UsedCouponRequester(requestUrl, mParams, context));
        }
        return requestUrl;
    }

    /**
     * One comment's detail. The method returns nothing, so the key is dropped.
     */
    public static void getCommentDetail(Context context, String commentId, RequestListener listener) {
        String url = ApiRequestBuilder.buildCommentDetailUrl(commentId);
        String requestUrl = getCacheKey(RequestType.COMMENT_DETAIL, url);
        if (requestUrl != null) {
            // DbEntityRequester also handles fetchComments.
            getRequestQueue().add(
                    new DbEntityRequester(requestUrl, newParams(RequestType.COMMENT_DETAIL, context,
                            listener, url, 0), context));
        }
    }

    /**
     * Brand messages listed by attribute type, one page of len.
     */
    public static String getBrandMsg(Context context, String attrType, int page, int len, RequestListener requestListener) {
        String url = ApiRequestBuilder.buildBrandMsgListUrl(attrType, page, len);
        String requestUrl = getCacheKey(RequestType.BRAND_MSG_LIST, url);
        if (requestUrl != null) {
            RequestParams mParams = new RequestParams();
            mParams.context = context;
            mParams.callback = requestListener;
            mParams.url = url;
            // DecryptedCouponRequester handles this reply.
            getRequestQueue().add(new DecryptedCouponRequester(requestUrl, mParams, context));
        }
        return requestUrl;
    }

    /**
     * Messages of one brand, keyed with page 0 and len 20.
     */
    public static void getBrandMsg(Context context, String brandId, RequestListener brandUrlListener) {
        String url = ApiRequestBuilder.buildBrandMsgUrl(brandId);
        String requestUrl = addCacheKey(RequestType.BRAND_MSG, url, 0, 20);
        if (requestUrl != null) {
            // RawJsonTask2 is also used by the one-argument getGoodsAttrs.
            getRequestQueue().add(
                    new RawJsonTask2(requestUrl, newParams(RequestType.BRAND_MSG, context, brandUrlListener, url, 0), context));
        }
    }

    /**
     * Brand messages for a user, keyed as BRAND_SERIES.
     */
    public static void getBrandMsg(Context context, String brandId, String userId, RequestListener requestListener) {
        String url = ApiRequestBuilder.buildBrandMessageUrl(brandId, userId);

        String requestUrl = addCacheKey(RequestType.BRAND_SERIES, url, 0, 20);
        if (requestUrl != null) {
            // ResponseJsonTask handles this reply.
            getRequestQueue().add(
                    new ResponseJsonTask(requestUrl, newParams(RequestType.BRAND_SERIES, context,
                            requestListener, url, 0), context));
        }
    }

    /**
     * Brands whose name matches, one page of pageSize.
     */
    public static String getBrandInfoListByName(Context context, String brandName, int page, int pageSize, RequestListener requestListener) {
        String url = ApiRequestBuilder.buildBrandInfoListUrl(brandName, page, pageSize);
        String requestUrl = getCacheKey(RequestType.BRAND_INFO_LIST, url);
        if (requestUrl != null) {
            RequestParams mParams = new RequestParams();
            mParams.context = context;
            mParams.callback = requestListener;
            mParams.url = url;
            getRequestQueue().add(new ReturnDataListTask(requestUrl, mParams, context));
        }
        return requestUrl;
    }

    /**
     * News of a brand, keyed with page 0 and len 20.
     */
    public static void getBrandNews(Context context, String brandId, RequestListener requestListener) {
        String url = ApiRequestBuilder.buildBrandNewsUrl(brandId);
        String requestUrl = addCacheKey(RequestType.BRAND_NEWS, url, 0, 20);
        if (requestUrl != null) {
            getRequestQueue().add(
                    new JsonObjectRequester(requestUrl, newParams(RequestType.BRAND_NEWS, context,
                            requestListener, url, 0), context));
        }
    }

    /**
     * Recommended goods for a user viewing a goods item.
     */
    public static void getGoodsRecommend(Context context, String userId, String goodsId, RequestListener requestListener) {
        String url = ApiRequestBuilder.buildGoodsRecommendUrl(userId, goodsId);
        // GOODS_RECOMMEND is also the key type of getGoodsRecommendByUser, whose URL comes from a
        // different builder method.
        String requestUrl = addCacheKey(RequestType.GOODS_RECOMMEND, url, 0, 20);
        if (requestUrl != null) {
            getRequestQueue().add(
                    new CartGoodsListTask(requestUrl, newParams(RequestType.GOODS_RECOMMEND, context,
                            requestListener, url, 0), context));
        }
    }

    /**
     * Brand search by key, one page of len.
     */
    public static String searchBrandList(Context context, String key, int page, int len, RequestListener requestListener) {
        String url = ApiRequestBuilder.buildBrandSearchUrl(key, page, len);
        String requestUrl = getCacheKey(RequestType.BRAND_SEARCH, url);
        if (requestUrl != null) {
            RequestParams mParams = new RequestParams();
            mParams.context = context;
            mParams.callback = requestListener;
            mParams.url = url;
            getRequestQueue().add(new ReturnDataListTask(requestUrl, mParams, context));
        }
        return requestUrl;
    }

    /**
     * Topics of a series, keyed with page 0 and len 20.
     */
    public static void getSeriesTopicList(Context context, String seriesId, RequestListener requestListener) {
        String url = ApiRequestBuilder.buildSeriesTopicListUrl(seriesId);
        String requestUrl = addCacheKey(RequestType.SERIES_TOPIC_LIST, url, 0, 20);
        if (requestUrl != null) {
            // HasMoreTask is also used by getCollectedOrders.
            getRequestQueue().add(
                    new HasMoreTask(requestUrl, newParams(RequestType.SERIES_TOPIC_LIST, context,
                            requestListener, url, 0), context));
        }
    }

    /**
     * Goods recommendations based on a user and a goods id.
     */
    public static void getGoodsRecommendByUser(Context context, String userId, String goodsId, RequestListener requestListener) {
        String url = ApiRequestBuilder.buildGoodsRecommendByUserUrl(userId, goodsId);
        String requestUrl = addCacheKey(RequestType.GOODS_RECOMMEND, url, 0, 20);
        if (requestUrl != null) {
            getRequestQueue().add(
                    new DataListOrEmptyTask(requestUrl, newParams(RequestType.GOODS_RECOMMEND, context,
                            requestListener, url, 0), context));
        }
    }

    /**
     * Series search by key, one page of len.
     */
    public static String searchSeriesList(Context context, String key, int page, int len, RequestListener requestListener) {
        String url = ApiRequestBuilder.buildSeriesSearchUrl(key, page, len);
        String requestUrl = getCacheKey(RequestType.SERIES_SEARCH, url);
        if (requestUrl != null) {
            RequestParams mParams = new RequestParams();
            mParams.context = context;
            mParams.callback = requestListener;
            mParams.url = url;
            // SuggestionTask also handles searchKeywordPage.
            getRequestQueue().add(new SuggestionTask(requestUrl, mParams, context));
        }
        return requestUrl;
    }


    /**
     * Freight for a goods item, with the user id given as text.
     */
    public static void getFreightInfo(Context context, String userId, String goodsId, RequestListener requestListener) {
        // Integer.parseInt runs first, so a non-numeric or null userId throws
        // NumberFormatException and nothing is queued.
        String url = ApiRequestBuilder.getFreightInfo(Integer.parseInt(userId), goodsId);
        String requestUrl = addCacheKey(RequestType.FREIGHT_INFO, url, 0, 20);
        if (requestUrl != null) {
            // The goods id is also set on the params under "goods_id".
            getRequestQueue().add(
                    new JsonWrapperTask(requestUrl, newParams(RequestType.FREIGHT_INFO, context,
                            requestListener, url, 0).setParam("goods_id", goodsId), context));
        }
    }

    /**
     * Recommended topics for a series; the URL is the same one getGoodsIdByUserId builds.
     */
    public static void getGoodsreCommTopicList(Context context, String userId, String seriesId, RequestListener commentslistener) {
        String url = ApiRequestBuilder.buildSeriesUserUrl(userId, seriesId);
        String requestUrl = addCacheKey(RequestType.GOODS_RECOMMEND_TOPIC, url, 0, 20);
        if (requestUrl != null) {
            // ObjectWrapperTask gets the series id under "series_id" in the params as well.
            getRequestQueue().add(
                    new ObjectWrapperTask(requestUrl, newParams(RequestType.GOODS_RECOMMEND_TOPIC, context,
                            commentslistener, url, 0).setParam("series_id", seriesId), context));
        }
    }

    /**
     * Coupon message for an id given as text.
     */
    public static void getConponMsg(Context context, String test, RequestListener brandCouponListener) {
        // The text is parsed with Integer.parseInt, so "12" works, while "12a" or null throws
        // NumberFormatException before any key is made.
        String url = ApiRequestBuilder.getConponMsg(Integer.parseInt(test));
        String requestUrl = addCacheKey(RequestType.COUPON_MSG, url, 0, 20);
        if (requestUrl != null) {
            // ObjectMappingTask handles this reply.
            getRequestQueue().add(
                    new ObjectMappingTask(requestUrl, newParams(RequestType.COUPON_MSG, context,
                            brandCouponListener, url, 0), context));
        }
    }


    /**
     * Extended attributes of a series, keyed with page 0 and len 20.
     */
    public static void getSeriesExtendsAttr(Context context, String seriesId, RequestListener seriesBsListener) {
        String url = ApiRequestBuilder.getSeriesExtendsAttr(seriesId);
        String requestUrl = addCacheKey(RequestType.SERIES_EXTENDS_ATTR, url, 0, 20);
        if (requestUrl != null) {
            // JsonEnvelopeTask handles this reply.
            getRequestQueue().add(
                    new JsonEnvelopeTask(requestUrl, newParams(RequestType.SERIES_EXTENDS_ATTR, context,
                            seriesBsListener, url, 0), context));
        }
    }

    /**
     * Image information of a series by its long id.
     */
    public static String getSeriesImageInfo(Context context, long seriesId, RequestListener brandPicListener) {
        String url = ApiRequestBuilder.buildSeriesImageInfoUrl(seriesId);
        String requestUrl = getCacheKey(RequestType.SERIES_IMAGE_INFO, url);
        if (requestUrl != null) {
            RequestParams p = new RequestParams();
            p.context = context;
            p.callback = brandPicListener;
            p.url = url;
            // CiResultTask handles this reply.
            getRequestQueue().add(new CiResultTask(requestUrl, p, context));
        }
        return requestUrl;
    }

    /**
     * Brands by name without paging.
     */
    public static String getBrandInfoListByName(Context context, String brandName, RequestListener requestListener) {
        String url = ApiRequestBuilder.buildBrandInfoListByNameUrl(brandName);
        String requestUrl = getCacheKey(RequestType.SHOPPING_CART_INFO, url);
        if (requestUrl != null) {
            // JsonTextTask handles this reply.
            getRequestQueue().add(new JsonTextTask(requestUrl, newParams(RequestType.SHOPPING_CART_INFO, context,
                    requestListener, url, 0), context));
        }
        return requestUrl;
    }


    /**
     * Brands by an attribute type and a key.
     */
    public static String getBrandInfoByAttr(Context context, String attrType, String key, RequestListener requestListener) {
        String url = ApiRequestBuilder.buildBrandInfoByAttrUrl(attrType, key);
        String requestUrl = getCacheKey(RequestType.BRAND_INFO_BY_ATTR, url);
        if (requestUrl != null) {
            RequestParams p = newParams(RequestType.BRAND_INFO_BY_ATTR, context, requestListener, url, 0);
            getRequestQueue().add(new ReturnDataListTask(requestUrl, p, context));
        }
        return requestUrl;
    }

    /**
     * All brands by name, one page of pageSize. The builder also receives the Context.
     */
    public static String getBrandInfoListByNameAll(Context context, String brandName, int page, int pageSize, RequestListener requestListener) {
        String url = ApiRequestBuilder.buildBrandInfoListAllUrl(context, brandName, page, pageSize);
        String requestUrl = getCacheKey(RequestType.BRAND_INFO_LIST_ALL, url);
        if (requestUrl != null) {
            RequestParams mParams = new RequestParams();
            mParams.context = context;
            mParams.callback = requestListener;
            mParams.url = url;
            // JsonHolderTask handles this reply.
            getRequestQueue().add(new JsonHolderTask(requestUrl, mParams, context));
        }
        return requestUrl;
    }

    /**
     * All goods for an attribute type.
     */
    public static String getAllGoodsBySeries(Context context, String attrType, RequestListener requestListener) {
        String url = ApiRequestBuilder.buildAllGoodsUrl(attrType);
        String requestUrl = getCacheKey(RequestType.ALL_GOODS, url);
        if (requestUrl != null) {
            RequestParams mParams = newParams(RequestType.ALL_GOODS, context, requestListener, url, 0);
            // AllGoodsBySeriesTask handles this reply.
            getRequestQueue().add(new AllGoodsBySeriesTask(requestUrl, mParams, context));
        }
        return requestUrl;
    }

    /**
     * All goods of a series for an attribute type, under its own key type.
     */
    public static String getAllGoodsBySeries(Context context, String attrType, String seriesId, RequestListener requestListener) {

        String url = ApiRequestBuilder.buildAllGoodsBySeriesUrl(attrType, seriesId);
        String requestUrl = getCacheKey(RequestType.ALL_GOODS_BY_SERIES, url);
        if (requestUrl != null) {
            RequestParams mParams = newParams(RequestType.ALL_GOODS_BY_SERIES, context, requestListener, url, 0);
            getRequestQueue().add(new CartGoodsListTask(requestUrl, mParams, context));
        }
        return requestUrl;
    }

    /**
     * Goods types for the value passed as attrType, which is also set on the params as
     * "shoppingcartId".
     */
    public static String getGoodsTypeList(Context context, String attrType, RequestListener requestListener) {
        String url = ApiRequestBuilder.buildGoodsTypeListUrl(attrType);
        String requestUrl = getCacheKey(RequestType.GOODS_TYPE_LIST, url);

        // Logs the URL at error level, with the URL also as the tag. This runs on every call, even
        // when no request is queued.
        Log.e(url, url);
        if (requestUrl != null) {
            RequestParams mParams = newParams(RequestType.GOODS_TYPE_LIST, context, requestListener, url, 0)
                    .setParam("shoppingcartId", attrType);
            // ShoppingCartRefreshTask handles this reply.
            getRequestQueue().add(new ShoppingCartRefreshTask(requestUrl, mParams, context));
        }
        return requestUrl;
    }


    /**
     * Goods types for a user and a goods id.
     */
    public static String getGoodsTypeList(Context context, String userId, String goodsId, RequestListener requestListener) {
        String url = ApiRequestBuilder.buildGoodsTypeListByUserUrl(userId, goodsId);
        String requestUrl = getCacheKey(RequestType.GOODS_TYPE_LIST_BY_USER, url);
        if (requestUrl != null) {
            RequestParams mParams = new RequestParams();
            mParams.context = context;
            mParams.callback = requestListener;
            mParams.url = url;
            // TypedModelTask takes an extra int argument, here 0.
            getRequestQueue().add(new TypedModelTask(requestUrl, mParams, context, 0));
        }
        return requestUrl;

    }


    /**
     * Goods detail by key, keyed with page 0 and len 0.
     */
    public static String getGoodsDetail(Context context, String key, RequestListener listener) {
        String url = ApiRequestBuilder.buildGoodsDetailUrl(key);

        String requestUrl = addCacheKey(RequestType.GOODS_DETAIL, url, 0, 0);


        if (requestUrl != null) {
            RequestParams mParams = new RequestParams();
            mParams.context = context;
            mParams.callback = listener;
            mParams.url = url;
            // ProductInfoTask handles this reply.
            getRequestQueue().add(new ProductInfoTask(requestUrl, mParams, context));
        }

        return requestUrl;
    }


    /**
     * Goods detail as seen by a user. The builder takes userId before key, the reverse of this
     * method's parameter order.
     */
    public static String getGoodsDetail(Context context, String key, String userId, RequestListener listener) {
        String url = ApiRequestBuilder.buildGoodsDetailByUserUrl(userId, key);
        String requestUrl = addCacheKey(RequestType.GOODS_DETAIL_BY_USER, url, 0, 0);
        if (requestUrl != null) {
            RequestParams mParams = new RequestParams();
            mParams.context = context;
            mParams.callback = listener;
            mParams.url = url;
            // The tag is set by hand to the same type used for the key.
            mParams.tag = RequestType.GOODS_DETAIL_BY_USER;
            getRequestQueue().add(new ModelListTask(requestUrl, mParams, context));
        }
        return requestUrl;
    }

    /**
     * Goods of a cart id.
     */
    public static String getGoodsList(Context context, String mCartId, RequestListener listener) {
        String url = ApiRequestBuilder.buildGoodsListUrl(mCartId);
        String requestUrl = getCacheKey(RequestType.GOODS_LIST, url);
        if (requestUrl != null)

        {
            RequestParams p = newParams(RequestType.GOODS_LIST, context, listener, url, 0);
            getRequestQueue().add(new EntityTask(requestUrl, p, context));
        }


        return requestUrl;
    }


    /**
     * Orders by status and status code.
     */
    public static String getGoodsList(Context context, String status, String statusCode, RequestListener listener) {
        String url = ApiRequestBuilder.buildOrderStatusUrl(status, statusCode);
        String requestUrl = addCacheKey(RequestType.USER_ADDRESS_INFO, url, 0, 0);
        if (requestUrl != null) {
            RequestParams mParams = new RequestParams();
            mParams.context = context;
            mParams.callback = listener;
            mParams.url = url;
            // OrderListTask is shared with getOrderList, queryActivities and requestAreaList.
            getRequestQueue().add(new OrderListTask(requestUrl, mParams, context));
        }


        return requestUrl;
    }

    /**
     * Detail of one order.
     */
    public static String getOrderDetail(Context context, String orderId, RequestListener listener) {
        String url = ApiRequestBuilder.buildOrderDetailUrl(orderId);
        String requestUrl = getCacheKey(RequestType.ORDER_DETAIL, url);
        if (requestUrl != null) {
            RequestParams p = newParams(RequestType.ORDER_DETAIL, context, listener, url, 0);
            // BmDataRequester handles this reply.
            getRequestQueue().add(new BmDataRequester(requestUrl, p, context));
        }
        return requestUrl;
    }

    /**
     * Logistics of an order for a user, keyed with page 0 and len 0.
     */
    public static String getOrderLogistics(Context context, String orderId, String userId, RequestListener listener) {
        String url = ApiRequestBuilder.buildOrderLogisticsUrl(orderId, userId);
        String requestUrl = addCacheKey(RequestType.ORDER_LOGISTICS, url, 0, 0);
        if (requestUrl != null) {
            RequestParams mParams = new RequestParams();
            mParams.context = context;
            mParams.callback = listener;
            mParams.url = url;
            // ExpressRequester is also queued by getLogistics.
            getRequestQueue().add(new ExpressRequester(requestUrl, mParams, context));
        }
        return requestUrl;
    }


    /**
     * Ids for a status code.
     */
    public static String getIdList(Context context, String statusCode, RequestListener listener) {
        String url = ApiRequestBuilder.buildIdListUrl(statusCode);
        String requestUrl = getCacheKey(RequestType.ID_LIST, url);
        if (requestUrl != null) {
            RequestParams p = newParams(RequestType.ID_LIST, context, listener, url, 0);
            // ShoppingCartSyncTask also handles updateCartNumber.
            getRequestQueue().add(new ShoppingCartSyncTask(requestUrl, p, context));
        }
        return requestUrl;

    }

    /**
     * Size information of a goods item for a size key.
     */
    public static String getGoodsSizeInfo(Context context, String goodsId, String sizeKey, RequestListener listener) {
        String url = ApiRequestBuilder.buildGoodsSizeInfoUrl(goodsId, sizeKey);
        String requestUrl = getCacheKey(RequestType.GOODS_SIZE_INFO, url);
        if (requestUrl != null) {
            RequestParams p = new RequestParams();
            p.context = context;
            p.callback = listener;
            p.url = url;
            getRequestQueue().add(new JsonWrapperTask(requestUrl, p, context));
        }
        return requestUrl;
    }


    /**
     * Sends a CMS goods request for a goods id and returns nothing.
     */
    public static void getCmsGoodsList(Context context, String goodsId, RequestListener listener) {
        String url = ApiRequestBuilder.buildCmsGoodsUrl(goodsId);
        String requestUrl = addCacheKey(RequestType.CMS_GOODS, url, 0, 0);
        // Without braces the if guards only the single add call that follows. FireAndForgetTask is
        // built without the context argument.
        if (requestUrl != null)
            getRequestQueue().add(
                    new FireAndForgetTask(requestUrl, newParams(RequestType.USER_INFO, context,
                            listener, url, 0)));
    }


    /**
     * CMS goods list for a goods id and size key.
     */
    public static String getCmsGoodsList(Context context, String goodsId, String sizeKey, RequestListener listener) {
        String url = ApiRequestBuilder.buildCmsGoodsListUrl(goodsId, sizeKey);
        String requestUrl = getCacheKey(RequestType.CMS_GOODS_LIST, url);
        if (requestUrl != null) {
            RequestParams p = new RequestParams();
            p.context = context;
            p.callback = listener;
            p.url = url;
            // DataObjectRequester handles this reply.
            getRequestQueue().add(new DataObjectRequester(requestUrl, p, context));
        }
        return requestUrl;
    }


    /**
     * Sends a spec update for a goods id. Like the two-argument getCmsGoodsList, it returns
     * nothing and queues FireAndForgetTask.
     */
    public static void getCmsGoodsSpec(Context context, String goodsId, RequestListener listener) {
        String url = ApiRequestBuilder.buildCmsGoodsSpecUpdateUrl(goodsId);
        String requestUrl = addCacheKey(RequestType.CMS_GOODS_SPEC_UPDATE, url, 0, 0);
        if (requestUrl != null)
            getRequestQueue().add(
                    new FireAndForgetTask(requestUrl, newParams(RequestType.USER_INFO, context,
                            listener, url, 0)));
    }


    /**
     * CMS goods spec for a user. specId is trimmed, so a null specId throws NullPointerException
     * before the URL is built.
     */
    public static String getCmsGoodsSpec(Context context, String userId, String specId, RequestListener listener) {
        String url = ApiRequestBuilder.buildCmsGoodsSpecUrl(userId, specId.trim());
        String requestUrl = getCacheKey(RequestType.CMS_GOODS_SPEC, url);
        if (requestUrl != null) {
            RequestParams mParams = new RequestParams();
            mParams.context = context;
            mParams.callback = listener;
            mParams.url = url;
            // CategorySeriesTask handles this reply, as for getGoodsSeriesList.
            getRequestQueue().add(new CategorySeriesTask(requestUrl, mParams, context));
        }
        return requestUrl;
    }


    /**
     * The text is URL-encoded before the builder sees it, for example "a b&c" becomes "a+b%26c".
     * The one-argument URLEncoder.encode uses the platform's default charset.
     */
    public static String getGoodsAttrs(Context context, String st, RequestListener listener) {
        String url = ApiRequestBuilder.buildGoodsAttrsUrl(URLEncoder.encode(st));
        String requestUrl = addCacheKey(RequestType.GOODS_ATTRS, url, 0, 0);
        if (requestUrl != null) {
            RequestParams mParams = new RequestParams();
            mParams.context = context;
            mParams.callback = listener;
            mParams.url = url;
            getRequestQueue().add(new RawJsonTask2(requestUrl, mParams, context));
        }

        return requestUrl;
    }

    /**
     * Goods attributes by key; the builder also receives the Context.
     */
    public static String getGoodsAttrs(Context context, String s1, String st, RequestListener listener) {
        String url = ApiRequestBuilder.buildGoodsAttrsByKeyUrl(context, s1, st);
        String requestUrl = getCacheKey(RequestType.GOODS_ATTRS_BY_KEY, url);
        if (requestUrl != null) {
            RequestParams mParams = new RequestParams();
            mParams.context = context;
            mParams.callback = listener;
            mParams.url = url;
            getRequestQueue().add(new JsonObjectRequester(requestUrl, mParams, context));
        }

        return requestUrl;
    }


    /**
     * Goods options for a text value.
     */
    public static String getGoodsOptions(Context context, String s1, RequestListener listener) {
        String url = ApiRequestBuilder.buildGoodsOptionsUrl(s1);
        String requestUrl = getCacheKey(RequestType.GOODS_OPTIONS, url);
        if (requestUrl != null) {
            RequestParams mParams = new RequestParams();
            mParams.context = context;
            mParams.callback = listener;
            mParams.url = url;
            getRequestQueue().add(new JsonRawTask(requestUrl, mParams, context));
        }

        return requestUrl;
    }

    /**
     * Goods options for a goods id.
     */
    public static String getGoodsOptionsById(Context context, String goodsId, RequestListener listener) {
        String url = ApiRequestBuilder.buildGoodsOptionsByIdUrl(goodsId);
        String requestUrl = getCacheKey(RequestType.GOODS_OPTIONS_BY_ID, url);
        if (requestUrl != null) {
            RequestParams p = new RequestParams();
            p.context = context;
            p.callback = listener;
            p.url = url;
            // JsonBodyTask handles this reply.
            getRequestQueue().add(new JsonBodyTask(requestUrl, p, context));
        }
        return requestUrl;
    }

    /**
     * Requests a registration activation code for a phone number.
     */
    public static String getRegActiveCode(Context context, String phone, RequestListener listener) {
        // The address is BASE_URL with "regactivevcode.html" appended, so the phone number is not
        // part of it.
        String goodsId = AppConfig.BASE_URL + "regactivevcode.html";

        // The key inputs are therefore the same for every phone: type, this URL, page 0 and len 0.
        String url1 = addCacheKey(RequestType.REG_ACTIVE_CODE, goodsId, 0, 0);
        if (url1 != null) {
            RequestParams mParams = new RequestParams();
            mParams.context = context;
            mParams.callback = listener;
            mParams.url = goodsId;
            // The phone number reaches the request only as the extra argument of MobileJsonTask.
            getRequestQueue().add(new MobileJsonTask(url1, mParams, context, phone));
        }

        return url1;
    }

    /**
     * Sends a record for a goods id and returns nothing.
     */
    public static void sendRecord(Context context, String goodsId, RequestListener listener) {
        String url = ApiRequestBuilder.buildRecordUrl(goodsId);
        // SOURCES is the key type here, as in searchSources.
        String requestUrl = getCacheKey(RequestType.SOURCES, url);
        if (requestUrl != null) {
            RequestParams p = new RequestParams();
            p.context = context;
            p.callback = listener;
            p.url = url;
            // RecordTask is also queued by fetchSearchTotal.
            getRequestQueue().add(new RecordTask(requestUrl, p, context));
        }
    }


    /**
     * Builds a map from name to one value. Its input is an object whose members are each objects
     * holding "name" and "values".
     */
    private static HashMap parseNameValues(JSONObject jsonObject) {
        HashMap nameValueMap = new HashMap();
        String nameStr = "name";
        String valueStr = "values";

        try {
            // An empty object returns the empty map at once.
            if (jsonObject.length() == 0)
                return nameValueMap;

            JSONObject jsonObject2 = null;
            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                // Each member value must be a JSON object, since optJSONObject gives null for
                // anything else and the next line reads from the result.
                jsonObject2 = jsonObject.optJSONObject(String.valueOf(iterator.next()));
                // getString throws JSONException when "name" is missing. The catch below then ends
                // the whole loop and keeps the entries already added.
                String name = jsonObject2.getString(nameStr);
                String value = "";

                // getJSONObject throws JSONException too, when "values" is missing or is not an
                // object, with the same effect.
                JSONObject valueObj = jsonObject2.getJSONObject(valueStr);
                if (valueObj != null) {
                    // only the last entry of "values" is kept
                    Iterator keys = valueObj.keys();
                    while (keys.hasNext()) {
                        String valueKey = String.valueOf(keys.next());
                        value = valueObj.optString(valueKey);
                    }

                    // Example: {"1":{"name":"Size","values":{"a":"M"}}} gives Size mapped to M. If
                    // a name appears in two members, the value from the later one replaces the
                    // earlier.
                    nameValueMap.put(name, value);
                }
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }

        return nameValueMap;
    }

    /**
     * Version information for an app type, app id and channel. No Context is used.
     */
    public static String fetchVersionInfo(String appType, String appId, String channel, RequestListener listener) {
        String url = ApiRequestBuilder.buildVersionInfoUrl(appType, appId, channel);
        String requestUrl = getCacheKey(RequestType.MOBILE_VERSION, url);
        if (requestUrl != null) {
            getRequestQueue().add(
                    new CoResultTask(requestUrl, newParams(RequestType.MOBILE_VERSION, null, listener, url, 0)));
        }
        return requestUrl;
    }

    /**
     * Update information for an app type, version and device name, again with a null context.
     */
    public static String fetchUpdateInfo(String appType, String version, String deviceName, RequestListener listener) {
        String url = ApiRequestBuilder.buildUpdateInfoUrl(appType, version, deviceName);
        String requestUrl = getCacheKey(RequestType.UPDATE_INFO, url);
        if (requestUrl != null) {
            getRequestQueue().add(
                    new CoResultTask(requestUrl, newParams(RequestType.UPDATE_INFO, null, listener, url, 0)));
        }
        return requestUrl;
    }

    /** The coupons and gift cards a user can still use, from one position to another. */
    public static String loadAvailableCoupons(Context context, String userId, int from, int to, RequestListener listener) {
        // The builder gets from as the start and to - from as the count, so from 20 and to 40 ask
        // for 20 entries starting at 20.
        String url = ApiRequestBuilder.mergeValidCouponAndGiftCard(userId, from, to - from);
        // The same start and count feed the key, so each window of the list has its own key
        // inputs.
        String requestUrl = addCacheKey(RequestType.VALID_COUPON, url, from, to - from);
        if (requestUrl != null) {
            // from is also stored as the params page.
            getRequestQueue().add(new ValidCouponRequester(requestUrl, newParams(RequestType.VALID_COUPON, context, listener, url, from), context));
        }
        return requestUrl;
    }

    /** The coupons a user has used. */
    public static String loadUsedCoupons(Context context, String userId, int from, int to, RequestListener listener) {
        // Same window arithmetic as loadAvailableCoupons, so from 0 and to 10 ask for 10 used
        // coupons.
        String url = ApiRequestBuilder.getUsedCouponByUserId(userId, from, to - from);
        String requestUrl = addCacheKey(RequestType.USED_COUPON, url, from, to - from);
        if (requestUrl != null) {
            // UsedCouponRequester handles this reply.
            getRequestQueue().add(new UsedCouponRequester(requestUrl, newParams(RequestType.USED_COUPON, context, listener, url, from), context));
        }
        return requestUrl;
    }

    /** The coupons and gift cards of a user that have run out. */
    public static String loadExpiredCoupons(Context context, String userId, int from, int to, RequestListener listener) {
        // Expired coupons use the same window arithmetic. A to below from gives a negative count,
        // which is passed on as it is.
        String url = ApiRequestBuilder.mergeInvalidCouponAndGiftCard(userId, from, to - from);
        String requestUrl = addCacheKey(RequestType.USER_INVALID_COUPON, url, from, to - from);
        if (requestUrl != null) {
            // InvalidCouponRequester handles this reply.
            getRequestQueue().add(new InvalidCouponRequester(requestUrl, newParams(RequestType.USER_INVALID_COUPON, context, listener, url, from), context));
        }
        return requestUrl;
    }

    /** A user's delivery addresses, each with whether its id card details are complete. */
    public static String getAddressList(Context context, int userId, RequestListener listener) {
        // The URL is built from the int user id. USER_ADDRESS is the same key type that
        // getUserAddressByUserId uses.
        String url = ApiRequestBuilder.getUserAddressByUserId(userId);
        String requestUrl = getCacheKey(RequestType.USER_ADDRESS, url);
        if (requestUrl != null) {
            getRequestQueue().add(
                    new AddressListTask(requestUrl, newParams(RequestType.USER_ADDRESS, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /** Follows a brand. */
    public static String addAttention(Context context, String userId, String brandId, RequestListener listener) {
        // addConcern builds the URL from the user id and brand id.
        String url = ApiRequestBuilder.addConcern(userId, brandId);
        String requestUrl = getCacheKey(RequestType.ADD_CONCERN, url);
        if (requestUrl != null) {
            // JsonObjectRequester handles the reply.
            getRequestQueue().add(new JsonObjectRequester(requestUrl, newParams(RequestType.ADD_CONCERN, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /** Stops following a brand. */
    public static String cancelAttention(Context context, String userId, String brandId, RequestListener listener) {
        // removeConcernById builds the URL from the user id and brand id.
        String url = ApiRequestBuilder.removeConcernById(userId, brandId);
        String requestUrl = getCacheKey(RequestType.CANCEL_CONCERN, url);
        if (requestUrl != null) {
            getRequestQueue().add(new JsonObjectRequester(requestUrl, newParams(RequestType.CANCEL_CONCERN, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /** Whether the user follows the brand. */
    public static String getAttentionStatus(Context context, String brandId, String userId, RequestListener listener) {
        // The builder takes brandId before userId, matching this method's own parameter order.
        String url = ApiRequestBuilder.buildConcernInfoUrl(brandId, userId);
        String requestUrl = getCacheKey(RequestType.CONCERN_INFO, url);
        if (requestUrl != null) {
            getRequestQueue().add(new JsonObjectRequester(requestUrl, newParams(RequestType.CONCERN_INFO, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /** Follows a brand shop. */
    public static String followBrand(Context context, String userId, String shopId, RequestListener listener) {
        // addShopConcern builds the URL from the user id and shop id.
        String url = ApiRequestBuilder.addShopConcern(userId, shopId);
        String requestUrl = getCacheKey(RequestType.FOLLOW, url);
        if (requestUrl != null) {
            getRequestQueue().add(new JsonObjectRequester(requestUrl, newParams(RequestType.FOLLOW, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /** Stops following a brand shop. */
    public static String unfollowBrand(Context context, String userId, String shopId, RequestListener listener) {
        // removeConcernByShopId builds the URL from the user id and shop id.
        String url = ApiRequestBuilder.removeConcernByShopId(userId, shopId);
        String requestUrl = getCacheKey(RequestType.UNFOLLOW, url);
        if (requestUrl != null) {
            getRequestQueue().add(new JsonObjectRequester(requestUrl, newParams(RequestType.UNFOLLOW, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /** A brand shop's details. */
    public static String getShopInfo(Context context, String shopId, RequestListener listener) {
        // The shop id alone forms the URL, and NestedObjectTask handles the reply.
        String url = ApiRequestBuilder.getShopInfoByShopId(shopId);
        String requestUrl = getCacheKey(RequestType.GET_BRAND_INFO, url);
        if (requestUrl != null) {
            getRequestQueue().add(new NestedObjectTask(requestUrl, newParams(RequestType.GET_BRAND_INFO, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /** Sets the numbers of goods in the user's cart; content is a json list of goods_id and number. */
    public static String updateCartQuantity(Context context, long userId, String content, RequestListener listener) {
        // The content text goes into the builder as given; this method does not check its format.
        String url = ApiRequestBuilder.setGoodsNum(userId, content);
        String requestUrl = getCacheKey(RequestType.SHOPPING_CART_INFO, url);
        if (requestUrl != null) {
            // ShoppingCartTask also handles the three cart deletions below updateCartNumber.
            getRequestQueue().add(new ShoppingCartTask(requestUrl, newParams(RequestType.SHOPPING_CART_INFO, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /** Sets cart item numbers, given as "itemId:number". */
    public static String updateCartNumber(Context context, String quantities, RequestListener listener) {
        // The quantities text is passed to the builder unchecked, for example "101:2" to set item
        // 101 to two.
        String url = ApiRequestBuilder.setShoppingCartGoodsNumber(quantities);
        String requestUrl = getCacheKey(RequestType.SHOPPING_CART_INFO, url);
        if (requestUrl != null) {
            getRequestQueue().add(new ShoppingCartSyncTask(requestUrl, newParams(RequestType.SHOPPING_CART_INFO, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /** Removes one item from the cart. */
    public static String deleteCartItem(Context context, String cartId, RequestListener listener) {
        // Single delete by cart id; no user id is needed.
        String url = ApiRequestBuilder.deleteShoppingCartById(cartId);
        String requestUrl = getCacheKey(RequestType.DELETE_SHOPPING_CART, url);
        if (requestUrl != null) {
            getRequestQueue().add(new ShoppingCartTask(requestUrl, newParams(RequestType.DELETE_SHOPPING_CART, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /** Removes items of the user's cart. */
    public static String deleteCartItem(Context context, long userId, String cartId, RequestListener listener) {
        // The cart id text goes straight to the batch builder, without the {'goods_ids':…}
        // wrapping that deleteShoppingCartForBatch adds.
        String url = ApiRequestBuilder.deleteShoppingCartForBatch(userId, cartId);
        String requestUrl = getCacheKey(RequestType.DELETE_SHOPPING_CART, url);
        if (requestUrl != null) {
            getRequestQueue().add(new ShoppingCartTask(requestUrl, newParams(RequestType.DELETE_SHOPPING_CART, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /** Removes items of the user's cart. */
    public static String deleteCartItems(Context context, long userId, String cartIds, RequestListener listener) {
        // The body matches the deleteCartItem overload that takes a user id: same builder, key
        // type and task.
        String url = ApiRequestBuilder.deleteShoppingCartForBatch(userId, cartIds);
        String requestUrl = getCacheKey(RequestType.DELETE_SHOPPING_CART, url);
        if (requestUrl != null) {
            getRequestQueue().add(new ShoppingCartTask(requestUrl, newParams(RequestType.DELETE_SHOPPING_CART, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /** The user's orders counted by status. */
    public static String loadOrderCount(Context context, String userId, RequestListener listener) {
        // Order counts by status for a user.
        String url = ApiRequestBuilder.getCountByStatusUserId(userId);
        String requestUrl = getCacheKey(RequestType.ORDER_COUNTS, url);
        if (requestUrl != null) {
            getRequestQueue().add(new OrderCountTask(requestUrl, newParams(RequestType.ORDER_COUNTS, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /** The user's orders counted by status. */
    public static String requestOrderCounts(Context context, String userId, RequestListener listener) {
        // Same URL, key type and task as loadOrderCount.
        String url = ApiRequestBuilder.getCountByStatusUserId(userId);
        String requestUrl = getCacheKey(RequestType.ORDER_COUNTS, url);
        if (requestUrl != null) {
            getRequestQueue().add(new OrderCountTask(requestUrl, newParams(RequestType.ORDER_COUNTS, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /** The number of goods in the user's cart. */
    public static String requestCarCount(Context context, Long userId, RequestListener listener) {
        // The Long is unboxed, so a null userId throws NullPointerException before the URL is
        // built.
        String url = ApiRequestBuilder.getShoppingCartGoodsCount(userId.longValue());
        String requestUrl = getCacheKey(RequestType.SHOPPING_CART_INFO, url);
        if (requestUrl != null) {
            // StatusTask handles this reply.
            getRequestQueue().add(new StatusTask(requestUrl, newParams(RequestType.SHOPPING_CART_INFO, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /** The user's identity details for a consignee, each with whether its id card details are complete. */
    public static String requestOrderItems(Context context, int userId, String consignee, RequestListener listener) {
        // Customs data of a user for a consignee name, keyed as ORDER_LIST.
        String url = ApiRequestBuilder.getCustomsDataInfoByParams(userId, consignee);
        String requestUrl = getCacheKey(RequestType.ORDER_LIST, url);
        if (requestUrl != null) {
            getRequestQueue().add(
                    new AddressListTask(requestUrl, newParams(RequestType.ORDER_LIST, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /**
     * Follows a brand for a user; both ids are passed as text.
     */
    public static String addBrandAttention(Context context, String userId, String brandId, RequestListener listener) {
        String url = ApiRequestBuilder.buildAddBrandAttentionUrl(userId, brandId);
        String requestUrl = getCacheKey(RequestType.ADD_BRAND_ATTENTION, url);
        if (requestUrl != null) {
            getRequestQueue().add(new JsonObjectRequester(requestUrl, newParams(RequestType.ADD_BRAND_ATTENTION, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /**
     * Binds a coupon code to a user; the code goes to bindCouponCode as text.
     */
    public static String bindCoupon(Context context, String userId, String couponNumber, RequestListener listener) {
        String url = ApiRequestBuilder.bindCouponCode(userId, couponNumber);
        String requestUrl = getCacheKey(RequestType.BIND_COUPON, url);
        if (requestUrl != null) {
            getRequestQueue().add(new JsonObjectRequester(requestUrl, newParams(RequestType.BIND_COUPON, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /**
     * Binds a gift card by number and password. Both go to giftCardBindingAndUsed together with
     * the user id.
     */
    public static String bindGiftCard(Context context, String userId, String cardNumber, String password, RequestListener listener) {
        String url = ApiRequestBuilder.giftCardBindingAndUsed(userId, cardNumber, password);
        String requestUrl = getCacheKey(RequestType.BIND_GIFT_CARD, url);
        if (requestUrl != null) {
            getRequestQueue().add(new JsonObjectRequester(requestUrl, newParams(RequestType.BIND_GIFT_CARD, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /**
     * Stops following a brand for a user.
     */
    public static String cancelBrandAttention(Context context, String userId, String brandId, RequestListener listener) {
        String url = ApiRequestBuilder.buildCancelBrandAttentionUrl(userId, brandId);
        String requestUrl = getCacheKey(RequestType.CANCEL_BRAND_ATTENTION, url);
        if (requestUrl != null) {
            getRequestQueue().add(new JsonObjectRequester(requestUrl, newParams(RequestType.CANCEL_BRAND_ATTENTION, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /**
     * arg3 is passed unchanged as the third builder argument after the user and series ids.
     */
    public static String cancelGoodsCollection(Context context, String cmsUserId, String seriesId, int arg3, RequestListener listener) {
        String url = ApiRequestBuilder.buildCancelGoodsCollectionUrl(cmsUserId, seriesId, arg3);
        String requestUrl = getCacheKey(RequestType.CANCEL_GOODS_COLLECTION, url);
        if (requestUrl != null) {
            getRequestQueue().add(new JsonObjectRequester(requestUrl, newParams(RequestType.CANCEL_GOODS_COLLECTION, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /**
     * The token and the order number form the URL.
     */
    public static String cancelOrderWithResult(Context context, String token, String orderNo, RequestListener listener) {
        String url = ApiRequestBuilder.buildCancelOrderWithResultUrl(token, orderNo);
        String requestUrl = getCacheKey(RequestType.CANCEL_ORDER_WITH_RESULT, url);
        if (requestUrl != null) {
            getRequestQueue().add(new JsonObjectRequester(requestUrl, newParams(RequestType.CANCEL_ORDER_WITH_RESULT, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /**
     * The MAC address text and arg2 go to checkDeviceLogin in that order.
     */
    public static String checkDevice(Context context, String macAddress, int arg2, RequestListener listener) {
        String url = ApiRequestBuilder.checkDeviceLogin(macAddress, arg2);
        String requestUrl = getCacheKey(RequestType.CHECK_DEVICE, url);
        if (requestUrl != null) {
            getRequestQueue().add(new JsonObjectRequester(requestUrl, newParams(RequestType.CHECK_DEVICE, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /**
     * arg and the batch number form the URL.
     */
    public static String checkOrderBatch(Context context, String arg, String orderBatchNum, RequestListener listener) {
        String url = ApiRequestBuilder.buildCheckOrderBatchUrl(arg, orderBatchNum);
        String requestUrl = getCacheKey(RequestType.CHECK_ORDER_BATCH, url);
        if (requestUrl != null) {
            getRequestQueue().add(new JsonObjectRequester(requestUrl, newParams(RequestType.CHECK_ORDER_BATCH, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /**
     * arg3 is passed unchanged after the user id and product id.
     */
    public static String deleteLikedProduct(Context context, String userId, String upProductId, int arg3, RequestListener listener) {
        String url = ApiRequestBuilder.buildDeleteLikedProductUrl(userId, upProductId, arg3);
        String requestUrl = getCacheKey(RequestType.DELETE_LIKED_PRODUCT, url);
        if (requestUrl != null) {
            getRequestQueue().add(new JsonObjectRequester(requestUrl, newParams(RequestType.DELETE_LIKED_PRODUCT, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /**
     * Device id, channel and two more values form the config URL, in parameter order.
     */
    public static String fetchAppConfig(Context context, String deviceId, String channel, String arg, String arg2, RequestListener listener) {
        String url = ApiRequestBuilder.buildFetchAppConfigUrl(deviceId, channel, arg, arg2);
        String requestUrl = getCacheKey(RequestType.FETCH_APP_CONFIG, url);
        if (requestUrl != null) {
            getRequestQueue().add(new JsonObjectRequester(requestUrl, newParams(RequestType.FETCH_APP_CONFIG, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /**
     * isOpenFunction builds this URL from the app key, channel, arg and version name.
     */
    public static String fetchConfig(Context context, String appKey, String channel, String arg, String versionName, RequestListener listener) {
        String url = ApiRequestBuilder.isOpenFunction(appKey, channel, arg, versionName);
        String requestUrl = getCacheKey(RequestType.FETCH_CONFIG, url);
        if (requestUrl != null) {
            getRequestQueue().add(new JsonObjectRequester(requestUrl, newParams(RequestType.FETCH_CONFIG, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /**
     * Follows a contact for a user.
     */
    public static String followContact(Context context, String userId, String contactId, RequestListener listener) {
        String url = ApiRequestBuilder.buildFollowContactUrl(userId, contactId);
        String requestUrl = getCacheKey(RequestType.FOLLOW_CONTACT, url);
        if (requestUrl != null) {
            getRequestQueue().add(new JsonObjectRequester(requestUrl, newParams(RequestType.FOLLOW_CONTACT, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /**
     * The builder takes no arguments.
     */
    public static String getHotWords(Context context, RequestListener listener) {
        String url = ApiRequestBuilder.getHotWord();
        String requestUrl = getCacheKey(RequestType.GET_HOT_WORDS, url);
        if (requestUrl != null) {
            getRequestQueue().add(new JsonObjectRequester(requestUrl, newParams(RequestType.GET_HOT_WORDS, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /**
     * Asks for a verification code for a phone number.
     */
    public static String getVerifyCode(Context context, String phoneNumber, RequestListener listener) {
        String url = ApiRequestBuilder.buildGetVerifyCodeUrl(phoneNumber);
        String requestUrl = getCacheKey(RequestType.GET_VERIFY_CODE, url);
        if (requestUrl != null) {
            getRequestQueue().add(new JsonObjectRequester(requestUrl, newParams(RequestType.GET_VERIFY_CODE, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /**
     * The builder takes no arguments.
     */
    public static String fetchRedPoint(Context context, RequestListener listener) {
        String url = ApiRequestBuilder.buildFetchRedPointUrl();
        String requestUrl = getCacheKey(RequestType.FETCH_RED_POINT, url);
        if (requestUrl != null) {
            getRequestQueue().add(new JsonObjectRequester(requestUrl, newParams(RequestType.FETCH_RED_POINT, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /**
     * Shop count for a user.
     */
    public static String loadShopCount(Context context, String userId, RequestListener listener) {
        String url = ApiRequestBuilder.buildLoadShopCountUrl(userId);
        String requestUrl = getCacheKey(RequestType.LOAD_SHOP_COUNT, url);
        if (requestUrl != null) {
            getRequestQueue().add(new JsonObjectRequester(requestUrl, newParams(RequestType.LOAD_SHOP_COUNT, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /**
     * The six registration values, including the password, are handed to buildRegisterUrl in
     * parameter order.
     */
    public static String register(Context context, String verifyCode, String phoneNumber, String lastMac, String password, String nickname, String sysCode, RequestListener listener) {
        String url = ApiRequestBuilder.buildRegisterUrl(verifyCode, phoneNumber, lastMac, password, nickname, sysCode);
        String requestUrl = getCacheKey(RequestType.REGISTER, url);
        if (requestUrl != null) {
            getRequestQueue().add(new JsonObjectRequester(requestUrl, newParams(RequestType.REGISTER, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /**
     * Removes a brand entry for a user.
     */
    public static String removeBrand(Context context, String userId, String id, RequestListener listener) {
        String url = ApiRequestBuilder.buildRemoveBrandUrl(userId, id);
        String requestUrl = getCacheKey(RequestType.REMOVE_BRAND, url);
        if (requestUrl != null) {
            getRequestQueue().add(new JsonObjectRequester(requestUrl, newParams(RequestType.REMOVE_BRAND, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /** As removeItem, for an item of the given kind. */
    public static String removeItem(Context context, String cmsUserId, String postId, int kind, RequestListener listener) {
        // Keyed as CLEAR_STATUS, unlike the three-argument removeItem, which is keyed as
        // REMOVE_ITEM.
        String url = ApiRequestBuilder.buildRemoveItemUrl(cmsUserId, postId, kind);
        String requestUrl = getCacheKey(RequestType.CLEAR_STATUS, url);
        if (requestUrl != null) {
            getRequestQueue().add(new JsonObjectRequester(requestUrl, newParams(RequestType.CLEAR_STATUS, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /**
     * Builder call without a kind; see the overload above for the kind variant.
     */
    public static String removeItem(Context context, String cmsUserId, String postId, RequestListener listener) {
        String url = ApiRequestBuilder.buildRemoveItemUrl(cmsUserId, postId);
        String requestUrl = getCacheKey(RequestType.REMOVE_ITEM, url);
        if (requestUrl != null) {
            getRequestQueue().add(new JsonObjectRequester(requestUrl, newParams(RequestType.REMOVE_ITEM, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /**
     * arg3 follows the user id and goods id into the builder.
     */
    public static String removeProduct(Context context, String cmsUserId, String goodsId, int arg3, RequestListener listener) {
        String url = ApiRequestBuilder.buildRemoveProductUrl(cmsUserId, goodsId, arg3);
        String requestUrl = getCacheKey(RequestType.REMOVE_PRODUCT, url);
        if (requestUrl != null) {
            getRequestQueue().add(new JsonObjectRequester(requestUrl, newParams(RequestType.REMOVE_PRODUCT, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /**
     * Six values are passed in order to buildRequestAutoReplyUrl.
     */
    public static String requestAutoReply(Context context, String sendType, String arg, String shopId, String arg2, String arg22, String consultId, RequestListener listener) {
        String url = ApiRequestBuilder.buildRequestAutoReplyUrl(sendType, arg, shopId, arg2, arg22, consultId);
        String requestUrl = getCacheKey(RequestType.REQUEST_AUTO_REPLY, url);
        if (requestUrl != null) {
            getRequestQueue().add(new JsonObjectRequester(requestUrl, newParams(RequestType.REQUEST_AUTO_REPLY, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /**
     * Session id, token, isconstume, source, client and content are passed in order to the
     * builder.
     */
    public static String requestChatStatus(Context context, String sessionId, String token, String isconstume, String source, String client, String content, RequestListener listener) {
        String url = ApiRequestBuilder.buildRequestChatStatusUrl(sessionId, token, isconstume, source, client, content);
        String requestUrl = getCacheKey(RequestType.REQUEST_CHAT_STATUS, url);
        if (requestUrl != null) {
            getRequestQueue().add(new JsonObjectRequester(requestUrl, newParams(RequestType.REQUEST_CHAT_STATUS, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /**
     * The builder takes no arguments.
     */
    public static String requestFindingData(Context context, RequestListener listener) {
        String url = ApiRequestBuilder.buildRequestFindingDataUrl();
        String requestUrl = getCacheKey(RequestType.REQUEST_FINDING_DATA, url);
        if (requestUrl != null) {
            getRequestQueue().add(new JsonObjectRequester(requestUrl, newParams(RequestType.REQUEST_FINDING_DATA, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /**
     * Device information and sendType form the URL.
     */
    public static String requestFlag(Context context, String deviceInfo, int sendType, RequestListener listener) {
        String url = ApiRequestBuilder.buildRequestFlagUrl(deviceInfo, sendType);
        String requestUrl = getCacheKey(RequestType.REQUEST_FLAG, url);
        if (requestUrl != null) {
            getRequestQueue().add(new JsonObjectRequester(requestUrl, newParams(RequestType.REQUEST_FLAG, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /**
     * The verification code parameter and arg2 form the URL.
     */
    public static String requestVerifyCode(Context context, String verifyCodeParam, int arg2, RequestListener listener) {
        String url = ApiRequestBuilder.buildRequestVerifyCodeUrl(verifyCodeParam, arg2);
        String requestUrl = getCacheKey(RequestType.REQUEST_VERIFY_CODE, url);
        if (requestUrl != null) {
            getRequestQueue().add(new JsonObjectRequester(requestUrl, newParams(RequestType.REQUEST_VERIFY_CODE, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /**
     * Full search for a query text.
     */
    public static String search(Context context, String query, RequestListener listener) {
        String url = ApiRequestBuilder.buildSearchUrl(query);
        String requestUrl = getCacheKey(RequestType.SEARCH, url);
        if (requestUrl != null) {
            getRequestQueue().add(new JsonObjectRequester(requestUrl, newParams(RequestType.SEARCH, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /**
     * Keyword search for a reference text.
     */
    public static String searchKeyword(Context context, String refText, RequestListener listener) {
        String url = ApiRequestBuilder.buildSearchKeywordUrl(refText);
        String requestUrl = getCacheKey(RequestType.SEARCH_KEYWORD, url);
        if (requestUrl != null) {
            getRequestQueue().add(new JsonObjectRequester(requestUrl, newParams(RequestType.SEARCH_KEYWORD, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /**
     * The description and arg form the URL.
     */
    public static String shareTopic(Context context, String description, String arg, RequestListener listener) {
        String url = ApiRequestBuilder.buildShareTopicUrl(description, arg);
        String requestUrl = getCacheKey(RequestType.SHARE_TOPIC, url);
        if (requestUrl != null) {
            getRequestQueue().add(new JsonObjectRequester(requestUrl, newParams(RequestType.SHARE_TOPIC, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /**
     * addSaleAfterInfo receives the eight values in the same order as the parameters after the
     * context.
     */
    public static String submitAfterSale(Context context, int arg, String goodsId, long userId, int afterSaleType, int submitQuantity, int arg2, String remark, String urls, RequestListener listener) {
        String url = ApiRequestBuilder.addSaleAfterInfo(arg, goodsId, userId, afterSaleType, submitQuantity, arg2, remark, urls);
        String requestUrl = getCacheKey(RequestType.SUBMIT_AFTER_SALE, url);
        if (requestUrl != null) {
            getRequestQueue().add(new JsonObjectRequester(requestUrl, newParams(RequestType.SUBMIT_AFTER_SALE, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /**
     * FireAndForgetTask is given params that still hold the listener.
     */
    public static String report(Context context, String deviceInfo, int arg2, RequestListener listener) {
        String url = ApiRequestBuilder.buildReportUrl(deviceInfo, arg2);
        String requestUrl = getCacheKey(RequestType.REPORT, url);
        if (requestUrl != null) {
            getRequestQueue().add(new FireAndForgetTask(requestUrl, newParams(RequestType.REPORT, context, listener, url, 0)));
        }
        return requestUrl;
    }

    /**
     * Reports a code sent for a device id, with FireAndForgetTask.
     */
    public static String reportCodeSent(Context context, String deviceId, int arg2, RequestListener listener) {
        String url = ApiRequestBuilder.buildReportCodeSentUrl(deviceId, arg2);
        String requestUrl = getCacheKey(RequestType.REPORT_CODE_SENT, url);
        if (requestUrl != null) {
            getRequestQueue().add(new FireAndForgetTask(requestUrl, newParams(RequestType.REPORT_CODE_SENT, context, listener, url, 0)));
        }
        return requestUrl;
    }

    /**
     * Submits a request key with arg2, with FireAndForgetTask.
     */
    public static String submit(Context context, String requestKey, int arg2, RequestListener listener) {
        String url = ApiRequestBuilder.buildSubmitUrl(requestKey, arg2);
        String requestUrl = getCacheKey(RequestType.SUBMIT, url);
        if (requestUrl != null) {
            getRequestQueue().add(new FireAndForgetTask(requestUrl, newParams(RequestType.SUBMIT, context, listener, url, 0)));
        }
        return requestUrl;
    }

    /**
     * ChoiceTask handles this reply, as it does for each posting method from deleteInteractions to
     * uploadPollAnswer.
     */
    public static String addComment(Context context, String userId, String targetId, String content, String mentionedIds, RequestListener listener) {
        String url = ApiRequestBuilder.buildAddCommentUrl(userId, targetId, content, mentionedIds);
        String requestUrl = getCacheKey(RequestType.ADD_COMMENT, url);
        if (requestUrl != null) {
            getRequestQueue().add(new ChoiceTask(requestUrl, newParams(RequestType.ADD_COMMENT, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /**
     * The ids text is passed as one value after the user id.
     */
    public static String deleteInteractions(Context context, String uid, String ids, RequestListener listener) {
        String url = ApiRequestBuilder.buildDeleteInteractionsUrl(uid, ids);
        String requestUrl = getCacheKey(RequestType.DELETE_INTERACTIONS, url);
        if (requestUrl != null) {
            getRequestQueue().add(new ChoiceTask(requestUrl, newParams(RequestType.DELETE_INTERACTIONS, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /**
     * Follows a user by CMS id.
     */
    public static String followUser(Context context, String userId, String cmsId, RequestListener listener) {
        String url = ApiRequestBuilder.buildFollowUserUrl(userId, cmsId);
        String requestUrl = getCacheKey(RequestType.FOLLOW_USER, url);
        if (requestUrl != null) {
            getRequestQueue().add(new ChoiceTask(requestUrl, newParams(RequestType.FOLLOW_USER, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /**
     * bid and commodityId form the URL.
     */
    public static String participate(Context context, String bid, String commodityId, RequestListener listener) {
        String url = ApiRequestBuilder.buildParticipateUrl(bid, commodityId);
        String requestUrl = getCacheKey(RequestType.PARTICIPATE, url);
        if (requestUrl != null) {
            getRequestQueue().add(new ChoiceTask(requestUrl, newParams(RequestType.PARTICIPATE, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /**
     * Praises a post; the post id comes before cmsid.
     */
    public static String praiseMoment(Context context, String postId, String cmsid, RequestListener listener) {
        String url = ApiRequestBuilder.buildPraiseMomentUrl(postId, cmsid);
        String requestUrl = getCacheKey(RequestType.PRAISE_MOMENT, url);
        if (requestUrl != null) {
            getRequestQueue().add(new ChoiceTask(requestUrl, newParams(RequestType.PRAISE_MOMENT, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /**
     * An id and a value form the URL.
     */
    public static String requestAction(Context context, String id, String value, RequestListener listener) {
        String url = ApiRequestBuilder.buildRequestActionUrl(id, value);
        String requestUrl = getCacheKey(RequestType.REQUEST_ACTION, url);
        if (requestUrl != null) {
            getRequestQueue().add(new ChoiceTask(requestUrl, newParams(RequestType.REQUEST_ACTION, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /**
     * Sends the answers text for a poll tid.
     */
    public static String submitPollVote(Context context, String tid, String answers, RequestListener listener) {
        String url = ApiRequestBuilder.buildSubmitPollVoteUrl(tid, answers);
        String requestUrl = getCacheKey(RequestType.SUBMIT_POLL_VOTE, url);
        if (requestUrl != null) {
            getRequestQueue().add(new ChoiceTask(requestUrl, newParams(RequestType.SUBMIT_POLL_VOTE, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /**
     * The int id follows the user id into the builder.
     */
    public static String updateActivityStatus(Context context, String userId, int id, RequestListener listener) {
        String url = ApiRequestBuilder.buildUpdateActivityStatusUrl(userId, id);
        String requestUrl = getCacheKey(RequestType.UPDATE_ACTIVITY_STATUS, url);
        if (requestUrl != null) {
            getRequestQueue().add(new ChoiceTask(requestUrl, newParams(RequestType.UPDATE_ACTIVITY_STATUS, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /**
     * Uploads the answers text alone.
     */
    public static String uploadPollAnswer(Context context, String answers, RequestListener listener) {
        String url = ApiRequestBuilder.buildUploadPollAnswerUrl(answers);
        String requestUrl = getCacheKey(RequestType.UPLOAD_POLL_ANSWER, url);
        if (requestUrl != null) {
            getRequestQueue().add(new ChoiceTask(requestUrl, newParams(RequestType.UPLOAD_POLL_ANSWER, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /**
     * Cancels an order; DecryptedEntityRequester handles the reply.
     */
    public static String cancelOrder(Context context, String userId, String orderNo, RequestListener listener) {
        String url = ApiRequestBuilder.buildCancelOrderUrl(userId, orderNo);
        String requestUrl = getCacheKey(RequestType.CANCEL_ORDER, url);
        if (requestUrl != null) {
            getRequestQueue().add(new DecryptedEntityRequester(requestUrl, newParams(RequestType.CANCEL_ORDER, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /**
     * setConfirmReceiptByOrderId builds this URL from the user id and order id.
     */
    public static String confirmReceipt(Context context, String userId, String orderId, RequestListener listener) {
        String url = ApiRequestBuilder.setConfirmReceiptByOrderId(userId, orderId);
        String requestUrl = getCacheKey(RequestType.CONFIRM_RECEIPT, url);
        if (requestUrl != null) {
            getRequestQueue().add(new DecryptedEntityRequester(requestUrl, newParams(RequestType.CONFIRM_RECEIPT, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /**
     * Deletes an order for a user.
     */
    public static String deleteOrder(Context context, String userId, String orderId, RequestListener listener) {
        String url = ApiRequestBuilder.buildDeleteOrderUrl(userId, orderId);
        String requestUrl = getCacheKey(RequestType.DELETE_ORDER, url);
        if (requestUrl != null) {
            getRequestQueue().add(new DecryptedEntityRequester(requestUrl, newParams(RequestType.DELETE_ORDER, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /**
     * PagedTask handles this reply, as for getUserPagedList.
     */
    public static String fetchActivityData(Context context, String userId, RequestListener listener) {
        String url = ApiRequestBuilder.buildFetchActivityDataUrl(userId);
        String requestUrl = getCacheKey(RequestType.FETCH_ACTIVITY_DATA, url);
        if (requestUrl != null) {
            getRequestQueue().add(new PagedTask(requestUrl, newParams(RequestType.FETCH_ACTIVITY_DATA, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /**
     * Page number and size go only into the URL; the params page stays 0.
     */
    public static String getBrandDynamics(Context context, String brandId, int pagenumber, int pageSize, RequestListener listener) {
        String url = ApiRequestBuilder.buildGetBrandDynamicsUrl(brandId, pagenumber, pageSize);
        String requestUrl = getCacheKey(RequestType.GET_BRAND_DYNAMICS, url);
        if (requestUrl != null) {
            getRequestQueue().add(new PagedTask(requestUrl, newParams(RequestType.GET_BRAND_DYNAMICS, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /**
     * pagenumber and arg2 form the URL; paging shows only in the URL.
     */
    public static String getRingList(Context context, int pagenumber, int arg2, RequestListener listener) {
        String url = ApiRequestBuilder.buildGetRingListUrl(pagenumber, arg2);
        String requestUrl = getCacheKey(RequestType.GET_RING_LIST, url);
        if (requestUrl != null) {
            getRequestQueue().add(new PagedTask(requestUrl, newParams(RequestType.GET_RING_LIST, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /**
     * Shop posts by shop id, page and arg3, all in the URL.
     */
    public static String getShopPosts(Context context, String refreshShopId, int page, int arg3, RequestListener listener) {
        String url = ApiRequestBuilder.buildGetShopPostsUrl(refreshShopId, page, arg3);
        String requestUrl = getCacheKey(RequestType.SHOP_SALES, url);
        if (requestUrl != null) {
            getRequestQueue().add(new PagedTask(requestUrl, newParams(RequestType.SHOP_SALES, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /**
     * Interactions for a CMS id.
     */
    public static String requestInteractions(Context context, String cmsId, RequestListener listener) {
        String url = ApiRequestBuilder.buildRequestInteractionsUrl(cmsId);
        String requestUrl = getCacheKey(RequestType.REQUEST_INTERACTIONS, url);
        if (requestUrl != null) {
            getRequestQueue().add(new PagedTask(requestUrl, newParams(RequestType.REQUEST_INTERACTIONS, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /** The share offer of the app, not of one order. */
    public static String getShareInfo(Context context, RequestListener listener) {
        // The builder takes no arguments; ShareStatusTask handles the reply.
        String url = ApiRequestBuilder.buildGetShareInfoUrl();
        String requestUrl = getCacheKey(RequestType.GET_SHARE_INFO, url);
        if (requestUrl != null) {
            getRequestQueue().add(new ShareStatusTask(requestUrl, newParams(RequestType.GET_SHARE_INFO, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String getShareInfo(Context context, String orderNo, String code, RequestListener listener) {
        // Order number and code form this URL. It shares GET_SHARE_INFO with the overload that
        // takes no arguments.
        String url = ApiRequestBuilder.buildGetShareInfoUrl(orderNo, code);
        String requestUrl = getCacheKey(RequestType.GET_SHARE_INFO, url);
        if (requestUrl != null) {
            getRequestQueue().add(new ShareStatusTask(requestUrl, newParams(RequestType.GET_SHARE_INFO, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String getShareStatus(Context context, RequestListener listener) {
        // The builder takes no arguments.
        String url = ApiRequestBuilder.buildGetShareStatusUrl();
        String requestUrl = getCacheKey(RequestType.GET_SHARE_STATUS, url);
        if (requestUrl != null) {
            getRequestQueue().add(new ShareStatusTask(requestUrl, newParams(RequestType.GET_SHARE_STATUS, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String getShareSwitch(Context context, RequestListener listener) {
        // ShareStatusTypeTask handles this reply, as it does for requestStatus.
        String url = ApiRequestBuilder.buildGetShareSwitchUrl();
        String requestUrl = getCacheKey(RequestType.GET_SHARE_SWITCH, url);
        if (requestUrl != null) {
            getRequestQueue().add(new ShareStatusTypeTask(requestUrl, newParams(RequestType.GET_SHARE_SWITCH, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String loadDetailInfo(Context context, RequestListener listener) {
        // The builder takes no arguments.
        String url = ApiRequestBuilder.buildLoadDetailInfoUrl();
        String requestUrl = getCacheKey(RequestType.LOAD_DETAIL_INFO, url);
        if (requestUrl != null) {
            getRequestQueue().add(new ShareStatusTask(requestUrl, newParams(RequestType.LOAD_DETAIL_INFO, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String refreshDetailInfo(Context context, RequestListener listener) {
        // The builder takes no arguments.
        String url = ApiRequestBuilder.buildRefreshDetailInfoUrl();
        String requestUrl = getCacheKey(RequestType.REFRESH_DETAIL_INFO, url);
        if (requestUrl != null) {
            getRequestQueue().add(new ShareStatusTask(requestUrl, newParams(RequestType.REFRESH_DETAIL_INFO, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String requestOrderInfo(Context context, String orderId, String dingdId, RequestListener listener) {
        // orderId and dingdId form the URL.
        String url = ApiRequestBuilder.buildRequestOrderInfoUrl(orderId, dingdId);
        String requestUrl = getCacheKey(RequestType.REQUEST_ORDER_INFO, url);
        if (requestUrl != null) {
            getRequestQueue().add(new ShareStatusTask(requestUrl, newParams(RequestType.REQUEST_ORDER_INFO, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String requestStatus(Context context, RequestListener listener) {
        // The builder takes no arguments.
        String url = ApiRequestBuilder.buildRequestStatusUrl();
        String requestUrl = getCacheKey(RequestType.REQUEST_STATUS, url);
        if (requestUrl != null) {
            getRequestQueue().add(new ShareStatusTypeTask(requestUrl, newParams(RequestType.REQUEST_STATUS, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String submitOrderRequest(Context context, String orderId, String remark, RequestListener listener) {
        // ShareCodeTask handles this reply.
        String url = ApiRequestBuilder.buildSubmitOrderRequestUrl(orderId, remark);
        String requestUrl = getCacheKey(RequestType.SUBMIT_ORDER_REQUEST, url);
        if (requestUrl != null) {
            getRequestQueue().add(new ShareCodeTask(requestUrl, newParams(RequestType.SUBMIT_ORDER_REQUEST, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String getOrderList(Context context, String requestId, String pageNumber, String arg, ArrayList statusFilters, RequestListener listener) {
        // statusFilters is a raw ArrayList handed to the builder as it is.
        String url = ApiRequestBuilder.buildGetOrderListUrl(requestId, pageNumber, arg, statusFilters);
        String requestUrl = getCacheKey(RequestType.GET_ORDER_LIST, url);
        if (requestUrl != null) {
            getRequestQueue().add(new OrderListTask(requestUrl, newParams(RequestType.GET_ORDER_LIST, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String queryActivities(Context context, String userId, String arg, String arg2, ArrayList status, RequestListener listener) {
        // The raw status list goes to the builder with the three texts.
        String url = ApiRequestBuilder.buildQueryActivitiesUrl(userId, arg, arg2, status);
        String requestUrl = getCacheKey(RequestType.QUERY_ACTIVITIES, url);
        if (requestUrl != null) {
            getRequestQueue().add(new OrderListTask(requestUrl, newParams(RequestType.QUERY_ACTIVITIES, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String requestAreaList(Context context, String userId, String arg, String arg2, ArrayList additional, RequestListener listener) {
        // The additional raw list goes to the builder with the three texts.
        String url = ApiRequestBuilder.buildRequestAreaListUrl(userId, arg, arg2, additional);
        String requestUrl = getCacheKey(RequestType.REQUEST_AREA_LIST, url);
        if (requestUrl != null) {
            getRequestQueue().add(new OrderListTask(requestUrl, newParams(RequestType.REQUEST_AREA_LIST, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String requestRefundList(Context context, long longValue, int arg2, RequestListener listener) {
        // RefundListTask handles this reply.
        String url = ApiRequestBuilder.buildRequestRefundListUrl(longValue, arg2);
        String requestUrl = getCacheKey(RequestType.REQUEST_REFUND_LIST, url);
        if (requestUrl != null) {
            getRequestQueue().add(new RefundListTask(requestUrl, newParams(RequestType.REQUEST_REFUND_LIST, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String getLogistics(Context context, long arg, RequestListener listener) {
        // Logistics by a long id.
        String url = ApiRequestBuilder.buildGetLogisticsUrl(arg);
        String requestUrl = getCacheKey(RequestType.GET_LOGISTICS, url);
        if (requestUrl != null) {
            getRequestQueue().add(new ExpressRequester(requestUrl, newParams(RequestType.GET_LOGISTICS, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String fetchCartCount(Context context, long arg, RequestListener listener) {
        // CiEntityRequester handles this reply, as for getCartGoodsCount, requestCartCount,
        // updateOrderStatus and submitOrder.
        String url = ApiRequestBuilder.buildFetchCartCountUrl(arg);
        String requestUrl = getCacheKey(RequestType.FETCH_CART_COUNT, url);
        if (requestUrl != null) {
            getRequestQueue().add(new CiEntityRequester(requestUrl, newParams(RequestType.FETCH_CART_COUNT, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String getCartGoodsCount(Context context, long longValue, RequestListener listener) {
        // Cart goods count by a long id.
        String url = ApiRequestBuilder.buildGetCartGoodsCountUrl(longValue);
        String requestUrl = getCacheKey(RequestType.GET_CART_GOODS_COUNT, url);
        if (requestUrl != null) {
            getRequestQueue().add(new CiEntityRequester(requestUrl, newParams(RequestType.GET_CART_GOODS_COUNT, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String requestCartCount(Context context, String arg, RequestListener listener) {
        // Cart count by a text value.
        String url = ApiRequestBuilder.buildRequestCartCountUrl(arg);
        String requestUrl = getCacheKey(RequestType.REQUEST_CART_COUNT, url);
        if (requestUrl != null) {
            getRequestQueue().add(new CiEntityRequester(requestUrl, newParams(RequestType.REQUEST_CART_COUNT, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String updateOrderStatus(Context context, String userId, String orderId, RequestListener listener) {
        // Updates an order's status for a user.
        String url = ApiRequestBuilder.buildUpdateOrderStatusUrl(userId, orderId);
        String requestUrl = getCacheKey(RequestType.UPDATE_ORDER_STATUS, url);
        if (requestUrl != null) {
            getRequestQueue().add(new CiEntityRequester(requestUrl, newParams(RequestType.UPDATE_ORDER_STATUS, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String getSaleAfterDetail(Context context, long ctiId, RequestListener listener) {
        // AfterSaleTask handles this reply.
        String url = ApiRequestBuilder.getSaleAfterInfoDetail(ctiId);
        String requestUrl = getCacheKey(RequestType.GET_SALE_AFTER_DETAIL, url);
        if (requestUrl != null) {
            getRequestQueue().add(new AfterSaleTask(requestUrl, newParams(RequestType.GET_SALE_AFTER_DETAIL, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String getSaleAfterHistory(Context context, long ctiId, RequestListener listener) {
        // SaleAfterInfoTask handles this reply.
        String url = ApiRequestBuilder.getSaleAfterInfoHistory(ctiId);
        String requestUrl = getCacheKey(RequestType.GET_SALE_AFTER_HISTORY, url);
        if (requestUrl != null) {
            getRequestQueue().add(new SaleAfterInfoTask(requestUrl, newParams(RequestType.GET_SALE_AFTER_HISTORY, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String requestRecommendedFriends(Context context, String id, String arg, String arg2, RequestListener listener) {
        // SpreeModelTask handles this reply.
        String url = ApiRequestBuilder.getRecommFriend(id, arg, arg2);
        String requestUrl = getCacheKey(RequestType.REQUEST_RECOMMENDED_FRIENDS, url);
        if (requestUrl != null) {
            getRequestQueue().add(new SpreeModelTask(requestUrl, newParams(RequestType.REQUEST_RECOMMENDED_FRIENDS, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String searchKeywordPage(Context context, String text, int arg2, RequestListener listener) {
        // Keyword search page; the text and arg2 form the URL.
        String url = ApiRequestBuilder.buildSearchKeywordPageUrl(text, arg2);
        String requestUrl = getCacheKey(RequestType.SEARCH_KEYWORD_PAGE, url);
        if (requestUrl != null) {
            getRequestQueue().add(new SuggestionTask(requestUrl, newParams(RequestType.SEARCH_KEYWORD_PAGE, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String fetchDetail(Context context, String id, String cmsUserId, RequestListener listener) {
        // PostDetailTask handles this reply.
        String url = ApiRequestBuilder.buildFetchDetailUrl(id, cmsUserId);
        String requestUrl = getCacheKey(RequestType.FETCH_DETAIL, url);
        if (requestUrl != null) {
            getRequestQueue().add(new PostDetailTask(requestUrl, newParams(RequestType.FETCH_DETAIL, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String requestExpressCompanies(Context context, RequestListener listener) {
        // DataDictTask handles this reply.
        String url = ApiRequestBuilder.getAllExpressCompany();
        String requestUrl = getCacheKey(RequestType.EXPRESS_COMPANIES, url);
        if (requestUrl != null) {
            getRequestQueue().add(new DataDictTask(requestUrl, newParams(RequestType.EXPRESS_COMPANIES, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String getInteractiveMessages(Context context, String uid, int page, int pageSize, RequestListener listener) {
        // The builder also receives the Context; HasMoreListTask handles the reply.
        String url = ApiRequestBuilder.getInteractionMessage(context, uid, page, pageSize);
        String requestUrl = getCacheKey(RequestType.INTERACTIVE_MESSAGES, url);
        if (requestUrl != null) {
            getRequestQueue().add(new HasMoreListTask(requestUrl, newParams(RequestType.INTERACTIVE_MESSAGES, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String getPraiseRecords(Context context, String tid, String fromSeq, int pageSize, RequestListener listener) {
        // PagedHasMoreTask handles this reply.
        String url = ApiRequestBuilder.getTopicPraisesList(tid, fromSeq, pageSize);
        String requestUrl = getCacheKey(RequestType.TOPIC_PRAISES, url);
        if (requestUrl != null) {
            getRequestQueue().add(new PagedHasMoreTask(requestUrl, newParams(RequestType.TOPIC_PRAISES, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String loadAttentionList(Context context, String userId, int catIdOne, int catIdTwo, int start, int length, int type, RequestListener listener) {
        // Six values shape this URL; FollowedShopListTask handles the reply.
        String url = ApiRequestBuilder.getShopInfoListByUserId(userId, catIdOne, catIdTwo, start, length, type);
        String requestUrl = getCacheKey(RequestType.SHOP_INFO_LIST, url);
        if (requestUrl != null) {
            getRequestQueue().add(new FollowedShopListTask(requestUrl, newParams(RequestType.SHOP_INFO_LIST, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String sendVerifyCode(Context context, String phoneNo, String phoneMessage, int messageType, RequestListener listener) {
        // Sends a message to a phone number with a message type.
        String url = ApiRequestBuilder.sendValidateMessage(phoneNo, phoneMessage, messageType);
        String requestUrl = getCacheKey(RequestType.SEND_CODE, url);
        if (requestUrl != null) {
            getRequestQueue().add(new JsonObjectRequester(requestUrl, newParams(RequestType.SEND_CODE, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String getUserByMobile(Context context, String mobile, long userId, RequestListener listener) {
        // ReturnDataItemTask handles this reply.
        String url = ApiRequestBuilder.getInviteCodeAndWenan(mobile, userId);
        String requestUrl = getCacheKey(RequestType.INVITE_CODE, url);
        if (requestUrl != null) {
            getRequestQueue().add(new ReturnDataItemTask(requestUrl, newParams(RequestType.INVITE_CODE, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String requestGiftCardList(Context context, String userId, RequestListener listener) {
        // Same URL, key type and task as getGiftCards.
        String url = ApiRequestBuilder.getUserBindingGiftCardList(userId);
        String requestUrl = getCacheKey(RequestType.GIFT_CARD_LIST, url);
        if (requestUrl != null) {
            getRequestQueue().add(new DataFieldRequester(requestUrl, newParams(RequestType.GIFT_CARD_LIST, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String getGiftCards(Context context, String userId, RequestListener listener) {
        // Same URL, key type and task as requestGiftCardList.
        String url = ApiRequestBuilder.getUserBindingGiftCardList(userId);
        String requestUrl = getCacheKey(RequestType.GIFT_CARD_LIST, url);
        if (requestUrl != null) {
            getRequestQueue().add(new DataFieldRequester(requestUrl, newParams(RequestType.GIFT_CARD_LIST, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String loadStats(Context context, String userId, RequestListener listener) {
        // LinkInfoTask handles this reply.
        String url = ApiRequestBuilder.myPageStatCount(userId);
        String requestUrl = getCacheKey(RequestType.STAT_COUNT, url);
        if (requestUrl != null) {
            getRequestQueue().add(new LinkInfoTask(requestUrl, newParams(RequestType.STAT_COUNT, context, listener, url, 0), context));
        }
        return requestUrl;
    }



    public static String getLikedProducts(Context context, String userId, int fromSeq, int pageSize, RequestListener listener) {
        // FavoriteBlogListTask handles this reply.
        String url = ApiRequestBuilder.getUserFavBlogList(userId, fromSeq, pageSize);
        String requestUrl = getCacheKey(RequestType.FAV_BLOG_LIST, url);
        if (requestUrl != null) {
            getRequestQueue().add(new FavoriteBlogListTask(requestUrl, newParams(RequestType.FAV_BLOG_LIST, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String searchGoods(Context context, String key, int from, int size, String orderField, int orderType, String filter, RequestListener listener) {
        // The builder takes from and size first, then the key, while this method lists the key
        // first.
        String url = ApiRequestBuilder.searchGoods(from, size, key, orderField, orderType, filter);
        String requestUrl = addCacheKey(RequestType.SHOP_GOODS, url, from, size);
        if (requestUrl != null) {
            // from is stored as the params page and is also a key input.
            getRequestQueue().add(new OptDataTask(requestUrl, newParams(RequestType.SHOP_GOODS, context, listener, url, from), context));
        }
        return requestUrl;
    }

    public static String searchProducts(Context context, String key, int from, int size, String orderField, int orderType, String filter, RequestListener listener) {
        // Same URL as searchGoods, but keyed as SEARCH_GOODS.
        String url = ApiRequestBuilder.searchGoods(from, size, key, orderField, orderType, filter);
        String requestUrl = addCacheKey(RequestType.SEARCH_GOODS, url, from, size);
        if (requestUrl != null) {
            getRequestQueue().add(new OptDataTask(requestUrl, newParams(RequestType.SEARCH_GOODS, context, listener, url, from), context));
        }
        return requestUrl;
    }

    public static String submitOrder(Context context, String data, RequestListener listener) {
        // The order data text goes to addOrderMob whole.
        String url = ApiRequestBuilder.addOrderMob(data);
        String requestUrl = getCacheKey(RequestType.SUBMIT_ORDER, url);
        if (requestUrl != null) {
            getRequestQueue().add(new CiEntityRequester(requestUrl, newParams(RequestType.SUBMIT_ORDER, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String fetchSearchTotal(Context context, String keyword, RequestListener listener) {
        // RecordTask handles this reply.
        String url = ApiRequestBuilder.search(keyword);
        String requestUrl = getCacheKey(RequestType.SEARCH_FULL, url);
        if (requestUrl != null) {
            getRequestQueue().add(new RecordTask(requestUrl, newParams(RequestType.SEARCH_FULL, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String fetchSearchPage(Context context, String keyword, int from, int size, int type, RequestListener listener) {
        // SearchPageTask handles this reply.
        String url = ApiRequestBuilder.searchMore(keyword, from, size, type);
        String requestUrl = getCacheKey(RequestType.SEARCH_MORE, url);
        if (requestUrl != null) {
            getRequestQueue().add(new SearchPageTask(requestUrl, newParams(RequestType.SEARCH_MORE, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String fetchCart(Context context, long userId, RequestListener listener) {
        // CART_LIST key with CartGoodsListTask, over the same URL as getShoppingCartInfo.
        String url = ApiRequestBuilder.getShoppingCartInfo(userId);
        String requestUrl = getCacheKey(RequestType.CART_LIST, url);
        if (requestUrl != null) {
            getRequestQueue().add(new CartGoodsListTask(requestUrl, newParams(RequestType.CART_LIST, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String getCartList(Context context, String userId, RequestListener listener) {
        // Long.parseLong runs first, so a non-numeric or null userId throws NumberFormatException.
        String url = ApiRequestBuilder.getShoppingCartInfo(Long.parseLong(userId));
        String requestUrl = getCacheKey(RequestType.CART_LIST, url);
        if (requestUrl != null) {
            getRequestQueue().add(new CartGoodsListTask(requestUrl, newParams(RequestType.CART_LIST, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String uploadAvatar(Context context, int userId, String fileName, RequestListener listener) {
        // Same builder as addUserHeadImage, keyed as SAVE_AVATAR.
        String url = ApiRequestBuilder.addUserHeadImage(userId, fileName);
        String requestUrl = getCacheKey(RequestType.SAVE_AVATAR, url);
        if (requestUrl != null) {
            getRequestQueue().add(new JsonObjectRequester(requestUrl, newParams(RequestType.SAVE_AVATAR, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String fetchComments(Context context, String bid, String fromSeq, String pageSize, RequestListener listener) {
        // Both fromSeq and pageSize are parsed with Integer.parseInt, so either being non-numeric
        // throws NumberFormatException before any key is made.
        String url = ApiRequestBuilder.getBrandCommentList(bid, Integer.parseInt(fromSeq), Integer.parseInt(pageSize));
        String requestUrl = getCacheKey(RequestType.BRAND_COMMENT_LIST, url);
        if (requestUrl != null) {
            getRequestQueue().add(new DbEntityRequester(requestUrl, newParams(RequestType.BRAND_COMMENT_LIST, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String postComment(Context context, String bid, String uid, String replyId, String ruid, String content, String mentionedUids, RequestListener listener) {
        // Same URL, key type and task as sendComment.
        String url = ApiRequestBuilder.addReply(bid, uid, replyId, ruid, content, mentionedUids);
        String requestUrl = getCacheKey(RequestType.ADD_REPLY, url);
        if (requestUrl != null) {
            getRequestQueue().add(new ChoiceTask(requestUrl, newParams(RequestType.ADD_REPLY, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String sendComment(Context context, String bid, String uid, String replyId, String ruid, String content, String mentionedUids, RequestListener listener) {
        // Same URL, key type and task as postComment.
        String url = ApiRequestBuilder.addReply(bid, uid, replyId, ruid, content, mentionedUids);
        String requestUrl = getCacheKey(RequestType.ADD_REPLY, url);
        if (requestUrl != null) {
            getRequestQueue().add(new ChoiceTask(requestUrl, newParams(RequestType.ADD_REPLY, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String addLogisticsInfo(Context context, String saleAfterId, String expressCode, String expressNo, String companyNameCode, long userId, RequestListener listener) {
        // Adds logistics details to an after-sale record.
        String url = ApiRequestBuilder.buildAddLogisticsInfoUrl(saleAfterId, expressCode, expressNo, companyNameCode, userId);
        String requestUrl = getCacheKey(RequestType.ADD_LOGISTICS_INFO, url);
        if (requestUrl != null) {
            getRequestQueue().add(new JsonObjectRequester(requestUrl, newParams(RequestType.ADD_LOGISTICS_INFO, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String requestCoupons(Context context, String userId, int fromSeq, int pageSize, RequestListener listener) {
        // fromSeq and pageSize go only into the URL.
        String url = ApiRequestBuilder.mergeAllCouponAndGiftCard(userId, fromSeq, pageSize);
        String requestUrl = getCacheKey(RequestType.ALL_COUPON, url);
        if (requestUrl != null) {
            getRequestQueue().add(new DataListTask(requestUrl, newParams(RequestType.ALL_COUPON, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String addFavorite(Context context, String userId, String seriesId, RequestListener listener) {
        // Adds a favourite series for a user.
        String url = ApiRequestBuilder.addFavorite(userId, seriesId);
        String requestUrl = getCacheKey(RequestType.ADD_FAVORITE, url);
        if (requestUrl != null) {
            getRequestQueue().add(new JsonObjectRequester(requestUrl, newParams(RequestType.ADD_FAVORITE, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String getFavoriteState(Context context, String userId, String seriesId, RequestListener listener) {
        // getFavoriteCount builds this URL; checkFavorite, requestFavoriteState and
        // refreshFavoriteState have the same body.
        String url = ApiRequestBuilder.getFavoriteCount(userId, seriesId);
        String requestUrl = getCacheKey(RequestType.FAVORITE_COUNT, url);
        if (requestUrl != null) {
            getRequestQueue().add(new JsonObjectRequester(requestUrl, newParams(RequestType.FAVORITE_COUNT, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String checkFavorite(Context context, String userId, String seriesId, RequestListener listener) {
        // Same body as getFavoriteState.
        String url = ApiRequestBuilder.getFavoriteCount(userId, seriesId);
        String requestUrl = getCacheKey(RequestType.FAVORITE_COUNT, url);
        if (requestUrl != null) {
            getRequestQueue().add(new JsonObjectRequester(requestUrl, newParams(RequestType.FAVORITE_COUNT, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String requestFavoriteState(Context context, String userId, String seriesId, RequestListener listener) {
        // Same body as getFavoriteState.
        String url = ApiRequestBuilder.getFavoriteCount(userId, seriesId);
        String requestUrl = getCacheKey(RequestType.FAVORITE_COUNT, url);
        if (requestUrl != null) {
            getRequestQueue().add(new JsonObjectRequester(requestUrl, newParams(RequestType.FAVORITE_COUNT, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String refreshFavoriteState(Context context, String userId, String seriesId, RequestListener listener) {
        // Same body as getFavoriteState.
        String url = ApiRequestBuilder.getFavoriteCount(userId, seriesId);
        String requestUrl = getCacheKey(RequestType.FAVORITE_COUNT, url);
        if (requestUrl != null) {
            getRequestQueue().add(new JsonObjectRequester(requestUrl, newParams(RequestType.FAVORITE_COUNT, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String fetchFavoriteState(Context context, int userId, String seriesId, RequestListener listener) {
        // The int user id becomes text by concatenation, so 7 reaches the builder as "7".
        String url = ApiRequestBuilder.getFavoriteCount("" + userId, seriesId);
        String requestUrl = getCacheKey(RequestType.FAVORITE_COUNT, url);
        if (requestUrl != null) {
            getRequestQueue().add(new JsonObjectRequester(requestUrl, newParams(RequestType.FAVORITE_COUNT, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String getCollectedOrders(Context context, String userId, Integer fromSeq, int pageSize, RequestListener listener) {
        // fromSeq is an Integer, so String.valueOf takes its Object form: 5 becomes "5", and null
        // becomes "null" instead of throwing.
        String url = ApiRequestBuilder.getCollectionList(userId, String.valueOf(fromSeq), pageSize);
        String requestUrl = getCacheKey(RequestType.COLLECTION_LIST, url);
        if (requestUrl != null) {
            getRequestQueue().add(new HasMoreTask(requestUrl, newParams(RequestType.COLLECTION_LIST, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String getGoodsStock(Context context, String seriesId, RequestListener listener) {
        // getGoodsStock, fetchGoodsStock and fetchGoodsBySeries have the same body.
        String url = ApiRequestBuilder.getGoodsBySeriesIdByMobile(seriesId);
        String requestUrl = getCacheKey(RequestType.GOODS_STOCK, url);
        if (requestUrl != null) {
            getRequestQueue().add(new SortedListTask(requestUrl, newParams(RequestType.GOODS_STOCK, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String fetchGoodsStock(Context context, String seriesId, RequestListener listener) {
        // Same body as getGoodsStock.
        String url = ApiRequestBuilder.getGoodsBySeriesIdByMobile(seriesId);
        String requestUrl = getCacheKey(RequestType.GOODS_STOCK, url);
        if (requestUrl != null) {
            getRequestQueue().add(new SortedListTask(requestUrl, newParams(RequestType.GOODS_STOCK, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String fetchGoodsBySeries(Context context, String seriesId, RequestListener listener) {
        // Same body as getGoodsStock.
        String url = ApiRequestBuilder.getGoodsBySeriesIdByMobile(seriesId);
        String requestUrl = getCacheKey(RequestType.GOODS_STOCK, url);
        if (requestUrl != null) {
            getRequestQueue().add(new SortedListTask(requestUrl, newParams(RequestType.GOODS_STOCK, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String getProductDetail(Context context, long spuId, RequestListener listener) {
        // Same URL as getGoodsDetailSpu, keyed as PRODUCT_DETAIL.
        String url = ApiRequestBuilder.getGoodsDetailSpu(spuId);
        String requestUrl = getCacheKey(RequestType.PRODUCT_DETAIL, url);
        if (requestUrl != null) {
            getRequestQueue().add(new ModelListTask(requestUrl, newParams(RequestType.PRODUCT_DETAIL, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String loadProductDetail(Context context, String seriesId, RequestListener listener) {
        // Same URL as getSeriesDescribeById, keyed as PRODUCT_DETAIL.
        String url = ApiRequestBuilder.getSeriesDescribeById(seriesId);
        String requestUrl = getCacheKey(RequestType.PRODUCT_DETAIL, url);
        if (requestUrl != null) {
            getRequestQueue().add(new JsonObjectRequester(requestUrl, newParams(RequestType.PRODUCT_DETAIL, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String joinActivity(Context context, String uid, String tid, RequestListener listener) {
        // Joins an activity; the uid comes before the tid.
        String url = ApiRequestBuilder.joinActive(uid, tid);
        String requestUrl = getCacheKey(RequestType.JOIN_ACTIVE, url);
        if (requestUrl != null) {
            getRequestQueue().add(new ChoiceTask(requestUrl, newParams(RequestType.JOIN_ACTIVE, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String checkPhone(Context context, String phone, int type, RequestListener listener) {
        // A phone number and a type form this URL.
        String url = ApiRequestBuilder.buildCheckPhoneUrl(phone, type);
        String requestUrl = getCacheKey(RequestType.VERIFY_CODE, url);
        if (requestUrl != null) {
            getRequestQueue().add(new JsonObjectRequester(requestUrl, newParams(RequestType.VERIFY_CODE, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String requestGroupBuy(Context context, String productId, RequestListener listener) {
        // Group buying information for a product.
        String url = ApiRequestBuilder.buildGroupBuyUrl(productId);
        String requestUrl = getCacheKey(RequestType.GROUP_BUY, url);
        if (requestUrl != null) {
            getRequestQueue().add(new JsonObjectRequester(requestUrl, newParams(RequestType.GROUP_BUY, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String getRelatedGoods(Context context, String seriesId, RequestListener listener) {
        // Related goods of a series.
        String url = ApiRequestBuilder.buildRelatedGoodsUrl(seriesId);
        String requestUrl = getCacheKey(RequestType.RELATED_GOODS, url);
        if (requestUrl != null) {
            getRequestQueue().add(new CategorySeriesTask(requestUrl, newParams(RequestType.RELATED_GOODS, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String loadProductReviews(Context context, int cmsUserId, String seriesId, int page, int len, RequestListener listener) {
        // Page and len are in the URL and the key, and the page is in the params too.
        String url = ApiRequestBuilder.buildProductReviewsUrl(cmsUserId, seriesId, page, len);
        String requestUrl = addCacheKey(RequestType.COMMENT_LIST, url, page, len);
        if (requestUrl != null) {
            getRequestQueue().add(new CommentsTask(requestUrl, newParams(RequestType.COMMENT_LIST, context, listener, url, page), context));
        }
        return requestUrl;
    }

    public static String loadAttentions(Context context, int categoryId, int brandId, RequestListener listener) {
        // A category id and a brand id form the URL.
        String url = ApiRequestBuilder.getCountryList(categoryId, brandId);
        String requestUrl = getCacheKey(RequestType.COUNTRY_LIST, url);
        if (requestUrl != null) {
            getRequestQueue().add(new ModelTask(requestUrl, newParams(RequestType.COUNTRY_LIST, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    public static String loadAttentionState(Context context, int type, RequestListener listener) {
        // A type alone forms the URL.
        String url = ApiRequestBuilder.buildAttentionStateUrl(type);
        String requestUrl = getCacheKey(RequestType.ATTENTION_STATE, url);
        if (requestUrl != null) {
            getRequestQueue().add(new ModelTask(requestUrl, newParams(RequestType.ATTENTION_STATE, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /** A brand's details (name, logo, follower count) for its home page. */
    public static String getBrandInfo(Context context, String brandId, RequestListener listener) {
        // BrandInfoTask handles this reply.
        String url = ApiRequestBuilder.getBrandInfoById(brandId);
        String requestUrl = getCacheKey(RequestType.BRAND_INFO, url);
        if (requestUrl != null) {
            getRequestQueue().add(new BrandInfoTask(requestUrl, newParams(RequestType.BRAND_INFO, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /** The community account (snsId) that owns a brand. */
    public static String requestBrandData(Context context, String brandId, RequestListener listener) {
        // The brand id alone forms this URL.
        String url = ApiRequestBuilder.brandIdToSnsId(brandId);
        String requestUrl = getCacheKey(RequestType.BRAND_OWNER, url);
        if (requestUrl != null) {
            getRequestQueue().add(new JsonObjectRequester(requestUrl, newParams(RequestType.BRAND_OWNER, context, listener, url, 0), context));
        }
        return requestUrl;
    }

    /** A shop's comments, 10 at a time, after the comment numbered fromSeq. */
    public static String getShopComments(Context context, String shopId, int fromSeq, RequestListener listener) {
        // The page size of 10 is fixed in both the URL and the key, and fromSeq also becomes the
        // params page.
        String url = ApiRequestBuilder.getBrandCommentList(shopId, fromSeq, 10);
        String requestUrl = addCacheKey(RequestType.SHOP_COMMENTS, url, fromSeq, 10);
        if (requestUrl != null) {
            getRequestQueue().add(new CommentPageTask(requestUrl, newParams(RequestType.SHOP_COMMENTS, context, listener, url, fromSeq), context));
        }
        return requestUrl;
    }

    /** One page of the user's gift cards. */
    public static String requestGiftCards(Context context, String userId, int fromSeq, int pageSize, RequestListener listener) {
        // fromSeq and pageSize feed the URL and the key.
        String url = ApiRequestBuilder.buildGiftCardPageUrl(userId, fromSeq, pageSize);
        String requestUrl = addCacheKey(RequestType.GIFT_CARD_PAGE, url, fromSeq, pageSize);
        if (requestUrl != null) {
            getRequestQueue().add(new DataListTask(requestUrl, newParams(RequestType.GIFT_CARD_PAGE, context, listener, url, fromSeq), context));
        }
        return requestUrl;
    }

    /** A brand's goods, 15 a page, with its category tree; the same request as getGoodsSeriesList. */
    public static void getBrandGoods(Context context, int brandId,
            int categoryId, int otherBrandsId, String seriesName,
            int page, String parentId, RequestListener listener) {
        // Fifteen per page, as in getGoodsSeriesList, but keyed as BRAND_GOODS.
        int len = 15;
        String url = ApiRequestBuilder.getGoodsSeriesList(brandId, categoryId, otherBrandsId,
                seriesName, page, parentId);
        String requestUrl = addCacheKey(RequestType.BRAND_GOODS, url, page, len);
        if (requestUrl != null) {
            getRequestQueue().add(new CategorySeriesTask(requestUrl, newParams(RequestType.BRAND_GOODS, context, listener, url, page), context));
        }
    }

    /** A brand's comments, 20 at a time, after the comment numbered fromSeq. */
    public static String loadBrandComments(Context context, String brandId, int fromSeq, RequestListener listener) {
        // A fixed 20 is used in both the URL and the key.
        String url = ApiRequestBuilder.getBrandCommentList(brandId, fromSeq, 20);
        String requestUrl = addCacheKey(RequestType.BRAND_COMMENT_LIST, url, fromSeq, 20);
        if (requestUrl != null) {
            getRequestQueue().add(new CommentPageTask(requestUrl, newParams(RequestType.BRAND_COMMENT_LIST, context, listener, url, fromSeq), context));
        }
        return requestUrl;
    }

    /** One page of the user's vouchers. */
    public static String requestVouchers(Context context, String userId, int fromSeq, int pageSize, RequestListener listener) {
        // fromSeq and pageSize feed the URL and the key.
        String url = ApiRequestBuilder.buildVoucherPageUrl(userId, fromSeq, pageSize);
        String requestUrl = addCacheKey(RequestType.VOUCHER_PAGE, url, fromSeq, pageSize);
        if (requestUrl != null) {
            getRequestQueue().add(new DataListTask(requestUrl, newParams(RequestType.VOUCHER_PAGE, context, listener, url, fromSeq), context));
        }
        return requestUrl;
    }

    /** The members of a JSON object as a map; objects and arrays inside become maps and lists. */
    public static HashMap wrap(JSONObject object) {
        // The recursion through unwrap means nesting depth is bounded only by the stack. Example:
        // {"a":[1,{"b":2}]} becomes {a=[1, {b=2}]}.
        HashMap map = new HashMap();
        Iterator keys = object.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            // opt returns the stored value. JSONObject.NULL is neither an object nor an array, so
            // it stays that sentinel rather than Java null.
            map.put(key, unwrap(object.opt(key)));
        }
        return map;
    }

    /**
     * Object values become maps through wrap, and array values become ArrayLists with their
     * elements unwrapped in index order.
     */
    private static Object unwrap(Object value) {
        if (value instanceof JSONObject) {
            return wrap((JSONObject) value);
        }
        if (value instanceof org.json.JSONArray) {
            org.json.JSONArray array = (org.json.JSONArray) value;
            ArrayList list = new ArrayList();
            for (int i = 0; i < array.length(); i++) {
                list.add(unwrap(array.opt(i)));
            }
            return list;
        }
        return value;
    }

    /** The members of a JSON object as a map of texts. */
    public static HashMap toHashMap(JSONObject object) {
        // Gives the same entries as toMap: every value becomes its optString text.
        HashMap map = new HashMap();
        Iterator keys = object.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            map.put(key, object.optString(key));
        }
        return map;
    }
}
