/*
 * Binds a list of UserDetail objects to listitem_text rows: the nickname is the title, faceUrl
 * loads into the avatar through ImageLoaderHelper.displayAlt, and the formatted statusDate is the
 * subtitle. Each row's ImageTextHolder is made on first inflation and taken from the view tag
 * afterwards.
 */
package com.quarivo.f2c.zenvino.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.zenvino.model.UserDetail;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;

import java.util.ArrayList;

public class ImageTextAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;

	public ImageTextAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	private ImageTextHolder holder;
	private ArrayList items;

	/**
	 * Requires setItems to have been called, since the list is read without a null check; the
	 * element is cast to UserDetail.
	 */
	public UserDetail getItemAt(int position) {
		return (UserDetail) items.get(position);
	}

	public void setItems(ArrayList items) {
		this.items = items;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ImageTextHolder(this);
			convertView = inflater.inflate(R.layout.listitem_text, null);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.contentText);
			holder.subtitleText = (TextView) convertView
					.findViewById(R.id.subtitleText);
			holder.avatarImage = (ImageView) convertView
					.findViewById(R.id.ftv_img);
			convertView.setTag(holder);
		} else {
			holder = (ImageTextHolder) convertView.getTag();
		}
		convertView.setFocusable(false);
		UserDetail item = new UserDetail();
		item = getItemAt(position);
		holder.titleText.setText(item.nickname);
		ImageLoaderHelper.displayAlt(item.faceUrl, holder.avatarImage);
		// Each item needs a non-null statusDate, whose format() result becomes the subtitle.
		String time = item.statusDate.format();
		holder.subtitleText.setText(time);

		return convertView;
	}
}
