/*
 * Forwards MediaPlayer completion to the owning AudioButton through onPlaybackStopped.
 */
package com.quarivo.f2c.view;

import android.media.MediaPlayer;

class AudioCompletionListener implements MediaPlayer.OnCompletionListener {

	final AudioButton button;
	
	AudioCompletionListener(final AudioButton button){
		this.button = button;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		button.onPlaybackStopped();
	}

}
