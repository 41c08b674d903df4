/*
 * Listener for the detail-HTML request. It fills the body of the fragment's ParentScrollView with
 * the text from buildPropertySummary, followed by the returned data string, wrapped in body tags.
 */
package com.quarivo.f2c.fragment;

import android.text.TextUtils;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.view.doublescroll.ParentScrollView;

/**
 * 加载商品详情
 */
 class DescriptionHtmlHandler implements RequestListener {
	 final ProductBaseInfoFragment3 fragment;

	DescriptionHtmlHandler(ProductBaseInfoFragment3 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRequest(RequestParams params) {
		if (params.tag == RequestType.DETAIL_HTML) {
			// With no result, the body still gets the property summary on its own.
			if (params.result == null) {
				((ParentScrollView) fragment.rootView
						.findViewById(R.id.scrollview))
						.setBodyInfo("<body>".concat(
								fragment.buildPropertySummary()).concat(
								"</body>"));
				return;
			}
			String summary = ((Extra) params.result).json
					.optString("data");
			// An empty data string leaves the existing body untouched. A null result, by contrast,
			// still writes the summary.
			if (TextUtils.isEmpty(summary)) {
				return;
			}
			ParentScrollView parentScrollView = (ParentScrollView) fragment.rootView
					.findViewById(R.id.scrollview);
			parentScrollView.setBodyInfo("<body>".concat(
					fragment.buildPropertySummary()).concat(summary)
					.concat("</body>"));
		}
	}
}
