/*
 * Maps one comment object to a CommentItem, copying its text fields and building image URLs under
 * AppConfig.imageBaseUrl. Missing string keys become empty strings, and times are formatted
 * through FileUtils2. The optional image array becomes an array of URLs, and the optional
 * attribute array is flattened into one display string.
 */
package com.quarivo.f2c.mould.parser;

import android.text.TextUtils;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.CommentItem;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;
import com.quarivo.f2c.ui.utils.FileUtils2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentParser extends JsonParser {

    protected CommentItem parseComment(JSONObject obj) throws JSONException {
        CommentItem commentObj = new CommentItem();

        commentObj.id = obj.optString("id");
        commentObj.userId = obj.optString("user_id");
        commentObj.userName = obj.optString("user_name");
        commentObj.saleNum = obj.optString("sale_num");
        commentObj.name = obj.optString("name");
        commentObj.goodsSeriesId = obj.optString("goods_series_id");
        // Raw value only; it is replaced at the end of the method by the base-URL, size-suffixed
        // form.
        commentObj.mainSeriesImg = obj.optString("main_series_img");
        commentObj.goodsId = obj.optString("goods_id");
        commentObj.comment = obj.optString("comment");
        commentObj.orderId = obj.optString("order_id");
        commentObj.replyTo = obj.optString("reply_to");

        commentObj.publishTime = FileUtils2.formatDateTimeCst(obj.optLong("pubsish_time"));
        commentObj.createTime = FileUtils2.formatDateTimeCst(obj.optLong("create_time"));
        commentObj.seq = obj.optString("seq");
        // The star rating defaults to 5 when the key is absent.
        commentObj.star = obj.optInt("star", 5);
        
        JSONArray commentImgs = obj.optJSONArray("commentImgs");
        if (commentImgs != null) {
            int len = commentImgs.length();
            // An empty array leaves commentImgs unset, as a missing one does.
            if (len > 0) {
                String[] imgUrls = new String[len];
                for (int i = 0; i < len; ++i) {
                    // Elements must be strings or the cast throws. An empty entry leaves a null
                    // slot at its index, e.g. ["x.jpg", ""] gives [base + "x.jpg-200-200", null].
                    String url = (String) commentImgs.get(i);
                    if (!TextUtils.isEmpty(url)) {
                        imgUrls[i] = AppConfig.imageBaseUrl + url + "-200-200";
                    }
                }
                commentObj.commentImgs = imgUrls;
            }
        }
        
        if (obj.has("goodsAttr")) {
            JSONArray goodsAttrs = obj.optJSONArray("goodsAttr");
            StringBuffer sbf = new StringBuffer();
            int len = goodsAttrs.length();
            for (int i = 0; i < len; ++i) {    
                JSONObject item = goodsAttrs.optJSONObject(i);
                // Each pair becomes "name: value" plus four spaces, so {name: Color, value: Red}
                // yields "Color: Red    ". A missing name or value appends the text null.
                sbf.append(item.opt("name")).append(": ").append(item.opt("value")).append("    ");
            }
            commentObj.goodsAttr = sbf.toString();
        }
        // The prefix is added even when face_url is missing, which leaves just the base URL.
        commentObj.faceUrl = AppConfig.imageBaseUrl + obj.optString("face_url");
        commentObj.mainSeriesImg = ApiRequestBuilder.appendSizeSuffix(AppConfig.imageBaseUrl + commentObj.mainSeriesImg, 200, 200);
        return commentObj;
    }

    @Override
    protected Entity parseItem(JSONObject json) throws JSONException {
        return parseComment(json);
    }

}
