/*
 * Builds the request URLs for the gateway calls. Each method appends a service name to
 * AppConfig.GATEWAY_SPREE, writes a payload naming the remote method and its arguments, and passes
 * both to buildUrl, which returns the final string. Payloads are JSON-style objects with single
 * quotes and, in places, unquoted keys, so they are not strict JSON, and edits must follow the
 * quoting of the neighbouring fields. Arguments are spliced in with String.format, so a null
 * placed through %s becomes the text null. Several methods return null instead of a URL when a
 * required id is empty.
 */
package com.quarivo.f2c.zenvino.api;

import android.text.TextUtils;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.zenvino.model.Labels;
import com.quarivo.f2c.zenvino.model.ScoreRecord;
import com.quarivo.f2c.ui.utils.DecimalUtils;
import com.quarivo.f2c.ui.utils.StringUtils;

import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

public class ServiceUrls {

    /**
     * 获取大分类
     */
    public static String getLevelCategoryUrl() {
        // Every builder appends a service name ending in = to the gateway base; the payload is not
        // joined here but is handed to buildUrl as a separate argument.
        String url = AppConfig.GATEWAY_SPREE.concat("mobileSNScategoryService=");
        String data = "{'methodName':'selectLevelCategory'}";
        return buildUrl(url, data);
    }

    public static String getSeriesByBarUrl(String barCode) {
        String url = AppConfig.GATEWAY_SPREE.concat("mobileSNSgoodsSeriesService=");
        // barCode is wrapped in single quotes but not escaped, so it is placed inside the quoted
        // string exactly as given.
        String data = String.format(Locale.getDefault(), "{'methodName':'getSeriesByBar','data':{'barCode':'%s'}}", barCode);
        return buildUrl(url, data);
    }

    /**
     * 删除商品
     */
    public static String getDelSeriesUrl(String seriesId) {
        String url = null;
        // A null or empty seriesId yields a null URL instead of a request; callers must check for
        // that before sending.
        if (!TextUtils.isEmpty(seriesId)) {
            url = AppConfig.GATEWAY_SPREE.concat("mobileSNSgoodsSeriesService=");
            // seriesId goes in unquoted, so its text becomes a bare value: "42" produces
            // {seriesId:42}.
            String data = String.format(Locale.getDefault(), "{'methodName':'delSeries','data':{seriesId:%s}}", seriesId);
            url = buildUrl(url, data);
        }
        return url;
    }

    /**
     * 恢复商品库存
     */
    public static String getRestoreSeriesStockUrl(String seriesId) {
        String url = null;
        if (!TextUtils.isEmpty(seriesId)) {
            url = AppConfig.GATEWAY_SPREE.concat("mobileSNSgoodsSeriesService=");
            String data = String.format(Locale.getDefault(),
                    "{'methodName':'restoreSeriesStock','data':{seriesId:%s}}", seriesId);
            url = buildUrl(url, data);
        }
        return url;
    }

    public static String getAttrsByCategoryUrl(String categoryId) {
        String url = AppConfig.GATEWAY_SPREE.concat("mobileSNScategoryService=");
        // categoryId is spliced in verbatim and unquoted, so a null id becomes categoryId:null in
        // the payload.
        String data = String.format(Locale.getDefault(), "{'methodName':'getAttrsBycategoryId','data':{categoryId:%s}}", categoryId);
        return buildUrl(url, data);
    }

    public static String getGoodsNumUrl(String goodsSeriesId) {
        String url = AppConfig.GATEWAY_SPREE.concat("mobileSNSgoodsSeriesService=");
        // The parameter goodsSeriesId fills the payload key goodId.
        String data = String.format(Locale.getDefault(), "{'methodName':'getGoodsNumByGoodId','data':{'goodId':%s}}", goodsSeriesId);
        return buildUrl(url, data);
    }

