/*
 * Persists one user name and password pair as a serialized string under the NAMEANDPASSWORD key of
 * the preferences returned by UserSession.getUserPrefs(). save writes a NameAndPassword, load
 * reads it back, and clearPassword rewrites the stored entry with an empty password. load and
 * clearPassword also accept a stored NameValuePair or LabelValue. For those, the key or label
 * becomes the user name and the value becomes the password. The three operations are synchronized
 * on the single instance, so reads and writes made through it do not interleave.
 */
package com.quarivo.f2c.ui.utils;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.quarivo.f2c.mould.types.LabelValue;
import com.quarivo.f2c.mould.types.NameAndPassword;
import com.quarivo.f2c.mould.types.NameValuePair;

import java.io.IOException;

public class CredentialStore {

	private static CredentialStore instance = null;

	private CredentialStore() {
	}

	public static CredentialStore getInstance() {
		if (instance == null) {
			instance = new CredentialStore();
		}

		return instance;
	}

	public synchronized void save(NameAndPassword namePwd) {
		SharedPreferences prefs = UserSession.getUserPrefs();
		Editor editor = prefs.edit();
		// If serialization throws IOException, this empty string is what gets stored.
		String tobesaved = "";
		try {
			tobesaved = SerializeUtils.serialize(namePwd);
		} catch (IOException e) {
			e.printStackTrace();
		}
		editor.putString("NAMEANDPASSWORD", tobesaved);
		editor.commit();
	}

	public synchronized NameAndPassword load() {
		NameAndPassword names = new NameAndPassword();
		SharedPreferences prefs = UserSession.getUserPrefs();
		String saved = prefs.getString("NAMEANDPASSWORD", "");
		try {
			Object result = SerializeUtils.deserialize(saved);
			if (result != null) {
				if (result instanceof NameAndPassword) {
					names = (NameAndPassword) result;
				} else if (result instanceof NameValuePair) {
					NameValuePair nameValuepair = (NameValuePair) result;
					names.setUserName(nameValuepair.getKey());
					names.setPassword(nameValuepair.getValue());
				} else if (result instanceof LabelValue) {
					LabelValue nameValuepair = (LabelValue) result;
					names.setUserName(nameValuepair.getLabel());
					names.setPassword(nameValuepair.getValue());
				}
			} else {
				// A null deserialization result makes load return null, and so does any exception
				// below; an object of some other type gives a fresh, empty NameAndPassword.
				names = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			names = null;
		}

		return names;
	}

	public synchronized void clearPassword() {
		NameAndPassword names = new NameAndPassword();
		SharedPreferences prefs = UserSession.getUserPrefs();
		String saved = prefs.getString("NAMEANDPASSWORD", "");
		try {
			Object result = SerializeUtils.deserialize(saved);
			if (result != null) {
				if (result instanceof NameAndPassword) {
					NameAndPassword nameValuepair = new NameAndPassword();
					nameValuepair = (NameAndPassword) result;
					nameValuepair.setPassword("");
					names.setUserName(nameValuepair.getUserName());
					names.setPassword(nameValuepair.getPassword());
				} else if (result instanceof NameValuePair) {
					NameValuePair nameValuepair = new NameValuePair();
					nameValuepair = (NameValuePair) result;
					nameValuepair.setValue("");
					names.setUserName(nameValuepair.getKey());
					names.setPassword(nameValuepair.getValue());
				} else if (result instanceof LabelValue) {
					LabelValue nameValuepair = new LabelValue();
					nameValuepair = (LabelValue) result;
					nameValuepair.setValue("");
					names.setUserName(nameValuepair.getLabel());
					names.setPassword(nameValuepair.getValue());
				}
				
				// Every recognised shape is written back as a NameAndPassword, and an unrecognised
				// object is replaced by an empty one; nothing is written when deserialization
				// yields null or throws.
				String tobesaved = SerializeUtils.serialize(names);
				SharedPreferences prefs2 = UserSession.getUserPrefs();
				Editor editor = prefs2.edit();			
				editor.putString("NAMEANDPASSWORD", tobesaved);
				editor.commit();
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
