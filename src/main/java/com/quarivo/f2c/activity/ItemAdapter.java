/*
 * List adapter that binds each ProductSpec in graphicState.commentList to a list_item_topic_refer
 * row showing nickname, mention text, relative time and avatar. The views are held in a
 * GraphicStateViewHolder that is kept as the row tag and also stored in graphicState.shareHelper.
 * Each getView call overwrites that field, so it only points at the row bound last. The avatar and
 * action button carry the row position as their tag and use graphicState as click listener, so its
 * click handler reads the tag to find the item.
 */
package com.quarivo.f2c.activity;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.ProductSpec;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.view.MaskImage;

class ItemAdapter extends BaseAdapter {
	final GraphicStateRecover graphicState;

	ItemAdapter(GraphicStateRecover graphicState) {
		super();
		this.graphicState = graphicState;
	}

	@Override
	public int getCount() {
		// A null list shows as an empty list rather than failing.
		return graphicState.commentList == null ? 0 : graphicState.commentList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the ProductSpec; callers read commentList themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			graphicState.shareHelper = new GraphicStateViewHolder(graphicState);
			convertView = graphicState.layoutInflater.inflate(
					R.layout.list_item_topic_refer, null);

			graphicState.shareHelper.coverImage = (MaskImage) convertView
					.findViewById(R.id.refer_cover);
			graphicState.shareHelper.priceView = (TextView) convertView
					.findViewById(R.id.refer_price);
			graphicState.shareHelper.timeView = (TextView) convertView
					.findViewById(R.id.refer_time);
			graphicState.shareHelper.nameView = (TextView) convertView
					.findViewById(R.id.refer_description);
			graphicState.shareHelper.actionButton = (Button) convertView
					.findViewById(R.id.refer_button);
			graphicState.shareHelper.itemView = convertView
					.findViewById(R.id.product_container);

			// product_container is tagged with itself and hidden on every new row, and nothing in
			// this adapter shows it again.
			graphicState.shareHelper.itemView.setTag(graphicState.shareHelper.itemView);
			graphicState.shareHelper.itemView.setVisibility(View.GONE);
			convertView.setTag(graphicState.shareHelper);
		} else {
			// Recycled rows reuse the holder stored in their tag, so the findViewById lookups run
			// only once per row.
			graphicState.shareHelper = (GraphicStateViewHolder) convertView.getTag();
		}
		ProductSpec productSpec = (ProductSpec) graphicState.commentList.get(position);
		if (productSpec != null) {
			if (productSpec.delivery != null
					&& !TextUtils.isEmpty(productSpec.delivery.nickname)) {
				graphicState.shareHelper.nameView.setText(productSpec.delivery.nickname);
			}
			SpannableString reason = graphicState.buildMentionText(productSpec.name);
			if (reason != null) {
				graphicState.shareHelper.priceView.setText(reason);
			}

			// countTemplate and productSpec.code are handed to FileUtils2 to produce the relative
			// time text.
			String timeText = FileUtils2.parseAndFormatRelative(graphicState.countTemplate, productSpec.code);
			graphicState.shareHelper.timeView.setText(timeText);

			if (productSpec.delivery != null) {
				ImageLoaderHelper.displayAlt(productSpec.delivery.faceUrl,
						graphicState.shareHelper.coverImage);
				
				graphicState.shareHelper.coverImage.setTag(position);
				graphicState.shareHelper.coverImage.setOnClickListener(graphicState);
				
				graphicState.shareHelper.actionButton.setTag(position);
				graphicState.shareHelper.actionButton.setOnClickListener(graphicState);
			} else {
				// Clearing the image, tags and listeners stops a recycled row from keeping a
				// previous item's picture or position.
				graphicState.shareHelper.coverImage.setImageDrawable(null);
				graphicState.shareHelper.coverImage.setTag(null);
				graphicState.shareHelper.coverImage.setOnClickListener(null);
				graphicState.shareHelper.actionButton.setTag(null);
				graphicState.shareHelper.actionButton.setOnClickListener(null);
			}
		}
		return convertView;
	}
}
