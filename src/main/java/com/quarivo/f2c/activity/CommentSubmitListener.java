/*
 * Handles the server reply to submitting a comment from WriteCommentActivity. On success it
 * returns the list position and the comment text to the caller so the caller can update its own
 * row; every kind of failure shows the same toast.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.widget.ToastUtils;

class CommentSubmitListener implements RequestListener {
	final WriteCommentActivity activity;

	final Context context;
	final String content;

	CommentSubmitListener(WriteCommentActivity activity, Context context,
						  String content) {
		this.activity = activity;
		this.context = context;
		this.content = content;
	}

	@Override
	public void onRequest(RequestParams result) {
		// Once the activity is destroyed the reply is ignored, so no dialog is touched and no
		// result is set.
		if (context != null && !activity.destroyed) {
			if (activity.loadingDialog != null
					&& activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}

			if (result != null && result.result != null) {
				// Success is read from the nested "status" object, not from the top level of the
				// reply.
				JSONObject json = ((Extra) result.result).json
						.optJSONObject("status");

				if (json != null) {
					// Only a status code of 0 counts as success, and a missing code also reads as
					// 0.
					if (json.optInt("code") == 0) {
						ToastUtils.show(context, R.string.info_post_comment_okay);

						Intent intent = new Intent();
						// The caller receives "position" and "content" so it can update the
						// matching comment row.
						intent.putExtra("position", activity.position);
						intent.putExtra("content", content);
						activity.setResult(Activity.RESULT_OK, intent);

						activity.finish();
					} else
						ToastUtils.show(context, R.string.fail_submit_comment);
				} else
					ToastUtils.show(context, R.string.fail_submit_comment);
			} else
				ToastUtils.show(context, R.string.fail_submit_comment);
		}

	}

}
