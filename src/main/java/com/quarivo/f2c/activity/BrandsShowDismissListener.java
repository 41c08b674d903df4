/*
 * Dialog button handler that dismisses the dialog, whichever button was pressed.
 */
package com.quarivo.f2c.activity;

import android.content.DialogInterface;

class BrandsShowDismissListener implements DialogInterface.OnClickListener
{
	final BrandsShowActivity activity;
	
	BrandsShowDismissListener(BrandsShowActivity p_activity){
		this.activity = p_activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
