/*
 * Plain comment data with no logic. The time is held twice, as commTimeMillis and as commTime
 * text, and nothing here keeps the two in step.
 */
package com.quarivo.f2c.zenvino.model;

import com.quarivo.f2c.mould.types.Entity;
import java.io.Serializable;

/**
 * A comment or reply on a group-buying activity.
 */
public class Comment implements Entity, Serializable {

    public String content;
    public int id;
    public String faceUrl;
    public int userId;
    public String nickname;
    public int seriesId;
    public boolean reply;
    public String username;
    public int eventId;
    public int f2cId;
    public long commTimeMillis;
    public String commTime;

}
