/*
 * Runs on the supplied Looper's thread and handles queued write jobs. A message whose what is 1
 * carries a SelectionState in obj, and that state is saved to the current user's file in the
 * homeCarData folder. After every message, whatever its code, the handler asks the owning
 * WriteToLoacalFile to stop with msg.arg1.
 */
package com.quarivo.f2c.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quarivo.f2c.mould.types.SelectionState;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.UserSession;

class HomeDataWriteHandler  extends Handler{

	 WriteToLoacalFile service;
	 /**
	  * The service is required because every handled message ends with a stopSelf call on it.
	  */
	 public HomeDataWriteHandler(Looper looper,WriteToLoacalFile service) {
		super(looper);
		if(service==null)
		throw new IllegalArgumentException("Received invalid NULL in parameter 'service'");
		this.service=service;
	}
	 
	
	/**
	 * The folder is external storage plus FileUtils2.rootDir plus "homeCarData/", and the file
	 * name is "home" + user id + ".txt", so user 42 gives home42.txt.
	 */
	private void writeHomeData(Message msg){
		FileUtils2.saveChatInfo(new StringBuffer(FileUtils2.getExternalStoragePath()).append(FileUtils2.rootDir).append("homeCarData/").toString(), "home".concat(String.valueOf(UserSession.getUserId())).concat(".txt"), (SelectionState)msg.obj);
		
	}

	@Override
	public void handleMessage(Message msg) {
	
		switch (msg.what) {
		case 1:
			
			writeHomeData(msg);
			break;

		}
		
		// Stop the service using the startId, so that we don't stop
		// the service in the middle of handling another job
		service.stopSelf(msg.arg1);
	}
	 
}
