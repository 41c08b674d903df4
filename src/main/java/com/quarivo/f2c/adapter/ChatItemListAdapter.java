/*
 * Adapts a mixed list of groups, sessions, settings entries, contacts and session records to one
 * row layout, choosing name and portrait by each item's runtime type. Every name shown goes
 * through formatNames, which masks each name in a "、"-joined list. getFilter supplies a
 * ChatItemFilter that keeps the unfiltered list in filteredItems and scores names with matchScore.
 * matchScore ranks direct text hits first, then separated pinyin, then joined pinyin, then pinyin
 * initials; within a tier a lower score is an earlier hit.
 */
package com.quarivo.f2c.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.R;
import com.quarivo.f2c.cache.ProductDao;
import com.quarivo.f2c.cache.ProductInfo;
import com.quarivo.f2c.contacts.Contact;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.quarivo.f2c.mould.types.Settings;
import com.quarivo.f2c.mould.types.SessionInfo;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PinyinUtils;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.imsdkjni.IMSDKJni.GroupParams;
import com.quarivo.imsdkjni.IMSDKJni.SessionParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 群组和成员列表项的适配器
 */
public class ChatItemListAdapter extends BaseAdapter implements Filterable {
	/** 加载图片与列表项交互的处理对象 */
	private ImageLoader imageLoader;
	/** 图片加载显示的控制对象 */
	private DisplayImageOptions displayOptions;
	/** 显示的数据对象列表 */
	List items;
	/** 过滤前的原始数据对象列表 */
	List filteredItems;
	/** 列表项布局显示提供对象 */
	private Context context;
	/** 布局显示控制对象 */
	private ContactViewHolder holder = null;
	/** 列表项过滤控制类 */
	private ChatItemFilter filter;
	/**
	 * Lock shared with ChatItemFilter for reading the unfiltered list on the filtering thread.
	 */
	final Object filterLock = new Object();

	/**
	 * Scratch list that buildPinyinIndex refills on each call, so it only ever holds the initials
	 * of the latest text.
	 */
	private ArrayList pinyinIndex;

	/**
	 * Fallback match on pinyin initials. Returns the hit offset plus 1 for a full match, else plus
	 * 20000, so these sort after direct text hits.
	 */
	private int matchPinyinIndex(String fromString, List words, boolean isFull) {
		// Rebuilds pinyinIndex on each call; it is a field, so concurrent callers would overwrite
		// each other.
		List abbreviations = buildPinyinIndex(fromString);
		// A null word list, or a text without pinyin readings, gives -1.
		if (words == null || abbreviations == null)
			return -1;

		// The first word that hits any initials string wins. For example, initials "ZS" and word
		// "s" hit at 1, scoring 2 when full and 20001 otherwise.
		for (String word : (List<String>) words) {
			for (String abbreviation : (List<String>) abbreviations) {
				// Initials are upper-cased, so the search word is upper-cased too to match
				// case-insensitively.
				int index = abbreviation.indexOf(word.toUpperCase());
				if (index != -1) {
					index += isFull ? 1 : 20000;
					return index;
				}
			}
		}

		return -1;
	}

	/**
	 * Each pinyin reading yields one initials string; for example segments "zhang", "san" give
	 * "ZS".
	 */
	private List buildPinyinIndex(String fromString) {
		// 按当前字符串重新生成拼音首字母列表
		pinyinIndex = new ArrayList();

		List variants = PinyinUtils.getPinyinVariants(fromString);
		if (variants == null)
			return null;

		for (String variant : (List<String>) variants) {
			// Each reading is split on PinyinUtils.separator into one segment per syllable.
			String[] segments = variant.split(PinyinUtils.separator);
			String abbrev = "";
			for (String segment : segments) {
				// Empty segments from consecutive separators are skipped so charAt cannot throw.
				if (segment.length() > 0) {
					abbrev += segment.charAt(0);
				}
			}
			// A reading with no non-empty segment adds nothing.
			if (abbrev.length() > 0) {
				pinyinIndex.add(abbrev.toUpperCase());
			}
		}

		return pinyinIndex;
	}

