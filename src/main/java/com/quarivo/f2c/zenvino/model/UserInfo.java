/*
 * Serializable user summary; UserInfoParser prefixes faceUrl with the image base URL and a size
 * suffix.
 */
package com.quarivo.f2c.zenvino.model;

import com.quarivo.f2c.mould.types.Entity;

import java.io.Serializable;

public class UserInfo implements Entity, Serializable {

    public String nickname;

    public String username;

    public String id;

    public String faceUrl;

}
