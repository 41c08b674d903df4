/*
 * Serializable Entity of public fields; most counts are Strings but concernCount is an int, and
 * userType is a String while type and accountType are ints.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;

/**
 * A community user as BlogUserParser reads it; the screens also read it as author, replier and liker of posts.
 */
public class UserInfo implements Entity, Serializable {

    public String nickname;
    public String faceUrl;
    public int type;
    public String city;
    public String f2cId;
    public String gender;
    public String id;
    public String province;
    public String status;
    public String username;
    public String blogCount;
    public String fansCount;
    public String favoriteCount;
    public String followersCount;
    public int concernCount;
    public String userType;
    public String title;
    public String text;
    public int flag;
    public int accountType;
    public int state;

    /**
     * Returns nickname, not username, so it is null until nickname is set.
     */
    public String getName() {
        return nickname;
    }

}
