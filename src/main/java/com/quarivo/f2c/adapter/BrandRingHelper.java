/*
 * Static helper behind the brand "ring" feed. getRingItemView renders one Post through a lazily
 * created shared adapter, and handleItemClick routes a tap to the right screen. queueRequest and
 * sendRequest submit participation requests, which RingRequestCallback answers. addComment and
 * addParticipant change posts only in memory and then ask the registered fragment to rebuild its
 * adapter. All state is static, so every caller shares the cached adapter, the fragment reference
 * and the pending set; release must run before a new context is needed.
 */
package com.quarivo.f2c.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.ActivityTemple;
import com.quarivo.f2c.activity.ActivityTemplePoll;
import com.quarivo.f2c.activity.HomepageUserStatusDetail;
import com.quarivo.f2c.activity.ProductDetailActivity;
import com.quarivo.f2c.fragment.BrandRingFragment;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.types.Comment;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.mould.types.UserInfo;
import com.quarivo.f2c.ui.utils.Analytics;
import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.StringUtils;

import java.util.ArrayList;

public class BrandRingHelper {

	/**
	 * Built with the context of the first createRingView call and reused for every later context
	 * until release clears it.
	 */
	private static ProductListAdapter ringAdapter;
	/**
	 * Set by setFragment; while it is null, refreshFragment does nothing.
	 */
	private static BrandRingFragment fragment;
	private static String TAG = "BrandRingHelper";
	/**
	 * Posts whose participation request is still in flight, matched with equals;
	 * RingRequestCallback removes an entry when its response arrives.
	 */
	static ArrayList pendingRequests = new ArrayList();

	/**
	 * Returns the ring_item subview for one post, or null when the post or context is null or no
	 * view is built. isPreview is forced to true only while the view is built and is then
	 * restored, so the caller's post keeps its flag. The subview is passed to
	 * DensityUtils.detachFromParent before it is returned, because callers such as
	 * SeriesListAdapter add it to their own container.
	 */
	public static View getRingItemView(Context context,Post item){
		if(item != null&& context != null){
			boolean isTemp = item.isPreview;
			item.isPreview = true;
			View convertView = createRingView(context, item, false);
			item.isPreview = isTemp;
			if (convertView != null) {
				View ringItem = convertView
						.findViewById(R.id.ring_item);
				DensityUtils.detachFromParent(ringItem);
				return ringItem;
			}
		}
		return null;
	}
	private static View createRingView(Context context, Post item,
			boolean doSerialProc) {
		if (ringAdapter == null) {
			ringAdapter = new DefaultBrandRingAdapter(context);
		}
		ProductListAdapter brandRingAdapter = ringAdapter;
		// Always passes position 0, since the view is built for a single post rather than a list
		// slot.
		return brandRingAdapter.createItemView(0, item, doSerialProc);
	}

	public static void refreshFragment() {
		if (fragment != null) {
			fragment.releaseAdapter();
		}
	}

	public static void setFragment(BrandRingFragment mFragment) {
		fragment = mFragment;
	}

