/*
 * Reacts to a first-level category choice by storing its index and code, then rebuilding and
 * repopulating the second spinner. It chains a SecondSpinnerListener, which in turn chains a
 * ThirdSpinnerListener, so the levels update in order.
 */
package com.quarivo.f2c.zenvino.activity;

import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.R;

class CategorySpinnerListener implements AdapterView.OnItemSelectedListener
{
	final SPAddGoodsCategorySelection page;
	
	CategorySpinnerListener(SPAddGoodsCategorySelection page)
	{
		this.page = page;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
	{
		page.firstIndex = page.firstSpinner.getSelectedItemPosition();
		page.firstValue = page.firstNames[page.firstIndex];
		page.refreshSecondLevel(page.firstValue);
		page.secondSpinner.setPrompt(page.resources.getString(R.string.sp_add_goods_category_2nd_hint));
		page.populateSpinner(page.secondSpinner, page.secondAdapter, page.secondNames);
		// If the chosen first level has no second-level entries, both lower selections are reset
		// to -1 and empty strings and the third spinner is emptied, so no stale third-level choice
		// remains.
		if (page.secondNames.length == 0)
		{
			page.secondIndex = page.thirdIndex = -1;
			page.secondValue = page.thirdValue = "";
			page.thirdIds.clear();
			page.thirdNames = new String[0];
			page.populateSpinner(page.thirdSpinner, page.thirdAdapter, page.thirdNames);
		}
		
		// A fresh listener is attached on every first-level selection and replaces the previous
		// one.
		page.secondSpinner.setOnItemSelectedListener(new SecondSpinnerListener(this));
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> arg0)
	{
	
	}
}
