/*
 * Handles each page of the user's posts. It stops the load indicator, then either merges the page
 * into the fragment's posts and redraws the list, or deals with a missing result. titleView,
 * headerIcon and postList switch between an empty state and the list depending on how many posts
 * are held. Paging stops when the server reports hasMore as false or a request returns nothing.
 */
package com.quarivo.f2c.fragment;

import android.view.View;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Post;

import java.util.ArrayList;

/**
 * 我的帖子列表请求回调
 * @ClassName MyPostListCallback
 */
class MyPostListCallback implements RequestListener {
	
	final MyPostFragment owner;
	
	MyPostListCallback(MyPostFragment fragment) {
		owner = fragment;
	}
	
	@Override
	public void onRequest(RequestParams params) {
		// Ends the loading state before any branch, so a failed or empty response still stops the
		// spinner.
		owner.postList.onLoadComplete();

		// On a null response, posts already shown stay visible and only paging stops; with nothing
		// loaded, the empty-state header replaces the list.
		if(params == null || params.result == null) {
			if (owner.posts != null && owner.posts.size() > 0) {
				owner.postList.setLoadMoreEnabled(false);
				owner.postList.setFooterViewVisible(View.GONE);
			}
			else {
				owner.titleView.setVisibility(View.VISIBLE);
				owner.headerIcon.setVisibility(View.VISIBLE);
				owner.postList.setVisibility(View.GONE);
			}
		} else {
			// hasMore is unboxed from the params, so a response without that key throws here.
			owner.hasMore = (Boolean) params.getParam("hasMore");
			if (!owner.hasMore) {
				owner.postList.setLoadMoreEnabled(false);
				owner.postList.setFooterViewVisible(View.GONE);
			}
			// The first page becomes the list itself; later pages are appended to it.
			ArrayList<Post> posts = (ArrayList<Post>) params.result;
			// Nothing is stored or redrawn until the adapter exists.
			if (owner.postAdapter != null && posts != null) {
				if(owner.posts == null) {
					owner.posts = posts;
				}
				else {
					// Pages are appended as received, with no check for posts already held.
					owner.posts.addAll(posts);
				}
				
				// An empty first page counts as nothing loaded and shows the empty state.
				if(owner.posts.size() > 0) {
					owner.titleView.setVisibility(View.GONE);
					owner.headerIcon.setVisibility(View.GONE);
					owner.postList.setVisibility(View.VISIBLE);
				}
				else {
					owner.titleView.setVisibility(View.VISIBLE);
					owner.headerIcon.setVisibility(View.VISIBLE);
					owner.postList.setVisibility(View.GONE);
				}
				// The adapter reads owner.posts directly, so this redraw picks up the merged list.
				owner.postAdapter.notifyDataSetChanged();
			}
		}
	}
}
