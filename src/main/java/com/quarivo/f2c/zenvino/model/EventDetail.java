/*
 * Filled by EventDetailParser: user and comment are parsed models, while shoppingEvents and
 * goodsSeries stay raw JSONObjects.
 */
package com.quarivo.f2c.zenvino.model;

import com.quarivo.f2c.mould.types.Entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 用户个人活动详情
 */


public class EventDetail implements Entity, Serializable {

    public UserInfo user;

    public JSONObject shoppingEvents;

    public JSONObject goodsSeries;

    public Comment comment;

}
