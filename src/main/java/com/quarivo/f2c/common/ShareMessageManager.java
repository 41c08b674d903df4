/*
 * Prepares shared moment posts on disk and reads them back. prepareShareDir creates a timestamped
 * folder, compresses the photos, copies the voice clips and writes an msg.info text file through
 * saveMessageInfo and writeMessageFile. loadMessageFile parses such a file into a Bundle whose
 * keys are the line prefixes, colon included, and Uri-decodes most values. The singleton also
 * keeps MessageListener objects to notify of send progress. It holds an optional Handler used to
 * show a toast when preparing runs out of memory.
 */
package com.quarivo.f2c.common;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.quarivo.f2c.mould.types.ImageItem;
import com.quarivo.f2c.mould.types.Token;
import com.quarivo.f2c.ui.utils.FileUtils;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShareMessageManager {

	/**
	 * Raw list of MessageListener objects; addListener keeps it free of nulls and duplicates.
	 */
	private List listeners = new ArrayList();
	private static ShareMessageManager instance;
	/**
	 * Null until createHandler runs; without it an out-of-memory failure shows no toast.
	 */
	private Handler handler;

	
	/**
	 * Takes the full path of an msg.info file and returns null when that file is missing.
	 * Otherwise it returns a Bundle with one entry per recognized prefix. A repeated prefix keeps
	 * its last value, unknown lines are skipped, and a read error leaves whatever was read so far.
	 */
	public static Bundle loadMessageFile(String filePath) {
		File file = new File(filePath);
		Bundle replyBundle = null;

		if (file.exists()) {

			try {
				replyBundle = new Bundle();
				FileInputStream os = new FileInputStream(file);
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(os));
				String line = reader.readLine();
				while (line != null) {
					// The sendto and id values are stored as read, while the other fields are
					// Uri-decoded because writeMessageFile encodes them; empty values skip
					// decoding.
					if (line.startsWith("sendto:")) {
						replyBundle.putString("sendto:",
								line.substring("sendto:".length()));
					} else if (line.startsWith("name:")) {
						String name = line.substring("name:".length());
						if (!TextUtils.isEmpty(name)) {
							name = Uri.decode(name);
						}
						replyBundle.putString("name:", name);

					} else if (line.startsWith("id:")) {
						replyBundle.putString("id:",
								line.substring("id:".length()));
					} else if (line.startsWith("msg:")) {
						String msg = line.substring("msg:".length());
						if (!TextUtils.isEmpty(msg)) {
							msg = Uri.decode(msg);
						}
						replyBundle.putString("msg:", msg);
					} else if (line.startsWith("imgnames:")) {
						String imgnames = line.substring("imgnames:".length());
						if (!TextUtils.isEmpty(imgnames)) {
							imgnames = Uri.decode(imgnames);
						}
						replyBundle.putString("imgnames:", imgnames);
					} else if (line.startsWith("audnames:")) {
						String audnames = line.substring("audnames:".length());
						if (!TextUtils.isEmpty(audnames)) {
							audnames = Uri.decode(audnames);
						}
						replyBundle.putString("audnames:", audnames);
					} else if (line.startsWith("audtimes:")) {
						String audtimes = line.substring("audtimes:".length());
						if (!TextUtils.isEmpty(audtimes)) {
							audtimes = Uri.decode(audtimes);
						}
						replyBundle.putString("audtimes:", audtimes);
					} else if (line.startsWith("communityid:")) {
						String communityId = line.substring("communityid:"
								.length());
						if (!TextUtils.isEmpty(communityId)) {
							communityId = Uri.decode(communityId);
						}
						replyBundle.putString("communityid:", communityId);
					}else if(line.startsWith("title:")){
						String title=line.substring("title:".length());
						if(!TextUtils.isEmpty(title)){
							title=Uri.decode(title);
						}
						replyBundle.putString("title:", title);
					}else if(line.startsWith("seriesid:")){
						String seriesid = line.substring("seriesid:".length());
						if (!TextUtils.isEmpty(seriesid)) {
							seriesid = Uri.decode(seriesid);
						}
						replyBundle.putString("seriesid:", seriesid);
					}
					line = reader.readLine();
				}
				reader.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return replyBundle;
	}

	public static ShareMessageManager getInstance() {
		if (instance == null) {
			instance = new ShareMessageManager();
		}
		return instance;
	}

	/**
	 * Passes every MessageInfo field through; filePath is the folder, not the file.
	 */
	public static void saveMessageInfo(MessageInfo messageInfo) {

		writeMessageFile(messageInfo.filePath, messageInfo.sendTo, messageInfo.name,
				messageInfo.msg, messageInfo.imgNames, messageInfo.audNames, messageInfo.audTimes,
				messageInfo.communityId,messageInfo.seriesId,messageInfo.title, messageInfo.type);
	}

	/**
	 * Writes msg.info inside the folder filePath with one "prefix:value" line per field, each
	 * ending in CRLF, UTF-8 encoded, overwriting any earlier file. The id value is written raw and
	 * the other values are Uri-encoded, so newlines inside them do not break the
	 * one-line-per-field format. Null values become empty.
	 */
	public static void writeMessageFile(String filePath, String sendTo,
			String sendFreindName, String msg, String imgNames,
			String audNames, String audTime, String communityId,String seriesid,String title,int type) {

		File file = new File(filePath + File.separator + "msg.info");

		StringBuffer msgInfoContent = new StringBuffer();

		msgInfoContent.append("sendto:").append("sendto:").append("\r\n");
		msgInfoContent.append("id:").append(sendTo == null ? "" : sendTo)
				.append("\r\n");
		msgInfoContent
				.append("name:")
				.append(Uri.encode((sendFreindName == null ? ""
						: sendFreindName.toString()))).append("\r\n");
		msgInfoContent
				.append("msg:")
				.append(Uri.encode(msg == null ? "" : msg.toString()))
				.append("\r\n");
		msgInfoContent
				.append("imgnames:")
				.append(Uri.encode((imgNames == null ? "" :imgNames.toString())))
				.append("\r\n");
		msgInfoContent
				.append("audnames:")
				.append(Uri.encode(audNames == null ? "" : audNames.toString()))
				.append("\r\n");

		msgInfoContent
				.append("audtimes:")
				.append(Uri.encode(audTime == null ? "" : audTime.toString()))
				.append("\r\n");
		msgInfoContent
				.append("communityid:")
				.append(Uri.encode(communityId == null ? "" : communityId
						.toString())).append("\r\n");
		msgInfoContent.append("title:").append(Uri.encode(title==null ? "" : title.toString())).append("\r\n");
		msgInfoContent.append("seriesid:").append(Uri.encode(seriesid==null ? "" : seriesid.toString())).append("\r\n");
		// IO failures are printed and swallowed, so callers get no signal that the file was not
		// written.
		FileOutputStream os;

		try {

			os = new FileOutputStream(file);

			os.write(msgInfoContent.toString().getBytes("utf-8"));
			os.flush();
			os.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the new folder's path, or null after an OutOfMemoryError. In that case the folder is
	 * deleted and, when a handler exists, a toast is posted to it. photoItems must not be null,
	 * while audioNames may be. The folder is named with the current time in milliseconds and sits
	 * under the moments directory.
	 */
	public String prepareShareDir(final Context context, final List photoItems,final List audioNames,
			String roleId, String realName, String momentMessageId,
			String communityId, String title,String seriesId,int type) {
		// Newlines in the message id and title are collapsed before they reach the
		// one-line-per-field msg.info format.
		momentMessageId = StringUtils.collapseNewlines(momentMessageId);
		title = StringUtils.collapseNewlines(title);
		File sharedPaths = FileUtils.getMomentsDir(context);
		File shareDir = new File(sharedPaths.getPath() + File.separator + System.currentTimeMillis());
		shareDir.mkdir();

		String domainName = shareDir.getPath();
		String preFilePath = domainName + File.separator;

		try {
			// 图片码压缩拷贝
			for (int i = 0; i < photoItems.size(); i++) {
				final ImageItem imageItem = (ImageItem) photoItems.get(i);
				if (!TextUtils.isEmpty(imageItem.path)) {
					// Photos are named by their list position, so an item with an empty path
					// leaves a gap in the names, such as 0.jpg followed by 2.jpg.
					FileUtils2.compressImage(imageItem.path, preFilePath + i
							+ ".jpg");
				}
			}
			
			
			//复制语音文件
			if(audioNames!=null){
					StringBuffer timBuffers=new StringBuffer();
					for(int i=0;i<audioNames.size();i++){
						// Each clip becomes <index>TIM_<duration>_aud.jpg in the folder, so the
						// first clip with duration 7 is 0TIM_7_aud.jpg and the duration travels in
						// the file name.
						timBuffers=new StringBuffer(preFilePath);
						timBuffers.append(i+"");
						timBuffers.append("TIM_").append(((Token)audioNames.get(i)).duration);
						timBuffers.append("_aud.jpg");
						FileUtils.copyFile(new File(((Token)audioNames.get(i)).path), new File(timBuffers.toString()),true);
					}
			}
			
			MessageInfo messageInfo = new MessageInfo();
			messageInfo.filePath = domainName;
			messageInfo.sendTo = roleId;
			messageInfo.name = realName;
			messageInfo.msg = momentMessageId;
			messageInfo.communityId = communityId;
			messageInfo.seriesId = seriesId;
			messageInfo.title = title;
			// Types 3 and 0 are kept and any other value becomes 2, so 1 becomes 2.
			if(type==3){
				messageInfo.type=3;
			}else{
			messageInfo.type = type == 0 ? 0 : 2;
			}
			ShareMessageManager.saveMessageInfo(messageInfo);

		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			if (handler != null) {
				handler.post(new ShowToastTask(this, context));
			}
			FileUtils.deleteRecursively(shareDir);
			domainName = null;
		}
		return domainName;

	}

	

	/**
	 * Ignores null and any listener already registered, as judged by its equals.
	 */
	public void addListener(MessageListener listener) {
		if (listener != null) {
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	public void removeListener(MessageListener listener) {
		if (listener != null) {
			if (!listeners.remove(listener)) {

			}
		}
	}

	/**
	 * Calls listeners in registration order on the calling thread. A listener must not add or
	 * remove listeners from inside the callback, because the ArrayList iterator would then throw
	 * ConcurrentModificationException.
	 */
	public void notifyStarted(String path, int status) {
		Iterator iter = listeners.iterator();
		while (iter.hasNext()) {
			((MessageListener) iter.next()).onStarted(path, status);
		}
	}

	public void notifyFinished(String path, int status) {
		Iterator iter = listeners.iterator();
		while (iter.hasNext()) {
			((MessageListener) iter.next()).onFinished(path, status);
		}
	}

	/**
	 * new Handler() binds to the calling thread's Looper, so this must be called on a thread that
	 * has one for the toast task to run there.
	 */
	public void createHandler() {
		handler = new Handler();
	}

}
