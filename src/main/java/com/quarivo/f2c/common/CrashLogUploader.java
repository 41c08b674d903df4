/*
 * Uploads the crash log file at AppPaths.crashLogPath as a multipart request with OS, time, user
 * id and device model fields. It then records the outcome in PreferenceStore: on a JSON reply with
 * status "1" it stores the current time and deletes the log, otherwise it stores zero. The work
 * runs on the calling thread; UploadHandler calls it on its background looper for message type 1.
 */
package com.quarivo.f2c.common;

import android.os.Build;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.AppPaths;
import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.net.RequestParams;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.ScreenInfo;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashLogUploader {
	private static final String CRASH_LOG_URL = AppConfig.SERVER + "/wbportal/soft/uploadCrashLog.do";
	/**
	 * Always returns null; success needs a non-empty reply that parses as JSON with a status of
	 * "1".
	 */
	private static String handleCrashResponse(String ss,File f){
		String result = null;
		if(ss != null && ss.length() > 0){
			try {
				JSONObject json = new JSONObject(ss);
				if(json != null){
					String status = json .optString("status");
					if("1".equals(status)){
						PreferenceStore.setCrashTime(System.currentTimeMillis());
						f.delete();
						return result;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		PreferenceStore.setCrashTime(0);//upload failed;
		return result;
	}
	public static void uploadCrashLog(){
		String crashLogPath = AppPaths.crashLogPath;
		String phoneBrand = Build.MODEL;
		if(crashLogPath == null){
			PreferenceStore.setCrashTime(0);//upload failed;
		}else{
			File f = new File(crashLogPath);
			// A missing or empty log returns here without touching the crash time.
			if(!f.exists() || f.length() == 0){
				return ;
			}
			HttpRequest req = new HttpRequest(HttpRequest.MODE_TEXT);
			RequestParams rPrams = new RequestParams();
			String url = CRASH_LOG_URL;
			try {
				rPrams.put("crashfile", f);
				rPrams.put("os", "1");
				rPrams.put("time", String.valueOf(System.currentTimeMillis()));
				rPrams.put("uid", ScreenInfo.userId);
				rPrams.put("phoneBrand", phoneBrand);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				PreferenceStore.setCrashTime(0);//upload failed;
				return;
			}
			req.setUrlAndParams(url, rPrams);
			String ss = (String)req.doRequest();
			handleCrashResponse(ss,f);
		}
		
	}

}