    public static String getSystemTimeUrl() {
        String url = AppConfig.GATEWAY_SPREE.concat("mobileSNSspreeUserService=");
        String data = String.format(Locale.getDefault(), "{'methodName':'systemTime','data':{}}");
        return buildUrl(url, data);
    }

    public static String getAddIwantUrl(int uid, int goods_series_id) {
        String url = AppConfig.GATEWAY_SPREE.concat("mobileSNSspreeUserService=");
        // Both ints are rendered through %s as plain decimal text, so uid 7 gives 'uid':7.
        String data = String.format(Locale.getDefault(), "{'methodName':'addIwant','data':{'uid':%s,'goods_series_id':%s}}", uid, goods_series_id);
        return buildUrl(url, data);
    }

    public static String getDelIwantUrl(int uid, int goods_series_id) {
        String url = AppConfig.GATEWAY_SPREE.concat("mobileSNSspreeUserService=");
        String data = String.format(Locale.getDefault(), "{'methodName':'delIwant','data':{'uid':%s,'goods_series_id':%s}}", uid, goods_series_id);
        return buildUrl(url, data);
    }

    public static String getIwantListUrl(String uid, String goods_series_id, String from_seq, int page_size) {
        String url = AppConfig.GATEWAY_SPREE.concat("mobileSNSspreeUserService=");
        // page_size is the only value formatted with %d; the three string ids go in unquoted and
        // verbatim.
        String data = String.format(Locale.getDefault(), "{'methodName':'getIwantList','data':{'uid':%s,'series_id':%s,'from_seq':%s,'page_size':%d}}", uid, goods_series_id, from_seq, page_size);
        return buildUrl(url, data);
    }

    public static String getBuyerScoreUrl(String orderNo) {
        String url = AppConfig.GATEWAY_SPREE.concat("mobileSNSbuyerService=");
        String data = String.format(Locale.getDefault(), "{'methodName':'getBuyerScoreByOrderNo','data':{'orderNo':'%s'}}", orderNo);
        return buildUrl(url, data);
    }

    public static String getAddBuyerScoreUrl(String uid, String buyer_id, String order_no, String service, String quality, String send) {
        String url = AppConfig.GATEWAY_SPREE.concat("mobileSNSspreeUserService=");
        // order_no is the only quoted field; the ratings service, quality and send are inserted as
        // bare values.
        String data = String.format(Locale.getDefault(), "{'methodName':'addBuyerScore','data':{'uid':%s,'buyer_id':%s,'order_no':'%s','service':%s,'quality':%s,'send':%s}}", uid, buyer_id, order_no, service, quality,
                send);
        return buildUrl(url, data);
    }

    public static String getEventCommListUrl(String eventId, String uid, String from_seq, int page_size) {
        String url = AppConfig.GATEWAY_SPREE.concat("mobileSNSspreeUserService=");
        // The int page_size is rendered through %s as plain decimal text, next to three unquoted
        // string values.
        String data = String.format(Locale.getDefault(), "{'methodName':'getEventcommList','data':{'eventId':%s,'uid':%s,'from_seq':%s,'page_size':%s}}", eventId, uid, from_seq, page_size);
        return buildUrl(url, data);
    }

    public static String getGoodCommentListUrl(String goods_series_id, String uid, int from_seq, int page_size) {
        String url = AppConfig.GATEWAY_SPREE.concat("mobileSNSspreeUserService=");
        String data = String.format(Locale.getDefault(), "{'methodName':'getGoodCommentList','data':{'goods_series_id':%s,'uid':%s,'from_seq':%s,'page_size':%s}}", goods_series_id, uid,
                from_seq, page_size);
        return buildUrl(url, data);
    }

