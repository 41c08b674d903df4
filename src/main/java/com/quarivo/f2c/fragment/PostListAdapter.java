package com.quarivo.f2c.fragment;

import android.graphics.Paint;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.MediaRef;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.view.SimpleGridView;

import java.util.Locale;

class PostListAdapter extends BaseAdapter {

	final CommunityPostFragment fragment;

	PostListAdapter(CommunityPostFragment pending) {
		this.fragment = pending;
	}

	@Override
	public int getCount() {
		return fragment.cardList == null ? 0 : fragment.cardList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the post.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// New rows get a holder caching their child views; recycled rows reuse the holder stored
		// in their tag.
		if (convertView == null) {
			fragment.pendingAdapter = new PostItemHolder(fragment);
			convertView = fragment.inflater.inflate(
					R.layout.team_card_list_item, null);
			fragment.pendingAdapter.subjectView = (TextView) convertView
					.findViewById(R.id.content);
			fragment.pendingAdapter.userNameView = (TextView) convertView
					.findViewById(R.id.user_name);
			fragment.pendingAdapter.contentView = (TextView) convertView
					.findViewById(R.id.user_card);
			fragment.pendingAdapter.dateView = (TextView) convertView
					.findViewById(R.id.user_date);
			fragment.pendingAdapter.imageGrid = (SimpleGridView) convertView
					.findViewById(R.id.image_grid);
			fragment.pendingAdapter.productLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_product_wrapper);
			fragment.pendingAdapter.productImage = (ImageView) convertView
					.findViewById(R.id.iv_portrait);
			fragment.pendingAdapter.productNameView = (TextView) convertView
					.findViewById(R.id.tv_product_name);
			fragment.pendingAdapter.productPriceView = (TextView) convertView
					.findViewById(R.id.tv_product_price);
			fragment.pendingAdapter.oldPriceView = (TextView) convertView
					.findViewById(R.id.tv_old_price);
			convertView.setTag(fragment.pendingAdapter);
		} else {
			fragment.pendingAdapter = (PostItemHolder) convertView.getTag();
		}
		fragment.card = (Post) fragment.cardList.get(position);
		// Posts without images hide the grid so a recycled row shows no stale images.
		if (fragment.card.activity.imgPathList != null) {
			fragment.pendingAdapter.imageGrid.setVisibility(View.VISIBLE);
			fragment.pendingAdapter.imageGrid.setUrls(fragment.card.activity.imgPathList);
			fragment.pendingAdapter.imageGrid.refresh();
		} else {
			fragment.pendingAdapter.imageGrid.setVisibility(View.GONE);
		}
		// groupName is used as the date format pattern.
		String date = String.format(Locale.getDefault(), fragment.groupName,
				fragment.card.date);
		fragment.pendingAdapter.userNameView.setText(fragment.card.userName);
		fragment.pendingAdapter.dateView.setText(date);
		SpannableString subjectStr = fragment.formatText(fragment.card.activity.subject);
		fragment.pendingAdapter.subjectView.setText(subjectStr);
		SpannableString contentStr = fragment.formatText(fragment.card.activity.text);
		fragment.pendingAdapter.contentView.setText(contentStr);
		// The formatted type text is not shown; only formatText is called on it.
		String type = String.format(Locale.getDefault(), fragment.groupTitle,
				contentStr);
		fragment.formatText(type);

		// product
		MediaRef ref = fragment.card.activity.good;
		// Rows without a product item hide the product block.
		if (ref != null && ref.media != null) {
			fragment.pendingAdapter.productLayout.setVisibility(View.VISIBLE);
			ImageLoaderHelper.displayImage(ref.media.imageUrl,
					fragment.pendingAdapter.productImage);
			String title = ref.media.title;
			String currentPrice = ref.media.currentPrice;
			String price = ref.media.price;
			// An empty title leaves the name view as it was, which in a recycled row is the
			// previous product's title.
			if (!TextUtils.isEmpty(title)) {
				fragment.pendingAdapter.productNameView.setText(title);
			}
			String isOnSale = ref.media.isOnSale;
			// Only the exact string "1" counts as on sale.
			if (!TextUtils.isEmpty(isOnSale) && isOnSale.equals("1")) {
				// on sale
				if (TextUtils.isEmpty(currentPrice)) {
					fragment.pendingAdapter.productPriceView.setText(String.format(fragment.rmb, price));
					fragment.pendingAdapter.oldPriceView.setText("");
				} else {
					fragment.pendingAdapter.productPriceView.setText(String.format(fragment.rmb, currentPrice));
					// The old price is struck through only when it differs from the current price.
					if (!price.equals(currentPrice)) {
						fragment.pendingAdapter.oldPriceView.getPaint().setFlags(
								Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
						fragment.pendingAdapter.oldPriceView.setText(String.format(fragment.rmb, price));
					} else {
						fragment.pendingAdapter.oldPriceView.setText("");
					}
				}
			} else {
				fragment.pendingAdapter.productPriceView.setText(fragment.resources.getString(R.string.post_product_not_on_sale));
				fragment.pendingAdapter.oldPriceView.setText("");
			}
		} else {
			fragment.pendingAdapter.productLayout.setVisibility(View.GONE);
		}
		return convertView;
	}
}
