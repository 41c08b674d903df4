/*
 * Lists praise candidates, each a StatusInfo whose stock carries a face, a name and a phone.
 * getView builds or recycles a row through PraiseFriendViewHolder and loads the face image through
 * the activity's loader. It shows a praise button unless the entry already succeeded or is the
 * signed-in user. Every button shares one click listener and carries its StatusInfo as its tag.
 */
package com.quarivo.f2c.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.StatusInfo;
import com.quarivo.f2c.mould.types.StockInfo;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

class PraiseFriendAdapter extends BaseAdapter {
	final PraiseFriendActivity activity;
	/**
	 * Holds the very list passed to setItems, so later changes to that list show on the next
	 * refresh.
	 */
	private List items = new ArrayList();
	/**
	 * This single listener serves every row and reads the tapped entry from the view tag set in
	 * getView.
	 */
	View.OnClickListener clickListener = new PraiseFriendClickListener(this);

	PraiseFriendAdapter(PraiseFriendActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Any element that is not a StatusInfo fails the cast here.
	 */
	public StatusInfo getItemAt(int position) {
		return (StatusInfo) items.get(position);
	}

	public void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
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
	public int getViewTypeCount() {
		return 5;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PraiseFriendViewHolder holder;
		StockInfo info = getItemAt(position).stock;
		if (convertView == null) {
			convertView = activity.inflater.inflate(R.layout.praise_friend_item,
					null);
			holder = new PraiseFriendViewHolder(activity);
			holder.title = (TextView) convertView.findViewById(R.id.friendName);
			holder.icon = (ImageView) convertView.findViewById(R.id.image);
			holder.actionButton = (TextView) convertView
					.findViewById(R.id.addUserButton);
			convertView.setTag(holder);
		} else {
			holder = (PraiseFriendViewHolder) convertView.getTag();
		}
		// A row whose stock is null gets no binding.
		if (info != null) {
			String userLogoPath = info.faceUrl;
			final String userLogoUrl = ApiRequestBuilder.resolveUrl(
					AppConfig.imageBaseUrl, userLogoPath);
			activity.mediaLoader.displayImage(userLogoUrl, holder.icon,
					activity.displayOptions, null);
			String userName;
			// An empty or null nickname falls back to the mobile number before masking.
			if (TextUtils.isEmpty(info.nickname)) {
				userName = info.mobile;
			} else {
				userName = info.nickname;
			}
			holder.title.setText(StringUtils.maskName(userName));
			holder.actionButton.setTag(getItemAt(position));
			holder.actionButton.setOnClickListener(clickListener);
			String mobilePhone = info.mobile;
			// The button is hidden for a successful entry or for one whose mobile equals the
			// stored user name.
			if (getItemAt(position).success
					|| PreferenceStore.getUserName().equals(mobilePhone)) {
				holder.actionButton.setVisibility(View.GONE);
			} else {
				final String addString = activity.resources
						.getString(R.string.praise);
				holder.actionButton.setText(addString);
				holder.actionButton.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}
}
