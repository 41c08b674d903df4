/*
 * Lets the user compose a post from text, up to four images and an optional goods card, then hands
 * it to an upload task. The image slots are driven by imageItems, a list whose entry of type 1 is
 * an "add" placeholder, mirrored onto four ImageViews by refreshImageViews, which also refreshes
 * the send button. Camera, album, goods and @-contact pickers return through onActivityResult
 * under request codes 1, 2, 4 and 5. Mentions are kept as image spans whose text maps to user ids
 * in nicknameMap, and they are collected into ids just before sending. Upload outcome arrives
 * through the MessageListener callbacks, and draft fields survive recreation via
 * onSaveInstanceState.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.F2CApplication;
import com.quarivo.f2c.NetworkListener;
import com.quarivo.f2c.R;
import com.quarivo.f2c.common.MessageListener;
import com.quarivo.f2c.common.ShareMessageManager;
import com.quarivo.f2c.contacts.Contact;
import com.quarivo.f2c.contacts.ContactsCache;
import com.quarivo.f2c.mould.types.ImageItem;
import com.quarivo.f2c.mould.types.MyImageItem;
import com.quarivo.f2c.mould.types.Token;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.ui.utils.DialogCallback;
import com.quarivo.f2c.ui.utils.DialogFactory;
import com.quarivo.f2c.ui.utils.FileUtils;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.KeyboardUtils;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.ActionPopupMenu;
import com.quarivo.f2c.view.EmotionView;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.widget.ToastUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeSendPostActivity extends Activity implements
		View.OnClickListener,
		MessageListener,
		NetworkListener,
		DialogCallback {

	/**
	 * Image entries in slot order, at most four; an ImageItem with type 1 is the placeholder that
	 * opens the add menu instead of showing a photo.
	 */
	List imageItems;

	private LinearLayout goodsLayout;
	private ImageView goodsImage;

	EditText contentEdit;

	RelativeLayout goodsContainer;
	ImageView closeGoodsButton;

	/**
	 * The four slot ImageViews; each is tagged with its index so a click maps straight to the same
	 * index in imageItems.
	 */
	private List imageViews;
	Animation inAnimation;
	Animation outAnimation;

	private View albumBar;
	private TitleBar titleBar;
	private Dialog shareDialog;
	Resources resources = null;

	private String seriesId;
	private String goodsUrl;	//缩略图地址
	private String goodName;		//商品名称
	private String promotionPrice;	//商品打折价
	private String goodsPrice;		//商品原价
	private String priceFormat;
	
	/** ids为@的人，多人用逗号隔开 */
	String ids;
	/** 上传到服务器的seriesId */
	String upSeriesId = "";
	/** 相机拍照输出的图片uri */
	Uri photoUri = null;
	/** 用于显示到界面的满人名字，多人用空格分开 */
	String nickName = "";

	View emotionView;
	private LoadingDialog loadingDialog;

	/**
	 * True from the start of sendPost until onFinished or onDestroy; it blocks a second upload and
	 * is saved with the instance state.
	 */
	private boolean isSending;

	/**
	 * Cleared by refreshImageViews once four entries fill the list, and set again when fewer
	 * remain.
	 */
	private boolean isShowAddBtn = true;
	Context context;
	/**
	 * Maps each mention's displayed text, "@" plus the masked name, to the contact's user id as a
	 * string; collectNicknames reads it back from the spans left in the text.
	 */
	private HashMap nicknameMap = new HashMap();

	/**
	 * Set from the "choicetogoods" extra; in this mode the image bar stays hidden.
	 */
	private boolean isGoodsMode = false;

	private Token shareInfo;

	/**
	 * Static bridges that let the helper listener classes, which are built with this activity,
	 * reach these package-level instance methods.
	 */
	static ImageItem getImageItem(HomeSendPostActivity activity, int index) {
		return activity.getImageItem(index);
	}

	static void showImageMenu(HomeSendPostActivity activity, View view, Integer integer) {
		activity.showImageMenu(view, integer);
	}

	static void removeImageItem(HomeSendPostActivity activity, int index) {
		activity.removeImageItem(index);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Restored fields are read before any view is built, so initImageList sees a non-null
		// imageItems and keeps the restored list instead of creating a fresh one with a
		// placeholder.
		super.onCreate(savedInstanceState);
		Log.d("hx", "HomeSendPostActivity    onCreate");

		if (savedInstanceState != null) {
			imageItems = (List) savedInstanceState.getSerializable("mList");
			isSending = savedInstanceState.getBoolean("isSending");
			ids = savedInstanceState.getString("ids");
			upSeriesId = savedInstanceState.getString("upSeriesId");
			nickName = savedInstanceState.getString("nickName");
			isShowAddBtn = savedInstanceState.getBoolean("isShowAddBtn");
			nicknameMap = (HashMap) savedInstanceState
					.getSerializable("nicknameMap");
			priceFormat = savedInstanceState.getString("rmb");
			photoUri = savedInstanceState.getParcelable("photoUri");
			ImageLoaderHelper.initialize(getApplicationContext());
		}

		this.setContentView(R.layout.home_sendpost);

		context = this;

		resources = getResources();

		// This resource string replaces any priceFormat just restored from the bundle.
		priceFormat = resources.getString(R.string.pay_shop_rmb_price);

		// The order matters: initImageList creates albumBar and the slot views that parseIntent
		// and refreshImageViews use, and initEditText builds the title bar that updateSendButton,
		// called at the end of refreshImageViews, writes to.
		initImageList();
		initEditText();
		initSelectButtons();
		initAnimations();

		parseIntent(savedInstanceState);

		refreshImageViews();

		// Registered here and removed in onDestroy, so upload callbacks reach this activity for
		// its whole life.
		ShareMessageManager.getInstance().addListener(this);
	}

	/**
	 * 解析intent数据
	 */
	private void parseIntent(Bundle savedInstanceState) {

		Intent intent = getIntent();
		boolean choiceToPicture = intent.getBooleanExtra("choicetopicture",
				false);
		boolean choiceToTakePhoto = intent.getBooleanExtra("choicetotakephoto",
				false);
		isGoodsMode = intent.getBooleanExtra("choicetogoods", false);
		// Images already picked before this screen opened arrive as a parcelable list, which a
		// restored draft already holds. A failed read leaves the list null and is ignored.
		if (choiceToPicture && savedInstanceState == null) {
			ArrayList<MyImageItem> arrayList = null;
			try {
				arrayList = intent.getParcelableArrayListExtra("data");
			} catch (Exception e) {
			}
			if (arrayList != null) {
				for (MyImageItem item : arrayList) {
					if (!TextUtils.isEmpty(item.getPath()))
						compressAndAddImage(Uri.fromFile(new File(item.getPath())));
				}
			}
		}

		// The goods-card views are looked up only here or in the request-4 result, so they stay
		// null when neither has run.
		if (isGoodsMode) {
			if (albumBar != null)
				albumBar.setVisibility(View.GONE);

			if (intent != null) {

				String isOnSale = intent.getStringExtra("isOnSale");
				goodsUrl = intent.getStringExtra("goodsUrl");

				goodsLayout = (LinearLayout) findViewById(R.id.home_sendpost_goods_layout);
				goodsImage = (ImageView) findViewById(R.id.home_sendpost_goods_iv);

				goodsContainer = (RelativeLayout) findViewById(R.id.goods_gallery_container);
				closeGoodsButton = (ImageView) findViewById(R.id.close_goods_iv);
				closeGoodsButton.setVisibility(View.GONE);

				closeGoodsButton
						.setOnClickListener(new SelectFromCollectionListener(this));

				goodsLayout.setOnClickListener(new SendPostPublishListener(this));

				if (!TextUtils.isEmpty(goodsUrl)) {
					ImageLoaderHelper.displayImage(goodsUrl, goodsImage);
				}

				seriesId = intent.getStringExtra("seriesId");

				// A non-empty seriesId is copied into upSeriesId, which is what sendPost uploads
				// and what enables the send button and the leave confirmation.
				if (!TextUtils.isEmpty(seriesId)) {
					upSeriesId = seriesId;
					goodsLayout.setVisibility(View.VISIBLE);
					goodsContainer.setVisibility(View.VISIBLE);
				} else {
					goodsLayout.setVisibility(View.GONE);
				}

				goodName = intent.getStringExtra("goodName");

				promotionPrice = intent.getStringExtra("promotionPrice");

				goodsPrice = intent.getStringExtra("goodsPrice");

				TextView tv_goodsname = (TextView) findViewById(R.id.good_name);
				TextView promotion_price_tv = (TextView) findViewById(R.id.promotion_price);
				TextView money_price_tv = (TextView) findViewById(R.id.money_price);

				if (!TextUtils.isEmpty(goodName)) {
					tv_goodsname.setText(goodName);
				}

				// An isOnSale value parsing to 0 shows the sold-out text in place of any price.
				if (isOnSale != null && !TextUtils.isEmpty(isOnSale.trim())
						&& Integer.parseInt(isOnSale) == 0) {

					promotion_price_tv.setText(getResources().getString(
							R.string.sale_out));
				} else {

					// With no promotion price the original price takes the main slot; otherwise
					// the promotion price does, and the original is struck through only when the
					// two strings differ, e.g. promotion "80" and price "100" show both, while
					// "100" and "100" show only one.
					if (TextUtils.isEmpty(promotionPrice)) {
						promotion_price_tv.setText(String.format(priceFormat,
								goodsPrice));
						money_price_tv.setText("");
					} else {
						promotion_price_tv.setText(String.format(priceFormat,
								promotionPrice));

						if (!goodsPrice.equals(promotionPrice)) {
							money_price_tv.getPaint().setFlags(
									Paint.STRIKE_THRU_TEXT_FLAG
											| Paint.ANTI_ALIAS_FLAG);// 中划线
							money_price_tv.setText(String.format(priceFormat,
									goodsPrice));
						} else {
							money_price_tv.setText("");
						}
					}
				}
			}

		}

		// The photo taken before this screen opened is resolved to a file path asynchronously and
		// added through the callback; like the picked images above, this is skipped after a
		// restore.
		if (choiceToTakePhoto && savedInstanceState == null) {
			Uri temUri = (Uri) intent.getParcelableExtra("temUri");
			ImageLoaderHelper.resolvePath(context, temUri,
					new AddPicCallbackCopy(this));
		}
	}

	/**
	 * 初始化表情按钮
	 */
	private void initAnimations() {
		// The emotion panel reports picks through SendPostInputCallback, and onPause hides it
		// again.
		inAnimation = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
		outAnimation = AnimationUtils.loadAnimation(this,
				R.anim.push_bottom_out);

		EmotionView view = (EmotionView) findViewById(R.id.emotionview);
		emotionView = view;
		view.setOnEmClickListner(new SendPostInputCallback(this));
	}

	/**
	 * 初始化表情和@按钮
	 */
	private void initSelectButtons() {
		SendPostToolbarListener listener = new SendPostToolbarListener(this);
		findViewById(R.id.btn_iconbar_emotion).setOnClickListener(listener);
		findViewById(R.id.btn_iconbar_at).setOnClickListener(listener);
	}

	private void initEditText() {
		initTitleBar();

		contentEdit = (EditText) findViewById(R.id.editText);
		contentEdit.setOnTouchListener(new SendPostTouchListener(this));
		contentEdit.addTextChangedListener(new SendPostTextWatcher(this));
	}

	private void initTitleBar() {
		titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.setTitleText(R.string.sendpost)
		.setLeftButtonVisible(false)
		.setRightText(R.string.send).setOnActionListener(new SendPostActionListener(this));
	}

	/**
	 * 刷新imageViews
	 */
	final void refreshImageViews() {
		// Slot i shows imageItems entry i: the add icon for type 1, the bitmap when one is set,
		// and hidden otherwise; slots past the list end are cleared and hidden. For example, two
		// photos plus the placeholder fill slots 0 to 2 and hide slot 3.
		int size = imageItems.size();

		if (isGoodsMode)
			albumBar.setVisibility(View.GONE);
		else
			albumBar.setVisibility(View.VISIBLE);

		// Four entries mean no room is left for the placeholder.
		if (size >= 4)
			isShowAddBtn = false;
		else
			isShowAddBtn = true;

		for (int i = 0; i < size; i++) {
			ImageItem item = (ImageItem) imageItems.get(i);

			if (item.type == 1) {
				((ImageView) imageViews.get(i))
						.setImageResource(R.drawable.pit_group_add);
				((ImageView) imageViews.get(i)).setVisibility(View.VISIBLE);
				continue;
			}

			if (item.bitmap != null) {
				((ImageView) imageViews.get(i)).setImageBitmap(item.bitmap);
				((ImageView) imageViews.get(i)).setVisibility(View.VISIBLE);
			} else {
				((ImageView) imageViews.get(i)).setVisibility(View.GONE);
			}
		}

		for (int i = size; i < imageViews.size(); i++) {
			((ImageView) imageViews.get(i)).setImageBitmap(null);
			((ImageView) imageViews.get(i)).setVisibility(View.GONE);
		}
		// Calling updateSendButton here keeps the send label in step with every change of the
		// image list.
		updateSendButton();
	}

	/**
	 * 初始化图片列表
	 */
	private void initImageList() {
		albumBar = findViewById(R.id.moments_albumbar);
		// A restored list is kept as is; only a fresh screen starts with the single placeholder
		// entry.
		if (imageItems == null) {
			imageItems = new ArrayList(4);

			if (isShowAddBtn) {
				ImageItem addBtn = new ImageItem();
				addBtn.type = 1;
				imageItems.add(addBtn);
			}
		}

		imageViews = new ArrayList(4);
		bindImageViews(findViewById(R.id.imagelistview));
	}

	/**
	 * 绑定操作图片的按钮
	 */
	// R.id.imgview1~R.id.imgview4
	private void bindImageViews(View v) {
		// Tags start from the current size, which is 0 right after initImageList resets
		// imageViews, so the slots get tags 0 to 3 in layout order. The size check after the first
		// slot is then true, so all four views are bound.
		int index = imageViews.size();
		ImageView imgView = (ImageView) v.findViewById(R.id.imgview1);
		imgView.setTag(index++);
		imgView.setOnClickListener(clickListener);
		imageViews.add(imgView);
		if (imageViews.size() < 4) {
			imgView = (ImageView) v.findViewById(R.id.imgview2);
			imgView.setTag(index++);
			imgView.setOnClickListener(clickListener);
			imageViews.add(imgView);

			imgView = (ImageView) v.findViewById(R.id.imgview3);
			imgView.setTag(index++);
			imgView.setOnClickListener(clickListener);
			imageViews.add(imgView);

			imgView = (ImageView) v.findViewById(R.id.imgview4);
			imgView.setTag(index++);
			imgView.setOnClickListener(clickListener);
			imageViews.add(imgView);
		}
	}

	/**
	 * Shared by all four slots; it is created during field initialization, before onCreate runs,
	 * so bindImageViews finds it set.
	 */
	View.OnClickListener clickListener = new SendPostImageClickListener(this);

	/**
	 * 打开@联系人选择
	 */
	@Override
	public void onClick(View v) {
		// A tagged view is an image slot, and only the placeholder reacts here by opening the add
		// menu. Untagged views go by id, and the address layout opens the contact picker whose
		// result returns under request code 5.
		Integer idx = (Integer) v.getTag();
		if (idx != null) {
			ImageItem item = getImageItem(idx);
			if (item.type == 1) {
				showAddMenu();
			}
		} else {
			switch (v.getId()) {
			case R.id.map_address_layout:
				Intent intent = new Intent(HomeSendPostActivity.this,
						SelectAtContact.class);
				startActivityForResult(intent, 5);
				break;
			}
		}
	}

	/**
	 * Returns null for a null list or an index outside it instead of throwing.
	 */
	ImageItem getImageItem(int idx) {
		if (imageItems == null || idx < 0 || idx >= imageItems.size())
			return null;
		return (ImageItem) imageItems.get(idx);
	}

	/**
	 * 调出图片菜单
	 */
	void showImageMenu(View v, Integer idx) {
		// Both entries carry the slot index as the "pos" extra so the listener knows which image
		// to delete or edit.
		ImageActionListener listener = new ImageActionListener(this);

		ActionPopupMenu menu = new ActionPopupMenu(this);
		menu.setTitle("Title");
		menu.setListener(listener);
		menu.addItem(R.string.delete, R.string.delete)
				.setIntent(new Intent().putExtra("pos", idx));
		menu.addItem(R.string.picture_edit, R.string.picture_edit)
				.setIntent(new Intent().putExtra("pos", idx));
		menu.show();
	}

	/**
	 * 删除一张照片
	 */
	void removeImageItem(int idx) {
		// Out-of-range indexes are ignored. After removal a placeholder is appended when fewer
		// than four entries remain; e.g. removing one of four photos leaves three, and a new
		// placeholder becomes the fourth entry. The removed bitmap is recycled only after the
		// views have been redrawn from the remaining items.
		if (imageItems == null || idx < 0 || idx >= imageItems.size())
			return;

		ImageItem item = (ImageItem) imageItems.remove(idx);

		if (imageItems.size() < 4) {
			addPlaceholderItem();
		}
		if (item != null) {
			refreshImageViews();

			if (item.bitmap != null)
				item.bitmap.recycle();
		}
	}

	/**
	 * 添加一个“添加按钮”
	 */
	private void addPlaceholderItem() {
		// Adds a placeholder only when the last entry is a real image, so repeated calls do not
		// stack two placeholders.
		ImageItem item = (ImageItem) imageItems.get(imageItems.size() - 1);
		if (item == null || item.type == 1) {
			return;
		}
		item = new ImageItem();
		item.type = 1;
		imageItems.add(item);
	}

	/**
	 * 判断图片列表是否为空
	 */
	final boolean isImageListEmpty() {
		// Empty means no list, no entries, or only the placeholder; && binds tighter than ||, so
		// the type check applies only to the single-entry case.
		return imageItems == null || imageItems.size() <= 0
				|| imageItems.size() == 1
				&& ((ImageItem) imageItems.get(0)).type == 1;
	}

	/**
	 * 打开相机
	 */
	final void openCamera() {
		// The photo goes to a moments_img folder in the cache directory under a name hashed from
		// the current time. photoUri is kept in a field and saved with the instance state because
		// the camera result under request code 1 reads it back, possibly after this activity was
		// recreated.
		File cacheDir = new File(FileUtils.getCacheDirectory(context).getPath()
				.concat(File.separator).concat("moments_img"));
		if (!cacheDir.exists())
			cacheDir.mkdir();
		String fileName = StringUtils.md5Of("" + System.currentTimeMillis())
				+ ".jpg";
		photoUri = Uri.fromFile(new File(cacheDir.getPath(), fileName));
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		startActivityForResult(intent, 1);
	}

	/**
	 * 打开相册
	 */
	final void openAlbum() {
		Intent intent = new Intent(context, AlbumHomeActivity.class);
		intent.putExtra("select_mode", 1);
		// leftNum is how many more images the album may return, and the placeholder does not
		// count. Two photos plus the placeholder give size 3, so 4 - (3 - 1) = 2; four photos with
		// no placeholder give 0.
		int leftNum = 4;
		if (imageItems.size() == 0) {
			leftNum = 4;
		} else {
			ImageItem item = (ImageItem) imageItems.get(imageItems.size() - 1);
			if (item == null || item.type == 1) {
				leftNum = 4 - (imageItems.size() - 1);
			} else {
				leftNum = 4 - imageItems.size();
			}
		}
		intent.putExtra("left_num", leftNum);
		startActivityForResult(intent, 2);
	}

	/**
	 * 清空上次的拍照时产生的图片(Camera)
	 */
	private void clearTempDir() {
		// Deletes the same moments_img folder that openCamera writes into; it runs when the user
		// confirms leaving.
		File cacheDir = new File(FileUtils.getCacheDirectory(context).getPath()
				.concat(File.separator).concat("moments_img"));
		if (cacheDir.exists() && cacheDir.isDirectory()) {
			FileUtils.deleteRecursively(cacheDir);
		}
	}

	/**
	 * 打开选择来源对话框
	 */
	final void showSourceDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(resources.getString(R.string.please_pick_up_photo));
		builder.setItems(R.array.imagearray,
				new SendPostDialogListener(this));
		builder.show();
	}

	/**
	 * 打开添加图片对话框
	 */
	final void showAddMenu() {
		new AlertDialog.Builder(this).setTitle(resources.getString(R.string.shopping_address_upload_photo))
				.setItems(resources.getStringArray(R.array.takephone_or_selectpicture),
						new PostDialogClickListener(this)).show();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Hides the keyboard on every touch-down before normal dispatch, so tapping anywhere on
		// the screen closes it.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			KeyboardUtils.hideKeyboard(getCurrentFocus());
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled; any other result, such as a cancelled camera or
		// picker, goes straight to the superclass.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 2) {
				if (data != null) {
					// Which extra to read depends on AlbumHomeActivity's static selectMode: 1
					// returns a list under "data", 0 a single item, and openAlbum asks for mode 1.
					// Read failures are swallowed and add nothing; each path is compressed and
					// added asynchronously.
					if (AlbumHomeActivity.selectMode == 1) {
						ArrayList<MyImageItem> arrayList = null;
						try {
							arrayList = data
									.getParcelableArrayListExtra("data");
						} catch (Exception e) {
						}
						if (arrayList != null) {
							for (MyImageItem item : arrayList) {
								if (!TextUtils.isEmpty(item.getPath()))
									compressAndAddImage(Uri.fromFile(new File(
											item.getPath())));
							}
						}
					} else if (AlbumHomeActivity.selectMode == 0) {
						MyImageItem item = null;
						try {
							item = data.getParcelableExtra("data");
						} catch (Exception e) {
						}
						if (item != null) {
							compressAndAddImage(Uri.fromFile(new File(item
									.getPath())));
						}
					}
				}
			} else if (requestCode == 1) {
				// Resolves the file at the photoUri that openCamera set.
				ImageLoaderHelper.resolvePath(context, photoUri,
						new SendPostImageCallback(this));
			} else if (requestCode == 4) {

				if (data != null) {

					String isOnSale = data.getStringExtra("isOnSale");
					goodsUrl = data.getStringExtra("goodsUrl");

					// The goods-card views and their listeners are created here only when they are
					// still null, which is the case when the screen did not open in goods mode.
					if (goodsLayout == null) {
						goodsLayout = (LinearLayout) findViewById(R.id.home_sendpost_goods_layout);
						goodsLayout
								.setOnClickListener(new SendPostClickListener(this));
					}

					if (goodsImage == null) {
						goodsImage = (ImageView) findViewById(R.id.home_sendpost_goods_iv);
					}

					if (closeGoodsButton == null) {
						closeGoodsButton = (ImageView) findViewById(R.id.close_goods_iv);

						closeGoodsButton
								.setOnClickListener(new SelectFromCollectionClickListener(this));
					}

					if (goodsContainer == null) {
						goodsContainer = (RelativeLayout) findViewById(R.id.goods_gallery_container);
					}

					if (!TextUtils.isEmpty(goodsUrl)) {
						ImageLoaderHelper.displayImage(goodsUrl, goodsImage);
					}

					seriesId = data.getStringExtra("seriesId");

					// Same visibility and price layout as in parseIntent, except the close button
					// is hidden once a series is chosen.
					if (!TextUtils.isEmpty(seriesId)) {
						upSeriesId = seriesId;
						closeGoodsButton.setVisibility(View.GONE);
						goodsContainer.setVisibility(View.VISIBLE);
						goodsLayout.setVisibility(View.VISIBLE);
					} else {
						goodsLayout.setVisibility(View.GONE);
					}

					goodName = data.getStringExtra("goodName");

					promotionPrice = data.getStringExtra("promotionPrice");

					goodsPrice = data.getStringExtra("goodsPrice");

					TextView tv_goodsname = (TextView) findViewById(R.id.good_name);
					TextView promotion_price_tv = (TextView) findViewById(R.id.promotion_price);
					TextView money_price_tv = (TextView) findViewById(R.id.money_price);

					if (!TextUtils.isEmpty(goodName)) {
						tv_goodsname.setText(goodName);
					}

					if (isOnSale != null
							&& !TextUtils.isEmpty(isOnSale.trim())
							&& Integer.parseInt(isOnSale) == 0) {

						promotion_price_tv.setText(getResources().getString(
								R.string.sale_out));
					} else {

						if (TextUtils.isEmpty(promotionPrice)) {
							promotion_price_tv.setText(String.format(priceFormat,
									goodsPrice));
							money_price_tv.setText("");
						} else {

							promotion_price_tv.setText(String.format(priceFormat,
									promotionPrice));

							if (!goodsPrice.equals(promotionPrice)) {
								money_price_tv.getPaint().setFlags(
										Paint.STRIKE_THRU_TEXT_FLAG
												| Paint.ANTI_ALIAS_FLAG);// 中划线
								money_price_tv.setText(String.format(priceFormat,
										goodsPrice));
							} else {
								money_price_tv.setText("");
							}
						}
					}
				}
			} else if (requestCode == 5) {
				// Each selected contact becomes "@" plus the masked name followed by a space, with
				// an ImageSpan covering the name but not the space. end_autoSel tracks the running
				// offset: for "@ab" then "@cd", the spans cover 0–3 and 4–7, and the space after
				// each adds one.
				List contactList = ContactsCache.getInstance().getSelectedContacts();
				if (contactList != null && contactList.size() > 0) {

					SpannableStringBuilder sb = new SpannableStringBuilder();

					int end_autoSel = 0;
					for (Contact contact : (List<Contact>) contactList) {
						final String aitUserName = "@"
								+ StringUtils.maskName(contact.getName());

						Bitmap createTextBitmap = createTextBitmap(aitUserName);
						end_autoSel = aitUserName.length() + end_autoSel;
						sb.append(aitUserName + " ");
						ImageSpan imgsp = new ImageSpan(createTextBitmap);
						sb.setSpan(imgsp, end_autoSel - aitUserName.length(),
								end_autoSel, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

						this.nicknameMap.put(aitUserName, "" + contact.getUserId());
						end_autoSel += 1;
					}

					// The block is inserted at the cursor only when the edit field is visible;
					// nicknameMap has been updated either way.
					if (contentEdit != null
							&& contentEdit.getVisibility() == View.VISIBLE) {
						int index = contentEdit.getSelectionStart();
						contentEdit.getText().insert(index, sb);
					}
				}
			}
			// Every successful result re-evaluates the send button, since images, goods and
			// mentions can all change.
			updateSendButton();
			super.onActivityResult(requestCode, resultCode, data);
		} else
			super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 压缩和添加照片
	 */
	private void compressAndAddImage(Uri uri) {
		ImageLoaderHelper.resolvePath(context, uri, new AddPicCallback(this));
	}

	/**
	 * 更新“发送”按钮颜色
	 */
	final void updateSendButton() {
		// && binds tighter than ||, so the button reads "send" when there is trimmed text, more
		// than one image entry, or both seriesId and upSeriesId are non-empty. One photo plus the
		// placeholder gives two entries and enables it; the lone placeholder does not.
		if ((contentEdit != null && !TextUtils.isEmpty(contentEdit.getText()
				.toString().trim()))
				|| (imageItems != null && imageItems.size() > 1)
				|| (seriesId != null && !TextUtils.isEmpty(seriesId.trim()))
				&& (upSeriesId != null && !TextUtils.isEmpty(upSeriesId))) {
			titleBar.setRightText(R.string.send);
		} else {
			titleBar.setRightText(R.string.send_disable);
		}
	}

	/**
	 * 发送动态
	 */
	final void sendPost() {
		// Returns while the loading dialog is showing; when it is hidden but an upload is still
		// marked as running, it reshows that dialog instead of starting another upload.
		String str;
		if (loadingDialog == null || !loadingDialog.isShowing()) {
			if (isSending) {
				if (loadingDialog != null && !loadingDialog.isShowing()) {
					loadingDialog.show();
				}
				return;
			}
		} else {
			return;
		}

		isSending = true;

		// Mentions are resolved into ids and nickName from the current text before the upload task
		// is built.
		collectNicknames();

		str = resources.getString(R.string.sending);
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setMessage(str);
		loadingDialog.show();

		// shareInfo, when set, is the only element of the list passed to the upload task.
		List list = new ArrayList();

		if (shareInfo != null) {
			list.add(shareInfo);
		}

		String content = contentEdit.getText().toString().trim();

		// This activity is passed twice, along with the trimmed text and upSeriesId.
		new SendPostUploadTask(this, this, list, content, upSeriesId)
				.execute(new Void[0]);
	}

	private void collectNicknames() {
		if (contentEdit != null) {
			nickName = "";
			ids = "";
			// Only image spans still in the text count, so a mention the user deleted no longer
			// contributes an id. Each span's text is masked again and looked up in nicknameMap;
			// text with no entry is skipped.
			Spanned sp = contentEdit.getEditableText();
			ImageSpan[] imgsps = sp.getSpans(0, sp.length(), ImageSpan.class);
			int len = imgsps.length;
			StringBuffer saveAit = new StringBuffer();
			for (int i = 0; i < len; i++) {
				ImageSpan imgsp = imgsps[i];
				int start = sp.getSpanStart(imgsp);
				int end = sp.getSpanEnd(imgsp);
				CharSequence subSequence = sp.subSequence(start, end);
				String maskName = StringUtils.maskName(subSequence.toString());
				String userId = (String) nicknameMap.get(maskName);
				// 每个id后都跟着逗号，按完整的id查重
				if ((userId != null) && (("," + saveAit).indexOf("," + userId + ",") == -1)) {
					// Reaching here means the id is new: with saveAit "12,34,", id 3 is tested as
					// ",3," against ",12,34," and added, whereas 34 matches and is skipped.
					nickName = nickName + maskName + " ";
					saveAit.append(userId).append(",");
				}
			}
			// The trailing comma is dropped, so "12,34," becomes "12,34"; with no known mentions
			// ids stays empty.
			if (saveAit.length() > 0)
				ids = saveAit.deleteCharAt(saveAit.length() - 1).toString();
		}
	}

	int maxTextLength = 150;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with any draft content, whether images, mentions, a goods series or trimmed text,
		// asks for confirmation and consumes the key; an empty draft leaves normally.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& (!isImageListEmpty() || !TextUtils.isEmpty(ids)
				|| !TextUtils.isEmpty(upSeriesId) || (contentEdit != null && !TextUtils
				.isEmpty(contentEdit.getText().toString().trim())))) {
			showLoadingDialog(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must match the ones read in onCreate; photoUri is kept so a camera result
		// arriving after recreation can still be resolved.
		outState.putSerializable("mList", (Serializable) imageItems);
		outState.putBoolean("isSending", isSending);
		outState.putString("ids", ids);
		outState.putString("upSeriesId", upSeriesId);
		outState.putString("nickName", nickName);
		outState.putBoolean("isShowAddBtn", isShowAddBtn);
		outState.putSerializable("nicknameMap", nicknameMap);
		outState.putString("rmb", priceFormat);
		outState.putParcelable("photoUri", photoUri);
	}

	@Override
	public void onDestroy() {
		// Bitmaps are recycled here after being cleared from the views; the shared contact
		// selection is reset and the upload listener removed.
		isSending = false;
		recycleBitmaps();
		ContactsCache.getInstance().setSelectedContacts(null);
		ContactsCache.getInstance().setSelectedContacts((List) null);
		ShareMessageManager.getInstance().removeListener(this);
		super.onDestroy();
	}

	private void recycleBitmaps() {
		// The views drop their bitmaps first, then each item's bitmap is recycled.
		if (imageViews != null)
			for (int i = 0; i < imageViews.size(); i++) {
				((ImageView) imageViews.get(i)).setImageBitmap(null);
			}
		if (imageItems != null) {
			for (int i = 0; i < imageItems.size(); i++) {
				ImageItem item = (ImageItem) imageItems.get(i);
				if (item.bitmap != null)
					item.bitmap.recycle();
			}
		}
	}

	@Override
	public void onPositiveClick() {
		// Confirming the leave dialog deletes the camera folder and clears the image loader's
		// cache folder as the activity finishes.
		shareDialog.dismiss();
		clearTempDir();
		finish();
		ImageLoaderHelper.clearCacheFolder();
	}

	@Override
	public void onNegativeClick() {
		shareDialog.dismiss();
	}

	protected void showLoadingDialog(Context context) {
		// The confirmation dialog is created once and reused, with this activity as its
		// DialogCallback.
		if (shareDialog == null)
			shareDialog = DialogFactory.createDialog(context,
					R.string.tips_leave_now, R.string.confirm,
					R.string.cancel, this);
		shareDialog.show();
	}

	@Override
	public void onStarted(String messageId, int method) {
		Log.d("static", Thread.currentThread().getName());
		// Dismisses the loading dialog, sets the user score flag, shows the success toast,
		// broadcasts "home_sendpost_share" and closes the screen.
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
		PreferenceStore.setUserScoreFlag(true);
		ToastUtils.show(getApplicationContext(), R.string.send_success);
		sendBroadcast(new Intent("home_sendpost_share"));
		finish();
	}

	@Override
	public void onFinished(String messageId, int method) {
		Log.d("static", Thread.currentThread().getName());
		// Clears isSending so sendPost can run again; method -1005 selects the network-resend
		// message, any other value the generic failure message.
		isSending = false;
		if (loadingDialog != null)
			loadingDialog.dismiss();
		if (method == -1005)
			ToastUtils.show(getApplicationContext(), R.string.error_share_network_resend);
		else
			ToastUtils.show(getApplicationContext(), R.string.send_failure);
	}

	String appData = "";

	@Override
	public void onNetworkChanged(String networkType) {
		// Keeps the latest network type reported by the application.
		appData = networkType;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The listener is registered only while the activity is resumed, and the current type is
		// read first so appData starts fresh; onPause removes it.
		F2CApplication application = (F2CApplication) getApplication();
		appData = application.networkType;
		application.addListener(this);
		onNetworkChanged(appData);
		ImageLoaderHelper.clearDiskCache();
		AnalyticsHelper.pageStart(this, "首页发布动态");
		AnalyticsHelper.initialize(this);
		updateSendButton();
	}

	@Override
	public void onPause() {
		super.onPause();
		((F2CApplication) getApplication()).removeListener(this);
		ImageLoaderHelper.clearMemoryCache();
		if (emotionView != null) {
			emotionView.setVisibility(View.GONE);
		}
		AnalyticsHelper.pageEnd(this, "首页发布动态");
		AnalyticsHelper.shutdown(this);
	}

	/**
	 * 创建透明背景的文字，以图片的方式，显示到EditText中
	 */
	public Bitmap createTextBitmap(String text) {
		int textlength = 0;
		char[] textChar = text.toCharArray();
		for (int i = 0; i < textChar.length; i++) {
			if (textChar[i] >= '一' && textChar[i] <= '鿻')
				textlength += 2;
			else
				textlength += 1;
		}

		Paint paint = new Paint();
		paint.setAntiAlias(true);//去除毛边
		paint.setFilterBitmap(true);//防止抖动
		paint.setColor(getResources().getColor(R.color.home_title_at_name_font_color));
		// The text size scales with screen width against a 720-pixel reference: a 1080-pixel width
		// with 30 dp equal to 90 px gives 1080 * 90 / 720 = 135 px.
		paint.setTextSize(getWindowManager().getDefaultDisplay().getWidth()
				* DensityUtils.dipToPx(getApplicationContext(), 30.0F) / 720);
		// The bitmap is as wide as the text plus one space and as tall as the paint's text height,
		// with an ARGB_8888 config so the background stays transparent; the text is drawn at x 0
		// on the paint's baseline.
		Bitmap b = Bitmap.createBitmap((int)DensityUtils.getTextWidth(paint, text+" "), (int)DensityUtils.getTextHeight(paint), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b); 
		c.drawText(text, 0, DensityUtils.getTextBaseline(paint), paint);
		return b;
	}
}
