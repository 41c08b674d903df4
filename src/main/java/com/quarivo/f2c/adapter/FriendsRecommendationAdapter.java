/*
 * Turns an ItemList of ContactInfo entries into friend recommendation rows. getView inflates
 * friends_item_normal only when no recycled row is given, keeps the looked-up views in a
 * FriendViewHolder stored as the row tag, then loads the avatar, sets the name and subtitle and
 * shows or hides the add-friend button. One shared FriendButtonClickListener serves every row by
 * reading the entry from the button tag. setItems does not call notifyDataSetChanged, so the
 * caller has to notify after swapping lists.
 */
package com.quarivo.f2c.adapter;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.R;
import com.quarivo.f2c.contacts.Contact;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarivo.f2c.fragment.FriendsRecommendationFragment;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.zenvino.model.ContactInfo;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;

public class FriendsRecommendationAdapter extends BaseAdapter {
	protected FriendsRecommendationFragment fragment;
	private ItemList items;
	private ImageLoader imageLoader;
	View.OnClickListener clickListener = new FriendButtonClickListener(this);
	private DisplayImageOptions imageOptions;
	private Resources resources;

	public FriendsRecommendationAdapter(FriendsRecommendationFragment fragment,
			ImageLoader imageLoader, DisplayImageOptions options) {
		this.fragment = fragment;
		this.resources = fragment.getResources();
		this.imageLoader = imageLoader;
		this.imageOptions = options;
	}

	public ContactInfo getItemAt(int position) {
		// Returns null when no list is set or the position is outside 0 to size - 1.
		if (items != null && position >= 0 && position < items.size()) {
			return (ContactInfo) items.get(position);
		}
		return null;
	}

	public void setItems(ItemList items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ContactInfo item = getItemAt(position);
		if (item == null) {
			return null;
		}
		Contact target = item.contact;
		FriendViewHolder holder;
		View view = convertView;
		// A recycled row already carries the holder set below, so only new rows pay for inflation
		// and lookups.
		if (view == null) {
			view = LayoutInflater.from(fragment.getActivity()).inflate(
					R.layout.friends_item_normal, null);
			holder = new FriendViewHolder();
			holder.title = (TextView) view.findViewById(R.id.title);
			holder.subtitle = (TextView) view.findViewById(R.id.subtitle);
			holder.avatar = (ImageView) view.findViewById(R.id.icon);
			holder.actionButton = (TextView) view.findViewById(R.id.time_button);
			view.setTag(holder);
		} else {
			holder = (FriendViewHolder) view.getTag();
		}

		{
			// The avatar path is taken from the contact's face URL and resolved against the
			// image base URL.
			String icon = target.faceUrl;
			String iconUrl = ApiRequestBuilder.resolveUrl(
					AppConfig.imageBaseUrl, icon);
			imageLoader.displayImage(iconUrl, holder.avatar,
					imageOptions, null);
		}

		// try populate title/subtitle
		{
			String title = target.getDisplayName();
			// Falls back to the name (the user's nickname) when getDisplayName() yields null or empty.
			if (TextUtils.isEmpty(title)) {
				title = target.getName();
			}
			holder.title.setText(title);

			// Type above 1 formats tip and the type number into the subtitle; type 1 uses only
			// tip. For type 0 or below the subtitle is cleared.
			if (item.type > 1) {
				// prepare subtitle
				holder.subtitle.setText(String.format(
						resources.getString(R.string.friends_rec_2),
						item.tip,
						String.valueOf(item.type)));
			} else if (item.type == 1) {
				// prepare subtitle
				holder.subtitle.setText(String.format(
						resources.getString(R.string.friends_rec_no_friendship),
						item.tip));
			} else {
				holder.subtitle.setText("");
			}

			// bind button.
			holder.actionButton.setTag(item);
			holder.actionButton.setOnClickListener(clickListener);
			if (!item.selected) {
				// bind button
				String buttonText = resources
						.getString(R.string.friends_rec_add_friend);
				holder.actionButton.setText(buttonText);
				holder.actionButton.setVisibility(View.VISIBLE);
			} else {
				// Selected entries hide the button, matching the listener, which ignores selected
				// entries.
				holder.actionButton.setVisibility(View.GONE);
			}
		}

		return view;
	}

}
