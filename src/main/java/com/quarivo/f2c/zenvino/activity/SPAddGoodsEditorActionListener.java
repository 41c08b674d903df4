/*
 * On the keyboard's Done action, adds the typed text as a value of the selected attribute group,
 * then collapses the input the same way SPAddGoodsClearCallback does.
 */
package com.quarivo.f2c.zenvino.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.quarivo.f2c.ui.utils.KeyboardUtils;

class SPAddGoodsEditorActionListener
	implements android.widget.TextView.OnEditorActionListener
{
	final SPAddGoods goods;

	SPAddGoodsEditorActionListener(SPAddGoods spaddgoods)
	{
		goods = spaddgoods;
	}

	@Override
	public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
	{
		if(i == EditorInfo.IME_ACTION_DONE)
		{
			// A value is added only when a group was chosen (selectedIndex is not -1) and the
			// trimmed text is non-empty; blank input just closes.
			if(goods.selectedIndex != -1 && !TextUtils.isEmpty(goods.commentInput.getText().toString().trim()))
				goods.addAttrValue();
			goods.commentInput.clearFocus();
			goods.suggestionLayout.setVisibility(View.GONE);
			goods.commentInput.setText("");
			goods.selectedIndex = -1;
			KeyboardUtils.hideKeyboard((View)goods.commentInput);
		}
		// Returning false leaves the event unconsumed, so default editor handling still runs.
		return false;
	}
}
