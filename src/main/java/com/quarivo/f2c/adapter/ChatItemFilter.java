/*
 * Filters the rows of ChatItemListAdapter by search text. On the first run the adapter's current
 * list is saved in filteredItems as the full set. Each query then tests the display name of every
 * item of a known type with matchScore. publishResults makes the hits the adapter's visible items.
 * A blank query brings back the full set.
 */
package com.quarivo.f2c.adapter;

import android.widget.Filter;

import com.quarivo.f2c.contacts.Contact;
import com.quarivo.f2c.mould.types.SessionInfo;
import com.quarivo.f2c.mould.types.Settings;
import com.quarivo.f2c.ui.utils.PinyinUtils;
import com.quarivo.imsdkjni.IMSDKJni.GroupParams;
import com.quarivo.imsdkjni.IMSDKJni.SessionParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表项显示过滤控制类
 * 
 * 用于根据搜索框中的内容与数据对应的名字进行模糊匹配，将原数据对象列表过滤得到搜索后的数据对象列表.
 */
class ChatItemFilter extends Filter {
	/**
	 * Filters the adapter's list by name through matchScore; any score other than -1 keeps the
	 * item.
	 */
	final ChatItemListAdapter adapter;

	ChatItemFilter(ChatItemListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence filterString) {
		FilterResults results = new FilterResults();
		// On first filtering the current list is saved as the original, so later queries always
		// filter the full set.
		synchronized (this) {
			if (adapter.filteredItems == null) {
				adapter.filteredItems = adapter.items;
			}
		}
		// A blank or whitespace-only query restores the original list.
		if (filterString == null || filterString.toString().trim().length() == 0) {
			// The blank case hands back the same list object held in filteredItems.
			synchronized (this) {
				results.values = adapter.filteredItems;
				results.count = adapter.filteredItems.size();
			}
		} else {
			List unfilteredValues = null;
			synchronized (adapter.filterLock) {
				// Reads the original list under the adapter's lock; the iteration below runs
				// outside it.
				unfilteredValues = adapter.filteredItems;
			}
			// Hits keep the order of the full list. Each score is only compared with -1 and is
			// never used to sort.
			List filteredValues = new ArrayList();
			// The trimmed query serves as the full string, and its pinyin variants serve as the
			// word list. The variants are recomputed for every item.
			String fullString = filterString.toString().trim();
			for (Object value : unfilteredValues) {
				// Only the five known item types are tested; other objects are always dropped from
				// results.
				if (value instanceof GroupParams) { // 群
					GroupParams group = (GroupParams) value;
					if (adapter
							.matchScore(group.GroupName,
									PinyinUtils.getPinyinVariants(fullString),
									fullString) != -1)
						filteredValues.add(value);
				} else if (value instanceof SessionParams) {
					SessionParams group = (SessionParams) value;
					if (adapter
							.matchScore(group.pSessionName,
									PinyinUtils.getPinyinVariants(fullString),
									fullString) != -1)
						filteredValues.add(value);

				} else if (value instanceof Settings) {
					// For Settings entries, the text matched is getIcon, the same value the
					// adapter shows as the row name.
					Settings settings = (Settings) value;
					if (adapter
							.matchScore(settings.getIcon(),
									PinyinUtils.getPinyinVariants(fullString),
									fullString) != -1) {
						filteredValues.add(value);
					}
				} else if (value instanceof Contact) { // 成员
					Contact contact = (Contact) value;
					if (adapter
							.matchScore(contact.getName(),
									PinyinUtils.getPinyinVariants(fullString),
									fullString) != -1) {
						filteredValues.add(value);
					}
				} else if (value instanceof SessionInfo) {
					SessionInfo info = (SessionInfo) value;
					if (adapter
							.matchScore(info.name,
									PinyinUtils.getPinyinVariants(fullString),
									fullString) != -1) {
						filteredValues.add(value);
					}
				}
			}

			results.values = filteredValues;
			results.count = filteredValues.size();
		}
		return results;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void publishResults(CharSequence constraint,
			FilterResults results) {
		// Replaces the visible list; filteredItems keeps the original for the next query.
		adapter.items = (ArrayList) results.values;
		if (adapter.items != null) {
		}
		// Filter calls publishResults on the main thread, so the list refreshes there.
		adapter.notifyDataSetChanged();
	}
}
