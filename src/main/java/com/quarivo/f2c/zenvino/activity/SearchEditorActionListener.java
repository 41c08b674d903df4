/*
 * Handles the keyboard Done action in the edit field. It commits the typed value for the row being
 * edited, then hides the input panel, clears the text, resets currentRow to -1 and hides the
 * keyboard.
 */
package com.quarivo.f2c.zenvino.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.quarivo.f2c.ui.utils.KeyboardUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener
{
	final SPAddGoodsEditAttrsOrGoodName page;
	
	SearchEditorActionListener(SPAddGoodsEditAttrsOrGoodName page)
	{
		this.page = page;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		if (actionId == EditorInfo.IME_ACTION_DONE)
		{
			// The commit happens only when a row is selected and the trimmed text is non-empty;
			// blank input is discarded.
			if (page.currentRow != -1)
			{
				if (!TextUtils.isEmpty(page.inputEditText.getText().toString().trim()))
				{
					page.commitInputValue();
				}
			}
			
			page.inputEditText.clearFocus();
			page.inputPanel.setVisibility(View.GONE);
			page.inputEditText.setText("");
			page.currentRow = -1;
			KeyboardUtils.hideKeyboard(page.inputEditText);
		}
		
		// Returning false leaves the action unconsumed, so the default Done handling still runs.
		return false;
	}
}
