/*
 * Lays out a chat's members as grid cells, followed by action cells, for ChatSettingActivity. The
 * constructor counts the members. initItems then appends an action item to the caller's list. For
 * groups with showAddButton, it also appends a second action item and blank padding so the grid
 * ends on a full row. getView binds each position by its kind, steered by the activity's isGroup
 * and viewMode fields.
 */
package com.quarivo.f2c.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.quarivo.f2c.zenvino.model.UserDetail;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.StringUtils;

import java.util.List;

class ChatSettingAdapter extends BaseAdapter {
	/**
	 * This is the caller's list itself, extended in place: members first, then the appended action
	 * and padding items.
	 */
	private List items;
	private boolean showAddButton;
	private int columns;
	/**
	 * Member count taken before anything is appended, so indices 0 to realCount-1 are members and
	 * index realCount is the first action item.
	 */
	private int realCount;
	private int totalSlots;
	/**
	 * Display options built on the default user icon, handed to the image loader for member
	 * avatars.
	 */
	private DisplayImageOptions defaultIcon = ImageLoaderHelper.createOptions(
			R.drawable.defaultusericon);
	final ChatSettingActivity activity;

	public ChatSettingAdapter(ChatSettingActivity activity,Context context, List items, int columns,
			boolean showAddButton) {
		this.activity = activity;
		this.items = items;
		this.columns = columns;
		realCount = items.size();
		this.showAddButton = showAddButton;
		initItems();
	}

	/**
	 * Appended only to fill out the last grid row.
	 */
	private void addBlankItem() {
		UserDetail item = new UserDetail();
		items.add(item);
	}

	// members plus the two action cells, rounded up to a whole row
	private int computeTotalSlots() {
		int totalSlot = realCount + 2;
		// With 5 members and 4 columns there are 7 slots, remainder 3, so 1 is added to reach 8.
		// An exact multiple, such as 6 members in 4 columns giving 8, stays as is.
		int mode = totalSlot % columns;
		if (mode > 0) {
			totalSlot = (totalSlot + (columns - mode));
		}

		return totalSlot;
	}

	private void initItems() {
		// Computed from the member count; the padding loop below fills items up to this total.
		totalSlots = computeTotalSlots();
		{
			UserDetail headerItem = new UserDetail();
			headerItem.nickname = activity.getString(R.string.chat_setting_add);
			// level carries a drawable resource ID for action items; getView treats any non-zero
			// level as an action cell and shows that drawable.
			headerItem.level = R.drawable.zjy;
			items.add(headerItem);
		}

		// The second action item and the padding exist only for groups with showAddButton;
		// otherwise the list ends right after the first action item and the last row may be short.
		if (activity.isGroup && showAddButton) {
			{
				UserDetail footerItem = new UserDetail();
				footerItem.level = R.drawable.dy;
				items.add(footerItem);

			}

			// items.size() is realCount + 2 here, so this adds totalSlots minus that many blanks,
			// for example 1 for 5 members in 4 columns.
			for (int i = items.size(); i < totalSlots; i++) {
				addBlankItem();
			}
		}
	}

	public int getRealCount() {
		return realCount;
	}

	/**
	 * Index of the second action item, which sits right after the members and the first action
	 * item.
	 */
	public int getEndPosition() {
		return 1 + realCount;
	}

	@Override
	public int getCount() {
		return items.size();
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
		ChatSettingViewHolder holder = null;
		if (convertView == null) {
			holder = new ChatSettingViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.widget_chat_gridview_item, null);

			holder.imageView = (ImageView) convertView.findViewById(R.id.icon);
			holder.textView = (TextView) convertView.findViewById(R.id.text);
			holder.flagView = (ImageView) convertView.findViewById(R.id.remove);

			convertView.setTag(holder);
		} else {
			holder = (ChatSettingViewHolder) convertView.getTag();
		}

		UserDetail item = (UserDetail) items.get(position);
		// The level check keeps the action item at index realCount out, so only member indices
		// below realCount reach the avatar path.
		if (position <= realCount && ((UserDetail) items.get(position)).level == 0) {
			holder.imageView.setVisibility(android.view.View.VISIBLE);
			if (!TextUtils.isEmpty(item.faceUrl)) {
				String url = item.faceUrl;
				ImageLoaderHelper.displayAltWithOptions(
						ApiRequestBuilder
								.resolveUrl(AppConfig.imageBaseUrl, url),
						holder.imageView, defaultIcon, null);
			}else{
				holder.imageView.setImageResource(R.drawable.defaultusericon);
			}
		} else if (item.level == 0) {
			holder.imageView.setImageDrawable(null);
		}
		// Signature wins over nickname and both are masked; empty text is set explicitly so
		// recycled cells lose old labels.
		if (!TextUtils.isEmpty(item.signature)) {
			holder.textView.setText(StringUtils.maskName(item.signature));
		} else {
			if (!TextUtils.isEmpty(item.nickname)) {
				holder.textView.setText(StringUtils.maskName(item.nickname));
			} else {
				holder.textView.setText("");
			}
		}
		if (((UserDetail) items.get(position)).level != 0) {
			holder.imageView.setImageResource(item.level);
			// Action icons show only in viewMode 1; INVISIBLE keeps their grid space in the other
			// modes.
			if (activity.viewMode == 1) {
				holder.imageView.setVisibility(android.view.View.VISIBLE);
			} else {
				holder.imageView.setVisibility(android.view.View.INVISIBLE);
			}
		}

		// In viewMode 2 the remove flag marks every member except the signed-in user, matched by
		// id against PreferenceStore.getUserName(), so member items need a non-null id.
		if (activity.viewMode == 2) {
			if (position <= realCount && item.level == 0) {
				if (!item.id.equals(PreferenceStore.getUserName())) {
					holder.flagView.setVisibility(android.view.View.VISIBLE);
				} else {
					holder.flagView.setVisibility(android.view.View.GONE);
				}

			} else {
				holder.flagView.setVisibility(android.view.View.GONE);
			}
		} else {
			holder.flagView.setVisibility(android.view.View.GONE);
		}

		return convertView;
	}
}
