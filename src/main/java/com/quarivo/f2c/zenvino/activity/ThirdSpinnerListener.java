/*
 * Records the third-level category choice, reaching the page through the second-level and
 * first-level listeners. It stores the spinner position and the matching thirdNames entry.
 */
package com.quarivo.f2c.zenvino.activity;

import android.view.View;
import android.widget.AdapterView;

class ThirdSpinnerListener implements AdapterView.OnItemSelectedListener
{
	final SecondSpinnerListener parent;
	
	ThirdSpinnerListener(SecondSpinnerListener parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
	{
		// The index is read from the spinner rather than from the callback's position argument.
		parent.parent.page.thirdIndex = parent.parent.page.thirdSpinner.getSelectedItemPosition();
		parent.parent.page.thirdValue = parent.parent.page.thirdNames[parent.parent.page.thirdIndex];
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> arg0)
	{
	
	}
}
