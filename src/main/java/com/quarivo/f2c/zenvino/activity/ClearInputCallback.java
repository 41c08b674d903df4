package com.quarivo.f2c.zenvino.activity;

import android.view.View;

import com.quarivo.f2c.ui.utils.KeyboardUtils;
import com.quarivo.f2c.view.Refreshable;

/**
 * Closes the edit box without saving and resets currentRow to -1, meaning no item is being
 * edited.
 */
class ClearInputCallback implements Refreshable
{
	final SPAddGoodsEditAttrsOrGoodName page;
	
	ClearInputCallback(SPAddGoodsEditAttrsOrGoodName page)
	{
		this.page = page;
	}
	
	@Override
	public void refresh()
	{
		page.inputEditText.clearFocus();
		page.inputPanel.setVisibility(View.GONE);
		page.inputEditText.setText("");
		page.currentRow = -1;
		KeyboardUtils.hideKeyboard(page.inputEditText);
	}
}
