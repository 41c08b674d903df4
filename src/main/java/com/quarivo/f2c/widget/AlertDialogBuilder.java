package com.quarivo.f2c.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * Builds a small dialog: a title, an optional rating and price, and one positive button. The
 * button runs its listener and closes the dialog.
 */
public class AlertDialogBuilder implements View.OnClickListener {

	private final Context context;
	private Dialog dialog;
	private boolean defaultStyle;
	private boolean cancelable = true;
	private boolean canceledOnTouchOutside = true;
	private String title;
	private boolean showRating;
	private double rating;
	private double price;
	private Button positiveButton;
	private View.OnClickListener positiveListener;

	public AlertDialogBuilder(Context context) {
		this.context = context;
	}

	public AlertDialogBuilder useDefaultStyle() {
		defaultStyle = true;
		return this;
	}

	public AlertDialogBuilder setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		return this;
	}

	public AlertDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
		this.canceledOnTouchOutside = cancel;
		return this;
	}

	public AlertDialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	public AlertDialogBuilder setRatingAndPrice(double rating, double price) {
		this.showRating = true;
		this.rating = rating;
		this.price = price;
		return this;
	}

	public AlertDialogBuilder build() {
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		if (defaultStyle) {
			layout.setPadding(pad, pad, pad, pad);
			layout.setBackgroundColor(Color.WHITE);
		}
		if (title != null) {
			TextView titleView = new TextView(context);
			titleView.setText(title);
			titleView.setTextSize(18);
			layout.addView(titleView);
		}
		if (showRating) {
			RatingBar ratingBar = new RatingBar(context);
			ratingBar.setIsIndicator(true);
			ratingBar.setNumStars(5);
			ratingBar.setRating((float) rating);
			layout.addView(ratingBar, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			TextView priceView = new TextView(context);
			priceView.setText(String.format("%.2f", price));
			layout.addView(priceView);
		}
		positiveButton = new Button(context);
		positiveButton.setText(android.R.string.ok);
		positiveButton.setOnClickListener(this);
		layout.addView(positiveButton);
		dialog.setContentView(layout);
		return this;
	}

	public AlertDialogBuilder setPositiveListener(View.OnClickListener listener) {
		positiveListener = listener;
		return this;
	}

	public Dialog show() {
		if (dialog == null) {
			build();
		}
		dialog.show();
		return dialog;
	}

	@Override
	public void onClick(View v) {
		if (positiveListener != null) {
			positiveListener.onClick(v);
		}
		dialog.dismiss();
	}
}
