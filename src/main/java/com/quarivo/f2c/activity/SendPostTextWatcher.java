/*
 * Caps the compose text after each edit at a weighted length of 400, where characters in the CJK
 * range count two and all others one, then refreshes the send button.
 */
package com.quarivo.f2c.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class SendPostTextWatcher implements TextWatcher
{
	final HomeSendPostActivity activity;
	
	SendPostTextWatcher(HomeSendPostActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		if (!TextUtils.isEmpty(activity.contentEdit.getText()))
		{
			String content = activity.contentEdit.getText().toString().trim();
			char[] input = content.toCharArray();
			int strLen = 0;
			int count = 0;
			for (int i = 0; i < input.length; i++)
			{
				count++;
				// 中文占两个字母的长度
				if (input[i] >= 0x4E00 && input[i] <= 0x9FBB)
				{
					strLen += 2;
				} else
				{
					strLen++;
				}
				// The loop stops at the character that pushes the total past 400, and count is
				// then its 1-based position.
				if (strLen > 400)
				{
					break;
				}
			}
			if (strLen > 400)
			{
				// Example: 200 CJK characters weigh exactly 400 and stay; a 201st makes 402 at
				// count 201, so text from index 200 on is deleted.
				s.delete(count - 1, content.length());
			}
		}
		activity.updateSendButton();
	}
}
