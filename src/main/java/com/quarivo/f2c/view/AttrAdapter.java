/*
 * Lists ItemKey attribute options for an AttrSelector, drawing each row as an image or as text.
 * The row at selectedIndex gets a red background, and options that do not combine with the
 * selector's defaultAttr are greyed out.
 */
package com.quarivo.f2c.view;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.ItemKey;
import com.quarivo.f2c.mould.types.Template;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.Collections;

class AttrAdapter extends BaseAdapter {
	ArrayList<ItemKey> items = new ArrayList<ItemKey>();

	public AttrAdapter(AttrSelector attrSelector, ArrayList<ItemKey> items) {
		super();
		owner = attrSelector;
		this.items = items;
	}
	
	public ItemKey getAttrItem(int position) {
		return items.get(position);
	}
	
	public int selectedIndex = 0;
	final AttrSelector owner;

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getAttrItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		boolean enabled = true;
		if (convertView == null) {
			convertView = owner.inflater.inflate(R.layout.layout_attr_item, null);
		}
		
		ItemKey item = getAttrItem(position);
		
		TextView text = (TextView) convertView.findViewById(R.id.attr_text);
		ImageView image = (ImageView) convertView.findViewById(R.id.attr_image);
		if (item.checked) { //如果是图片类型，将图片URL放在remark中
			image.setVisibility(View.VISIBLE);
			ImageLoaderHelper.displayImage(item.remark, image);
		} else {
			// Text rows hide the image so only the trimmed goodsId shows.
			image.setVisibility(View.GONE);
			text.setText(item.goodsId.trim());
		}
		
		convertView.setBackgroundColor((position == selectedIndex) ? 
				0xFFD90000 : Color.WHITE);
		// The row's tag holds its ItemKey, so the option can be read back from the view.
		convertView.setTag(item);
		
		// An option is enabled when there is no default, or when it has the same shopId as the
		// default.
		if (owner.defaultAttr == null || item.shopId.equals(owner.defaultAttr.shopId)) {
			enabled = true;
		} else {//检查当前属性项的子属性集合中是否包含父属性项中所选中的子属性
			
			if (Collections.disjoint(owner.defaultAttr.children, item.children)) {
				enabled = false;
			}
			
			// When the child sets overlap, the first of this option's children that is also in the
			// default's set is looked up by its Integer key, and that attribute's enabled flag
			// decides; if the lookup returns null, the option stays enabled.
			if (enabled) {
				Template child = null;
				for (Object k : item.children) {
					if (owner.defaultAttr.children.contains(k)) {
						child = owner.findAttr((Integer) k);
						break;
					}
				}
				
				if (child != null) {
					enabled = child.enabled;
				}
			}
		}
		
		if (!enabled) {
			text.setBackgroundColor(Color.LTGRAY);
			image.setBackgroundColor(Color.LTGRAY);
		} else {
			text.setBackgroundColor(Color.WHITE);
			image.setBackgroundColor(Color.WHITE);
		}
		
		// Disabled rows are marked disabled on the view itself as well as greyed.
		convertView.setEnabled(enabled);
		
		return convertView;
	}
}
