package com.quarivo.f2c.ui.utils;

import android.text.TextUtils;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.net.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * ImageUploader is the utility class of image uploading.
 *
 */
public class ImageUploader {

	/**
	 * Upload the image resource specified by the local storage path.
	 *
	 * @param imagePath
	 *            The local storage path of the image.
	 *
	 * @return The resource path on the server side.
	 */
	public static String uploadImage(String imagePath) {
		String uploadedPath = null;
		// Returns null for a null path, a missing file, or a server reply that cannot be parsed.
		if (imagePath != null) {
			File imgFile = new File(imagePath);
			if (imgFile.exists()) {
				HttpRequest httpRequest = new HttpRequest(HttpRequest.MODE_TEXT);
				RequestParams params = new RequestParams();

				String url = AppConfig.uploadUrl;
				try {
					params.put("uimage", imgFile);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					return uploadedPath;
				}
				httpRequest.post(url, params);
				// The result is read right after post, so this call blocks and must not run on the
				// UI thread.
				String result = (String) httpRequest.getResult();

				uploadedPath = parseUploadResult(result);
			}
		}
		return uploadedPath;

	}

	public static List uploadImagesWithExtension(List imagePaths) {
		List filePaths = new ArrayList();
		if (imagePaths != null && imagePaths.size() > 0) {
			for (Iterator iterator = imagePaths.iterator(); iterator.hasNext();) {
				String imgPath = (String) iterator.next();
				// Renames the local file to add ".jpg"; if the rename fails, the original path is
				// still uploaded.
				if (!imgPath.endsWith(".jpg")) {
					File prev = new File(imgPath);
					if (prev
							.renameTo(new File(imgPath.concat(".jpg")))) {
						imgPath = imgPath.concat(".jpg");
					}
				}
				String serverPath = uploadImage(imgPath);

				// Stops at the first failure, so the result holds only the leading successful
				// uploads.
				if (!TextUtils.isEmpty(serverPath))
					filePaths.add(serverPath);
				else
					break;
			}
		}
		return filePaths;

	}

	private static String parseUploadResult(String result) {
		if (result != null && result.length() > 0) {

			try {
				JSONObject jobj = new JSONObject(result);

				if (jobj != null) {

					String parseUploaded = null;

					// Reply example: {"fileName":"abc","ext":"png"} gives "abc.png"; a missing ext
					// gives "abc".
					String fileName = jobj.optString("fileName");
					String extName = jobj.optString("ext");

					if (!TextUtils.isEmpty(fileName)) {
						parseUploaded = fileName;
						if (!TextUtils.isEmpty(extName)) {
							parseUploaded = parseUploaded.concat(
									".").concat(extName);
						}
						return parseUploaded;
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return null;
	}

	/**
	 * Upload a list of images resource at the local storage path, with specific
	 * order.
	 *
	 * @param imagePaths
	 *            The paths to the local images.
	 * @return The list of server paths ordered in the same way against the
	 *         input list.
	 */
	public static List uploadImages(List imagePaths) {
		List filePaths = new ArrayList();
		if (imagePaths != null && imagePaths.size() > 0) {
			for (Iterator iterator = imagePaths.iterator(); iterator.hasNext();) {
				String imgPath = (String) iterator.next();
				String serverPath = uploadImage(imgPath);
				// The output stays index-aligned with the input only up to the first failure.
				if (!TextUtils.isEmpty(serverPath))
					filePaths.add(serverPath);
				else // 上传图片如果失败，后面的操作就没有必要了
					break;
			}
		}
		return filePaths;
	}

}
