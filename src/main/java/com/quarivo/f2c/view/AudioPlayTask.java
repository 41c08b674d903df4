/*
 * Runnable that starts playback on its AudioButton whenever it is run.
 */
package com.quarivo.f2c.view;

class AudioPlayTask implements Runnable {

	final AudioButton button;
	
	AudioPlayTask(final AudioButton button){
		this.button = button;
	}
	
	@Override
	public void run() {
		button.startPlayback();
	}

}
