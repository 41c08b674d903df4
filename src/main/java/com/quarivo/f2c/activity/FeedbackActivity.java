/*
 * Collects free-text feedback and submits it together with the user id, screen size, device model
 * and OS release. The submit button starts unclickable. A text watcher and a click listener, each
 * given this activity, can reach the package-visible button, isInputEmpty and submitFeedback. The
 * request result goes to a callback that also receives this activity.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.MouldRequests;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.ScreenInfo;
import com.quarivo.f2c.view.TitleBar;

public class FeedbackActivity extends Activity {
	/** 提交按钮 **/
	Button submitButton;
	/**意见输入框**/
	private EditText feedbackInput;

	private TextWatcher textWatcher = new FeedbackTextWatcher(this);


	private void initTitleBar() {
		((TitleBar) findViewById(R.id.rl_title)).setTitle(R.string.feedback).setBackVisible(false).setOnActionListener(new FeedbackFinishListener(this));
	}

	/**
	 * 判断反馈内容是否为空
	 * @return 为空返回true，否则返回false
	 */
	final boolean isInputEmpty() {
		// Trimmed before the check, so input of only spaces counts as empty.
		String content = feedbackInput.getText().toString().trim();
		return TextUtils.isEmpty(content);
	}

	/**
	 * 提交反馈内容
	 */
	final void submitFeedback() {
		int id = PreferenceStore.getUserId();
		// A missing or non-positive id, such as -1, is sent as "0".
		if (id <= 0) {
			id = 0;
		}
		// Sent untrimmed, unlike the text checked by isInputEmpty.
		String content=feedbackInput.getText().toString();
		String forUid=""+id;
		int source = 1;
		int screenWidth = ScreenInfo.width;
		int screenHeight = ScreenInfo.height;
		String deviceModel = android.os.Build.MODEL;
		String osVersion = android.os.Build.VERSION.RELEASE;
		MouldRequests.requestWithFilters(this,content,forUid,source,""+screenWidth,""+screenHeight,deviceModel,osVersion,new FeedbackSubmitCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);

		submitButton = (Button) this.findViewById(R.id.btn_submit);
		feedbackInput = (EditText) this.findViewById(R.id.et_feedback);

		feedbackInput.addTextChangedListener(textWatcher);
		// clickListener is a field initializer, so it is already set here even though it is
		// declared below onCreate.
		submitButton.setOnClickListener(clickListener);

		// Starts unclickable; nothing in onCreate turns it back on.
		submitButton.setClickable(false);

		initTitleBar();
	}


	private View.OnClickListener clickListener = new FeedbackSubmitClickListener(this);

}
