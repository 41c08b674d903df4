/*
 * List adapter for the temple screen's comments, reading every row from the activity's shared
 * comments list. getView reuses rows through a holder kept as the view's tag, fills in the text
 * with expression rendering, a relative date and the sender's name and avatar, and tags the avatar
 * and reply button with the row position while setting the activity as their click listener.
 */
package com.quarivo.f2c.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.chat.ExpressionUtil;
import com.quarivo.f2c.mould.types.ProductSpec;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;

class TempleListAdapter extends BaseAdapter
{
	final ActivityTemple temple;
	
	TempleListAdapter(ActivityTemple temple)
	{
		this.temple = temple;
	}
	
	@Override
	public int getCount()
	{
		// A null comments list yields zero rows.
		return null == temple.comments ? 0 : temple.comments.size();
	}

	@Override
	public Object getItem(int position)
	{
		// getItem returns the position boxed as an Integer, not the comment.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ActivityTempleHolder viewholder;
		// A fresh row inflates the layout once and caches its child views in the holder; a
		// recycled row takes the holder back from its tag, so both paths end with all holder views
		// set.
		if (convertView == null)
		{
			viewholder = new ActivityTempleHolder(temple);
	        convertView = LayoutInflater.from(temple.getApplicationContext()).inflate(R.layout.activity_temple_time_item, null);
	        viewholder.imageView = (ImageView) convertView.findViewById(R.id.hot_temple_img);
	        viewholder.secondTextView = (TextView) convertView.findViewById(R.id.hot_temple_second_text_view);
	        viewholder.thirdTextView = (TextView) convertView.findViewById(R.id.hot_temple_third_text_view);
	        viewholder.firstTextView = (TextView) convertView.findViewById(R.id.holidayname_id);
	        viewholder.button = (Button)convertView.findViewById(R.id.reply_btn);
	        convertView.setTag(viewholder);
        } else
        {
	        viewholder = (ActivityTempleHolder) convertView.getTag();
        }
        // Each row's data is read by position straight from the activity's list, so that list must
        // not shrink between getCount and getView.
        ProductSpec productSpec = (ProductSpec) temple.comments.get(position);
        viewholder.secondTextView.setText(ExpressionUtil.createExpressionText(temple, productSpec.name));
        // 日期格式化
        String shareDate = FileUtils2.parseAndFormatRelative(temple.shareTitle, productSpec.code);
        viewholder.thirdTextView.setText(shareDate);

        // With no user, the recycled name and avatar from an earlier row are cleared.
        if (productSpec.delivery != null)
        {
        	viewholder.firstTextView.setText(productSpec.delivery.nickname);
        	ImageLoaderHelper.displayAlt(productSpec.delivery.faceUrl, viewholder.imageView);
        } else
        {
        	viewholder.firstTextView.setText("");
        	viewholder.imageView.setImageDrawable(null);
        }
        
        // Position tags and listeners are set on every bind, reused or not, because a recycled
        // view still carries the position of the row it showed before.
        viewholder.imageView.setTag(Integer.valueOf(position));
		viewholder.imageView.setOnClickListener(temple);
		viewholder.button.setTag(Integer.valueOf(position));
		viewholder.button.setOnClickListener(temple);
        return convertView;
	}

}
