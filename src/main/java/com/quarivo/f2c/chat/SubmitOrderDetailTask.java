/*
 * Sends one tracking action through HttpRequestBuilder, filled with device id, screen size, user
 * agent, OS version, API version 3, locale, a clock-adjusted timestamp, a page URL and a visitor
 * cookie. Order number, shop id, session tag and a sample rate of 1.0 are added only when orderNo
 * is non-empty. It always returns null, so the delivered result carries no entity. Exceptions are
 * swallowed, and the key is released in finally.
 */
package com.quarivo.f2c.chat;

import android.os.Build;
import android.text.TextUtils;

import com.quarivo.f2c.F2CApplication;
import com.quarivo.f2c.mould.RequestHelper;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestTask;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.net.HttpRequestBuilder;
import com.quarivo.f2c.ui.utils.ScreenInfo;

import java.net.HttpCookie;
import java.util.Date;
import java.util.Locale;

final class SubmitOrderDetailTask extends RequestTask{
	
	final String orderNo;
	final String sessionTag;
	final String shopId;
	final String url;
	SubmitOrderDetailTask(String key, RequestParams params,String _url,String _orderNo,String _shopId,String _sessionTag) {
		super(key, params);
		url = _url;
		orderNo = _orderNo;
		shopId = _shopId;
		sessionTag = _sessionTag;
	}
	
	@Override
	public Entity request(RequestParams params)
	{

		try{
			HttpRequestBuilder builder = new HttpRequestBuilder(url);
			builder.setVisitorId(ScreenInfo.deviceId);
			builder.setUserId(ScreenInfo.deviceId);
			
			builder.setResolution(ScreenInfo.screenWidth, ScreenInfo.screenHeight);
			builder.setUserAgent(String.format("Android/%s (Linux; Android %s; %s",ScreenInfo.osVersion,ScreenInfo.osVersion,Build.MODEL));
			builder.addCustomVariable("OS/Android", ScreenInfo.osVersion);
			
			builder.setApiVersion(3);
			
			// TextUtils.isEmpty treats null and the empty string alike, so either one skips the
			// order fields.
			if(!TextUtils.isEmpty(orderNo)){
				builder.setOrderNo(orderNo);
				builder.setShopId(shopId);
				builder.setSessionTag(sessionTag);
				builder.setSampleRate(Float.valueOf(1.0F));
			}
			
			builder.setLocale(Locale.CHINA);
			// The current time is shifted by F2CApplication.lastChangeTime; for example, an offset
			// of 5000 makes the reported time 5 seconds later than the device clock.
			builder.setRequestTime(new Date(System.currentTimeMillis()+F2CApplication.lastChangeTime));
			builder.setPageUrl("http://app/"+shopId);
			builder.addCookie(new HttpCookie("piwik_visitor", ScreenInfo.deviceId));
			builder.send(builder.buildActionRequest(sessionTag));

		}catch(Exception e){

		}finally{
			RequestHelper.releaseKey(getKey());
		}

		return null;
		
	}

	@Override
	public void applyResult(Entity entity, RequestParams params) {
		params.result = entity;
		params.deliver();
	}

}
