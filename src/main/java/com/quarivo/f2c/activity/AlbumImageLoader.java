/*
 * Scans the device's external image store on a worker thread and groups images by the name of
 * their parent folder. The groups go into maps owned by AlbumHomeActivity, and then message 1 goes
 * to the activity's handler so the grid can be built. In serialized mode it joins thumbnail rows
 * to original-image rows by image id and stores records holding both paths in videoMap. Otherwise
 * it reads JPEG and PNG images into imageMap and a parallel otherMap, sorts each folder newest
 * first, and flattens the results into albumMap paths and gifMap type flags, optionally adding
 * GIFs. Folders named f2c, in any letter case, are skipped.
 */
package com.quarivo.f2c.activity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore.Images;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

class AlbumImageLoader implements Runnable {

	final AlbumHomeActivity activity;

	AlbumImageLoader(AlbumHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// AlbumHomeHandler and the click listeners read the same static flag to know which maps
		// were filled.
		if (AlbumHomeActivity.useSerializedData) {
			// 查询内存卡内所有图片的信息
			Uri mImageUri = Images.Thumbnails.EXTERNAL_CONTENT_URI;
			ContentResolver mContentResolver = activity.getContentResolver();
			// 返回图片缩略图
			Cursor cThumb = mContentResolver.query(mImageUri, new String[] { Images.Thumbnails._ID, Images.Thumbnails.IMAGE_ID,
					Images.Thumbnails.DATA }, null, null, null);
			List<HashMap<String, String>> tThumbMapList = new ArrayList<HashMap<String, String>>();
			// moveToFirst is false on an empty result, so no rows leaves the list empty; the
			// cursor is still closed afterwards.
			if (cThumb.moveToFirst()) {
				int imageIdIndex = cThumb.getColumnIndex(Images.Thumbnails.IMAGE_ID);
				int dataIndex = cThumb.getColumnIndex(Images.Thumbnails.DATA);
				do {
					int imageId = cThumb.getInt(imageIdIndex);
					String path = cThumb.getString(dataIndex);
					HashMap<String, String> imageMap = new HashMap<String, String>();
					// Ids are stored as strings so the join below can match them with equals.
					imageMap.put("image_id", imageId + "");
					imageMap.put("thumbnails_path", path);
					tThumbMapList.add(imageMap);
				} while (cThumb.moveToNext());
			}
			cThumb.close();

			// 查询原图的id和路径
			Uri mImageUri2 = Images.Media.EXTERNAL_CONTENT_URI;
			String[] projection = new String[] { Images.Thumbnails._ID, Images.Media.DATA };
			Cursor cThumb2 = mContentResolver.query(mImageUri2, projection, null, null, null);
			List<HashMap<String, String>> tRealMapList = new ArrayList<HashMap<String, String>>();
			if (cThumb2.moveToFirst()) {
				// Thumbnails._ID and the media table's id column share the name "_id", so this
				// reads each original image's own id.
				int imageIdIndex = cThumb2.getColumnIndex(Images.Thumbnails._ID);
				int dataIndex = cThumb2.getColumnIndex(Images.Media.DATA);
				do {
					int imageId = cThumb2.getInt(imageIdIndex);
					String path = cThumb2.getString(dataIndex);
					HashMap<String, String> imageMap = new HashMap<String, String>();
					imageMap.put("image_id", imageId + "");
					imageMap.put("real_path", path);
					tRealMapList.add(imageMap);
				} while (cThumb2.moveToNext());
			}
			cThumb2.close();

			// 根据"image_id"将缩略图与原图对应，并按文件夹存入HashMap
			for (HashMap<String, String> thumbMap : tThumbMapList) {
				for (HashMap<String, String> realMap : tRealMapList) {
					if (realMap.get("image_id").equals(thumbMap.get("image_id"))) {
						String tRealPath = realMap.get("real_path");
						// 获取该图片的父路径名
						String dirPath = new File(tRealPath).getParentFile().getName();
						// 跳过f2c文件夹
						if (dirPath.equalsIgnoreCase("f2c")) {
							// This continue only skips the current original-image candidate in the
							// inner loop.
							continue;
						}
						HashMap<String, String> imageMap = new HashMap<String, String>();
						imageMap.put("image_id", thumbMap.get("image_id"));
						imageMap.put("thumbnails_path", thumbMap.get("thumbnails_path"));
						imageMap.put("real_path", tRealPath);
						// Folders are keyed by their last directory name alone, so /a/Camera and
						// /b/Camera merge into one album named Camera.
						if (!activity.videoMap.containsKey(dirPath)) {
							// 没有此文件夹
							List<HashMap<String, String>> piclistItem = new ArrayList<HashMap<String, String>>();
							piclistItem.add(imageMap);
							activity.videoMap.put(dirPath, piclistItem);
						} else {
							activity.videoMap.get(dirPath).add(imageMap);
						}
					}
				}
			}
		} else {
			// 查询内存卡内所有图片的信息
			Uri mImageUri = Images.Media.EXTERNAL_CONTENT_URI;
			ContentResolver mContentResolver = activity.getContentResolver();
			// 只查询jpeg和png的图片
			Cursor cursor = mContentResolver.query(mImageUri, null, Images.Media.MIME_TYPE + "=? or " + Images.Media.MIME_TYPE + "=?", new String[] { "image/jpeg",
					"image/png" }, Images.Media.DATE_MODIFIED);
			// The query orders rows by modification date, but each folder is sorted again below by
			// date added.
			while (cursor.moveToNext()) {
				String path = cursor.getString(cursor.getColumnIndex(Images.Media.DATA));
				String date_added = cursor.getString(cursor.getColumnIndex(Images.Media.DATE_ADDED));
				// 获取该图片的父路径名
				String dirPath = new File(path).getParentFile().getName();
				// 跳过f2c文件夹
				if (dirPath.equalsIgnoreCase("f2c")) {
					continue;
				}
				// 利用Hashmap保存各文件夹和对应的图片集合
				if (!activity.imageMap.containsKey(dirPath)) {
					// 没有此文件夹
					List<AlbumImageItem> piclistItem = new ArrayList<AlbumImageItem>();
					// Each image yields two items with the same time: this one carries the path
					// for imageMap.
					AlbumImageItem imageItem = new AlbumImageItem(activity);
					imageItem.put("time", date_added);
					imageItem.put("path", path);
					// 将图片数据加入到图片list中
					piclistItem.add(imageItem);

					// The otherMap twin carries "0", the still-image type flag that ends up in
					// gifMap.
					List<AlbumImageItem> piclistOtherItem = new ArrayList<AlbumImageItem>();
					AlbumImageItem otherItem = new AlbumImageItem(activity);
					otherItem.put("time", date_added);
					otherItem.put("path", "0");
					piclistOtherItem.add(otherItem);

					// 存入到以父路径名为key的Hashmap中
					activity.imageMap.put(dirPath, piclistItem);
					activity.otherMap.put(dirPath, piclistOtherItem);
				} else {
					// 存在此文件夹则只需将图片的路径信息存入到文件名对应的ArrayList
					AlbumImageItem imageItem = new AlbumImageItem(activity);
					imageItem.put("time", date_added);
					imageItem.put("path", path);
					activity.imageMap.get(dirPath).add(imageItem);

					AlbumImageItem otherItem = new AlbumImageItem(activity);
					otherItem.put("time", date_added);
					otherItem.put("path", "0");
					activity.otherMap.get(dirPath).add(otherItem);
				}
			}
			cursor.close();

			// Sorting uses AlbumImageItem's order, newest date added first, and then only the
			// paths are kept in albumMap.
			for (String key : activity.imageMap.keySet()) {
				Collections.sort(activity.imageMap.get(key));
				List<AlbumImageItem> valueList = activity.imageMap.get(key);
				List<String> newValueList = new ArrayList<String>();
				for (int i = 0; i < valueList.size(); i++) {
					newValueList.add(valueList.get(i).get("path"));
				}
				activity.albumMap.put(key, newValueList);
			}

			// Every otherMap entry is "0", so each folder gets a list of zeros as long as its path
			// list. These are the per-image type flags sent to the select screen.
			for (String key : activity.otherMap.keySet()) {
				Collections.sort(activity.otherMap.get(key));
				List<AlbumImageItem> valueList = activity.otherMap.get(key);
				List<Integer> newValueList = new ArrayList<Integer>();
				for (int i = 0; i < valueList.size(); i++) {
					newValueList.add(Integer.parseInt(valueList.get(i).get("path")));
				}
				activity.gifMap.put(key, newValueList);
			}

			// GIFs are added after the sorted still images, in query order, each with type flag 1.
			// A GIF can also create a folder that had no JPEG or PNG.
			if (activity.showGif) {
				Cursor cursor2 = mContentResolver.query(mImageUri, null, Images.Media.MIME_TYPE + "=? or " + Images.Media.MIME_TYPE + "=?",
						new String[] { "image/gif" }, Images.Media.DATE_MODIFIED);
				while (cursor2.moveToNext()) {
					String path = cursor2.getString(cursor2.getColumnIndex(Images.Media.DATA));
					// 获取该图片的父路径名
					String dirPath = new File(path).getParentFile().getName();
					// 跳过f2c文件夹
					if (dirPath.equalsIgnoreCase("f2c")) {
						continue;
					}
					// 利用Hashmap保存各文件夹和对应的图片集合
					if (!activity.albumMap.containsKey(dirPath)) {
						// 没有此文件夹
						List<String> piclistItem = new ArrayList<String>();
						// 将图片数据加入到图片list中
						piclistItem.add(path);

						List<Integer> piclistOtherItem = new ArrayList<Integer>();
						piclistOtherItem.add(1);

						// 存入到以父路径名为key的Hashmap中
						activity.albumMap.put(dirPath, piclistItem);
						activity.gifMap.put(dirPath, piclistOtherItem);
					} else {
						// 存在此文件夹则只需将图片的路径信息存入到文件名对应的ArrayList
						activity.albumMap.get(dirPath).add(path);
						activity.gifMap.get(dirPath).add(1);
					}
				}
				cursor2.close();
			}
		}
		// 通知handler图片搜索完毕
		activity.handler.sendEmptyMessage(1);
	}
}
