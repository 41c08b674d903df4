/*
 * Shows and edits the signed-in user's profile. onCreate wires every row to onClick and a shared
 * highlight listener, then loads the user by the stored id through resultCallback.
 * refreshAttributeView copies attribute into the views whenever it is set. Rows open a dialog or
 * another screen, and collectInput reads the views back into attribute for the save action. A new
 * avatar arrives in onActivityResult, is written to a file and is uploaded with the same callback.
 * The loading dialog is shown before each of these requests.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.types.Attribute;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.DialogFactory;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;

import java.io.File;

/**
 * The signed-in user's own profile: avatar, nickname, signature, sex, birthday and the links to
 * addresses, password, privacy and logout. Title action 3 saves the edited values.
 */
public class UserInfoActivity extends Activity implements View.OnClickListener {

	Context context;
	Attribute attribute;
	LoadingDialog loadingDialog;
	/**
	 * Built when the field is initialised, so one listener instance serves both the profile load
	 * in onCreate and the avatar upload in onActivityResult.
	 */
	RequestListener resultCallback = new UserInfoResultCallback(this);
	/**
	 * Receives message 7, which the name and signature rows post 200 ms after showing their
	 * dialogs.
	 */
	Handler handler = new UserInfoHandler(this);

	/** Row background while pressed and at rest. */
	int pressedColor;
	int normalColor;

	ImageView headImage;
	/** Nickname. */
	TextView inputView;
	/** Signature. */
	TextView inputField;
	/** Sex. */
	TextView resultText;
	/** Birthday. */
	TextView selectedText;
	TextView addressText;

	Dialog inputDialog;
	Dialog softInputDialog;
	Dialog notifyDialog;
	Dialog selectDialog;
	Dialog logoutDialog;
	BirthdayPicker picker;

