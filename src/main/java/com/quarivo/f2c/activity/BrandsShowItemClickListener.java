/*
 * Opens a screen for a tapped showcase item. The screen is chosen by the item's picLink type, and
 * the item id is passed along.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.mould.types.Attachment;
import com.quarivo.f2c.ui.utils.PreferenceStore;

class BrandsShowItemClickListener implements AdapterView.OnItemClickListener
{
	final BrandsShowActivity activity;
	
	BrandsShowItemClickListener(BrandsShowActivity p_activity){
		this.activity = p_activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id)
	{
		// Header views such as the banner come before the data rows, so the position is shifted to
		// a dataList index. A tap on a header gives a negative value and is ignored. Example: with
		// one banner header, tapping position 3 opens dataList item 2.
		position -= activity.listView.getHeaderViewsCount();

		if (position >= 0)
		{

			Attachment item = (Attachment) activity.dataList.get(position);
			int itemType = item.picLink;
			String itemId = item.id;

			switch (itemType)
			{
			case 2: // ITEM_BRAND
				Intent intent = new Intent(activity, BrandHomeActivity.class);
				intent.putExtra("brand_id", itemId);
				activity.startActivity(intent);
				break;
			case 4: // ITEM_PRODUCT
				Intent intent1 = new Intent(activity, ProductDetailActivity.class);
				intent1.putExtra("series_id", itemId);
				activity.startActivity(intent1);
				break;
			case 6:
				// For type 6 only item id "1" does anything. A user with no stored CMS user id
				// (-1) is sent to short registration, and any other user gets the activity's error
				// dialog.
				if (itemId.equals("1") && PreferenceStore.getCmsUserId() == -1)
				{
					Intent intent2 = new Intent(activity, RegisterActivityShort.class);
					activity.startActivity(intent2);
				}
				else if (itemId.equals("1"))
				{
					activity.showErrorDialog();
				}

				break;
			case  10: // ITEM_CATEGORY
				Intent intent3 = new Intent(activity, ProductListActivity.class);
				intent3.putExtra("category_id", itemId);
				// The item's own level, which the parser keeps in discountPrice, is passed on, unlike
				// the brand menu, which uses a fixed "3".
				intent3.putExtra("LEVELE", item.discountPrice);
				activity.startActivity(intent3);
				break;
			default:
				break;
			}

		}
	}
}
