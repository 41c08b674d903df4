/*
 * Holds one chat row's content together with its send, download and selection state as public
 * fields that the adapter and listeners read and write directly. As an Observable it pushes
 * transfer progress to the row view that getView registers as its observer.
 */
package com.quarivo.f2c.chat;

import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.transfer.MessageEntity;

import java.io.Serializable;
import java.util.Observable;

public class ChatMessage extends Observable implements
		MessageEntity, Entity, Serializable, Cloneable {
	public String senderId;
	public String receiverId;
	public String userName;
	public int status;
	public long progress;
	public boolean selectable;
	public String mediaUrl;
	public String localUrl;
	public int width;
	public int height;
	public String seriesId;
	public String goodsName;
	public String goodsPrice;
	public String promotionPrice;
	public int onSale;
	public String senderName;
	public String senderCmsId;
	public String senderAvatar;
	public String nickName;
	public String chatId;
	public String thumbnail;
	public String picUrl;
	public String thumbUrl;
	public String localPath;

	public String content;
	public int duration;
	public int seqNo;
	public String time;
	public String productId;// 产品Id
	public int imType;
	public String extra;
	/**
	 * sendState and downloadState start at 2. The adapter treats downloadState 0 as the resend
	 * case, and onProgress sets it to 1 on completion.
	 */
	public int sendState = 2;
	public long bytesDone = 0;
	public long bytesTotal = 0;
	public String localId = "";
	public int downloadProgress = 0;
	public String downloadPath;
	public int retryCount = 0;
	public boolean selected = false;
	public boolean menuOpened = false;
	/**
	 * Messages count as outgoing unless set otherwise; this flag picks the self or other layout
	 * and view type.
	 */
	public boolean outgoing = true;

	public int downloadState = 2;
	public int contentType = 0;
	
	/**
	 * Object.clone makes a shallow copy, so strings and other references are shared with the
	 * original.
	 */
	public ChatMessage copy() throws CloneNotSupportedException {
		return (ChatMessage) super.clone();
	}

	@Override
	public void onProgress(long done, long total, String path) {
		this.bytesDone = done;
		this.bytesTotal = total;
		this.downloadPath = path;
		// Completion means done has reached total; with total 0 the first call already completes,
		// e.g. done=0, total=0 gives state 1.
		if (done >= total) {
			this.downloadState = 1;
		}
		// Without setChanged, notifyObservers would skip the observers.
		setChanged();
		notifyObservers();
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return copy();
	}
}