	/**
	 * Masks each name in a list joined by "、" and rejoins with the same separator; null and empty
	 * pass through.
	 */
	private String formatNames(String names) {
		if (names == null) {
			return null;
		}
		if (names.equals("")) {
			return "";
		}
		// For example, "ab、cd" becomes maskName("ab"), then "、", then maskName("cd"). A string
		// without "、" is masked whole.
		String[] sts = names.split("、");
		StringBuilder sb = new StringBuilder();
		int lenth = sts.length;
		for (int i = 0; i < lenth; i++) {
			sb.append(StringUtils.maskName(sts[i]));
			if (i < lenth - 1) {
				sb.append("、");
			}
		}
		return sb.toString();
	}

	/**
	 * 中文、拼音匹配，未匹配返回-1，匹配位置越靠前返回值越小
	 * 
	 * @param text
	 *            被匹配的文本
	 * @param words
	 *            搜索内容的拼音列表
	 * @param full
	 *            搜索内容
	 */
	public int matchScore(String text, List words, String full) {
		// A full search means the query has a single pinyin variant equal to the query itself,
		// i.e. it was typed as plain letters.
		boolean isFull = false;
		if (words != null && full != null) {
			// For example, a query "zs" whose only variant is "zs" is full. A query with several
			// variants, or whose variant differs from it, is not.
			isFull = words.size() == 1 && (words.get(0).equals(full));
		}

		// Stays -1 when words is null, which skips both the text and the pinyin steps.
		int index = -1;
		if (words != null) {
			int size;
			if (full != null) {
				// text must be non-null, or this call throws. Both sides are lower-cased with the
				// default locale.
				String lowerText = text.toLowerCase(Locale.getDefault());
				String lowerFull = full.toLowerCase(Locale.getDefault());
				size = lowerText.indexOf(lowerFull);
				index = size;
				if (size != -1) {
					// Direct text hit: a full search scores 0 at the start and offset+1 elsewhere;
					// otherwise offset+10000. Example: a non-full hit at 3 scores 10003.
					return isFull ? index == 0 ? 0 : index + 1 : index + 10000;
				}
			}

			// These are the text's own pinyin readings. Without any, the result is -1 and initials
			// are never tried.
			List variants = PinyinUtils.getPinyinVariants(text);
			if (variants == null)
				return -1;

			for (String word : (List<String>) words) {
				word = word.toLowerCase(Locale.getDefault());
				for (String variant : (List<String>) variants) {
					variant = variant.toLowerCase(Locale.getDefault());
					// A word containing the separator is compared against the separated reading;
					// otherwise separators are removed first.
					if (word.contains(PinyinUtils.separator)) {
						index = variant.indexOf(word);
						if (index != -1) {
							// Separated pinyin hits score offset+20000 unless full, keeping them
							// behind direct text hits.
							index += !isFull ? 20000 : 1;
							return index;
						}
					} else {
						// Example: a reading joined to "zhangsan" and the word "san" hit at 5,
						// scoring 30005, or 6 when full.
						variant = variant.replace(PinyinUtils.separator, "");
						index = variant.indexOf(word);
						if (index != -1) {
							// Joined pinyin hits score offset+30000 unless full, the lowest-ranked
							// of the pinyin tiers.
							index += !isFull ? 30000 : 1;
							return index;
						}
					}
				}

			}

		}

		// Reached only when no direct or pinyin hit was found; tries initials last.
		if (index == -1) {
			// When words is null this also returns -1, after rebuilding pinyinIndex.
			index = matchPinyinIndex(text, words, isFull);
		}
		return index;
	}

	/**
	 * 初始化适配器
	 * 
	 * @param context
	 *            列表项布局显示提供对象
	 * @param items
	 *            显示的数据对象列表
	 */
	public ChatItemListAdapter(Context context, List items,
			DisplayImageOptions option, ImageLoader imageLoader) {
		// The list is kept by reference, and ChatItemFilter later replaces it through the items
		// field.
		this.items = items;
		this.context = context;
		// Without given options, images are cached in memory and on disk and show the same
		// placeholder while loading and on failure.
		this.displayOptions = option != null ? option
				: new DisplayImageOptions.Builder().showImageOnLoading(
						R.drawable.ic_backration_unsel)
						.showImageOnFail(R.drawable.ic_backration_unsel)
						.cacheInMemory(true).cacheOnDisk(true)
						.displayer(new SimpleBitmapDisplayer()).build();
		// A null loader falls back to the shared one from ImageLoaderHelper.
		this.imageLoader = imageLoader != null ? imageLoader : ImageLoaderHelper
				.getLoader();
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public Filter getFilter() {
		// Created once and reused, so the full list it saved on the first query survives later
		// queries.
		if (filter == null) {
			filter = new ChatItemFilter(this);
		}
		return filter;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// All rows report id 0, so stable ids cannot be used with this adapter.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// New rows inflate contact_list_item and store their holder as the view tag. Recycled rows
		// take the holder back from the tag.
		if (convertView == null) {
			holder = new ContactViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.contact_list_item, null);

			holder.image = (ImageView) convertView
					.findViewById(R.id.contact_item_image);
			holder.text = (TextView) convertView
					.findViewById(R.id.contact_item_content);
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder) convertView.getTag();
		}

