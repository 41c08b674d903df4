/*
 * Base activity that hides the window title when created and offers empty setContentLayout,
 * handleMould and onRefresh hooks for subclasses to override.
 */
package com.quarivo.f2c;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.quarivo.f2c.mould.types.BaResult;

public class BaseActivity extends FragmentActivity{
	
	public BaseActivity() {
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subclasses should call this onCreate before setting content, because Android requires
		// window features to be requested first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	
	public void setContentLayout(int layoutResId) {
	}
	
	public void handleMould(BaResult mould) {
	}
	
	public void onRefresh() {
	}
}
