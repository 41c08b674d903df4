/*
 * Points the shared web-view page at brandList.html and adds uid and cmsid query parameters from
 * preferences only when a positive user id is stored.
 */
package com.quarivo.f2c.fragment;

public class AttentionFragment extends WebViewFragment {
	@Override
	protected String getUrl() {
		int userId = preferences.getInt("USER_ID", -1);
		int cmsUserId = preferences.getInt("CMS_USER_ID", -1);
		String params = userId > 0 ? String.format("?uid=%s&cmsid=%s", userId, cmsUserId) : "";
		String fullRequest = "brandList.html" + params;
		return processUrl(fullRequest);
	}

	@Override
	public String getPageName() {
		return "7";
	}
}