	/**
	 * Returns early when the post, its activity or the context is null, even for types 4 and 5,
	 * which do not read the activity. Type 4 opens the status detail without a post, type 5 opens
	 * it with this post, and type 1 opens product detail by commodityId. Any other type is routed
	 * on activity.type: 3 opens the poll screen, 1 and 2 open the activity page, and other values
	 * open nothing.
	 */
	public static void handleItemClick(Context context, Post item,
			View itemView) {

		if (item == null || item.activity == null || context == null) {
			return;
		}

		switch (item.type) {
		case 4:
			Analytics.recordClick(item);
			context.startActivity(HomepageUserStatusDetail.createIntent(context,
					null, false));
			break;
		case 5:
			Analytics.recordClick(item);
			context.startActivity(HomepageUserStatusDetail.createIntent(context,
					item, false));
			break;
		default:
			// Product posts are handled before the activity switch, and this break leaves the
			// outer switch.
			if (item.type == 1) {
				Intent intent = new Intent(context, ProductDetailActivity.class);
				intent.putExtra("series_id", item.activity.commodityId);
				intent.putExtra("source_url", "圈儿/");
				context.startActivity(intent);
				break;
			}
			// 显示活动详情的几种方式
			switch (item.activity.type) {

			// Unlike the other routes, the poll route records no click.
			case 3:
				Intent intent = new Intent(context, ActivityTemplePoll.class);
				Bundle bundle = new Bundle();
				bundle.putString("activityId", item.activity.activityId);
				bundle.putString("tid", item.tid);
				bundle.putString("mode", "1");
				intent.putExtras(bundle);
				context.startActivity(intent);
				break;

			case 2:
				// 都是需要转到默认的活动详情页面，所以合并
			case 1:
				Analytics.recordClick(item);
				// 活动详情
				Intent i = new Intent(context, ActivityTemple.class);

				Bundle b = new Bundle();
				b.putString("activityId", item.activity.activityId);
				// Passes the activity type on, so the shared page can tell type 1 from type 2.
				b.putInt("type", item.activity.type);

				b.putString("bid", item.activity.bid);
				b.putString("tid", item.tid);

				i.putExtras(b);
				context.startActivity(i);
				break;

			}
			break;
		}
	}

	// 用pendingRequests避免同一条目的请求重复提交
	public static void queueRequest(Context context, String bid, String commodityId, Post post) {
		// A second tap on the same post while its request is pending sends nothing. A null post is
		// never recorded, so repeated null requests are always sent.
		if (pendingRequests.contains(post)) {
			// there's a request in progress,leave that process action to their
			// callback
			// do nothing here.
		} else {
			if (post != null) {
				pendingRequests.add(post);
			}
			sendRequest(context, bid,commodityId, post);
		}
	}

	/**
	 * Adds a comment locally only; no request is sent here. The comment is stamped with the
	 * current time, and its author name falls back from nickname to user name.
	 */
	public static void addComment(Post post, String commentText) {
		if (post != null && commentText != null) {
			Comment comment = new Comment();
			comment.content = commentText;
			comment.time = StringUtils.formatDate("yyyy-MM-dd HH:mm:ss",
					System.currentTimeMillis());
			UserInfo user = new UserInfo();
			comment.user = user;
			String userName = PreferenceStore.getNickname();
			if (!TextUtils.isEmpty(userName)) {
				user.nickname = userName;
			} else {
				user.nickname = PreferenceStore.getUserName();
			}
			if (post.comments == null) {
				post.comments = new ItemList();
			}

			// Inserted at index 0, so the newest comment is listed first.
			post.comments.add(0, comment);
			refreshFragment();
		}
	}

	/**
	 * onDestroy runs before the field is cleared, so the next createRingView builds a fresh
	 * adapter with the caller's context.
	 */
	public static void release() {
		if (ringAdapter != null) {
			ringAdapter.onDestroy();
			ringAdapter = null;
		}
	}

	/**
	 * Sends without checking pendingRequests; queueRequest is the entry point that removes
	 * duplicates.
	 */
	public static void sendRequest(Context context, String bid, String commodityId, Post product) {
		ApiRequests.participate(context, bid, commodityId, new RingRequestCallback(product, context));
	}

	/**
	 * Called by RingRequestCallback after a success code. Appends the local user to the end of the
	 * participant list, creating the list first when it is null.
	 */
	static void addParticipant(Post item) {
		if (item == null) {
			return;
		}
		UserInfo user = new UserInfo();
		String userName = PreferenceStore.getNickname();
		if (!TextUtils.isEmpty(userName)) {
			user.nickname = userName;
		} else {
			user.nickname = PreferenceStore.getUserName();
		}
		if (item.participants == null) {
			item.participants = new ItemList();

			item.participants.add(user);
		} else {

			item.participants.add(user);
		}
		refreshFragment();
	}
}