    public static String getAddGoodCommentUrl(String goodsSeriesId, String uid, String content, String ruid, String rid, String menIds, String menIs) {
        // content is URL-encoded before it is quoted, so a ' in it arrives as %27 and cannot close
        // the 'content' string early; a null content throws here, since URLEncoder.encode does not
        // accept null.
        content = URLEncoder.encode(content);
        String url = AppConfig.GATEWAY_SPREE.concat("mobileSNSspreeUserService=");
        // menIds and menIs are quoted but neither encoded nor escaped, unlike content.
        String data = String.format(Locale.getDefault(), "{'methodName':'addGoodComment','data':{'goods_series_id':%s,'uid':%s,'content':'%s','ruid':%s,'rid':%s,'menIds':'%s','menIs':'%s'}}", goodsSeriesId,
                uid, content, ruid, rid, menIds, menIs);
        return buildUrl(url, data);
    }

    /***
     * 添加活动评论
     */
    public static String getAddEventCommentUrl(String eventId, String uid, String content, String ruid, String rid, String menIds, String menIs) {
        // Same encoding step as getAddGoodCommentUrl, so both comment payloads carry their content
        // in the same form.
        content = URLEncoder.encode(content);
        String url = AppConfig.GATEWAY_SPREE.concat("mobileSNSspreeUserService=");
        String data = String.format(Locale.getDefault(), "{'methodName':'addEventComment','data':{'eventId':%s,'uid':%s,'content':'%s','ruid':%s,'rid':%s,'menIds':'%s','menIs':'%s'}}", eventId, uid,
                content, ruid, rid, menIds, menIs);
        return buildUrl(url, data);
    }

    public static String getMyOrderStatusCountUrl(String userId) {
        String url = AppConfig.GATEWAY_SPREE.concat("mobileSNSspreeUserService=");
        String data = String.format(Locale.getDefault(), "{'methodName':'getMyOrderStatusCount','data':{'userId':'%s'}}", userId);
        return buildUrl(url, data);
    }

    public static String getBuyerOrderStatusCountUrl(String buyerId) {
        String url = AppConfig.GATEWAY_SPREE.concat("mobileSNSspreeUserService=");
        String data = String.format(Locale.getDefault(), "{'methodName':'getBuyerOrderStatusCount','data':{'buyerId':'%s'}}", buyerId);
        return buildUrl(url, data);
    }

    public static String getEventGsNumUrl(String eventId) {
        String url = AppConfig.GATEWAY_SPREE.concat("mobileSNSspreeUserService=");
        String data = String.format(Locale.getDefault(), "{'methodName':'getEventGSNum','data':{'eventId':%s}}", eventId);
        return buildUrl(url, data);
    }

    /**
     * 添加活动提醒
     */
    public static String getAddEventAlertUrl(String uid, String eventId) {
        String url = AppConfig.GATEWAY_SPREE.concat("mobileSNSspreeUserService=");
        String data = String.format(Locale.getDefault(), "{'methodName':'addEventAlert','data':{'uid':%s,'eventId':%s}}", uid, eventId);
        return buildUrl(url, data);
    }

    /**
     * 删除活动提醒
     */
    public static String getDeleteEventAlertUrl(String uid, String eventId) {
        String url = AppConfig.GATEWAY_SPREE.concat("mobileSNSspreeUserService=");
        String data = String.format(Locale.getDefault(), "{'methodName':'deleteEventAlert','data':{'uid':%s,'eventId':%s}}", uid, eventId);
        return buildUrl(url, data);
    }

    /**
     * 关注窗口
     */
    public static String getToggleConcernUrl(String userId, String buyerId) {
        String url = AppConfig.GATEWAY_SPREE.concat("mobileSNSspreeUserService=");
        String data = String.format(Locale.getDefault(), "{'methodName':'toggleConcern','data':{'userId':%s,'buyerId':%s}}", userId, buyerId);
        return buildUrl(url, data);
    }

    /**
     * 删除关注
     */
    public static String getDelConcernUrl(String userId, String buyerId) {
        String url = AppConfig.GATEWAY_SPREE.concat("mobileSNSspreeUserService=");
        String data = String.format(Locale.getDefault(), "{'methodName':'delConcern','data':{'userId':%s,'buyerId':%s}}", userId, buyerId);
        return buildUrl(url, data);
    }

