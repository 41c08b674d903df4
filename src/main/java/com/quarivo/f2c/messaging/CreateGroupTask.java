/*
 * Request listener that creates a group once a request finishes. It takes the fileName from a
 * successful JSON result, or an empty string otherwise. It then builds an RT_ADD_GROUP request
 * whose member info is the current user from PreferenceStore, whose user list is the members given
 * at construction, and whose portrait key is that file name. Finally it sends the request through
 * jni.OperateGroup.
 */
package com.quarivo.f2c.messaging;

import android.text.TextUtils;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.imsdkjni.IMSDKJni;
import com.quarivo.imsdkjni.IMSDKJni.GroupParams;
import com.quarivo.imsdkjni.IMSDKJni.MemberParams;
import com.quarivo.imsdkjni.IMSDKJni.ReqParams;
import com.quarivo.imsdkjni.IMSDKJni.ReqType;

import org.json.JSONObject;

class CreateGroupTask implements RequestListener {

	final ImManager manager;
	final MemberParams[] members;
	final IMSDKJni jni;
	
	CreateGroupTask(ImManager manager, MemberParams[] members, IMSDKJni jni) {
		this.manager = manager;
		this.members = members;
		this.jni = jni;
	}
	
	@Override
	public void onRequest(RequestParams params) {
		Extra extra = (Extra)params.result;
		JSONObject json = extra == null ? null : extra.json;
		String fileName = "";
		if (json != null) {
			if ("success".equals(json.optString("result"))) {
				fileName = json.optString("fileName");
			}
		}
		ReqParams op = new ReqParams();
		op.eReqType = ReqType.RT_ADD_GROUP.value();
		GroupParams gparams = new GroupParams();
		MemberParams system = new MemberParams();
		system.MemberID = PreferenceStore.getUserName();
		// An empty nickname falls back to the user name, so the creator always gets a display name
		// whenever a user name is stored.
		system.MemberName = (TextUtils.isEmpty(PreferenceStore.getNickname())) ? PreferenceStore.getUserName() : PreferenceStore.getNickname();
		system.PortraitKey = PreferenceStore.getHeadImageUrl();
		gparams.MemberInfo = system;
		gparams.Userlist = members;
		// Empty when the result was missing or not "success", so the group is still created, just
		// without this portrait key.
		gparams.GroupPortraitKey = fileName;
		op.objReq = gparams;
		jni.OperateGroup(op);
	}

}
