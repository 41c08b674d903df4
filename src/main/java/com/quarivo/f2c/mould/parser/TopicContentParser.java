/*
 * Builds an ActivityInfo for a topic or activity from one JSON object. parseActivity copies the
 * flat text and id fields, formats times through FileUtils2.formatDateTimeCst and prices through
 * DecimalUtils.formatMoney. It then fills the nested parts: flash-sale goods with FlashSaleParser,
 * questions with QuestionParser, writing items with ConfigParser, and a "good" reference whose
 * content text is parsed recursively by another TopicContentParser. Apart from the nested
 * commodity image, image paths are left relative; InteractionMessageParser resolves them
 * afterwards.
 */
package com.quarivo.f2c.mould.parser;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.ActivityInfo;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.MediaRef;
import com.quarivo.f2c.ui.utils.DecimalUtils;
import com.quarivo.f2c.ui.utils.FileUtils2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动内容
 */
public class TopicContentParser extends JsonParser {

    @Override
    protected Entity parseItem(JSONObject jsonObject) throws JsonDataException,
            JSONException {
        return parseActivity(jsonObject);
    }

    /**
     * Reads one activity; money is formatted here, timestamps are converted with
     * formatDateTimeCst, and nested lists use their own parsers.
     */
    protected ActivityInfo parseActivity(JSONObject jsonObject)
            throws JsonDataException, JSONException {
        ActivityInfo info = new ActivityInfo();
        info.inletContent = jsonObject.optString("inletCont");// 描述
        info.activityEndTime = FileUtils2.formatDateTimeCst(jsonObject
                .optLong("activityEndTime"));// 结束时间/过期时间
        info.activityId = jsonObject.optString("activityId");// 活动ID
        info.inletImgPath = jsonObject.optString("inletImgPath");// 活动封面,即话题封面
        String imgPaths = jsonObject.optString("inletImgPaths");
        info.activityStartTime = FileUtils2.formatDateTimeCst(jsonObject
                .optLong("activityStartTime"));// 开始时间
        info.inletTitle = jsonObject.optString("inletTitle");// 话题标题
        info.brandId = jsonObject.optString("brandId");// 品牌ID
        info.goodsId = jsonObject.optString("goodsId");// 商品Id
        info.brandImg = jsonObject.optString("brandImg");// 品牌Logo

        info.platLogoImg = jsonObject.optString("platLogoImg");// 平台LOGO

        info.brandName = jsonObject.optString("brandName");// 品牌名
        info.innerTitle = jsonObject.optString("innerTitle");// 话题内部
        info.themeTitle = jsonObject.optString("themeTitle");// 账号昵称
        info.themeImgPath = jsonObject.optString("themeImgPath");// 账号头像
        info.kudoImg = jsonObject.optString("kudoImg");// 点赞

        // The JSON key is spelled "organiger" and must stay that way to match the payload.
        info.organizer = jsonObject.optInt("organiger");// 主题类型
        info.style = jsonObject.optInt("style");// 话题类型
        info.time = FileUtils2.formatDateTimeCst(jsonObject.optLong("time"));// 发布时间
        info.type = jsonObject.optInt("type");

        info.actIntroduction = jsonObject.optString("actIntroduction");// 活动介绍
        info.actRule = jsonObject.optString("actRule");// 活动规则

        info.commodityId = jsonObject.optString("commodityID");// 活动商品Id
        info.commodityImg = jsonObject.optString("commodityImg");// 活动商品图片
        info.commodityName = jsonObject.optString("commodityName"); // 活动商品标题
        info.isOnSale = jsonObject.optString("isOnSale");// 是否在售
        // Both prices default to 0 when missing, so commodityPrice is then the formatted form of
        // 0.
        double price = jsonObject.optDouble("commodityPrice", 0);// 活动商品售价
        double promoPrice = jsonObject.optDouble("promotion_price", 0);// 活动商品促销价
        info.commodityPrice = DecimalUtils.formatMoney(price);
        // A promotion price is kept only when positive and strictly below the sale price; e.g. 99
        // with 79 sets it, 99 with 99 leaves it unset.
        if (promoPrice > 0 && promoPrice < price) {
            info.promotionPrice = DecimalUtils.formatMoney(promoPrice);
        }
        info.forwardDesc = jsonObject.optString("forwardDesc");// 话题内部描述
        info.id = jsonObject.optString("id");// 话题ID
        info.saleNum = jsonObject.optInt("sale_num");// 销量
        info.uid = jsonObject.optString("uid");// 用户ID
        info.wid = jsonObject.optString("wid");// 答题活动Id
        // This value, read from "topic_type", decides in the good block below whether the
        // commodity fields are replaced; "type" and "style" are separate ints.
        info.topicType = jsonObject.optInt("topic_type");
        info.audio = jsonObject.optString("audio");// 音频话题语音
        info.audioTimeLength = jsonObject.optInt("audioTimeLength");// 语音时长

        // 秒杀商品
        if (jsonObject.has("goodItemList")) {
            // getJSONArray throws if goodItemList is present but not an array.
            JSONArray jsonArray = jsonObject.getJSONArray("goodItemList");
            info.goodItemList = new FlashSaleParser().parseList(jsonArray);
        }
        // "good" carries a nested activity as a JSON string in "content", parsed recursively with
        // this same parser.
        if (jsonObject.has("good")) {
            JSONObject jsonObject2 = jsonObject.getJSONObject("good");
            MediaRef ref = new MediaRef();
            // The ref reuses MediaRef slots: title holds tid and url holds goods_series_id.
            ref.title = jsonObject2.optString("tid");
            ref.url = jsonObject2.optString("goods_series_id");
            // Without "content", ref.media stays null. With it, for example, a nested commodityImg
            // of "g/1.jpg" becomes the base URL followed by "g/1.jpg".
            if(jsonObject2.has("content")){
                String content = jsonObject2.getString("content");
                TopicContentParser contentParser = new TopicContentParser();
               ActivityInfo parseEntity = (ActivityInfo) contentParser.parseEntity(content);
               ref.media = parseEntity;
               // The nested commodity image is made absolute here; the outer commodityImg stays
               // relative unless topicType 1 copies this one over.
               ref.media.commodityImg = AppConfig.imageBaseUrl.concat(ref.media.commodityImg);
               
            }
            // The ref is attached whether or not content was present, so info.good is non-null
            // whenever the "good" key exists.
            info.good = ref;
            // For topicType 1 the outer commodity fields are replaced by the nested ones;
            // ref.media is only set when "content" exists, so a "good" without it skips this block.
            if (info.topicType == 1 && ref.media != null) {
                info.commodityId = ref.media.commodityId;
                info.commodityImg = ref.media.commodityImg;
                info.commodityName = ref.media.commodityName;
                info.isOnSale = ref.media.isOnSale;
                // The copied commodityPrice is already money-formatted by the nested parse.
                // promotionPrice is not copied and keeps the outer value.
                info.commodityPrice = ref.media.commodityPrice;
                // Forward description falls back to the outer description text for this type.
                info.forwardDesc = info.inletContent;
                
            }
            
        }
        // 答题活动类型单选多选等所有选项列表
        if (jsonObject.has("questionList")) {
            JSONArray jsonArray = jsonObject.getJSONArray("questionList");
            // A new QuestionParser handles each call; getJSONArray throws if questionList is not
            // an array.
            info.questions = new QuestionParser().parseList(jsonArray);
        }
        // 写作活动题目选项列表
        if (jsonObject.has("writingItemList")) {
            JSONArray jsonArray = jsonObject.getJSONArray("writingItemList");
            // These results are later cast to ConfigItem in InteractionMessageParser.resolveUrls.
            info.writingItems = new ConfigParser().parseList(jsonArray);
        }

        // Comma-separated image paths become an array; an empty or absent value leaves imgPathList
        // unset.
        if (imgPaths != null && imgPaths.length() > 0) {
            // split keeps inner empty parts but drops trailing ones, and nothing is trimmed here.
            // For example, "a.jpg,,b.jpg," gives three entries with an empty middle one.
            info.imgPathList = imgPaths.split(",");
        }
        return info;
    }

}
