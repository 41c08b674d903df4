/*
 * Feeds the brand showcase list directly from the activity's dataList, so the count and items
 * follow whatever list the activity holds. Each row has an image sized to the list width and a
 * title that is hidden when empty. Rows are recycled through a BrandsShowViewHolder kept in the
 * view's tag.
 */
package com.quarivo.f2c.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.Attachment;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;

class BrandsShowAdapter extends BaseAdapter
{
	final BrandsShowActivity activity;
	BrandsShowAdapter(BrandsShowActivity p_activity){
		this.activity = p_activity;
	}
	
	public Attachment getBrandItem(int position)
	{
		return (Attachment) activity.dataList.get(position);
	}
	
	@Override
	public int getCount()
	{
		// A null list reads as empty, so the list can be shown before any data arrives.
		if (activity.dataList == null)
			return 0;
		
		return activity.dataList.size();
	}
	@Override
	public Object getItem(int position)
	{
		return getBrandItem(position);
	}
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		BrandsShowViewHolder holder;
		
		if (view == null){
			view = activity.getLayoutInflater().inflate(R.layout.item_brandshow, null);
			holder = new BrandsShowViewHolder(activity);
			holder.image = (ImageView) view.findViewById(R.id.item_brandshow_image);
			holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.title = (TextView) view.findViewById(R.id.item_brandshow_title);		
			view.setTag(holder);
		}else{
			// A recycled row already carries its holder in the tag, so no views are looked up
			// again.
			holder = (BrandsShowViewHolder)view.getTag();			
		}
		
		Attachment item = getBrandItem(position);
		
		ViewGroup.LayoutParams param = holder.image.getLayoutParams();
		
		// Width removes the parent's and the row's left padding from each side, with right padding
		// treated as equal to left. Example: a 720 parent with padding 16 and row padding 8 gives
		// 720 - 48 = 672; a heightRatio of 0.5 then gives a height of 336.
		param.width = parent.getWidth() - (parent.getPaddingLeft() + view.getPaddingLeft()) * 2;
		param.height = (int) (param.width * item.heightRatio);		
		ImageLoaderHelper.displayImage(item.imageUrl, holder.image);
		
		// The title's visibility is set in both branches because a recycled row may still carry
		// the previous item's state.
		if (TextUtils.isEmpty(item.title))
		{
			holder.title.setVisibility(View.GONE);
		}
		else
		{
			holder.title.setText(item.title);	
			holder.title.setVisibility(View.VISIBLE);
		}
		return view;
	}
}
