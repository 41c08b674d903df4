/*
 * Builds Android Dialog objects from layout resources, fills in their texts and attaches click
 * listeners that forward button presses to the caller's callback; each method returns the dialog
 * without showing it. Two static fields are shared across calls. inputField always refers to the
 * text field of the most recent showInputDialog, showTextDialog or showLimitedInputDialog, and
 * getInputText, setInputText and setInputHint act on that field, so they must follow one of those
 * calls. maleSelected carries the selection last set by showGenderDialog.
 */
package com.quarivo.f2c.ui.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quarivo.f2c.R;

/**
 * Builds dialogs from the common layout; the left button is the positive action and the right one
 * the negative action.
 *
 * 一些对话框的生成器,返回系统Dialog,它可以在外面show出来,不需进行再包装操作
 * Builds custom dialogs; inputField holds the text field of the last input dialog built.
 */
public class DialogFactory {

	/**
	 * The message and both button labels are string resource ids, and each must exist or
	 * Resources.getString throws. One DialogButtonListener serves both buttons and tells them
	 * apart by view id, so the left button_first reaches onPositiveClick and the right
	 * button_reason reaches onNegativeClick.
	 */
	public static Dialog createDialog(final Context context, int messageId,
			int leftBtn, int rightBtn, final DialogCallback listener) {
		// Uses the dialogTheme style; the dialog_common layout holds the message text view and
		// both buttons.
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
	 * Uses the same layout and button mapping as createDialog, but the message is a plain string.
	 * The DialogActionListener passes this dialog to the callback, so the callback receives the
	 * dialog its click came from.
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

    /**
     * 上下文,资源字符建议值取Resources,清单的文字等建议值在外部维护
     */
    public static Dialog createImageDialog(Context context, int imageId, String checkList, int listTitle,
                                           int txtConfirm, int txtCancel, ConfirmCancelCallback confirmClickListener) {
        // Uses the dialog_layout2 layout with the R.style.Dialog theme. The image comes from
        // imageId and the list text is the raw checkList string. The title and both button labels
        // are string resource ids.
        Dialog dialog = new Dialog(context, R.style.Dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_layout2, null);
        Resources res = context.getResources();
        dialog.setContentView(view);
        ImageView image = (ImageView) view.findViewById(R.id.image);
        Button btnConfirm = (Button) view.findViewById(R.id.btnConfirm);
        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        TextView listView = (TextView) view.findViewById(R.id.checkList);
        TextView title = (TextView) view.findViewById(R.id.listtitle);
        // One ImageDialogClickListener handles both confirm and cancel and wraps the caller's
        // ConfirmCancelCallback.
        ImageDialogClickListener clickListener = new ImageDialogClickListener(confirmClickListener);
        btnConfirm.setOnClickListener(clickListener);
        btnCancel.setOnClickListener(clickListener);
        image.setImageResource(imageId);
        listView.setText(checkList);
        title.setText(res.getString(listTitle));
        btnConfirm.setText(res.getString(txtConfirm));
        btnCancel.setText(res.getString(txtCancel));
        return dialog;
    }

    /**
     * 上下文,资源字符建议值取Resources,清单的文字等建议值在外部维护
     */
    public static Dialog createTwoButtonDialog(Context context, String checkList, int txtConfirm, int txtCancel,
                                               ConfirmCancelCallback confirmClickListener) {
        // Inflates the same dialog_layout2 as createImageDialog but sets only the list text and
        // the button labels, so the image and title views keep whatever the layout defines.
        Dialog dialog = new Dialog(context, R.style.Dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_layout2, null);
        Resources res = context.getResources();
        dialog.setContentView(view);
        Button btnConfirm = (Button) view.findViewById(R.id.btnConfirm);
        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        TextView listView = (TextView) view.findViewById(R.id.checkList);
        // Clicks go to a TextDialogClickListener rather than the ImageDialogClickListener used by
        // createImageDialog.
        TextDialogClickListener clickListener = new TextDialogClickListener(confirmClickListener);
        btnConfirm.setOnClickListener(clickListener);
        btnCancel.setOnClickListener(clickListener);
        btnConfirm.setText(res.getString(txtConfirm));
        btnCancel.setText(res.getString(txtCancel));
        listView.setText(checkList);
        return dialog;
    }



	/**
	 * Storage for input dialog text input field.
	 */
	static EditText inputField = null;

	/**
	 * Shared between dialogs to keep current selection for gender buttons.
	 */
	static boolean maleSelected = true;

	public static Dialog showInputDialog(final Context context,
			final int confirm, final int dismiss, final ActionCallback callback,
			final int length, final boolean shouldShowHint, final int hintId) {

		// length must be positive; 0 or a negative value throws IllegalArgumentException before
		// any view is created.
		if (length > 0) {
			final Dialog dialog = new Dialog(context,
					R.style.Dialog_transparent);
			final View dialogStub = LayoutInflater.from(context).inflate(
					R.layout.dialog_input, null);

			final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
			params.width = 8 * ScreenInfo.screenWidth / 9;

			final Resources resources = context.getResources();

			dialog.setContentView(dialogStub);

			// Overwrites the shared inputField, so getInputText afterwards reads this dialog's
			// field rather than an earlier one.
			inputField = (EditText) dialogStub.findViewById(R.id.et_dialog);
			final Button ok = (Button) dialogStub.findViewById(R.id.b_dialog_ok);
			final Button cancel = (Button) dialogStub
					.findViewById(R.id.b_dialog_cancel);
			final ImageView clear = (ImageView) dialogStub
					.findViewById(R.id.iv_input_clear);

			final TextView hint = (TextView) dialogStub
					.findViewById(R.id.tv_dialog_hint);
			// The hint view is hidden unless shouldShowHint is set. Even when it is shown, its
			// text changes only for a positive hintId, so a hintId of 0 keeps the layout's own
			// text.
			hint.setVisibility(shouldShowHint ? View.VISIBLE : View.GONE);

			if (shouldShowHint && hintId > 0) {
				hint.setText(hintId);
			}

			// The clear icon gets its own click listener, and a LengthLimitTextWatcher built from
			// length and that icon is attached to the field.
			clear.setOnClickListener(new ClearTextOnClickListener());
			inputField.addTextChangedListener(new LengthLimitTextWatcher(
					length, clear));

			// A single OptionClickListener serves both ok and cancel and wraps the caller's
			// ActionCallback.
			final View.OnClickListener listener = new OptionClickListener(callback);

			ok.setOnClickListener(listener);
			cancel.setOnClickListener(listener);

			ok.setText(resources.getString(confirm));
			cancel.setText(resources.getString(dismiss));

			inputField.setOnEditorActionListener(new EditorDoneListener());
			inputField.requestFocus();

			return dialog;
		} else {
			throw new IllegalArgumentException(" length must longer than 0");
		}
	}

	public static Dialog showTextDialog(final Context context,
			final int confirm, final int dismiss, final String text,
			final ActionCallback callback) {

		// Uses the text_dialog layout, whose field is et_dialog_text rather than the et_dialog of
		// dialog_input.
		final Dialog dialog = new Dialog(context, R.style.Dialog_transparent);
		final View dialogStub = LayoutInflater.from(context).inflate(
				R.layout.text_dialog, null);

		final WindowManager.LayoutParams params = new WindowManager.LayoutParams();

		params.width = 8 * ScreenInfo.screenWidth / 9;

		final Resources resources = context.getResources();

		dialog.setContentView(dialogStub);

		// Also replaces the shared inputField. The field is prefilled with text and shows the
		// tip_edittext_masage hint while it is empty.
		inputField = (EditText) dialogStub.findViewById(R.id.et_dialog_text);
		inputField.setHint(R.string.tip_edittext_masage);
		inputField.setText(text);

		final Button ok = (Button) dialogStub.findViewById(R.id.b_dialog_ok);
		final Button cancel = (Button) dialogStub
				.findViewById(R.id.b_dialog_cancel);

		// Attaches a ByteLimitWatcher instead of the length watcher used by showInputDialog, and
		// editor actions go to a ConsumeEditorActionListener.
		inputField.addTextChangedListener(new ByteLimitWatcher());

		final View.OnClickListener listener = new TextDialogListener(callback);

		ok.setOnClickListener(listener);
		cancel.setOnClickListener(listener);

		ok.setText(resources.getString(confirm));
		cancel.setText(resources.getString(dismiss));

		inputField.setOnEditorActionListener(new ConsumeEditorActionListener());
		inputField.requestFocus();

		return dialog;
	}

	public static Dialog showChoiceDialog(final Context context,
			final IndexCallback callback) {
		// Rows come from the supported_locales_names string array, and each row starts unchecked.
		String[] items = context.getResources().getStringArray(
				R.array.supported_locales_names);
		boolean[] states = new boolean[items.length];

		for (int i = 0; i < items.length; i++) {
			states[i] = false;
		}

		final Dialog dialog = new Dialog(context, R.style.Dialog_transparent);
		final View dialogStub = LayoutInflater.from(context).inflate(
				R.layout.choice_dialog, null);

		final WindowManager.LayoutParams params = new WindowManager.LayoutParams();

		// The size is computed from ScreenInfo and passed to setContentView below. For example, a
		// 1080 by 1920 screen gives 3 * 1080 / 4 = 810 wide and 1920 / 2 = 960 high; multiplying
		// before dividing keeps integer precision.
		params.width = 3 * ScreenInfo.screenWidth / 4;
		params.height = ScreenInfo.screenHeight / 2;

		dialog.setContentView(dialogStub, params);

		// The same states array is passed to both the adapter and the click listener, so a flag
		// changed through one is seen by the other; both also receive the callback.
		final ChoiceAdapter adapter = new ChoiceAdapter(items, context, states,
				callback);

		final AdapterView.OnItemClickListener listener = new ChoiceItemClickListener(
				callback, states, adapter);

		final ListView list = (ListView) dialogStub
				.findViewById(R.id.lv_choices);

		list.setAdapter(adapter);
		list.setOnItemClickListener(listener);

		return dialog;
	}

	public static Dialog showConfirmDialog(final Context context,
			final ActionCallback callback) {

		// Both the yes and no buttons of dialog_confirm go to one ConfirmDialogListener, and the
		// layout's own texts are kept.
		final Dialog dialog = new Dialog(context, R.style.Dialog_transparent);
		final View dialogStub = LayoutInflater.from(context).inflate(
				R.layout.dialog_confirm, null);

		final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.width = 3 * ScreenInfo.screenWidth / 4;

		dialog.setContentView(dialogStub);

		final Button ok = (Button) dialogStub.findViewById(R.id.btn_yes);
		final Button cancel = (Button) dialogStub.findViewById(R.id.btn_no);

		final View.OnClickListener listener = new ConfirmDialogListener(callback);

		ok.setOnClickListener(listener);
		cancel.setOnClickListener(listener);

		return dialog;
	}

	public static Dialog showMessageDialog(final Context context,
			final ActionCallback callback, String msg) {

		final Dialog dialog = new Dialog(context, R.style.Dialog_transparent);
		final View dialogStub = LayoutInflater.from(context).inflate(
				R.layout.dialog_single_msg_button, null);

		final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.width = 3 * ScreenInfo.screenWidth / 4;

		// The title comes from tip_dialog_title and the body is the msg string.
		dialog.setContentView(dialogStub);
		((TextView) dialogStub.findViewById(R.id.tv_title))
				.setText(R.string.tip_dialog_title);
		((TextView) dialogStub.findViewById(R.id.tv_msg)).setText(msg);

		final Button ok = (Button) dialogStub.findViewById(R.id.btn_confirm);
		final Button cancel = (Button) dialogStub.findViewById(R.id.btn_cancle);

		final View.OnClickListener listener = new MessageDialogListener(callback);

		// callback must not be null here. When isDismissible() returns true only the confirm
		// button stays visible; otherwise both buttons are shown.
		if (callback.isDismissible()) {
			cancel.setVisibility(View.GONE);
		} else {
			cancel.setVisibility(View.VISIBLE);
		}

		ok.setOnClickListener(listener);
		cancel.setOnClickListener(listener);

		return dialog;
	}

	public static Dialog showGenderDialog(final Context context,
			final ActionCallback callback, final boolean genderMale) {

		// Stores the requested gender in the shared maleSelected flag, which then decides which
		// radio button starts checked.
		if (genderMale) {
			maleSelected = true;
		} else {
			maleSelected = false;
		}

		final Dialog dialog = new Dialog(context, R.style.Dialog_transparent);
		final View dialogStub = LayoutInflater.from(context).inflate(
				R.layout.register_sex, null);

		final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.width = 3 * ScreenInfo.screenWidth / 4;

		dialog.setContentView(dialogStub);

		final RadioButton radioMale = (RadioButton) dialogStub
				.findViewById(R.id.rb_male);
		final RadioButton radioFeMale = (RadioButton) dialogStub
				.findViewById(R.id.rb_female);

		if (maleSelected) {
			radioMale.setChecked(true);
		} else {
			radioFeMale.setChecked(true);
		}

		// GenderRadioListener receives both radio buttons along with the callback and serves as
		// the click listener of each.
		final View.OnClickListener listener = new GenderRadioListener(callback,
				radioMale, radioFeMale);

		radioMale.setOnClickListener(listener);
		radioFeMale.setOnClickListener(listener);

		return dialog;

	}

	/**
	 * Reads the field of the latest input-style dialog. Calling it before any such dialog was
	 * built throws NullPointerException, because inputField starts null.
	 */
	public static String getInputText() {
		return inputField.getText().toString();
	}

	/**
	 * Has the same precondition as getInputText: inputField must have been set by an earlier
	 * dialog.
	 */
	public static void setInputHint(CharSequence hint) {
		inputField.setHint(hint);
	}

	public static void setInputText(String text) {
		// A null or empty text is ignored. Otherwise the text replaces the field's content and the
		// cursor moves to its end; for example, "abc" leaves the cursor at position 3.
		if (!TextUtils.isEmpty(text)) {
			inputField.setText(text);
			Editable etable = inputField.getText();
			Selection.setSelection(etable, etable.length());
		}
	}

	public static Dialog showLimitedInputDialog(final Context context,
			final int confirm, final int dismiss, final String text,
			final ActionCallback callback) {

		final Dialog dialog = new Dialog(context, R.style.Dialog_transparent);
		final View dialogStub = LayoutInflater.from(context).inflate(
				R.layout.dialog_input, null);

		final WindowManager.LayoutParams params = new WindowManager.LayoutParams();

		params.width = 3 * ScreenInfo.screenWidth / 4;

		final Resources resources = context.getResources();

		dialog.setContentView(dialogStub);

		// Reuses the dialog_input layout of showInputDialog and again replaces the shared
		// inputField, prefilled with text.
		inputField = (EditText) dialogStub.findViewById(R.id.et_dialog);
		inputField.setText(text);

		final Button ok = (Button) dialogStub.findViewById(R.id.b_dialog_ok);
		final Button cancel = (Button) dialogStub
				.findViewById(R.id.b_dialog_cancel);

		// A ButtonEnableWatcher holding the ok button and the context is attached to the field.
		inputField
				.addTextChangedListener(new ButtonEnableWatcher(ok, context));

		final View.OnClickListener listener = new InputDialogListener(callback);

		ok.setOnClickListener(listener);
		cancel.setOnClickListener(listener);

		// ok starts unclickable, and its starting colour depends on the prefilled text. A text of
		// two or more characters, such as "ab", gets R.color.diable; null or a single character,
		// such as "a", gets R.color.text_add_grey.
		ok.setClickable(false);
		if (text != null && text.length() >= 2) {
			ok.setTextColor(context.getResources().getColor(R.color.diable));
		} else {
			ok.setTextColor(context.getResources().getColor(
					R.color.text_add_grey));
		}

		ok.setText(resources.getString(confirm));
		cancel.setText(resources.getString(dismiss));

		// Editor actions go to an InputDoneListener.
		inputField.setOnEditorActionListener(new InputDoneListener());
		inputField.requestFocus();

		return dialog;
	}

	public static Dialog showTwoButtonDialog(final Context context,
			final ActionCallback callback) {

		final Dialog dialog = new Dialog(context, R.style.Dialog_transparent);
		final View dialogStub = LayoutInflater.from(context).inflate(
				R.layout.dialog_double_button, null);

		final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.width = 3 * ScreenInfo.screenWidth / 4;

		dialog.setContentView(dialogStub);

		final Button positive = (Button) dialogStub
				.findViewById(R.id.btn_dialog_positive);
		final Button negative = (Button) dialogStub
				.findViewById(R.id.btn_dialog_negative);

		// The positive and negative buttons share one TwoButtonListener.
		final View.OnClickListener listener = new TwoButtonListener(callback);

		positive.setOnClickListener(listener);
		negative.setOnClickListener(listener);

		return dialog;
	}

	public static Dialog showSingleButtonDialog(final Context context,
			final ActionCallback callback) {

		final Dialog dialog = new Dialog(context, R.style.Dialog_transparent);
		final View dialogStub = LayoutInflater.from(context).inflate(
				R.layout.dialog_single_button, null);

		final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.width = 3 * ScreenInfo.screenWidth / 4;

		dialog.setContentView(dialogStub);

		final Button confirm = (Button) dialogStub
				.findViewById(R.id.btn_dialog_single);

		// The layout's only button reports to a SingleButtonListener.
		final View.OnClickListener listener = new SingleButtonListener(callback);

		confirm.setOnClickListener(listener);

		return dialog;

	}

	public static Dialog showNoticeDialog(Context context,
			ActionCallback callback) {

		final Dialog dialog = new Dialog(context, R.style.Dialog_transparent);
		final View dialogStub = LayoutInflater.from(context).inflate(
				R.layout.dialog_confirm, null);

		final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.width = 3 * ScreenInfo.screenWidth / 4;

		final Resources resources = context.getResources();

		dialog.setContentView(dialogStub);
		final TextView hint = (TextView) dialogStub
				.findViewById(R.id.et_dialog);
		// Reuses dialog_confirm and replaces its et_dialog text with the cannot_reset string; both
		// buttons go to a NoticeDialogListener.
		hint.setText(resources.getString(R.string.cannot_reset));
		final Button ok = (Button) dialogStub.findViewById(R.id.btn_yes);
		final Button cancel = (Button) dialogStub.findViewById(R.id.btn_no);

		final View.OnClickListener listener = new NoticeDialogListener(callback);

		ok.setOnClickListener(listener);
		cancel.setOnClickListener(listener);

		return dialog;
	}

	public static Dialog showTipDialog(Context context, ActionCallback callback) {

		final Dialog dialog = new Dialog(context, R.style.Dialog_transparent);
		final View dialogStub = LayoutInflater.from(context).inflate(
				R.layout.dialog_confirm, null);

		final Resources resources = context.getResources();

		dialog.setContentView(dialogStub);
		final TextView hint = (TextView) dialogStub
				.findViewById(R.id.et_dialog);
		// Uses the same layout as showNoticeDialog with the stepper_tip text; clicks go to a
		// StepperClickListener.
		hint.setText(resources.getString(R.string.stepper_tip));
		final Button ok = (Button) dialogStub.findViewById(R.id.btn_yes);
		final Button cancel = (Button) dialogStub.findViewById(R.id.btn_no);

		final View.OnClickListener listener = new StepperClickListener(callback);

		ok.setOnClickListener(listener);
		cancel.setOnClickListener(listener);

		return dialog;
	}

	public static Dialog showWarningDialog(Context context,
			ActionCallback callback) {

		final Dialog dialog = new Dialog(context, R.style.Dialog_transparent);
		final View dialogStub = LayoutInflater.from(context).inflate(
				R.layout.dialog_confirm, null);

		final Resources resources = context.getResources();

		dialog.setContentView(dialogStub);
		final TextView hint = (TextView) dialogStub
				.findViewById(R.id.et_dialog);
		// Uses the same layout with the stepper_warning text, but clicks go to
		// StepperClickHandler, not the StepperClickListener of showTipDialog.
		hint.setText(resources.getString(R.string.stepper_warning));
		final Button ok = (Button) dialogStub.findViewById(R.id.btn_yes);
		final Button cancel = (Button) dialogStub.findViewById(R.id.btn_no);

		final View.OnClickListener listener = new StepperClickHandler(callback);

		ok.setOnClickListener(listener);
		cancel.setOnClickListener(listener);

		return dialog;
	}
}
