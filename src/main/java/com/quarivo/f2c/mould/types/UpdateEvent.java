/*
 * Serializable Entity that keeps overlapping account values as separate fields, such as nickname
 * and nick, or avatarUrl, avatar, headImageUrl and faceUrl; setting one never fills the others.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;

/**
 * Result of a login or registration step and the account data it carries.
 */
public class UpdateEvent implements Entity, Serializable {

    public String nickname;
    public String avatarUrl;
    public String points;
    public String signature;
    public int status;
    /**
     * userId, uid and cmsUserId are three distinct ints, all zero until set.
     */
    public int userId;
    public int uid;
    public String token;
    public String email;
    public String nick;
    public String avatar;
    public String headImageUrl;
    public String userScore;
    public String userLevel;
    public String faceUrl;
    public int cmsUserId;
    public int userType;
    public String cookie;
    public String unfinishedNum;
    public String clientTgt;
    public String ssoId;
    public boolean active;
    public String key;
    public String color;

}
