/*
 * Handles the confirm and close actions of the category picker. From SPAddActivity, it returns the
 * chosen first-level entry as the result. Otherwise it parses the deepest chosen entry, second
 * level before first, as an integer code and loads that category's children.
 */
package com.quarivo.f2c.zenvino.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.quarivo.f2c.R;
import com.quarivo.f2c.widget.ToastUtils;

class SPAddGoodsCategorySelectionActionListener
	implements com.quarivo.f2c.view.OnSelectListener
{
	final SPAddGoodsCategorySelection selection;

	SPAddGoodsCategorySelectionActionListener(SPAddGoodsCategorySelection spaddgoodscategoryselection)
	{
		selection = spaddgoodscategoryselection;
	}

	@Override
	public void onChange(int i)
	{
		// Only the confirm action (1) acts, and only once the first spinner exists.
		if(i == 1 && selection.firstSpinner != null)
		{
			// When called from SPAddActivity, only the first-level category code is returned with
			// RESULT_OK (-1).
			if(!TextUtils.isEmpty(selection.fromPage) && selection.fromPage.equals("SPAddActivity"))
			{
				if(selection.firstIndex.intValue() != -1)
				{
					Intent intent = new Intent();
					// firstIndex is an Integer, unboxed here to index firstNames.
					intent.putExtra("category", selection.firstNames[selection.firstIndex]);
					selection.setResult(Activity.RESULT_OK, intent);
					selection.finish();
					return;
				} else
				{
					ToastUtils.show(selection, R.string.sp_addgoods_category2_null);
					return;
				}
			}
			int j;
			// A chosen second-level entry takes priority over the first level; with neither
			// chosen, a toast is shown and nothing loads.
			if(selection.secondIndex.intValue() != -1)
				j = Integer.parseInt(selection.nullToEmpty(selection.secondNames[selection.secondIndex]));
			else
			if(selection.firstIndex.intValue() != -1)
				j = Integer.parseInt(selection.nullToEmpty(selection.firstNames[selection.firstIndex]));
			else
			{
				ToastUtils.show(selection, R.string.sp_addgoods_category2_null);
				return;
			}
			// Negative codes skip loading; for example, "-1" parses to -1 and nothing is fetched.
			if(j >= 0)
				selection.loadChildCategories(j);
			return;
		} else
		{
			return;
		}
	}

	@Override
	public void onClose()
	{
		// Closing just finishes the picker with no result set.
		selection.finish();
	}

	@Override
	public void onSelect(int i)
	{
	}
}
