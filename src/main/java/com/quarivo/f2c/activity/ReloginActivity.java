/*
 * Shows a blocking prompt that can only be left through its login button: touches outside the
 * window don't finish it, and the back key is swallowed.
 */
package com.quarivo.f2c.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.quarivo.f2c.R;

@SuppressLint("NewApi")
public class ReloginActivity extends Activity {

	/**
	 * The listener is created with this activity, so it can act on it when the login button is
	 * pressed.
	 */
	private View.OnClickListener reloginClickListener	=	new ReloginLoginClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.relogin);
		
		Button loginBtn = (Button) this.findViewById(R.id.relogin_log_in_button);
    	loginBtn.setOnClickListener(this.reloginClickListener);
    	// setFinishOnTouchOutside needs API level 11
    	if(Build.VERSION.SDK_INT > 10){
			setFinishOnTouchOutside(false);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Ignore the back press
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
	
}
