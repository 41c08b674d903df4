/*
 * Static glue between home page list items and other screens, tied to one HomePageFragment4
 * registered through setHomeFragment. Each update method walks that fragment's adapter, changes
 * matching ListingItem fields in place, then sends a numbered message to the fragment's handler;
 * each returns early when no fragment or adapter is set. The open methods map an item's rank, and
 * in openItemByType an action string, to an Intent for a detail, profile, product list or share
 * screen. Across these methods width carries the content id and height the author id.
 */
package com.quarivo.f2c.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.CommunityPostDetail;
import com.quarivo.f2c.activity.HomepageUserStatusDetail;
import com.quarivo.f2c.activity.LoginActivity;
import com.quarivo.f2c.activity.OtherInfopage;
import com.quarivo.f2c.activity.PersonalHomePage;
import com.quarivo.f2c.activity.PraiseFriendActivity;
import com.quarivo.f2c.activity.ProductListActivity;
import com.quarivo.f2c.fragment.BaseFragment;
import com.quarivo.f2c.fragment.HomePageFragment4;
import com.quarivo.f2c.mould.types.Placeholder;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.mould.types.UserInfo;
import com.quarivo.f2c.mould.types.advert.BaseItem;
import com.quarivo.f2c.mould.types.advert.ChildItem;
import com.quarivo.f2c.mould.types.advert.DetailedItem;
import com.quarivo.f2c.mould.types.advert.ListingItem;
import com.quarivo.f2c.mould.types.advert.SearchOption;
import com.quarivo.f2c.mould.types.advert.ContactInfo;
import com.quarivo.f2c.share.ShareActivityNew1;
import com.quarivo.f2c.share.ShareInfo;
import com.quarivo.f2c.ui.utils.Analytics;
import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.MouldItemView;

import java.util.ArrayList;

public class HomePageHelper {

	private static String TAG = "HomePageHelper";
	private static PreloadListAdapter viewPool;
	private static HomePageFragment4 homeFragment;

	// 根据条目类型和动作类型决定跳转方式, -1 表示不处理
	private static int resolveActionType(int rank, String actionType) {
		// Examples: rank 20 with "1" gives 1, rank 11 with "3" gives 5, any rank with "2" gives 3,
		// rank 21 with "1" gives -1. actionType must not be null.
		if ((rank == 10 || rank == 11) && actionType.equals("1")) {
			return 2;
		}
		if ((rank == 20 || rank == 22) && actionType.equals("1")) {
			return 1;
		}
		if (actionType.equals("2")) {
			return 3;
		}
		if ((rank == 10 || rank == 11) && actionType.equals("3")) {
			return 5;
		}
		if ((rank == 20 || rank == 22) && actionType.equals("3")) {
			return 4;
		}
		if (rank == 21 && actionType.equals("3")) {
			return 6;
		}

		return -1;
	}

	/**
	 * Returns the pooled view's paging_title child after scaling it, not the whole row; null when
	 * item or context is missing.
	 */
	public static View createItemView(Context context, ListingItem item, boolean isOriginalMode) {
		if (item == null || context == null) {
			return null;
		}
		View view = obtainView(context, item, false, isOriginalMode);
		if (view != null) {
			view = view.findViewById(R.id.paging_title);
			DensityUtils.scaleView(view);
		}
		return view;
	}

	private static View obtainView(Context context, ListingItem item, boolean paying,
			boolean isOriginalMode) {
		// The pool is fetched on first use and kept until release; isOriginalMode picks
		// createCachedView over createItemView, always with view type 0.
		if (viewPool == null) {
			new PreloadListAdapter();
			viewPool = PreloadListAdapter.getInstance(context);
		}
		if (isOriginalMode) {
			return viewPool.createCachedView(0, item, paying);
		} else {
			return viewPool.createItemView(0, item, paying);
		}
	}

	public static void release() {
		if (viewPool != null) {
			viewPool.release();
			viewPool = null;
		}
	}

	/**
	 * Only rank 10 items whose width equals id get flags incremented; ids of 0 or below never
	 * match.
	 */
	public static void increaseCommentCount(int id) {// 引起UI刷新
		HomePageFragment4 f = homeFragment;
		if (f == null || f.adapter == null) {
			return;
		}
		ListingItem item;
		int N = f.adapter.getCount();
		for (int i = 0; i < N; i++) {
			item = f.adapter.getItemAt(i);
			if (item == null || item.width <= 0) {
				continue;
			}
			if (item.width == id && item.rank == 10)
				item.flags++;
		}
		f.handler.sendEmptyMessage(7);
	}

