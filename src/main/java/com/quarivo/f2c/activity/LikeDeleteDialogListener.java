/*
 * Acts on the option chosen in the long-press menu for the row at selectedPosition. Option 0 opens
 * that product's detail page, and option 1 calls loadData(4).
 */
package com.quarivo.f2c.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.quarivo.f2c.mould.types.Post;

class LikeDeleteDialogListener implements DialogInterface.OnClickListener {
	final LikeItemLongClickListener parent;

	LikeDeleteDialogListener(LikeItemLongClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent;
		switch (which) {
		case 0:
			Post post = (Post) parent.activity.items.get(parent.activity.selectedPosition);
			intent = new Intent(parent.activity, ProductDetailActivity.class);
			// ISONSALE is added only for onSale "0"; for other values the extra is left out.
			if (post.activity.onSale.equals("0")) {
				intent.putExtra("ISONSALE", false);
			}
			intent.putExtra("series_id", post.activity.commodityId);
			intent.putExtra("source_url", String.format("喜欢的商品:/"));
			parent.activity.startActivity(intent);
			break;
		case 1:
			parent.activity.loadData(4);
		}
	}
}
