/*
 * Background service that turns each start intent into a message posted to an UploadHandler on its
 * own HandlerThread. For a post, it reads the directory named by the PATH extra and packs image
 * paths, audio paths and the text fields of an .info file into a MessageInfo. The handler then
 * calls back into uploadCommunity, uploadRing or uploadHomeActivity, then finishHomeUpload on
 * success or finishUpload otherwise. The static imgPath is shared with UploadHandler, which
 * deletes that directory after a successful upload.
 */
package com.quarivo.f2c.common;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;
import com.quarivo.f2c.ui.utils.FileUtils;
import com.quarivo.f2c.ui.utils.PreferenceStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FileNetloader extends Service {
	private Looper looper;
	private UploadHandler handler;

	private int messageType = -1;
	
	/**
	 * Reset on every start command that is not a crash request, so it holds the value from the
	 * most recent such intent.
	 */
	static String imgPath;
	
	/**
	 * Returns status.code from the JSON reply, 0 when status has no numeric code, and -1 when
	 * there is no reply, it fails to parse, or status is absent.
	 */
	public int uploadHomeActivity(MessageInfo info){
		String userId = String.valueOf(PreferenceStore.getPreferences().getInt("CMS_USER_ID", 0));
		HttpRequest req = new HttpRequest(this, HttpRequest.MODE_TEXT);
		String id = info.id;
		String msg = info.msg;
		String imgNames = info.imgNames;
		String name = info.name;
		String audNames = info.audNames;
		String audTimes = info.audTimes;
		String seriesId = info.seriesId;
		String url = ApiRequestBuilder.addBlogWithGoods(userId, imgNames, id, name, msg, audNames, audTimes, seriesId);
		req.setUrl(url);
		String ss = (String) req.doRequest();
		if(ss != null){
			try {
				JSONObject response = new JSONObject(ss);
				
				JSONObject my_status = response.optJSONObject("status");
				if (my_status != null) {
					return my_status.optInt("code");
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}
	/**
	 * Called after a successful upload: deletes the whole message directory, then reports to
	 * ShareMessageManager.
	 */
	public void finishHomeUpload(String path, int resultCode, int id){
		if (path != null) {
			File file = new File(path);
			FileUtils.deleteRecursively(file);
		}
		ShareMessageManager.getInstance().notifyStarted(path, resultCode);
	}

	/**
	 * Unlike the other two uploads, a code of zero or below becomes -1, so only a positive code is
	 * returned.
	 */
	public int uploadRing(MessageInfo info) {
		String userId = String.valueOf(PreferenceStore.getPreferences().getInt("CMS_USER_ID", 0));
		HttpRequest req = new HttpRequest(this, HttpRequest.MODE_TEXT);
		String id = info.id;
		String msg = info.msg;
		String imgNames = info.imgNames;
		String name = info.name;
		String audNames = info.audNames;
		String audTimes = info.audTimes;
		String url = ApiRequestBuilder.addBlog(userId, imgNames, id, name, msg,
				audNames, audTimes);
		req.setUrl(url);
		String ss = (String) req.doRequest();
		if(ss != null){
			try {
				JSONObject response = new JSONObject(ss);
				
				JSONObject my_status = response.optJSONObject("status");
				if (my_status != null) {
					int succeed = my_status.optInt("code");
					if(succeed > 0){
						return succeed;
					}
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}

	/**
	 * Called when an upload fails; like finishHomeUpload it deletes the message directory, so the
	 * files are removed whatever the result.
	 */
	public void finishUpload(String path, int result, int id) {
		if (path != null) {
			File file = new File(path);
			FileUtils.deleteRecursively(file);
		}
		ShareMessageManager.getInstance().notifyFinished(path, result);
	}

	public int uploadCommunity(MessageInfo info) {
		String userId = String.valueOf(PreferenceStore.getPreferences().getInt("CMS_USER_ID", 0));
		HttpRequest req = new HttpRequest(this, HttpRequest.MODE_TEXT);
		String id = info.id;
		String msg = info.msg;
		String imgNames = info.imgNames;
		String name = info.name;
		String audNames = info.audNames;
		String audTimes = info.audTimes;
		String logId = info.communityId;
		String seriesId = info.seriesId;
		String title = info.title;
		String url = ApiRequestBuilder.addGroupBlog(userId, imgNames, id, name, msg, audNames,
				audTimes, logId, seriesId, title);
		req.setUrl(url);
		String ss = (String) req.doRequest();
		if(ss != null){
			try {
				JSONObject response = new JSONObject(ss);
				
				JSONObject my_status = response.optJSONObject("status");
				if (my_status != null) {
					return my_status.optInt("code");
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}



	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		super.onCreate();
		// The worker thread must exist before any start command, since onStartCommand posts
		// straight to the handler bound to its looper.
		HandlerThread thread = new HandlerThread("FileUploaderThread",
				android.os.Process.THREAD_PRIORITY_BACKGROUND);
		thread.start();
		looper = thread.getLooper();
		handler = new UploadHandler(looper, this);
	}

	public void onDestroy() {
		// Quitting the looper ends the worker thread; messages still queued are dropped.
		looper.quit();
		super.onDestroy();
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		// A crash extra takes priority over everything else and posts message type 1 with no
		// payload.
		if (intent.hasExtra("crash")) {
			// 如果存在crash字段则收集崩溃日志
			Message msg = handler.obtainMessage();
			msg.arg1 = startId;
			msg.what = 1;
			handler.sendMessage(msg);
		} else {
			// Post type is chosen in the order community (2), ring (0), homeactivity (3); these
			// are the cases UploadHandler dispatches on.
			if (intent.hasExtra("community")) {
				// 社区信息上传
				messageType = 2;
			} else if (intent.hasExtra("ring")) {
				// 圈子信息上传
				messageType = 0;
			} else if (intent.hasExtra("homeactivity")) {
				messageType = 3;
			} else {
				// 2 equals START_NOT_STICKY; nothing is posted for an intent with none of the
				// known extras.
				return 2;
			}
			// Extract all messages from disk
			MessageInfo msgInfo = new MessageInfo();
			// use collection to collect image paths and audio paths
			List<String> imgPaths = new ArrayList<String>();
			List<String> audPaths = new ArrayList<String>();

			// use handler to post all messages into queue
			// Get a handle to the objects required and upload them asynchronously
			
			if(intent.hasExtra("IMGPATH")){
				imgPath = intent.getExtras().getString("IMGPATH");
			}else{
				imgPath = null;
			}
			
			if (intent.hasExtra("PATH")) {	//从本地拿取数据
				//区分社区和圈子的发布消息情况
				String msgPath = intent.getExtras().getString("PATH");
				msgInfo.filePath = msgPath;
				File msgPathFile = new File(msgPath);
				if (msgPathFile.isDirectory()) {
					File[] files = msgPathFile.listFiles();
					for (File file : files) {
						String filePath = file.getPath();
						// The audio suffix must be tested before the plain jpg suffix, because
						// audio files also end in jpg and would otherwise count as images.
						if (filePath.endsWith("_aud.jpg")) {	//.jpg格式的录音文件
							audPaths.add(filePath);
						} else if (filePath.endsWith("jpg")) {
							imgPaths.add(filePath);
						} else if (filePath.endsWith("info")) {	//.info消息文件
							// Keys in the loaded bundle carry a trailing colon; a null bundle
							// leaves the text fields of msgInfo as they were.
							Bundle data = ShareMessageManager.loadMessageFile(filePath);
							if(data != null){
								String name = data.getString("name:");
								String id = data.getString("id:");
								String msg = data.getString("msg:");
								String imgNames = data.getString("imgnames:");
								String audNames = data.getString("audnames:");
								String audTimes = data.getString("audtimes:");
								String communityId = data.getString("communityid:");
								String seriesId = data.getString("seriesid:");
								String title = data.getString("title:");
								msgInfo.name = name;	
								msgInfo.id = id;
								msgInfo.msg = msg;
								msgInfo.imgNames = imgNames;
								msgInfo.audNames = audNames;
								msgInfo.audTimes = audTimes;
								msgInfo.communityId = communityId;
								msgInfo.seriesId = seriesId;
								msgInfo.title = title;
							}
						}
					}
				}
				// The lists are attached even when the path is not a directory, in which case they
				// stay empty.
				msgInfo.imgPaths = imgPaths;
				msgInfo.audPaths = audPaths;
			}

			Message msg = handler.obtainMessage();
			msg.arg1 = startId;
			msg.obj = msgInfo;
			msg.what = messageType;
			handler.sendMessage(msg);
		}
		return Service.START_NOT_STICKY;
	}

	public boolean onUnbind(Intent intent) {
		return false;
	}

}
