/*
 * Turns a Post into an Intent for ShareActivityNew1. getShareType maps the post type, article
 * type, owner type and media type to a numeric share type. launch then picks title, content, image
 * and url extras for that type. The static shareMode must be set before launch to choose the
 * variant for type 2020103, and launch resets it to 0 afterwards.
 */
package com.quarivo.f2c.share;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quarivo.f2c.mould.types.Post;

public class ShareLauncher {

	/**
	 * Read and reset only when the share type is 2020103. For other types, a value set earlier
	 * stays in place until the next 2020103 launch.
	 */
	public static int shareMode = 0;

    public static boolean brandFlag;

	// 根据帖子类型和详情计算分享类型，未知返回 -1
	private static int getShareType(Post post) {
		// A mediaType of 2 picks the variant ending in 02 for every article type.
		int status = post.activity.mediaType;
		switch (post.type) {
		case 1:
			return 2010102;
		case 2:
			switch (post.activity.articleType) {
			case 3:
				return status == 2 ? 3030102 : 3030101;
			case 2:
				// For example, articleType 2, mediaType 1 and ownerType 2 give 3020201.
				return status == 2 ? 3020102 : post.activity.ownerType == 1 ? 3020101 : 3020201;
			case 1:
				if (post.activity.ownerType == 1) {
					return status == 2 ? 3010102 : 3010101;
				} else {
					return status == 2 ? 3010202 : 3010201;
				}
			default:
				return -1;
			}
		case 3:
			return 2030102;
		case 4:
			return 2020103;
		case 5:
			return 2020100;
		default:
			return -1;
		}
	}

	/**
	 * Every branch reads post.activity, so the post and its activity must be non-null. Type -1 and
	 * 3030101 fall to default and carry only type and isBrand.
	 */
	public static void launch(Context context, Post post, boolean isBrand) {
		Intent intent = new Intent(context, ShareActivityNew1.class);
		
		int type = getShareType(post);
		String title = post.activity.title;
		switch (type) {
		
		case 2010102: 
			intent.putExtra("content", post.activity.productContent);
			intent.putExtra("imageUrl", post.activity.productImage);
			intent.putExtra("url", com.quarivo.f2c.AppConfig.baseUrl + "/#/product/" + post.activity.productId);
			break;
		case 3010102:
		case 3010101:
		case 3010202:
		case 3010201:
			intent.putExtra("title", title);
			String text = post.activity.summary;
			// Content falls back from summary to content to title. For example, an empty summary
			// and content with title "A" send "A".
			text = TextUtils.isEmpty(text) ? post.activity.content : text;
			text = TextUtils.isEmpty(text) ? title : text;
			intent.putExtra("content", text);
			intent.putExtra("imageUrl", post.activity.coverImage);
			intent.putExtra("url", com.quarivo.f2c.AppConfig.baseUrl + "/#/danpin/" + post.id);
			break;
		case 3020102:
		case 3020101:
		case 3020201:
		case 3030102:
			intent.putExtra("title", title);
			String ruantext = post.activity.summary;
			ruantext = TextUtils.isEmpty(ruantext) ? post.activity.content : ruantext;
			ruantext = TextUtils.isEmpty(ruantext) ? title : ruantext;
			intent.putExtra("content", ruantext);
			intent.putExtra("imageUrl", post.activity.coverImage);
			intent.putExtra("url", com.quarivo.f2c.AppConfig.baseUrl + "/#/ruanwen/" + post.id);
			break;
		case 2020103:
			// Mode 1 adds a title and the flag extra and uses the activityGroup url. Mode 2 adds
			// no extras. Any other value uses the activity url.
			switch (shareMode) {
				case 1:
					if (!TextUtils.isEmpty(post.activity.title)) {
						intent.putExtra("title",post.activity.title);
					}
					if (!TextUtils.isEmpty(post.activity.summary)) {
						intent.putExtra("content", post.activity.summary);
					}
					if (post.activity != null && post.activity.imgPathList != null && post.activity.imgPathList.length > 0) {
						intent.putExtra("imageUrl", post.activity.imgPathList[0]);
					}
					if (post.activity.audioTimeLength > 0 && !TextUtils.isEmpty(post.activity.audio)) {
						intent.putExtra("isAudio", true);
					} else {
						intent.putExtra("isAudio", false);
					}
					intent.putExtra("url", com.quarivo.f2c.AppConfig.baseUrl + "/#/activityGroup/app/" + post.id);
					intent.putExtra("flag", 1);
					break;
				case 2:
					break;
				default:
					if (!TextUtils.isEmpty(post.activity.summary)) {
						intent.putExtra("content", post.activity.summary);
					}
					if (post.activity != null && post.activity.imgPathList != null && post.activity.imgPathList.length > 0) {
						intent.putExtra("imageUrl", post.activity.imgPathList[0]);
					}
					if (post.activity.audioTimeLength > 0 && !TextUtils.isEmpty(post.activity.audio)) {
						intent.putExtra("isAudio", true);
					} else {
						intent.putExtra("isAudio", false);
					}
					intent.putExtra("url", com.quarivo.f2c.AppConfig.baseUrl + "/#/activity/app/" + post.id);
					break;
			}
			// Resetting here makes the next launch use the default mode unless shareMode is set
			// again first.
			shareMode = 0;
			break;
		default:
			break;
		}
		// Always sent, even when the type is -1, so the activity can tell unknown posts apart.
		intent.putExtra("type", type);

        intent.putExtra("isBrand", isBrand);

		context.startActivity(intent);
	}
}
