/*
 * Binds each UserDetail in fragment.items to a fragm_user_item row showing the nickname, avatar
 * and formatted statusDate. Views are looked up once per inflated row and reused through a
 * WantPersonViewHolder kept in the row's tag and in fragment.holder.
 */
package com.zenvino.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.zenvino.model.UserDetail;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;

/**
 * 想要此商品的人列表适配器。
 */
class WantPersonListAdapter extends BaseAdapter {

	final WantPersonFragment fragment;

	WantPersonListAdapter(WantPersonFragment fragment) {
		this.fragment = fragment;
	}

	public UserDetail getPersonAt(int position) {
		// The cast is unchecked, so items must hold UserDetail.
		return (UserDetail) fragment.items.get(position);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows show before the first load.
		return fragment.items == null ? 0 : fragment.items.size();
	}

	@Override
	public Object getItem(int position) {
		return getPersonAt(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			fragment.holder = new WantPersonViewHolder(fragment);
			convertView = fragment.inflater.inflate(R.layout.fragm_user_item,
					null);
			fragment.holder.nameText = (TextView) convertView
					.findViewById(R.id.user_name);
			fragment.holder.detailText = (TextView) convertView
					.findViewById(R.id.desc_text);
			fragment.holder.avatar = (ImageView) convertView
					.findViewById(R.id.user_icon);
			convertView.setTag(fragment.holder);
		} else {
			fragment.holder = (WantPersonViewHolder) convertView.getTag();
		}
		
		UserDetail up = new UserDetail();
		up = getPersonAt(position);
		fragment.holder.nameText.setText(up.nickname);
		ImageLoaderHelper.displayAlt(up.faceUrl, fragment.holder.avatar);
		// statusDate must be non-null for every item, since format() is called on it directly.
		String time = up.statusDate.format();
		fragment.holder.detailText.setText(time);
		return convertView;
	}

}
