/*
 * Runs a voice-recording screen whose clip, once prepareRecord stores its path and length in
 * recordInfo, can be played back or returned to the caller. OK returns RESULT_OK with "path" and
 * "interval" extras when a clip exists. Cancel discards the clip, and the title's left action
 * returns RESULT_CANCELED. finishRecording locks out every click and posts a countdown runnable to
 * a lazily created Handler. The lock guards that handler and the pendingTasks map, which
 * clearPendingTasks empties.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.view.AudioButton;
import com.quarivo.f2c.view.RecordButton;
import com.quarivo.f2c.view.TimerView;
import com.quarivo.f2c.view.TitleBar;

import java.util.HashMap;

public class RecordActivity extends Activity implements View.OnClickListener {
	int countdown = 0;
	/**
	 * Guards the lazy creation of handler and pendingTasks and every change to the map.
	 */
	Object lock = new Object();
	/**
	 * Maps the scheduled countdown runnable to timerView, and startCountdown leaves at most one
	 * entry. It stays null until the first countdown.
	 */
	HashMap pendingTasks;
	Handler handler;
	View recordPanel;
	TimerView timerView;
	ImageView pulseView;
	com.quarivo.f2c.mould.types.Token recordInfo;
	private AudioButton audioButton;
	RecordButton recordButton;
	private AnimationSet pulseAnimation;
	/**
	 * Set by finishRecording. Once true, onClick ignores every click, and no method here sets it
	 * back to false.
	 */
	boolean recordLocked;

	private void setupTitleBar() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setTitleText(R.string.record_dialog_title).setActionVisible(false).setOnActionListener(
				new RecordDialogListener(this));
	}

	/**
	 * Stops the pulse and drops tracked countdown tasks, then a fresh Token replaces any earlier
	 * clip.
	 */
	final void prepareRecord(String audioFile, int durationInSeconds) {
		pulseView.clearAnimation();
		clearPendingTasks();
		recordInfo = new com.quarivo.f2c.mould.types.Token();
		recordInfo.path = audioFile;
		recordInfo.interval = durationInSeconds;
	}

	private void initViews() {
		recordPanel = findViewById(R.id.record_panel);
		this.pulseView = (ImageView) findViewById(R.id.iv_pulse);
		View btnCancel = findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(this);
		View btnOk = findViewById(R.id.btn_ok);
		btnOk.setOnClickListener(this);
		audioButton = (AudioButton) findViewById(R.id.btn_playback);
		audioButton.setOnClickListener(this);
		audioButton.setPlayDrawable(getResources().getDrawable(
				R.drawable.play_voice_bar));
		audioButton.setStopedFrame(getResources().getDrawable(R.drawable.stop_voice));

		timerView = (TimerView) findViewById(R.id.tv_timer);
		timerView.setTimer("01:00");

		recordButton = (RecordButton) findViewById(R.id.rb_record);
		recordButton.setDurationType(1);
		recordButton.setAutoShow(false);
		recordButton.setBackgroundResources(R.drawable.voice_send, R.drawable.voice_send);
		recordButton.setTextResources(-1, -1);
		recordButton.setOnFinishedRecordListener(new RecordListener(this));
		recordButton.setOnTouchEventListener(new RecordAnimationListener(this));
	}

	final void finishRecording() {
		// Clicks are locked before the clip is dropped and playback stopped, and the countdown
		// starts last.
		recordLocked = true;
		recordInfo = null;
		stopPlayback();
		startCountdown();
	}

	/**
	 * Each cycle fades the view from opaque to invisible while scaling it from 1x to 3x about its
	 * centre over 1200 ms. Both children repeat without end, so the pulse runs until prepareRecord
	 * clears it.
	 */
	final void startPulseAnimation() {
		pulseAnimation = new AnimationSet(true);
		AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
		ScaleAnimation scale = new ScaleAnimation(1.0f, 3.0f, 1.0f, 3.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		pulseAnimation.addAnimation(alpha);
		pulseAnimation.addAnimation(scale);
		alpha.setRepeatCount(Animation.INFINITE);
		scale.setRepeatCount(Animation.INFINITE);
		pulseAnimation.setDuration(1200);
		pulseView.startAnimation(pulseAnimation);
	}

	/**
	 * Under lock, the map is cleared before the new runnable is added, so only the newest
	 * countdown is tracked. countdown is set to 59 before the post.
	 */
	private void startCountdown() {
		synchronized (lock) {
			if (handler == null) {
				handler = new Handler();
				pendingTasks = new HashMap(5);
			}
			Runnable action = new RecordCountdownTask(this);
			pendingTasks.clear();
			pendingTasks.put(action, timerView);
			this.countdown = 59;
			handler.post(action);
		}
	}

	final void clearPendingTasks() {
		synchronized (lock) {
			// The map exists only after the first countdown, so it may still be null here.
			if (pendingTasks != null)
				pendingTasks.clear();
		}
	}

	private void stopPlayback() {
		if (audioButton != null)
			audioButton.stopAudio();
	}

	@Override
	public void onClick(View v) {
		if (recordLocked)
			return;
		switch (v.getId()) {
		case R.id.title_text:
		case R.id.btn_ok:
			// Without a stored clip the result is still RESULT_OK, just with no extras.
			if (recordInfo != null) {
				Intent result = new Intent();
				result.putExtra("path", recordInfo.path);
				result.putExtra("interval", recordInfo.interval);
				setResult(Activity.RESULT_OK, result);
			} else {
				setResult(Activity.RESULT_OK);
			}
			finish();
			break;
		case R.id.title_left_action_button:
			setResult(Activity.RESULT_CANCELED);
			finish();
			break;
		case R.id.btn_playback:
			// Without a clip the click does nothing.
			if (recordInfo != null)
				audioButton.playAudio(recordInfo.path);
			break;
		case R.id.btn_cancel:
			// Puts the screen back to its pre-recording state, with the timer reset to "01:00" as
			// in initViews.
			stopPlayback();
			recordInfo = null;
			recordButton.setVisibility(View.VISIBLE);
			recordPanel.setVisibility(View.GONE);
			timerView.setTimer("01:00");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.record_activity);
		setupTitleBar();
		initViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// Playback and tracked countdown tasks are dropped whenever the screen leaves the
		// foreground.
		stopPlayback();
		clearPendingTasks();
		super.onPause();
	}
}
