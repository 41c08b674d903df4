/*
 * Points the inherited web view at person.html and passes the address through processUrl; the uid
 * and cmsid query parameters are added only when the stored user id is positive.
 */
package com.quarivo.f2c.fragment;

/**
 * 个人主页
 *
 */
public class PersonHomeFragment extends WebViewFragment {
	@Override
	protected String getUrl() {
		int uid = preferences.getInt("USER_ID", -1);
		int cmsId = preferences.getInt("CMS_USER_ID", -1);
		String url = "person.html" + (uid > 0 ? String.format("?uid=%s&cmsid=%s", uid, cmsId) : "");
		return processUrl(url);
	}

	@Override
	public String getPageName() {
		return "6";
	}
}
