package com.quarivo.f2c.zenvino.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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
		// 6 is EditorInfo.IME_ACTION_DONE.
		if (actionId == 6)
		{
			// The edit is saved only when an item is being edited and the trimmed text is not
			// empty; otherwise it is dropped.
			if (page.editingIndex != -1)
			{
				if (!TextUtils.isEmpty(page.editText.getText().toString().trim()))
				{
					page.commitEdit();
				}
			}
			
			// The box is closed and reset after every Done, whether or not anything was saved.
			page.editText.clearFocus();
			page.editContainer.setVisibility(View.GONE);
			page.editText.setText("");
			page.editingIndex = -1;
			KeyboardUtils.hideKeyboard(page.editText);
		}
		
		return false;
	}
}