	/** Name of the uploaded avatar, set by the upload reply. */
	String fileName;
	/** Set when leaving through the save action, so the save reply closes the screen. */
	boolean finishAfterSave;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personmessage);
		context = this;
		pressedColor = getResources().getColor(R.color.gray_light);
		normalColor = getResources().getColor(R.color.white);

		((TitleBar) findViewById(R.id.titlebar)).setTitleResource(R.string.personal_info)
				.addAction(new TitleBarAction(3, R.string.save, 0, false))
				.setOnActionListener(new UserInfoActionListener(this));

		headImage = (ImageView) findViewById(R.id.personmessage_headImage);
		inputView = (TextView) findViewById(R.id.personmessagename);
		inputField = (TextView) findViewById(R.id.personsignature);
		resultText = (TextView) findViewById(R.id.personmessagenmsex);
		selectedText = (TextView) findViewById(R.id.personmessagebirthday);
		addressText = (TextView) findViewById(R.id.personmessagenaddress);

		// Every id here must exist in the layout. Each one is looked up and given listeners, so a
		// missing view throws at setOnClickListener.
		int[] rows = { R.id.rl_personmessage_headImage, R.id.rl_name, R.id.signature, R.id.rl_sex,
				R.id.rl_birthday, R.id.rl_address, R.id.adressTv, R.id.modifypwTv,
				R.id.privacysettings, R.id.changuser };
		// One highlight listener instance is shared by all ten rows.
		View.OnTouchListener highlight = new ButtonHighlightListener(this);
		for (int i = 0; i < rows.length; i++) {
			View row = findViewById(rows[i]);
			row.setOnClickListener(this);
			row.setOnTouchListener(highlight);
		}

		// The same dialog is shown again by onActivityResult before an upload.
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setMessage(getString(R.string.loading));
		loadingDialog.show();
		// The user id comes from PreferenceStore, and the reply goes to resultCallback.
		ApiRequests.getUserInfoById(this, PreferenceStore.getUserId(), resultCallback);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_personmessage_headImage:
			// Item 0 of pic_actions starts the camera with request code 1. Any other item opens
			// the gallery picker with code 2. onActivityResult tells the two apart only by these
			// codes.
			new AlertDialog.Builder(this).setItems(R.array.pic_actions,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (which == 0) {
								startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
							} else {
								Intent intent = new Intent(Intent.ACTION_PICK,
										MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
								startActivityForResult(intent, 2);
							}
						}
					}).show();
			break;
		case R.id.rl_name:
			// The current nickname is set as the input text after the dialog is built and before
			// it is shown.
			inputDialog = DialogFactory.showInputDialog(this, R.string.ok, R.string.cancel,
					new UserInfoInputCallback(this), 16, true, R.string.username_toast);
			DialogFactory.setInputText(inputView.getText().toString());
			inputDialog.show();
			// Posts message 7 to handler 200 ms after the dialog appears; the signature row posts
			// the same message.
			handler.sendEmptyMessageDelayed(7, 200);
			break;
		case R.id.signature:
			softInputDialog = DialogFactory.showLimitedInputDialog(this, R.string.ok,
					R.string.cancel, inputField.getText().toString(),
					new SoftInputDialogCallback(this));
			softInputDialog.show();
			handler.sendEmptyMessageDelayed(7, 200);
			break;
		case R.id.rl_sex:
			// The flag is true unless the sex text equals the female label exactly, so an empty or
			// unknown value counts as not female.
			notifyDialog = DialogFactory.showGenderDialog(this, new NotifyDialogCallback(this),
					!getString(R.string.sex_womman).equals(resultText.getText().toString()));
			notifyDialog.show();
			break;
		case R.id.rl_birthday:
			showBirthdayDialog();
			break;
		// The address row and its text view both open the same address screen.
		case R.id.rl_address:
		case R.id.adressTv:
			startActivity(new Intent(this, ShoppingAddressManagementActivity.class));
			break;
		case R.id.modifypwTv:
			startActivity(new Intent(this, ResetPasswordActivity.class));
			break;
		case R.id.privacysettings:
			startActivity(new Intent(this, PrivacySettings.class));
			break;
		case R.id.changuser:
			logoutDialog = DialogFactory.showConfirmDialog(this, new LogoutDialogCallback(this));
			logoutDialog.show();
			break;
		}
	}

	/**
	 * The dialog and picker are built on the first call only and reused after that. Each call
	 * resets the picker to the birthday text currently shown.
	 */
	private void showBirthdayDialog() {
		if (selectDialog == null) {
			selectDialog = new Dialog(this, R.style.Dialog_transparent);
			LinearLayout layout = new LinearLayout(this);
			layout.setOrientation(LinearLayout.VERTICAL);
			picker = new BirthdayPicker(this);
			layout.addView(picker);
			LinearLayout buttons = new LinearLayout(this);
			Button cancel = new Button(this);
			cancel.setText(R.string.cancel);
			cancel.setOnClickListener(new DismissClickListener(this));
			Button ok = new Button(this);
			ok.setText(R.string.ok);
			ok.setOnClickListener(new SelectClickListener(this));
			// Zero width with weight 1 on both buttons splits the row evenly between cancel and
			// ok.
			buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
			buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
			layout.addView(buttons);
			selectDialog.setContentView(layout);
		}
		picker.setSelectedText(selectedText.getText().toString());
		selectDialog.show();
	}

	/**
	 * The signature is kept with the user's preferences.
	 */
	final void applyInputText(String text) {
		// Only the preference is written. refreshAttributeView reads the signature back from
		// PreferenceStore, not from attribute.
		PreferenceStore.setSign(text);
	}

	/**
	 * Copies the edited fields into the attribute that the save action submits.
	 */
	final void collectInput() {
		// attribute must already be set, or the assignments below throw. The signature is not
		// copied here because it is kept through applyInputText.
		finishAfterSave = true;
		// The nickname is trimmed and stored in attribute.key. Sex and birthday are copied
		// untrimmed.
		attribute.key = inputView.getText().toString().trim();
		attribute.sex = resultText.getText().toString();
		attribute.birthday = selectedText.getText().toString();
	}

	final void refreshAttributeView() {
		// Leaves the views unchanged while attribute is null, either before it is set or after
		// clearLocalData.
		if (attribute == null) {
			return;
		}
		inputView.setText(attribute.nickname);
		inputField.setText(PreferenceStore.getSign());
		resultText.setText(attribute.sex);
		selectedText.setText(attribute.birthday);
		// An empty avatar key keeps whatever image headImage already shows.
		if (!TextUtils.isEmpty(attribute.imgHead)) {
			ImageLoaderHelper.displayImage(attribute.imgHead, headImage);
		}
	}

	final void clearLocalData() {
		// attribute is dropped together with the stored user data, so refreshAttributeView does
		// nothing afterward.
		PreferenceStore.clearUserInfo();
		attribute = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks and results without data are ignored.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		Bitmap photo = null;
		if (requestCode == 1 && data.getExtras() != null) {
			// The camera result carries its image as a bitmap under the "data" extra.
			photo = (Bitmap) data.getExtras().get("data");
		} else if (requestCode == 2 && data.getData() != null) {
			try {
				// Any decoding failure leaves photo null, so nothing is shown or uploaded.
				photo = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
			} catch (Exception e) {
				photo = null;
			}
		}
		if (photo != null) {
			// The bitmap is shown at once, then written as head.jpg under the app root folder and
			// uploaded from that file. Each new pick overwrites the same file.
			headImage.setImageBitmap(photo);
			String dir = FileUtils2.getExternalStoragePath() + FileUtils2.rootDir;
			FileUtils2.saveBitmapPng(dir, "head.jpg", photo);
			loadingDialog.show();
			ApiRequests.uploadImage(this, new File(dir, "head.jpg"), resultCallback);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// pageStart runs before initialize here, and onPause mirrors this with pageEnd before
		// shutdown.
		AnalyticsHelper.pageStart(this, "UserInfo");
		AnalyticsHelper.initialize(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.pageEnd(this, "UserInfo");
		AnalyticsHelper.shutdown(this);
	}
}
