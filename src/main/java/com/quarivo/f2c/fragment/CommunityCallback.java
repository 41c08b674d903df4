/*
 * Receives the community list result. It closes the loading dialog and drops the result once the
 * fragment is destroyed. A null result sends message 4 to the handler. Any other result replaces
 * the fragment's communities with the returned Settings items and refreshes the list.
 */
package com.quarivo.f2c.fragment;

import android.os.Message;

import com.quarivo.f2c.adapter.ChatItemListAdapter;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Settings;

import java.util.ArrayList;
import java.util.Iterator;

class CommunityCallback implements RequestListener {

	final RelationshipCommunityFragment owner;

	CommunityCallback(RelationshipCommunityFragment relationshipcommunityfragment) {
		owner = relationshipcommunityfragment;
	}

	@Override
	public void onRequest(RequestParams requestparams) {
		// The dialog is dismissed before the destroyed check, so it closes even when the result is
		// thrown away.
		owner.loadingDialog.dismiss();
		if (owner.isDestroyed())
			return;
		if (requestparams.result == null) {
			Message message = new Message();
			message.what = 4;
			owner.handler.sendMessage(message);
			return;
		}
		ArrayList arraylist = (ArrayList) requestparams.result;
		if (owner.communities == null)
			owner.communities = new ArrayList();
		// Items are copied into the existing list instead of replacing the reference, so an
		// adapter built earlier over communities sees the new contents.
		owner.communities.clear();
		Iterator iterator = arraylist.iterator();
		do {
			if (!iterator.hasNext())
				break;
			Settings settings = (Settings) iterator.next();
			owner.communities.add(settings);
		} while (true);
		// The adapter is created on the first response and reused on later ones.
		if (owner.adapter == null)
			owner.adapter = new ChatItemListAdapter(owner.getActivity(),
					owner.communities, null, owner.imageFetcher);
		owner.refreshList();
		owner.adapter.notifyDataSetChanged();
	}
}
