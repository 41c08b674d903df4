package com.quarivo.f2c.view;

import com.quarivo.f2c.media.audio.AudioResultListener;

/**
 * Playback reacts to speech results: any start stops playback.
 */
class AudioCallback implements AudioResultListener {

	final AudioButton button;
	
	AudioCallback(final AudioButton button){
		this.button = button;
	}
	
	@Override
	public void onStart() {
		button.stopPlayback();
	}
	
	@Override
	public void onResult(String text) {
		// The pending state is read before stopping; the result starts playback only if the
		// download was still awaited.
		boolean flag = button.pending;
		button.stopPlayback();
		
		if (flag) {
			button.audioPath = text;
			button.togglePlayback();	
		}
		
	}

}
