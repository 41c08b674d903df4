/*
 * Request listener that, once a request finishes, reads the Extra's JSON. If its result is
 * "success", it takes the fileName; otherwise the file name stays empty. In both cases it then
 * asks the manager to invite the stored user list into the stored group with that file name.
 */
package com.quarivo.f2c.messaging;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;

import java.util.List;

import org.json.JSONObject;

class AddMembersTask implements RequestListener {
	
	final ImManager manager;
	final String groupId;
	final List userList;
	
	AddMembersTask(ImManager manager, String groupId, List userList) {
		this.manager = manager;
		this.groupId = groupId;
		this.userList = userList;
	}
	
	@Override
	public void onRequest(RequestParams params) {
		Extra extra = (Extra)params.result;
		// A null result casts to a null Extra, which leaves json null and the file name empty.
		JSONObject json = extra == null ? null : extra.json;
		String fileName = "";
		if (json != null) {
			if ("success".equals(json.optString("result"))) {
				fileName = json.optString("fileName");
			}
		}
		manager.inviteGroupMembers(fileName, groupId, userList);
	}

}
