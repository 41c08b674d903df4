/*
 * Handles the web screen's title bar: position 1 opens the share screen for the current page, and
 * close leaves the page, warning first in payment mode.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;

import com.quarivo.f2c.R;
import com.quarivo.f2c.share.ShareActivityNew1;
import com.quarivo.f2c.share.ShareInfo;
import com.quarivo.f2c.view.OnSelectListener;
import com.quarivo.f2c.widget.ToastUtils;

class WebShareCallback implements OnSelectListener {
	final WebViewActivity activity;

	WebShareCallback(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChange(int position) {
		if (position == 1) {
			String img_url = activity.getIntent().getStringExtra("imgUrl");
			// The same share_title string fills both the title and the text, with the page url and
			// the imgUrl extra taken from the launching intent.
			ShareInfo info = new ShareInfo(activity.getResources().getString(R.string.share_title),
					activity.getResources().getString(R.string.share_title), activity.url, img_url,
					false, 5);
			Intent i = new Intent(activity, ShareActivityNew1.class);
			i.putExtra("shareInfo", info);
			i.putExtra("iswebshare", true);
			activity.startActivity(i);
		}
	}

	@Override
	public void onClose() {
		// goBackIfPossible always runs first, and the warning shows only if it returns true and
		// showPay is set; the activity finishes in every case.
		if (activity.webController.goBackIfPossible() && activity.showPay)
			ToastUtils.show(activity, R.string.warning_exit);

		activity.finish();
	}

	@Override
	public void onSelect(int position) {
	}
}
