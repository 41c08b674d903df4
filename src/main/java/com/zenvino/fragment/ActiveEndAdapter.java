/*
 * Supplies one row per EventPair in fragment.goodsList. The pair's first part (Goods) fills the
 * title, subtitle, price, join count and limit tag, and its second part (RoundConfig) fills the
 * image grid, comment rows and button state. Views are looked up once per inflated row and reused
 * through an ActiveEndViewHolder kept as the row's tag and also written into fragment.panelState,
 * which therefore points at the row bound last. The card, join button and want button share
 * fragment.clickListener and get the tags ActiveEndClickListener reads for those ids: the position
 * on the join button and the EventPair on the other two.
 */
package com.zenvino.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.chat.ExpressionUtil;
import com.quarivo.f2c.zenvino.activity.ActivitiyDetails;
import com.quarivo.f2c.zenvino.model.Comment;
import com.quarivo.f2c.zenvino.model.EventPair;
import com.quarivo.f2c.zenvino.model.Goods;
import com.quarivo.f2c.zenvino.model.RoundConfig;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.view.FixedGridLayout;

class ActiveEndAdapter extends BaseAdapter
{

	final ActiveEndFragment fragment;

	ActiveEndAdapter(ActiveEndFragment fragment)
	{
		this.fragment = fragment;
	}

	public EventPair getActivityAt(int position)
	{
		// Casts the element without checking, so goodsList must hold only EventPair objects and
		// position must be in range.
		return (EventPair) fragment.goodsList.get(position);
	}

	public int getCount()
	{
		int count;
		// A null list counts as empty, so no rows show before the data arrives.
		if (fragment.goodsList == null)
			count = 0;
		else
			count = fragment.goodsList.size();
		return count;
	}

