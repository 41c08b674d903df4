/*
 * Builds the request URLs the app sends to its backend services. Almost every public method fills
 * a small JSON envelope (a methodName plus a data object) with String.format or concatenation. It
 * then passes that text to buildSignedUrl with a service prefix, usually an AppConfig base URL,
 * often AppConfig.mqBaseUrl followed by a service name and '='. Arguments are spliced in as text
 * with no escaping, so callers decide whether each value is quoted, bare, an array or object body.
 * Many builders return null instead of a URL when a required id is null or empty, so callers must
 * check the result. A second group of helpers edits image and page URLs. appendSizeSuffix and
 * replaceSizeSuffix add or swap a -width-height marker, getThumbUrl reads the static sizes that
 * loadThumbSizes must load first, and resolveUrl joins relative paths onto a base. buildPayUrl and
 * buildImServerUrl build plain query strings instead, and the first signs its parameters according
 * to AppConfig.envType.
 */
package com.quarivo.f2c.ui.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.Attribute;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

/**
 * API请求的接口参数
 */
@SuppressLint("DefaultLocale")
public class ApiRequestBuilder {

    /**
     * Percent-encodes the word before placing it inside a double-quoted JSON string, so quotes,
     * spaces and backslashes become %22, + and %5C and cannot end the string early; "a b" is sent
     * as "a+b". A null word skips everything and the method returns null.
     */
    public static String queryIntervene(String word) {
        String url = null;
        if (word != null) {
            // The one-argument URLEncoder.encode uses the platform default charset; it is reached
            // only after the null check, because encode throws NullPointerException on null.
            String newWord = URLEncoder.encode(word);
            String json = String.format(Locale.getDefault(), "{\"methodName\":\"queryIntervene\",\"data\":{\"word\":\"%s\"}}",
                    newWord);
            // AppConfig.mqBaseUrl plus a service name and '=' is the prefix shape most builders in
            // this class share; only the service name changes between them, and the JSON becomes
            // the value after the '='.
            url = buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSuserMQService="), json);
        }
        return url;
    }


