package com.quarivo.f2c.zenvino.model;

import com.quarivo.f2c.mould.types.Entity;
import java.io.Serializable;

/**
 * A comment or reply on a group-buying activity.
 */
public class Comment implements Entity, Serializable {

    public String userName;
    public long createTime;
    public String content;
    public long time;
    public String name;
    public int cmsId;
    public int id;
    public String faceUrl;
    public int userId;
    public String title;
    public String imageUrl;
    public String nickname;
    public int seriesId;
    public boolean reply;
    public String username;
    public int eventId;
    public int f2cId;
    public long commTimeMillis;
    public String commTime;
    public String seq;
    public int commentId;
    public String displayText;

}
