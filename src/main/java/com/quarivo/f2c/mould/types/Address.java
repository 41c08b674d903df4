package com.quarivo.f2c.mould.types;

import java.io.Serializable;

public class Address implements Entity, Serializable {

    public String name;
    public String title;
    public String subtitle;
    public boolean selected;
    public String province;
    public String city;
    public String district;
    public String areaCode;
    public String id;
    public String phone;
    public String consignee;
    public String address;
    public String cardBinding;
    public int cityId;
    public String postcode;
    public String userId;
    public String street;
    public String area;
    public int state;
    public String detail;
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
    public String receiverName;
    public String region;
    public String addressTwo;
    public String zipCode;
    public boolean checked;
    public String formattedAddress;
    public String fullAddress;
    public String addressOne;
    public boolean mobile;
    public String alternateIdNumber;
    public String remark;

    public String getArea() {
        return area;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public String getRegion() {
        return region;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public String getAddressOne() {
        return addressOne;
    }

}