    /**
     * 个人-活动列表
     */
    public static String getBuyerActivityListUrl(String buyerId, String fromId, int size) {
        String url = AppConfig.GATEWAY_SPREE.concat("mobileSNSorderService=");
        // size is turned into a string first so it lands inside quotes, as 'size':'20'; the key
        // fromid is written without quotes.
        String data = String.format(Locale.getDefault(), "{'methodName':'activitylistbybuyer','data':{'buyerId':'%s',fromid:'%s','size':'%s'}}", buyerId, fromId, String.valueOf(size));
        return buildUrl(url, data);
    }

    /**
     * 商品详情
     */
    public static String getOrderListUrl(String buyerId, String seriesId) {
        String url = null;
        // Both buyerId and seriesId must be non-empty; otherwise the method returns null.
        if (!TextUtils.isEmpty(buyerId) && !TextUtils.isEmpty(seriesId)) {
            url = AppConfig.GATEWAY_SPREE.concat("mobileSNSorderService=");
            String data = String.format(Locale.getDefault(), "{'methodName':'orderlist','data':{'buyerId':'%s','seriesId':'%s'}}", buyerId, seriesId);
            url = buildUrl(url, data);
        }
        return url;
    }

    /**
     * 我的订单
     */
    public static String getMyOrderListUrl(String userId, int status, String refndStatus, int page) {
        String url = AppConfig.GATEWAY_SPREE.concat("mobileSNSorderService=");
        // The int status and page are quoted like strings, so status 2 and page 1 appear as
        // 'status':'2' and 'page':'1'.
        String data = String.format(Locale.getDefault(),
                "{'methodName':'myorderlist','data':{'userId':'%s','status':'%s','refundStatus':'%s','page':'%s'}}", userId,
                status, refndStatus, page);
        return buildUrl(url, data);
    }

    /**
     * 采购的订单
     */
    public static String getBuyerOrderListUrl(String buyerId, String status, String refundStatus, String page) {
        String url = AppConfig.GATEWAY_SPREE.concat("mobileSNSorderService=");
        String data = String.format(Locale.getDefault(),
                "{'methodName':'buyerOrderlist','data':{'buyerId':'%s','status':'%s','refundStatus':'%s','page':'%s'}}", buyerId,
                status, refundStatus, page);
        return buildUrl(url, data);
    }

    /**
     * 个人-活动列表
     */
    public static String getActivityListUrl(int userId, int startPage, int type) {
        String url = AppConfig.GATEWAY_SPREE.concat("mobileSNSorderService=");
        String data = String.format(Locale.getDefault(), "{'methodName':'activitylist','data':{'userId':'%s','page':'%s'}}", userId, startPage);
        return buildUrl(url, data);
    }

    public static String getMoreActivityListUrl(int startPage, int type) {
        String url = AppConfig.GATEWAY_SPREE.concat("mobileSNSorderService=");
        // The second argument fills the size key and both numbers go in unquoted, so startPage 3
        // and type 10 give {'page':3,'size':10}.
        String data = String.format(Locale.getDefault(), "{'methodName':'moreactivelist','data':{'page':%s,'size':%s}}", startPage, type);
        return buildUrl(url, data);
    }

    /**
     * 采购清单
     */
    public static String getShoppingListUrl(int uid) {
        String url = AppConfig.GATEWAY_SPREE.concat("mobileSNSspreeUserService=");
        String data = String.format(Locale.getDefault(), "{'methodName':'getShoppingListDe','data':{'uid':%s}}", uid);
        return buildUrl(url, data);
    }

