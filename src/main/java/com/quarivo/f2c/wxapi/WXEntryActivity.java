/*
 * Activity that receives WeChat SDK callbacks. It creates an IWXAPI and passes each incoming
 * intent to handleIntent, which calls back onReq or onResp. Every response shows a result toast
 * and closes the activity; a successful one calls ShopRequests.loadDefault first.
 */
package com.quarivo.f2c.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.ShopRequests;
import com.quarivo.f2c.widget.ToastUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// setIntent makes later getIntent calls return this intent rather than the one that first
		// started the activity.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq req) {
		// Only request types 3 and 4 are acted on; all other types fall through to the default
		// case and are ignored.
		switch (req.getType()) {
		case 3: // get message from WeChat
			handleGetMessageRequest();

			break;
		case 4: // show message from WeChat
			handleShowMessageRequest((ShowMessageFromWX.Req) req);

			break;
		default:
			break;
		}
	}

	// 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	@Override
	public void onResp(BaseResp resp) {
		int result = 0;
		// Any error code other than ERR_OK and ERR_USER_CANCEL gets the unknown-error message.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			ShopRequests.loadDefault(WXEntryActivity.this);
			result = R.string.errcode_success;
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = R.string.errcode_cancel;
			break;
		default:
			result = R.string.errcode_unknown;
			break;
		}

		 ToastUtils.showToastById(this, result);
		// The activity closes after every response, whatever the result code.
		finish();
	}

	private void handleGetMessageRequest() {
	}

	private void handleShowMessageRequest(ShowMessageFromWX.Req req) {
		WXMediaMessage message = req.message;
		// The message must carry a WXAppExtendObject; any other media type makes this cast throw
		// ClassCastException.
		WXAppExtendObject extObj = (WXAppExtendObject) message.mediaObject;

		StringBuffer msg = new StringBuffer("");
		msg.append("description: " + message.description).append("\n");
		msg.append("extInfo: " + extObj.extInfo).append("\n");
		msg.append("filePath: " + extObj.filePath);
	}
}
