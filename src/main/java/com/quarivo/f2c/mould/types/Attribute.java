/*
 * Profile-style record of public Strings, with photo the only int. The getters and setter add no
 * logic, and only name has a setter, so label and the rest are written directly.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;

public class Attribute implements Entity, Serializable {

    public String userId;
    public String avatar;
    public String nickname;
    public String mobile;
    public String sex;
    public String birthday;
    public String email;
    public String provinceId;
    public String cityId;
    public int photo;
    public String id;
    public String avatarUrl;
    public String iconUrl;
    public String imgHead;
    public String status;
    public String activationSource;
    public String cityName;
    public String provinceName;
    public String userLevel;
    public String info;
    public String loginName;
    public String headImageUrl;
    public String label;
    public String name;
    public String key;
    public String type;
    public String state;
    public String imageUrl;

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    /**
     * Same as assigning the public field; nothing is checked or copied.
     */
    public void setName(String name) {
        this.name = name;
    }

}
