/*
 * Process-wide holder for contact data: a vCard digest of the phone's contacts, the server's
 * contact page, the contact status list, and lists that screens hand to one another. Server
 * fetches go through ServiceApi with CacheDownloadCallback and CacheUploadCallback. Those
 * callbacks write the responses into cachedBean and cachedList before calling the caller's
 * listener. clearCache drops the shared instance, so the next getInstance builds a new one.
 */
package com.quarivo.f2c.contacts;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.ServiceApi;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.Section;
import com.quarivo.f2c.ui.utils.UserSession;
import com.quarivo.f2c.ui.utils.VcardBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ContactsCache {
	/**
	 * Only getContactsDigest synchronizes on this lock; the other fields are read and written
	 * without it.
	 */
	private Object lock = new Object();

	private List sectionList;

	List contactList;
	ItemList cachedBean;
	List cachedList;

	private List groupList;

	private String cachedDigest = null;

	static ContactsCache instance = null;

	public static ContactsCache getInstance() {
		if (instance == null) {
			instance = new ContactsCache();
		}
		return instance;
	}

	/**
	 * The "null" and "nopermission" results are returned without caching, so the next call checks
	 * permission and queries again. Only a built vCard is cached, and a failed build returns null.
	 */
	public String getContactsDigest(Activity activity) {
		synchronized (lock) {
			if (cachedDigest == null) {
				PackageManager packageManager = activity.getPackageManager();
				boolean hasPermission = (PackageManager.PERMISSION_GRANTED == packageManager
						.checkPermission(Manifest.permission.READ_CONTACTS,
								activity.getPackageName()));

				if (hasPermission) {
					List contacts = ContactManager
							.queryContacts(activity
									.getApplicationContext()
									.getContentResolver());

					if (contacts.size() == 0) {
						return "null";
					}

					try {
						cachedDigest = VcardBuilder.buildVcard(contacts);
					} catch (IOException e) {
						cachedDigest = null;
						e.printStackTrace();
					}
				} else {
					return "nopermission";
				}
			}
			return cachedDigest;
		}
	}

	/**
	 * The cached list is served only when both it and a listener exist; otherwise a fetch runs,
	 * and its callback refreshes the cache.
	 */
	public void loadContactStatus(Activity activity, String cmsUserId,
			RequestListener listener) {

		if (cachedList == null || listener == null) {
			ServiceApi.fetchContactsStatus(activity, cmsUserId,
					new CacheUploadCallback(this, listener));
		} else {
			RequestParams params = new RequestParams();
			Section section = new Section();
			section.contacts = (ArrayList) cachedList;
			params.result = section;
			listener.onRequest(params);

		}

	}

	/**
	 * Cached data is handed back only when absolute is true. Otherwise the server page is fetched
	 * with arguments 0 and 50 for the user id taken from the CMS_USER_ID preference, which is "0"
	 * when unset. A null return from fetchPagedList makes the listener get onRequest(null) at
	 * once.
	 */
	public void fetchCachedContacts(Context context, boolean absolute,
			RequestListener listener) {
		boolean cacheHit = false;

		if (cachedBean != null && listener != null) {
			if (absolute) {
				RequestParams params = new RequestParams();
				params.result = cachedBean;
				listener.onRequest(params);
				cacheHit = true;
			}
		}

		if (cacheHit == false) {
			String userid = "" + UserSession.getUserPrefs().getInt("CMS_USER_ID", 0);
			
			if (ServiceApi.fetchPagedList(context, userid, 0, 50,
					new CacheDownloadCallback(this, listener)) == null) {
				if (listener != null) {

					listener.onRequest(null);
				}
			}
		}

	}

	/** The contacts picked to mention in a post, until the post is sent. */
	private List selectedContacts;

	public void setSelectedContacts(List contacts) {
		selectedContacts = contacts;
	}

	public List getSelectedContacts() {
		return selectedContacts;
	}

	public void setContactList(List list) {
		contactList = list;
	}

	public List getContactList() {
		return contactList;
	}

	public void setGroupList(List groupList) {
		this.groupList = groupList;
	}

	public List getGroupList() {
		return groupList;
	}

	public void setSectionList(List list) {
		sectionList = list;
	}

	/**
	 * Hands the list over once: the caller gets it and the cache forgets it.
	 */
	public List takeSectionList() {
		List tempList = sectionList;
		sectionList = null;
		return tempList;
	}

	public List getSectionList() {
		return sectionList;
	}

	public void clearSectionList() {
		sectionList = null;
	}

	/**
	 * groupList and selectedContacts are left on this object. Callbacks created before this call
	 * still write into this old instance.
	 */
	public void clearCache() {
		contactList = null;
		cachedBean = null;
		cachedList = null;
		ContactsCache.instance = null;
		sectionList = null;

		cachedDigest = null;
	}

}
