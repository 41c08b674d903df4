/*
 * Binds the activity's messages list to list rows, one ProductSpec per row, and reuses row views
 * through a ViewHolder kept as the view tag. Each row shows the delivery title, a reply-styled
 * name, a relative time built from item.code and headerFormat, and the delivery avatar. Avatar and
 * button clicks go to the activity, with the row position as their tag. The holder in use is
 * written to the activity's shared headerAdapter field, which therefore refers to the most
 * recently bound row.
 */
package com.quarivo.f2c.activity;

import android.text.SpannableString;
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

class ItemListAdapter extends BaseAdapter {
	final TransferStateRecover activity;
	
	ItemListAdapter(TransferStateRecover activity) {
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		// A null messages list counts as empty, so no rows show before the first page arrives.
		return activity.messages == null ? 0 : activity.messages.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the ProductSpec stored at it.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			activity.headerAdapter = new ViewHolder(activity);
			convertView = activity.layoutInflater.inflate(R.layout.activities_deatil_two, null);
			activity.headerAdapter.avatarView = (MaskImage)convertView.findViewById(R.id.common_list_avatar);
			activity.headerAdapter.nameView = (TextView)convertView.findViewById(R.id.common_list_name);
			activity.headerAdapter.timeView = (TextView)convertView.findViewById(R.id.common_list_time);
			activity.headerAdapter.titleView = (TextView)convertView.findViewById(R.id.common_list_title);
			activity.headerAdapter.actionButton = (Button)convertView.findViewById(R.id.common_list_button);
			activity.headerAdapter.divider = convertView.findViewById(R.id.common_list_divider);
			// The divider is hidden once at inflation, and reused rows keep that state.
			activity.headerAdapter.divider.setVisibility(View.GONE);
			convertView.setTag(activity.headerAdapter);					
		} else {
			activity.headerAdapter = (ViewHolder)convertView.getTag();
		}
		ProductSpec item = (ProductSpec)activity.messages.get(position);
		activity.headerAdapter.titleView.setText(item.delivery.title);
		SpannableString reply = activity.buildReplySpannable(item.name);
		if (reply!=null) {
			activity.headerAdapter.nameView.setText(reply);
		}	
		String timeText = FileUtils2.parseAndFormatRelative(activity.headerFormat, item.code);
		activity.headerAdapter.timeView.setText(timeText);
		ImageLoaderHelper.displayAlt(item.delivery.faceUrl, activity.headerAdapter.avatarView);
		activity.headerAdapter.avatarView.setTag(position);
		activity.headerAdapter.avatarView.setOnClickListener(activity);
		activity.headerAdapter.actionButton.setTag(position);
		activity.headerAdapter.actionButton.setOnClickListener(activity);
		return convertView;
	}
}
