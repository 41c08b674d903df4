/*
 * On any touch, closes the input panel and resets currentRow when the field is blank or contains
 * only spaces. It always hides the keyboard. Non-blank text is kept, so the edit can be resumed
 * later.
 */
package com.quarivo.f2c.zenvino.activity;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.quarivo.f2c.ui.utils.KeyboardUtils;

class SearchTouchListener implements View.OnTouchListener
{
	final SPAddGoodsEditAttrsOrGoodName page;
	
	SearchTouchListener(SPAddGoodsEditAttrsOrGoodName page)
	{
		this.page = page;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (TextUtils.isEmpty(page.inputEditText.getText().toString().trim()))
		{
			page.inputEditText.clearFocus();
			page.inputPanel.setVisibility(View.GONE);
			page.inputEditText.setText("");
			page.currentRow = -1;
		}
		
		KeyboardUtils.hideKeyboard(page.inputEditText);
		
		// Returning false leaves the touch unconsumed, so the view still receives it.
		return false;
	}
}
