/*
 * Reacts to a second-level category choice, reaching the page through the first-level listener. It
 * stores the index and value, rebuilds the third level from the first and second values,
 * repopulates the third spinner, and attaches a ThirdSpinnerListener.
 */
package com.quarivo.f2c.zenvino.activity;

import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.R;

class SecondSpinnerListener implements AdapterView.OnItemSelectedListener
{
	final CategorySpinnerListener parent;
	
	SecondSpinnerListener(CategorySpinnerListener parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
	{
		parent.page.secondIndex = parent.page.secondSpinner.getSelectedItemPosition();
		// secondNames must be non-empty here, because an empty spinner reports position -1 and
		// indexing the array with it throws.
		parent.page.secondValue = parent.page.secondNames[parent.page.secondIndex];
		parent.page.refreshThirdLevel(parent.page.firstValue, parent.page.secondValue);
		parent.page.thirdSpinner.setPrompt(parent.page.resources.getString(R.string.sp_add_goods_category_3rd_hint));
		parent.page.populateSpinner(parent.page.thirdSpinner, parent.page.thirdAdapter, parent.page.thirdNames);
		
		// A new third-level listener replaces the old one each time the second level changes.
		parent.page.thirdSpinner.setOnItemSelectedListener(new ThirdSpinnerListener(this));
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> arg0)
	{
	
	}
}
