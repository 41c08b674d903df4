/*
 * Shows a custom toast near the top of the screen from a string resource id or from plain text.
 * The alias methods all forward to showToastById or to showToast(Context, String). Each call
 * inflates a fresh toast layout, sets its text row to screen width and puts it into one shared
 * static Toast. A null context makes every entry point do nothing.
 */
package com.quarivo.f2c.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.ScreenInfo;
import com.quarivo.f2c.ui.utils.DensityUtils;

public class ToastUtils {
	/**
	 * Created from the first context that reaches the null check and reused after that, so that
	 * context stays referenced by this static field.
	 */
	private static Toast toast;
	/**
	 * Public and mutable; whatever value it holds is passed to setDuration on every show.
	 */
	public static int duration = 2000;
	
	private static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getWidth();
	}

	/** id资源方式 */
	public static void showToastById(Context context, int id) {
		if(context != null){
			View layout = LayoutInflater.from(context).inflate(R.layout.toast,
					null);
			LinearLayout textLinearLayout = (LinearLayout) layout
					.findViewById(R.id.text_linear_layout);
			// ScreenInfo.width is used when it is non-zero. A value of 0 falls back to the full
			// display width in pixels, read from WindowManager.
			if (ScreenInfo.width == 0) {
				textLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
						getScreenWidth(context),LinearLayout.LayoutParams.WRAP_CONTENT));
			} else {
				textLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
						ScreenInfo.width,LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			if (toast == null) {
				toast = new Toast(context);
			}
			toast.setView(layout);
			// Anchored to the top edge and pushed 51 dp down; the offset is converted to pixels
			// for the device's density.
			toast.setGravity(Gravity.TOP, 0,
					DensityUtils.dipToPx(context, 51.0F));
			// getString throws Resources.NotFoundException when id is not a string resource.
			String text = context.getResources().getString(id);
			TextView tv = (TextView) layout.findViewById(R.id.text);
			tv.setText(text);
			toast.setDuration(duration);
			toast.show();
		}
	}
	
	/**
	 * text方式
	 * @param context
	 * @param text
	 */
	public static void showToast(Context context, String text) {
		if(context != null){
			View layout = LayoutInflater.from(context).inflate(R.layout.toast,
					null);
			LinearLayout textLinearLayout = (LinearLayout) layout
					.findViewById(R.id.text_linear_layout);
			if (ScreenInfo.width == 0) {
				textLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
						getScreenWidth(context),LinearLayout.LayoutParams.WRAP_CONTENT));
			} else {
				textLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
						ScreenInfo.width,LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			if (toast == null) {
				toast = new Toast(context);
			}
			toast.setView(layout);
			toast.setGravity(Gravity.TOP, 0,
					DensityUtils.dipToPx(context, 51.0F));
			TextView tv = (TextView) layout.findViewById(R.id.text);
			tv.setText(text);
			toast.setDuration(duration);
			toast.show();
		}
	}

	public static void show(Context context, int id) {
		showToastById(context, id);
	}

	public static void showToast(Context context, int id) {
		showToastById(context, id);
	}

	public static void show(Context context, String text) {
		showToast(context, text);
	}

	public static void showText(Context context, String text) {
		showToast(context, text);
	}

	public static void showMessage(Context context, String text) {
		showToast(context, text);
	}

	public static void showRes(Context context, int id) {
		showToastById(context, id);
	}

	public static void showResource(Context context, int id) {
		showToastById(context, id);
	}

	public static void showTextRes(Context context, int id) {
		showToastById(context, id);
	}
}
