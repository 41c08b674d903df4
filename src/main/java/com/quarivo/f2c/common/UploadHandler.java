/*
 * Handler bound to FileNetloader's worker looper that carries out each queued request. Type 1
 * uploads the crash log. Types 0, 2 and 3 first upload the message's images and audio, rewrite its
 * name fields and save it, then post the text through the service. After every message it calls
 * stopSelf with the start id, so the service stops once the latest start has been handled.
 */
package com.quarivo.f2c.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.quarivo.f2c.ui.utils.FileUtils;
import com.quarivo.f2c.ui.utils.ImageUploader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class UploadHandler extends Handler {
	FileNetloader service;

	public UploadHandler(Looper loop, FileNetloader srv) {
		super(loop);
		if (srv == null) {
			throw new IllegalArgumentException(
					"Received invalid NULL in parameter 'service'");
		}
		service = srv;
	}

	/**
	 * 调用service中不同的方法来处理不同message的消息
	 */
	private int dispatchUpload(MessageInfo msgInfo, int messageType) {
		// Initialize upload result as FAILED by default
		int result = -1;
		// Type 2 maps to community, 0 to ring, 3 to home activity; any other type leaves -1.
		if (messageType == 2) {
			result = service.uploadCommunity(msgInfo);
		} else if (messageType == 0) {
			result = service.uploadRing(msgInfo);
		} else if(messageType == 3){
			result = service.uploadHomeActivity(msgInfo);
		}
		return result;
	}

	/**
	 * 提取录音文件名中的秒数信息<br/>
	 * 如"_TIM_15_"->15
	 */
	private String extractTimeTag(String audName) {
		int first = -1;
		int second = -1;
		String tag = "TIM_";
		String timeTag = "0";
		if (audName != null) {
			first = audName.lastIndexOf(tag);
			if (first != -1) {
				// The search for the closing underscore starts one past the first digit; e.g.
				// "a_TIM_15_aud.jpg" finds TIM_ at 2 and the underscore at 8, and yields "15".
				// Without a tag or a closing underscore the result is "0".
				second = audName.indexOf("_", tag.length() + first + 1);
				if (second != -1) {
					timeTag = audName.substring(tag.length() + first, second);
				}
			}
		}
		return timeTag;
	}

	/**
	 * 提取录音时间字段
	 */
	private List<String> extractTimeTags(List<String> paths) {
		List<String> timeTags = new ArrayList<String>(); //用于装载audTimes信息
		if (paths != null && paths.size() > 0) {
			for (int i = 0; i < paths.size(); i++) {
				timeTags.add(extractTimeTag(paths.get(i)));
			}
		}
		return timeTags;
	}
	private void clearImageDir(){
		File file = null;
		if(!TextUtils.isEmpty(FileNetloader.imgPath)){
			file = new File(FileNetloader.imgPath);
			if(file.exists()){
				if(file.isDirectory()){
					FileUtils.deleteRecursively(file);
				}
			}
		}
	}

	/**
	 * 消息的上传过程处理
	 */
	private void handleUpload(Message msg) {
		// Step 1. 准备上传数据
		MessageInfo msgInfo = prepareUpload(msg);

		String path = null;
		int resultCode = -1;

		// Step 2. 数据准备完毕后, 进行上传...
		if (msgInfo != null) {		//消息上传情况
			if (msgInfo.valid) {
				resultCode = dispatchUpload(msgInfo, msg.what);
			}
			path = msgInfo.filePath;
		}
		
		// Only a positive code counts as success; both branches delete the message directory
		// through the service.
		if(resultCode > 0){
			//上传成功
			clearImageDir();
			service.finishHomeUpload(path, resultCode, msg.what);
		}else{
			//上传失败
			if(msg.what == 3){
				//home上传失败
				service.finishUpload(path, resultCode, msg.what);
			}else{
				service.finishUpload(path, resultCode, msg.what);
			}
		}
	}

	/**
	 * 上传数据准备阶段<br/>
	 * 上传图片, 语音等数据
	 */
	private MessageInfo prepareUpload(Message msg) {
		//赋值消息信息
		MessageInfo msgInfo = (MessageInfo) msg.obj;
		// A null payload returns null, and handleUpload then finishes with a null path.
		if (msg.obj != null) {
			//上传消息中的图片
			List<String> imgNames = ImageUploader.uploadImages(msgInfo.imgPaths);
			// Every image must upload; a shorter name list marks the message invalid, which skips
			// the text post.
			if (imgNames.size() == msgInfo.imgPaths.size()) {
				//上传消息中的音频
				List<String> audNames = null;
				audNames = ImageUploader.uploadImagesWithExtension(msgInfo.audPaths);
				if (audNames.size() == msgInfo.audPaths.size()) {
					List<String> audTimes = null;
					audTimes = extractTimeTags(msgInfo.audPaths);
					// Names are stored as comma-joined lists, replacing any values read from the
					// .info file before the message is saved again.
					msgInfo.imgNames = joinList(imgNames);
					msgInfo.audNames = joinList(audNames);
					msgInfo.audTimes = joinList(audTimes);
					//序列化消息内容到本地文件
					ShareMessageManager.saveMessageInfo(msgInfo);
				} else {
					msgInfo.valid = false;
				}
			} else {
				msgInfo.valid = false;
			}
		}
		return msgInfo;
	}

	/**
	 * 格式化String
	 */
	private String joinList(List<String> strList) {
		String result = "";
		if (strList == null || strList.size() == 0) {
			return result;
		}
		// e.g. [a, b c] prints as "[a, b c]", loses every space to give "[a,bc]", then drops the
		// brackets to give "a,bc".
		result = strList.toString();
		result = result.replaceAll(" ", ""); // 空格都不要了

		result = result.substring(1, result.length() - 1); // 去掉首尾方括号
		return result;
	}

	// 按消息类型分发处理
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:	//圈子消息的上传
			handleUpload(msg);
			break;
		case 1:
			CrashLogUploader.uploadCrashLog();
			break;
		case 2: //社区信息上传
			handleUpload(msg);
			break;
		// Type 3 falls through to default, which adds nothing.
		case 3:
			handleUpload(msg);
		default:
			break;
		}

		// Terminate the service after all messages handled
		service.stopSelf(msg.arg1);
	}

}
