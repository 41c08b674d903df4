package com.quarivo.f2c.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.activity.CommunityPostDetail;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.mould.types.ref.RefHolder;

class ReplyItemClickListener implements AdapterView.OnItemClickListener {

	final CommunityReply fragment;

	ReplyItemClickListener(CommunityReply fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Subtracts one for the list header row, so position 1 maps to the first reply.
		fragment.location = position - 1;
		Post card = ((RefHolder) fragment.allDatas.get(fragment.location)).post;
		Intent intent = new Intent(fragment.getActivity(),
				CommunityPostDetail.class);
		intent.putExtra("postId", card.tid);
		intent.putExtra("isConcerned", card.isConcerned);
		intent.putExtra("postUid", card.user.id);
		// Request code 5 identifies the detail screen's result.
		fragment.startActivityForResult(intent, 5);
	}

}
