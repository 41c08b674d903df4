/*
 * Handles clicks on the round rows and the comment bar in one onClick. A view tagged with a
 * String[] opens the image viewer whatever its id; otherwise the view id picks the branch, reading
 * the tags ActiveEndAdapter sets: an Integer position on the join button and an EventPair on the
 * card and want button. The join branch shows the input bar and sets commentPos and seriesId on
 * the fragment, and the send branch posts the comment under whatever seriesId was last set.
 */
package com.zenvino.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.BigPicActivity1;
import com.quarivo.f2c.activity.SelectAtContact;
import com.quarivo.f2c.zenvino.activity.ActivitiesIntro;
import com.quarivo.f2c.zenvino.activity.GoodsShowActivity;
import com.quarivo.f2c.zenvino.activity.MoreActivities;
import com.quarivo.f2c.zenvino.api.SpreeRequests;
import com.quarivo.f2c.zenvino.model.EventPair;
import com.quarivo.f2c.zenvino.model.RoundConfig;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.widget.ToastUtils;

import java.io.UnsupportedEncodingException;

/**
 * 推广活动列表及评论栏的点击事件监听器。
 */
class ActiveEndClickListener implements View.OnClickListener {

	final ActiveEndFragment fragment;

	ActiveEndClickListener(ActiveEndFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() instanceof String[]) {
			String[] urls = (String[]) v.getTag();
			int len = urls.length;
			String[] positions = new String[len];
			for (int i = 0; i < len; i++) {
				// Each entry pairs the URL with itself minus its last eight characters, joined by
				// ';', e.g. "abcdefghij" becomes "abcdefghij;ab"; a URL shorter than eight
				// characters makes substring throw.
				positions[i] = String.format("%s;%s", urls[i],
						urls[i].substring(0, urls[i].length() - 8));
			}
			Intent intent = new Intent(fragment.getActivity(),
					BigPicActivity1.class);
			intent.putExtra("image_list", positions);
			intent.putExtra("select_pos", 0);
			fragment.startActivity(intent);
		} else
			switch (v.getId()) {

			case R.id.reply_btn:
				// 隐藏键盘
				fragment.inputMethodManager.hideSoftInputFromWindow(
						fragment.inputEditText.getWindowToken(), 0);
				// With neither panel showing, the bottom panel is shown 200 ms later by
				// ShowInputPanelRunnable; otherwise it is hidden. The emotion view is hidden in
				// both cases.
				if (!fragment.bottomPanel.isShown()
						&& !fragment.emotionView.isShown()) {
					// 延迟显示底部面板
					fragment.bottomPanel.postDelayed(new ShowInputPanelRunnable(this),
							200L);
				} else {
					fragment.bottomPanel.setVisibility(View.GONE);
				}
				fragment.emotionView.setVisibility(View.GONE);
				break;

			case R.id.mention_btn:
				// Request code 1 is shared with the share branch below.
				fragment.startActivityForResult(new Intent(fragment.context,
						SelectAtContact.class), 1);
				break;

			case R.id.send_btn:
				fragment.content = fragment.inputEditText.getText().toString();
				if (TextUtils.isEmpty(fragment.content)) {
					ToastUtils.show(fragment.context,
							R.string.null_comment_contentc);
					return;
				}
				fragment.loadingDialog.show();
				fragment.collectMentions();
				int clen = 0;
				try {
					// Encoding in GBK and decoding as ISO-8859-1 maps each byte to one char, so
					// clen is the GBK byte count: "好a" gives 3. If GBK is unsupported, clen stays
					// 0 and the text passes the check.
					clen = new String(fragment.content.getBytes("GBK"),
							"ISO8859_1").length();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// The loading dialog was shown before the check, so it is dismissed when the text
				// is rejected.
				if (clen > 700) {
					fragment.loadingDialog.dismiss();
					ToastUtils.show(fragment.context,
							R.string.comment_content_length_limit);
					return;
				}
				// Trimming and newline collapsing happen after the check, so the 700 limit applies
				// to the raw text.
				fragment.content = StringUtils.collapseNewlines(fragment.content
						.trim());
				// Posts under the seriesId set by the last join click; the response goes to
				// fragment.refreshHandler.
				SpreeRequests.submitMultiField(fragment.context,
						fragment.seriesId,
						PreferenceStore.getCmsUserId() + "", fragment.content,
						null, null, fragment.ids, null, fragment.refreshHandler);
				break;

			case R.id.emotion_btn:
				// 表情框已经显示了，收起表情框并显示键盘
				if (fragment.emotionView.isShown()) {
					fragment.emotionView.setVisibility(View.GONE);
					fragment.bottomPanel.setVisibility(View.GONE);
					fragment.inputMethodManager.showSoftInput(
							fragment.inputEditText, 0);
				}
				// 显示表情框，逐渐显示窗口
				else {
					// 隐藏键盘
					fragment.inputMethodManager.hideSoftInputFromWindow(
							fragment.inputEditText.getWindowToken(), 0);
					fragment.bottomPanel.setVisibility(View.GONE);
					fragment.emotionView.startAnimation(fragment.animation);
					fragment.emotionView.setVisibility(View.VISIBLE);
				}
				break;

			case R.id.join_button:
				// The tag is the Integer position ActiveEndAdapter set; it is kept as commentPos
				// and used to read that row's goods id.
				fragment.commentPos = (Integer) v.getTag();
				fragment.inputBar.setVisibility(View.VISIBLE);
				fragment.rootView.findViewById(R.id.bottom_hint_layout)
						.setVisibility(View.GONE);
				fragment.inputEditText.requestFocus();
				fragment.inputMethodManager.showSoftInput(
						fragment.inputEditText, 0);
				fragment.seriesId = ""
						+ ((EventPair) fragment.goodsList
								.get(fragment.commentPos)).first.id;
				break;

			case R.id.like:
				Intent openActIntent = new Intent(fragment.getActivity(),
						ActivitiesIntro.class);
				openActIntent
						.putExtra("goodsAct", fragment.activity);
				fragment.startActivity(openActIntent);
				break;

			case R.id.share:
				Intent moreActIntent = new Intent(fragment.getActivity(),
						MoreActivities.class);
				fragment.startActivityForResult(moreActIntent, 1);
				break;

			case R.id.round_layout:
				// Unlike the not-underway want-button path below, a card tap records the row as
				// clickedCard before opening the goods page with request code 2.
				EventPair row = (EventPair) v.getTag();
				fragment.clickedCard = row;
				Intent goodsIntent = new Intent(fragment.getActivity(),
						GoodsShowActivity.class);
				goodsIntent.putExtra("serial_id",
						row.first.id);
				goodsIntent.putExtra("activity_id",
						row.first.eventId);
				goodsIntent.putExtra("goods_status", fragment.underway);
				fragment.startActivityForResult(goodsIntent, 2);
				break;

			case R.id.want_button:
				if (!fragment.underway) {
					row = (EventPair) v.getTag();
					Intent goodsIntent2 = new Intent(fragment.getActivity(),
							GoodsShowActivity.class);
					goodsIntent2.putExtra("serial_id",
							row.first.id);
					goodsIntent2.putExtra("activity_id",
							row.first.eventId);
					goodsIntent2.putExtra("goods_status",
							fragment.underway);
					fragment.startActivityForResult(goodsIntent2, 2);
					return;
				}
				row = (EventPair) v.getTag();
				fragment.clickedCard = row;
				TextView btn = (TextView) v;
				if (null == row) {
					return;
				}
				RoundConfig details = row.second;
				// The button text changes before the request returns and details.times is not
				// changed here. limit 1 shows times minus one, floored at 0, in dark grey and
				// calls fetchInfoPageByRange; any other value shows times plus one in 0xFFD90000
				// and calls fetchInfoPage. E.g. times 3 shows 2 or 4.
				if (details.limit == 1) {
					int times = details.times - 1;
					times = times < 0 ? 0 : times;
					btn.setText(String.format("%s(%s)", fragment.wantBuyText, times));
					btn.setTextColor(Color.DKGRAY);
					SpreeRequests.fetchInfoPageByRange(fragment.getActivity(),
							PreferenceStore.getCmsUserId(), row.first.id,
							details, fragment.responseCallback);
				} else {
					int times = details.times + 1;
					btn.setTextColor(0xFFD90000);
					btn.setText(String.format("%s(%s)", fragment.wantBuyText, times));
					SpreeRequests.fetchInfoPage(fragment.getActivity(),
							PreferenceStore.getCmsUserId(), row.first.id,
							details, fragment.responseCallback);
				}
				break;

			}
	}
}
