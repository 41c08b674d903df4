/*
 * Binds chat-session rows for a list view. Each row shows an avatar, a title, a preview of the
 * last message or draft, a read icon, an unread badge and a relative time. Display labels are read
 * from resources in the constructor into static fields, so they are shared by every instance and
 * rewritten by each new one. getView reuses row views through ViewHolder tags; for item sessions
 * (type 3) it also refreshes the session's name and image key from the local product store before
 * binding.
 */
package com.quarivo.f2c.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.R;
import com.quarivo.f2c.cache.ProductDao;
import com.quarivo.f2c.cache.ProductInfo;
import com.quarivo.f2c.chat.ExpressionUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.quarivo.f2c.mould.types.SessionInfo;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.MaskImage;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageListAdapter extends BaseAdapter{
	private Context context = null;
	/**
	 * Holds the holder of the row most recently bound; each getView call reassigns it before use.
	 */
	private ViewHolder holder = null;
	private LayoutInflater inflater = null;
	private List data = null;
	private DisplayImageOptions imageOptions = null;
	
	public MessageListAdapter(Context context, List data) {
		this.imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.placeholder).showImageOnFail(R.drawable.placeholder)
		.cacheInMemory(true).cacheOnDisk(true)
		.displayer(new SimpleBitmapDisplayer()).build();
		this.context = context;
		inflater = LayoutInflater.from(context);
		Resources resources = this.context.getResources();
		typeTwoLabel = resources.getString(R.string.chat_image_label);
		typeThreeLabel = resources.getString(R.string.chat_audio_label);
		emptyLabel = resources.getString(R.string.chat_blank_label);
		timeFormat = resources.getString(R.string.msg_time_prefix);
		titlePrefix = resources.getString(R.string.chat_item_label);
		tagPrefix = resources.getString(R.string.chat_fax_label);
		this.data = data;
	}
	
	/**
	 * Builds a preview from a JSON message body. Type 1 renders prefix plus text with expressions,
	 * types 2 and 3 give prefix plus the image or audio label, and type 5 gives prefix, item label
	 * and title. Any other type, or JSON that fails to parse, gives "".
	 */
	public CharSequence formatItemText(String json,String prefix) {
		CharSequence chars = "";
		try {
			JSONObject content = new JSONObject(json);
			int type = content.optInt("type");
			switch(type) {
			case 1:
				chars = ExpressionUtil.createExpressionText(context, prefix + content.optString("text"));
				break;
			case 2:
				chars = prefix + typeTwoLabel;
				break;
			case 3:
				chars = prefix + typeThreeLabel;
				break;
				
			case 5:
				chars = prefix + titlePrefix + content.optString("title");
				break;
					
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return chars;
	}
	
	public void setData(List data) {
		this.data = data;
	}


	@Override
	public int getCount() {
		// A null list is treated as empty.
		return this.data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the session; callers must read the list for the
		// session.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when there is no recycled view; otherwise its holder comes
		// back from the tag.
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = inflater.inflate(R.layout.m_msg_list_item_new, parent, false);
			holder.title = (TextView) convertView.findViewById(R.id.msg_title);
			holder.priceText = (TextView) convertView.findViewById(R.id.msg_price_text);
			holder.badge = (TextView) convertView.findViewById(R.id.msg_badge_text);
			holder.time = (TextView) convertView.findViewById(R.id.msg_time);
			holder.image = (MaskImage) convertView.findViewById(R.id.msg_image);
			holder.statusIcon = (ImageView) convertView.findViewById(R.id.msg_icon);
			holder.hintText = (TextView) convertView.findViewById(
					R.id.msg_deleted_hint);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SessionInfo sess = (SessionInfo)data.get(position);
		
		// Item sessions take their display name and a 200x200 image key from the stored product,
		// if one is found, and write them into the session object itself.
		if(sess.type == 3) {
			ProductInfo pro = new ProductDao(context).queryBasicProduct(sess.sessionId);
			if(pro != null) {
				sess.portraitKey = ApiRequestBuilder.replaceSizeSuffix(pro.getImgUrl(), 200, 200);
				sess.name = pro.getName();
			}
		}
		// Any backgroundType other than 0 or 1 leaves the background the reused view already had.
		if (sess.backgroundType == 1) {
			convertView.setBackgroundResource(R.drawable.selector_chat);
		} else if (sess.backgroundType == 0 ) {
			convertView.setBackgroundResource(R.drawable.m_common_list_selector);
		}
		
		String url = sess.portraitKey;
		url = ApiRequestBuilder.resolveUrl(AppConfig.imageBaseUrl,url);
		switch (sess.type) {
		case 3:
			sess.lastSender = TextUtils.isEmpty(sess.lastSender) ? context.getResources().getString(R.string.default_item_name): sess.lastSender;
			// falls through: item sessions load their image like types 1 and 4
		case 1:
		case 4:
			ImageLoaderHelper.displayAltWithOptions(url, holder.image, imageOptions, null);
			break;
		case 2:
			ImageLoaderHelper.displayWithPlaceholder(url, holder.image, null, null);
			break;
		default:
			break;
		}
		
		// The preview is cleared first so that a reused row cannot show stale text when neither
		// branch below sets it.
		holder.priceText.setText("");
		// A changed draft, after its label, replaces the message preview entirely.
		if(sess.draftChanged == 1 && !TextUtils.isEmpty(sess.draftContent)){
			String tagText = tagPrefix + " " + sess.draftContent;
			
			holder.priceText.setText(ExpressionUtil.createExpressionText(context, tagText));
		}else{
			switch (sess.lastKind) {
			case 1:
				if (!TextUtils.isEmpty(sess.lastMessage)){
					String prefix = "";		
					// The sender name prefix appears only on a received (direction 2) message of a
					// group (type 2).
					prefix = sess.lastDirection == 2 && sess.type == 2 ? StringUtils.maskName(sess.lastSender)+":" : "";
					holder.priceText.setText(formatItemText(sess.lastMessage,prefix));
				}
				int status = sess.lastIsSend;
				// The "deleted" hint is shown for an outgoing message (direction 1) whose send
				// state is 0, and hidden for any other non-null message.
				if(sess.lastMessage != null){
					if(status == 0
							&& sess.lastDirection == 1){
						holder.hintText.setVisibility(View.VISIBLE);	
					}else{
						holder.hintText.setVisibility(View.GONE);
					}
				}
				break;
			case 2:
				holder.hintText.setVisibility(View.GONE);
				holder.priceText.setText(StringUtils.localizeLabel(context, sess.lastMessage));
				break;
			default:
				break;
			}
		}
	
		holder.title.setText(TextUtils.isEmpty(sess.name) ? "" : StringUtils.maskNameList(sess.name));

		// The unread icon is shown for state 0 and hidden, keeping its space, for state 1.
		if (sess.readState == 0) {
			holder.statusIcon.setVisibility(View.VISIBLE);
		} else if (sess.readState == 1) {
			holder.statusIcon.setVisibility(View.INVISIBLE);
		}
		// The count is a string: "0" hides the badge, and a value such as "150" parses above 99
		// and shows "99+". A non-numeric value makes Integer.valueOf throw NumberFormatException.
		if ("0".equals(sess.unreadCount)) {
			holder.badge.setVisibility(View.GONE);
		} else {
			holder.badge.setVisibility(View.VISIBLE);
			if (Integer.valueOf(sess.unreadCount) > 99) {
				holder.badge.setText("99+");
			} else {
				holder.badge.setText(sess.unreadCount);
			}
		}
		holder.time.setText(FileUtils2.parseAndFormatRelative(timeFormat, sess.lastTime));
		return convertView;
	}
	/**
	 * These static labels are assigned in the constructor and are read by formatItemText and
	 * getView.
	 */
	public static String typeTwoLabel;
	public static String typeThreeLabel;
	static String emptyLabel;
	private static String timeFormat;
	private static String titlePrefix;
	private static String tagPrefix;
}
