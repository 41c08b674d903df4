/*
 * Builds each row of the interactive-message list from a ChatMessage, reusing row views through
 * InteractiveViewHolder. It fills the avatar, name, date and content, plus an optional bold-named
 * reply line. It then fills a preview area (icon, subtitle, price) whose source depends on
 * message.type and on which origin fields are present. Three views share the activity's click
 * listener and carry the message as their tag, so the listener can tell which row was tapped.
 */
package com.quarivo.f2c.activity;

import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.chat.ExpressionUtil;
import com.quarivo.f2c.mould.types.ChatMessage;
import com.quarivo.f2c.ui.utils.DecimalUtils;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.CircleImageView;

import java.util.ArrayList;
import java.util.Locale;

@SuppressWarnings("rawtypes")
class InteractiveMessageAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList items = new ArrayList();

	final InteractiveMessageActivity activity;

	InteractiveMessageAdapter(InteractiveMessageActivity activity) {
		this.activity = activity;
	}

	/**
	 * Stores the list reference given; the activity passes its own messages list, so rows it adds
	 * appear after notifyDataSetChanged.
	 */
	public void setItems(ArrayList items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list shows as zero rows instead of throwing.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InteractiveViewHolder holder;
		// A new row is inflated only when there is no recycled view; otherwise its holder comes
		// back from the view tag.
		if (convertView == null) {
			holder = new InteractiveViewHolder(activity);
			inflater = activity.getLayoutInflater();// LayoutInflater是用来找layout文件夹下的xml布局文件，并且实例化！
			convertView = inflater.inflate(R.layout.item_homepage_interactive, null);// inflate返回view
			holder.avatar = ((CircleImageView) convertView.findViewById(R.id.iv_avatar));
			holder.title = ((TextView) convertView.findViewById(R.id.tv_name));
			holder.date = ((TextView) convertView.findViewById(R.id.tv_date));
			holder.summary = ((TextView) convertView.findViewById(R.id.tv_comment));
			holder.action = ((TextView) convertView.findViewById(R.id.tv_action));
			holder.content = ((TextView) convertView.findViewById(R.id.tv_title));
			holder.detailText = ((TextView) convertView.findViewById(R.id.tv_message));
			holder.subtitle = ((TextView) convertView.findViewById(R.id.tv_product_text));
			holder.price = ((TextView) convertView.findViewById(R.id.tv_product_price));
			holder.icon = ((ImageView) convertView.findViewById(R.id.btn_star));
			convertView.setTag(holder);
		} else {
			holder = (InteractiveViewHolder) convertView.getTag();
		}

		ChatMessage message = (ChatMessage) items.get(position);
		ImageLoaderHelper.displayInternal(message.faceUrl, holder.avatar, activity.imageOptions, null);
		holder.title.setText(StringUtils.maskName(message.nickname));
		String formatDate = FileUtils2.formatRelativeMillis(activity.resources.getString(R.string.display_format),
				message.createTime);
		holder.date.setText(formatDate);
		// Suffix strings are appended in a fixed order (star, order, red), so content must be
		// non-null whenever a flag is set.
		String comment = message.content;
		if (message.contentStar) {
			comment = comment.concat(activity.resources.getString(R.string.star_right));
		}
		if (message.contentOrder) {
			comment = comment.concat(activity.resources.getString(R.string.sorder));
		}
		if (message.contentRed) {
			comment = comment.concat(activity.resources.getString(R.string.tored));
		}
		holder.content.setText(ExpressionUtil.createExpressionText(activity.context, comment));
		String detail = message.replyContent;
		if (message.replyStar) {
			detail = detail.concat(activity.resources.getString(R.string.star_right));
		}

		if (message.replyOrder) {
			detail = detail.concat(activity.resources.getString(R.string.sorder));
		}

		if (message.replyRed) {
			detail = detail.concat(activity.resources.getString(R.string.tored));
		}

		if (detail != null && !TextUtils.isEmpty(detail)) {
			// For example, a masked name "Ann" and detail "hi" give "Ann:hi"; indexOf finds the
			// colon at 3, so characters 0 to 2 are bold (StyleSpan 1 is bold) and the span flag 33
			// is exclusive at both ends. A colon inside the name ends the bold early.
			String name = StringUtils.maskName(message.replyNickname) + ":";
			name = name.concat(detail);
			SpannableString spannableString = new SpannableString(name);
			int nameLength = name.indexOf(":");
			spannableString.setSpan(new StyleSpan(1), 0, nameLength, 33);
			holder.detailText.setVisibility(View.VISIBLE);
			holder.detailText.setText(ExpressionUtil.addExpressionSpans(activity.context, spannableString));
		} else {
			holder.detailText.setVisibility(View.GONE);
		}

		// The price color is reset on every bind, because a recycled row may still hold the red
		// set for an off-sale product.
		holder.price.setTextColor(activity.resources.getColor(R.color.txt_black_new2));

		// For type 1 the preview comes from the first match in this order: image, then voice, then
		// goods, then plain text. The text branches show origin.chatText.
		if (message.type == 1) {
			if (message.summaryText != null && !message.summaryText.equals("")) {
				holder.summary.setText(String.format(activity.resources.getString(R.string.said), message.summaryText));
			}
			if ((message.origin.imageUrls != null) && (message.origin.imageUrls.length > 0)) {
				holder.icon.setVisibility(View.VISIBLE);
				ImageLoaderHelper.displayInternal(message.origin.imageUrls[0], holder.icon, activity.imageOptions, null);
				holder.subtitle.setText(StringUtils.maskName(message.blogNickname));
				holder.price.setText(ExpressionUtil.createExpressionText(activity.context, message.origin.chatText));
			} else if ((message.origin.mediaLength > 0) || (message.origin.mediaUrl != null && !TextUtils.isEmpty(message.origin.mediaUrl))) {
				holder.icon.setVisibility(View.VISIBLE);
				holder.icon.setImageDrawable(activity.resources.getDrawable(R.drawable.voice_bg));
				holder.subtitle.setText(StringUtils.maskName(message.blogNickname));
				holder.price.setText(ExpressionUtil.createExpressionText(activity.context, message.origin.chatText));
			} else if ((message.origin.goodsId != null) && (!TextUtils.isEmpty(message.origin.goodsId))) {
				holder.icon.setVisibility(View.VISIBLE);
				ImageLoaderHelper.displayInternal(message.origin.goodsUrl, holder.icon, activity.imageOptions, null);
				holder.subtitle.setText(message.origin.goodName);
				// An empty promotion price falls back to the regular goods price before it is
				// normalized and formatted.
				String price = message.origin.promotionPrice;
				if (TextUtils.isEmpty(message.origin.promotionPrice)) {
					price = message.origin.goodsPrice;
				}
				holder.price.setText(Html.fromHtml(
						String.format(Locale.getDefault(), activity.resources.getString(R.string.homepage_chat_yuan),
								DecimalUtils.normalizeAmount(price))));
				// isOnSale "0" overrides the formatted price with the off-sale text in red;
				// isOnSale must be non-null here.
				if (message.origin.isOnSale.equals("0")) {
					holder.price.setText(R.string.product_off_sale);
					holder.price.setTextColor(activity.resources.getColor(R.color.txt_red));
				}
			} else {
				holder.icon.setVisibility(View.GONE);
				holder.subtitle.setText(StringUtils.maskName(message.blogNickname));
				holder.price.setText(ExpressionUtil.createExpressionText(activity.context, message.origin.chatText));
			}
		} else if (message.type == 2) {
			if (message.summaryText != null && !message.summaryText.equals("")) {
				holder.summary.setText(String.format(activity.resources.getString(R.string.said), message.summaryText));
			}
			if ((message.origin.imageUrls != null) && (message.origin.imageUrls.length > 0)) {
				holder.icon.setVisibility(View.VISIBLE);
				ImageLoaderHelper.displayInternal(message.origin.imageUrls[0], holder.icon, activity.imageOptions, null);
				holder.subtitle.setText(StringUtils.maskName(message.blogNickname));
				holder.price.setText(ExpressionUtil.createExpressionText(activity.context, message.origin.favoriteText));
			} else {
				if (message.origin.quotedItem != null) {
					ImageLoaderHelper.displayInternal(message.origin.quotedItem.product.goodsUrl, holder.icon, activity.imageOptions, null);
					holder.icon.setVisibility(View.VISIBLE);
					holder.subtitle.setText(StringUtils.maskName(message.blogNickname));
					holder.price.setText(ExpressionUtil.createExpressionText(activity.context, message.origin.favoriteText));
				} else if ((message.origin.mediaLength > 0) || (message.origin.mediaUrl != null && !TextUtils.isEmpty(message.origin.mediaUrl))) {
					holder.icon.setImageDrawable(activity.resources.getDrawable(R.drawable.voice_bg));
					holder.icon.setVisibility(View.VISIBLE);
					holder.subtitle.setText(StringUtils.maskName(message.blogNickname));
					holder.price.setText(ExpressionUtil.createExpressionText(activity.context, message.origin.favoriteText));
				} else {
					holder.icon.setVisibility(View.GONE);
					holder.subtitle.setText(StringUtils.maskName(message.blogNickname));
					holder.price.setText(ExpressionUtil.createExpressionText(activity.context, message.origin.favoriteText));
				}
			}
		}

		// The tag lets ItemActionClickListener recover the row's message, and it picks the action
		// by view id.
		holder.action.setOnClickListener(activity.clickListener);
		holder.action.setTag(message);
		holder.avatar.setOnClickListener(activity.clickListener);
		holder.avatar.setTag(message);
		holder.title.setOnClickListener(activity.clickListener);
		holder.title.setTag(message);
		return convertView;
	}
}
