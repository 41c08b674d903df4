/*
 * Sends a fixed order-submission action through HttpRequestBuilder. It is tagged with device id,
 * screen size, user agent, OS version, API version 3, locale, an adjusted timestamp, a page URL
 * and a visitor cookie, plus all order fields passed to setOrderInfo. Unlike the detail variant,
 * the sample rate is always set. The action name is constant and the reply is never read. request
 * always returns null, so callers get only the delivery itself.
 */
package com.quarivo.f2c.chat;

import android.os.Build;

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

final class SubmitOrderTask extends RequestTask{
	
	final String orderId;
	final String shopId;
	final String payType;
	final String addressId;
	final String couponCode;
	final String remark;
	final String items;
	final String url;
	SubmitOrderTask(String key, RequestParams params,String _url,String _orderId,String _shopId,String _payType,String _addressId,String _couponCode,String _remark,String _items) {
		super(key, params);
		url = _url;
		orderId = _orderId;
		shopId = _shopId;
		payType = _payType;
		addressId = _addressId;
		couponCode = _couponCode;
		remark = _remark;
		items = _items;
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
			
			
			builder.setSampleRate(Float.valueOf(1.0F));
			builder.setLocale(Locale.CHINA);
			
			
			// Adds F2CApplication.lastChangeTime to the device clock; with an offset of -2000 the
			// request is stamped 2 seconds earlier.
			builder.setRequestTime(new Date(System.currentTimeMillis()+F2CApplication.lastChangeTime));
			builder.setPageUrl("http://app/order");
			builder.addCookie(new HttpCookie("piwik_visitor", ScreenInfo.deviceId));
			// Order fields are passed through unchanged, in the order the constructor received
			// them.
			builder.setOrderInfo(orderId,shopId,payType,addressId,couponCode,remark,items);
			
			builder.send(builder.buildActionRequest("app>order>submit"));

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
