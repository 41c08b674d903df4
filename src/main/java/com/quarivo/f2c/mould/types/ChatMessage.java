/*
 * Public-field record in which content and reply each carry their own text, star/order/red flags
 * and audio/image/goods flags, so the same set exists twice and must be set per side. The quoted
 * blog is held both as replyBlog and as flat blog* strings.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An interaction message (reply, like, mention) as InteractionMessageParser reads it.
 */
public class ChatMessage implements Entity, Serializable {

    public int type;
    public String nickname;
    public String faceUrl;
    public String content;
    public boolean contentStar;
    public boolean contentOrder;
    public boolean contentRed;
    public String replyContent;
    public boolean replyStar;
    public boolean replyOrder;
    public boolean replyRed;
    public String replyNickname;
    public String summaryText;
    public GoodsRef origin;
    public boolean hasAudio;
    public boolean hasImage;
    public boolean hasGoods;
    public String tid;
    public long createTime;
    public boolean replyHasAudio;
    public boolean replyHasImage;
    public boolean replyHasGoods;
    public String id;
    public String username;
    /**
     * Null until a parser assigns a list; there is no empty default.
     */
    public ArrayList<PersonInfo> mentionUsers;
    public ActivityInfo replyBlog;
    public String blogFaceUrl;
    public String blogId;
    public String blogNickname;
    public String blogUsername;
    public String blogTitle;
    public int topicNature;
    public String from;
    public int topicType;

}