    /**
     * Single funnel for signed request URLs: every JSON builder passes its prefix and request text
     * here, and the result of StringUtils.prefixBase64 is returned unchanged, so any change here
     * alters every request URL the class produces.
     */
    public static String buildSignedUrl(String prefix,String json){
        return    StringUtils.prefixBase64(prefix,json);
    }
    /**
     * <method name="getMyIndexNum" desc="实时更新我的达人主页数据" param="uid"></method>
     *
     * @param uid
     * @return
     */
    public static String getMyIndexNum(String uid, String f2cId) {
        // TextUtils.isEmpty treats null and "" alike, so either id missing yields null. Both ids
        // go in unquoted and must already be numeric text: uid "42" and f2cId "7" give
        // {'methodName':'getMyIndexNum','data':{'x-uid':42,'f2cId':7}}.
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(f2cId)) {
            String json = String.format(Locale.getDefault(), "{'methodName':'getMyIndexNum','data':{'x-uid':%s,'f2cId':%s}}", uid, f2cId);
            return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNScircleServiceV1.0="), json);
        }
        return null;
    }

    /**
     * <method name="getUserReply" desc="获取用户关于达人秀主题和圈子主题的回复" param=""></method>
     *
     * @return
     */
    public static String getUserReply(String uid) {
        // There is no guard here. A null uid is rendered by String.format as the bare word null,
        // giving 'x-uid':null, and a URL is still returned. The methodName sent is getUserReplyDe,
        // not the Java method name.
        String json = String.format(Locale.getDefault(), "{'methodName':'getUserReplyDe','data':{'x-uid':%s}}", uid);
        return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNScircleServiceV1.0="), json);
    }

    /**
     * <method name="delMyTicket" desc="删除我的联票" param=""></method>
     *
     * @return
     */
    public static String delMyTicket(String uid, String ticketIds) {
        // Only uid is checked; ticketIds sits between quotes and travels as one string under
        // aIdArrStr, so a list of ids must be joined by the caller into a single value such as
        // 3,5,9.
        if (!TextUtils.isEmpty(uid)) {
            String json = String.format(Locale.getDefault(), "{'methodName':'delMyTicketAc','data':{'x-uid':%s,'aIdArrStr':'%s'}}", uid, ticketIds);
            return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSactiviyMQService="), json);
        }
        return null;
    }

    /**
     * 品牌ID转化成商品的ID
     *
     * @param brandId
     * @return
     */
    public static String brandIdToSnsId(String brandId) {
        // No guard; brandId is unquoted, so it must be numeric text, and a null brandId becomes
        // the bare word null in the JSON. The server method is brandId2snsId.
        String json = String.format(Locale.getDefault(), "{'methodName':'brandId2snsId','data':{'brandId':%s}}", brandId);
        return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSuserMQService="), json);
    }

    /**
     * <method name="joinActive" desc="点击“我参与”" param=""></method>
     *
     * @return
     */
    public static String joinActive(String uid, String tid) {
        // Returns null unless both uid and tid are non-empty; both are placed bare under x-uid and
        // tid on the activity service.
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(tid)) {
            String json = String.format(Locale.getDefault(), "{'methodName':'joinActive','data':{'x-uid':%s,'tid':%s}}", uid, tid);
            return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSactiviyMQService="), json);
        }
        return null;
    }

    /**
     * <method name="getAndroidMsg" desc="获取安卓手机消息列表" param="uid"></method>
     *
     * @param uid
     * @return
     */
    public static String getAndroidMsg(String uid) {
        // Unlike the x-uid builders, this one sends the key 'uid' with a quoted value, and it only
        // rejects null, so an empty uid still produces a request with 'uid':''.
        String url = null;
        if (uid != null) {
            String json = String.format(Locale.getDefault(), "{'methodName':'getAndroidMsg','data':{'uid':'%s'}}", uid);
            url = buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSmsgPushService="), json);
        }
        return url;
    }

    /**
     * 添加点赞
     *
     * @param tid
     * @param uid
     * @return
     */
    public static String addPraise(String uid, String tid) {
        // The JSON lists tid before x-uid, the reverse of the parameter order. The format
        // arguments follow the template order, so swapping them would send each id under the other
        // key.
        if (!TextUtils.isEmpty(tid) && !TextUtils.isEmpty(uid)) {
            String json = String.format(Locale.getDefault(), "{'methodName':'addPraise','data':{'tid':%s,'x-uid':%s}}", tid, uid);
            return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNScircleServiceV1.0="), json);
        }
        return null;
    }

    /**
     * <method name="getIndexSecond" desc="获取首页第二模块数据" param="id"></method>
     *
     * @param id
     * @return
     */
    public static String getIndexSecond(String id) {
        // An empty or null id returns null. In the template the key id is written without quotes
        // while methodName and data are single-quoted, and the value is bare.
        if (!TextUtils.isEmpty(id)) {
            String json = String.format(Locale.getDefault(), "{'methodName':'getIndexSecond','data':{id:%s}}", id);
            return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSactiviyMQService="), json);
        }
        return null;
    }

    /**
     * <method name="getActiveInfo" desc="获取活动注意事项" param="uid,cid"></method>
     *
     * @return
     */
    public static String getActiveInfo(String uid, String cid) {
        // No guard; either id being null prints as the bare word null. The server method name is
        // active_info, which differs from the Java name.
        String json = String.format(Locale.getDefault(), "{'methodName':'active_info','data':{'x-uid':%s,'cid':%s}}", uid, cid);
        return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNScircleServiceV1.0="), json);

    }


    /**
     * <method name="machineLogoutToken" desc="使登录失效" param="uid"></method>
     *
     * @return
     */
    public static String machineLogoutToken(String uid) {
        // token, source and version are fixed empty strings in the template; only uid varies, and
        // it is quoted, so "42" is sent as '42'.
        String json = String.format(Locale.getDefault(), "{'methodName':'machineLogoutToken','data':{'token':'','source':'','version':''," +
                "'uid':'%s'}}", uid);
        return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSloginMQService="), json);
    }

    /**
     * <method name="readMsg" desc="设置消息已读" param="msgId"></method>
     *
     * @param uid
     * @return
     */
    public static String readMsg(String uid, String msgId) {
        String url = null;
        // Both values must be non-null, though empty strings pass. uid is quoted but msgId is
        // bare, so msgId must be numeric text.
        if (uid != null && msgId != null) {
            String json = String.format(Locale.getDefault(), "{'methodName':'readMsg','data':{'uid':'%s','msgId':%s}}", uid, msgId);
            url = buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSmsgPushService="), json);
        }
        return url;
    }

    /**
     * <method name="getStatCount" desc="获取品牌统计数" param="tid"></method>
     *
     * @param tid
     * @return
     */
    public static String getStatCount(String tid) {
        // An empty or null tid returns null; otherwise tid goes bare to the user service.
        if (!TextUtils.isEmpty(tid)) {
            String json = String.format(Locale.getDefault(), "{'methodName':'getStatCount','data':{'tid':%s}}", tid);
            return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSuserMQService="), json);
        }
        return null;
    }

    /**
     * addGroupAttention : 关注个人的同城
     *
     * @param uid
     * @return
     */
    public static String addGroupAttention(String uid, String gid) {
        // Only uid is checked for null; a null gid still formats as the bare word null and a URL
        // is returned.
        if (uid != null) {
            String json = String.format(Locale.getDefault(), "{'methodName':'addGroupAttention','data':{'x-uid':%s,'gid':%s}}", uid, gid);
            return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSgroupServiceV1.0="), json);
        }
        return null;
    }


    /**
     * <method name="getUserInfoLevel" desc="非下线用户获取用户等级"></method>
     *
     * @return
     */
    public static String getUserInfoLevel(String uid) {
        if (!TextUtils.isEmpty(uid)) {
            // Double-quoted JSON like queryIntervene, but uid is unquoted, so "15" is sent as
            // "uid":15.
            String json = String.format(Locale.getDefault(), "{\"methodName\":\"getUserInfoLevel\",\"data\":{\"uid\":%s}}", uid);
            return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSuserMQService="), json);
        }
        return null;
    }

    /**
     * <method name="delGroupAttention" desc="取消关注个人的同城" param="uid,gid"></method>
     *
     * @param uid
     * @return
     */
    public static String delGroupAttention(String uid, String gid) {
        // Mirror of addGroupAttention with the same null-uid rule and the same bare x-uid and gid
        // keys; only the methodName differs.
        if (uid != null) {
            String json = String.format(Locale.getDefault(), "{'methodName':'delGroupAttention','data':{'x-uid':%s,'gid':%s}}", uid, gid);
            return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSgroupServiceV1.0="), json);
        }
        return null;
    }

    /**
     * Passes an empty prefix, so no base URL comes from this class; the returned string is
     * whatever prefixBase64 makes of "" and the body. uidJson is wrapped in single quotes as the
     * data value, so it travels as a string, not as a nested object.
     */
    public static String fullUploadContacts(String uidJson) {
        return buildSignedUrl("", String.format(Locale.getDefault(), "{'methodName':'fullUploadContacts','data':'%s'}", uidJson));
    }

    /**
     * <method name="getGroupUserPunish" desc="获取个人禁言时间,结束时间、标致" param="uid,gid"></method>
     *
     * @param uid
     * @return
     */
    public static String getGroupUserPunish(String uid, String gid) {
        String url = null;
        // Skips the request for a null or empty uid and for the exact text "-1"; the match is on
        // the whole string, so " -1" or "-01" still build a URL.
        if (!TextUtils.isEmpty(uid) && !uid.equals("-1")) {
            String json = String.format(Locale.getDefault(), "{'methodName':'getGroupUserPunish','data':{'x-uid':%s,'gid':%s}}", uid, gid);
            url = buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSgroupServiceV1.0="), json);
        }
        return url;
    }


    /**
     * Same empty-prefix shape as fullUploadContacts; only the methodName differs, and uidJson is
     * again quoted as a single string.
     */
    public static String incrementalUpdateContacts(String uidJson) {
        return buildSignedUrl("", String.format(Locale.getDefault(), "{'methodName':'incrementalUpdateContacts','data':'%s'}", uidJson));
    }


    /**
     * <method name="group_active_info" desc="获取同城活动规则和玩法" param="cid,uid"></method>
     *
     * @param uid
     * @return
     */
    public static String getGroupActiveInfo(String uid, String cid) {
        // Only uid is checked; cid may be null and would print as null. The server method is
        // group_active_info.
        if (uid != null) {
            String json = String.format(Locale.getDefault(), "{'methodName':'group_active_info','data':{'x-uid':%s,'cid':%s}}", uid, cid);
            return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSgroupServiceV1.0="), json);
        }
        return null;
    }

    /**
     * 获取 getthrreg.html 页面地址，参数不参与拼接
     *
     * @return
     */
    public static String getGetThrRegUrl(String unused) {
        // Plain concatenation with no signing, unlike the JSON builders; the result depends only
        // on AppConfig.htmlBaseUrl, so the same string comes back for every argument.
        return AppConfig.htmlBaseUrl + "getthrreg.html";
    }


    /**
     * <method name="bindCouponCode" desc="绑定优惠券码" param="问券码"></method>
     *
     * @return
     */

    public static String bindCouponCode(String uid, String wenan) {
        String json = null;
        String url = null;
        // Long.parseLong runs only after the emptiness check, so a non-numeric uid such as "abc"
        // throws NumberFormatException instead of returning null; "0042" is normalised to 42 in
        // the JSON.
        if (!TextUtils.isEmpty(uid)) {
            json = String.format(Locale.getDefault(),
                    "{\"methodName\":\"bindCouponCode\",\"data\":{\"user_id\":%s,\"code\":\"%s\"}}",
                    Long.parseLong(uid), wenan);
            // The prefix is AppConfig.userServiceUrl used as-is, with no service name appended;
            // wenan is quoted under the key code.
            url = buildSignedUrl(AppConfig.userServiceUrl, json);
        }

        return url;
    }


    /**
     * keyword is quoted but not encoded, unlike queryIntervene, so its characters reach the JSON
     * as typed; a null keyword prints as 'null'.
     */
    public static String search(String keyword) {
        String json = String.format(Locale.getDefault(), "{'methodName':'search','data':{'keyword':'%s'}}", keyword);
        return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSsearchMQService="), json);
    }

    /**
     * Both values are quoted and the prefix is AppConfig.validateServiceUrl on its own; there is
     * no null guard.
     */
    public static String isValidateClient(String uid, String tgt) {
        String json = String.format(Locale.getDefault(), "{'methodName':'isValidateClient','data':{'uid':'%s','tgt':'%s'}}", uid, tgt);
        return buildSignedUrl(AppConfig.validateServiceUrl, json);
    }


    /**
     * With no format arguments String.format just returns the template, so an empty data object is
     * always sent to the freight service.
     */
    public static String getAllExpressCompany() {
        String json = String.format(Locale.getDefault(), "{'methodName':'getAllExpressCompany','data':{}}");
        return buildSignedUrl(AppConfig.mqBaseUrl.concat("freightV2="), json);
    }

    /**
     * 支付参数的url
     *
     * @return
     */
    public static String buildPayUrl(double amount, String clientIp, String description, String orderId) {
        // Value joined as internal_key when computing client_sign below; it is hashed with the
        // parameters and never appears in the returned URL.
        String sign = "YOUR_INTERNAL_KEY";


        // Initialised to the empty string and overwritten immediately by the template below.
        String request = "";

        // Four %s slots are filled in order: amount, client_ip, description and order_id. The
        // other parameters are fixed text, and keys are in alphabetical order. The signature
        // covers this exact string, so reordering or adding a parameter changes client_sign.
        request = "amount=%s" +
                "&bank_code=1" +
                "&bank_type=3" +
                "&client_ip=%s" +
                "&currency_type=CNY" +
                "&description=%s" +
                "&internal_partner_id=" + "YOUR_PARTNER_ID" +
                "&order_id=%s" +
                "&pay_way=alipay" +
                "&product_url=" + "http://www.shop.example" +
                "&return_url=" + "http://www.shop.example";


        // String.valueOf(double) decides the amount text: 12.5 gives "12.5" and 10 gives "10.0",
        // and values of ten million or more switch to E notation such as "1.0E7". clientIp and
        // description are inserted without URL encoding. With amount 12.5 and order "A1", the
        // string begins amount=12.5 and contains order_id=A1.
        String payUrl = String.format(Locale.getDefault(), request, String.valueOf(amount), clientIp, description, orderId);

        // 签名只对参数串计算；1、2：测试支付服务器，3：线上支付服务器，其他值只返回参数串
        if (AppConfig.envType == 1) {
            // The right-hand side still reads the unsigned parameter string, so client_sign is the
            // lowercase StringUtils.md5Of of the parameters followed by "&internal_key=" and sign.
            // The final URL is the host, the request path, '?', the parameters, then client_sign
            // last.
            payUrl = AppConfig.PAY_TEST_SERVER + "/wealthcenter/paysdkrequest?" + payUrl
                    + "&client_sign=" + StringUtils.md5Of(payUrl + "&internal_key=" + sign).toLowerCase();
        } else if (AppConfig.envType == 2) {
            // Identical to the envType 1 branch, so envType 1 and 2 build the same test-server
            // URL.
            payUrl = AppConfig.PAY_TEST_SERVER + "/wealthcenter/paysdkrequest?" + payUrl
                    + "&client_sign=" + StringUtils.md5Of(payUrl + "&internal_key=" + sign).toLowerCase();
        } else if (AppConfig.envType == 3) {
            // Same layout against PAY_SERVER. All three branches repeat the signing formula, so a
            // change to it must be made in each of them.
            payUrl = AppConfig.PAY_SERVER + "/wealthcenter/paysdkrequest?" + payUrl
                    + "&client_sign=" + StringUtils.md5Of(payUrl + "&internal_key=" + sign).toLowerCase();
        }

        // For any envType other than 1, 2 or 3 this is still the bare parameter string, with no
        // host and no client_sign.
        return payUrl;
    }

    /**
     * The int goes through a string round trip to reach %d as a long; the digits are unchanged, so
     * uid 42 gives 'id':42 sent to userServiceUrl.
     */
    public static String getUserInfoById(int uid) {
        String json = String.format(Locale.getDefault(), "{'methodName':'getUserInfoById','data':{'id':%d}}", Long.parseLong("" + uid));
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    /**
     * Both ints are formatted through %s, so they print with Integer.toString: category 3 and
     * brand 0 give 'category_id':3,'brand_id':0.
     */
    public static String getCountryList(int categoryId, int brandId) {
        String json = String.format(Locale.getDefault(), "{'methodName':'getCountryList','data':{'category_id':%s,'brand_id':%s}}",
                categoryId, brandId);
        return buildSignedUrl(AppConfig.goodsServiceUrl, json);
    }

    /**
     * <method name="getHomeCard" desc="获取首页下面模块显示列表新接口" param="uid,seq,pageSize,page,cDate,type"></method>
     *
     * @param uid
     * @param seq
     * @param pageSize
     * @param page
     * @param cDate
     * @return
     */
    public static String getHomeCard(int uid, int seq, int pageSize, int page, long cDate, int type) {
        // All six data keys are unquoted identifiers, and every value is bare; the long cDate
        // prints in full through %s, so a millisecond timestamp keeps all its digits.
        String json = String.format(Locale.getDefault(), "{'methodName':'getHomeCard','data':{uid:%s,seq:%s,pageSize:%s,page:%s,cDate:%s,type:%s}}", uid, seq, pageSize, page, cDate, type);
        return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSactiviyMQService="), json);
    }

    /**
     * <method name="getGoodsSeriesList" desc="获取热销或者新品商品" param="brandId,countryId,categoryId,searchKey,beginPos,order"></method>
     *
     * @return
     */
    public static String getGoodsSeriesList(int brandId, int countryId, int categoryId, String searchKey, int beginPos, String order) {
        // The three ids are quoted strings even though they are passed as ints, while beginPos is
        // a bare %d. length is fixed at 15 in the template, so callers cannot choose a page size
        // here. isInland and trade are also fixed values.
        String json = String.format(Locale.getDefault(), "{'methodName':'getGoodsSeriesList','data':{'brand_id':'%s','country_id':'%s','category_id':'%s','searchKey':'%s','beginPos':%d,'length':15," +
                        "'order':'%s','isInland':0,'trade':1}}"
                , brandId, countryId, categoryId, searchKey, beginPos, order
        );
        return buildSignedUrl(AppConfig.goodsServiceUrl, json);
    }

    public static String searchGoods(int from, int size, String key, String order_field, int order_type, String filter) {
        // Literal list of result fields. The else template writes the same list inline rather than
        // formatting this variable in, so editing one does not change the other.
        String returnFilter = "\"return_filter\":[\"name\",\"comment_num\",\"sub_image\",\"max_price\",\"min_price\",\"goods_series_id\",\"promotion_info\",\"brand_name\",\"brand_id\",\"mobile_price\"]";
        String json;
        if (TextUtils.isEmpty(returnFilter))
            json = String.format(Locale.getDefault(), "{\"methodName\":\"search\",\"data\":{\"from\":%s,\"size\":%s,\"charset\":\"utf-8\",\"query\":\"%s\",\"language\":\"zh\",\"source\":\"android\",\"currency\":\"CNY\",\"order_field\":\"%s\",\"order_type\":%s}}"
                    , from, size, key, order_field, order_type);
        else {
            // filter is wrapped in braces, so it must be the inner pairs of a JSON object:
            // "brand_id":"5" gives "filter":{"brand_id":"5"}. key and order_field are quoted,
            // while from, size and order_type are bare numbers.
            json = String.format(Locale.getDefault(), "{\"methodName\":\"search\",\"data\":{\"from\":%s,\"size\":%s,\"charset\":\"utf-8\",\"query\":\"%s\",\"language\":\"zh\",\"source\":\"android\",\"currency\":\"CNY\",\"order_field\":\"%s\",\"order_type\":%s,\"filter\":{%s},\"return_filter\":[\"name\",\"comment_num\",\"sub_image\",\"max_price\",\"min_price\",\"goods_series_id\",\"promotion_info\",\"brand_name\",\"brand_id\",\"mobile_price\"]}}"
                    , from, size, key, order_field, order_type, filter);
        }
        // Sent to AppConfig.searchServiceUrl with the double-quoted JSON; the methodName is
        // search, the same name the social search builder uses on another service.
        return buildSignedUrl(AppConfig.searchServiceUrl, json);
    }

    /**
     * <method name="deleteUserAddressById" desc="删除收货地址" param="id" user_id></method>
     *
     * @return
     */
    public static String deleteUserAddressById(int id, long user_id) {
        // id goes through %s and user_id through %d; both print as plain digits, so 8 and 42 give
        // 'id':8,'user_id':42.
        String json = String.format(Locale.getDefault(), "{'methodName':'deleteUserAddressById','data':{'id':%s,'user_id':%d}}", id, user_id);
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    /**
     * <method name="getNewMsgNumV2" desc="检查未读消息"></method>
     *
     * @return
     */
    public static String getNewMsgNumV2(int uid, long oDate, int type) {
        // Same bare-key layout as getNewMsgNum; only the methodName differs, and oDate, a long,
        // prints in full.
        String json = String.format(Locale.getDefault(), "{'methodName':'getNewMsgNumV2','data':{uid:%s,oDate:%s,type:%s}}", uid, oDate, type);
        return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSactiviyMQService="), json);
    }

    /**
     * <method name="addUserHeadImage" desc="添加用户头像"></method>
     */
    public static String addUserHeadImage(int user_id, String img) {
        // img is placed between single quotes as given, with no encoding; user_id is bare. No
        // guard, so a null img prints as 'null'.
        String json = String.format(Locale.getDefault(), "{'methodName':'addUserHeadImage','data':{'user_id':%s,'img':'%s'}}", user_id, img);
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    /**
     * <method name="getForwardGoodUsers" desc="本前转发该达人秀的用户列表" param="uid,gid"></method>
     *
     * @return
     */
    public static String getForwardGoodUsers(int uid, String bid, int from_seq, int page_size) {
        String url = null;
        String json;
        // Only bid is checked; it is sent under the key gid, and the int uid cannot be null.
        // from_seq and page_size are %d values.
        if (!TextUtils.isEmpty(bid)) {
            json = String.format(Locale.getDefault(), "{'methodName':'getForwardGoodUsers','data':{'gid':%s,'uid':%s,'from_seq':%d,'page_size':%d}}",
                    bid, uid, from_seq, page_size);
            url = buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNScircleServiceV1.0="), json);
        }
        return url;
    }

    /**
     * <method name="addSaleAfterInfo" desc="提交售后申请单"></method>
     */
    public static String addSaleAfterInfo(int orderId, String goodsId, long userId, int afterSaleType, int quantity, int reason, String comment, String picutures) {
        String json;
        // orderId uses %d and the other numbers use %s. goodsId is a String placed bare, so it
        // must be numeric text. comment and picutures are double-quoted and inserted without
        // escaping.
        json = String.format(Locale.getDefault(), "{\"methodName\":\"addSaleAfterInfo\",\"data\":{\"orderId\":%d,\"goodsId\":%s,\"userId\":%s," +
                        "\"afterSaleType\":%s,\"quantity\":%s,\"reason\":%s,\"comment\":\"%s\",\"picutures\":\"%s\"}}",
                orderId, goodsId, userId, afterSaleType, quantity, reason, comment, picutures);
        return buildSignedUrl(AppConfig.afterSaleServiceUrl, json);

    }

    /**
     * <method name="getGoodsDetailSpu" desc="获取售后申请，产品购后信息"></method>
     */
    public static String getGoodsDetailSpu(long goodsId) {
        // effect_range is fixed at 3, and the long goodsId is sent as series_id; the server method
        // is getGoodsDetailSpu_new.
        String json = String.format(Locale.getDefault(), "{'methodName':'getGoodsDetailSpu_new','data':{'series_id':%d,'effect_range':3}}", goodsId);
        return buildSignedUrl(AppConfig.productServiceUrl, json);
    }

    /**
     * <method name="getSaleAfterInfoList" desc="售后列表"></method>
     * 请求中的type固定为0
     */
    public static String getSaleAfterInfoList(long userId, int type) {
        String json = null;
        String url = null;
        // userId must be positive; zero or a negative value returns null without building any
        // JSON.
        if (userId > 0) {
            json = String.format(Locale.getDefault(), "{\"methodName\":\"getSaleAfterInfoList\",\"data\":{\"user_id\":%d,\"type\":%s}}",
                    userId, 0);
            url = buildSignedUrl(AppConfig.afterSaleServiceUrl, json);
        }
        return url;
    }

    /**
     * <method name="addCart" desc="get请求"></method>
     */
    public static String addCart(long goodsId, int number, long userId) {
        // goods_id and user_id use %d inside quotes, so 101 is sent as '101'; number also goes in
        // quoted through %s.
        String json = String.format(Locale.getDefault(), "{'methodName':'addCart','data':{'goods_id':'%d','number':'%s','user_id':" +
                "'%d'}}", goodsId, number, userId);
        return buildSignedUrl(AppConfig.cartServiceUrl, json);
    }

    public static String getUserAddressInfoById(long user_id, long id) {
        // The methodName text sent here differs in spelling from the Java method name; both ids
        // are %d longs.
        String json = String.format(Locale.getDefault(), "{'methodName':'getUserAddresssInfoById','data':{'user_id':%d,'id':%d}}", user_id, id);
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    public static String setGoodsNum(long userId, String json) {
        // The parameter named json is array or object text placed raw as goodsArr, while the local
        // named url actually holds the request JSON; the prefix uses the mobileSNSiF2CMQService
        // service.
        String url = String.format(Locale.getDefault(), "{'methodName':'setGoodsNum','data':{'user_id':%d,'goodsArr':%s}}", userId, json);
        return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSiF2CMQService="), url);
    }

    /**
     * <method name="getInteractionMessage" desc="互动消息列表"></method>
     */
    public static String getInteractionMessage(Context context, String uid, int page, int page_size) {
        // uid is quoted, while page and page_size are bare %d numbers sent to messageServiceUrl.
        String json = String.format(Locale.getDefault(), "{'methodName':'getInteractionMessage','data':{'uid':'%s','page':%d,'page_size':%d}}", uid, page, page_size);
        return buildSignedUrl(AppConfig.messageServiceUrl, json);
    }

    /**
     * <method name="share" desc="分享后上报"></method>
     */
    public static String topicShare(Context context, String topicId, String uid) {
        // Both ids are unquoted and posted to shareServiceUrl; the methodName is topicShare.
        String json = String.format(Locale.getDefault(), "{'methodName':'topicShare','data':{'tid':%s,'uid':%s}}", topicId, uid);
        return buildSignedUrl(AppConfig.shareServiceUrl, json);
    }

    /**
     * <method name="modifyUser" desc="修改用户信息"></method>
     */
    public static String modifyUser(Attribute userInfo) {

        // nickname is wrapped in double quotes, other strings in single quotes. sex, province_id,
        // city_id, photo and id are bare, so each must already be valid JSON text such as a
        // number. A null userInfo throws NullPointerException while the arguments are read.
        String json = String.format(Locale.getDefault(), "{'methodName':'modifyUser','data':{'nickname':\"%s\",'mobile':'%s','sex':" +
                        "%s,'birthday':'%s','email':'%s','province_id':%s,'city_id':%s,'photo':%s,'id':%s}}",
                userInfo.nickname, userInfo.mobile, userInfo.sex, userInfo.birthday, userInfo.email, userInfo.provinceId,
                userInfo.cityId, userInfo.photo, userInfo.id);
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    public static String getOrderDetailByBatchNum(Long user_id, String orderId) {

        String json = null;
        String url = null;
        if (!TextUtils.isEmpty(orderId)) {
            // user_id is a boxed Long formatted with %d inside quotes, so a null user_id prints as
            // "null" instead of throwing. Only an empty orderId makes the method return null.
            json = String.format(Locale.getDefault(), "{\"methodName\":\"getOrderDetailByOrderBatchNum\",\"data\":{\"user_id\":\"%d\", \"order_batch_num\":\"%s\",\"effect_range\":3}}", user_id, orderId);
            url = buildSignedUrl(AppConfig.orderServiceUrl, json);
        }
        return url;
    }

    public static String getAssetHtmlUrl(String htmlName) {
        return "file:///android_asset/html/".concat(htmlName);
    }


    /**
     * <method name="getPayRecordId" desc="获取支付记录id，金额以分为单位" param="order_batch_num,money"></method>
     *
     * @param orderBatchNum
     * @param total
     * @return
     */
    public static String getPayRecordId(String orderBatchNum, double total) {
        String json = null;
        String url = null;
        if (orderBatchNum != null) {
            // total is multiplied by 100 before formatting, so 12.5 becomes 1250.0.
            // DecimalUtils.formatMoney then produces the text placed unquoted as money, and
            // order_batch_num is quoted.
            json = String.format(Locale.getDefault(), "{'methodName':'getPayRecordId','data':{'order_batch_num':'%s','money':%s}}",
                    orderBatchNum, DecimalUtils.formatMoney(total * 100));
            url = buildSignedUrl(AppConfig.orderServiceUrl, json);
        }
        return url;
    }

    /**
     * <method name="checkDeviceLogin" desc="下线用户是否在两台设备上登陆" param="deviceId,optType"></method>
     */
    public static String checkDeviceLogin(String deviceId, int optType) {
        // optType is turned into a string first, so 2 is sent quoted as '2'; deviceId is also
        // quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'checkDeviceLogin','data':{'deviceId':'%s','optType':'%s'}}", deviceId, String.valueOf(optType));
        return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSuserMQService="), json);
    }

    /**
     * 添加图片后缀大小相关的信息，如：url -200-300
     *
     * @param url
     * @param width
     * @param height
     * @return
     */
    public static String appendSizeSuffix(String url, int width, int height) {
        // Start index for the dot search in the else branch. It stays 0 when the url has no slash,
        // and the pos++ below then makes the search begin at index 1.
        int pos = 0;
        if (url != null) {
            // Lowercasing lets .JPG and .Png match the extension checks, while the rebuilt string
            // keeps the original case of url.
            String lowerUrl = url.toLowerCase();
            // Index of the last dot anywhere in the url, host included; lowerUrl.length() - len is
            // the length of the tail from that dot, 4 for .gif and 5 for .webp.
            int len = lowerUrl.lastIndexOf(".");
            boolean isJpg = lowerUrl.endsWith(".jpg") || lowerUrl.endsWith(".png") || lowerUrl.endsWith(".jpeg");
            // A tail of four characters or fewer counts as an extension, so .gif and .bmp join
            // jpg, png and jpeg here. The suffix goes before the dot: pic.JPG with 200 and 300
            // becomes pic-200-300.JPG.
            if (isJpg || (lowerUrl.length() - len <= 4 && len != -1)) {
                int dotPos = url.lastIndexOf(".");
                String substring = url.substring(dotPos);
                url = url.substring(0, dotPos).concat("-").concat(String.valueOf(width)).concat("-")
                        .concat(String.valueOf(height)).concat(substring);
            } else {
                // Reached when there is no dot at all or the last dot starts a tail longer than
                // four characters, such as .webp or a host dot followed by a path.
                int lastSlashPos = url.lastIndexOf("/");
                if (lastSlashPos >= 0) {
                    pos = lastSlashPos;
                }
                pos++;
                // Appends after everything: a last segment with no dot, such as pic, gives
                // pic-200-300, and pic.webp gives pic.webp-200-300. A url with no dot has len -1,
                // so only the first test can decide.
                if (url.indexOf(".", pos) < 0 || lowerUrl.length() - len > 4 && len != -1) {
                    url = url.concat("-").concat(String.valueOf(width)).concat("-").concat(String.valueOf(height));
                }
            }
        }
        // A null url comes back as null; otherwise this is the rebuilt string.
        return url;
    }

    /**
     * <method name="searchMore" desc="搜索放大" param="text,type"></method>
     */
    public static String searchMore(String text, int from, int size, int type) {
        // text is quoted but not encoded; from, size and type are bare %d numbers on the social
        // search service.
        String json = String.format(Locale.getDefault(), "{'methodName':'searchMore','data':{'keyword':'%s','from':%d,'size':%d,'type':%d}}",
                text, from, size, type);
        return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSsearchMQService="), json);
    }

    /**
     * <method name="getShopInfoListByUserId" desc="获取品牌店铺"></method>
     */
    public static String getShopInfoListByUserId(String userId, int cat_id_one, int cat_id_two, int start, int length, int type) {
        String json = null;
        // null userId returns null. The request carries userId bare with start and length. The
        // local json is reused to hold the signed URL, and the prefix is mainUrl + "?shopV2=".
        if (userId != null) {
            json = String.format(Locale.getDefault(), "{'methodName':'getShopInfoListByUserId','data':{'userId':%s,'start':%d,'length':%d}}",
                    userId, start, length);
            json = buildSignedUrl(AppConfig.mainUrl + "?shopV2=", json);
        }
        return json;
    }


    /**
     * <method name="getGoodsDetailList" desc="批量获取商品详情接口" param="goods"></method>
     */
    public static String getGoodsDetailList(String goods, int user_Id, int stateDictionaryId, String uid) {
        String url = null;
        if (goods != null && uid != null) {
            // Built piece by piece because stateDictionaryId is optional. goods is placed between
            // braces, so it must be the inner pairs of a JSON object, such as "101":2.
            StringBuffer data = new StringBuffer();
            data.append("{\"methodName\":\"getGoodsDetailList\",\"data\":{");
            data.append("\"goods_id_num\":");
            data.append("{").append(goods).append("}");
            data.append(",\"user_id\":");
            data.append(user_Id);
            // A value of -1 or lower leaves the key out. goods "101":2, user_Id 7 and
            // stateDictionaryId -1 give
            // {"methodName":"getGoodsDetailList","data":{"goods_id_num":{"101":2},"user_id":7,"effect_range":3}}.
            if (stateDictionaryId > -1) {
                data.append(",\"stateDictionaryId\":");
                data.append(stateDictionaryId);
            }
            data.append(",\"effect_range\":3}}");

            // Sent to commentServiceUrl. The method returns null when goods or uid is null, even
            // though uid itself is not part of the JSON.
            url = buildSignedUrl(AppConfig.commentServiceUrl, data.toString());
        }
        return url;
    }

    /**
     * <method name="addCartWithGoods" desc="商品加入购物车"></method>
     */
    public static String addCartWithGoods(String goods_id, int number, String userId) {
        // Unlike addCart, which sends %d ids to cartServiceUrl, this variant takes string ids,
        // quotes all three values and posts to shoppingCartServiceUrl.
        String json = String.format(Locale.getDefault(), "{'methodName':'addCart','data':{'goods_id':'%s','number':'%s','user_id':'%s'}}",
                goods_id, number, userId);
        return buildSignedUrl(AppConfig.shoppingCartServiceUrl, json);
    }

    /**
     * <method name="getInviteCodeAndWenan" desc="获取手机号与邀请人以及问卷码" param="mobile,userId"></method>
     */
    public static String getInviteCodeAndWenan(String mobile, long userId) {
        // mobile is quoted and the long userId is bare; there is no guard, so a null mobile prints
        // as 'null'.
        String json = String.format(Locale.getDefault(), "{'methodName':'getInviteCodeAndWenan','data':{'mobile':'%s','userId':%s}}",
                mobile, userId);
        return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSuserMQService="), json);
    }

    public static String resolveUrl(String baseUrl, String url) {
        // Lowercased copy used only for the scheme test, so HTTP and https prefixes both count as
        // absolute and the original url is returned unchanged.
        String imgUrl = url == null ? null : url.toLowerCase(Locale.getDefault());

        if (imgUrl != null && imgUrl.startsWith("http")) {
            return url;
        }
        // Reached only for relative or null urls: a null base or a null url yields null.
        if (baseUrl == null || url == null) {
            return null;
        }

        // Leaves exactly one slash at the join. Base img with url /a.png, base img/ with url
        // a.png, or any mix of the two all give img/a.png. Only one leading slash is removed, so
        // //a.png keeps one.
        if (!baseUrl.endsWith("/")) {
            baseUrl += "/";
        }

        if (url.startsWith("/")) {
            url = url.substring(1, url.length());
        }

        return baseUrl + url;
    }

    /**
     * <method name="favorite" desc="点赞" param="uid,del,state"></method>
     *
     * @return
     */
    public static String favorite(String uid, String del, int state) {
        // Only uid is checked; del is placed bare under del and state under stype as a %d number.
        if (uid != null) {
            String json = String.format(Locale.getDefault(), "{'methodName':'favorite','data':{'x-uid':%s,'stype':%d,'del':%s}}", uid, state, del);
            return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSactiviyMQService="), json);
        }
        return null;
    }

    /**
     * <method name="getGroupIndexNew" desc="本地同城新首页" param="uid,from_seq,page_size,gid"></method>
     *
     * @param uid
     * @return
     */
    public static String getGroupIndexNew(String uid, String gid, int from_seq, int page_size) {
        if (uid != null) {

            // gid is appended last and unquoted; the leading space in the second literal is only
            // whitespace inside the object.
            String json = String.format(Locale.getDefault(), "{'methodName':'group_index_new','data':{'x-uid':%s,'from_seq':%d,'page_size':%d,"
                    + " 'gid':%s}}", uid, from_seq, page_size, gid);

            return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSgroupServiceV1.0="), json);
        }
        return null;
    }

    /**
     * <method name="getUserFeedBack" desc="意见反馈" param=""></method>
     *
     * @return
     */
    public static String getUserFeedBack(String suggest, String uid, int platForm, String version, String channel,
                                         String userModel, String os) {

        // Returns null for an empty uid before anything is encoded.
        if (!TextUtils.isEmpty(uid)) {
            // suggest is encoded only after uid passes, so a null suggest throws
            // NullPointerException from URLEncoder.encode whenever uid is present.
            String newSuggest = URLEncoder.encode(suggest);
            // uid and platForm are bare, while version, channel, userModel and os are quoted as
            // given without encoding; only content is encoded.
            String json = String
                    .format(Locale.getDefault(),
                            "{'methodName':'getUserFeedBack','data':{'content':'%s','userId':%s,'platForm':%s,'version':'%s','channel':" +
                                    "'%s','userModel':'%s','os':'%s'}}",
                            newSuggest, uid, platForm, version, channel, userModel, os);
            return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSuserMQService="), json);
        }
        return null;
    }

    /**
     * <method name="addApplyGoodsComplain" desc="投诉卖家"></method>
     */
    public static String addApplyGoodsComplain(String cancelBatchNum, String desc, long user_id) {
        String json = null;
        String url = null;
        // user_id must be positive. It is then quoted, so 42 is sent as "42", and the methodName
        // sent is addApplygoodsComplain.
        if (user_id > 0) {
            json = String.format(Locale.getDefault(), "{\"methodName\":\"addApplygoodsComplain\",\"data\":{\"cancelId\":\"%s\"," +
                            "\"opDesc\":\"%s\",\"userId\":\"%s\"}}",
                    cancelBatchNum, desc, user_id);
            url = buildSignedUrl(AppConfig.afterSaleServiceUrl, json);
        }
        return url;
    }

    /**
     * <method name="getInterfixHotSaleByShopId" desc="根据店铺id查询热销商品" param="shopId"></method>
     */
    public static String getInterfixHotSaleByShopId(String shopId, String type, String uid) {

        // shop_id is placed bare and the request goes to hotSaleServiceUrl.
        String json = String.format(Locale.getDefault(), "{'methodName':'getInterfixHotSaleByShopId','data':{'shop_id':%s}}", shopId);
        return buildSignedUrl(AppConfig.hotSaleServiceUrl, json);
    }

    /**
     * <method name="getReplyList" desc="话题的评论列表" param="tid"></method>
     *
     * @param tid
     * @return
     */
    public static String getReplyList(String tid, String from_seq, String page_size, String uid) {
        String url = null;
        String json = null;
        // tid is required. uid picks one of two templates, and x-uid is added only when uid is
        // present, so a viewer with no uid still gets a URL. A null tid returns null whatever uid
        // is.
        if (tid != null && uid != null) {
            json = String.format(Locale.getDefault(), "{'methodName':'getReplyList','data':{'id':%s,'from_seq':%s,'page_size':%s,'x-uid':%s}}",
                    tid, from_seq, page_size, uid);
            url = buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNScircleServiceV1.0="), json);
        } else if (tid != null && uid == null) {
            // from_seq and page_size are strings inserted bare, so they must be numeric text such
            // as "0" and "20".
            json = String.format(Locale.getDefault(), "{'methodName':'getReplyList','data':{'id':%s,'from_seq':%s,'page_size':%s}}",
                    tid, from_seq, page_size);
            url = buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNScircleServiceV1.0="), json);

        }
        return url;
    }

    /**
     * <method name="addComment" desc="添加评论"></method>
     */
    public static String addComment(String user_id, String series_id, String content, String order_id, int star, String imgs) {
        String json = null;
        String url;
        // An empty user_id returns before formatting.
        if (TextUtils.isEmpty(user_id))
            return null;
        // series_id is sent as goods_id. imgs is wrapped in square brackets, so it must be
        // comma-separated JSON values such as 'a.jpg','b.jpg'. star is an int printed through %s.
        json = String.format(Locale.getDefault(), "{'methodName':'addComment','data':{'user_id':%s,'order_id':'%s','goods_id':%s,'comment':'%s'," +
                "'star':%s,'imgs':[%s]}}", user_id, order_id, series_id, content, star, imgs);
        url = buildSignedUrl(AppConfig.commentServiceUrl, json);

        return url;
    }

    /**
     * <method name="addLogisticsInfo" desc="修改售后物流信息"></method>
     */
    public static String addLogisticsInfo(String cancelId, String expressCompany, String expressCode,
                                          String opDesc, long user_id) {

        // Every field is double-quoted, including the long user_id as "userId":"42". There is no
        // guard, so null strings appear as null text inside quotes.
        String json = String.format(Locale.getDefault(), "{\"methodName\":\"addLogisticsInfo\",\"data\":{\"cancelId\":\"%s\"," +
                        "\"expressCompany\":\"%s\",\"expressCode\":\"%s\",\"opDesc\":\"%s\",\"userId\":\"%s\"}}",
                cancelId, expressCompany, expressCode, opDesc, user_id);
        return buildSignedUrl(AppConfig.afterSaleServiceUrl, json);
    }

    /**
     * <method name="upLoadUserCustomsDataInfo" desc="添加用户身份信息"></method>
     */
    public static String upLoadUserCustomsDataInfo(String user_id, String consignee, String front, String back, String id_card) {

        // front and back fill idcard_img_front and idcard_img_con. user_id is bare and the other
        // values are quoted without escaping.
        String json = String.format(Locale.getDefault(), "{\"methodName\":\"upLoadUserCustomsDataInfo\",\"data\":{\"user_id\":%s,\"consignee\":\"%s\"," +
                        "\"idcard_img_front\":\"%s\",\"idcard_img_con\":\"%s\",\"id_card\":\"%s\"}}",
                user_id, consignee, front, back, id_card);
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    /**
     * <method name="forwardBlog" desc="转发达人秀" param="ori_bid,uid,goodsId,content"></method>
     *
     * @param uid
     * @return
     */
    public static String forwardBlog(String uid, String ori_bid, String topic_type, String goodsId, String price, String content) {
        String json;
        // content is encoded before the uid check, so a null content throws NullPointerException
        // even when uid is empty and the method would otherwise return null.
        String newContent = URLEncoder.encode(content);
        String url = null;
        if (!TextUtils.isEmpty(uid)) {

            // Values follow the format argument order: goodsId fills commodityPrice, price fills
            // promotion_price, and topic_type comes last even though it is the third parameter.
            json = String.format(Locale.getDefault(), "{'methodName':'forwardblog','data':{'x-uid':%s,'ori_bid':%s,'content':'%s','commodityPrice':" +
                            "'%s','promotion_price':'%s','topic_type':'%s'}}",
                    uid, ori_bid, newContent, goodsId, price, topic_type);
            url = buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNScircleServiceV1.0="), json);
        }

        return url;
    }

    /**
     * <method name="addBlog" desc="发表达人秀接口" param="uid content images mentionedUids"></method>
     *
     * @param uid
     * @return
     */
    public static String addBlog(String uid, String images, String mentionedUids, String mentionStrs, String content,
                                 String voice_uri, String voice_time) {
        String json;
        // content is encoded before the uid check, so a null content throws even when the method
        // would return null.
        String newContent = URLEncoder.encode(content);
        // mentionStrs is encoded only when non-empty; an empty value stays empty, and a null one
        // prints as 'null' under mentionIs.
        if (!TextUtils.isEmpty(mentionStrs)) {
            mentionStrs = URLEncoder.encode(mentionStrs);
        }
        String url = null;
        if (!TextUtils.isEmpty(uid)) {

            // Only content and mentionStrs are encoded. images, mentionedUids, voice_uri and
            // voice_time are quoted as given, and uid is bare.
            json = String.format(Locale.getDefault(), "{'methodName':'addblog','data':{'x-uid':%s,'imgs':'%s','mentionIds':'%s','mentionIs':" +
                            "'%s','content':'%s','audio':'%s','timeLength':'%s'}}",
                    uid, images, mentionedUids, mentionStrs, newContent, voice_uri, voice_time);
            url = buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNScircleServiceV1.0="), json);
        }

        return url;
    }

    /**
     * <method name="addBlogWithGoods" desc="发表商品教程接口" param="uid content images goods"></method>
     *
     * @param uid
     * @return
     */
    public static String addBlogWithGoods(String uid, String images, String mentionedUids, String mentionStrs, String content,
                                          String voice_uri, String voice_time, String goods) {
        String json;
        // Same encoding order and null behaviour as addBlog; the only difference in the request is
        // the trailing goodsId key filled from goods.
        String newContent = URLEncoder.encode(content);
        if (!TextUtils.isEmpty(mentionStrs)) {
            mentionStrs = URLEncoder.encode(mentionStrs);
        }
        String url = null;
        if (!TextUtils.isEmpty(uid)) {

            json = String.format(Locale.getDefault(), "{'methodName':'addblog','data':{'x-uid':%s,'imgs':'%s','mentionIds':'%s','mentionIs':" +
                            "'%s','content':'%s','audio':'%s','timeLength':'%s','goodsId':'%s'}}",
                    uid, images, mentionedUids, mentionStrs, newContent, voice_uri, voice_time, goods);
            url = buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNScircleServiceV1.0="), json);
        }

        return url;
    }


    /**
     * <method name="addGroupBlog" desc="发表同城达人秀接口" param="uid content images mentionedUids"></method>
     *
     * @param uid
     * @return
     */
    public static String addGroupBlog(String uid, String images, String mentionedUids, String mentionStrs,
                                      String content, String voice_uri, String voice_time, String groupId,
                                      String gsId, String title) {
        String json;
        // Both content and title are encoded before the uid check, so either being null throws
        // NullPointerException.
        String newContent = URLEncoder.encode(content);
        String newTitle = URLEncoder.encode(title);
        if (!TextUtils.isEmpty(mentionStrs)) {
            mentionStrs = URLEncoder.encode(mentionStrs);
        }
        String url = null;
        if (!TextUtils.isEmpty(uid)) {

            // groupId is bare while gsId and the encoded title are quoted; the request goes to the
            // group service rather than the circle service addBlog uses.
            json = String.format(Locale.getDefault(), "{'methodName':'addGroupBlog','data':{'x-uid':%s,'group_id':%s,'imgs':'%s','mentionIds':" +
                            "'%s','mentionIs':'%s','content':'%s','gs_id':'%s','title':'%s','audio':'%s','timeLength':'%s'}}",
                    uid, groupId, images, mentionedUids, mentionStrs, newContent, gsId, newTitle, voice_uri, voice_time);
            url = buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSgroupServiceV1.0="), json);
        }

        return url;
    }

    /**
     * <method name="addGroupReply" desc="添加同城达人秀回复" param=""></method>
     *
     * @return
     */
    public static String addGroupReply(String uid, String bid, String content, String reply_id, String ruid,
                                       String mentionedUids, String group_id, String images, String voice_uri, String voice_time, String gsId) {
        String json = null;
        if (uid != null) {
            // content is encoded only when non-empty, so a null content prints as the text null
            // rather than throwing.
            if (!TextUtils.isEmpty(content))
                content = URLEncoder.encode(content);
            // A non-empty reply_id selects the second-level templates, which add reply_id and ruid
            // bare. gsId adds gs_id, bare in these two templates and quoted in the two top-level
            // ones.
            if (!TextUtils.isEmpty(reply_id)) {
                //二级回复
                if (!TextUtils.isEmpty(gsId))
                    json = String.format(Locale.getDefault(), "{'methodName':'addGroupReply','data':{'bid':%s,'content':'%s','reply_id':%s," +
                                    "'ruid':%s,'mentionIds':'%s','gid':%s,'imgs':'%s','audio':'%s','timeLength':'%s','gs_id':%s,'x-uid':%s }}", bid, content,
                            reply_id, ruid, mentionedUids, group_id, images, voice_uri, voice_time, gsId, uid);
                else
                    json = String.format(Locale.getDefault(), "{'methodName':'addGroupReply','data':{'bid':%s,'content':'%s','reply_id':%s," +
                                    "'ruid':%s,'mentionIds':'%s','gid':%s,'imgs':'%s','audio':'%s','timeLength':'%s','x-uid':%s }}", bid, content,
                            reply_id, ruid, mentionedUids, group_id, images, voice_uri, voice_time, uid);
            } else {
                // Top-level reply: no reply_id or ruid keys. gs_id is added quoted only when gsId
                // is non-empty.
                if (!TextUtils.isEmpty(gsId))
                    json = String.format(Locale.getDefault(), "{'methodName':'addGroupReply','data':{'bid':%s,'content':'%s','mentionIds':'%s',"
                            + "'gid':%s,'imgs':'%s','audio':'%s','timeLength':'%s','gs_id':'%s','x-uid':%s }}", bid, content, mentionedUids, group_id,
                            images, voice_uri, voice_time, gsId, uid);
                else
                    json = String.format(Locale.getDefault(), "{'methodName':'addGroupReply','data':{'bid':%s,'content':'%s','mentionIds':'%s',"
                            + "'gid':%s,'imgs':'%s','audio':'%s','timeLength':'%s','x-uid':%s }}", bid, content, mentionedUids, group_id,
                            images, voice_uri, voice_time, uid);
            }
            // json is always set by one of the four branches before it is signed for the group
            // service.
            return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSgroupServiceV1.0="), json);
        }
        return null;
    }

    /**
     * <method name="getOrderGoodsByStatus" desc="根据不同状态返回不同订单" param="user_id,status"></method>
     *
     * @param user_id
     * @return
     */
    public static String getOrderGoodsByStatus(String user_id, String bPos, String length, ArrayList status) {
        String json = null;
        String url = null;
        String jsonStatus = null;
        // A null status list returns null; the other arguments are strings inserted bare.
        if (status != null) {
            StringBuffer stringBuffer = new StringBuffer();
            // Each element's toString is followed by a comma, so [1, 3] builds "1,3,", and the
            // next step cuts the last comma to give "[1,3]".
            for (Object object : status) {
                stringBuffer.append(object).append(",");
            }
            jsonStatus = stringBuffer.toString();
            // An empty list leaves jsonStatus as "", so the request reads 'status':,'latest_days'
            // with no value in between.
            if (jsonStatus.length() > 0)
                jsonStatus = "[" + jsonStatus.substring(0, jsonStatus.length() - 1) + "]";
            json = String.format(Locale.getDefault(), "{'methodName':'getOrderGoodsByUserIdAndStatus','data':" +
                            "{'user_id':%s,'bPos':%s,'length':%s,'status':%s,'latest_days':'-1'}}",
                    user_id, bPos, length, jsonStatus);
            url = buildSignedUrl(AppConfig.orderServiceUrl, json);
        }
        return url;
    }

    public static String getHotWord() {

        // No arguments, so String.format returns the template unchanged, with an empty data
        // object.
        String json = String.format(Locale.getDefault(), "{'methodName':'getHotWord','data':{}}");
        return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSuserMQService="), json);
    }

    public static String getUserAddressByUserId(int userId) {
        String json = null;
        // trade is always 1 through %d; only userId varies.
        json = String.format(Locale.getDefault(), "{'methodName':'getUserAddresssInfoByUserId','data':{'trade':%d,'user_id':%d}}", 1, userId);
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    public static String dailyTaskInfo(int uid, int taskId) {
        // Both ints are %d; the space before the comma is only whitespace inside the object.
        String json = String.format(Locale.getDefault(), "{'methodName':'dailyTaskInfo','data':{'uid':%d ,'taskId':%d}}", uid, taskId);
        return buildSignedUrl(AppConfig.dailyTaskServiceUrl, json);
    }

    public static String getHomeCardV3(int uid, int seq, int pageSize, int page, long cDate, int type) {
        // Same keys and bare values as getHomeCard; only the methodName getHomeCardV3 changes.
        String json = String.format(Locale.getDefault(), "{'methodName':'getHomeCardV3','data':{uid:%s,seq:%s,pageSize:%s,page:%s,cDate:%s,type:%s}}", uid, seq, pageSize, page, cDate, type);
        return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSactiviyMQService="), json);

    }

    /**
     * <method name="getNewMsgNum" desc="检查未读消息"></method>
     *
     * @return
     */
    public static String getNewMsgNum(int uid, long oDate, int type) {
        // Same bare-key layout as getNewMsgNumV2; oDate is a long printed in full.
        String json = String.format(Locale.getDefault(), "{'methodName':'getNewMsgNum','data':{uid:%s,oDate:%s,type:%s}}", uid, oDate, type);
        return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSactiviyMQService="), json);
    }

    /**
     * <method name="getCustomsDataInfoByParams" desc="获取用户身份信息"></method>
     *
     * @return
     */
    public static String getCustomsDataInfoByParams(int user_id, String consignee) {
        // user_id is widened to a long through a string round trip for %d; consignee is quoted and
        // not escaped.
        String json = String.format(Locale.getDefault(), "{'methodName':'getCustomsDataInfoByParams','data':{'user_id':%d,'consignee':'%s'}}", Long.parseLong("" + user_id), consignee);
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    public static String getShoppingCartInfo(long user_id) {
        // effect_range is fixed at 3, as in the other detail and cart requests here; user_id is
        // %d.
        String json = String.format(Locale.getDefault(), "{'methodName':'getShoppingCartInfo','data':{'user_id':%d,'effect_range':3}}", user_id);
        return buildSignedUrl(AppConfig.cartServiceUrl, json);
    }

    public static String modifyUserAddressIsDefault(long userId, long addressId) {
        // Both ids are %d longs, sent as user_id and id to userServiceUrl.
        String json = String.format(Locale.getDefault(), "{'methodName':'modifyUserAddressIsDefault','data':{'user_id':%d,'id':%d}}", userId, addressId);
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    public static String deleteShoppingCartForBatch(long userId, String shoppingCartIdArr) {
        // shoppingCartIdArr is wrapped in [ ], so the caller passes comma-separated ids such as
        // 4,9. The request goes to productServiceUrl, not a cart service.
        String json = String.format(Locale.getDefault(), "{'methodName':'deleteShoppingCartForBatch','data':{'user_id':%d,'goodsArr': [%s]}}", userId, shoppingCartIdArr);
        return buildSignedUrl(AppConfig.productServiceUrl, json);
    }

    /**
     * Uses thumbHeight for both dimensions, so the size marker is square at the loaded height.
     * loadThumbSizes must run first; until then the static value is 0 and the url gets -0-0.
     */
    public static String getThumbUrl(String url) {
        return appendSizeSuffix(url, thumbHeight, thumbHeight);
    }


    public static String suggest(String query, int size) {
        String result = null;
        // A null query returns null. The JSON is double-quoted with source fixed to pc and
        // language zh, and query is quoted but not escaped.
        if (query != null) {
            String json = String.format(Locale.getDefault(), "{\"methodName\":\"suggest\",\"data\":{" +
                            "\"query\":\"%s\",\"size\":%d,\"charset\":\"utf-8\",\"source\":\"pc\"," +
                            "\"language\":\"zh\"}}", query, size
            );
            result = buildSignedUrl(AppConfig.searchServiceUrl, json);
        }
        return result;
    }

    /**
     * 对已添加size信息的图片替换size信息
     *
     * @param url
     * @param sw
     * @param sh
     * @return
     */
    public static String replaceSizeSuffix(String url, int sw, int sh) {
        // Null, empty and whitespace-only urls are returned unchanged.
        if (url != null && !TextUtils.isEmpty(url.trim())) {
            String lowerUrl = url.toLowerCase();
            int len = lowerUrl.lastIndexOf(".");
            boolean isJpg = lowerUrl.endsWith(".jpg") || lowerUrl.endsWith(".png") || lowerUrl.endsWith(".jpeg");
            // Same extension test as appendSizeSuffix: a known image suffix, or a last dot within
            // the final four characters.
            if (isJpg || (lowerUrl.length() - len <= 4 && len != -1)) {
                // Keeps the extension in its original case so it can be appended again after the
                // new sizes.
                String substring = url.substring(url.lastIndexOf("."));
                // Tails of 10 to 13 characters cover -ddd-ddd and the mixed -d-ddd and -ddd-d
                // forms, each followed by a three- or four-letter extension. A url shorter than a
                // tail length gets "", which matches nothing.
                String substring12 = url.length() >= 12 ? url.substring(url.length() - 12) : "";
                String substring13 = url.length() >= 13 ? url.substring(url.length() - 13) : "";
                String substring10 = url.length() >= 10 ? url.substring(url.length() - 10) : "";
                String substring11 = url.length() >= 11 ? url.substring(url.length() - 11) : "";
                // With pic-200-300.jpg, the 12-character tail -200-300.jpg matches, so the url is
                // cut to pic. With 400 and 400 the result is pic-400-400.jpg. \W matches the dot
                // and \w{3} the extension.
                if (substring12.matches("^-\\d{3}-\\d{3}\\W\\w{3}$")) {
                    url = url.substring(0, url.length() - 12);
                } else if (substring13.matches("^-\\d{3}-\\d{3}\\W\\w{4}$")) {
                    url = url.substring(0, url.length() - 13);
                } else if (substring10.matches("^-\\d{3}-\\d{1}\\W\\w{3}$") || substring10.matches("^-\\d{1}-\\d{3}\\W\\w{3}$")) {
                    url = url.substring(0, url.length() - 10);
                } else if (substring11.matches("^-\\d{1}-\\d{3}\\W\\w{4}$") || substring11.matches("^-\\d{3}-\\d{1}\\W\\w{4}$")) {
                    url = url.substring(0, url.length() - 11);
                }
                // Runs whether or not an old suffix was removed, so an unsized url gains a suffix
                // here just as appendSizeSuffix would add one.
                url = url.concat("-").concat(String.valueOf(sw)).concat("-").concat(String.valueOf(sh)).concat(substring);
            } else {
                // Extensionless or long-tail url. The same slash rule as appendSizeSuffix starts
                // the dot search just after the last slash.
                int pos = url.lastIndexOf("/");
                if (pos < 0) {
                    pos = 0;
                }
                pos += 1;
                if (url.indexOf(".", pos) < 0 || lowerUrl.length() - len > 4 && len != -1) {
                    // Both substrings need at least 8 and 6 characters; a shorter url makes
                    // substring throw StringIndexOutOfBoundsException.
                    String substring8 = url.substring(url.length() - 8);
                    String substring6 = url.substring(url.length() - 6);
                    // pic-200-300 loses its last 8 characters before the new suffix is added, and
                    // tails like -200-5 lose 6.
                    if (substring8.matches("^-\\d{3}-\\d{3}$")) {
                        url = url.substring(0, url.length() - 8);
                    } else if (substring6.matches("^-\\d{3}-\\d{1}$") || substring6.matches("^-\\d{1}-\\d{3}$")) {
                        url = url.substring(0, url.length() - 6);
                    }

                    url = url.concat("-").concat(String.valueOf(sw)).concat("-").concat(String.valueOf(sh));
                }
            }
        }
        return url;
    }

    /**
     * 200x200 尺寸的图片地址
     */
    public static String getFixedSizeImageUrl(String url, String ext) {
        // Only the name and extension vary: url abc with ext jpg gives imageBaseUrl followed by
        // abc-200-200.jpg. An empty or null url returns "" rather than null.
        String formatUrl = AppConfig.imageBaseUrl + "%s-200-200.%s";
        return TextUtils.isEmpty(url) ? "" : String.format(Locale.getDefault(), formatUrl, url, ext);
    }

    /**
     * <method name="sendValidateMessage" desc="发送短信验证码" param="phoneNo,phoneMessage,messagetype"></method>
     *
     * @return
     */
    public static String sendValidateMessage(String phoneNo, String phoneMessage, int messageType) {
        // phoneNo and phoneMessage are quoted, and messageType is a %d number under the lowercase
        // key messagetype.
        String json = String.format(Locale.getDefault(), "{'methodName':'sendValidateMessage','data':{'phoneNo':'%s','phoneMessage':'%s','messagetype':%d}}",
                phoneNo, phoneMessage, messageType);
        return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSuserMQService="), json);
    }

    /**
     * <method name="getGroupReplyList" desc="同城话题的评论列表" param="id,from_seq,page_size,uid"></method>
     *
     * @return
     */
    public static String getGroupReplyList(String uid, String id, int from_seq, int page_size) {
        String url = null;
        // Only uid is checked; id is bare and prints as null when missing.
        if (uid != null) {
            String json = String.format(Locale.getDefault(), "{'methodName':'getGroupReplyList','data':{'id':%s,'from_seq':%d,'page_size':%d,'x-uid':%s}}",
                    id, from_seq, page_size, uid);
            url = buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSgroupServiceV1.0="), json);
        }
        return url;
    }

    /**
     * <method name="userRegister" desc="用户注册" param="name,password,code"></method>
     *
     * @return
     */
    public static String userRegister(String name, String password, String code) {
        // Built by concatenation instead of String.format. Values sit between double quotes
        // without escaping, and nulls become the text null. The prefix is mainUrl + "?user=".
        String json = "{\"methodName\":\"userRegister\",\"data\":{\"name\":\"" + name + "\",\"password\":\"" + password
                + "\",\"code\":\"" + code + "\"}}";
        return buildSignedUrl(AppConfig.mainUrl.concat("?user="), json);
    }

    /**
     * <method name="reportGroupTopic" desc="举报同城话题" param="uid,tid,reason,gid"></method>
     *
     * @return
     */
    public static String reportGroupTopic(String uid, String tid, String reason, String gid) {
        // Both uid and tid must be non-empty before the reason is touched.
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(tid)) {
            // reason is encoded only after both ids pass, so a null reason throws only when a
            // request would otherwise be built.
            String newReason = URLEncoder.encode(reason);
            String json = String.format(Locale.getDefault(), "{'methodName':'reportGroupTopic','data':{'x-uid':%s,'tid':%s,'reason':'%s','gid':%s}}",
                    uid, tid, newReason, gid);
            return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSuserMQService="), json);
        }
        return null;
    }

    /**
     * <method name="addReply" desc="添加达人秀回复" param="bid,uid,reply_id,ruid,content,mentionIds"></method>
     *
     * @return
     */
    public static String addReply(String bid, String uid, String reply_id, String ruid, String content, String mentionedUids) {
        // content is encoded before the bid and uid checks, so a null content throws even in calls
        // that would return null.
        String newContent = URLEncoder.encode(content);
        String json;
        if (!TextUtils.isEmpty(bid) && !TextUtils.isEmpty(uid)) {
            // A second-level reply needs both ruid and reply_id non-null. If either is missing, a
            // top-level reply is built and the other value is dropped. content is double-quoted in
            // all four templates.
            if (ruid != null && reply_id != null) {
                //二级回复
                if (mentionedUids != null)
                    json = String.format(Locale.getDefault(), "{'methodName':'addReply','data':{'bid':%s,'x-uid':%s,'content':\"%s\",'reply_id':%s,'ruid':%s,'mentionIds':'%s'}}",
                            bid, uid, newContent, reply_id, ruid, mentionedUids);
                else
                    json = String.format(Locale.getDefault(), "{'methodName':'addReply','data':{'bid':%s,'x-uid':%s,'content':\"%s\",'reply_id':%s,'ruid':%s}}",
                            bid, uid, newContent, reply_id, ruid);
            } else {
                // mentionIds is added only for a non-null mentionedUids; an empty string still
                // adds the key with ''.
                if (mentionedUids != null)
                    json = String.format(Locale.getDefault(), "{'methodName':'addReply','data':{'bid':%s,'x-uid':%s,'content':\"%s\",'mentionIds':'%s'}}",
                            bid, uid, newContent, mentionedUids);
                else
                    json = String.format(Locale.getDefault(), "{'methodName':'addReply','data':{'bid':%s,'x-uid':%s,'content':\"%s\"}}",
                            bid, uid, newContent);
            }
            return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNScircleServiceV1.0="), json);
        }
        return null;
    }

    public static String getOnlineHotShops() {
        // A literal JSON string, so no formatting happens; the prefix is mainUrl +
        // "?mobileSNSiF2CMQService=" rather than mqBaseUrl.
        return buildSignedUrl(AppConfig.mainUrl + "?mobileSNSiF2CMQService=", "{'methodName':'getOnlineHotShops','data':{}}");
    }

    /**
     * Static thumbnail sizes shared by every caller in the process; both start at 0 until
     * loadThumbSizes runs.
     */
    private static int thumbWidth = 0;
    private static int thumbHeight = 0;

    /**
     * Reads the dimension resources in pixels for the current display and truncates the float, so
     * 120.75 becomes 120. It must run before getThumbUrl, and a later call overwrites the values
     * for all callers.
     */
    public static void loadThumbSizes(Context context) {
        thumbWidth = (int) context.getResources().getDimension(R.dimen.thumb_width);
        thumbHeight = (int) context.getResources().getDimension(R.dimen.thumb_height);
    }

    /**
     * A null webView is ignored; otherwise the url is loaded as given, with no resolving or
     * encoding.
     */
    public static void loadUrl(WebView webView, String url) {
        if (webView != null)
            webView.loadUrl(url);
    }

    public static String getCategory(int parentId) {
        String json;
        // parentId 0 asks for the whole tree with getCategoryAll and an empty data object; any
        // other value fetches that parent's children through getCategory.
        if (parentId == 0) {
            json = String.format(Locale.getDefault(), "{'methodName':'getCategoryAll','data':{}}");
        } else {
            json = String.format(Locale.getDefault(), "{'methodName':'getCategory','data':{'parent_id':%s}}", parentId);
        }
        return buildSignedUrl(AppConfig.productServiceUrl, json);
    }

    public static String getGoodsCommentList(String series_id, int begin, int length) {
        // comment_status is fixed at 1 through %d; series_id is bare, while begin and length are
        // ints printed through %s.
        String json = String.format(Locale.getDefault(), "{'methodName':'getGoodsCommentList','data':{'comment_status':%d,'series_id':%s," +
                "'begin':%s,'length':%s}}", 1, series_id, begin, length);
        return buildSignedUrl(AppConfig.commentServiceUrl, json);
    }

    public static String getSeriesDescribeById(String series_id) {
        // series_id is quoted here, unlike getGoodsCommentList, which sends it bare.
        String json = String.format(Locale.getDefault(), "{'methodName':'getSeriesDescribeById','data':{'series_id':'%s'}}", series_id);
        return buildSignedUrl(AppConfig.commentServiceUrl, json);
    }

    public static String getThumbUrlWithSize(String url, String ext) {
        // The square size is half the screen width with integer division: width 1080 gives 540, so
        // abc with jpg becomes imageBaseUrl followed by abc-540-540.jpg. ScreenInfo.width must
        // already be set.
        String formatUrl = AppConfig.imageBaseUrl + "%s-" + (ScreenInfo.width / 2) + "-" +
                (ScreenInfo.width / 2) + ".%s";
        return TextUtils.isEmpty(url) ? "" : String.format(Locale.getDefault(), formatUrl, url, ext);
    }


    public static String userScoreExchange(int userId, int score) {
        String json;
        // Both ints are %d values sent to userServiceUrl; the space before the comma is only
        // whitespace.
        json = String.format(Locale.getDefault(), "{'methodName':'userScoreExchange','data':{'user_id':%d ,'score':%d}}", userId
                , score);
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    public static String getGoodsreCommTopicList(int uid, String gs_id) {
        // gs_id is bare, and the int uid goes through %s as plain digits.
        String json = String.format(Locale.getDefault(), "{'methodName':'getGoodsreCommTopicList','data':{'x-uid':%s,'gs_id':" +
                "%s}}", uid, gs_id);
        return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNScircleServiceV1.0="), json);
    }

    /**
     * <method name="getSaleAfterInfoDetail" desc="售后详情"></method>
     */
    public static String getSaleAfterInfoDetail(long cancelId) {
        String json = null;
        String url = null;
        // cancelId must be positive; it is sent bare under the key saleAfterInofId.
        if (cancelId > 0) {
            json = String.format(Locale.getDefault(), "{'methodName':'getSaleAfterInfoDetail','data':{'saleAfterInofId':%s}}",
                    cancelId);
            url = buildSignedUrl(AppConfig.afterSaleServiceUrl, json);
        }
        return url;
    }

    public static String topicFavorite(String uid, String tid, int resType) {
        String json;
        String url = null;
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(tid)) {
            // tid is inserted with no key of its own, so the caller's string must already be a
            // key-value pair such as 'tid':5. resType is a bare key with a %d value.
            json = String.format(Locale.getDefault(), "{'methodName':'topicFavorite','data':{'x-uid':%s,%s,resType:%d}}", uid, tid, resType);
            url = buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNScircleServiceV1.0="), json);
        }
        return url;
    }

    /**
     * <method name="getUserCouponByGoodsInfo" desc="结算页面可用优惠券"></method>
     */
    public static String getUserCouponByGoodsInfo(String user_id, String goods, String price) {
        String json;
        String url = null;
        if (user_id != null || !TextUtils.isEmpty(user_id)) {
            // goods and price are each wrapped in braces, so both must be the inner pairs of a
            // JSON object; user_id is bare.
            json = String.format(Locale.getDefault(), "{'methodName':'getUserCouponByGoodsInfo','data':{'user_id':%s,'goods_info':{%s}," +
                    " 'goods_price':{%s}}}", user_id, goods, price);
            url = buildSignedUrl(AppConfig.orderServiceUrl, json);
        }
        return url;
    }

    public static String isOpenFunction(String uid, String mobileID, String channelID, String version) {

        // Parameters fill the keys in order: uid goes to deviceId, mobileID to channelId,
        // channelID to deviceType and version to version.
        String json = String.format(Locale.getDefault(), "{'methodName':'isOpenFunction','data':{'deviceId':'%s'," +
                "'channelId':'%s','deviceType':'%s','version':'%s'}}", uid, mobileID, channelID, version);
        return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSuserMQService="), json);

    }

    public static String buildImServerUrl(String a, String f, String m, String p, String dt, String dv) {
        // A plain query string, neither JSON nor signed. The six values go in without URL
        // encoding, and the result is appended to imServerUrl with no separator added.
        String payUrl = String.format(Locale.getDefault(), "IMServer/appapi.php?a=%s&f=%s&m=%s&p=%s&dt=%s&dv=%s",
                a, f, m, p, dt, dv);
        return AppConfig.imServerUrl.concat(payUrl);
    }

    public static String redPacketSwitch() {
        // Empty data object; uses mainUrl + "?mobileSNSredPacketMQService=", as redPacketSwitchV2
        // does.
        String json = String.format(Locale.getDefault(), "{'methodName':'redPacketSwitch','data':{}}");
        return buildSignedUrl(AppConfig.mainUrl.concat("?mobileSNSredPacketMQService="), json);
    }

    /**
     * <method name="getConponMsg" desc="礼包通知"></method>
     */
    public static String getConponMsg(int userId) {
        String json;
        String url = null;
        // userId must be positive. The int is then quoted, so 42 is sent as '42' to the coupon
        // push service.
        if (userId > 0) {
            json = String.format(Locale.getDefault(), "{'methodName':'getConponMsg','data':{'uid':'%s'}}", userId);
            url = buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNScouponPushService="), json);
        }
        return url;
    }

    /**
     * <method name="userTask" desc="领取任务奖励接口" param="uid,taskType"></method>
     *
     * @return
     */
    public static String userTask(int uid, int taskType) {
        // Both ints are %d; the prefix is mainUrl + "?mobileSNSintegralMQService=".
        String json = String.format(Locale.getDefault(), "{'methodName':'userTask','data':{'uid':%d,'taskType':%d}}", uid, taskType);
        return buildSignedUrl(AppConfig.mainUrl + "?mobileSNSintegralMQService=", json);
    }


    /**
     * <method name="getFreightInfo" desc="获取商品运费信息Json" param="uid,productId"></method>
     *
     * @param productId
     * @return
     */
    public static String getFreightInfo(int userId, String productId) {
        String json;
        String url = null;
        // Rejects null, empty and the literal text "null". Any other non-numeric productId makes
        // Long.parseLong throw NumberFormatException.
        if (!TextUtils.isEmpty(productId) && !productId.equals("null")) {
            json = String.format(Locale.getDefault(), "{'methodName':'getFreightInfo','data':{'user_id':%d,'series_id':%d}}", userId, Long.parseLong(productId));
            url = buildSignedUrl(AppConfig.productServiceUrl, json);
        }
        return url;
    }

    /**
     * <method name="getSaleAfterInfoHistory" desc="售后记录"></method>
     */
    public static String getSaleAfterInfoHistory(long id) {
        String json = null;
        String url = null;
        // id must be positive; the request method is getSaleAfterInfoHistoryByParams with the id
        // bare under saleAfterInofId.
        if (id > 0) {
            json = String.format(Locale.getDefault(), "{\"methodName\":\"getSaleAfterInfoHistoryByParams\",\"data\":{\"saleAfterInofId\":%s}}",
                    id);
            url = buildSignedUrl(AppConfig.afterSaleServiceUrl, json);
        }
        return url;
    }

    /**
     * <method name="getGoodsBySeriesIdByMobile" desc="获取所有用勾选的seriesid"></method>
     */
    public static String getGoodsBySeriesIdByMobile(String series_id) {
        // series_id is bare and posted to seriesServiceUrl; buildGoodsBySeriesUrl uses the same
        // methodName with other keys.
        String json = String.format(Locale.getDefault(), "{'methodName':'getGoodsBySeriesIdByMobile','data':{'series_id':%s}}", series_id);
        return buildSignedUrl(AppConfig.seriesServiceUrl, json);
    }

    /**
     * <method name="getBrandCommentList" desc="品牌某条内容回复的用户列表" param="bid"></method>
     *
     * @return
     */
    public static String getBrandCommentList(String bid, int from_seq, int page_size) {

        // bid is sent as brand_id, unquoted, with %d paging values.
        String json = String.format(Locale.getDefault(), "{'methodName':'getBrandCommentList','data':{'brand_id':%s,'from_seq':%d," +
                "'page_size':%d}}", bid, from_seq, page_size);
        return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSuserMQService="), json);
    }

    /**
     * <method name="getBrandNum" desc="获取品牌搜藏数list品牌关注数以及用户是否已经搜藏过" param="brand_id,user_id"></method>
     *
     * @return
     */
    public static String getBrandNum(String brandId, String uid) {
        // brandId is quoted but uid is bare under user_id.
        String json = String.format(Locale.getDefault(), "{'methodName':'getBrandNum','data':{'brand_id':'%s','user_id':%s}}", brandId, uid);
        return buildSignedUrl(AppConfig.brandServiceUrl, json);
    }

    /**
     * <method name="getMyReplyList" desc="获取我的回复消息" param="user_id, from_seq,page_size"></method>
     *
     * @return
     */
    public static String getMyReplyList(String user_id, String from_seq, int page_size) {
        // An empty or null user_id returns null. from_seq is a string inserted bare and page_size
        // an int printed through %s.
        if (TextUtils.isEmpty(user_id)) return null;
        String json = String.format(Locale.getDefault(), "{'methodName':'getMyReplyList','data':{'x-uid':%s,'from_seq':%s,'page_size':" +
                "%s}}", user_id, from_seq, page_size);
        return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNScircleServiceV1.0="), json);
    }

    /**
     * <method name="giftCardBindingAndUsed" desc="优惠券,绑定礼品卡,使用礼品卡" param=""></method>
     *
     * @return
     */
    public static String giftCardBindingAndUsed(String userId, String cardNumber, String cardPassword) {

        String json = null;
        String url = null;
        if (userId != null || !TextUtils.isEmpty(userId)) {
            // user_id is bare, while card_number and password are quoted as given.
            json = String.format(Locale.getDefault(), "{'methodName':'giftCardBindingAndUsed','data':{'user_id':%s,'card_number':'%s','password':'%s'}}", userId, cardNumber, cardPassword);
            url = buildSignedUrl(AppConfig.userServiceUrl, json);
        }
        return url;
    }

    /**
     * <method name="register" desc="注册接口" param="inviteCode, mobile, uid, userPwd, vcode"></method>
     *
     * @param inviteCodeStr 邀请码
     * @param mobile        手机号
     * @param uid           deviceid
     * @param userPwd       用户密码
     * @param vcode         短信验证码
     * @return
     */
    public static String register(String inviteCodeStr, String mobile, String uid,
                                  String userPwd, String vcode, String sysCode) {
        // uid fills receive_device_id. All six values are quoted without escaping.
        String json = String.format(Locale.getDefault(), "{'methodName':'register','data':" +
                "{'inviteCode':'%s','mobile':'%s','receive_device_id':'%s','userPwd':" +
                "'%s','vcode':'%s','sysCode':'%s'}}", inviteCodeStr, mobile, uid, userPwd, vcode, sysCode);

        return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSuserMQService="), json);
    }


    /**
     * <method name="redPacketSwitchV2" desc="红包功能开关" param=""></method>
     *
     * @return
     */
    public static String redPacketSwitchV2() {
        // Same request as redPacketSwitch with the methodName redPacketSwitchV2 and the same
        // mainUrl prefix.
        String json = String.format(Locale.getDefault(), "{'methodName':'redPacketSwitchV2','data':{}}");
        return buildSignedUrl(AppConfig.mainUrl.concat("?mobileSNSredPacketMQService="), json);

    }

    /**
     * <method name="todayTaskDetails" desc="新任务回调接口" param="uid"></method>
     *
     * @return
     */
    public static String todayTaskDetails(int uid) {
        // Only uid, as a %d number, sent to todayTaskServiceUrl.
        String json = String.format(Locale.getDefault(), "{'methodName':'todayTaskDetails','data':{'uid':%d}}", uid);
        return buildSignedUrl(AppConfig.todayTaskServiceUrl, json);

    }

    /**
     * <method name="getExpressInfoByOrderId" desc="获取快递信息" param="order_id"></method>
     */
    public static String getExpressInfoByOrderId(long order_id) {
        String json = null;
        String url = null;
        // order_id must be positive and is sent bare.
        if (order_id > 0) {
            json = String.format(Locale.getDefault(), "{'methodName':'getExpressInfoByOrderId','data':{'order_id':%s}}", order_id);
            url = buildSignedUrl(AppConfig.orderServiceUrl, json);
        }
        return url;
    }

    /**
     * <method name="getRecommFriend" desc="获取推荐好友" param=""></method>
     *
     * @param uid  , page 页数  pageSize 每页显示的条数
     * @return
     */
    public static String getRecommFriend(String uid, String page, String pageSize) {
        // page and pageSize are strings inserted bare, so they must be numeric text such as "1"
        // and "20"; uid is bare too.
        String json = String.format(Locale.getDefault(), "{'methodName':'getRecommFriend','data':{'uid':%s,'page':%s,'pageSize':" +
                "%s}}", uid, page, pageSize);
        return buildSignedUrl(AppConfig.recommendServiceUrl, json);
    }

    /**
     * <method name="getSeriesExtendsAttr" desc="产品相关属性" param="series_id"></method>
     */
    public static String getSeriesExtendsAttr(String series_id) {
        // The space after the first comma is only whitespace; series_id is quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'getSeriesExtendsAttr', 'data':{'series_id':'%s'}}"
                , series_id);
        return buildSignedUrl(AppConfig.goodsServiceUrl, json);
    }

    /**
     * <method name="showActivityListByBrand" desc="获取活动列表" param="" >></method>
     *
     * @return
     */
    public static String showActivityListByBrand(String bid, int from_seq, int page_size) {
        String json = null;
        String url = null;
        // An empty bid returns null; bid is bare and paging uses %d.
        if (!TextUtils.isEmpty(bid)) {
            json = String.format(Locale.getDefault(), "{'methodName':'showActivityListByBrand','data':{'bid':%s,'from_seq':%d," +
                    "'page_size':%d}}", bid, from_seq, page_size);
            url = buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSuserMQService="), json);
        }
        return url;
    }

    /**
     * <method name="getStatusByUserIdAndShopId" desc="评论获取积分区间" param="shopId" user_id></method>
     */
    public static String getStatusByUserIdAndShopId(String series_id, String user_Id) {
        // series_id is sent under the key shop_id, quoted, and user_Id is bare.
        String json = String.format(Locale.getDefault(), "{'methodName':'getStatusByUserIdAndShopId','data':{'shop_id':'%s','user_id':%s}}",
                series_id, user_Id);
        return buildSignedUrl(AppConfig.commentServiceUrl, json);
    }

    /**
     * <method name="getMyGroupReplyList" desc="获取我的回复消息" param="user_id, from_seq,page_size"></method>
     *
     * @return
     */
    public static String getMyGroupReplyList(String user_id, String from_seq, int page_size) {
        // Same guard and layout as getMyReplyList, but on the group service.
        if (TextUtils.isEmpty(user_id)) return null;
        String json = String.format(Locale.getDefault(), "{'methodName':'getMyGroupReplyList','data':{'x-uid':%s,'from_seq':%s,'page_size':" +
                "%s}}", user_id, from_seq, page_size);
        return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSgroupServiceV1.0="), json);
    }

    /**
     * <method name="sendAddReq" desc="发送好友申请"></method>
     *
     * @return
     */

    public static String sendAddReq(String uid, String sendId, String msg) {
        // sendId is sent under the key phone, quoted; msg is quoted without encoding.
        if (!TextUtils.isEmpty(uid)) {
            String json = String.format(Locale.getDefault(), "{'methodName':'sendAddReq','data':{'x-uid':%s,'phone':'%s','msg':'%s'}}", uid, sendId, msg);
            return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSfriendsMQService="), json);
        }
        return null;
    }

    /**
     * <method name="isRequestIndex" desc="请求数据的接口"></method>
     *
     * @return
     */
    public static String isRequestIndex() {
        // Empty data object sent to the activity service.
        String json = String.format(Locale.getDefault(), "{'methodName':'isRequestIndex','data':{}}");
        return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSactiviyMQService="), json);
    }

    /**
     * <method name="setConfirmReceiptByOrderId" desc="确认收货"></method>
     *
     * @return
     */
    public static String setConfirmReceiptByOrderId(String user_id, String orderId) {

        String json = null;
        String url = null;
        // Only orderId is checked for null. Both ids then go through Long.parseLong, so a null or
        // non-numeric user_id or orderId throws NumberFormatException.
        if (orderId != null) {
            json = String.format(Locale.getDefault(), "{'methodName':'setConfirmReceiptByOrderId','data':{'user_id':%d,'order_id':" +
                    "%d}}", Long.parseLong(user_id), Long.parseLong(orderId));
            url = buildSignedUrl(AppConfig.orderServiceUrl, json);
        }

        return url;
    }

    /**
     * <method name="getUserScore" desc="获取用户积分" param="uid"></method>
     *
     * @param uid
     * @return
     */
    public static String getUserScore(int uid) {
        // uid is a %d number posted to scoreServiceUrl.
        String json = String.format(Locale.getDefault(), "{'methodName':'getUserScore','data':{'uid':%d}}", uid);
        return buildSignedUrl(AppConfig.scoreServiceUrl, json);
    }

    public static String getShoppingCartGoodsCount(long user_id) {
        String json = null;
        String url = null;
        // user_id must be positive; zero returns null.
        if (user_id > 0) {
            json = String
                    .format(Locale.getDefault(), "{'methodName':'getShoppingCartGoodsCount','data':{'user_id':%d}}"
                            , user_id);
            url = buildSignedUrl(AppConfig.cartServiceUrl, json);
        }

        return url;
    }

    /**
     * <method name="getImgsBySeriesId" desc="用seriesid 或的图片信息"></method>
     */
    public static String getImgsBySeriesId(String series_id) {
        // series_id is quoted, and the request goes to goodsServiceUrl.
        String json = String.format(Locale.getDefault(), "{'methodName':'getImgsBySeriesId','data':{'series_id':'%s'}}"
                , series_id);
        return buildSignedUrl(AppConfig.goodsServiceUrl, json);
    }

    /**
     * <method name="getValidCouponByUserId" desc="获取可用优惠券">></method>
     *
     * @return
     */
    public static String getValidCouponByUserId(String user_id, int from_seq, int page_size) {

        String json = null;
        String url = null;
        if (user_id != null || !TextUtils.isEmpty(user_id)) {
            // from_seq and page_size are sent as bPos and length, the paging keys the coupon and
            // gift-card lists share.
            json = String.format(Locale.getDefault(), "{'methodName':'getValidCouponByUserId','data':{'user_id':%s,'bPos':%d,'length':%d}}", user_id, from_seq, page_size);
            url = buildSignedUrl(AppConfig.userServiceUrl, json);
        }
        return url;
    }

    /**
     * <method name="addConcern" desc="添加收藏品牌" param="uid,brand_id"></method>
     *
     * @return
     */
    public static String addConcern(String uid, String brand_id) {
        // uid is quoted, while brand_id is bare.
        String json = String.format(Locale.getDefault(), "{'methodName':'addConcern','data':{'user_id':'%s','brand_id':%s}}"
                , uid, brand_id);
        return buildSignedUrl(AppConfig.brandServiceUrl, json);
    }


    public static String getMyGroupTopicList(String uid, String from_seq, int page_size) {
        // Same guard and key layout as getMyReplyList, on the group service.
        if (TextUtils.isEmpty(uid)) return null;
        String json = String.format(Locale.getDefault(), "{'methodName':'getMyGroupTopicList','data':{'x-uid':%s,'from_seq':%s,'page_size'" +
                ":%s}}", uid, from_seq, page_size);
        return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSgroupServiceV1.0="), json);
    }

    /**
     * <method name="reportTopic" desc="举报品牌评论" param=""></method>
     *
     * @return
     */
    public static String reportTopic(String uid, String sid, String information) {

        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(sid)) {
            // information is encoded only after both ids pass; sid is sent as tid and the encoded
            // text as reason.
            String newInfomation = URLEncoder.encode(information);
            String json = String.format(Locale.getDefault(), "{'methodName':'reportTopic','data':{'x-uid':%s,'tid':%s,'reason':'%s'}}", uid, sid, newInfomation);
            return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSuserMQService="), json);
        }
        return null;
    }

    public static String vouchers() {
        // Empty data object sent to voucherServiceUrl.
        String json = String.format(Locale.getDefault(), "{'methodName':'vouchers','data':{}}");
        return buildSignedUrl(AppConfig.voucherServiceUrl, json);
    }

    /**
     * <method name="getMobileVersion" desc="获取版本更新相关信息"></method>
     */
    public static String getMobileVersion(int userId) {
        // The space after 'uid': is only whitespace; userId is %d.
        String json = String.format(Locale.getDefault(), "{'methodName':'getMobileVersion','data':{'uid': %d}}", userId);
        return buildSignedUrl(AppConfig.versionServiceUrl, json);
    }

    public static String loginBindCoupon(long uid) {
        // The long uid goes through %s and is sent bare.
        String json = String.format(Locale.getDefault(), "{'methodName':'loginBindCoupon','data':{'uid':%s}}", uid);
        return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSuserMQService="), json);
    }

    /**
     * getGoodsCommentNums : 获取产品评论翻页数
     *
     * @param id 产品id
     * @return
     */
    public static String getGoodsCommentNums(String id) {

        // id is sent bare under goods_series_id.
        String json = String.format(Locale.getDefault(), "{'methodName':'getGoodsCommentNums','data':{'goods_series_id':%s}}", id);
        return buildSignedUrl(AppConfig.commentServiceUrl, json);
    }

    /**
     * <method name="getUsedCouponByUserId" desc="不可用的优惠券">></method>
     *
     * @param user_id
     * @return
     */
    public static String getUsedCouponByUserId(String user_id, int from_seq, int page_size) {

        String json = null;
        String url = null;
        if (user_id != null || !TextUtils.isEmpty(user_id)) {
            // Same layout as getValidCouponByUserId; only the methodName differs.
            json = String.format(Locale.getDefault(), "{'methodName':'getUsedCouponByUserId','data':{'user_id':%s,'bPos':%d,'length':%d}}", user_id, from_seq, page_size);
            url = buildSignedUrl(AppConfig.userServiceUrl, json);
        }

        return url;
    }

    /**
     * <method name="addShopConcern" desc="添加收藏店铺" param="uid,shop_id"></method>
     *
     * @return
     */
    public static String addShopConcern(String uid, String brand_id) {
        // The brand_id argument fills shop_id. The request goes to commentServiceUrl, the same
        // service removeConcernByShopId uses.
        String json = String.format(Locale.getDefault(), "{'methodName':'addShopConcern','data':{'user_id':'%s','shop_id':%s}}"
                , uid, brand_id);
        return buildSignedUrl(AppConfig.commentServiceUrl, json);
    }


    public static String getCollectionList(String uid, String from_seq, int page_size) {
        // An empty uid returns null; the request goes to the user-centre service with bare paging
        // values.
        if (TextUtils.isEmpty(uid)) return null;
        String json = String.format(Locale.getDefault(), "{'methodName':'getCollectionList','data':{'x-uid':%s,'from_seq':%s,'page_size'" +
                ":%s}}", uid, from_seq, page_size);
        return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSuserCenterMQService="), json);
    }

    /**
     * <method name="FrontLoginCas" desc="统一登录接口" param="username, pwd, token"></method>
     *
     * @param username 用户手机号
     * @param pwd      密码
     * @param token    deviceToken
     * @return
     */
    public static String frontLoginCas(String username, String pwd, String token) {

        // username, pwd and token are quoted as given, with no encoding.
        String json = String.format(Locale.getDefault(), "{'methodName':'frontLoginCas'," +
                "'data':{'username':'%s','pwd':'%s','token':'%s'}}", username, pwd, token);
        return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSloginMQService="), json);

    }

    /**
     * <method name="getBlogBaseUrl" desc="blog base url" param=""></method>
     *
     * @return
     */
    public static String getBlogBaseUrl() {
        // Same result as getBlogRootUrl: blogRootUrl with '/' appended even when it already ends
        // in one.
        return AppConfig.blogRootUrl.concat("/");
    }

    /**
     * blog 根地址，以 "/" 结尾
     *
     * @return
     */
    public static String getBlogRootUrl() {
        // Appends '/' unconditionally, so a root already ending in a slash gets two.
        return AppConfig.blogRootUrl.concat("/");
    }


    /**
     * <method name="queryContacts" desc="获取通讯录匹配的好友" param="uid"></method>
     *
     * @param uid
     * @return
     */
    public static String queryContacts(int uid) {
        // uid is a %d number posted to contactServiceUrl; the space after the colon is only
        // whitespace.
        String json = String.format(Locale.getDefault(), "{'methodName':'queryContacts','data':{'uid': %d}}", uid);
        return buildSignedUrl(AppConfig.contactServiceUrl, json);
    }


    /**
     * <method name="getShopInfoByShopId" desc="获取店铺信息" param="shop_id"></method>
     */
    public static String getShopInfoByShopId(String shop_id) {
        // Double-quoted JSON with shop_id quoted under shopId.
        String json = String.format(Locale.getDefault(), "{\"methodName\":\"getShopInfoByShopId\",\"data\":" +
                "{\"shopId\":\"%s\"}}", shop_id);
        return buildSignedUrl(AppConfig.shopServiceUrl, json);
    }

    /**
     * <method name="getUserInValidCouponByUserId" desc="根据用户id获取过期优惠券">></method>
     *
     * @return
     */
    public static String getUserInValidCouponByUserId(String user_id, int from_seq, int page_size) {

        String json = null;
        String url = null;
        if (user_id != null || !TextUtils.isEmpty(user_id)) {
            // Same bPos and length layout as the other coupon lists on userServiceUrl.
            json = String.format(Locale.getDefault(), "{'methodName':'getUserInValidCouponByUserId'," +
                    "'data':{'user_id':%s,'bPos':%d,'length':%d}}", user_id, from_seq, page_size);
            url = buildSignedUrl(AppConfig.userServiceUrl, json);
        }

        return url;
    }

    /**
     * @param user_id user_id
     * @param shopids 品牌号
     * @return
     */
    public static String addShopListConcernByParams(String user_id, String shopids) {

        // shopids is wrapped in [ ], so the caller passes comma-separated ids; user_id is quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'addShopListConcernByParams','data':"
                        + "{'user_id':'%s','shopId_list':[%s]}}"
                , user_id, shopids);
        return buildSignedUrl(AppConfig.brandServiceUrl, json);
    }


    /**
     * <method name="getAllCollectionList" desc="个人中心全部收藏数据列表获取方法"></method>
     *
     * @param uid uid
     * @return
     */
    public static String getAllCollectionList(String uid, String from_seq, int page_size) {
        // Same guard as getCollectionList on the same user-centre service.
        if (TextUtils.isEmpty(uid)) return null;
        String json = String.format(Locale.getDefault(), "{'methodName':'getAllCollectionList','data':{'x-uid':%s,'from_seq':%s,'page_size'" +
                ":%s}}", uid, from_seq, page_size);

        return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSuserCenterMQService="), json);
    }


    /**
     * <method name="getBrandInfoById" desc="获取品牌的相关信息" param="bid"></method>
     */
    public static String getBrandInfoById(String bid) {

        // bid is quoted as brand_id and posted to goodsServiceUrl.
        String json = String.format(Locale.getDefault(), "{'methodName':'getBrandInfoById','data':{'brand_id':'%s'}}", bid);
        return buildSignedUrl(AppConfig.goodsServiceUrl, json);
    }

    /**
     * <method name="" desc="我的圈子 new" param="uid"></method>
     *
     * @param uid
     * @param from_seq
     * @param page_size
     * @return
     */
    public static String getMyIndex(String uid, int from_seq, int page_size) {
        String url = null;
        String json = null;
        // An empty uid returns null; the methodName sent is my_index2.
        if (!TextUtils.isEmpty(uid)) {

            json = String.format(Locale.getDefault(), "{'methodName':'my_index2','data':{'x-uid':%s,'from_seq':%d,'page_size':%d}}",
                    uid, from_seq, page_size);

            url = buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNScircleServiceV1.0="), json);
        }
        return url;
    }

    /**
     * <method name="getFavoriteCount" desc="获取收藏数" param="uid,sid"></method>
     *
     * @return
     */
    public static String getFavoriteCount(String uid, String sid) {
        // No guard; sid and uid are both bare.
        String json = String.format(Locale.getDefault(), "{'methodName':'getFavoriteCount','data':{'sid':%s,'x-uid':%s}}", sid, uid);
        return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSuserMQService="), json);
    }

    /**
     * <method name="getTopicBlogList" desc="话题下的达人秀列表" param="uid,from_seq,page_size"></method>
     *
     * @param uid
     * @return
     */
    public static String getTopicBlogList(String uid, String from_seq, int page_size) {
        String json;
        String url = null;
        // An empty uid returns null; uid is sent under plain 'uid'.
        if (!TextUtils.isEmpty(uid)) {
            json = String.format(Locale.getDefault(), "{'methodName':'getTopicBlogList','data':{'uid':%s,'from_seq':%s,'page_size':%d}}",
                    uid, from_seq, page_size);
            url = buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNScircleServiceV1.0="), json);
        }

        return url;
    }

    /**
     * 获取 thrreg.html 页面地址
     *
     * @return
     */
    public static String getThrRegUrl() {
        // Plain concatenation with no signing, like getGetThrRegUrl.
        return AppConfig.htmlBaseUrl + "thrreg.html";
    }

    /**
     * <method name="getGoodsIdByUserId" desc="获取商品相关的模块" param="user_id"></method>
     *
     * @param user_id
     * @return
     */
    public static String getGoodsIdByUserId(String user_id) {
        // user_id is bare and posted to userGoodsServiceUrl.
        String json = String.format(Locale.getDefault(), "{'methodName':'getGoodsIdByUserId','data':{'user_id':%s}}", user_id);
        return buildSignedUrl(AppConfig.userGoodsServiceUrl, json);
    }

    /**
     * <method name="getFollowersList" desc="获取我的同城关注列表" param="uid,page,size"></method>
     *
     * @param uid
     * @return
     */
    public static String getFollowersList(String uid, int from_seq, int page_size) {

        String json = null;
        String url = null;
        // A null uid returns null, but an empty one still builds a request.
        if (uid != null) {
            json = String.format(Locale.getDefault(), "{'methodName':'getFollowersList','data':{'uid':%s,'from_seq':%d,'page_size':%d}}", uid, from_seq, page_size);
            url = buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSactiviyMQService="), json);

        }
        return url;
    }

    /**
     * <method name="addFavorite" desc="添加点赞" param="uid,sid"></method>
     *
     * @param uid
     * @return
     */
    public static String addFavorite(String uid, String sid) {

        // Always stype 1 with sid under 'add', while favorite sends its value under 'del'.
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(sid)) {
            String json = String.format(Locale.getDefault(), "{'methodName':'favorite','data':{'x-uid':%s,'stype':1,'add':%s}}", uid, sid);
            return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSactiviyMQService="), json);
        }
        return null;

    }

    public static String getMyTopicList(String user_id, String from_seq, int page_size) {
        // Same guard as the other list builders; the request goes to the user-centre service.
        if (TextUtils.isEmpty(user_id)) return null;
        String json = String.format(Locale.getDefault(), "{'methodName':'getMyTopicList'," +
                "'data':{'x-uid':%s,'from_seq':%s,'page_size':%s}}", user_id, from_seq, page_size);

        return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSuserCenterMQService="), json);
    }


    /**
     * <method name="getRegActiveCodeUrl" desc="获取注册激活码地址" param=""></method>
     *
     * @return
     */
    public static String getRegActiveCodeUrl() {
        // Plain concatenation with no signing.
        return AppConfig.htmlBaseUrl + "regactivevcode.html";
    }

    /**
     * <method name="setShoppingCartGoodsNumber" desc="修改购物车中商品数量" param="goodsArr"></method>
     *
     * @return
     */
    public static String setShoppingCartGoodsNumber(String goodsArr) {
        // goodsArr is wrapped in braces, so it must be inner pairs such as "12":3.
        String json = String.format(Locale.getDefault(), "{'methodName':'setPhoneShoppingCartGoodsNumberByShoppingCartIdToMap'," +
                "'data':{'shoppingCartIdOrNum':{%s}}}", goodsArr);
        return buildSignedUrl(AppConfig.shoppingCartServiceUrl, json);

    }

    /**
     * <method name="getUserFavBlogList" desc="获取用户收藏的达人秀列表" param="uid,from_seq,page_size"></method>
     *
     * @return
     */
    public static String getUserFavBlogList(String uid, int from_seq, int page_size) {
        String json = null;
        String url = null;
        // A null uid returns null; paging values are %d.
        if (uid != null) {
            json = String.format(Locale.getDefault(), "{'methodName':'getUserFavBlogList','data':{'uid':%s,'from_seq':%d,'page_size':%d}}", uid, from_seq, page_size);

            url = buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSactiviyMQService="), json);

        }
        return url;

    }

    /**
     * <method name="removeConcernById" desc="取消收藏品牌" param="uid,brand_id"></method>
     *
     * @return
     */
    public static String removeConcernById(String uid, String brand_id) {
        // uid is quoted and brand_id is bare.
        String json = String.format(Locale.getDefault(), "{'methodName':'removeConcernById','data':{'user_id':'%s','brand_id':" +
                "%s}}", uid, brand_id);
        return buildSignedUrl(AppConfig.brandServiceUrl, json);
    }


    public static String getGroupBlogList(String uid, String from_seq, int page_size) {
        // An empty uid returns null; page_size is %d while from_seq is bare text.
        if (!TextUtils.isEmpty(uid)) {
            String json = String.format(Locale.getDefault(), "{'methodName':'getGroupBlogList','data':{'uid':%s,'from_seq':%s,'page_size'" +
                    ":%d}}", uid, from_seq, page_size);
            return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSgroupServiceV1.0="), json);
        }
        return null;
    }

    public static String getAdvertisement() {
        // Has no data key at all, only the methodName.
        String json = String.format(Locale.getDefault(), "{'methodName':'getAdvertisement'}");
        return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSadvertisementMQService="), json);
    }

    /**
     * <method name="deleteShoppingCartById" desc="删除购物车记录">
     *
     * @param cartId
     * @return
     */

    public static String deleteShoppingCartById(String cartId) {

        // cartId is bare; the methodName is sent exactly as written in the template.
        String json = String.format(Locale.getDefault(), "{'methodName':'deleteShoopingCartById','data':{'id':%s}}", cartId);
        return buildSignedUrl(AppConfig.shoppingCartServiceUrl, json);

    }

    /**
     * <method name="getMyPraises" desc="点赞我的" param=""></method>
     *
     * @return
     */
    public static String getMyPraises(String uid, int from_seq, int page_size) {

        String json = null;
        String url = null;
        if (uid != null) {
            // The methodName is getMyPraises2; from_seq and page_size are bare through %s.
            json = String.format(Locale.getDefault(), "{'methodName':'getMyPraises2','data':{'x-uid':%s,'from_seq':%s,'page_size':%s}}",
                    uid, from_seq, page_size);
            url = buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNScircleServiceV1.0="), json);
        }
        return url;

    }

    /**
     * <method name="removeConcernByShopId" desc="取消收藏店铺" param="uid,shop_id"></method>
     *
     * @return
     */
    public static String removeConcernByShopId(String uid, String shopId) {
        // shopId is bare, and the request goes to commentServiceUrl.
        String json = String.format(Locale.getDefault(), "{'methodName':'removeConcernByShopId','data':{'user_id':'%s','shop_id':"
                + "%s}}", uid, shopId);
        return buildSignedUrl(AppConfig.commentServiceUrl, json);
    }

    /**
     * <method name="getTopicPraisesList" desc="话题的点赞列表" param="tid"></method>
     *
     * @param tid
     * @return
     */
    public static String getTopicPraisesList(String tid, String from_seq, int page_size) {
        // uid is read from PreferenceStore at call time, and getCmsUserId is called twice. A
        // non-positive stored id sends 0.
        String json = String.format(Locale.getDefault(), "{'methodName':'getTopicPraisesList','data':" +
                "{'tid':%s,'from_seq':%s,'page_size':%s,'uid':%s}}", tid, from_seq, page_size,
                PreferenceStore.getCmsUserId() > 0 ? PreferenceStore.getCmsUserId() : 0);
        return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNScircleServiceV1.0="), json);
    }

    /**
     * <method name="addOrderMob" desc="下订单" param="data"></method>
     *
     * @param data
     * @return
     */
    public static String addOrderMob(String data) {
        String json = null;
        String url = null;
        // data must be a complete JSON value; it is placed raw as the data member.
        if (data != null) {
            json = String.format(Locale.getDefault(), "{'methodName':'addOrderMob','data':%s}", data);
            url = buildSignedUrl(AppConfig.orderMobServiceUrl, json);
        }
        return url;
    }


    /**
     * <method name="getAttGroupList" desc="得到我关注的同城" param="uid ,from_seq, page_size"></method>
     *
     * @param uid
     * @return
     */
    public static String getAttGroupList(String uid, int from_seq, int page_size) {

        String json = null;
        String url = null;
        // A null uid returns null; paging values are %d.
        if (uid != null) {
            json = String.format(Locale.getDefault(), "{'methodName':'getAttGroupList','data':{'x-uid':%s,'from_seq':%d,'page_size':%d}}", uid, from_seq,
                    page_size);
            url = buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSgroupServiceV1.0="), json);

        }

        return url;
    }

    /**
     * <method name="getPayId" desc="获取payId" param=""></method>
     *
     * @param orderNo
     * @return
     */
    public static String getPayId(String orderNo) {
        String json = null;
        String url = null;
        // orderNo is quoted; the prefix is mainUrl + "?mobileSNSspreeUserService=".
        if (orderNo != null) {
            json = String.format(Locale.getDefault(), "{'methodName':'getPayId','data':{'orderNo':'%s'}}", orderNo);
            url = buildSignedUrl(AppConfig.mainUrl.concat("?mobileSNSspreeUserService="), json);
        }
        return url;
    }

    /**
     * <method name="getNoAttGroupList" desc="得到未关注的同城" param="uid ,from_seq, page_size"></method>
     *
     * @param uid
     * @return
     */
    public static String getNoAttGroupList(String uid, int from_seq, int page_size) {

        String json = null;
        String url = null;
        // Same layout as getAttGroupList with a different methodName.
        if (uid != null) {
            json = String.format(Locale.getDefault(), "{'methodName':'getNoAttGroupList','data':{'x-uid':%s,'from_seq':%d,'page_size':%d}}", uid, from_seq,
                    page_size);
            url = buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSgroupServiceV1.0="), json);

        }

        return url;
    }

    /**
     * <method name="deleteOrdersByOrderIdAndGoodsId" desc="订单取消"></method>
     *
     * @param user_id
     * @return
     */
    public static String deleteOrdersByOrderIdAndGoodsId(String user_id, String batchNum_id) {

        String json = null;
        String url = null;
        // Only batchNum_id is null-checked. Both values go through Long.parseLong, which throws
        // NumberFormatException on null or non-numeric text.
        if (batchNum_id != null) {
            json = String.format(Locale.getDefault(), "{'methodName':'deleteOrdersByOrderIdAndGoodsId','data':{'user_id':%d,'order_id':" +
                    "%d}}", Long.parseLong(user_id), Long.parseLong(batchNum_id));
            url = buildSignedUrl(AppConfig.orderServiceUrl, json);
        }

        return url;
    }

    /**
     * getCountByStatusUserId : 获取个人订单数量
     *
     * @param user_id
     * @return
     */
    public static String getCountByStatusUserId(String user_id) {

        String json = null;
        String url = null;

        // No guard, so Long.parseLong throws NumberFormatException for a null, empty or
        // non-numeric user_id.
        json = String.format(Locale.getDefault(), "{'methodName':'getCountByStatusUserId','data':{'user_id':%s}}", Long.parseLong(user_id));
        url = buildSignedUrl(AppConfig.orderServiceUrl, json);


        return url;
    }

    /**
     * getUserGroupReply : 关注人同城回复消息
     *
     * @param uid
     * @return
     */
    public static String getUserGroupReply(String uid, int from_seq, int page_size) {
        if (uid != null) {
            // Only x-uid is sent; the methodName is getUserGroupReplyDe.
            String json = String.format(Locale.getDefault(), "{'methodName':'getUserGroupReplyDe','data':{'x-uid':%s}}", uid);
            return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSgroupServiceV1.0="), json);
        }
        return null;
    }

    /**
     * <method name="getOrderListByOrderBatchNumber" desc="根据订单的批次号获取批次的详情"></method>
     *
     * @param user_id
     * @return
     */
    public static String getOrderListByOrderBatchNumber(String user_id, String batchNum) {

        String json = null;
        String url = null;
        if (!TextUtils.isEmpty(user_id)) {
            // user_id is sent under order_num and batchNum under order_batch_num, both quoted;
            // effect_range is 3.
            json = String.format(Locale.getDefault(), "{\"methodName\":\"getOrderListByOrderBatchNumber\",\"data\":" +
                    "{\"order_num\":\"%s\", \"order_batch_num\":\"%s\",\"effect_range\":3}}", user_id, batchNum);
            url = buildSignedUrl(AppConfig.orderServiceUrl, json);
        }

        return url;
    }

    /**
     * <method name="getSaleAfterInfoNumberByUserId" desc="获取售后回复的数量"></method>
     */
    public static String getSaleAfterInfoNumberByUserId(String user_id) {
        String json = null;
        String url = null;
        if (!TextUtils.isEmpty(user_id)) {
            // A non-empty user_id is parsed to a long, so non-numeric text throws
            // NumberFormatException.
            json = String.format(Locale.getDefault(), "{'methodName':'getSaleAfterInfoNumberByUserId','data':{'user_id':%s}}", Long.parseLong(user_id));
            url = buildSignedUrl(AppConfig.afterSaleServiceUrl, json);
        }

        return url;
    }

    /**
     * <method name="mergeAllCouponAndGiftCard" desc="获取所有优惠券，礼品卡">></method>
     *
     * @return
     */
    public static String mergeAllCouponAndGiftCard(String user_id, int from_seq, int page_size) {

        String json = null;
        String url = null;
        if (user_id != null || !TextUtils.isEmpty(user_id)) {
            // Same paging layout as the other coupon and gift-card lists.
            json = String.format(Locale.getDefault(), "{'methodName':'mergeAllCouponAndGiftCard','data':{'user_id':%s,'bPos':%d,'length':%d}}", user_id, from_seq, page_size);
            url = buildSignedUrl(AppConfig.userServiceUrl, json);
        }

        return url;
    }

    /**
     * <method name="getRedPacketInfo" desc="红包图片和file" param="order_id,uid"></method>
     *
     * @return
     */

    public static String getRedPacketInfo(String order_id, String uid) {

        String json = null;
        String url = null;
        if (order_id != null && uid != null) {
            // Both must be non-null; order_id is quoted and uid is bare.
            json = String.format(Locale.getDefault(), "{'methodName':'getRedPacketInfo','data':{'order_id':'%s','uid':%s}}", order_id, uid);
            url = buildSignedUrl(AppConfig.mainUrl.concat("?mobileSNSredPacketMQService="), json);
        }

        return url;
    }


    public static String mergeOrder(String user_id) {

        String json = null;
        String url = null;
        if (!TextUtils.isEmpty(user_id)) {
            // user_id is parsed and quoted. bPos, length, status and latest_days are fixed text in
            // the template.
            json = String.format(Locale.getDefault(), "{\"methodName\":\"mergeOrder\",\"data\":{\"user_id\":\"%d\",\"bPos\":\"0\",\"length\":\"100\",\"status\":[\"1\"],\"latest_days\":\"-1\"}}", Long.parseLong(user_id));
            url = buildSignedUrl(AppConfig.orderServiceUrl, json);
        }

        return url;
    }

    /**
     * <method name="mergeValidCouponAndGiftCard" desc="获取可用优惠券，礼品卡">></method>
     *
     * @return
     */
    public static String mergeValidCouponAndGiftCard(String user_id, int from_seq, int page_size) {

        String json = null;
        String url = null;
        if (user_id != null || !TextUtils.isEmpty(user_id)) {
            // Same layout as mergeAllCouponAndGiftCard with another methodName.
            json = String.format(Locale.getDefault(), "{'methodName':'mergeValidCouponAndGiftCard','data':{'user_id':%s,'bPos':%d,'length':%d}}", user_id, from_seq, page_size);
            url = buildSignedUrl(AppConfig.userServiceUrl, json);
        }

        return url;
    }

    /**
     * <method name="getOrderById" desc="订单详情"></method>
     *
     * @return
     */
    public static String getOrderById(String orderId) {

        String json = null;
        String url = null;
        if (orderId != null) {
            // orderId is bare; a null orderId returns null.
            json = String.format(Locale.getDefault(), "{'methodName':'getOrderById','data':{'order_id':%s}}", orderId);
            url = buildSignedUrl(AppConfig.orderServiceUrl, json);
        }

        return url;
    }


    /**
     * <method name="mergeInvalidCouponAndGiftCard" desc="获取所有已过期优惠券，礼品卡">></method>
     *
     * @return
     */
    public static String mergeInvalidCouponAndGiftCard(String user_id, int from_seq, int page_size) {

        String json = null;
        String url = null;
        if (user_id != null || !TextUtils.isEmpty(user_id)) {
            // Same layout as the other merge builders.
            json = String.format(Locale.getDefault(), "{'methodName':'mergeInvalidCouponAndGiftCard','data':{'user_id':%s,'bPos':%d,'length':%d}}", user_id, from_seq, page_size);
            url = buildSignedUrl(AppConfig.userServiceUrl, json);
        }

        return url;
    }

    /**
     * <method name="cancelOrderBatchId" desc="取消订单"></method>
     *
     * @return
     */
    public static String cancelOrderBatchId(String user_id, String batchId) {

        String json = null;
        String url = null;
        if (batchId != null) {
            // The outer keys are double-quoted and the data keys single-quoted. user_id goes
            // through Long.parseLong, so a null or non-numeric value throws.
            json = String.format(Locale.getDefault(), "{\"methodName\":\"cancelOrderBatchId\",\"data\":{'user_id':'%d','order_batch_id':'%s'}}", Long.parseLong(user_id), batchId);
            url = buildSignedUrl(AppConfig.orderServiceUrl, json);
        }

        return url;
    }

    /**
     * <method name="getUserBindingGiftCardList" desc="已绑定礼品卡列表"></method>
     *
     * @return
     */
    public static String getUserBindingGiftCardList(String user_id) {

        String json = null;
        String url = null;
        if (user_id != null || !TextUtils.isEmpty(user_id)) {
            // user_id is bare; no paging keys are sent.
            json = String.format(Locale.getDefault(), "{'methodName':'getUserBindingGiftCardList','data':{'user_id':%s}}", user_id);
            url = buildSignedUrl(AppConfig.userServiceUrl, json);
        }

        return url;
    }

    /**
     * <method name="del_batchmessage" desc="删除消息接口" param="uid ,uids"></method>
     *
     * @return
     */
    public static String delBatchMessage(String uid, String uids) {

        String json = null;
        String url = null;
        if (!TextUtils.isEmpty(uid)) {
            // uids is quoted as one string; an empty uid returns null.
            json = String.format(Locale.getDefault(), "{'methodName':'del_batchmessage','data':{ 'x-uid':%s,'uids':'%s'}}", uid, uids);
            url = buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSuserMQService="), json);
        }
        return url;
    }

    //订单是否线上支付成功
    public static String payModifyOrderStatus(String batchNumber) {
        String json = null;
        String url = null;
        if (batchNumber != null) {
            // Concatenation; batchNumber is double-quoted without escaping.
            json = "{\"methodName\":\"payModifyOrderStatusByOrderBatchNum\",\"data\":{\"order_batch_num\":\"" + batchNumber + "\"}}";
            url = buildSignedUrl(AppConfig.orderServiceUrl, json);
        }
        return url;
    }


    /**
     * <method name="findUsers" desc="查找" param="phone"></method>
     *
     * @return
     */
    public static String findUsers(String uid, String phone) {
        String json = null;
        if (!TextUtils.isEmpty(uid)) {
            // phone is quoted and uid bare.
            json = String.format(Locale.getDefault(), "{'methodName':'findUsers','data':{'x-uid':%s,'phone':'%s'}}", uid, phone);
            return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSfriendsMQService="), json);
        }
        return null;
    }

    /**
     * 获取奖励积分
     *
     * @param user_id
     * @return
     */

    public static String getUserTotalScore(String user_id) {

        String json = null;
        String url = null;
        if (user_id != null) {
            // A null user_id returns null, but an empty one still builds.
            json = String.format(Locale.getDefault(), "{'methodName':'getUserTotalScore','data':{'user_id':%s}}", user_id);
            url = buildSignedUrl(AppConfig.userServiceUrl, json);
        }

        return url;
    }


    /**
     * <method name="removeFriend" desc="移除好友" param="fId ,uid"></method>
     *
     * @return
     */
    public static String removeFriend(String uid, String fId) {
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(fId)) {
            // Both ids must be non-empty and are sent bare.
            String json = String.format(Locale.getDefault(), "{'methodName':'removeFriend'," +
                    "'data':{'x-uid':%s,'fid':%s}}", uid, fId);

            return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSfriendsMQService="), json);
        }
        return null;

    }

    /**
     * <method name="myPageStatCount" desc="获取关注数和粉丝数" param="user_id"></method>
     *
     * @return
     */
    public static String myPageStatCount(String uid) {

        String json = null;
        if (uid != null) {
            // A null uid returns null; only x-uid is sent.
            json = String.format(Locale.getDefault(), "{'methodName':'myPageStatCount'," +
                    "'data':{'x-uid':%s}}", uid);
            return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSuserMQService="), json);
        }
        return null;
    }


    /**
     * <method name="acceptAddReq" desc="接受好友请求" param=""></method>
     *
     * @return
     */
    public static String acceptAddReq(String uid, String nfId) {
        // No guard; nfId and uid are bare.
        String json = String.format(Locale.getDefault(), "{'methodName':'acceptAddReq','data':{'x-uid':%s,'nfId':%s}}", uid, nfId);
        return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSfriendsMQService="), json);
    }

    /**
     * <method name="vote" desc="品牌点击投票" param=""></method>
     *
     * @return
     */
    public static String vote(String tid) {
        String json = null;
        if (!TextUtils.isEmpty(tid)) {
            // The methodName sent is vote1.
            json = String.format(Locale.getDefault(), "{'methodName':'vote1','data':{'tid':%s}}", tid);
            return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNScircleServiceV1.0="), json);
        }
        return null;
    }

    /**
     * <method name="refuseAddReq" desc="拒绝好友请求" param=""></method>
     *
     * @return
     */
    public static String refuseAddReq(String uid, String nfId) {
        // Same shape as acceptAddReq with the methodName refuseAddReq.
        String json = String.format(Locale.getDefault(), "{'methodName':'refuseAddReq','data':{'x-uid':%s,'nfId':%s}}", uid, nfId);
        return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSfriendsMQService="), json);
    }


    /**
     * <method name="submitInteractActive" desc="提交互动活动数据" param="data"></method>
     *
     * @return
     */
    public static String submitInteractActive(String data) {
        // data is quoted under data.data, so JSON passed here travels as a string, not as an
        // object.
        String json = String.format(Locale.getDefault(), "{'methodName':'submitInteractActive','data':{'data':'%s'}}", data);
        return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSuserMQService="), json);
    }

    /**
     * <method name="delBlog" desc="删除状态" param="uid ,tid"></method>
     *
     * @return
     */

    public static String delBlog(String uid, String tid) {

        String json = null;
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(tid)) {
            // Both ids must be non-empty and are sent bare.
            json = String.format(Locale.getDefault(), "{'methodName':'delBlog','data':{'x-uid':%s,'tid':%s}}", uid, tid);
            return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNScircleServiceV1.0="), json);
        }
        return null;
    }

    /**
     * <method name="getNewFriends" desc="待处理的好友列表" param=""></method>
     *
     * @return
     */
    public static String getNewFriends(String uid) {
        String json = null;
        if (!TextUtils.isEmpty(uid)) {
            // An empty uid returns null.
            json = String.format(Locale.getDefault(), "{'methodName':'getNewFriends','data':{'x-uid':%s}}", uid);
            return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSfriendsMQService="), json);
        }
        return null;
    }

    /**
     * delMyPraises : 删除点赞消息
     *
     * @param uid
     * @return
     */
    public static String delMyPraises(String uid, String aIdArrStr) {
        if (uid != null) {
            // aIdArrStr is quoted as one string.
            String json = String.format(Locale.getDefault(), "{'methodName':'delMyPraises','data':{'x-uid':%s,'aIdArrStr':'%s'}}",
                    uid, aIdArrStr);
            return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNScircleServiceV1.0="), json);
        }
        return null;
    }

    /**
     * getMyTicket : 获取我的联票
     *
     * @return
     */
    public static String getMyTicket(String uid) {
        String json = null;
        if (!TextUtils.isEmpty(uid)) {
            // The methodName is getMyTicketAc with the key uid.
            json = String.format(Locale.getDefault(), "{'methodName':'getMyTicketAc','data':{'uid':%s}}", uid);
            return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSactiviyMQService="), json);
        }
        return null;
    }

    /**
     * updateUserInfo :更新用户资料
     *
     * @param uid  uid
     * @param data data
     * @return
     */
    public static String updateUserInfo(String uid, String data) {

        String json = null;
        if (uid != null) {
            // data is encoded after the uid null check, so a null data throws only when uid is
            // present.
            data = URLEncoder.encode(data);
            json = String.format(Locale.getDefault(), "{\"methodName\":\"updateUserInfo\",\"data\":{\"x-uid\":%s,\"info\":\"%s\"}}", uid, data);
            return buildSignedUrl(AppConfig.mqBaseUrl.concat("mobileSNSuserMQService="), json);
        }
        return null;
    }

    public static String buildAccountUrl(String userId, String account, String name, String label, String email, String phone) {
        // All six values are quoted and posted to userServiceUrl as submitAccountInfo.
        String json = String.format(Locale.getDefault(), "{'methodName':'submitAccountInfo','data':{'userId':'%s','account':'%s','name':'%s','label':'%s','email':'%s','phone':'%s'}}", userId, account, name, label, email, phone);
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    public static String buildActivitySwitchUrl() {
        // Empty data object sent to userServiceUrl.
        String json = String.format(Locale.getDefault(), "{'methodName':'getActivitySwitch','data':{}}");
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    public static String buildAddCartUrl(int page, int len, String content, String targetId, int type, String extra) {
        // Shares the methodName addCart with addCart and addCartWithGoods but sends another data
        // shape. page, len and type are bare, while content, targetId and extra are quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'addCart','data':{'page':%d,'len':%d,'content':'%s','targetId':'%s','type':%d,'extra':'%s'}}", page, len, content, targetId, type, extra);
        return buildSignedUrl(AppConfig.shoppingCartServiceUrl, json);
    }

    public static String buildAllGoodsByIdUrl(long id, String key) {
        // id is %d and key is quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'getAllGoodsById','data':{'id':%d,'key':'%s'}}", id, key);
        return buildSignedUrl(AppConfig.goodsServiceUrl, json);
    }

    public static String buildAllGoodsBySeriesUrl(String attrType, String seriesId) {
        // Same methodName as buildAllGoodsUrl, but sent to seriesServiceUrl with an extra
        // seriesId.
        String json = String.format(Locale.getDefault(), "{'methodName':'getAllGoodsBySeries','data':{'attrType':'%s','seriesId':'%s'}}", attrType, seriesId);
        return buildSignedUrl(AppConfig.seriesServiceUrl, json);
    }

    public static String buildAllGoodsUrl(String attrType) {
        // Sent to goodsServiceUrl with only attrType.
        String json = String.format(Locale.getDefault(), "{'methodName':'getAllGoodsBySeries','data':{'attrType':'%s'}}", attrType);
        return buildSignedUrl(AppConfig.goodsServiceUrl, json);
    }

    public static String buildBlogListUrl() {
        // Empty data object sent to commentServiceUrl.
        String json = String.format(Locale.getDefault(), "{'methodName':'getBlogList','data':{}}");
        return buildSignedUrl(AppConfig.commentServiceUrl, json);
    }

    public static String buildBrandDescUrl(String key, int page, int len) {
        // key is quoted, and page and len are %d.
        String json = String.format(Locale.getDefault(), "{'methodName':'getBrandDesc','data':{'key':'%s','page':%d,'len':%d}}", key, page, len);
        return buildSignedUrl(AppConfig.brandServiceUrl, json);
    }

    public static String buildBrandInfoByAttrUrl(String attrType, String key) {
        String json = String.format(Locale.getDefault(), "{'methodName':'getBrandInfoByAttr','data':{'attrType':'%s','key':'%s'}}", attrType, key);
        return buildSignedUrl(AppConfig.brandServiceUrl, json);
    }

    public static String buildBrandInfoListAllUrl(Context context, String brandName, int page, int pageSize) {
        // The methodName is getBrandInfoListByNameAll; page and pageSize are %d.
        String json = String.format(Locale.getDefault(), "{'methodName':'getBrandInfoListByNameAll','data':{'brandName':'%s','page':%d,'pageSize':%d}}", brandName, page, pageSize);
        return buildSignedUrl(AppConfig.brandServiceUrl, json);
    }

    public static String buildBrandInfoListByNameUrl(String brandName) {
        // Same methodName as buildBrandInfoListUrl but without paging keys.
        String json = String.format(Locale.getDefault(), "{'methodName':'getBrandInfoListByName','data':{'brandName':'%s'}}", brandName);
        return buildSignedUrl(AppConfig.brandServiceUrl, json);
    }

    public static String buildBrandInfoListUrl(String brandName, int page, int pageSize) {
        // Paged form of getBrandInfoListByName.
        String json = String.format(Locale.getDefault(), "{'methodName':'getBrandInfoListByName','data':{'brandName':'%s','page':%d,'pageSize':%d}}", brandName, page, pageSize);
        return buildSignedUrl(AppConfig.brandServiceUrl, json);
    }

    public static String buildBrandMessageUrl(String brandId, String userId) {
        // One of three getBrandMsg variants; this one sends brandId and userId.
        String json = String.format(Locale.getDefault(), "{'methodName':'getBrandMsg','data':{'brandId':'%s','userId':'%s'}}", brandId, userId);
        return buildSignedUrl(AppConfig.brandServiceUrl, json);
    }

    public static String buildBrandMsgListUrl(String attrType, int page, int len) {
        // getBrandMsg with attrType and paging.
        String json = String.format(Locale.getDefault(), "{'methodName':'getBrandMsg','data':{'attrType':'%s','page':%d,'len':%d}}", attrType, page, len);
        return buildSignedUrl(AppConfig.brandServiceUrl, json);
    }

    public static String buildBrandMsgUrl(String brandId) {
        // getBrandMsg with only brandId.
        String json = String.format(Locale.getDefault(), "{'methodName':'getBrandMsg','data':{'brandId':'%s'}}", brandId);
        return buildSignedUrl(AppConfig.brandServiceUrl, json);
    }

    public static String buildBrandNewsUrl(String brandId) {
        // brandId is quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'getBrandNews','data':{'brandId':'%s'}}", brandId);
        return buildSignedUrl(AppConfig.brandServiceUrl, json);
    }

    public static String buildBrandNumUrl(String key, int page, int len) {
        // Shares the methodName with getBrandNum but sends key and paging.
        String json = String.format(Locale.getDefault(), "{'methodName':'getBrandNum','data':{'key':'%s','page':%d,'len':%d}}", key, page, len);
        return buildSignedUrl(AppConfig.brandServiceUrl, json);
    }

    public static String buildBrandSearchUrl(String key, int page, int len) {
        // The methodName is searchBrandList.
        String json = String.format(Locale.getDefault(), "{'methodName':'searchBrandList','data':{'key':'%s','page':%d,'len':%d}}", key, page, len);
        return buildSignedUrl(AppConfig.brandServiceUrl, json);
    }

    public static String buildBrandSeriesAttrUrl(String brandId, String userId) {
        // Both values are quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'getBrandSeriesAttr','data':{'brandId':'%s','userId':'%s'}}", brandId, userId);
        return buildSignedUrl(AppConfig.brandServiceUrl, json);
    }

    public static String buildBrandSeriesInfoUrl(String brandId, String userId) {
        // Same keys as buildBrandSeriesAttrUrl.
        String json = String.format(Locale.getDefault(), "{'methodName':'getBrandSeriesInfo','data':{'brandId':'%s','userId':'%s'}}", brandId, userId);
        return buildSignedUrl(AppConfig.brandServiceUrl, json);
    }

    public static String buildCategoryByKeyUrl(String key, String brandId, int level) {
        // getCategory with key, brandId and level, sent to productServiceUrl.
        String json = String.format(Locale.getDefault(), "{'methodName':'getCategory','data':{'key':'%s','brandId':'%s','level':%d}}", key, brandId, level);
        return buildSignedUrl(AppConfig.productServiceUrl, json);
    }

    public static String buildCategoryByLevelUrl(String brandId, int level) {
        // getCategory without a key.
        String json = String.format(Locale.getDefault(), "{'methodName':'getCategory','data':{'brandId':'%s','level':%d}}", brandId, level);
        return buildSignedUrl(AppConfig.productServiceUrl, json);
    }

    public static String buildCmsGoodsListUrl(String goodsId, String sizeKey) {
        // goodsId and sizeKey are quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'getCmsGoodsList','data':{'goodsId':'%s','sizeKey':'%s'}}", goodsId, sizeKey);
        return buildSignedUrl(AppConfig.goodsServiceUrl, json);
    }

    public static String buildCmsGoodsSpecUpdateUrl(String goodsId) {
        // getCmsGoodsSpec with only goodsId.
        String json = String.format(Locale.getDefault(), "{'methodName':'getCmsGoodsSpec','data':{'goodsId':'%s'}}", goodsId);
        return buildSignedUrl(AppConfig.goodsServiceUrl, json);
    }

    public static String buildCmsGoodsSpecUrl(String userId, String specId) {
        // getCmsGoodsSpec with userId and specId.
        String json = String.format(Locale.getDefault(), "{'methodName':'getCmsGoodsSpec','data':{'userId':'%s','specId':'%s'}}", userId, specId);
        return buildSignedUrl(AppConfig.goodsServiceUrl, json);
    }

    public static String buildCmsGoodsUrl(String goodsId) {
        // getCmsGoodsList without sizeKey.
        String json = String.format(Locale.getDefault(), "{'methodName':'getCmsGoodsList','data':{'goodsId':'%s'}}", goodsId);
        return buildSignedUrl(AppConfig.goodsServiceUrl, json);
    }

    public static String buildCollectionListUrl(String brandId, int page) {
        // page is %d.
        String json = String.format(Locale.getDefault(), "{'methodName':'getCollectionList','data':{'brandId':'%s','page':%d}}", brandId, page);
        return buildSignedUrl(AppConfig.goodsServiceUrl, json);
    }

    public static String buildCommentDetailUrl(String commentId) {
        // commentId is quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'getCommentDetail','data':{'commentId':'%s'}}", commentId);
        return buildSignedUrl(AppConfig.commentServiceUrl, json);
    }

    public static String buildContactInfoUrl(String userId, String userName, String email, String label, String phone, String remark) {
        // All six values are quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'submitContactInfo','data':{'userId':'%s','userName':'%s','email':'%s','label':'%s','phone':'%s','remark':'%s'}}", userId, userName, email, label, phone, remark);
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    public static String buildCustomsDataInfoUrl(String cmsUserId, String websiteName, String currentPage) {
        // All three values are quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'getCustomsDataInfoByParams','data':{'cmsUserId':'%s','websiteName':'%s','currentPage':'%s'}}", cmsUserId, websiteName, currentPage);
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    public static String buildGoodsAttrsByKeyUrl(Context context, String s1, String st) {
        // s1 and st are quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'getGoodsAttrs','data':{'s1':'%s','st':'%s'}}", s1, st);
        return buildSignedUrl(AppConfig.goodsServiceUrl, json);
    }

    public static String buildGoodsAttrsUrl(String st) {
        // getGoodsAttrs with only st.
        String json = String.format(Locale.getDefault(), "{'methodName':'getGoodsAttrs','data':{'st':'%s'}}", st);
        return buildSignedUrl(AppConfig.goodsServiceUrl, json);
    }

    public static String buildGoodsBySeriesUrl(String seriesId, String sourceId) {
        // The getGoodsBySeriesIdByMobile methodName, here with seriesId and sourceId keys.
        String json = String.format(Locale.getDefault(), "{'methodName':'getGoodsBySeriesIdByMobile','data':{'seriesId':'%s','sourceId':'%s'}}", seriesId, sourceId);
        return buildSignedUrl(AppConfig.seriesServiceUrl, json);
    }

    public static String buildGoodsDetailByUserUrl(String userId, String key) {
        // getGoodsDetail with userId.
        String json = String.format(Locale.getDefault(), "{'methodName':'getGoodsDetail','data':{'userId':'%s','key':'%s'}}", userId, key);
        return buildSignedUrl(AppConfig.goodsServiceUrl, json);
    }

    public static String buildGoodsDetailUrl(String key) {
        // getGoodsDetail with only key.
        String json = String.format(Locale.getDefault(), "{'methodName':'getGoodsDetail','data':{'key':'%s'}}", key);
        return buildSignedUrl(AppConfig.goodsServiceUrl, json);
    }

    public static String buildGoodsFilterListUrl(String key, int brandId, int categoryId, int sort, int page, int len) {
        // key is quoted and the five ints are %d.
        String json = String.format(Locale.getDefault(), "{'methodName':'getGoodsFilterList','data':{'key':'%s','brandId':%d,'categoryId':%d,'sort':%d,'page':%d,'len':%d}}", key, brandId, categoryId, sort, page, len);
        return buildSignedUrl(AppConfig.goodsServiceUrl, json);
    }

    public static String buildGoodsListUrl(String mCartId) {
        // mCartId is quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'getGoodsList','data':{'mCartId':'%s'}}", mCartId);
        return buildSignedUrl(AppConfig.goodsServiceUrl, json);
    }

    public static String buildGoodsOperationUrl(int type, String goodsId, long userId, int count, int page, int len, String key, String value) {
        // type, userId, count, page and len are %d; goodsId, key and value are quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'requestGoodsOperation','data':{'type':%d,'goodsId':'%s','userId':%d,'count':%d,'page':%d,'len':%d,'key':'%s','value':'%s'}}", type, goodsId, userId, count, page, len, key, value);
        return buildSignedUrl(AppConfig.goodsServiceUrl, json);
    }

    public static String buildGoodsOptionsByIdUrl(String goodsId) {
        // goodsId is quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'getGoodsOptionsById','data':{'goodsId':'%s'}}", goodsId);
        return buildSignedUrl(AppConfig.goodsServiceUrl, json);
    }

    public static String buildGoodsOptionsUrl(String s1) {
        // s1 is quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'getGoodsOptions','data':{'s1':'%s'}}", s1);
        return buildSignedUrl(AppConfig.goodsServiceUrl, json);
    }

    public static String buildGoodsRecommendByUserUrl(String userId, String goodsId) {
        // Both values are quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'getGoodsRecommendByUser','data':{'userId':'%s','goodsId':'%s'}}", userId, goodsId);
        return buildSignedUrl(AppConfig.goodsServiceUrl, json);
    }

    public static String buildGoodsRecommendUrl(String userId, String goodsId) {
        // Same keys as buildGoodsRecommendByUserUrl with another methodName.
        String json = String.format(Locale.getDefault(), "{'methodName':'getGoodsRecommend','data':{'userId':'%s','goodsId':'%s'}}", userId, goodsId);
        return buildSignedUrl(AppConfig.goodsServiceUrl, json);
    }

    public static String buildGoodsSizeInfoUrl(String goodsId, String sizeKey) {
        // Both values are quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'getGoodsSizeInfo','data':{'goodsId':'%s','sizeKey':'%s'}}", goodsId, sizeKey);
        return buildSignedUrl(AppConfig.goodsServiceUrl, json);
    }

    public static String buildGoodsTypeListByUserUrl(String userId, String goodsId) {
        // getGoodsTypeList with userId and goodsId.
        String json = String.format(Locale.getDefault(), "{'methodName':'getGoodsTypeList','data':{'userId':'%s','goodsId':'%s'}}", userId, goodsId);
        return buildSignedUrl(AppConfig.goodsServiceUrl, json);
    }

    public static String buildGoodsTypeListUrl(String attrType) {
        // getGoodsTypeList with only attrType.
        String json = String.format(Locale.getDefault(), "{'methodName':'getGoodsTypeList','data':{'attrType':'%s'}}", attrType);
        return buildSignedUrl(AppConfig.goodsServiceUrl, json);
    }

    public static String buildIdListUrl(String statusCode) {
        // statusCode is quoted and sent to orderServiceUrl.
        String json = String.format(Locale.getDefault(), "{'methodName':'getIdList','data':{'statusCode':'%s'}}", statusCode);
        return buildSignedUrl(AppConfig.orderServiceUrl, json);
    }

    public static String buildInvalidCouponUrl(int cmsUserId) {
        // cmsUserId is %d and sent to voucherServiceUrl.
        String json = String.format(Locale.getDefault(), "{'methodName':'getUserInValidCouponByUserId','data':{'cmsUserId':%d}}", cmsUserId);
        return buildSignedUrl(AppConfig.voucherServiceUrl, json);
    }

    public static String buildOrderDetailUrl(String orderId) {
        // orderId is quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'getOrderDetail','data':{'orderId':'%s'}}", orderId);
        return buildSignedUrl(AppConfig.orderServiceUrl, json);
    }

    public static String buildOrderLogisticsUrl(String orderId, String userId) {
        // Both values are quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'getOrderLogistics','data':{'orderId':'%s','userId':'%s'}}", orderId, userId);
        return buildSignedUrl(AppConfig.orderServiceUrl, json);
    }

    public static String buildOrderStatusUrl(String status, String statusCode) {
        // The methodName getGoodsList is sent to orderServiceUrl here.
        String json = String.format(Locale.getDefault(), "{'methodName':'getGoodsList','data':{'status':'%s','statusCode':'%s'}}", status, statusCode);
        return buildSignedUrl(AppConfig.orderServiceUrl, json);
    }

    public static String buildPictureListUrl(String attrType, int page, int len) {
        // page and len are %d.
        String json = String.format(Locale.getDefault(), "{'methodName':'getPicture','data':{'attrType':'%s','page':%d,'len':%d}}", attrType, page, len);
        return buildSignedUrl(AppConfig.goodsServiceUrl, json);
    }

    public static String buildPictureUrl(long goodsIds) {
        // goodsIds is a %d long.
        String json = String.format(Locale.getDefault(), "{'methodName':'getPicture','data':{'goodsIds':%d}}", goodsIds);
        return buildSignedUrl(AppConfig.goodsServiceUrl, json);
    }

    public static String buildRecordUrl(String goodsId) {
        // goodsId is quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'sendRecord','data':{'goodsId':'%s'}}", goodsId);
        return buildSignedUrl(AppConfig.goodsServiceUrl, json);
    }

    public static String buildReportEventUrl(String value) {
        // value is quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'reportEvent','data':{'value':'%s'}}", value);
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    public static String buildSearchSourcesUrl(String sourceName, int pageSize, int page, int need_spu) {
        // need_spu is a %d number.
        String json = String.format(Locale.getDefault(), "{'methodName':'searchSources','data':{'sourceName':'%s','pageSize':%d,'page':%d,'need_spu':%d}}", sourceName, pageSize, page, need_spu);
        return buildSignedUrl(AppConfig.searchServiceUrl, json);
    }

    public static String buildSeriesByBrandUrl(String brandId) {
        // brandId is quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'getSeriesByBrand','data':{'brandId':'%s'}}", brandId);
        return buildSignedUrl(AppConfig.brandServiceUrl, json);
    }

    public static String buildSeriesGoodsInfoUrl(String userId, String seriesId, String goodsId) {
        // All three values are quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'getSeriesGoodsInfo','data':{'userId':'%s','seriesId':'%s','goodsId':'%s'}}", userId, seriesId, goodsId);
        return buildSignedUrl(AppConfig.seriesServiceUrl, json);
    }

    public static String buildSeriesImageInfoUrl(long seriesId) {
        // seriesId is a %d long.
        String json = String.format(Locale.getDefault(), "{'methodName':'getSeriesImageInfo','data':{'seriesId':%d}}", seriesId);
        return buildSignedUrl(AppConfig.seriesServiceUrl, json);
    }

    public static String buildSeriesItemsUrl(long seriesId, int type) {
        // seriesId and type are %d.
        String json = String.format(Locale.getDefault(), "{'methodName':'getSeriesItems','data':{'seriesId':%d,'type':%d}}", seriesId, type);
        return buildSignedUrl(AppConfig.seriesServiceUrl, json);
    }

    public static String buildSeriesSearchUrl(String key, int page, int len) {
        // The methodName is searchSeriesList.
        String json = String.format(Locale.getDefault(), "{'methodName':'searchSeriesList','data':{'key':'%s','page':%d,'len':%d}}", key, page, len);
        return buildSignedUrl(AppConfig.seriesServiceUrl, json);
    }

    public static String buildSeriesTopicListUrl(String seriesId) {
        // seriesId is quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'getSeriesTopicList','data':{'seriesId':'%s'}}", seriesId);
        return buildSignedUrl(AppConfig.seriesServiceUrl, json);
    }

    public static String buildSeriesUserUrl(String cmsUserId, String series_id) {
        // The methodName getGoodsIdByUserId here goes to seriesServiceUrl.
        String json = String.format(Locale.getDefault(), "{'methodName':'getGoodsIdByUserId','data':{'cmsUserId':'%s','series_id':'%s'}}", cmsUserId, series_id);
        return buildSignedUrl(AppConfig.seriesServiceUrl, json);
    }

    public static String buildThumbUrl(String spuId, String size, String quality, String isRect) {
        // All four values are quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'getThumbUrlWithSize','data':{'spuId':'%s','size':'%s','quality':'%s','isRect':'%s'}}", spuId, size, quality, isRect);
        return buildSignedUrl(AppConfig.goodsServiceUrl, json);
    }


    public static String buildUserAddressInfoUrl(String cmsUserId, String addressId, int www) {
        // www is a %d number.
        String json = String.format(Locale.getDefault(), "{'methodName':'getUserAddressInfoById','data':{'cmsUserId':'%s','addressId':'%s','www':%d}}", cmsUserId, addressId, www);
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    public static String buildUserAddressUrl(String cmsUserId, long currentPage) {
        // currentPage is a %d long.
        String json = String.format(Locale.getDefault(), "{'methodName':'getUserAddressByUserId','data':{'cmsUserId':'%s','currentPage':%d}}", cmsUserId, currentPage);
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    public static String buildUserCouponListUrl() {
        // Empty data object sent to voucherServiceUrl.
        String json = String.format(Locale.getDefault(), "{'methodName':'getUserCouponList','data':{}}");
        return buildSignedUrl(AppConfig.voucherServiceUrl, json);
    }

    public static String buildUserGoodsByTypeUrl(String userId, String goodsId, int type) {
        // type is %d.
        String json = String.format(Locale.getDefault(), "{'methodName':'getUserGoodsByType','data':{'userId':'%s','goodsId':'%s','type':%d}}", userId, goodsId, type);
        return buildSignedUrl(AppConfig.goodsServiceUrl, json);
    }

    public static String buildUserInfoSubmitUrl(String userId, String name, String phone, String address) {
        // All four values are quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'submitUserInfo','data':{'userId':'%s','name':'%s','phone':'%s','address':'%s'}}", userId, name, phone, address);
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    public static String buildUserPagedListUrl(String userId, int page, int len) {
        // page and len are %d.
        String json = String.format(Locale.getDefault(), "{'methodName':'getUserPagedList','data':{'userId':'%s','page':%d,'len':%d}}", userId, page, len);
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    public static String buildUserPraiseListUrl(int cmsUserId, String seriesId, int page, int len) {
        // cmsUserId is %d.
        String json = String.format(Locale.getDefault(), "{'methodName':'getMyPraises','data':{'cmsUserId':%d,'seriesId':'%s','page':%d,'len':%d}}", cmsUserId, seriesId, page, len);
        return buildSignedUrl(AppConfig.commentServiceUrl, json);
    }

    public static String buildUserProfileUrl(String userId, String name, String phone, String address, long time) {
        // time is a %d long.
        String json = String.format(Locale.getDefault(), "{'methodName':'updateUserProfile','data':{'userId':'%s','name':'%s','phone':'%s','address':'%s','time':%d}}", userId, name, phone, address, time);
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    public static String buildUserScoreExchangeUrl(long userId) {
        // userId is a %d long.
        String json = String.format(Locale.getDefault(), "{'methodName':'getUserScoreExchange','data':{'userId':%d}}", userId);
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    public static String buildUserTopicInfoUrl(int cmsUserId, String topicId) {
        // cmsUserId is %d and topicId quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'getUserTopicInfo','data':{'cmsUserId':%d,'topicId':'%s'}}", cmsUserId, topicId);
        return buildSignedUrl(AppConfig.commentServiceUrl, json);
    }

    public static String buildUserTotalScoreUrl(int cmsUserId, int propertyType) {
        // Both values are %d.
        String json = String.format(Locale.getDefault(), "{'methodName':'getUserTotalScore','data':{'cmsUserId':%d,'propertyType':%d}}", cmsUserId, propertyType);
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    public static String buildValidCouponUrl(int cmsUserId, String shopId) {
        // cmsUserId is %d and shopId quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'getValidCouponByUserId','data':{'cmsUserId':%d,'shopId':'%s'}}", cmsUserId, shopId);
        return buildSignedUrl(AppConfig.voucherServiceUrl, json);
    }

    public static String buildVersionInfoUrl(String appType, String appId, String channel) {
        // A getMobileVersion variant keyed by appType, appId and channel.
        String json = String.format(Locale.getDefault(), "{'methodName':'getMobileVersion','data':{'appType':'%s','appId':'%s','channel':'%s'}}", appType, appId, channel);
        return buildSignedUrl(AppConfig.versionServiceUrl, json);
    }

    public static String buildAddBrandAttentionUrl(String userId, String brandId) {
        // Both values are quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'addBrandAttention','data':{'userId':'%s','brandId':'%s'}}", userId, brandId);
        return buildSignedUrl(AppConfig.brandServiceUrl, json);
    }

    public static String buildCancelBrandAttentionUrl(String userId, String brandId) {
        // Mirror of buildAddBrandAttentionUrl.
        String json = String.format(Locale.getDefault(), "{'methodName':'cancelBrandAttention','data':{'userId':'%s','brandId':'%s'}}", userId, brandId);
        return buildSignedUrl(AppConfig.brandServiceUrl, json);
    }

    public static String buildCancelGoodsCollectionUrl(String cmsUserId, String seriesId, int arg3) {
        // arg3 is %d.
        String json = String.format(Locale.getDefault(), "{'methodName':'cancelGoodsCollection','data':{'cmsUserId':'%s','seriesId':'%s','arg3':%d}}", cmsUserId, seriesId, arg3);
        return buildSignedUrl(AppConfig.goodsServiceUrl, json);
    }

    public static String buildCancelOrderWithResultUrl(String token, String orderNo) {
        // token is quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'cancelOrderWithResult','data':{'token':'%s','orderNo':'%s'}}", token, orderNo);
        return buildSignedUrl(AppConfig.orderServiceUrl, json);
    }

    public static String buildCheckOrderBatchUrl(String arg, String orderBatchNum) {
        // Both values are quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'checkOrderBatch','data':{'arg':'%s','orderBatchNum':'%s'}}", arg, orderBatchNum);
        return buildSignedUrl(AppConfig.orderServiceUrl, json);
    }

    public static String buildDeleteLikedProductUrl(String userId, String upProductId, int arg3) {
        // arg3 is %d.
        String json = String.format(Locale.getDefault(), "{'methodName':'deleteLikedProduct','data':{'userId':'%s','upProductId':'%s','arg3':%d}}", userId, upProductId, arg3);
        return buildSignedUrl(AppConfig.goodsServiceUrl, json);
    }

    public static String buildFetchAppConfigUrl(String deviceId, String channel, String arg, String arg2) {
        // The prefix is mainUrl + "?config=".
        String json = String.format(Locale.getDefault(), "{'methodName':'fetchAppConfig','data':{'deviceId':'%s','channel':'%s','arg':'%s','arg2':'%s'}}", deviceId, channel, arg, arg2);
        return buildSignedUrl(AppConfig.mainUrl + "?config=", json);
    }

    public static String buildFollowContactUrl(String userId, String contactId) {
        // Both values are quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'followContact','data':{'userId':'%s','contactId':'%s'}}", userId, contactId);
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    public static String buildGetVerifyCodeUrl(String phoneNumber) {
        // phoneNumber is quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'getVerifyCode','data':{'phoneNumber':'%s'}}", phoneNumber);
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    public static String buildFetchRedPointUrl() {
        // Empty data object.
        String json = String.format(Locale.getDefault(), "{'methodName':'fetchRedPoint','data':{}}");
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    public static String buildLoadShopCountUrl(String userId) {
        // Sent to shopServiceUrl.
        String json = String.format(Locale.getDefault(), "{'methodName':'loadShopCount','data':{'userId':'%s'}}", userId);
        return buildSignedUrl(AppConfig.shopServiceUrl, json);
    }

    public static String buildRegisterUrl(String verifyCode, String phoneNumber, String lastMac, String password, String nickname, String sysCode) {
        // All six values are quoted as given.
        String json = String.format(Locale.getDefault(), "{'methodName':'register','data':{'verifyCode':'%s','phoneNumber':'%s','lastMac':'%s','password':'%s','nickname':'%s','sysCode':'%s'}}", verifyCode, phoneNumber, lastMac, password, nickname, sysCode);
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    public static String buildRemoveBrandUrl(String userId, String id) {
        // Both values are quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'removeBrand','data':{'userId':'%s','id':'%s'}}", userId, id);
        return buildSignedUrl(AppConfig.brandServiceUrl, json);
    }

    public static String buildRemoveItemUrl(String cmsUserId, String postId, int kind) {
        // Overload that adds kind as %d.
        String json = String.format(Locale.getDefault(), "{'methodName':'removeItem','data':{'cmsUserId':'%s','postId':'%s','kind':%d}}", cmsUserId, postId, kind);
        return buildSignedUrl(AppConfig.goodsServiceUrl, json);
    }

    public static String buildRemoveItemUrl(String cmsUserId, String postId) {
        // Overload without kind.
        String json = String.format(Locale.getDefault(), "{'methodName':'removeItem','data':{'cmsUserId':'%s','postId':'%s'}}", cmsUserId, postId);
        return buildSignedUrl(AppConfig.goodsServiceUrl, json);
    }

    public static String buildRemoveProductUrl(String cmsUserId, String goodsId, int arg3) {
        // arg3 is %d.
        String json = String.format(Locale.getDefault(), "{'methodName':'removeProduct','data':{'cmsUserId':'%s','goodsId':'%s','arg3':%d}}", cmsUserId, goodsId, arg3);
        return buildSignedUrl(AppConfig.goodsServiceUrl, json);
    }

    public static String buildRequestAutoReplyUrl(String sendType, String arg, String shopId, String arg2, String arg22, String consultId) {
        // All six values are quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'requestAutoReply','data':{'sendType':'%s','arg':'%s','shopId':'%s','arg2':'%s','arg22':'%s','consultId':'%s'}}", sendType, arg, shopId, arg2, arg22, consultId);
        return buildSignedUrl(AppConfig.messageServiceUrl, json);
    }

    public static String buildRequestChatStatusUrl(String sessionId, String token, String isconstume, String source, String client, String content) {
        // All six values are quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'requestChatStatus','data':{'sessionId':'%s','token':'%s','isconstume':'%s','source':'%s','client':'%s','content':'%s'}}", sessionId, token, isconstume, source, client, content);
        return buildSignedUrl(AppConfig.messageServiceUrl, json);
    }

    public static String buildRequestFindingDataUrl() {
        // Empty data object.
        String json = String.format(Locale.getDefault(), "{'methodName':'requestFindingData','data':{}}");
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    public static String buildRequestFlagUrl(String deviceInfo, int sendType) {
        // sendType is %d.
        String json = String.format(Locale.getDefault(), "{'methodName':'requestFlag','data':{'deviceInfo':'%s','sendType':%d}}", deviceInfo, sendType);
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    public static String buildRequestVerifyCodeUrl(String verifyCodeParam, int arg2) {
        // arg2 is %d.
        String json = String.format(Locale.getDefault(), "{'methodName':'requestVerifyCode','data':{'verifyCodeParam':'%s','arg2':%d}}", verifyCodeParam, arg2);
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    public static String buildSearchUrl(String query) {
        // query is quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'search','data':{'query':'%s'}}", query);
        return buildSignedUrl(AppConfig.searchServiceUrl, json);
    }

    public static String buildSearchKeywordUrl(String refText) {
        // refText is quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'searchKeyword','data':{'refText':'%s'}}", refText);
        return buildSignedUrl(AppConfig.searchServiceUrl, json);
    }

    public static String buildShareTopicUrl(String description, String arg) {
        // Both values are quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'shareTopic','data':{'description':'%s','arg':'%s'}}", description, arg);
        return buildSignedUrl(AppConfig.commentServiceUrl, json);
    }

    public static String buildReportUrl(String deviceInfo, int arg2) {
        // arg2 is %d.
        String json = String.format(Locale.getDefault(), "{'methodName':'report','data':{'deviceInfo':'%s','arg2':%d}}", deviceInfo, arg2);
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    public static String buildReportCodeSentUrl(String deviceId, int arg2) {
        // arg2 is %d.
        String json = String.format(Locale.getDefault(), "{'methodName':'reportCodeSent','data':{'deviceId':'%s','arg2':%d}}", deviceId, arg2);
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    public static String buildSubmitUrl(String requestKey, int arg2) {
        // arg2 is %d.
        String json = String.format(Locale.getDefault(), "{'methodName':'submit','data':{'requestKey':'%s','arg2':%d}}", requestKey, arg2);
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    public static String buildAddCommentUrl(String userId, String targetId, String content, String mentionedIds) {
        // All four values are quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'addComment','data':{'userId':'%s','targetId':'%s','content':'%s','mentionedIds':'%s'}}", userId, targetId, content, mentionedIds);
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    public static String buildDeleteInteractionsUrl(String uid, String ids) {
        // ids is quoted as one string.
        String json = String.format(Locale.getDefault(), "{'methodName':'deleteInteractions','data':{'uid':'%s','ids':'%s'}}", uid, ids);
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    public static String buildFollowUserUrl(String userId, String cmsId) {
        // Both values are quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'followUser','data':{'userId':'%s','cmsId':'%s'}}", userId, cmsId);
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    public static String buildParticipateUrl(String bid, String commodityId) {
        // Both values are quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'participate','data':{'bid':'%s','commodityId':'%s'}}", bid, commodityId);
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    public static String buildPraiseMomentUrl(String postId, String cmsid) {
        // Both values are quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'praiseMoment','data':{'postId':'%s','cmsid':'%s'}}", postId, cmsid);
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    public static String buildRequestActionUrl(String id, String value) {
        // Both values are quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'requestAction','data':{'id':'%s','value':'%s'}}", id, value);
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    public static String buildSubmitPollVoteUrl(String tid, String answers) {
        // answers is quoted as one string.
        String json = String.format(Locale.getDefault(), "{'methodName':'submitPollVote','data':{'tid':'%s','answers':'%s'}}", tid, answers);
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    public static String buildUpdateActivityStatusUrl(String userId, int id) {
        // id is %d.
        String json = String.format(Locale.getDefault(), "{'methodName':'updateActivityStatus','data':{'userId':'%s','id':%d}}", userId, id);
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    public static String buildUploadPollAnswerUrl(String answers) {
        // answers is quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'uploadPollAnswer','data':{'answers':'%s'}}", answers);
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    public static String buildCancelOrderUrl(String userId, String orderNo) {
        // Both values are quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'cancelOrder','data':{'userId':'%s','orderNo':'%s'}}", userId, orderNo);
        return buildSignedUrl(AppConfig.orderServiceUrl, json);
    }

    public static String buildDeleteOrderUrl(String userId, String orderId) {
        // Both values are quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'deleteOrder','data':{'userId':'%s','orderId':'%s'}}", userId, orderId);
        return buildSignedUrl(AppConfig.orderServiceUrl, json);
    }

    public static String buildFetchActivityDataUrl(String userId) {
        // userId is quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'fetchActivityData','data':{'userId':'%s'}}", userId);
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    public static String buildGetBrandDynamicsUrl(String brandId, int pagenumber, int pageSize) {
        // pagenumber and pageSize are %d.
        String json = String.format(Locale.getDefault(), "{'methodName':'getBrandDynamics','data':{'brandId':'%s','pagenumber':%d,'pageSize':%d}}", brandId, pagenumber, pageSize);
        return buildSignedUrl(AppConfig.brandServiceUrl, json);
    }

    public static String buildGetRingListUrl(int pagenumber, int arg2) {
        // Both values are %d.
        String json = String.format(Locale.getDefault(), "{'methodName':'getRingList','data':{'pagenumber':%d,'arg2':%d}}", pagenumber, arg2);
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    public static String buildGetShopPostsUrl(String refreshShopId, int page, int arg3) {
        // page and arg3 are %d.
        String json = String.format(Locale.getDefault(), "{'methodName':'getShopPosts','data':{'refreshShopId':'%s','page':%d,'arg3':%d}}", refreshShopId, page, arg3);
        return buildSignedUrl(AppConfig.shopServiceUrl, json);
    }

    public static String buildRequestInteractionsUrl(String cmsId) {
        // cmsId is quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'requestInteractions','data':{'cmsId':'%s'}}", cmsId);
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    public static String buildGetShareInfoUrl() {
        // The no-argument overload uses orderServiceUrl, while the two-argument one uses
        // userServiceUrl.
        String json = String.format(Locale.getDefault(), "{'methodName':'getShareInfo','data':{}}");
        return buildSignedUrl(AppConfig.orderServiceUrl, json);
    }

    public static String buildGetShareInfoUrl(String orderNo, String code) {
        // orderNo and code are quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'getShareInfo','data':{'orderNo':'%s','code':'%s'}}", orderNo, code);
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    public static String buildGetShareStatusUrl() {
        // Empty data object.
        String json = String.format(Locale.getDefault(), "{'methodName':'getShareStatus','data':{}}");
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    public static String buildGetShareSwitchUrl() {
        // Empty data object.
        String json = String.format(Locale.getDefault(), "{'methodName':'getShareSwitch','data':{}}");
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    public static String buildLoadDetailInfoUrl() {
        // Empty data object.
        String json = String.format(Locale.getDefault(), "{'methodName':'loadDetailInfo','data':{}}");
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    public static String buildRefreshDetailInfoUrl() {
        // Empty data object.
        String json = String.format(Locale.getDefault(), "{'methodName':'refreshDetailInfo','data':{}}");
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    public static String buildRequestOrderInfoUrl(String orderId, String dingdId) {
        // Both values are quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'requestOrderInfo','data':{'orderId':'%s','dingdId':'%s'}}", orderId, dingdId);
        return buildSignedUrl(AppConfig.orderServiceUrl, json);
    }

    public static String buildRequestStatusUrl() {
        // Empty data object.
        String json = String.format(Locale.getDefault(), "{'methodName':'requestStatus','data':{}}");
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    public static String buildSubmitOrderRequestUrl(String orderId, String remark) {
        // Both values are quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'submitOrderRequest','data':{'orderId':'%s','remark':'%s'}}", orderId, remark);
        return buildSignedUrl(AppConfig.orderServiceUrl, json);
    }

    public static String buildGetOrderListUrl(String requestId, String pageNumber, String arg, ArrayList statusFilters) {
        // String.valueOf on the list gives ArrayList's toString form, such as [1, 2], quoted as
        // one string; a null list gives 'null'.
        String json = String.format(Locale.getDefault(), "{'methodName':'getOrderList','data':{'requestId':'%s','pageNumber':'%s','arg':'%s','statusFilters':'%s'}}", requestId, pageNumber, arg, String.valueOf(statusFilters));
        return buildSignedUrl(AppConfig.orderServiceUrl, json);
    }

    public static String buildQueryActivitiesUrl(String userId, String arg, String arg2, ArrayList status) {
        // Same list rendering as buildGetOrderListUrl.
        String json = String.format(Locale.getDefault(), "{'methodName':'queryActivities','data':{'userId':'%s','arg':'%s','arg2':'%s','status':'%s'}}", userId, arg, arg2, String.valueOf(status));
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    public static String buildRequestAreaListUrl(String userId, String arg, String arg2, ArrayList additional) {
        // Same list rendering as buildGetOrderListUrl.
        String json = String.format(Locale.getDefault(), "{'methodName':'requestAreaList','data':{'userId':'%s','arg':'%s','arg2':'%s','additional':'%s'}}", userId, arg, arg2, String.valueOf(additional));
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    public static String buildRequestRefundListUrl(long longValue, int arg2) {
        // Both values are %d.
        String json = String.format(Locale.getDefault(), "{'methodName':'requestRefundList','data':{'longValue':%d,'arg2':%d}}", longValue, arg2);
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    public static String buildGetLogisticsUrl(long arg) {
        // arg is a %d long.
        String json = String.format(Locale.getDefault(), "{'methodName':'getLogistics','data':{'arg':%d}}", arg);
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    public static String buildFetchCartCountUrl(long arg) {
        // arg is a %d long.
        String json = String.format(Locale.getDefault(), "{'methodName':'fetchCartCount','data':{'arg':%d}}", arg);
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    public static String buildGetCartGoodsCountUrl(long longValue) {
        // Sent to goodsServiceUrl.
        String json = String.format(Locale.getDefault(), "{'methodName':'getCartGoodsCount','data':{'longValue':%d}}", longValue);
        return buildSignedUrl(AppConfig.goodsServiceUrl, json);
    }

    public static String buildRequestCartCountUrl(String arg) {
        // arg is quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'requestCartCount','data':{'arg':'%s'}}", arg);
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    public static String buildUpdateOrderStatusUrl(String userId, String orderId) {
        // Both values are quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'updateOrderStatus','data':{'userId':'%s','orderId':'%s'}}", userId, orderId);
        return buildSignedUrl(AppConfig.orderServiceUrl, json);
    }

    public static String buildSearchKeywordPageUrl(String text, int arg2) {
        // arg2 is %d.
        String json = String.format(Locale.getDefault(), "{'methodName':'searchKeywordPage','data':{'text':'%s','arg2':%d}}", text, arg2);
        return buildSignedUrl(AppConfig.searchServiceUrl, json);
    }

    public static String buildFetchDetailUrl(String id, String cmsUserId) {
        // Both values are quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'fetchDetail','data':{'id':'%s','cmsUserId':'%s'}}", id, cmsUserId);
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    public static String buildUpdateInfoUrl(String appType, String version, String deviceName) {
        // A getMobileVersion variant keyed by appType, version and deviceName.
        String json = String.format(Locale.getDefault(), "{'methodName':'getMobileVersion','data':{'appType':'%s','version':'%s','deviceName':'%s'}}", appType, version, deviceName);
        return buildSignedUrl(AppConfig.versionServiceUrl, json);
    }

    public static String buildConcernInfoUrl(String brandId, String userId) {
        // userId is sent as uid.
        String json = String.format(Locale.getDefault(), "{'methodName':'getConcernInfo','data':{'brand_id':'%s','uid':'%s'}}", brandId, userId);
        return buildSignedUrl(AppConfig.brandServiceUrl, json);
    }

    public static String buildAddLogisticsInfoUrl(String saleAfterId, String expressCode, String expressNo, String companyNameCode, long userId) {
        // user_id is a %d long; the other four values are quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'addLogisticsInfo','data':{'saleAfterInofId':'%s','expressCode':'%s','expressNo':'%s','companyNameCode':'%s','user_id':%d}}",
                saleAfterId, expressCode, expressNo, companyNameCode, userId);
        return buildSignedUrl(AppConfig.afterSaleServiceUrl, json);
    }

    public static String buildCheckPhoneUrl(String phone, int type) {
        // type is %d.
        String json = String.format(Locale.getDefault(), "{'methodName':'checkPhone','data':{'phone':'%s','type':%d}}", phone, type);
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    public static String buildGroupBuyUrl(String productId) {
        // productId is quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'requestGroupBuy','data':{'productId':'%s'}}", productId);
        return buildSignedUrl(AppConfig.goodsServiceUrl, json);
    }

    public static String buildRelatedGoodsUrl(String seriesId) {
        // seriesId is quoted.
        String json = String.format(Locale.getDefault(), "{'methodName':'getRelatedGoods','data':{'seriesId':'%s'}}", seriesId);
        return buildSignedUrl(AppConfig.seriesServiceUrl, json);
    }

    public static String buildProductReviewsUrl(int cmsUserId, String seriesId, int page, int len) {
        // cmsUserId, page and len are %d.
        String json = String.format(Locale.getDefault(), "{'methodName':'loadProductReviews','data':{'cmsUserId':%d,'seriesId':'%s','page':%d,'len':%d}}", cmsUserId, seriesId, page, len);
        return buildSignedUrl(AppConfig.commentServiceUrl, json);
    }

    public static String buildAttentionStateUrl(int type) {
        // type is %d.
        String json = String.format(Locale.getDefault(), "{'methodName':'loadAttentionState','data':{'type':%d}}", type);
        return buildSignedUrl(AppConfig.shopServiceUrl, json);
    }

    public static String buildGiftCardPageUrl(String userId, int fromSeq, int pageSize) {
        // userId is bare.
        String json = String.format(Locale.getDefault(), "{'methodName':'getUserGiftCardList','data':{'user_id':%s,'bPos':%d,'length':%d}}", userId, fromSeq, pageSize);
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }

    public static String buildVoucherPageUrl(String userId, int fromSeq, int pageSize) {
        // userId is bare.
        String json = String.format(Locale.getDefault(), "{'methodName':'getUserVoucherList','data':{'user_id':%s,'bPos':%d,'length':%d}}", userId, fromSeq, pageSize);
        return buildSignedUrl(AppConfig.userServiceUrl, json);
    }
}
