package com.quarivo.f2c.ui.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quarivo.f2c.R;

/**
 * Builds dialogs from the common layout; the left button is the positive action and the right one
 * the negative action.
 */
public class DialogFactory {

	/**
	 * Button and message arguments are string resource ids. The returned dialog is not shown, and
	 * clicks do not dismiss it; the callback decides.
	 */
	public static Dialog createDialog(final Context context, int messageId,
			int leftBtn, int rightBtn, final DialogCallback listener) {
		Dialog dialog = new Dialog(context, R.style.dialogTheme);
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.dialog_common, null);
		Resources res = context.getResources();
		dialog.setContentView(layout);
		TextView textview = (TextView) layout
				.findViewById(R.id.dialog_message_textview);
		Button leftButton = (Button) layout.findViewById(R.id.button_first);
		Button rightButton = (Button) layout.findViewById(R.id.button_reason);
		DialogButtonListener buttonListener = new DialogButtonListener(listener);
		leftButton.setOnClickListener(buttonListener);
		rightButton.setOnClickListener(buttonListener);
		leftButton.setText(res.getString(leftBtn));
		rightButton.setText(res.getString(rightBtn));
		textview.setText(res.getString(messageId));
		return dialog;		
	}

	/**
	 * Same layout, but the message is literal text and the callback receives the dialog, so it can
	 * dismiss it.
	 */
	public static Dialog createDialogWithMessage(final Context context,
			String wording, int leftBtn, int rightBtn, final DialogActionCallback listener) {
		Dialog dialog = new Dialog(context, R.style.dialogTheme);
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.dialog_common, null);
		Resources res = context.getResources();
		dialog.setContentView(layout);
		TextView textview = (TextView) layout
				.findViewById(R.id.dialog_message_textview);
		Button leftButton = (Button) layout.findViewById(R.id.button_first);
		Button rightButton = (Button) layout.findViewById(R.id.button_reason);
		DialogActionListener buttonListener = new DialogActionListener(listener, dialog);
		leftButton.setOnClickListener(buttonListener);
		rightButton.setOnClickListener(buttonListener);
		leftButton.setText(res.getString(leftBtn));
		rightButton.setText(res.getString(rightBtn));
		textview.setText(wording);
		return dialog;		
	}

}
