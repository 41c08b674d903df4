package com.quarivo.f2c.mould.types;

import java.io.Serializable;

public class PAObject extends Placeholder implements Entity, Serializable {

    public ActivityInfo info;
    public boolean isSubItem;
    public int shareType;
    public PAObject innerItem;
    public UserInfo author;
    public UserInfo replyUser;
    public int type;
    public String time;
    public int commentCount;
    public ItemList comments;
    public int liked;
    public String replyCount;
    public String viewCount;
    public String totalReplyCount;
    public int position;
    public String postId;

}
