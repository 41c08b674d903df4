/*
 * Shows the soft keyboard for the detail screen's comment field each time the runnable is run.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.ui.utils.KeyboardUtils;

class DetailFocusRunnable implements Runnable
{
	final HomepageUserStatusDetail detail;

	DetailFocusRunnable(HomepageUserStatusDetail detail)
	{
		this.detail = detail;
	}
	
	@Override
	public void run()
	{
		KeyboardUtils.showKeyboard(detail.commentEditText);
	}
}
