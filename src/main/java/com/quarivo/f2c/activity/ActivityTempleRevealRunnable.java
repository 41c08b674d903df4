/*
 * Shows the activity's contact panel when run; whoever posts this runnable decides when the panel
 * appears.
 */
package com.quarivo.f2c.activity;

import android.view.View;

class ActivityTempleRevealRunnable implements Runnable{
	final ActivityTemple activity;
	ActivityTempleRevealRunnable(ActivityTemple p_activity){
		this.activity = p_activity;
	}
	@Override
	public void run()
	{
		activity.contactPanel.setVisibility(View.VISIBLE);
	}	
}
