/*
 * Holds one delivery address and derives two display strings from the name fields: a spaced region
 * line and an unspaced full line. Every other getter only forwards to one of these two, so
 * changing getRegion or getFullAddress changes all their aliases at once.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;

/**
 * A delivery address; the parsers fill the *Name fields, detailAddress and the ids.
 */
public class Address implements Entity, Serializable {

    public String name;
    public String title;
    public String subtitle;
    public boolean selected;
    public String district;
    public String id;
    public String phone;
    public String consignee;
    public String address;
    public int cityId;
    public String userId;
    public int state;
    public boolean valid;
    public String idCard;
    public String idCardFront;
    public String idCardBack;
    public String createTime;
    public boolean hasIdCard;
    public int status;
    public int isDefault;
    public int provinceId;
    public int areaId;
    public String detailAddress;
    public String tel;
    public String zipcode;
    public String provinceName;
    public String cityName;
    public String areaName;
    public boolean defaultFlag;
    public String idNumber;
    public boolean verified;
    public String region;
    public boolean checked;
    public String alternateIdNumber;
    public String remark;

    public String getArea() {
        return getRegion();
    }

    /**
     * Province, city and area names, separated by spaces.
     */
    public String getRegion() {
        // String concatenation turns a null name into the text "null". Example: province "A", city
        // "B" and no area gives "A B null".
        return provinceName + " " + cityName + " " + areaName;
    }

    public String getAddressOne() {
        return getRegion();
    }

    /**
     * Province, city and area names followed by the street address, as one line.
     */
    public String getFullAddress() {
        // No separators are added: names "A", "B", "C" with detail "D" give "ABCD", and a null
        // part again appears as "null".
        return provinceName + cityName + areaName + detailAddress;
    }

    public String fullAddress() {
        return getFullAddress();
    }

    public String getFormattedAddress() {
        return getFullAddress();
    }

}
