/*
 * Background service that hands the serializable data extra of each homesavelocaldata intent to a
 * HomeDataWriteHandler on its own worker thread, as message type 1 with the start id. Intents
 * missing either extra post nothing.
 */
package com.quarivo.f2c.common;

import android.app.Service;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

public class WriteToLoacalFile extends Service {
	private Looper looper;
	private HomeDataWriteHandler handler;
	
	private int messageType = -1;
	
	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		super.onCreate();
		HandlerThread thread = new HandlerThread("WriteToLoacalFileThread",
				android.os.Process.THREAD_PRIORITY_BACKGROUND);
		thread.start();
		looper = thread.getLooper();
		handler = new HomeDataWriteHandler(looper, this);
	}

	public void onDestroy() {
		// Quitting the looper drops writes still queued.
		looper.quit();
		super.onDestroy();
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		if(intent.hasExtra("homesavelocaldata")){
			messageType = 1;
			if(intent.hasExtra("data")){
				Message msg = handler.obtainMessage();
				msg.arg1 = startId;
				msg.obj = intent.getExtras().getSerializable("data");
				msg.what = messageType;
				handler.sendMessage(msg);
			}
		}
		return Service.START_NOT_STICKY;
	}

	public boolean onUnbind(Intent intent) {
		return false;
	}
	
}