		String portrait = null;
		// The row type is chosen by the runtime class of the item; unknown types keep the recycled
		// view's old content.
		if (items.get(position) instanceof GroupParams) { // 群
			GroupParams group = (GroupParams) items.get(position);
			portrait = group.GroupPortraitKey;
			// Every portrait key is resolved against AppConfig.imageBaseUrl before it is
			// displayed.
			portrait = ApiRequestBuilder.resolveUrl(AppConfig.imageBaseUrl,
					portrait);
			ImageLoaderHelper.displayWithPlaceholder(portrait, holder.image,
					null, null);
			// Group names pass through localizeLabel before masking; every other type is masked as
			// it is.
			holder.text.setText(formatNames(StringUtils.localizeLabel(context,
					group.GroupName)));
		} else if (items.get(position) instanceof SessionParams) {
			SessionParams group = (SessionParams) items.get(position);
			// Type 3 sessions take name and 200x200 image from the local product cache,
			// overwriting the item's fields.
			if (group.eType == 3) {
				// The product lookup runs each time such a row is bound. Its name and image
				// overwrite the session's own fields, so the change stays in the item.
				ProductDao dao = new ProductDao(context);
				ProductInfo info = dao.queryBasicProduct(group.pSessionId);
				if (info != null) {
					group.pPortraitKey = ApiRequestBuilder
							.replaceSizeSuffix(info.getImgUrl(), 200, 200);
					group.pSessionName = info.getName();
				}
			}
			portrait = group.pPortraitKey;
			portrait = ApiRequestBuilder.resolveUrl(AppConfig.imageBaseUrl,
					portrait);
			// Type 2 uses the helper's placeholder display; other listed types use this adapter's
			// loader and options.
			switch (group.eType) {
			case 1:
			case 3:
			case 4:
				imageLoader.displayImage(portrait, holder.image, displayOptions, null);
				break;
			case 2:
				ImageLoaderHelper.displayWithPlaceholder(portrait,
						holder.image, null, null);
				break;
			default:
				break;
			}
			holder.text.setText(formatNames(group.pSessionName));
		} else if (items.get(position) instanceof Settings) {
			Settings settings = (Settings) items.get(position);
			// For settings entries, getIcon supplies the row text and getUrl supplies the
			// portrait.
			holder.text.setText(formatNames(settings.getIcon()));
			portrait = settings.getUrl();
			portrait = ApiRequestBuilder.resolveUrl(AppConfig.imageBaseUrl,
					portrait);
			imageLoader.displayImage(portrait, holder.image, displayOptions, null);
		} else if (items.get(position) instanceof Contact) { // 成员
			Contact contact = (Contact) items.get(position);
			holder.text.setText(formatNames(contact.getName()));
			portrait = contact.photoUri;
			portrait = ApiRequestBuilder.resolveUrl(AppConfig.imageBaseUrl,
					portrait);
			imageLoader.displayImage(portrait, holder.image, displayOptions, null);
		} else if (items.get(position) instanceof SessionInfo) {
			SessionInfo info = (SessionInfo) items.get(position);
			// Session records of type 3 are refreshed from the product cache the same way as type
			// 3 SessionParams.
			if (info.type == 3) {
				ProductDao dao = new ProductDao(context);
				ProductInfo productInfo = dao.queryBasicProduct(info.sessionId);
				if (productInfo != null) {
					info.portraitKey = ApiRequestBuilder.replaceSizeSuffix(
							productInfo.getImgUrl(), 200, 200);
					info.name = productInfo.getName();
				}
			}
			holder.text.setText(formatNames(info.name));
			portrait = info.portraitKey;
			portrait = ApiRequestBuilder.resolveUrl(AppConfig.imageBaseUrl,
					portrait);
			imageLoader.displayImage(portrait, holder.image, displayOptions, null);
		}

		// An item of any other type returns the view unchanged, so a recycled row keeps its
		// previous content.
		return convertView;
	}
}