	public static void updateLikeState(int id, int state) {
		HomePageFragment4 f = homeFragment;
		if (f == null || f.adapter == null) {
			return;
		}
		ListingItem item;
		int N = f.adapter.getCount();
		for (int i = 0; i < N; i++) {
			item = f.adapter.getItemAt(i);
			if (item != null) {
				// The height != -1 test keeps an id of -1 from matching; zipCode holds the state
				// here for rank 21 only.
				if (item.meta != null && item.height == id && item.height != -1
						&& item.rank == 21) {
					item.meta.zipCode = state;
				}
			}
		}
		f.handler.sendEmptyMessage(8);
	}

	/**
	 * Stores the action and view in the fragment's pendingAction and emptyView before opening the
	 * login screen; no fragment or a null view means nothing happens.
	 */
	public static void startLoginForResult(Context context, View view, int action) {
		HomePageFragment4 f = homeFragment;
		if (f == null || view == null) {
			return;
		}
		f.pendingAction = action;
		f.emptyView = view;
		Intent intent = new Intent(context, LoginActivity.class);
		f.startActivity(intent);
	}

	public static void openItem(Context ctx, ListingItem item) {
		if (item == null || ctx == null) {
			return;
		}
		Intent intent;
		switch (item.rank) {
			case 10:
			case 11:
			case 20: {
				// Both ids are turned into strings before comparing, e.g. user id 42 and height 42
				// give "42" on both sides, which opens the user's own page; any other author opens
				// their profile through openCmsLink. Ranks other than 10, 11, 20, 21 and 22 do
				// nothing.
				if (!("" + PreferenceStore.getCmsUserId()).equals("" + item.height)) {
					Analytics.recordClick((Placeholder) item);
					openCmsLink(ctx, item.meta);
				} else {
					Analytics.recordClick((Placeholder) item);
					ctx.startActivity(new Intent(ctx, PersonalHomePage.class));
				}
			}
				break;
			case 21:
			case 22: {
				intent = new Intent(ctx, ProductListActivity.class);
				intent.putExtra("key_word", item.meta.email);
				ctx.startActivity(intent);
			}
				break;
		}
	}

	/** The home status as the post the status detail reads: its cid and its author. */
	private static Post toPost(ListingItem item) {
		Post post = new Post();
		post.tid = String.valueOf(item.width);
		post.user = new UserInfo();
		post.user.id = item.meta.phone;
		post.user.nickname = item.meta.email;
		post.user.faceUrl = item.meta.address;
		return post;
	}

