/*
 * Handles the server reply to adding a comment from WriteCommentActivity. On success it bumps the
 * post's comment count and records the new comment text, then closes the screen; otherwise it
 * shows an error toast.
 */
package com.quarivo.f2c.activity;

import android.content.Context;

import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.BrandRingHelper;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Choice;
import com.quarivo.f2c.widget.ToastUtils;

class CommentAddListener implements RequestListener {

	final WriteCommentActivity activity;

	final Context context;
	final String content;

	CommentAddListener(WriteCommentActivity activity, Context context,
			String content) {
		this.activity = activity;
		this.context = context;
		this.content = content;
	}

	@Override
	public void onRequest(RequestParams result) {
		// Replies that arrive after the activity is destroyed, or with no context, are dropped
		// without any toast.
		if (context != null && !activity.destroyed) {
			if (activity.loadingDialog != null
					&& activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}

			if (result != null && result.result != null) {
				Choice choice = (Choice) result.result;

				// Code 0 means success; any other code shows the server-supplied desc text.
				if (choice.code == 0) {
					if (activity.post != null) {
						// The count is raised locally, so the post shows the new comment without a
						// reload.
						++activity.post.commentCount;
						// 更新最新评论
						BrandRingHelper.addComment(activity.post, content);
					}

					ToastUtils.show(context, R.string.info_post_comment_okay);
					activity.finish();
				} else
					ToastUtils.show(context, choice.desc);
			} else
				ToastUtils.show(context, R.string.fail_submit_comment);
		}
	}

}
