/*
 * Drives one screen that adds a new goods entry or edits an existing one, choosing one of four
 * panels from the launch intent: add with category attributes (0), add without them (1), edit with
 * labels (2) or edit without labels (3). onCreate sets the static pageType, and for type 0 the
 * per-attribute lists, before initViews runs, because the image grid, the visible panel and detail
 * binding all branch on it. Picked or captured photos are handed to ImageLoaderHelper.resolvePath
 * with a callback, and goodsImages is the model list whose last entry may be a type-1 "add"
 * placeholder. refreshImageViews mirrors that list onto a grid of up to nine ImageViews. Attribute
 * values typed into the bottom input bar go into three index-aligned lists: groupLayouts for
 * views, tag for value lists and tagMaps for keyed values.
 */
package com.quarivo.f2c.zenvino.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quarivo.f2c.F2CApplication;
import com.quarivo.f2c.R;
import com.quarivo.f2c.SessionListener;
import com.quarivo.f2c.activity.AlbumHomeActivity;
import com.quarivo.f2c.mould.types.MyImageItem;
import com.quarivo.f2c.zenvino.api.ApiRequests;
import com.quarivo.f2c.zenvino.model.ActivityInfo;
import com.quarivo.f2c.zenvino.model.GoodsDetail;
import com.quarivo.f2c.zenvino.model.Labels;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.FileUtils;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.KeyboardUtils;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.ActionPopupMenu;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.MyEditText;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;
import com.quarivo.f2c.widget.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SPAddGoods extends Activity implements View.OnClickListener,
		SessionListener {
	/**
	 * Static, so its value is shared by every instance and is overwritten by each onCreate; 0 and
	 * 1 are the add panels, 2 and 3 the edit panels.
	 */
	public static int pageType; // 页面类型
	private LinearLayout panel0, panel1, panel2, panel3;
	EditText nameInput0, remarkInput0, countInput0;
	private LoadingDialog loadingDialog;
	EditText nameInput1, remarkInput1, countInput1, priceInput1, stockInput1;
	EditText remarkInput2, countInput2, remarkInput3, countInput3, priceInput3,
			stockInput3;
	final String PAGENAME = "SP_Buyer_AddGoods";
	Resources resources;
	/**
	 * One vertical container per category attribute, in the same order as categoryAttrs; its index
	 * is the group index used by tag and tagMaps.
	 */
	private List groupLayouts;
	/**
	 * Per attribute group, the list of trimmed values entered so far; validateInput requires each
	 * list to be non-empty on page type 0.
	 */
	List tag;
	/**
	 * Per attribute group, a LinkedHashMap from the child-view index (as a string) to the value,
	 * so insertion order matches the order in tag.
	 */
	private List tagMaps;
	List categoryAttrs;
	private Drawable labelIcon;
	TitleBar titleBar;
	LinearLayout suggestionLayout;
	MyEditText commentInput;
	Handler handler;
	private ImageButton sendButton;
	String productId, activityId, categoryId;
	private InputMethodManager inputMethodManager;
	private LayoutInflater inflater;
	/**
	 * Group index the input bar is currently adding to; -1 means no group is selected and the send
	 * button adds nothing.
	 */
	int selectedIndex = -1;
	private View.OnTouchListener touchListener = new SPAddGoodsTouchListener(this);
	/**
	 * When true, goodsImages keeps a trailing type-1 item that is drawn as the "add photo" tile.
	 */
	private boolean addPlaceholder = true;
	/**
	 * Model for the image grid; position n is drawn in imageViews at n, so the list must never be
	 * longer than imageViews.
	 */
	ArrayList goodsImages = null;
	private List imageViews;
	private View imageRoot;
	private View imageRow2;
	private View imageRow3;

	/**
	 * Target file for the camera app; it is saved in onSaveInstanceState so the result can still
	 * be read if the activity is recreated while the camera runs.
	 */
	Uri cameraUri = null;
	private int requestCamera = 1;
	private int requestAlbum = 2;
	/**
	 * Request code for the goods-detail screen; onActivityResult also treats a literal 4 as a
	 * request that closes this screen.
	 */
	int requestDetail = 3;
	int thumbSize = 150;
	GoodsDetail goodsDetail;

	@Override
	public void onNetworkChanged(String networkType) {
		this.networkType = networkType;
	}

	/**
	 * Bounds-checked lookup: an empty or null list, or an out-of-range position, yields null
	 * instead of throwing.
	 */
	MyImageItem getImageItem(int position) {
		MyImageItem imageItem = null;
		if ((goodsImages != null) && (position >= 0) && (position < goodsImages.size()))
			imageItem = (MyImageItem) goodsImages.get(position);
		return imageItem;
	}

	final ArrayList getImagePaths() {
		ArrayList arraylist = new ArrayList();
		int imageCount = goodsImages.size();
		for (int j = 0; j < imageCount; j++)
			if (!TextUtils.isEmpty(((MyImageItem) goodsImages.get(j))
					.getTitle()))
				arraylist.add((new StringBuilder("file://"))
						.append(((MyImageItem) goodsImages.get(j)).getTitle())
						.toString());

		return arraylist;
	}

	/**
	 * Shows a list dialog built from R.array.del; the listener receives the group and child
	 * indexes so a choice can act on that one attribute value.
	 */
	void showAttrChoice(int selectedGroupIndex, int selectedChildIndex) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this); // 先得到构造器
		builder.setTitle(getResources().getString(R.string.themefunction));
		builder.setItems(R.array.del,
				new SPAddGoodsConfirmDialogListener(this,
						selectedGroupIndex, selectedChildIndex)); // 设置列表显示，注意设置了列表显示就不要setMessage()
		builder.show();
	}

	/**
	 * Path resolution runs through ImageLoaderHelper, and SPAddGoodsPhotoPicked receives the
	 * outcome for album picks.
	 */
	private void resolveAndAddImage(Uri uri) {
		ImageLoaderHelper.resolvePath(this, uri,
				new SPAddGoodsPhotoPicked(this));
	}

	/**
	 * Binds one grid row and tags each ImageView with its index in imageViews, so a click can be
	 * mapped back to goodsImages. Traced: the first row gets tags 0 to 3; the second starts at
	 * size 4 and gets 4 to 7; the third starts at size 8, takes only ImageView1 with tag 8 and
	 * stops because the size is then 9. The grid therefore holds nine views.
	 */
	private void bindImageViews(View rootView) {
		int i = imageViews.size();
		int j = i + 1;
		ImageView imageView = (ImageView) rootView.findViewById(R.id.ImageView1);
		imageView.setTag(Integer.valueOf(i));
		imageView.setOnClickListener(tagClickListener);
		imageViews.add(imageView);
		// Rows are only filled past their first view while fewer than six views exist, which is
		// what limits the third row to one view.
		if (imageViews.size() < 6) {

			i = j + 1;
			imageView = (ImageView) rootView.findViewById(R.id.ImageView2);
			imageView.setTag(Integer.valueOf(j));
			imageView.setOnClickListener(tagClickListener);
			imageViews.add(imageView);

			j = i + 1;
			imageView = (ImageView) rootView.findViewById(R.id.ImageView3);
			imageView.setTag(Integer.valueOf(i));
			imageView.setOnClickListener(tagClickListener);
			imageViews.add(imageView);

			imageView = (ImageView) rootView.findViewById(R.id.ImageView4);
			imageView.setTag(Integer.valueOf(j));
			imageView.setOnClickListener(tagClickListener);
			imageViews.add(imageView);
		}
	}

	/**
	 * Shared by every grid ImageView; it reads the Integer tag set in bindImageViews.
	 */
	View.OnClickListener tagClickListener = new SPAddGoodsTagClickListener(this);

	int maxInputLength = 150;

	/**
	 * Both menu entries carry the same position in their intent extras, so the listener can tell
	 * which picture to preview or delete.
	 */
	void showPicMenu(View view, Integer pos) {
		SPAddGoodsPicMenuListener picMenuListener = new SPAddGoodsPicMenuListener(
				SPAddGoods.this);
		ActionPopupMenu popupMenu = new ActionPopupMenu(SPAddGoods.this);
		popupMenu.setTitle("Title");
		popupMenu.setListener(picMenuListener);
		popupMenu.addItem(R.string.tv_preview, R.string.tv_preview).setIntent(
				new Intent().putExtra("pos", pos));
		popupMenu.addItem(R.string.shopping_address_delete, R.string.shopping_address_delete).setIntent(
				new Intent().putExtra("pos", pos));
		popupMenu.show();
	}

	/**
	 * The view lookups below must follow initImageRows, and setupPageLayout and refreshImageViews
	 * must run after the fields they use (panels, titleBar, image rows) are assigned.
	 */
	private void initViews() {
		panel0 = (LinearLayout) findViewById(R.id.add_hasAttrs_Container);
		panel1 = (LinearLayout) findViewById(R.id.add_noAttrs_Container);
		panel2 = (LinearLayout) findViewById(R.id.edit_hasAttrs_Container);
		panel3 = (LinearLayout) findViewById(R.id.edit_noAttrs_Container);
		ScrollView scrollView0 = (ScrollView) findViewById(R.id.add_hasAttrs_sv);
		ScrollView scrollView1 = (ScrollView) findViewById(R.id.add_noAttrs_sv);
		ScrollView scrollView2 = (ScrollView) findViewById(R.id.edit_hasAttrs_sv);
		ScrollView scrollView3 = (ScrollView) findViewById(R.id.edit_noAttrs_sv);

		// The same touch listener is attached to all four scroll views, since only one panel is
		// visible at a time but any may be active.
		scrollView0.setOnTouchListener(touchListener);
		scrollView1.setOnTouchListener(touchListener);
		scrollView2.setOnTouchListener(touchListener);
		scrollView3.setOnTouchListener(touchListener);
		initImageRows();

		nameInput0 = (EditText) panel0.findViewById(R.id.add_txt_goodName);
		remarkInput0 = (EditText) panel0.findViewById(R.id.add_txt_slogan);
		countInput0 = (EditText) panel0.findViewById(R.id.add_txt_limitNum);
		nameInput1 = (EditText) panel1.findViewById(R.id.add_txt_goodName1);
		remarkInput1 = (EditText) panel1.findViewById(R.id.add_txt_slogan1);
		countInput1 = (EditText) panel1.findViewById(R.id.add_txt_limitNum1);
		priceInput1 = (EditText) panel1.findViewById(R.id.add_txt_price1);
		stockInput1 = (EditText) panel1.findViewById(R.id.add_txt_inventory1);
		remarkInput2 = (EditText) panel2.findViewById(R.id.edit_txt_slogan);
		countInput2 = (EditText) panel2.findViewById(R.id.edit_txt_limitNum);
		remarkInput3 = (EditText) panel3.findViewById(R.id.edit_txt_slogan1);
		countInput3 = (EditText) panel3.findViewById(R.id.edit_txt_limitNum1);
		priceInput3 = (EditText) panel3.findViewById(R.id.edit_txt_price1);
		stockInput3 = (EditText) panel3.findViewById(R.id.edit_txt_inventory1);

		initTitleBar();
		setupPageLayout();
		refreshImageViews();

		suggestionLayout = (LinearLayout) findViewById(R.id.ll_input);
		sendButton = (ImageButton) findViewById(R.id.sp_addactivity_msg_btn_send);
		sendButton.setOnClickListener(this);
		commentInput = (MyEditText) findViewById(R.id.input_et);
		// The input bar's clear callback and editor action listener are the other routes, beside
		// the send button, that end attribute entry.
		commentInput.setListener(new SPAddGoodsClearCallback(this));

		commentInput
				.setOnEditorActionListener(new SPAddGoodsEditorActionListener(
						this));

	}

	/**
	 * Removes one picture, re-appends the placeholder if the removed item left a real image last,
	 * and redraws. The grid is refreshed before the thumbnail is recycled so no ImageView still
	 * shows a recycled bitmap.
	 */
	void removeImage(int position) {
		if ((goodsImages != null) && (position >= 0) && (position < goodsImages.size())) {
			MyImageItem imageItem = (MyImageItem) goodsImages.remove(position);
			if (addPlaceholder)
				addPlaceholderIfNeeded();
			if (imageItem != null) {
				refreshImageViews();
				if (imageItem.getThumbnail() != null)
					imageItem.getThumbnail().recycle();

			}
		}
	}

	/**
	 * Deletes the value whose key is the child index and hides, rather than removes, its view, so
	 * later children keep their indexes and new keys (taken from getChildCount) stay unique.
	 * Example: adding "Red" (key "0") then "Blue" (key "1") and removing child 0 drops position 0
	 * from the tag list, leaves {"1":"Blue"}, and the next value gets key "2".
	 */
	final void removeAttrValue(int updateGroupIndex, int selectedChildIndex) {
		Map map = (Map) tagMaps.get(updateGroupIndex);
		Iterator iterator = map.entrySet().iterator();
		List old = (List) tag.get(updateGroupIndex);
		Map.Entry entry;
		// j counts map positions; because the LinkedHashMap keeps insertion order, position j in
		// the map is the same value's position in the tag list.
		for (int j = 0; iterator.hasNext(); j++) {
			entry = (Map.Entry) iterator.next();
			if ((new StringBuilder("" + selectedChildIndex)).toString().equals((String) entry.getKey())) {
				old.remove(j);
				map.remove(entry.getKey());
				break;
			}
		}

		LinearLayout linearLayout = (LinearLayout) groupLayouts
				.get(updateGroupIndex);
		linearLayout.getChildAt(selectedChildIndex).setVisibility(View.GONE);
	}

	/**
	 * Appends the input bar text as a new value in the selected group; an out-of-range
	 * selectedIndex does nothing. The view shows the untrimmed text while tag and tagMaps store
	 * the trimmed text.
	 */
	final void addAttrValue() {

		if ((selectedIndex < 0) || (selectedIndex >= groupLayouts.size())) {
		} else {

			int attrCount;
			int updateGroupIndex = selectedIndex;
			List old = (List) tag.get(selectedIndex);
			LinearLayout linearLayout = (LinearLayout) groupLayouts
					.get(selectedIndex);
			attrCount = linearLayout.getChildCount();
			TextView textView = createAttrView(commentInput.getText()
					.toString());
			// The new child's index at creation time is both its view tag and its map key.
			textView.setTag(Integer.valueOf(attrCount));
			Map map = (Map) tagMaps.get(selectedIndex);
			map.put("" + attrCount, commentInput.getText().toString().trim());
			old.add(commentInput.getText().toString().trim());
			textView.setOnClickListener(new AttrValueClickListener(this,
					updateGroupIndex));
			linearLayout.addView(textView);
		}
	}

	/**
	 * Looks up data for the given id together with the stored CMS user id (sent as a string);
	 * SPAddGoodsRequestCallback keeps gid to handle the reply.
	 */
	final void fetchBySeries(String gid) {
		ApiRequests.fetchByKeyPair(this,
				(new StringBuilder("" + PreferenceStore.getCmsUserId()))
						.toString(), gid, new SPAddGoodsRequestCallback(this,
						gid));

	}

	/**
	 * Picks the image-list root inside the panel for the current pageType, so pageType must be set
	 * before this runs; then it starts the model with only the placeholder.
	 */
	private void initImageRows() {
		switch (pageType) {
		case 0:
			imageRoot = panel0.findViewById(R.id.add_goodsimg_list);
			break;
		case 1:
			imageRoot = panel1.findViewById(R.id.add_goodsimg_list1);
			break;
		case 2:
			imageRoot = panel2.findViewById(R.id.edit_goodsimg_list);
			break;
		case 3:
			imageRoot = panel3.findViewById(R.id.edit_goodsimg_list1);
			break;
		default:
			break;
		}
		goodsImages = new ArrayList(6);
		if (addPlaceholder) {
			MyImageItem myImageItem = new MyImageItem();
			myImageItem.setType(1);

			goodsImages.add(myImageItem);

		}

		// The three bindImageViews calls must run in this order, because each one numbers its
		// views from the current size of imageViews.
		imageViews = new ArrayList(6);
		View row1 = imageRoot.findViewById(R.id.hly1);
		bindImageViews(row1);
		imageRow2 = imageRoot.findViewById(R.id.hly2);
		bindImageViews(imageRow2);

		imageRow3 = imageRoot.findViewById(R.id.hly3);
		bindImageViews(imageRow3);

	}

	/**
	 * Shows grid rows by item count: 9 or more shows rows 2 and 3, 5 to 8 shows only row 2, 1 to 4
	 * hides row 2 and shows the root. Example: four photos plus the placeholder give size 5, so
	 * row 2 is shown and row 3 hidden; views 0 to 3 show thumbnails, view 4 the add tile, and
	 * views 5 to 8 are cleared.
	 */
	final void refreshImageViews() {
		ArrayList arrayList = goodsImages;
		int i = arrayList.size();

		if (i >= 9) {
			imageRow2.setVisibility(View.VISIBLE);
			imageRow3.setVisibility(View.VISIBLE);
		} else if (i >= 5) {
			imageRow2.setVisibility(View.VISIBLE);
			imageRow3.setVisibility(View.GONE);
		} else if (i >= 1) {
			imageRow2.setVisibility(View.GONE);
			imageRoot.setVisibility(View.VISIBLE);
		}
		int j = 0;
		do {
			if (j >= i)
				break;
			MyImageItem imageItem = (MyImageItem) arrayList.get(j);
			// Type 1 is the placeholder and draws the add button; a real item without a thumbnail
			// is hidden rather than left blank.
			if (imageItem.getType() == 1) {
				((ImageView) imageViews.get(j))
						.setImageResource(R.drawable.contact_list_add_btn);
				((ImageView) imageViews.get(j)).setVisibility(View.VISIBLE);
			} else if (imageItem.getThumbnail() != null) {
				((ImageView) imageViews.get(j)).setImageBitmap(imageItem
						.getThumbnail());
				((ImageView) imageViews.get(j)).setVisibility(View.VISIBLE);

			} else {
				((ImageView) imageViews.get(j)).setVisibility(View.GONE);
			}
			j++;
		} while (true);
		// Views past the end of the model are cleared and hidden so removed pictures do not
		// linger.
		while (i < imageViews.size()) {

			((ImageView) imageViews.get(i)).setImageBitmap(null);
			((ImageView) imageViews.get(i)).setVisibility(View.GONE);
			i++;
		}
	}

	/**
	 * Tells the album screen how many more pictures may be picked, out of a total of six, without
	 * counting a trailing placeholder. Example: three photos plus the placeholder (size 4) gives 6
	 * - (4 - 1) = 3.
	 */
	final void openAlbum() {
		Intent intent = new Intent(this, AlbumHomeActivity.class);
		intent.putExtra("select_mode", 1);
		int leftNum = 0;
		if (goodsImages.size() == 0) {
			leftNum = 6;
		} else {
			MyImageItem myImageItem = (MyImageItem) goodsImages
					.get(goodsImages.size() - 1);
			if (myImageItem != null
					&& myImageItem.getType() != 1) {
				leftNum = 6 - goodsImages.size();
			} else {
				leftNum = 6 - (goodsImages.size() - 1);
			}
		}
		intent.putExtra("left_num", leftNum);
		startActivityForResult(intent, requestAlbum);
	}

	/**
	 * Creates a uniquely named JPEG in the app cache under "moments_img", named by hashing the
	 * current time, and asks the camera app to write there through the "output" extra.
	 */
	final void openCamera() {
		File file = new File(
				(new StringBuilder(String.valueOf(FileUtils.getCacheDirectory(this).getPath())))
						.append(File.separator).append("moments_img")
						.toString());
		// mkdir creates only this last directory, so the cache directory itself must already
		// exist.
		if (!file.exists())
			file.mkdir();
		cameraUri = Uri.fromFile(new File(
				file.getPath(),
				(new StringBuilder(String.valueOf(StringUtils.md5Of(""
						+ System.currentTimeMillis())))).append(".jpg")
						.toString()));

		Intent intent = new Intent(
				"android.media.action.IMAGE_CAPTURE");
		intent.putExtra("output", cameraUri);

		startActivityForResult(intent, requestCamera);
	}

	/**
	 * The listener decides from the chosen item whether to open the camera or the album.
	 */
	final void showPhotoSourceDialog() {
		(new AlertDialog.Builder(this))
				.setTitle(getResources().getString(R.string.shopping_address_upload_photo))
				.setItems(getResources().getStringArray(R.array.takephone_or_selectpicture),
						new SPAddGoodsDialogListener(this))
				.show();
	}

	/**
	 * Reads the last item, so goodsImages must not be empty here; a placeholder is added only when
	 * the list ends in a real image, so no second placeholder is stacked after an existing one.
	 */
	private void addPlaceholderIfNeeded() {
		ArrayList arrayList = goodsImages;
		MyImageItem imageItem = (MyImageItem) arrayList.get(arrayList.size() - 1);
		if ((imageItem != null) && (imageItem.getType() != 1)) {
			MyImageItem imageItem1 = new MyImageItem();
			imageItem1.setType(1);
			arrayList.add(imageItem1);
		}
	}

	/**
	 * Shows exactly one of the four panels and sets the title action icon: "next" for types 0 and
	 * 2, "done" for types 1 and 3. Only type 0 builds attribute rows and only the edit types bind
	 * the existing details.
	 */
	private void setupPageLayout() {
		TitleBarAction titleBarAction = null;
		switch (pageType) {
		case 0:
			titleBarAction = new TitleBarAction(1, 0,
					R.drawable.title_next);
			panel0.setVisibility(View.VISIBLE);
			panel1.setVisibility(View.GONE);
			panel2.setVisibility(View.GONE);
			panel3.setVisibility(View.GONE);
			buildAttrRows();
			break;
		case 1:
			titleBarAction = new TitleBarAction(1, 0,
					R.drawable.done);
			panel0.setVisibility(View.GONE);
			panel1.setVisibility(View.VISIBLE);
			panel2.setVisibility(View.GONE);
			panel3.setVisibility(View.GONE);
			break;
		case 2:
			titleBarAction = new TitleBarAction(1, 0,
					R.drawable.title_next);
			panel0.setVisibility(View.GONE);
			panel1.setVisibility(View.GONE);
			panel2.setVisibility(View.VISIBLE);
			panel3.setVisibility(View.GONE);
			bindGoodsDetail();
			break;
		case 3:
			titleBarAction = new TitleBarAction(1, 0,
					R.drawable.done);
			panel0.setVisibility(View.GONE);
			panel1.setVisibility(View.GONE);
			panel2.setVisibility(View.GONE);
			panel3.setVisibility(View.VISIBLE);
			bindGoodsDetail();
			break;
		default:
			break;
		}
		// Any other pageType leaves titleBarAction null and shows no panel.
		titleBar.addAction(titleBarAction);
	}

	/**
	 * Fills the edit panel from goodsDetail, which must be non-null. For type 2 the label list is
	 * rebuilt from scratch each time, so calling this again after a detail edit does not duplicate
	 * rows.
	 */
	private void bindGoodsDetail() {
		TextView editButton = null;
		TextView nameView = null;
		TextView stockView = null;
		if (pageType == 2) {
			LinearLayout linearLayout = (LinearLayout) panel2
					.findViewById(R.id.edit_ll_attrs_info);
			linearLayout.removeAllViews();
			editButton = (TextView) panel2.findViewById(R.id.edit_btn_edit);
			nameView = (TextView) panel2.findViewById(R.id.edit_lb_goodsname);
			stockView = (TextView) panel2.findViewById(R.id.edit_txt_averageprice);
			List list = goodsDetail.labels;
			if ((list != null)) {
				Iterator iterator = list.iterator();
				while (iterator.hasNext()) {
					Labels labels = (Labels) iterator.next();
					StringBuffer stringBuffer = new StringBuffer();
					for (String str : labels.values) {
						// Values wrapped in double quotes are shown without them; for example
						// "\"Red\"" and "Blue" produce "Red  Blue  ".
						if (str.startsWith("\"") && str.endsWith("\"")) {
							stringBuffer.append(
									str.substring(1, str.length() - 1)).append(
									"  ");
						} else {
							stringBuffer.append(str).append("  ");
						}
					}

					linearLayout.addView(createDetailView(
							labels.value.concat(":"),
							stringBuffer.toString(),
							true));
				}

			}
		} else if (pageType == 3) {
			editButton = (TextView) panel3.findViewById(R.id.edit_btn_edit1);
			nameView = (TextView) panel3.findViewById(R.id.edit_lb_goodsname1);
			stockView = (TextView) panel3.findViewById(R.id.edit_txt_averageprice1);
		}
		// Types 2 and 3 are the only callers' cases; the views stay null for other page types.
		stockView.setText(String.format(resources.getString(R.string.sp_avgprice),
				goodsDetail.stock));
		nameView.setText(goodsDetail.name);
		editButton.setOnClickListener(new SPAddGoodsEditClickListener(this));
	}

	/**
	 * For each category attribute adds a clickable title row (text taken from its imageUrl field)
	 * followed by an empty vertical container for its values. Container i goes to groupLayouts at
	 * index i, matching tag and tagMaps built in onCreate.
	 */
	private void buildAttrRows() {
		AbsListView.LayoutParams layoutParams;

		LinearLayout root = (LinearLayout) panel0
				.findViewById(R.id.add_ll_attrs_info);
		for (int i = 0; i < categoryAttrs.size(); i++) {

			layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
			TextView attrTitleView = new TextView(this);
			attrTitleView.setText(((ActivityInfo) categoryAttrs.get(i)).imageUrl);
			attrTitleView.setLayoutParams(layoutParams);
			attrTitleView.setGravity(Gravity.LEFT);
			attrTitleView.setCompoundDrawablePadding(15);
			// setCompoundDrawables uses the drawable's own bounds, which onCreate sets to 32x32.
			attrTitleView.setCompoundDrawables(labelIcon, null, null, null);
			attrTitleView.setPadding(20, 20, 20, 20);
			attrTitleView.setTextSize(16F);
			attrTitleView.setTag(((ActivityInfo) categoryAttrs.get(i)).imageUrl);
			attrTitleView.setOnClickListener(new SPAddGoodsHintClickListener(
					this, i));
			root.addView(attrTitleView);
			LinearLayout linearLayout = new LinearLayout(this);
			linearLayout.setLayoutParams(layoutParams);
			linearLayout.setOrientation(LinearLayout.VERTICAL);

			root.addView(linearLayout);
			groupLayouts.add(linearLayout);
		}

	}

	private void initTitleBar() {
		titleBar = (TitleBar) findViewById(R.id.rl_title);
		titleBar.setTitleRes(R.string.sp_addGood)
				.setBackVisible(false)
				.setOnActionListener(new SPAddGoodsActionListener(this));
	}

	/**
	 * Checks the fields of the visible panel and shows the first problem as a toast, returning
	 * false; all panels need a real first picture with a path and a purchase limit of at least 1.
	 */
	final boolean validateInput() {
		switch (pageType) {
		case 0:
			if (TextUtils.isEmpty(nameInput0.getText().toString().trim())) {
				ToastUtils.show(this, R.string.sp_addgoods_goodname_hint);
				return false;
			}
			// The first item must be a real picture with a title; a list holding only the
			// placeholder fails here.
			if ((goodsImages == null) || (goodsImages.size() <= 0)
					|| (((MyImageItem) goodsImages.get(0)).getType() == 1)
					|| (((MyImageItem) goodsImages.get(0)).getTitle() == null)) {
				ToastUtils.show(
						this,
						String.format(
								resources.getString(R.string.sp_tip_addgoods_at_least),
								resources.getString(R.string.spc_logo)));
				return false;
			}
			// Empty text or a value below 1 fails the limit check; text that is not an int, such
			// as "2.5" or a number past the int range, throws and shows the format message
			// instead.
			try {
				if (TextUtils.isEmpty(countInput0.getText().toString()
						.trim())
						|| Integer.valueOf(
								countInput0.getText().toString().trim())
								.intValue() < 1) {
					ToastUtils.show(this, R.string.sp_tip_addgoods_limit);
					return false;
				}
				Integer.parseInt(countInput0.getText().toString().trim());
			} catch (NumberFormatException e) {
				ToastUtils.show(this, R.string.sp_addgoods_limitnum);
				return false;
			}

			// Every attribute group needs at least one value; the message names the first empty
			// group.
			for (int i = 0; i < tag.size(); i++) {
				if (((List) tag.get(i)).size() > 0)
					continue;
				ToastUtils.show(
						this,
						String.format(
								resources.getString(R.string.sp_tip_addgoods_at_least),
								((ActivityInfo) categoryAttrs
										.get(i)).imageUrl));
				return false;
			}
			break;
		case 1:
			if (TextUtils.isEmpty(nameInput1.getText().toString().trim())) {
				ToastUtils.show(this, R.string.sp_addgoods_goodname_hint);
				return false;
			}
			if ((goodsImages == null) || (goodsImages.size() <= 0)
					|| (((MyImageItem) goodsImages.get(0)).getType() == 1)
					|| (((MyImageItem) goodsImages.get(0)).getTitle() == null)) {
				ToastUtils.show(
						this,
						String.format(
								resources.getString(R.string.sp_tip_addgoods_at_least),
								resources.getString(R.string.spc_logo)));
				return false;
			}
			try {
				if (TextUtils.isEmpty(countInput1.getText().toString()
						.trim())
						|| Integer.valueOf(
								countInput1.getText().toString().trim())
								.intValue() < 1) {
					ToastUtils.show(this, R.string.sp_tip_addgoods_limit);
					return false;
				}
				Integer.parseInt(countInput1.getText().toString().trim());
			} catch (NumberFormatException e) {
				ToastUtils.show(this, R.string.sp_addgoods_limitnum);
				return false;
			}

			if (TextUtils.isEmpty(priceInput1.getText().toString().trim())) {
				ToastUtils.show(this, R.string.sp_addgoods_price_hint);
				return false;
			}
			if (TextUtils.isEmpty(stockInput1.getText().toString().trim())) {
				ToastUtils.show(this, R.string.sp_addgoods_inventory_hint);
				return false;
			}
			// Stock must parse as an int; this also refuses values larger than Integer.MAX_VALUE.
			try {
				Integer.parseInt(stockInput1.getText().toString().trim());
			} catch (NumberFormatException e) {
				ToastUtils.show(this, R.string.sp_tip_inventory_morethan_maxint);
				return false;
			}

			// An exact zero price is refused, and so is text that is not a number.
			try {
				if (Float.parseFloat(priceInput1.getText().toString().trim()) == 0.0) {
					ToastUtils.show(this, R.string.sp_tip_cant_zero);
					return false;
				}
			} catch (NumberFormatException e) {
				ToastUtils.show(this, R.string.sp_tip_cant_zero);
				return false;
			}
			break;
		// Edit panels have no name field, since the name comes from goodsDetail.
		case 2:
			if ((goodsImages == null) || (goodsImages.size() <= 0)
					|| (((MyImageItem) goodsImages.get(0)).getType() == 1)
					|| (((MyImageItem) goodsImages.get(0)).getTitle() == null)) {
				ToastUtils.show(
						this,
						String.format(
								resources.getString(R.string.sp_tip_addgoods_at_least),
								resources.getString(R.string.spc_logo)));
				return false;
			}
			try {
				if (TextUtils.isEmpty(countInput2.getText().toString()
						.trim())
						|| Integer.valueOf(
								countInput2.getText().toString().trim())
								.intValue() < 1) {
					ToastUtils.show(this, R.string.sp_tip_addgoods_limit);
					return false;
				}
				Integer.parseInt(countInput2.getText().toString().trim());
			} catch (NumberFormatException e) {
				ToastUtils.show(this, R.string.sp_addgoods_limitnum);
				return false;
			}
			break;
		case 3:
			if ((goodsImages == null) || (goodsImages.size() <= 0)
					|| (((MyImageItem) goodsImages.get(0)).getType() == 1)
					|| (((MyImageItem) goodsImages.get(0)).getTitle() == null)) {
				ToastUtils.show(
						this,
						String.format(
								resources.getString(R.string.sp_tip_addgoods_at_least),
								resources.getString(R.string.spc_logo)));
				return false;
			}
			try {
				if (TextUtils.isEmpty(countInput3.getText().toString()
						.trim())
						|| Integer.valueOf(
								countInput3.getText().toString().trim())
								.intValue() < 1) {
					ToastUtils.show(this, R.string.sp_tip_addgoods_limit);
					return false;
				}
				Integer.parseInt(countInput3.getText().toString().trim());
			} catch (NumberFormatException e) {
				ToastUtils.show(this, R.string.sp_addgoods_limitnum);
				return false;
			}

			if (TextUtils.isEmpty(priceInput3.getText().toString().trim())) {
				ToastUtils.show(this, R.string.sp_addgoods_price_hint);
				return false;
			}
			if (TextUtils.isEmpty(stockInput3.getText().toString().trim())) {
				ToastUtils.show(this, R.string.sp_addgoods_inventory_hint);
				return false;
			}
			try {
				Integer.parseInt(stockInput3.getText().toString().trim());
			} catch (NumberFormatException e) {
				ToastUtils.show(this, R.string.sp_tip_inventory_morethan_maxint);
				return false;
			}

			try {
				// As for the add panel, a price that parses to zero, such as "0.00", is refused,
				// as is non-numeric text.
				if (Float.parseFloat(priceInput3.getText().toString().trim()) == 0.0) {
					ToastUtils.show(this, R.string.sp_tip_cant_zero);
					return false;
				}
			} catch (NumberFormatException e) {
				ToastUtils.show(this, R.string.sp_tip_cant_zero);
				return false;
			}
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Clears every ImageView before recycling the thumbnails so no view is left drawing a recycled
	 * bitmap.
	 */
	private void recycleImages() {
		int i;
		if (imageViews != null) {
			i = 0;
			while (i < imageViews.size()) {
				((ImageView) imageViews.get(i)).setImageBitmap(null);
				i++;
			}
		}
		if (goodsImages != null) {
			i = 0;
			while (i < goodsImages.size()) {
				MyImageItem imageItem = (MyImageItem) goodsImages.get(i);
				if (imageItem.getThumbnail() != null)
					imageItem.getThumbnail().recycle();
				i++;
			}
		}
	}

	/**
	 * Back while the keyboard is active also clears and hides the input bar; the event still goes
	 * on to the default handling.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (inputMethodManager.isActive()
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			commentInput.setText("");
			commentInput.setHint("");
			commentInput.clearFocus();
			suggestionLayout.setVisibility(View.GONE);
		}
		return super.dispatchKeyEvent(event);
	}

	String networkType = "";

	/**
	 * With withLabel set, the label is drawn in grey through HTML and the value is appended
	 * unstyled; without it, only the plain value is shown.
	 */
	TextView createDetailView(String label, String value, boolean withLabel) {
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		TextView view = new TextView(this);
		if (withLabel) {
			String htmlText = (new StringBuilder("<font color=#8a8a8a>"))
					.append(label).append("</font>").toString();
			if (!TextUtils.isEmpty(value))
				htmlText = (new StringBuilder(htmlText)).append(value)
						.toString();
			view.setText(Html.fromHtml(htmlText));
		} else {
			view.setText(value);
		}

		view.setLayoutParams(layoutParams);
		view.setGravity(Gravity.LEFT);
		view.setPadding(20, 20, 20, 5);
		view.setTextSize(16F);
		return view;
	}

	TextView createAttrView(String value) {
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		TextView textView = new TextView(this);
		textView.setText(value);
		textView.setLayoutParams(layoutParams);
		textView.setGravity(Gravity.LEFT);
		textView.setPadding(20, 20, 20, 5);
		textView.setTextSize(16F);
		return textView;
	}

	/**
	 * Only successful results are handled: album picks (multi or single, chosen by
	 * AlbumHomeActivity.selectMode), the camera file, an edited goods detail, or request 4, which
	 * closes this screen.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == requestAlbum) {
				if (data != null && AlbumHomeActivity.selectMode == 1) {
					Object object = null;
					// A failed extra read is swallowed and leaves object null, so nothing is
					// added.
					try {
						object = data
								.getParcelableArrayListExtra("data");
					} catch (Exception exception) {
					}
					if (object != null) {
						for (Iterator iterator = ((ArrayList) object)
								.iterator(); iterator.hasNext();) {
							MyImageItem imageItem = (MyImageItem) iterator.next();
							if (!TextUtils.isEmpty(imageItem.getTitle()))
								resolveAndAddImage(Uri.fromFile(new File(
										imageItem.getTitle())));
						}

					}
				} else if ((data != null)
						&& (AlbumHomeActivity.selectMode == 0)) {
					Object object = null;
					try {
						object = data.getParcelableExtra("data");
					} catch (Exception exception) {
					}
					if (object != null) {
						resolveAndAddImage(Uri.fromFile(new File(
								((MyImageItem) object).getTitle())));
					}
				}
			} else if (requestCode == requestCamera) {
				// The camera writes to cameraUri rather than returning data, so the saved URI is
				// resolved here with a separate callback.
				ImageLoaderHelper.resolvePath(this, cameraUri,
						new SPAddGoodsPhotoPickedAlt(this));
			} else if (requestCode == requestDetail) {
				if (data != null) {
					GoodsDetail goodsDetail = (GoodsDetail) data
							.getSerializableExtra("GoodsDetails");
					if (goodsDetail != null) {
						// The edited detail replaces the current one and the panel is rebound from
						// it.
						this.goodsDetail = goodsDetail;
						bindGoodsDetail();
					}
				}
			} else if (requestCode == 4)
				this.finish();
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			super.onActivityResult(requestCode, resultCode, data);

		}
	}

	/**
	 * Send adds the typed value only when a group is selected and the text is non-blank; in every
	 * case it then resets the bar, clears the selection and hides the keyboard.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.sp_addactivity_msg_btn_send: {
			if ((-1 != selectedIndex)
					&& !TextUtils.isEmpty(commentInput.getText().toString()
							.trim())) {
				addAttrValue();
			}
			commentInput.clearFocus();
			suggestionLayout.setVisibility(View.GONE);
			commentInput.setText("");
			selectedIndex = -1;
			KeyboardUtils.hideKeyboard((View) commentInput);
		}
			break;
		default:
			break;
		}

	}

	/**
	 * Reads the launch extras, derives pageType from them, then builds the views; this order
	 * matters because initViews depends on pageType and on the lists created here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera target so a capture finished after recreation still finds its file.
		if (savedInstanceState != null)
			cameraUri = savedInstanceState.getParcelable("cameraUri");
		setContentView(R.layout.sp_buyer_addgoods);
		if (loadingDialog == null) {
			String message = getResources().getString(R.string.order_submit_wait);
			loadingDialog = new LoadingDialog(this);
			loadingDialog.setMessage(message);
			loadingDialog.setCanceledOnTouchOutside(false);
		}
		handler = new SPAddGoodsHandler(this);
		inflater = LayoutInflater.from(this);
		inputMethodManager = (InputMethodManager) getSystemService("input_method");
		resources = this.getResources();
		labelIcon = resources.getDrawable(R.drawable.btn_concern);
		// Bounds are required for the icon to show through setCompoundDrawables in buildAttrRows.
		labelIcon.setBounds(0, 0, 32, 32);
		goodsDetail = (GoodsDetail) getIntent().getSerializableExtra(
				"GoodsDetails");
		categoryAttrs = (List) getIntent().getSerializableExtra(
				"CategoryAttrs");

		activityId = getIntent().getStringExtra("activityId");

		productId = getIntent().getStringExtra("productId");

		categoryId = getIntent().getStringExtra("categoryId");
		// Existing details mean edit mode: type 2 when it has labels, type 3 when it has none.
		// Otherwise category attributes mean type 0, else type 1.
		if (goodsDetail != null) {
			if ((goodsDetail.labels == null)
					|| (goodsDetail.labels.size() <= 0))
				pageType = 3;
			else
				pageType = 2;
		} else if (categoryAttrs != null) {
			pageType = 0;
			groupLayouts = new ArrayList(categoryAttrs.size());
			tag = new ArrayList(categoryAttrs.size());
			tagMaps = new ArrayList(categoryAttrs.size());
			// One empty value list and one ordered map per attribute, keeping indexes aligned with
			// categoryAttrs and groupLayouts.
			for (int i = 0; i < categoryAttrs.size(); i++) {
				List old = new ArrayList();
				tag.add(old);
				Map map = new LinkedHashMap();
				tagMaps.add(map);
			}
		} else {
			pageType = 1;
		}
		initViews();
	}

	@Override
	public void onDestroy() {
		recycleImages();
		super.onDestroy();
	}

	/**
	 * Undoes what onResume registers: the network listener and the analytics page; the loading
	 * dialog is dismissed so it is not left attached.
	 */
	@Override
	public void onPause() {
		super.onPause();
		((F2CApplication) getApplication()).removeListener(this);
		if (loadingDialog != null)
			loadingDialog.dismiss();
		ImageLoaderHelper.clearMemoryCache();
		AnalyticsHelper.pageEnd(this, "SP_Buyer_AddGoods");
		AnalyticsHelper.shutdown(this);
	}

	/**
	 * Registers for network changes and applies the application's current network type right away,
	 * since no change callback may arrive.
	 */
	@Override
	public void onResume() {
		super.onResume();
		F2CApplication f2capplication = (F2CApplication) getApplication();
		networkType = f2capplication.networkType;
		f2capplication.addListener(this);
		onNetworkChanged(networkType);
		ImageLoaderHelper.clearDiskCache();

		AnalyticsHelper.pageStart(this, PAGENAME);
		AnalyticsHelper.initialize(this);
	}

	/**
	 * Saves only the camera URI; the picked images and typed values are not saved here.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("cameraUri", cameraUri);
	}

}
