/*
 * Holds one group-buying activity in public fields; its only logic is the text getters. startTime
 * and endTime hold numeric times, and every getter formats one of them through FileUtils2. The
 * getters never read startDate or the other text fields.
 */
package com.quarivo.f2c.zenvino.model;

import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.ui.utils.FileUtils2;
import java.io.Serializable;

/**
 * A group-buying activity: goods, period, state, host and comments.
 */
public class ActivityDetail implements Entity, Serializable {

    public String id;
    public long endTime;
    public int status;
    public long startTime;
    public String logoUrl;
    public String bannerUrl;
    public String[] tags;
    public String level;
    public boolean focused;
    public String[] brands;
    public int buyerId;
    public String[] categories;
    public String location;
    public String username;
    public String eventName;
    public String inletImgUrl;
    public int pageSize;
    public int start;
    public String timeZone;
    public String locationDesc;
    public String locationImgUrl;
    public int noReadNum;
    public int orderNum;
    public int replyNum;
    public int wantsNum;
    public String type;
    public String slogan;
    public String hostInfo;
    public String[] items;
    public String content;
    public String avatarUrl;
    public String remark;
    public String startDate;
    public String barTitle;
    public String posterName;
    public String posterAvatar;
    public String thumbnailUrl;
    public String questions;
    public String voteTitle;
    public String displayText;
    public String originalText;
    public String timestamp;
    public String updateTime;
    public String imageUrls;
    public String category;
    public int source;
    public String productContent;
    public String productImage;
    public String productId;
    public String coverImage;
    public String[] images;
    public boolean audioUrl;
    public String authorName;

    /**
     * The start and end as date and time text, made from the times the parser sets.
     */
    public String getStartTimeText() {
        // getStartTimeText and getStartTime call the same formatter on the same field, so they
        // always return equal text. getEndTimeText and getEndTime do the same for endTime.
        return FileUtils2.formatDateTimeCst(startTime);
    }

    public String getEndTimeText() {
        return FileUtils2.formatDateTimeCst(endTime);
    }

    /**
     * The two date getters use formatDateCst, and the other four use formatDateTimeCst.
     * getStartDate shares its name with the startDate field but ignores that field and formats
     * startTime instead.
     */
    public String getStartDate() {
        return FileUtils2.formatDateCst(startTime);
    }

    public String getEndDate() {
        return FileUtils2.formatDateCst(endTime);
    }

    public String getStartTime() {
        return FileUtils2.formatDateTimeCst(startTime);
    }

    public String getEndTime() {
        return FileUtils2.formatDateTimeCst(endTime);
    }

}
