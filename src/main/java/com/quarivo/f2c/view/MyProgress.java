package com.quarivo.f2c.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Spinner of the pull header: shown while loading, hidden otherwise.
 */
public class MyProgress extends ProgressBar {

	public MyProgress(Context context) {
		super(context);
	}

	public MyProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startLoading() {
		setVisibility(View.VISIBLE);
	}

	public void stopLoading() {
		setVisibility(View.INVISIBLE);
	}
}
