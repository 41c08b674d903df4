/*
 * Each run adds 1000 ms to elapsed and posts a tick while owner.limit is still greater, otherwise
 * the finish message; the limit is reread from the owner on each run.
 */
package com.quarivo.f2c.view;

import android.os.Message;

import java.util.TimerTask;

class TimerTextTask extends TimerTask {

	final TimerTextView owner;
	
	TimerTextTask(TimerTextView timerTextView) {
		owner = timerTextView;
	}

	public void run() {  
	    owner.elapsed += 1000;
	    
	    if (owner.limit > owner.elapsed) {
	    	Message msg = owner.handler.obtainMessage();
	    	msg.what = 0;
	    	msg.obj = owner.limit;
	    	owner.handler.sendMessage(msg);
	    } else {
	    	owner.handler.sendEmptyMessage(1);
	    }
	}
}
