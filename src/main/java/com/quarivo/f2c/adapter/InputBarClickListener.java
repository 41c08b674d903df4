/*
 * Dispatches clicks from the feed's comment input bar and post actions by view id, working on
 * state held in ProductListAdapter. The record and emotion buttons switch the reply and emotion
 * panels against the soft keyboard, with short delays so a panel appears after the keyboard is
 * hidden. Send checks and length-limits the text before handing it to sendComment, and reply opens
 * the input for the tapped post and may scroll it into view. The other ids open contact selection,
 * start the share animation, toggle audio or open forwarding, and posts always come from the
 * clicked view's tag.
 */
package com.quarivo.f2c.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.SelectAtContact;
import com.quarivo.f2c.activity.ShareMomentsActivity;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.ui.utils.Analytics;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.AudioButton;
import com.quarivo.f2c.widget.ToastUtils;

import java.io.UnsupportedEncodingException;

/**
 * Handles various input bar click types
 */
class InputBarClickListener implements View.OnClickListener {
	final ProductListAdapter adapter;

	InputBarClickListener(ProductListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.top_record:
			// Sets isPaused; the reply case sets it back to false.
			adapter.isPaused = true;
			// With either panel open, the reply panel toggles; with both closed, the keyboard is
			// hidden and the reply panel appears 200 ms later. The emotion panel closes in every
			// case.
			if (adapter.replyLayout.isShown() || adapter.emotionView.isShown()) {
				if (adapter.replyLayout.isShown()) {
					adapter.replyLayout.setVisibility(View.GONE);
				} else {
					adapter.replyLayout.setVisibility(View.VISIBLE);
				}
			} else {
				adapter.replyLayout.postDelayed(new ShowInputBarRunnable(this),
						200L);
				adapter.inputMethodManager.hideSoftInputFromWindow(
						adapter.inputField.getWindowToken(), 0);
			}
			adapter.emotionView.setVisibility(View.GONE);
			break;
		case R.id.emotionButton:
			// An open emotion panel closes together with the reply panel, and the keyboard
			// returns. Otherwise the keyboard hides and the emotion panel appears 100 ms later if
			// the reply panel was closed, or at once with the slide-in animation if it was open.
			if (adapter.emotionView.isShown()) {
				adapter.emotionView.setVisibility(View.GONE);
				adapter.replyLayout.setVisibility(View.GONE);
				adapter.inputMethodManager.showSoftInput(adapter.inputField, 0);
			} else {
				adapter.inputMethodManager.hideSoftInputFromWindow(
						adapter.inputField.getWindowToken(), 0);
				if (!adapter.replyLayout.isShown()) {
					adapter.emotionView.postDelayed(new ShowAtBarRunnable(this),
							100L);
				} else {
					adapter.emotionView
							.startAnimation(adapter.slideInAnimation);
					adapter.emotionView.setVisibility(View.VISIBLE);
				}
				adapter.replyLayout.setVisibility(View.GONE);
			}
			break;

		case R.id.atButton:
			InputBarClickListener.this.adapter.context.startActivity(new Intent(
					InputBarClickListener.this.adapter.context, SelectAtContact.class));
			break;
		case R.id.favoriteImage:
			// share
			Post post = (Post) view.getTag();
			// Only posts with a shareState other than 1 start the share animation. The view stays
			// unclickable until ShareAnimationListener re-enables it, so taps during the animation
			// are ignored.
			if (post != null && post.shareState != 1) {
				view.setClickable(false);
				// View.findViewById returns the view itself when its id matches, which it does in
				// this case, so icon is the clicked image.
				View icon = view.findViewById(R.id.favoriteImage);
				((ImageView) icon).setImageResource(R.drawable.share_run);
				// outAnimation is shared, so each share tap replaces the listener set by the
				// previous one.
				adapter.outAnimation
						.setAnimationListener(new ShareAnimationListener(this,
								icon, view));
				icon.startAnimation(adapter.outAnimation);

			}
			break;
		case R.id.sendButton:
			// send bar
			String txt = StringUtils
					.collapseNewlines(adapter.inputField.getText().toString()
							.trim());
			if (TextUtils.isEmpty(txt)) {
				ToastUtils.show(adapter.context,
						R.string.chat_txt_validate_empty_input);
				return;
			} else {

				// length of the text in GBK bytes
				int count = 0;
				// Counts the bytes of the GBK encoding, since re-reading them as ISO-8859-1 maps
				// each byte to one char; e.g. "ab" plus one Chinese character gives 4. If GBK is
				// unsupported, the count stays 0 and the limit passes.
				try {
					count = new String(txt.getBytes("GBK"), "ISO8859_1")
							.length();

				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}

				// Text over 700 bytes is rejected with a toast, and the input stays as typed.
				if (count > 700) {
					ToastUtils.show(adapter.context,
							R.string.say_comment_exceed);
					return;
				}
				if (adapter.inputMethodManager != null
						&& adapter.inputField != null) {
					adapter.inputMethodManager.hideSoftInputFromWindow(
							adapter.inputField.getWindowToken(), 0);
				}

				// The raw field text is sent, not the trimmed and collapsed text used for the
				// checks above.
				String comment = adapter.inputField.getText().toString();

				// selectedItem is the post last chosen through the reply button.
				adapter.sendComment(adapter.context,
						String.valueOf(PreferenceStore.getCmsUserId()),
						adapter.selectedItem.tid, comment, adapter.selectedItem);
				adapter.clearInputState();
			}
			break;
		case R.id.replyButton:
			// open the comment input for the post
			adapter.isPaused = false;
			if (adapter.replyLayout.isShown()) {
				adapter.replyLayout.setVisibility(View.GONE);
			}
			if (adapter.emotionView.isShown()) {
				adapter.emotionView.setVisibility(View.GONE);
			}
			Post post2 = (Post) view.getTag();
			if (post2 != null) {
				adapter.toolbarLayout.setVisibility(View.VISIBLE);
				adapter.inputField.requestFocus();
				adapter.inputMethodManager.showSoftInput(
						adapter.inputField, 0);
				adapter.focusedView = view;
				// The first selection only expands the post. A later one also scrolls if the list
				// is not busy and visibleBottom, or viewMode plus scrollOffset, reaches
				// currentIndex; it then scrolls by visibleBottom minus currentIndex pixels over
				// 500 ms, e.g. 900 and 700 give 200.
				if (adapter.selectedPosition == -1) {
					adapter.selectedPosition = post2.position;
					adapter.showExpandedView(adapter.selectedPosition,
							adapter.focusedView);

				} else {
					adapter.selectedPosition = post2.position;
					adapter.showExpandedView(adapter.selectedPosition,
							adapter.focusedView);
					if (!adapter.isBusy) {
						if (adapter.visibleBottom >= adapter.currentIndex
								|| adapter.viewMode + adapter.scrollOffset >= adapter.currentIndex) {
							int mPendingPosition = adapter.visibleBottom
									- adapter.currentIndex;
							adapter.pendingPosition = mPendingPosition;
							if (adapter.listView != null) {
								adapter.listView.smoothScrollBy(
										adapter.pendingPosition, 500);
							}
						} else {
							// Selects the new post, then leaves the switch without scrolling.
							adapter.selectedItem = post2;
							break;
						}
					}
				}
			}
			// Stores the tapped post, even a null one, as the target of the next send.
			adapter.selectedItem = post2;
			break;
		case R.id.productVoice:
			// play an audio message
			if (view != adapter.audioButton) {
				if (adapter.audioButton != null) {
					adapter.audioButton.stopAudio();
				}
				adapter.audioButton = (AudioButton) view;
			}
			((AudioButton) view).togglePlayback();
			break;
		case R.id.shareButton:
			// forward the post
			Post p = (Post) view.getTag();
			if (p != null) {
				// Group posts (groupFlag 1) only show a toast; other posts are recorded with
				// Analytics before the forwarding screen opens.
				if (p.groupFlag == 1) {
					ToastUtils
							.show(adapter.context,
									R.string.toast_group_cann_not_forward_notice);
					return;
				} else {
					Analytics.record(p);
					Intent intent = new Intent(
							InputBarClickListener.this.adapter.context,
							ShareMomentsActivity.class);
					InputBarClickListener.this.adapter.context
							.startActivity(intent);
				}
			}
			break;
		default:
			break;
		}

	}
}
