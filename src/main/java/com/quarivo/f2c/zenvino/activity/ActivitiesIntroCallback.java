/*
 * Applies the responses of two requests to the fields of its ActivitiesIntro owner. A page of
 * comments is merged into owner.comments, and the count label, load-more footer and adapter are
 * updated. A sent comment either resets the input and reloads the list, or is added locally. All
 * UI state lives on the owner, so this listener only reads and writes those shared fields.
 */
package com.quarivo.f2c.zenvino.activity;

import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.contacts.ContactsCache;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.zenvino.api.RequestType;
import com.quarivo.f2c.widget.ToastUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Locale;

/** Handles the comment list and comment send responses of ActivitiesIntro. */
class ActivitiesIntroCallback implements RequestListener {

	final ActivitiesIntro owner;

	ActivitiesIntroCallback(ActivitiesIntro activities) {
		owner = activities;
	}

	@Override
	public void onRequest(RequestParams params) {
		if (params.tag == RequestType.COMMENT_LIST) {
			ArrayList result = (ArrayList) params.result;
			// A null page turns off load-more and hides the footer, so no further pages are
			// requested.
			if (result == null) {
				owner.listView.setFooterViewVisible(View.GONE);
				owner.listView.setLoadMoreEnabled(false);
			} else {
				int size = result.size();
				// An empty page hides the footer but leaves load-more enabled. The plain count
				// label is shown only when no comments have been loaded yet.
				if (size <= 0) {
					owner.listView.setFooterViewVisible(View.GONE);
					if (owner.comments == null || owner.comments.size() == 0) {
						owner.commentCountView
								.setText(owner.commentNumLabel);
					}
				} else {
					// The first page adopts the result list itself, and later pages are appended
					// to it.
					if (owner.comments == null) {
						owner.comments = result;
					} else {
						owner.comments.addAll(result);
					}

					// Both values are unboxed, so the response must carry hasMore and totalNum or
					// this throws. For example, totalNum 12 is formatted into replyCountFormat as
					// 12.
					owner.hasMore = (Boolean) params.getParam("hasMore");
					owner.commentCount = (Integer) params.getParam("totalNum");

					String commentCount = String.format(Locale
							.getDefault(), owner.replyCountFormat,
							owner.commentCount);
					owner.commentCountView.setText(commentCount);

					if (!owner.hasMore) {
						owner.listView.setFooterViewVisible(View.GONE);
						owner.listView.setLoadMoreEnabled(false);

					}

					owner.commentAdapter.notifyDataSetChanged();

				}
			}
		} else if (params.tag == RequestType.SEND_COMMENT) {
			Extra extra = (Extra) params.result;
			JSONObject obj = extra.data;
			int code = obj.optInt("code");
			// A negative code means failure; zero or above counts as success.
			if (code < 0) {
				ToastUtils.show(owner.context, R.string.app_send_fail);
			} else {
				owner.inputPanel.setVisibility(View.GONE);
				owner.emotionView.setVisibility(View.GONE);
				// toastStyle chooses between the two success messages and is reset after its first
				// use.
				if (owner.toastStyle) {
					ToastUtils
							.show(owner.context, R.string.app_send_done);
					owner.toastStyle = false;
				} else {
					ToastUtils.show(owner.context,
							R.string.activities_comment_sent);
				}
				// With no comments shown, the count is incremented before formatting (0 becomes
				// 1), the input and mentions are reset, and the list is reloaded from lastSeq "0".
				// Otherwise addLocalComment adds the comment without a request.
				if (owner.comments == null || owner.comments.size() == 0) {
					String commentCount = String.format(Locale
							.getDefault(), owner.replyCountFormat,
							++(owner.commentCount));
					owner.commentCountView.setText(commentCount);

					owner.mentionText.setText("");
					owner.mentionIds = null;
					owner.commentEdit.setText("");
					owner.commentEdit.setHint(owner.resources
							.getString(R.string.activities_comment));

					// Clears the shared contact selection so the next comment does not reuse these
					// mentions.
					ContactsCache.getInstance().setSelectedContacts(null);

					owner.inputPanel.setVisibility(View.GONE);
					owner.inputManager.hideSoftInputFromWindow(
							owner.commentEdit.getWindowToken(), 0);

					owner.lastSeq = "0";
					owner.loadComments();
				} else {
					owner.addLocalComment();
				}
			}
		}
	}
}