	public static void openItemByType(Context ctx, ListingItem item, String type) {
		if (item == null || ctx == null) {
			return;
		}
		int resolvedActionType = -1;
		resolvedActionType = resolveActionType(item.rank, type);
		switch (resolvedActionType) {
			// Cases 1 and 3 differ only in the boolean passed to createIntent: false for rank 20
			// or 22 with "1", true for "2".
			case 1: {
				// 跳转到状态详情页
				Post post = toPost(item);
				Analytics.recordClick(post);
				Intent intent = HomepageUserStatusDetail.createIntent(ctx.getApplicationContext(), post,
						false);
				ctx.startActivity(intent);
				break;
			}

			case 2: {
				// 跳转到社区帖子详情页
				Intent intent = new Intent(ctx, CommunityPostDetail.class);
				Analytics.recordClick((Placeholder) item);
				intent.putExtra("postId", String.valueOf(item.width));
				ctx.startActivity(intent);
				break;
			}

			case 3: {
				// 跳转到状态详情页
				Post post = toPost(item);
				Analytics.recordClick(post);
				Intent intent = HomepageUserStatusDetail.createIntent(ctx.getApplicationContext(), post,
						true);
				ctx.startActivity(intent);
				break;
			}

			case 4: {
				// 分享活动
				// The share screen prefers a recorded post to shareInfo, so the card gives up a post
				// that a page recorded before and shares itself.
				Analytics.setPost(null);
				Intent intent = new Intent(ctx, ShareActivityNew1.class);
				ShareInfo shareInfo = new ShareInfo();
				shareInfo.setType(3);
				shareInfo.setAudio(false);
				if (item.owner != null && item.owner.get(0) != null
						&& ((BaseItem) item.owner.get(0)).kind == 3) {
					SearchOption so = (SearchOption) item.owner.get(0);
					shareInfo.setThumbnail(so.url);
					shareInfo.setUrl(AppConfig.webBaseUrl + "/#/activity/app/" + item.width);
					// Falls back to the option's label when code is null or empty.
					if (item.code != null && !TextUtils.isEmpty(item.code)) {
						shareInfo.setContent(item.code);
					} else {
						shareInfo.setContent(so.label);
					}
					shareInfo.setTitle("");
					shareInfo.setDescription(String.valueOf(item.width));
					shareInfo.setSubtitle(String.valueOf(so.minValue));
					shareInfo.setLinkUrl(String.valueOf(so.maxValue));
					shareInfo.setFromWeibo(true);
					intent.putExtra("shareInfo", shareInfo);
					ctx.startActivity(intent);
					break;
				}
				// A kind 1 first owner supplies only the thumbnail; this share is sent with
				// fromWeibo false.
				if (item.owner != null && item.owner.get(0) != null
						&& ((BaseItem) item.owner.get(0)).kind == 1) {
					DetailedItem detailedItem = (DetailedItem) item.owner.get(0);
					shareInfo.setThumbnail(detailedItem.description);
				}
				shareInfo.setContent(item.code);
				shareInfo.setTitle("");
				shareInfo.setDescription(String.valueOf(item.width));
				shareInfo.setUrl(AppConfig.webBaseUrl + "/#/activity/app/" + item.width);
				shareInfo.setFromWeibo(false);

				intent.putExtra("shareInfo", shareInfo);
				ctx.startActivity(intent);
				break;
			}

			case 5: {
				// 分享活动组
				Analytics.setPost(null);
				Intent intent = new Intent(ctx, ShareActivityNew1.class);
				ShareInfo shareInfo = new ShareInfo();
				shareInfo.setType(1);
				shareInfo.setAudio(false);
				// The title comes from the last owner when it is kind 2; the thumbnail comes from
				// the first owner by kind, 1 or 3.
				if (item.owner != null && item.owner.size() > 0
						&& ((BaseItem) item.owner.get(item.owner.size() - 1)).kind == 2) {
					shareInfo.setTitle(((ChildItem) item.owner.get(item.owner.size() - 1)).name);
				}
				if (item.owner != null && item.owner.size() > 0 && item.owner.get(0) != null) {
					if (((BaseItem) item.owner.get(0)).kind == 1) {
						DetailedItem detailedItem = (DetailedItem) item.owner.get(0);
						shareInfo.setThumbnail(detailedItem.description);
					} else if (((BaseItem) item.owner.get(0)).kind == 3) {
						SearchOption so = (SearchOption) item.owner.get(0);
						shareInfo.setThumbnail(so.url);
					}

				}
				shareInfo.setContent(item.code);

				shareInfo.setUrl(AppConfig.webBaseUrl + "/#/activityGroup/app/" + item.width);
				shareInfo.setDescription(String.valueOf(item.width));
				intent.putExtra("shareInfo", shareInfo);
				ctx.startActivity(intent);
				break;
			}

			case 6: {
				// 分享商品
				Analytics.setPost(null);
				Intent intent = new Intent(ctx, ShareActivityNew1.class);
				ShareInfo shareInfo = new ShareInfo();
				shareInfo.setType(4);
				shareInfo.setCached(true);
				shareInfo.setAudio(false);
				// The product share starts only when the first owner is kind 3; otherwise the
				// switch ends without opening any screen.
				if (item.owner != null && item.owner.get(0) != null
						&& ((BaseItem) item.owner.get(0)).kind == 3) {
					SearchOption so = (SearchOption) item.owner.get(0);
					shareInfo.setThumbnail(so.url);
					shareInfo.setUrl(AppConfig.webBaseUrl + "/#/product/" + so.query.id);
					shareInfo.setContent(so.label);
					shareInfo.setTitle("");
					shareInfo.setDescription(String.valueOf(item.width));
					shareInfo.setSubtitle(String.valueOf(so.minValue));
					shareInfo.setLinkUrl(String.valueOf(so.maxValue));
					shareInfo.setFromWeibo(true);
					shareInfo.setImageUrl(so.query.id);
					intent.putExtra("shareInfo", shareInfo);
					ctx.startActivity(intent);
				}
				break;
			}
		}
	}

	/**
	 * Reads the same ContactInfo layout as toPost and updateLikeCount: phone is the user id, email
	 * the nickname, address the avatar URL.
	 */
	public static void openCmsLink(Context ctx, ContactInfo attr) {
		Intent intent = new Intent(ctx, OtherInfopage.class);
		intent.putExtra("cmsId", attr.phone);
		intent.putExtra("faceUrl", attr.address);
		intent.putExtra("name", attr.email);
		ctx.startActivity(intent);
	}

	public static void openPraiseFriend(Context context, String cmsId) {
		context.startActivity(PraiseFriendActivity.newIntent(context, cmsId));
	}
	
	public static void setHomeFragment(BaseFragment f) {
		// The fragment must be a HomePageFragment4, or the cast throws; passing null clears it.
		HomePageHelper.homeFragment = (HomePageFragment4) f;
	}

