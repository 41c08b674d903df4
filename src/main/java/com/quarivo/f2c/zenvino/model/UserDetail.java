/*
 * Serializable user profile shared by UserParser and OrderParser; each of them fills only a few of
 * its fields.
 */
package com.quarivo.f2c.zenvino.model;

import com.quarivo.f2c.mould.types.Entity;

import java.io.Serializable;

/**
 * 用户个人信息
 */
public class UserDetail implements Entity, Serializable {

    public String nickname;

    public String username;

    public String id;

    public String faceUrl;

    /**
     * UserParser fills this from the faceUrl key, and fills faceUrl from face_url.
     */
    public String faceUrlLarge;

    /**
     * UserParser copies the JSON id here, while OrderParser stores the order number.
     */
    public String sessionId;

    public int level;

    public String signature;

    public String remark;

    public TimeResult statusDate;

    public String userId;
    public String nickName;
    public String avatarUrl;
    public String portraitKey;
    public String userName;
    public String sequenceId;
    public String jid;
    public String name;
}
