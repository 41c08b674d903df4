/*
 * Shows a chat voice message as a tappable image that switches between a stop frame, a loading
 * spinner and a play animation. A tap goes through togglePlayback: a path accepted by FileUtils is
 * played, otherwise the URL is downloaded through DeviceRegistry with an AudioCallback, and a
 * second tap while downloading cancels it. Playback runs on the shared AudioPlayer singleton,
 * which is given this button as its completion callback, and onPlaybackStopped then resets the
 * image and forwards to the optional stop listener.
 */
package com.quarivo.f2c.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.chat.AudioPlayer;
import com.quarivo.f2c.chat.PlaybackCallback;
import com.quarivo.f2c.device.registry.DeviceRegistry;
import com.quarivo.f2c.ui.utils.FileUtils;

public class AudioButton extends ImageView implements
		PlaybackCallback {
	/**
	 * Static, so each constructor call reassigns it, and it refers to the animation loaded by the
	 * most recently built button.
	 */
	private static AnimationDrawable playAnimation;
	private Drawable stopFrame = null;
	private Drawable loadingDrawable;
	private PlaybackCallback stopListener;
	private Drawable playDrawable;
	/**
	 * True from showPlayAnimation until onPlaybackStopped; startPlayback reads it to treat a tap
	 * during playback as a stop.
	 */
	boolean playing = false;
	private static Drawable initialStopFrame = null;
	/**
	 * True while a download started by togglePlayback is outstanding; stopPlayback clears it.
	 */
	boolean pending = false;

	private String audioUrl = null;

	String audioPath;

	public AudioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadDrawables(context);
	}

	public AudioButton(Context context) {
		super(context);
		loadDrawables(context);
	}

	public AudioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadDrawables(context);
	}

	private void loadDrawables(Context context) {
		playAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.chat_play_anim);
		initialStopFrame = getResources().getDrawable(R.drawable.chat_stop);
		loadingDrawable = getResources().getDrawable(
				R.drawable.img_loading_gray);

		// Starts as the loaded play animation; setPlayDrawable or setPlayAnimDrawable can replace
		// it for one button.
		playDrawable = playAnimation;
		setStopedFrame(initialStopFrame);
		setPadding(5, 5, 5, 5);
	}

	public final void stopPlayback() {
		pending = false;
		if (loadingDrawable != null)
			((Animatable) loadingDrawable).stop();
		if (stopFrame != null)
			setImageDrawable(stopFrame);
		// Asks DeviceRegistry to cancel the download that togglePlayback started for audioUrl.
		DeviceRegistry.cancel(audioUrl);
	}

	final void startPlayback() {
		boolean wasPlaying = playing;
		// Stops whatever the shared player is playing, whichever button started it, so only one
		// message sounds at a time.
		if (AudioPlayer.getInstance().isPlaying())
			AudioPlayer.getInstance().stop();

		// a call while already playing only stops the playback
		if (wasPlaying)
			return;

		// Returns without playing when FileUtils.readStreamToBytesCheck rejects audioPath, so the
		// stop frame stays shown.
		if (!FileUtils.readStreamToBytesCheck(audioPath)) {
			return;
		}
		showPlayAnimation();
		// Registers this button with the player under audioPath before starting playback,
		// alongside the AudioCompletionListener passed to play.
		AudioPlayer.getInstance().addCompletionCallback(audioPath, this);
		AudioPlayer.getInstance().play(audioPath,
				new AudioCompletionListener(this));
	}

	private void showPlayAnimation() {
		playing = true;
		if (playDrawable != null) {
			setImageDrawable(playDrawable);
			// Only Animatable drawables are started; a plain drawable set through setPlayDrawable
			// is just shown.
			if (playDrawable instanceof Animatable)
				((Animatable) playDrawable).start();
		}
	}

	@Override
	public void onPlaybackStopped() {
		playing = false;

		if (playDrawable != null && playDrawable instanceof Animatable)
			((Animatable) playDrawable).stop();

		if (stopFrame != null)
			setImageDrawable(stopFrame);

		if (stopListener != null)
			stopListener.onPlaybackStopped();
	}

	public void playAudio(String audioPath) {
		this.audioPath = audioPath;
		// Posting defers playback to the view's message queue, so it runs on the UI thread after
		// the current event is handled.
		post(new AudioPlayTask(this));
	}

	/**
	 * A playable local path wins; otherwise, with a URL set, the first tap shows the spinner and
	 * starts the download, and the next tap cancels it; with neither, nothing happens.
	 */
	public void togglePlayback() {
		if (FileUtils.readStreamToBytesCheck(audioPath)) {
			playAudio(audioPath);
		} else if (audioUrl != null) {
			if (pending)
				stopPlayback();
			else {
				pending = true;
				if (loadingDrawable != null) {
					setImageDrawable(loadingDrawable);
					((Animatable) loadingDrawable).start();
					// The download only starts when a loading drawable exists, which loadDrawables
					// always sets.
					DeviceRegistry.download(audioUrl, new AudioCallback(this));
				}
			}
		}
	}

	public boolean isPlaying() {
		return playing;
	}

	/**
	 * Unlike stopPlayback alone, this also stops the shared player, so the sound ends and not just
	 * the spinner.
	 */
	public void stopAudio() {
		stopPlayback();
		if (AudioPlayer.getInstance().isPlaying()) {
			AudioPlayer.getInstance().stop();
		}
	}

	@Override
	protected void onAttachedToWindow() {
	}

	public void setAudioPath(String audioPath) {
		this.audioPath = audioPath;
	}

	/**
	 * @param audioUrl
	 *            the audioUrl to set
	 */
	public void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
		// Clearing the path keeps togglePlayback from reusing a file path left from the message
		// previously shown in this view.
		audioPath = null;
	}

	/**
	 * @param stopListener
	 *            the stopListener to set
	 */
	public void setOnStopListener(PlaybackCallback stopListener) {
		this.stopListener = stopListener;
	}

	/**
	 * @param playAnimDrawable
	 *            the playAnimDrawable to set
	 */
	public void setPlayAnimDrawable(AnimationDrawable playAnimDrawable) {
		this.playDrawable = playAnimDrawable;
	}

	public void setPlayDrawable(Drawable playDrawable) {
		this.playDrawable = playDrawable;
	}

	/**
	 * @param stopedDrawable
	 *            the stopedDrawable to set
	 */
	public void setStopedFrame(Drawable stopedDrawable) {
		this.stopFrame = stopedDrawable;
		// A null frame keeps the current image, and stopPlayback and onPlaybackStopped then leave
		// the image unchanged.
		if (stopedDrawable != null)
			setImageDrawable(stopFrame);
	}
}