	public static void updateFollowState(int id, int state) {
		HomePageFragment4 f = homeFragment;
		if (f == null || f.adapter == null) {
			return;
		}
		ListingItem item;
		int N = f.adapter.getCount();
		for (int i = 0; i < N; i++) {
			item = f.adapter.getItemAt(i);
			if (item != null) {
				// zipCode here holds the follow state for ranks 10, 11 and 20, while
				// updateLikeState uses the same field for rank 21.
				if (item.meta != null && item.height == id && item.height != -1
						&& (item.rank == 10 || item.rank == 11 || item.rank == 20)) {
					item.meta.zipCode = state;
				}
			}
		}
		f.handler.sendEmptyMessage(1);
	}

	public static void updateLikeCount(int id, int add) {
		HomePageFragment4 f = homeFragment;
		if (f == null || f.adapter == null) {
			return;
        }
		ListingItem item;
		int N = f.adapter.getCount();
		for (int i = 0; i < N; i++) {
			item = f.adapter.getItemAt(i);
			if (item == null || item.width <= 0) {
				continue;
			}
			if (item.width == id) {
				// Only ranks 20 and 22 are counted; itemType records add, and pageNo serves as the
				// count.
				if (item.rank != 20 && item.rank != 22) {
					continue;
				}
				item.itemType = add;
				if (add == 0) {// 取消点赞
					// Unliking never lowers the count below zero: pageNo 3 becomes 2, while 0
					// stays 0.
					if (item.pageNo > 0)
						item.pageNo--;
				} else {// 点赞
					// Liking puts an entry for the current user at the head of children, using the
					// nickname when set, otherwise the user name, otherwise no email.
					ContactInfo attr = new ContactInfo();
					attr.address = PreferenceStore.getHeadImageUrl();
					attr.phone = String.valueOf(PreferenceStore.getCmsUserId());
					if (!TextUtils.isEmpty(PreferenceStore.getNickname())) {
						attr.email = PreferenceStore.getNickname();
					} else if (!TextUtils.isEmpty(PreferenceStore.getUserName())) {
						attr.email = PreferenceStore.getUserName();
					}
					attr.zipCode = 1;
					attr.country = item.rank;
					if (item.children == null) {
						item.children = new ArrayList<ContactInfo>();
					}
					item.children.add(0, attr);
					item.pageNo++;
					// Fetches the row's view from the adapter and, when it is a MouldItemView,
					// marks it dirty.
					View view = f.adapter.getView(i, null, f.getListView());
					if (view != null && view instanceof MouldItemView) {
						((MouldItemView) view).dirty = true;
					}
				}
			}
		}
		if (add == 0) {
			f.handler.sendEmptyMessage(3);
		} else {
			f.handler.sendEmptyMessage(2);
		}
	}

	public static void updateStatus(int id, int status) {
		HomePageFragment4 f = homeFragment;
		if (f == null || f.adapter == null) {
			return;
		}
		ListingItem item;
		int N = f.adapter.getCount();
		for (int i = 0; i < N; i++) {
			item = f.adapter.getItemAt(i);
			if (item == null || item.width <= 0) {
				continue;
			}
			// Sets status on every item whose width equals id; message 5 follows for status 0,
			// message 4 for any other value.
			if (item.width == id)
				item.status = status;
		}
		if (status == 0) {
			f.handler.sendEmptyMessage(5);
		} else {
			f.handler.sendEmptyMessage(4);
		}
	}
	public static void updateProductStatus(int id, int status) {
		HomePageFragment4 f = homeFragment;
		if (f == null || f.adapter == null) {
			return;
		}
		ListingItem item;
		int N = f.adapter.getCount();
		for (int i = 0; i < N; i++) {
			item = f.adapter.getItemAt(i);
			if (item == null || item.width <= 0) {
				continue;
			}
			// Products match through the first owner's query id, e.g. id 57 matches "57"; only
			// rank 21 items with at least one owner are checked.
			if (item.rank == 21 && item.owner.size() > 0
					&& ((BaseItem) item.owner.get(0)).query.id.equals(String.valueOf(id)))
				item.status = status;
		}
		if (status == 0) {
			f.handler.sendEmptyMessage(5);
		} else {
			f.handler.sendEmptyMessage(4);
		}
	}

	public static void updateRank(int id, int rank) {
		HomePageFragment4 f = homeFragment;
		if (f == null || f.adapter == null) {
			return;
		}
		ListingItem item;
		int N = f.adapter.getCount();
		for (int i = 0; i < N; i++) {
			item = f.adapter.getItemAt(i);
			if (item == null || item.width <= 0) {
				continue;
			}
			// Stores rank as sortType on every item whose width equals id, then sends message 6.
			if (item.width == id)
				item.sortType = rank;
		}
		f.handler.sendEmptyMessage(6);
	}

}
