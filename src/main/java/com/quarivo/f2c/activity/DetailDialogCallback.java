/*
 * Button callbacks for the detail screen's dialog: confirming dismisses it and then loads the
 * praise list, while cancelling only dismisses it.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.ui.utils.ActionCallback;

class DetailDialogCallback implements ActionCallback
{
	final HomepageUserStatusDetail detail;
	
	DetailDialogCallback(HomepageUserStatusDetail detail)
	{
		this.detail = detail;
	}
	
	@Override
	public void onConfirm()
	{
		detail.dialog.dismiss();
		detail.loadPraiseList();
	}

	@Override
	public void onCancel()
	{
		detail.dialog.dismiss();
	}

	/**
	 * The dialog is reported as not dismissible.
	 */
	@Override
	public boolean isDismissible()
	{
		return false;
	}
}