    /**
     * 开团（新增活动）
     */
    public static String getAddShoppingEventUrl(String buyerId, String eventname, long starttime, int duration, String timezone, String inletimg, String brand,
                                                String category, String locationimg, String locationdescibe, String location) {
        String url = null;
        // Only buyerId and eventname are required; with either empty no URL is built and null is
        // returned.
        if (!TextUtils.isEmpty(buyerId) && !TextUtils.isEmpty(eventname)) {
            // Optional fields default to empty strings because String.format would otherwise write
            // the text null inside their quotes.
            if (inletimg == null)
                inletimg = "";
            if (brand == null)
                brand = "";
            if (category == null)
                category = "";
            if (locationimg == null)
                locationimg = "";
            if (locationdescibe == null)
                locationdescibe = "";
            if (location == null)
                location = "";
            // Only the free-text fields eventname, locationdescibe and location pass through
            // escapeQuoted, so a quote in them cannot end their quoted value; starttime is a long
            // printed by %d and then quoted as text.
            String data = String.format(Locale.getDefault(),
                    "{'methodName':'addShoppingEvent','data':{buyerId:%s,eventName:'%s',startTime:'%d',duration:%d,timeZone:'%s',inletImg:'%s',brands:'%s',categories:'%s',locationImg:'%s',locationDesc:'%s',location:'%s'}}",
                    buyerId, escapeQuoted(eventname), starttime, duration, timezone, inletimg, brand, category, locationimg, escapeQuoted(locationdescibe), escapeQuoted(location));
            url = AppConfig.GATEWAY_SPREE.concat("mobileSNSshoppingEventService=");
            url = buildUrl(url, data);
        }
        return url;
    }

    /**
     * 商品详情
     */
    public static String getGoodsListUrl(String eventId, String userId, int page) {
        String url = AppConfig.GATEWAY_SPREE.concat("mobileSNSorderService=");
        String data = String.format(Locale.getDefault(), "{'methodName':'goodslist','data':{'eventId':'%s','userid':'%s','page':'%s'}}", eventId, userId, page);
        return buildUrl(url, data);
    }

    /**
     * 下单
     */
    public static String getSubmitOrderUrl(String eventId, String goodsId, int goodsNum, String userId, String addressId, double moneyDouble) {
        // The amount is passed with 100.0 to DecimalUtils.multiply2 and the result is formatted by
        // DecimalUtils.formatMoney before being quoted as totalMoney; goodsNum is an int quoted as
        // text.
        String data = String.format(Locale.getDefault(),
                "{'methodName':'submitorder','data':{'eventId':'%s','goodsId':'%s','goodsNum':'%s','userId':'%s','addressId':'%s','totalMoney':'%s'}}", eventId, goodsId, goodsNum, userId, addressId,
                DecimalUtils.formatMoney(DecimalUtils.multiply2(moneyDouble, 100.0)));
        String url = AppConfig.GATEWAY_SPREE.concat("mobileSNSorderService=");
        url = buildUrl(url, data);
        return url;
    }

    public static String getSubmitLogisticsUrl(String orderNo, String expressNo, String expressCompasyName) {
        String url = AppConfig.GATEWAY_SPREE.concat("mobileSNSorderService=");
        String data = String.format(Locale.getDefault(),
                "{'methodName':'submitLogisticsInfo','data':{'orderNo':'%s','expressNo':'%s','expressCompasyName':'%s'}}", orderNo,
                expressNo, expressCompasyName);
        return buildUrl(url, data);
    }

    /**
     * 确认订单详情
     */
    public static String getOrderDetailUrl(String orderno) {
        String url = null;
        // A null or empty orderno returns null instead of a URL.
        if (!TextUtils.isEmpty(orderno)) {
            url = AppConfig.GATEWAY_SPREE.concat("mobileSNSorderService=");
            String data = String.format(Locale.getDefault(), "{'methodName':'ordertails','data':{'orderNo':'%s'}}", orderno);
            url = buildUrl(url, data);
        }
        return url;
    }

    /**
     * 确认订单商品
     */
    public static String getConfirmGoodsUrl(String orderno) {
        String url = AppConfig.GATEWAY_SPREE.concat("mobileSNSorderService=");
        String data = String.format(Locale.getDefault(), "{'methodName':'confirmgoods','data':{'orderno':'%s'}}", orderno);
        return buildUrl(url, data);
    }

