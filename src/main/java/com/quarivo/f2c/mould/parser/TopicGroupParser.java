/*
 * Maps one topic group search result onto a generic Settings object, using its setters as slots
 * for the group's flags, text, image and counters. Every group comes out with enabled set to
 * false, whatever the input says.
 */
package com.quarivo.f2c.mould.parser;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Settings;

import org.json.JSONObject;

/**
 * 搜索话题TopicGroup
 */
public class TopicGroupParser extends JsonParser {

    @Override
    protected Entity parseItem(JSONObject jsonObject) {
        return parseTopicGroup(jsonObject);
    }

    protected Settings parseTopicGroup(JSONObject jsonObject) {
        // { "topicCount": 1, "selective": false, "topicTodayCount": 1,
        // "id": "112", "name": "讨论零售业", "usersCount": 1, "new":
        // true, "smallImgurl": "/images/lDOD0c9aSSCvqCpKUTN_6w.png",
        // "approvalFlag": 0, "showType": 0 }

        Settings group = new Settings();
        group.setRank(jsonObject.optInt("approvalFlag"));
        group.setVisible(jsonObject.optBoolean("new"));
        group.setPinned(jsonObject.optBoolean("selective"));// 精选
        group.setPriority(jsonObject.optInt("showType"));
        // The text slots are shifted: the group id goes into title and its name into icon, so
        // readers must use those getters.
        group.setTitle(jsonObject.optString("id"));
        group.setSubtitle(jsonObject.optString("info"));
        group.setIcon(jsonObject.optString("name"));
        // The relative image path is appended to the configured base, so "/images/a.png" becomes
        // the base followed by that path; a missing key leaves just the base.
        group.setUrl(AppConfig.imageBaseUrl.concat(jsonObject
                .optString("smallImgurl")));
        group.setWidth(jsonObject.optInt("topicCount"));
        group.setHeight(jsonObject.optInt("topicTodayCount"));
        group.setDepth(jsonObject.optInt("usersCount"));
        group.setEnabled(false);
        return group;
    }

}
