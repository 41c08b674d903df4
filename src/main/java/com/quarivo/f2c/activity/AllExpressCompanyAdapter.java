/*
 * List adapter that shows each entry of AllExpressCompanyActivity.companies, using the entry's min
 * field as the name and hiding the content layout and arrow. Rows are recycled through an
 * ExpressCompanyViewHolder stored as the row's tag. The current holder is kept in the activity's
 * companyLoader field rather than in a local.
 */
package com.quarivo.f2c.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.Range;

class AllExpressCompanyAdapter extends BaseAdapter {

	final AllExpressCompanyActivity activity;
	private LayoutInflater inflater;

	AllExpressCompanyAdapter(AllExpressCompanyActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null company list shows as an empty list instead of throwing.
		return activity.companies == null ? 0 : activity.companies.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem returns the position itself, not the company; the click listener indexes
		// companies directly instead.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			inflater = LayoutInflater.from(activity);
			activity.companyLoader = new ExpressCompanyViewHolder(activity);
			// Inflating with a null parent drops the root's layout params from the parent.
			convertView = inflater.inflate(R.layout.address_item, null);
			activity.companyLoader.codeView = (TextView) convertView.findViewById(R.id.address_item_phone_view);
			activity.companyLoader.nameView = (TextView) convertView.findViewById(R.id.address_item_text);
			activity.companyLoader.arrowView = (TextView) convertView.findViewById(R.id.arrow);
			activity.companyLoader.contentLayout = (LinearLayout) convertView.findViewById(R.id.address_item_content);
			convertView.setTag(activity.companyLoader);
		} else {
			// A recycled row reuses the holder from its tag, so only the text and visibility are
			// reset below.
			activity.companyLoader = (ExpressCompanyViewHolder) convertView.getTag();
		}
		Range com = activity.companies.get(position);
		activity.companyLoader.nameView.setText(com.min);
		activity.companyLoader.contentLayout.setVisibility(View.GONE);
		// 不显示箭头图标
		activity.companyLoader.arrowView.setVisibility(View.GONE);
		return convertView;
	}

}
