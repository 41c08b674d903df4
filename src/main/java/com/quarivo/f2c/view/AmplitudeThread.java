/*
 * Polls the owner's recorder every 200 ms, converts its peak amplitude to 10·log10 decibels and
 * posts a level from 0 to 5 to animHandler, until stopRunning is called or the recorder is gone.
 */
package com.quarivo.f2c.view;

/**
 * 音频振幅采集线程
 */
class AmplitudeThread extends Thread {
	
	volatile boolean running;
	final RecordButtonMsg owner;

	AmplitudeThread(RecordButtonMsg recordButtonMsg) {
		owner = recordButtonMsg;
		running = true;
	}
	
	public void stopRunning() {
		running = false;
	}
	
	@Override
	public void run() {
		while (running) {
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			if (owner.recorder == null || !running) { //录音器已释放或线程已停止
				break;
			}
			
			int amp = owner.recorder.getMaxAmplitude();
			
			if (amp == 0) {
				continue;
			}
			
			// Example: amplitude 1000 gives 30, which falls in the below-34 band and sends level
			// 2.
			int db = (int) ((10 * Math.log(amp)) / Math.log(10));
			if (db < 26) {
				owner.animHandler.sendEmptyMessage(0);
			} else if (db < 30) {
				owner.animHandler.sendEmptyMessage(1);
			} else if (db < 34) {
				owner.animHandler.sendEmptyMessage(2);
			} else if (db < 38) {
				owner.animHandler.sendEmptyMessage(3);
			} else if (db < 42) {
				owner.animHandler.sendEmptyMessage(4);
			} else {
				owner.animHandler.sendEmptyMessage(5);
			}
		}
	}
}
