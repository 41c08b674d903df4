/*
 * Hint bar that inflates hint_view and, driven by an integer state, shows either a hint text or a
 * status view. HintClickListener reads the package-private hintListener to pass taps on the hint
 * text to the outside. The content view is collapsed or expanded through its height, and its
 * bottom margin can be read and set.
 */
package com.quarivo.f2c.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;

public class HintView extends LinearLayout {
	private Context context;
	private View contentView;
	private View statusView;
	private TextView hintText;

	public HintView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		LinearLayout layout = (LinearLayout) LayoutInflater.from(this.context)
				.inflate(R.layout.hint_view, null);
		this.addView(layout);
		layout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		contentView = layout.findViewById(R.id.content);
		statusView = layout.findViewById(R.id.progressBar);
		hintText = (TextView) layout.findViewById(R.id.hint);
		hintText.setOnClickListener(new HintClickListener(this));
	}

	public void hideContent() {
		// The cast needs the content view's parent in hint_view to be a LinearLayout; any other
		// parent makes it throw ClassCastException. Height 0 collapses the view while keeping it
		// in the layout.
		LayoutParams params = (LayoutParams) contentView.getLayoutParams();
		params.height = 0;
		contentView.setLayoutParams(params);
	}

	public void showContent() {
		LayoutParams params = (LayoutParams) contentView.getLayoutParams();
		params.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(params);
	}

	public boolean isStatusVisible() {
		boolean status = false;
		// Only VISIBLE counts; INVISIBLE and GONE both return false.
		if (statusView.getVisibility() == View.VISIBLE) {
			status = true;
		} else {
			status = false;
		}

		return status;

	}

	public int getBottomMargin() {
		LayoutParams params = (LayoutParams) contentView.getLayoutParams();
		return params.bottomMargin;
	}

	public TextView getmHintView() {
		return hintText;
	}

	public void setBottomMargin(int bottomMargin) {
		// Negative margins are ignored, not clamped, so setBottomMargin(-5) leaves the previous
		// margin in place.
		if (bottomMargin >= 0) {
			LayoutParams params = (LayoutParams) contentView
					.getLayoutParams();
			params.bottomMargin = bottomMargin;
			contentView.setLayoutParams(params);
		}
	}

	/**
	 * HintClickListener reads this directly; while it is null, hint clicks are dropped.
	 */
	HintListener hintListener;

	public void setHintViewTouchListener(HintListener hintListener) {
		this.hintListener = hintListener;
	}

	/**
	 * Change the state of header footerView
	 * 
	 * @param state
	 *            the state of the header footerView
	 */
	public void setState(int state) {
		// Both views start hidden so that each branch only turns on what it shows. States 1 and 3
		// show the hint with the normal or the ready string, and state 2 shows the status view
		// alone. Any other value leaves both hidden and resets the text to the normal string.
		hintText.setVisibility(View.INVISIBLE);
		statusView.setVisibility(View.INVISIBLE);
		hintText.setVisibility(View.INVISIBLE);
		if (state == 1) {
			hintText.setVisibility(View.VISIBLE);
			hintText.setText(R.string.list_footer_hint_normal);
		} else if (state == 2) {
			statusView.setVisibility(View.VISIBLE);
			hintText.setVisibility(View.INVISIBLE);
		} else if (state == 3) {
			hintText.setVisibility(View.VISIBLE);
			hintText.setText(R.string.list_footer_hint_ready);
		} else {
			statusView.setVisibility(View.INVISIBLE);
			hintText.setVisibility(View.INVISIBLE);
			hintText.setText(R.string.list_footer_hint_normal);
		}
	}
}
