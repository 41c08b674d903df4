package com.quarivo.f2c.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.activity.CommunityPostDetail;
import com.quarivo.f2c.mould.types.Post;

/**
 * It will handle ListView's item click listener.
 * It opens the detail of the clicked post
 * 
 */
class PostItemClickListener implements AdapterView.OnItemClickListener {

	final CommunityPostFragment fragment;

	PostItemClickListener(CommunityPostFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Subtracts one for the list header row, so position 1 maps to the first post.
		fragment.location = position - 1;
		Post card = (Post) fragment.cardList.get(fragment.location);
		Intent intent = new Intent(fragment.getActivity(),
				CommunityPostDetail.class);
		intent.putExtra("postId", card.tid);
		intent.putExtra("isConcerned", card.isConcerned);
		intent.putExtra("postUid", card.user.id);
		// Request code 4 identifies the detail screen's result.
		fragment.startActivityForResult(intent, 4);
	}

}
