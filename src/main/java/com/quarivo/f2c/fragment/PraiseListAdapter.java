/*
 * Adapter for the MyPraiseFragment list, reading entries from the fragment's items list. Each row
 * shows the user's nickname in bold and face image, a formatted price and a ring item view that
 * BrandRingHelper builds from the entry's post. The current entry and holder are written to the
 * fragment's pageData and helper fields, so those fields hold whichever row getView handled last.
 */
package com.quarivo.f2c.fragment;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.BrandRingHelper;
import com.quarivo.f2c.mould.types.UserInfo;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.TextHelper;
import com.quarivo.f2c.view.MaskImage;

/**
 * 赞列表适配器
 * @ClassName PraiseListAdapter
 */
class PraiseListAdapter extends BaseAdapter {
	
	final MyPraiseFragment owner;
	
	PraiseListAdapter(MyPraiseFragment fragment) {
		owner = fragment;
	}

	@Override
	public int getCount() {
		// A null items list, as before the first page arrives, counts as zero rows.
		if(owner.items == null) {
			return 0;
		}
		return owner.items.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position itself as an Integer, not the PraiseData entry.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        owner.pageData = owner.items.get(position);
        
        // A new row inflates listitem_praise and caches its views in a PraiseViewHolder tag; a
        // recycled row reads that tag back, so on both paths owner.helper ends up pointing at this
        // row's holder.
        if (convertView == null) {
        	owner.helper = new PraiseViewHolder(owner);
        	convertView = owner.inflater.inflate(R.layout.listitem_praise, null);
        	owner.helper.priceView = (TextView) convertView.findViewById(R.id.praiseitem_price);
        	owner.helper.titleView = (TextView) convertView.findViewById(R.id.praiseitem_title);
        	owner.helper.image = (MaskImage) convertView.findViewById(R.id.praiseitem_icon);
        	owner.helper.container = (ViewGroup) convertView.findViewById(R.id.praiseitem_container);
        	convertView.setTag(owner.helper);
        } else {
            owner.helper = (PraiseViewHolder) convertView.getTag();
        }
        
        UserInfo userInfo = owner.pageData.users;
        
        if(userInfo != null) {
            owner.helper.titleView.setText(userInfo.nickname);
            owner.helper.titleView.setTypeface(Typeface.DEFAULT_BOLD);
            ImageLoaderHelper.displayAlt(userInfo.faceUrl, owner.helper.image);
        }
        
    	// emptyText acts as the format pattern and the entry's price as its argument.
    	String price = TextHelper.format(owner.emptyText, owner.pageData.price);
        owner.helper.priceView.setText(price);
        // Cleared first because a recycled row still holds the ring view of its previous entry;
        // without this, views from earlier entries would pile up in the container.
        owner.helper.container.removeAllViews();
        
        View itemView = BrandRingHelper.getRingItemView(owner.getActivity(), owner.pageData.post);
        owner.helper.container.addView(itemView);
        
		return convertView;
	}
    
}
