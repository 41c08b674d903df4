/*
 * Lets the user pick contacts to mention, showing the picked people as "@name " entries above a
 * checkable contact list. The contact list and the selection both live in ContactsCache.
 * loadContacts uses them when both exist; otherwise it resets both and starts LoadContactsTask on
 * a new thread, with ContactsHandler held for refreshing the list. Item taps go to
 * ContactItemClickListener and the title bar's confirm action goes to SelectContactDialogListener.
 * chosenContacts is the cache's own selection list, so updateChosenText renders the shared
 * selection.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.CheckableContactListAdapter;
import com.quarivo.f2c.chat.ExpressionUtil;
import com.quarivo.f2c.contacts.Contact;
import com.quarivo.f2c.contacts.ContactsCache;
import com.quarivo.f2c.ui.utils.ActionCallback;
import com.quarivo.f2c.ui.utils.ColorHolder;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/*
 * 选择提到谁
 */
public class SelectAtContact extends Activity {
	/** 联系人列表 */
	ListView contactListView;
	/** 联系人adapter */
	CheckableContactListAdapter adapter;
	
	private TextView chosenText;

	/** 展示数据 */
	List chosenContacts;

	Dialog dialog;

	private AdapterView.OnItemClickListener itemClickListener = new ContactItemClickListener(this);
	ActionCallback actionCallback = new ProgressDismissListener(this);

	/**
	 * 用于刷新联系人列表的Handler
	 */
	Handler handler = new ContactsHandler(this);

	
	/**
	 * Trims the text, builds expression text from it, and colors only the first "@" with
	 * colorPrimary. For example, " Pick @ " trims to "Pick @", giving a span from 5 to 6. It
	 * returns null for null or blank input.
	 */
	private SpannableString highlightMention(String mentionedPeople) {
		String metionName = "";
		// start stays -1 when there is no "@", which skips the color span below.
		int start = -1, end = 0;
		String atpeopleText = "";
		if (mentionedPeople != null) {
			metionName = mentionedPeople.trim();
			if (metionName.contains("@")) {
				start = metionName.indexOf("@");
				end = metionName.indexOf("@") + 1;
			}
			atpeopleText = atpeopleText.concat(metionName);
		}
		SpannableString spanText = null;
		if (!TextUtils.isEmpty(metionName)) {
			spanText = ExpressionUtil.createExpressionText(this, atpeopleText);
			if (start >= 0) {
				spanText.setSpan(new ForegroundColorSpan(ColorHolder.colorPrimary),
						start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spanText;
	}
	
	/**
	 * 初始化视图
	 */
	private void initViews() {
		initTitleBar();
		chosenContacts = new ArrayList();
		contactListView = (ListView) findViewById(R.id.Contacts);
		// Starts with no contacts; loadContacts supplies the list later.
		adapter = new CheckableContactListAdapter(SelectAtContact.this, null);
		contactListView.setAdapter(adapter);
		contactListView.setOnItemClickListener(itemClickListener);
		chosenText = (TextView) findViewById(R.id.choosedindexTV);
		SpannableString ss = highlightMention(getResources().getString(
				R.string.slelectAtPeople));
		chosenText.setText(ss);
	}

	private void initTitleBar() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.setTitle(R.string.contact)
			.setShowBack(false)
			.setRightText(R.string.button_ok)
			.setOnActionListener(new SelectContactDialogListener(this));
	}

	

	// 更新已选联系人的textview
	final void updateChosenText() {
		String displayString = "";
		String name;
		// Each contact adds "@", its masked name and a space, so two contacts give "@A @B ". An
		// empty selection makes the view INVISIBLE, which keeps its layout space.
		for (Contact contact : (List<Contact>) chosenContacts) {
			name = contact.getName();
			displayString = displayString.concat("@").concat(StringUtils.maskName(name))
					.concat(" ");
		}
		chosenText.setText(displayString);
		chosenText.setVisibility("".equals(displayString) ? View.INVISIBLE : View.VISIBLE);
	}

	/**
	 * 刷新联系人列表
	 */
	public void loadContacts() {
		List contactlist = ContactsCache.getInstance().getContactList();
		List chers = ContactsCache.getInstance().getSelectedContacts();
		// Both lists must be present. Otherwise both are reset together, so they stay consistent,
		// and reloaded off the UI thread.
		if (contactlist == null || chers == null) {
			ContactsCache.getInstance().setContactList(null);
			ContactsCache.getInstance().setSelectedContacts(null);
			new Thread(new LoadContactsTask(this)).start();
		} else {
			// Takes the cache's list reference, so later changes to the selection in the cache
			// show up here.
			this.chosenContacts = chers;
			if (adapter != null) {
				adapter.setContacts(contactlist);
				adapter.notifyDataSetChanged();
			}
		
			updateChosenText();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_beat);
		// initViews must run first, because loadContacts uses adapter and chosenText.
		initViews();
		loadContacts();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The disk cache is cleared on every resume, and the memory cache on every pause.
		ImageLoaderHelper.clearDiskCache();
	}

	@Override
	public void onPause() {
		super.onPause();
		ImageLoaderHelper.clearMemoryCache();
	}
}