	public Object getItem(int position)
	{
		return getActivityAt(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			// Inflated without a parent; the holder is built and its views found only here, then
			// reused for every later bind of this view.
			convertView = this.fragment.inflater.inflate(R.layout.sp_round_item, null);
			this.fragment.panelState = new ActiveEndViewHolder(this.fragment);
			this.fragment.panelState.joinButton = ((Button) convertView.findViewById(R.id.join_button));
			this.fragment.panelState.actionButton = ((Button) convertView
					.findViewById(R.id.want_button));
			this.fragment.panelState.imageGrid = ((FixedGridLayout) convertView
					.findViewById(R.id.image_group));
			this.fragment.panelState.imageGrid.setColumnNum(2);
			this.fragment.panelState.imageGrid
					.setColumPadding(this.fragment.columnPadding);
			// Cell height is half the list's width minus the padding, e.g. a 720 px list with 10
			// px padding gives 350 px cells; it is set only when the row is created, so a recycled
			// row keeps the height taken then.
			this.fragment.panelState.imageGrid
					.setCellHeight(this.fragment.listView.getWidth() / 2
							- this.fragment.columnPadding);
			this.fragment.panelState.titleText = ((TextView) convertView
					.findViewById(R.id.goods_title));
			this.fragment.panelState.subtitleText = ((TextView) convertView
					.findViewById(R.id.title_text_desc));
			this.fragment.panelState.tagText = ((TextView) convertView
					.findViewById(R.id.promote_desc));
			this.fragment.panelState.priceText = ((TextView) convertView
					.findViewById(R.id.goods_price));
			this.fragment.panelState.countText = ((TextView) convertView
					.findViewById(R.id.promote_count));
			this.fragment.panelState.statusText = ((TextView) convertView
					.findViewById(R.id.promote_text));
			this.fragment.panelState.priceList = ((LinearLayout) convertView
					.findViewById(R.id.comment_bar));
			this.fragment.panelState.rootLayout = ((RelativeLayout) convertView
					.findViewById(R.id.round_layout));
			convertView.setTag(this.fragment.panelState);
		} else
		{
			this.fragment.panelState = (ActiveEndViewHolder) convertView
					.getTag();
		}

		// Recycled rows still hold the previous row's images, so the grid is emptied before the
		// new ones are added.
		this.fragment.panelState.imageGrid.removeAllViews();
		EventPair row = getActivityAt(position);
		RoundConfig details = row.second;
		if (details != null)
		{
			if (details.tags != null)
			{
				int len = details.tags.length;

				for (int i = 0; i < len; i++)
				{
					// One ImageView per entry of tags, each loaded with the host's display
					// options; the cast requires the fragment to be hosted by ActivitiyDetails.
					ImageView imageView = new ImageView(this.fragment
							.getActivity());
					ImageLoaderHelper.displayInternal(details.tags[i],
							imageView,
							((ActivitiyDetails) this.fragment.getActivity()).displayOptions,
							null);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					this.fragment.panelState.imageGrid.addView(imageView);
				}
			}
			// The join button shows rank through the fragment's commentFormat.
			this.fragment.panelState.joinButton.setText(String.format(
					this.fragment.commentFormat,
					details.rank));

			if ((details.info != null) && (details.info.size() > 0))
			{
				LinearLayout priceLayout = this.fragment.panelState.priceList;
				int priceCount = details.info.size();

				// The bar's first two children are the comment rows: both are hidden first and
				// only the first info.size() of them are shown again, so a single comment leaves
				// the second row hidden.
				priceLayout.getChildAt(0).setVisibility(View.GONE);
				priceLayout.getChildAt(1).setVisibility(View.GONE);
				for (int i = 0; i < priceCount; i++)
				{
					Comment price = (Comment) details.info.get(i);
					View priceRow = priceLayout.getChildAt(i);
					TextView usernameText = (TextView) priceRow
							.findViewById(R.id.price_username);
					TextView priceTimeText = (TextView) priceRow
							.findViewById(R.id.price_time);
					TextView priceText = (TextView) priceRow
							.findViewById(R.id.price_info_text);
					usernameText.setText(price.nickname);

					// A commTimeMillis of 0 means the server's commTime text is shown instead.
					if (price.commTimeMillis == 0) {
						priceTimeText.setText(FileUtils2.parseAndFormatRelative(fragment.yesterdayText, price.commTime));
					} else {
						priceTimeText.setText((FileUtils2.parseAndFormatRelative(fragment.yesterdayText, FileUtils2
								.formatDateTime(price.commTimeMillis))));
					}
					priceText
							.setText(ExpressionUtil.createExpressionText(this.fragment
									.getActivity(), price.content));
					priceRow.setVisibility(View.VISIBLE);
				}
				this.fragment.panelState.priceList.setVisibility(View.VISIBLE);
			} else
			{
				this.fragment.panelState.priceList.setVisibility(View.GONE);
			}

			// When not underway, a positive score enables the want button and shows the score
			// through restText; zero or less disables it with the disabled drawable and a fixed
			// message.
			if (!this.fragment.underway)
			{
				if (details.score > 0)
				{
					this.fragment.panelState.statusText.setText(String
							.format(this.fragment.restText,
							details.score));
					this.fragment.panelState.actionButton.setEnabled(true);
					this.fragment.panelState.actionButton
							.setBackgroundResource(R.drawable.want_btn_selector);
				} else
				{
					this.fragment.panelState.actionButton.setEnabled(false);
					this.fragment.panelState.actionButton
							.setBackgroundResource(R.drawable.want_btn_disable);
					this.fragment.panelState.statusText
							.setText(R.string.wrnn_already_up);
				}
			} else
			{
				// Underway rows hide the status text and show the want count as
				// wantBuyText(times), e.g. wantBuyText W with times 3 gives W(3).
				this.fragment.panelState.statusText.setVisibility(View.GONE);
				this.fragment.panelState.actionButton.setText(String.format(
						"%s(%s)",
						this.fragment.wantBuyText,
								details.times));
				int color;
				// limit 1 gets 0xFFD90000, the colour the click listener applies when it
				// increments the count; any other value gets 0xFF444444.
				if (details.limit == 1)
				{
					color = 0xFFD90000;
				} else
				{
					color = 0xFF444444;
				}
				this.fragment.panelState.actionButton.setTextColor(color);
			}
		}
		Goods goods = row.first;
		if (goods != null)
		{
			this.fragment.panelState.titleText.setText(goods.goodsName);
			this.fragment.panelState.subtitleText.setText(goods.adSpeech);
			this.fragment.panelState.priceText.setText(goods.getPriceText());
			this.fragment.panelState.countText.setText(String.format(
					this.fragment.progressFormat,
					goods.joinCount));

			// An empty or null limitTag hides the tag text instead of showing a blank.
			if (TextUtils.isEmpty(goods.limitTag))
				this.fragment.panelState.tagText.setVisibility(View.GONE);
			else
			{
				this.fragment.panelState.tagText.setVisibility(View.VISIBLE);
				this.fragment.panelState.tagText.setText(goods.limitTag);
			}

			this.fragment.panelState.rootLayout
					.setOnClickListener(this.fragment.clickListener);
			this.fragment.panelState.rootLayout.setTag(row);
			this.fragment.panelState.joinButton
					.setOnClickListener(this.fragment.clickListener);
			this.fragment.panelState.actionButton
					.setOnClickListener(this.fragment.clickListener);
			// The join button carries the position, not the row; the click handler keeps it as
			// commentPos and looks the item up again in goodsList.
			this.fragment.panelState.joinButton.setTag(Integer.valueOf(position));
			this.fragment.panelState.actionButton.setTag(row);
		}
		return convertView;
	}
}
