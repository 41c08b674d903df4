/*
 * Builds request URLs and form bodies for contact, friend and account calls and queues one
 * RequestTask subclass per call on the shared request queue. Each method follows the same order:
 * build the URL, derive a key from a RequestType and the URL through getCacheKey, and only when
 * that key is not null create RequestParams carrying the context, listener and URL, then execute
 * the task. The returned key is null when no task was queued, and results reach the listener later
 * through the task's applyResult and RequestParams.deliver.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.net.HttpParams;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;
import com.quarivo.f2c.ui.utils.PreferenceStore;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ServiceApi extends RequestHelper {

    /**
     * 请求一般服务。
     *
     * @param context
     * @param listener
     * @return
     */
    public static String fetchByIndex(int index, Context context,
                                      RequestListener listener) {
        String requestUrl = ApiRequestBuilder.getMobileVersion(index);
        String key = getCacheKey(RequestType.MOBILE_VERSION, requestUrl);
        // Nothing is queued when getCacheKey returns null, and that null is returned to the caller
        // as the key.
        if (key != null) {
            // The params and the ContactsLookupTask are built with the same key, which the task
            // releases once its request ends.
            RequestParams params = newParams(key, context, listener,
                    requestUrl, 0);
            getRequestQueue().execute(new ContactsLookupTask(key, params, context));
        }
        return key;
    }

    /**
     * 获取连接用户信息
     *
     * @param context
     * @param listener
     * @return
     */
    public static String fetchUserInfo(Context context,
            RequestListener listener) {
        // Prefixing "" turns the value from getCmsUserId into a string for the URL builder.
        String requestUrl = ApiRequestBuilder.getNewFriends("" + getCmsUserId());
        String key = getCacheKey(RequestType.NEW_FRIENDS, requestUrl);
        if (key != null) {
            // Params are built by hand here, so retryCount, timeoutMs and page stay 0 and tag
            // stays null.
            RequestParams params = new RequestParams();
            params.context = context;
            params.callback = listener;
            params.url = requestUrl;
            getRequestQueue().execute(new BrandTask(key, params, context));
        }
        return key;
    }

    /**
     * 记录分页数据接口。
     *
     * @param context
     * @param surfix
     * @param accountId
     * @param pageSize
     * @param listener
     * @return 如果加入request成功，返回一个key，否则返回null.
     */
    public static String fetchPagedList(Context context, String surfix,
            int accountId, int pageSize, RequestListener listener) {
        // surfix, accountId and pageSize all go into the URL from which the key is derived;
        // ReturnDataTask later reads the list from the reply's returndata field.
        String requestArt = ApiRequestBuilder.getFollowersList(surfix, accountId,
                pageSize);
        String key = getCacheKey(RequestType.FOLLOWERS_LIST, requestArt);
        if (key != null) {
            RequestParams params = newParams(RequestType.FOLLOWERS_LIST, context, listener,
                    requestArt, 0);
            getRequestQueue().execute(new ReturnDataTask(key, params, context));
        }
        return key;
    }

    /**
     * 删除用户请求
     *
     * @param context
     * @param friendId
     * @param listener
     * @return
     */
    public static String fetchRelation(Context context, String friendId,
            String toUserId, RequestListener listener) {
        // The current user id, friendId and toUserId all go into the URL that sendAddReq builds.
        String requestUrl = ApiRequestBuilder.sendAddReq("" + getCmsUserId(), friendId,
                toUserId);
        String key = getCacheKey(RequestType.SEND_ADD_REQ, requestUrl);
        if (key != null) {
            RequestParams params = new RequestParams();
            params.context = context;
            params.callback = listener;
            params.url = requestUrl;
            // The URL is also passed as requestUrl, and UnbindTask posts to that value rather than to
            // params.url.
            getRequestQueue().execute(new UnbindTask(key, params, context, requestUrl));
        }
        return key;
    }

    /**
     * 同一个品牌下的好友。
     *
     * @param brandId
     * @param listener
     * @return
     */
    public static String fetchBrandFriends(Context context, String brandId,
            RequestListener listener) {
        // These fields are not posted as a body: rp1.toString() is appended to the query string
        // right after the rmethod parameter.
        HttpParams rp1 = new HttpParams();
        rp1.put("x-uid", String.valueOf(getCmsUserId()));
        rp1.put("brandId", brandId);

        String requestUrl = AppConfig.BASE_URL
                + "/wbportal/izp.rq?rmethod=contact.getMyBrandFriends&" + rp1.toString();
        String key = getCacheKey(RequestType.BRAND_FRIENDS, requestUrl);
        if (key != null) {
            RequestParams params = new RequestParams();
            params.context = context;
            params.callback = listener;
            params.url = requestUrl;
            getRequestQueue().execute(
                    new FriendsTask(key, params, context));
        }
        return key;
    }

    /**
     * 获取通讯录环迅版状态
     *
     * @param contacts
     * @param context
     * @param listener
     * @return
     */
    public static String fetchAccountStatus(String contacts, Context context,
            RequestListener listener) {
        // Here the URL is a fixed base, and the uploaded contacts travel in the body instead.
        String requestUrl = ApiRequestBuilder.getBlogBaseUrl();
        // key1 holds the body built from contacts; ContactsDetailTask posts it under the
        // mobileSNSmobileMQService field.
        String key1 = ApiRequestBuilder.fullUploadContacts(contacts);

        // The key is derived from the fixed base URL only, so the contacts text does not enter it.
        String key = getCacheKey(RequestType.UPLOAD_CONTACTS, requestUrl);
        if (key != null) {
            RequestParams params = newParams(key, context, listener,
                    requestUrl, 0);
            getRequestQueue().execute(
                    new ContactsDetailTask(key, params, context, key1));
        }
        return key;
    }

    /**
     * 获取环迅用户账号相关信息
     *
     * @param phoneId
     * @param context
     * @param listener
     * @return
     */
    public static String fetchStatusById(int phoneId, Context context,
            RequestListener listener) {
        String requestUrl = ApiRequestBuilder.queryContacts(phoneId);

        String key = getCacheKey(RequestType.QUERY_CONTACTS, requestUrl);
        if (key != null) {
            RequestParams params = newParams(key, context, listener,
                    requestUrl, 0);
            getRequestQueue().execute(
                    new AccountInfoTask(key, params, context, key));
        }
        return key;
    }

    /**
     * 获取手机验证码。
     *
     * @param context
     * @param phoneNum
     * @param listener
     * @return
     */
    public static String requestPhoneCode(Context context, String phoneNum,
            RequestListener listener) {
        HttpParams rp1 = new HttpParams();
        rp1.put("x-uid", String.valueOf(getCmsUserId()));
        try {
            rp1.put("phone", URLEncoder.encode(phoneNum, "UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // The find-users URL is built from the current user id and phoneNum.
        String requestUrl = ApiRequestBuilder.findUsers(String.valueOf(getCmsUserId()), phoneNum);
        String key = getCacheKey(RequestType.FIND_USERS, requestUrl);
        if (key != null) {
            RequestParams params = new RequestParams();
            params.context = context;
            params.callback = listener;
            params.url = requestUrl;
            getRequestQueue().execute(
                    new PhoneCodeTask(key, params, context));
        }
        return key;
    }

    /**
     * 获取环讯一个分组中好友的更多详细信息
     *
     * @param phoneGroupId
     * @param context
     * @param listener
     * @return
     */
    public static String fetchDetail(String phoneGroupId, Context context,
            RequestListener listener) {
        // The URL is the fixed root, and the group request travels as the body that
        // getGroupActiveInfo builds from the user id and phoneGroupId.
        String requestUrl = ApiRequestBuilder.getBlogRootUrl();
        String info2 = ApiRequestBuilder.getGroupActiveInfo(String.valueOf(getCmsUserId()), phoneGroupId);
        // As in fetchAccountStatus, the key depends on the fixed URL and not on phoneGroupId.
        String key = getCacheKey(RequestType.GROUP_ACTIVE_INFO, requestUrl);
        if (key != null) {
            RequestParams params = newParams(key, context, listener,
                    requestUrl, 0);
            getRequestQueue().execute(new ContactsDetailRetryTask(key, params,
                    context, info2));
        }
        return key;
    }

    /**
     * 拒绝用户请求
     *
     * @param context
     * @param friendId
     * @param listener
     * @return
     */
    public static String fetchUserStatus(Context context, String friendId,
            RequestListener listener) {
        // refuseAddReq puts the current user id and friendId into the URL, which SignInfoTask
        // sends as a GET.
        String requestUrl = ApiRequestBuilder.refuseAddReq("" + getCmsUserId(),
                friendId);
        String key = getCacheKey(RequestType.REFUSE_ADD_REQ, requestUrl);
        if (key != null) {
            RequestParams params = new RequestParams();
            params.context = context;
            params.callback = listener;
            params.url = requestUrl;
            getRequestQueue().execute(new SignInfoTask(key, params, context));
        }
        return key;
    }

    /**
     * 请求提醒好友 并通过请求
     *
     * @param context
     * @param nfId
     * @param listener
     * @return
     */
    public static String fetchNotificationById(Context context, String nfId,
            RequestListener listener) {
        HttpParams rp1 = new HttpParams();
        rp1.put("x-uid", String.valueOf(getCmsUserId()));
        rp1.put("nfId", nfId);
        // The accept URL carries the current user id and nfId, and NotificationTask sends it with
        // GET.
        String requestUrl = ApiRequestBuilder.acceptAddReq("" + getCmsUserId(), nfId);
        String key = getCacheKey(RequestType.ACCEPT_ADD_REQ, requestUrl);
        if (key != null) {
            RequestParams params = new RequestParams();
            params.context = context;
            params.callback = listener;
            params.url = requestUrl;
            getRequestQueue().execute(
                    new NotificationTask(key, params, context));
        }
        return key;
    }

    /**
     * 删除好友。
     *
     * @param context
     * @param mainId
     * @param listener
     * @return
     */
    public static String fetchFriendById(Context context, String mainId,
            RequestListener listener) {
        HttpParams rp1 = new HttpParams();
        rp1.put("x-uid", String.valueOf(getCmsUserId()));
        rp1.put("fid", mainId);
        // removeFriend builds the URL from the user id and mainId, and FriendTask issues it as a
        // GET.
        String requestUrl = ApiRequestBuilder.removeFriend(String.valueOf(getCmsUserId()),
                mainId);
        String key = getCacheKey(RequestType.REMOVE_FRIEND, requestUrl);
        if (key != null) {
            RequestParams params = new RequestParams();
            params.context = context;
            params.callback = listener;
            params.url = requestUrl;
            getRequestQueue().execute(new FriendTask(key, params, context));
        }
        return key;
    }

    /**
     * 获取通讯录相关信息
     *
     * @param context
     * @param content
     * @param listener
     * @return
     */
    public static String fetchContactsStatus(Context context, String content,
            RequestListener listener) {
        // BASE_URL is joined directly to the path, with no separator added here.
        String requestUrl = AppConfig.BASE_URL + "getMyContactsStatus.do";
        // The key is derived before the body exists and only from the fixed URL, so different
        // content passes the same key arguments.
        String key = getCacheKey(RequestType.CONTACTS_STATUS, requestUrl);
        if (key != null) {
            // The posted fields are the contacts text, the version read from
            // PreferenceStore.getContractsFlag, and the user id.
            HttpParams rp = new HttpParams();
            rp.put("contacts", content);
            rp.put("version", "" + PreferenceStore.getContractsFlag());
            rp.put("x-uid", String.valueOf(getCmsUserId()));
            RequestParams params = new RequestParams();
            params.context = context;
            params.callback = listener;
            params.url = requestUrl;
            // Stored under "rp" because ContactsStatusTask reads that entry and posts it to
            // params.url; renaming either side breaks the post.
            params.setParam("rp", rp);
            getRequestQueue().execute(
                    new ContactsStatusTask(key, params, context));
        }
        return key;
    }
}
