/*
 * Inserts a ready span into the compose text field at the cursor, ignoring a null span or field;
 * on a span error it passes the field to DensityUtils only while the field has focus, otherwise
 * null.
 */
package com.quarivo.f2c.activity;

import android.text.SpannableString;
import android.widget.EditText;

import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.view.SpanCallback;

class SendPostInputCallback implements SpanCallback
{
	final HomeSendPostActivity activity;
	
	SendPostInputCallback(HomeSendPostActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onSpanReady(SpannableString spanStr)
	{
		EditText editText = activity.contentEdit;
		if (null != spanStr && null != editText)
		{
			int index = editText.getSelectionStart();
			editText.getText().insert(index, spanStr);
		}
	}

	@Override
	public void onSpanError()
	{
		DensityUtils.handleEditText(activity.contentEdit.hasFocus() ? activity.contentEdit : null);
	}
}