    /**
     * 配货
     */
    public static String getProcurementUrl(String orderno) {
        String url = AppConfig.GATEWAY_SPREE.concat("mobileSNSorderService=");
        String data = String.format(Locale.getDefault(), "{'methodName':'procurement','data':{'orderno':'%s'}}", orderno);
        return buildUrl(url, data);
    }

    /**
     * 修改订单状态
     */
    public static String getDeliveryUrl(String orderno) {
        String url = AppConfig.GATEWAY_SPREE.concat("mobileSNSorderService=");
        String data = String.format(Locale.getDefault(), "{'methodName':'delivery','data':{'orderno':'%s'}}", orderno);
        return buildUrl(url, data);
    }

    /**
     * 缺货
     */
    public static String getNotAvailableUrl(String orderno) {
        String url = AppConfig.GATEWAY_SPREE.concat("mobileSNSorderService=");
        String data = String.format(Locale.getDefault(), "{'methodName':'notavailable','data':{'orderno':'%s'}}", orderno);
        return buildUrl(url, data);
    }

    /**
     * 活动详情
     */
    public static String getEventDetailsUrl(String eventid, String useid) {
        String url = AppConfig.GATEWAY_SPREE.concat("mobileSNSorderService=");
        String data = String.format(Locale.getDefault(),
                "{'methodName':'eventdetails','data':{'eventId':'%s','userId':'%s'}}", eventid, useid);
        return buildUrl(url, data);
    }

    /**
     * 获取采购状态
     */
    public static String getCheckStoreUrl(String orderNo) {
        String url = AppConfig.GATEWAY_SPREE.concat("mobileSNSorderService=");
        // Here the data and orderNo keys are unquoted while methodName is quoted.
        String data = String.format(Locale.getDefault(), "{'methodName':'checkStore',data:{orderNo:'%s'}}", orderNo);
        return buildUrl(url, data);
    }

    public static String getSeriesDetailUrl(String uid, String seriesId) {
        String url = null;
        // Only seriesId is checked; uid is inserted unquoted and verbatim, so a null uid becomes
        // 'uid':null.
        if (!TextUtils.isEmpty(seriesId)) {
            url = AppConfig.GATEWAY_SPREE.concat("mobileSNSgoodsSeriesService=");
            String data = String.format(Locale.getDefault(), "{'methodName':'getSeriesDetail','data':{seriesId:%s,'uid':%s}}", seriesId, uid);
            url = buildUrl(url, data);
        }
        return url;
    }

