/*
 * Uploads an image as a multipart POST with the message entity attached and wraps the JSON reply
 * in an Extra. When compressMode is 1, the file is first compressed into one of five rotating temp
 * slots chosen from RemoteApi.uploadSequence. A ChatMessage-aware variant is used when the entity
 * is a ChatMessage. Cancellation after the POST or any failure returns null, and the key is
 * released on every path.
 */
package com.quarivo.f2c.chat;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.http.MessageEntity;
import com.quarivo.f2c.net.HttpParams;
import com.quarivo.f2c.mould.RequestHelper;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestTask;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.ui.utils.FileUtils2;

import java.io.File;

import org.json.JSONObject;

final class UploadImageTask extends RequestTask{

	final String imagePath;
	final int compressMode;
	final MessageEntity msgEntity;
	final String apiUrl;
	
	UploadImageTask(String key,RequestParams params,String image,int _compressMode,MessageEntity entity,String _apiUrl) {
		super(key, params);
		imagePath = image;
		compressMode = _compressMode;
		msgEntity = entity;
		apiUrl = _apiUrl;
	}

	@Override
	public Entity request(RequestParams params)
	{

		JSONObject cachedJson = null;
		try{
			
			HttpRequest request = new HttpRequest(HttpRequest.MODE_TEXT);
			// Shadows the field so a compressed temp path can replace it locally while the
			// original path stays untouched.
			String imagePath = this.imagePath;
			if(compressMode==1){
				//压缩
				if(msgEntity!=null && msgEntity instanceof ChatMessage){
					ChatMessage chatMessage = (ChatMessage)msgEntity;
					// Post-increment picks the slot from the old value, so with uploadSequence at
					// 6 this uses slot 1 and leaves the counter at 7.
					imagePath = FileUtils2.compressToTempWithInfo(this.imagePath,(RemoteApi.uploadSequence++)%5,chatMessage);
				}else{
					imagePath = FileUtils2.compressToTemp(this.imagePath,(RemoteApi.uploadSequence++)%5);
				}
			}
				
			HttpParams multipartParams = new HttpParams();
			multipartParams.addFile("uimage", new File(imagePath));
			multipartParams.addMessageEntity(msgEntity);
			request.post(apiUrl,multipartParams);
			
			if(isCancelled()){
				return null;
			}
			
			String data = (String) request.getResponse();
			cachedJson = new JSONObject(data);
			
			Extra extra = new Extra();
			extra.json = cachedJson;

			return extra;
		}catch(Exception e){

		}finally{
			RequestHelper.releaseKey(getKey());
		}

		return null;
		
	}

	@Override
	public void applyResult(Entity entity, RequestParams params) {
		params.result = entity;
		params.deliver();
	}

}
