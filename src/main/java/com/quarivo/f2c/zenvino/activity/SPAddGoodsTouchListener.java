package com.quarivo.f2c.zenvino.activity;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.quarivo.f2c.ui.utils.KeyboardUtils;

/**
 * On any touch, hides the keyboard; the value input is fully collapsed only when it is empty, so
 * typed text is kept. Returning false lets the touch reach the view's other handlers.
 */
class SPAddGoodsTouchListener
	implements android.view.View.OnTouchListener
{
	final SPAddGoods goods;

	SPAddGoodsTouchListener(SPAddGoods spaddgoods)
	{
		goods = spaddgoods;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent)
	{
		String s = goods.commentInput.getText().toString().trim();
		// Trimmed empty text counts as empty, so whitespace-only input is cleared too.
		if(TextUtils.isEmpty(s))
		{
			goods.commentInput.clearFocus();
			goods.suggestionLayout.setVisibility(View.GONE);
			goods.commentInput.setText("");
			goods.selectedIndex = -1;
		}
		KeyboardUtils.hideKeyboard((View)goods.commentInput);
		return false;
	}
}