    /**
     * 添加系列商品接口
     */
    public static String getAddGoodsSeriesUrl(String eventId, String categoryId, String goodsName, String adSpeech, List images, int noGoods, String barCode, List attrs, int stroe, float price) {
        // attrs is sent as an empty array string when the list is null.
        String res = "[]";
        if (attrs != null) {
            StringBuffer buffer = new StringBuffer("[");
            int count = 0;
            for (int i = 0; i < attrs.size(); i++) {
                // Each element is cast to Labels, so the list must hold only Labels; any other
                // element throws ClassCastException.
                Labels labels = (Labels) attrs.get(i);
                // Entries whose values array is null are skipped, and count tracks how many were
                // written so the trailing comma is removed only when at least one exists.
                if (labels.values != null) {
                    ++count;
                    buffer.append("{");
                    buffer.append("attrId:").append(labels.key).append(",");
                    buffer.append("attrNames:'");
                    // Each name is trimmed and followed by a comma; key 5 with values " Red" and
                    // "Blue " becomes {attrId:5,attrNames:'Red,Blue'}.
                    for (String name : labels.values) {
                        buffer.append(name.trim()).append(",");
                    }
                    // Removes the comma after the last name; an empty values array leaves
                    // attrNames:'' with nothing to remove.
                    if (labels.values.length > 0) {
                        buffer.deleteCharAt(buffer.length() - 1);
                    }
                    buffer.append("'},");
                }
            }
            // Drops the comma after the last entry, giving [{...},{...}]; with no entries the
            // result stays [].
            if (count > 0) {
                buffer.deleteCharAt(buffer.length() - 1);
            }
            buffer.append("]");
            res = buffer.toString();
        }

        String img = "";
        if (images != null) {
            // List.toString gives [a, b]; stripping the first and last character leaves a, b, and
            // an empty list gives an empty string.
            img = images.toString();
            img = img.substring(1, img.length() - 1);
        }

        String opt = "";
        // -1 means no price, so the price clause is left out; stroe uses the same -1 rule below.
        if (price != -1) {
            opt = "price:" + DecimalUtils.formatMoney(DecimalUtils.multiply2(price, 100.0));
        }

        if (stroe != -1) {
            if (opt.length() > 0) {
                opt += ",";
            }
            opt += "store:" + stroe;
        }
        // A leading comma is added only when an option was written, so it can follow the attrs
        // value: price -1 and stroe 3 give ,store:3, and both -1 give nothing.
        if (opt.length() > 0) {
            opt = "," + opt;
        }

        String url = null;
        // Every part above is built even when eventId is empty, but the method then returns null.
        if (!TextUtils.isEmpty(eventId)) {
            // attrs is wrapped in double quotes because res itself contains single quotes;
            // goodsName and adSpeech are escaped, while barCode and img are inserted as they are.
            String data = String.format(Locale.getDefault(),
                    "{'methodName':'addGoodsSeries','data':{eventId:%s,categoryId:%s,goodsName:'%s',barCode:'%s',adSpeech:'%s',goodsImg:'%s',restrictions:%d,attrs:\"%s\"%s}}",
                    eventId, categoryId, escapeQuoted(goodsName), barCode, escapeQuoted(adSpeech), img, noGoods, res, opt);
            url = AppConfig.GATEWAY_SPREE.concat("mobileSNSgoodsSeriesService=");
            url = buildUrl(url, data);
        }
        return url;
    }

    /**
     * 批量更新商品价格
     */
    public static String getSetGoodsPriceUrl(List list) {
        // A null list sends a bare [] while any non-null list is sent as a double-quoted string,
        // so an empty list gives goodsJson:"[]".
        String res = "[]";
        if (list != null) {
            int count = list.size();
            StringBuffer buffer = new StringBuffer("\"[");
            for (Object obj : list) {
                // Each element must be a ScoreRecord: name becomes goodsId, weight (passed with
                // 100.0 through multiply2 and formatMoney) becomes price, and count becomes store.
                ScoreRecord record = (ScoreRecord) obj;
                buffer.append("{");
                buffer.append("goodsId:").append(record.name).append(",");
                buffer.append("price:").append(DecimalUtils.formatMoney(DecimalUtils.multiply2(record.weight, 100.0))).append(",");
                buffer.append("store:").append(record.count);
                buffer.append("},");
            }
            // Removes the comma after the last record; skipped for an empty list so the opening [
            // is kept.
            if (count > 0) {
                buffer.deleteCharAt(buffer.length() - 1);
            }
            buffer.append("]\"");
            res = buffer.toString();
        }
        String data = String.format(Locale.getDefault(), "{'methodName':'setGoodsPrice','data':{goodsJson:%s}}", res);
        String url = AppConfig.GATEWAY_SPREE.concat("mobileSNSgoodsSeriesService=");
        return buildUrl(url, data);
    }

    /**
     * Every builder ends here: the gateway path and payload go to StringUtils.prefixBase64
     * unchanged, and its return value is the URL.
     */
    public static String buildUrl(String url, String data) {
        return StringUtils.prefixBase64(url, data);
    }

    /**
     * Null passes through as null, which String.format then prints as the text null.
     */
    private static String escapeQuoted(String s) {
        if (s == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped, so the backslash added in front of a
        // quote is not doubled again: it's becomes it\'s and a single backslash becomes two.
        return s.replace("\\", "\\\\").replace("'", "\\'");
    }
}
