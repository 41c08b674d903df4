/*
 * A flat data record whose many public fields overlap in meaning: several ids, names, phones and
 * pictures. Whatever code parses a reply fills it. Most accessors just return or set one field; a
 * few convert a type or alias another field. matchIndex is the only private field.
 */
package com.quarivo.f2c.contacts;

import com.quarivo.f2c.mould.types.Entity;

/**
 * What the server and the IM service tell about a person: ids, names, pictures, phone and the
 * state of the friendship. Contact adds the phone book's side (name, numbers, sorting).
 */
public class ContactRecord implements Entity {

    public String id;
    public String uid;
    public String userId;
    /**
     * A primitive int, so an absent value reads as 0.
     */
    public int cmsId;
    public String f2cId;
    public String otherId;
    public String friendId;
    public String contactId;
    public String accountId;
    public String shopId;

    public String userName;
    /**
     * userName and username are separate fields, and setUserName sets only userName.
     */
    public String username;
    public String nickname;
    public String displayName;
    public String vestName;
    public String account;
    public String serviceNumber;

    public String phone;
    public String mobile;
    public String phoneNumber;
    public String email;

    public String faceUrl;
    public String faceKey;
    public String avatarUrl;
    public String photoUri;
    public String portraitKey;
    public String imagePath;

    public String info;
    public String detail;
    public String description;
    public String extraInfo;
    public String mood;
    public String emotionMood;
    public String msg;
    public String authMessage;
    public String lastMessage;
    public String history;
    public String lastTime;
    public String timestamp;
    public String changeTime;

    /** "1" asked, "2" added, "3" refused; VcardBuilder.resolveStatusCode reads it with typeFlag. */
    public String status;
    public int statusCode;
    public int friendStatus;
    public String friendState;
    public String friendFlag;
    public String isMyFriend;
    public String typeFlag;

    public String initial;
    /**
     * Starts true, while checked starts false.
     */
    public boolean selectable = true;
    public boolean checked;

    private String matchIndex;

    public String getId() {
        return id;
    }

    public void setId(int id) {
        // Stores the int as decimal text, so 17 becomes "17", and getId returns that text.
        this.id = String.valueOf(id);
    }

    public String getUid() {
        return uid;
    }

    public String getUserId() {
        return userId;
    }

    public int getCmsId() {
        return cmsId;
    }

    public void setCmsId(Integer cmsId) {
        // A null Integer is stored as 0, so afterwards 0 and null cannot be told apart.
        this.cmsId = cmsId == null ? 0 : cmsId.intValue();
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Returns the same nickname field as getNickname.
     */
    public String getNickName() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Returns displayName; there is no separate first-name field.
     */
    public String getFirstName() {
        return displayName;
    }

    public String getServiceNumber() {
        return serviceNumber;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * phone, mobile and phoneNumber are separate fields, and setting one leaves the others as they
     * were.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMatchIndex() {
        return matchIndex;
    }

    public void setMatchIndex(String matchIndex) {
        this.matchIndex = matchIndex;
    }
}
