/*
 * Click handler shared by the comment row views, each carrying its CommentItem as the view tag.
 * Tapping the cover opens product detail for the comment's goods series, flagged as coming from a
 * brand. Tapping the avatar opens the signed-in user's own home page when they wrote the comment,
 * otherwise the author's info page.
 */
package com.quarivo.f2c.fragment;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.OtherInfopage;
import com.quarivo.f2c.activity.PersonalHomePage;
import com.quarivo.f2c.activity.ProductDetailActivity;
import com.quarivo.f2c.mould.types.CommentItem;
import com.quarivo.f2c.ui.utils.PreferenceStore;

class BrandCommentClickListener implements View.OnClickListener {

	final BrandCommentFragment fragment;
	
	BrandCommentClickListener(BrandCommentFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		CommentItem item = (CommentItem) v.getTag();
		
		switch (v.getId()) {
		case R.id.comment_cover:
			Intent i = new Intent(fragment.getActivity(), ProductDetailActivity.class);
			i.putExtra("series_id", item.goodsSeriesId);
			i.putExtra("is_from_brand", 1);
			i.putExtra("source_url", "品牌评论/");
			fragment.startActivity(i);
			break;
		case R.id.comment_avatar:
			// Prefixing an empty string turns the stored id into a String so it can be compared
			// with the item's string id.
			String currentUserId = "" + PreferenceStore.getCmsUserId();
			String userId = item.userId;

			if (!currentUserId.equals(userId)) {
				Intent intent = new Intent(fragment.getActivity(), OtherInfopage.class);
				intent.putExtra("cmsId", userId);
				intent.putExtra("faceUrl", item.faceUrl);
				intent.putExtra("name", item.name);
				fragment.startActivity(intent);
			} else {
				fragment.startActivity(new Intent(fragment.getActivity(), PersonalHomePage.class));
			}
			break;
		}
	}
	
}
