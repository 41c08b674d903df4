/*
 * Collects and submits an after-sale request for one order item: either a return (type 1) or a
 * refund-only request (type 2), as chosen by the launching intent. onCreate runs its setup steps
 * in a fixed order, because each step reads fields that an earlier step fills. Photos are kept in
 * imageItems, which ends in a placeholder item of type 1 that opens the album/camera chooser. Each
 * photo ImageView carries its list index as its tag, so views and items line up by position.
 * Picked images come back through onActivityResult and asynchronous path-resolving callbacks. On
 * submission, trimNonEmpty uploads local paths and collects their URLs, and submitRefund sends the
 * request with a comma-joined URL string.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.F2CApplication;
import com.quarivo.f2c.NetworkListener;
import com.quarivo.f2c.R;
import com.quarivo.f2c.json.CompatAsyncTask;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.parser.RegionParser;
import com.quarivo.f2c.mould.types.Badge;
import com.quarivo.f2c.mould.types.ImageItem;
import com.quarivo.f2c.mould.types.MyImageItem;
import com.quarivo.f2c.mould.types.Tab;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;
import com.quarivo.f2c.ui.utils.ImageUploader;
import com.quarivo.f2c.ui.utils.DecimalUtils;
import com.quarivo.f2c.ui.utils.FileUtils;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.KeyboardUtils;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Acts as click, long-click and network listener. The photo ImageViews use this class directly,
 * while the submit and quantity buttons use the separate clickListener.
 */
public class CustomerServiceActivity extends Activity implements View.OnClickListener,
        View.OnLongClickListener, NetworkListener {

    private Resources resources;
    private long userId;
    Context context;
    /**
     * Passed as both width and height to ApiRequestBuilder.appendSizeSuffix when building the
     * thumbnail half of each preview URL.
     */
    private int thumbSize = 150;

    /**************************
     * 商品
     *************************/
    private String goodsId = "0";
    // 购买数量
    int quantity;
    // 数量显示控件
    TextView quantityText;
    // 售后申请数量
    int submitQuantity;

    /**************************
     * 标题栏
     *************************/
    private TitleBar titleBar;

    /***************************
     * 退款/退货信息
     *************************/
    // 售后类型（ 1 退货, 2 退款）
    int afterSaleType;
    // 订单ID
    private String orderId;
    // 商品单价
    private String amount;
    // 售后总金额
    private double refundAmount;
    // 退货时附加的金额
    private double unitRatio;
    // 赠品金额
    private String giftCardMoney;
    // 售后说明
    private String remark;

    /**************************
     * 视图
     *************************/
    // 退款/退货 标题
    private TextView titleText;
    // 数量减控件
    private ImageButton decreaseButton;
    // 数量加控件
    private ImageButton increaseButton;
    // 售后金额
    private TextView amountText;
    /**
     * Format string from R.string.number_dimension, filled with the normalized refundAmount each
     * time the amount text is drawn.
     */
    private String amountFormat;
    // 售后原因控件
    private LinearLayout reasonLayout;
    // 售后原因
    Spinner reasonSpinner;
    // 退货确认内容
    private TextView hintText;
    // 备注输入
    private EditText remarkInput;
    // 提交
    private TextView submitButton;
    // 提交和数量按钮的点击事件
    private View.OnClickListener clickListener;

    /***************************
     * 售后原因
     *************************/
    // 记录上次选择的原因
    String lastReason;
    // 选择的原因ID
    String reasonId;
    // 原因的预定义内容
    String[] reasonNames = { "" };
    // 原因数据
    private Tab reasonData = null;
    // 原因映射
    HashMap reasonMap = new HashMap();
    // 原因适配器
    private ArrayAdapter reasonAdapter;

    /**************************
     * 相册/相机
     *************************/
    // 相机的请求码
    private int requestCamera = 1;
    // 相册的请求码
    private int requestAlbum = 2;
    // 照片项
    List imageItems = null;
    // URI
    Uri cameraUri = null;
    /**
     * Image URIs written in onSaveInstanceState under "uriList" and resolved again in onCreate
     * after the activity is recreated.
     */
    List pendingUris = null;
    // 标记标签
    Integer selectedTag;
    // 图片区域
    private View photoSection;
    /**
     * Second photo row; its photo_1 view is index 4 in imageViews, and refreshImageViews shows the
     * row once five or more items exist.
     */
    private View photoRowTwo;
    /**
     * Third photo row; its photo_1 view is index 5 in imageViews, and refreshImageViews hides the
     * row when five or more items exist.
     */
    private View photoRowThree;
    /**
     * Six ImageViews with tags 0 to 5, filled by the three bindImageViews calls: four from the
     * first row and one from each later row.
     */
    private List imageViews;
    // 是否显示添加
    private boolean showAddPlaceholder = true;
    /**
     * Local file paths picked in album multi-select mode. removeImage removes the same index here
     * and from imageItems, so the two lists must stay aligned.
     */
    List selectedPaths;

    /*************************
     * 其它
     ************************/
    LoadingDialog loadingDialog;
    /**
     * Assigned in startUpload before execute; trimNonEmpty cancels it when an upload returns no
     * URL.
     */
    private CompatAsyncTask uploadTask;

    /**
     * Created here because the listener needs this activity; bindViews attaches it to the submit,
     * decrease and increase buttons.
     */
    public CustomerServiceActivity() {
        clickListener = new CustomerServiceClickListener(this);
    }

    /**
     * Must run after setupTitleBar, since it sets the title on titleBar, and before bindViews,
     * which shows refundAmount. If afterSaleType is neither 1 nor 2, refundAmount stays 0.0 and
     * the default title remains.
     */
    private void readIntentData() {
        quantity = getIntent().getIntExtra("quantity", 1);
        goodsId = getIntent().getStringExtra("goodsid");
        orderId = getIntent().getStringExtra("orderId");
        afterSaleType = getIntent().getIntExtra("afterSaleType", 0);
        amount = getIntent().getStringExtra("amount");
        unitRatio = AppConfig.unitRatio;
        giftCardMoney = getIntent().getStringExtra("giftcard_money");
        submitQuantity = quantity;

        // 退货
        if (afterSaleType == 1) {
            titleBar.setTitle(R.string.title_return_order);
            // 退货金额为商品单价乘以数量，再加附加金额
            refundAmount = DecimalUtils.add2(DecimalUtils.multiply2(Double.parseDouble(amount), quantity), unitRatio);
        }
        // 仅退款
        else if (afterSaleType == 2) {
            titleBar.setTitle(R.string.title_refund_order);
            // 仅退款包括，商品单价和赠品价格
            refundAmount = DecimalUtils.add2(Double.parseDouble(amount), Double.parseDouble(giftCardMoney));
        }
    }

    /**
     * Recomputes with the return formula (unit price times quantity, plus unitRatio) whatever
     * afterSaleType is, then redraws amountText through amountFormat.
     */
    void updateAmount(int quantity) {
        refundAmount = DecimalUtils.add2(DecimalUtils.multiply2(Double.parseDouble(amount), quantity), unitRatio);
        amountText.setText(String.format(Locale.getDefault(), amountFormat, DecimalUtils.normalizeAmount(Double.toString(refundAmount))));
    }

    private void addImageFromUri(Uri uri) {
        // Path resolution reports back through CustomerServiceUriImageCallback, which is handed
        // the original uri along with the result.
        ImageLoaderHelper.resolvePath(this, uri, new CustomerServiceUriImageCallback(this, uri));
    }

    /**
     * Tags continue from the number of views already bound, so each tag equals its position in
     * imageViews. The first call binds all four views of a row (tags 0 to 3). Once five views
     * exist, only photo_1 is bound, so rows two and three add one view each (tags 4 and 5).
     */
    private void bindImageViews(View v) {
        int count = imageViews.size();
        ImageView imageView1 = (ImageView) v.findViewById(R.id.photo_1);
        imageView1.setTag(Integer.valueOf(count++));
        imageView1.setOnClickListener(this);
        imageView1.setOnLongClickListener(this);
        imageViews.add(imageView1);

        if (imageViews.size() < 5) {
            ImageView imageView2 = (ImageView) v.findViewById(R.id.photo_2);
            imageView2.setTag(Integer.valueOf(count++));
            imageView2.setOnClickListener(this);
            imageView2.setOnLongClickListener(this);
            imageViews.add(imageView2);

            ImageView imageView3 = (ImageView) v.findViewById(R.id.photo_3);
            imageView3.setTag(Integer.valueOf(count++));
            imageView3.setOnClickListener(this);
            imageView3.setOnLongClickListener(this);
            imageViews.add(imageView3);

            ImageView imageView4 = (ImageView) v.findViewById(R.id.photo_4);
            imageView4.setTag(Integer.valueOf(count++));
            imageView4.setOnClickListener(this);
            imageView4.setOnLongClickListener(this);
            imageViews.add(imageView4);
        }
    }

    /**
     * Returns null for an out-of-range index or before imageItems exists. onClick and onLongClick
     * read .type from the result directly, so a tag must refer to an existing item.
     */
    private ImageItem getImageItem(int index) {
        if (imageItems != null && index >= 0 && index < imageItems.size()) {
            return (ImageItem) imageItems.get(index);
        }
        return null;
    }

    /**
     * Joins with commas and no trailing comma: ["a", "b", "c"] gives "a,b,c", and an empty list
     * gives "". Every element must be a String.
     */
    String joinStrings(List strs) {
        int count = strs.size();
        String result = "";
        for (int i = 0; i < count; i++) {
            if (i != count - 1) {
                result += ((String) strs.get(i)).toString() + ",";
            } else {
                result += ((String) strs.get(i)).toString();
            }
        }
        return result;
    }

    /**
     * Needs submitQuantity, refundAmount and amountFormat already set by readIntentData and
     * onCreate. Return requests show the reason row and refund-only requests hide it.
     */
    private void bindViews() {
        titleText = (TextView) findViewById(R.id.titleText);
        decreaseButton = (ImageButton) findViewById(R.id.decreaseButton);
        increaseButton = (ImageButton) findViewById(R.id.increaseButton);
        quantityText = (TextView) findViewById(R.id.quantityText);
        amountText = (TextView) findViewById(R.id.amountText);
        reasonLayout = (LinearLayout) findViewById(R.id.reasonLayout);
        hintText = (TextView) findViewById(R.id.hintText);
        submitButton = (TextView) findViewById(R.id.submitButton);
        // 提交按钮监听
        submitButton.setOnClickListener(clickListener);
        // 减按钮监听
        decreaseButton.setOnClickListener(clickListener);
        // 加按钮监听
        increaseButton.setOnClickListener(clickListener);
        // 赋值数量
        quantityText.setText("" + submitQuantity);
        // 备注
        remarkInput = (EditText) findViewById(R.id.remarkInput);

        // Shows the initial total computed in readIntentData, normalized by DecimalUtils before it
        // is formatted.
        amountText.setText(String.format(Locale.getDefault(), amountFormat, DecimalUtils.normalizeAmount(Double.toString(refundAmount))));

        // 退货
        if (afterSaleType == 1) {
            // 退货申请
            titleText.setText(R.string.label_apply_return);
            // 退货确认内容
            hintText.setText(R.string.hint_return);
            // 退货原因
            reasonLayout.setVisibility(View.VISIBLE);
        }
        // 仅退款
        else if (afterSaleType == 2) {
            // 退款申请
            titleText.setText(R.string.label_apply_refund);
            // 仅退款确认内容
            hintText.setText(R.string.hint_refund);
            // 仅退款没有原因
            reasonLayout.setVisibility(View.GONE);
        }
    }

    private void addPendingImage(Uri uri) {
        // Used when re-adding saved URIs after recreation; unlike addImageFromUri, the callback is
        // not given the uri.
        ImageLoaderHelper.resolvePath(this, uri, new CustomerServiceImageCallback(this));
    }

    /**
     * Uploads each local path with ImageUploader.uploadImage and collects the returned URLs in
     * input order. It stops at the first empty URL, dismissing loadingDialog and cancelling
     * uploadTask, and returns only the URLs gathered before that point. A null or empty list gives
     * an empty result.
     */
    public List trimNonEmpty(List list) {
        List imageUrls = new ArrayList();
        if (list != null && list.size() > 0) {
            Iterator iterator = list.iterator();
            do {
                String str;
                if (!iterator.hasNext()) {
                    break;
                }
                str = ImageUploader.uploadImage((String) iterator.next());
                if (TextUtils.isEmpty(str)) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        uploadTask.cancel(true);
                    }
                    break;
                }
                imageUrls.add(str);
            } while (true);
        }
        return imageUrls;
    }

    /**
     * Trims the remark and collapses its newlines. orderId and reasonId go through
     * Integer.parseInt, so both must hold numeric strings by now. CustomerServiceSubmitCallback
     * handles the reply.
     */
    void submitRefund(String urls) {
        remark = remarkInput.getText().toString().trim();
        remark = StringUtils.collapseNewlines(remark.trim());
        if (afterSaleType == 2) {    // 仅退款申请时修改的参数
            // A refund-only request is sent with no goods item: goodsId "0" and quantity 0.
            this.goodsId = "0";
            submitQuantity = 0;
        }
        ApiRequests.submitAfterSale(context, Integer.parseInt(orderId), goodsId, userId, afterSaleType,
                submitQuantity, Integer.parseInt(reasonId), remark, urls, new CustomerServiceSubmitCallback(this));
    }

    /**
     * Reads the cached reason JSON for the current type, parses it into a Tab, and turns its
     * provinces entries into reasonMap (name to id) and reasonNames for the spinner. If parsing
     * throws JsonDataException, or afterSaleType is neither 1 nor 2, reasonNames keeps its single
     * empty entry and reasonMap stays empty.
     */
    private void loadReasons() {
        try {
            // 退货原因
            if (afterSaleType == 1) {
                File file = new File(FileUtils.getCacheDirectory(this).getPath(), "returnreason.txt");
                String json = FileUtils2.readFileContent(file);
                reasonData = (Tab) new RegionParser().parseEntity(json);
            }
            // 仅退款原因
            else if (afterSaleType == 2) {
                File file = new File(FileUtils.getCacheDirectory(this).getPath(), "refundreason.txt");
                String json = FileUtils2.readFileContent(file);
                reasonData = (Tab) new RegionParser().parseEntity(json);
            }
            // 转换成Name数组
            if (reasonData != null) {
                reasonNames = new String[reasonData.provinces.size()];
                for (int i = 0; i < reasonData.provinces.size(); i++) {
                    // When two entries share a name, reasonMap keeps the id of the later one, but
                    // reasonNames still lists the name twice.
                    reasonMap.put(((Badge) reasonData.provinces.get(i)).name, ((Badge) reasonData.provinces.get(i)).id);
                    reasonNames[i] = ((Badge) reasonData.provinces.get(i)).name;
                }
            }
        } catch (JsonDataException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the item and the path at the same index, and re-adds a trailing placeholder if the
     * list now ends with a photo. The removed thumbnail is recycled only after refreshImageViews
     * has rebound the views to the remaining items. An out-of-range index does nothing.
     */
    final void removeImage(int index) {
        if (imageItems != null && index >= 0 && index < imageItems.size()) {
            ImageItem item = (ImageItem) imageItems.remove(index);
            selectedPaths.remove(index);
            if (showAddPlaceholder) {
                addPlaceholderItem();
            }
            if (item != null) {
                refreshImageViews();
                if (item.thumbnail != null) {
                    item.thumbnail.recycle();
                }
            }
        }
    }

    /**
     * The adapter takes the reasonNames array as it stands now, so loadReasons must already have
     * run.
     */
    private void setupSpinner() {
        reasonSpinner = (Spinner) findViewById(R.id.reasonSpinner);
        reasonSpinner.setPrompt(resources.getString(R.string.hint_refund_reason));

        reasonAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, reasonNames);
        reasonAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        reasonSpinner.setAdapter(reasonAdapter);
        reasonSpinner.setOnItemSelectedListener(new CustomerServiceItemSelectedListener(this));
    }

    /**
     * Lists the R.array.image_menu entries; index is passed to CustomerServiceCancelListener along
     * with the choice.
     */
    private void showImageMenu(int index) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.title_image_menu));
        builder.setItems(R.array.image_menu, new CustomerServiceCancelListener(this, index));
        builder.show();
    }

    /**
     * Sets the return title as a default; readIntentData replaces it according to afterSaleType.
     */
    private void setupTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setTitle(R.string.title_return_order)
                .setActionVisible(false)
                .setOnActionListener(new CustomerServiceDialogListener(this));
    }

    /**
     * Creates imageItems holding only the placeholder, binds the six photo views, and shows the
     * add-photo image in view 0. The photo section is visible only for returns.
     */
    private void initImageViews() {
        photoSection = findViewById(R.id.photo_section);
        imageItems = new ArrayList(5);

        // 退货显示
        if (afterSaleType == 1) {
            photoSection.setVisibility(View.VISIBLE);
        }
        // 仅退款不显示
        else if (afterSaleType == 2) {
            photoSection.setVisibility(View.GONE);
        }

        if (showAddPlaceholder) {
            ImageItem item = new ImageItem();
            item.type = 1;
            imageItems.add(item);
        }

        imageViews = new ArrayList(5);
        bindImageViews(findViewById(R.id.photo_row_one));
        photoRowTwo = findViewById(R.id.photo_row_two);
        bindImageViews(photoRowTwo);
        photoRowThree = findViewById(R.id.photo_row_three);
        bindImageViews(photoRowThree);
        for (int i = 0; i < imageItems.size(); i++) {
            if (((ImageItem) imageItems.get(i)).type == 1) {
                ((ImageView) imageViews.get(i)).setImageResource(R.drawable.album_bt_photo_small);
                ((ImageView) imageViews.get(i)).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The field is assigned before execute, so uploadTask already refers to the running task when
     * trimNonEmpty cancels it.
     */
    final void startUpload() {
        loadingDialog.show();
        uploadTask = new CustomerServiceUploadTask(this);
        uploadTask.execute(new Void[0]);
    }

    /**
     * Reports result code 200, not RESULT_OK, so the caller must check for 200.
     */
    final void finishWithResult() {
        setResult(200);
        finish();
    }

    /**
     * Shown when the placeholder slot is tapped; CustomerServiceOptionsListener handles the chosen
     * entry.
     */
    private void showPhotoChoice() {
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.input_photo_label))
                .setItems(getResources().getStringArray(R.array.input_photos_choice),
                        new CustomerServiceOptionsListener(this)).show();
    }

    /**
     * left_num tells the album how many of five slots remain. Real photos number imageItems.size()
     * minus one when the last item is the placeholder. Example: three items ending in the
     * placeholder leave 5 − 2 = 3; an empty list leaves 5.
     */
    final void openAlbum() {
        Intent intent = new Intent(this, AlbumHomeActivity.class);
        intent.putExtra("select_mode", 1);
        int count;
        if (imageItems.size() == 0) {
            count = 5;
        } else {
            ImageItem item = (ImageItem) imageItems.get(imageItems.size() - 1);
            if (item == null || item.type == 1) {
                count = 5 - (imageItems.size() - 1);
            } else {
                count = 5 - imageItems.size();
            }
        }
        intent.putExtra("left_num", count);
        startActivityForResult(intent, requestAlbum);
    }

    /**
     * The shot goes into moments_img under the cache directory, named by the MD5 of the current
     * milliseconds plus ".jpg". cameraUri is kept, and saved across recreation, because the
     * capture is read from that file rather than from the returned intent.
     */
    final void openCamera() {
        File fileDir = new File(FileUtils.getCacheDirectory(this).getPath()
                .concat(File.separator)
                .concat("moments_img"));
        if (!fileDir.exists()) {
            // File.mkdir creates only the last level, so the cache directory itself must already
            // exist.
            fileDir.mkdir();
        }
        cameraUri = Uri.fromFile(new File(fileDir.getPath(),
                (new StringBuffer())
                        .append(StringUtils.md5Of("" + System.currentTimeMillis())).append(".jpg")
                        .toString()));
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(openCameraIntent, requestCamera);
    }

    /**
     * Five or more items show row two and hide row three; one to four items hide row two; no items
     * hide the whole section. Views up to the item count show the placeholder image or the
     * thumbnail, or are hidden when neither exists. Every later view is cleared and hidden.
     */
    final void refreshImageViews() {
        int count = imageItems.size();
        if (count >= 5) {
            photoRowTwo.setVisibility(View.VISIBLE);
            photoRowThree.setVisibility(View.GONE);
        } else if (count >= 1) {
            photoRowTwo.setVisibility(View.GONE);
            photoSection.setVisibility(View.VISIBLE);
        } else if (count <= 0) {
            photoSection.setVisibility(View.GONE);
        }

        int i = 0;
        for (; i < count; i++) {
            ImageItem info = (ImageItem) imageItems.get(i);
            if (info.type == 1) {
                ((ImageView) imageViews.get(i)).setImageResource(R.drawable.album_bt_photo_small);
                ((ImageView) imageViews.get(i)).setVisibility(View.VISIBLE);
            } else if (info.thumbnail != null) {
                ((ImageView) imageViews.get(i)).setImageBitmap(info.thumbnail);
                ((ImageView) imageViews.get(i)).setVisibility(View.VISIBLE);
            } else {
                ((ImageView) imageViews.get(i)).setVisibility(View.GONE);
            }
        }

        // Clearing the bitmap drops the view's reference to the thumbnail of a removed item.
        for (; i < imageViews.size(); i++) {
            ((ImageView) imageViews.get(i)).setImageBitmap(null);
            ((ImageView) imageViews.get(i)).setVisibility(View.GONE);
        }
    }

    /**
     * Appends a placeholder only when the last item is a photo, so at most one trailing
     * placeholder exists. It reads the last item, so imageItems must not be empty.
     */
    private void addPlaceholderItem() {
        ImageItem item = (ImageItem) imageItems.get(imageItems.size() - 1);
        if (item != null && item.type != 1) {
            item = new ImageItem();
            item.type = 1;
            imageItems.add(item);
        }
    }

    /**
     * Non-OK results go straight to super. Album results arrive as a list in multi-select mode (1)
     * or as a single item in mode 0, with getTitle() holding the file path. Camera results are
     * read from cameraUri.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            // 选择相册获取的图片
            if (requestCode == requestAlbum) {
                if (data != null) {
                    // The mode comes from a static field of AlbumHomeActivity, not from the result
                    // intent.
                    if (AlbumHomeActivity.selectMode == 1) {
                        ArrayList imgItems = null;
                        try {
                            // Any failure reading the extra leaves imgItems null, so nothing is
                            // added.
                            imgItems = data.getParcelableArrayListExtra("data");
                        } catch (Exception exception1) {
                            // 不做特殊处理
                        }

                        if (imgItems != null) {
                            for (Iterator iterator = imgItems.iterator(); iterator.hasNext();) {
                                MyImageItem mitem = (MyImageItem) iterator.next();
                                // Items with an empty title are skipped. Only multi-select picks
                                // are also recorded in selectedPaths.
                                if (!TextUtils.isEmpty(mitem.getTitle())) {
                                    selectedPaths.add(mitem.getTitle());
                                    addImageFromUri(Uri.fromFile(new File(mitem.getTitle())));
                                }
                            }

                        }
                    } else if (AlbumHomeActivity.selectMode == 0) {
                        MyImageItem imgItem = null;
                        try {
                            imgItem = data.getParcelableExtra("data");
                        } catch (Exception exception4) {
                            // 不做特殊处理
                        }
                        if (imgItem != null) {
                            addImageFromUri(Uri.fromFile(new File(imgItem.getTitle())));
                        }
                    }
                }
            } else if (requestCode == requestCamera) {
                // 相机获取的图片
                ImageLoaderHelper.resolvePath(this, cameraUri, new CustomerServiceCameraCallback(this));
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A tagged view is a photo slot: the placeholder opens the photo chooser, and a photo opens
     * BigPicActivity1 at its position. Of untagged views, only backButton is handled. The keyboard
     * is hidden after every click.
     */
    @Override
    public void onClick(View v) {
        Integer tag = (Integer) v.getTag();
        if (tag != null) {
            ImageItem item = getImageItem(tag.intValue());
            if (item.type == 1) {
                showPhotoChoice();
            } else {
                ImageItem lastItem = (ImageItem) imageItems.get(imageItems.size() - 1);

                // Leaves a trailing placeholder out of the preview list; for example, four items
                // ending in the placeholder give three URLs.
                int count;
                if (lastItem == null || lastItem.type == 1) {
                    count = imageItems.size() - 1;
                } else {
                    count = imageItems.size();
                }

                String[] imgURLs = new String[count];

                for (int j = 0; j < count; j++) {
                    imgURLs[j] = "file:///".concat(((ImageItem) imageItems.get(j)).path);
                }

                // The tapped index must fall within the real photos, otherwise nothing opens.
                if (context != null && imgURLs != null && tag.intValue() >= 0
                        && tag.intValue() < imgURLs.length) {
                    String[] tupleURLs = new String[imgURLs.length];
                    for (int i = 0; i < imgURLs.length; i++) {
                        //缩略图地址
                        String smaill = ApiRequestBuilder.appendSizeSuffix(imgURLs[i], thumbSize, thumbSize);
                        // Each entry has the form "thumbnailUrl;fullUrl", with the thumbnail URL
                        // built using thumbSize for both sides.
                        tupleURLs[i] = smaill + ";" + imgURLs[i];
                    }

                    Intent intent = new Intent(context, BigPicActivity1.class);
                    intent.putExtra("image_list", tupleURLs);
                    intent.putExtra("select_pos", tag);
                    context.startActivity(intent);
                }
            }
        } else {
            switch (v.getId()) {
                case R.id.backButton: // 返回
                    finish();
                    break;
            }
        }
        KeyboardUtils.hideKeyboard(remarkInput);
    }

    /**
     * Order matters here. setupTitleBar runs before readIntentData, which sets the title.
     * loadReasons runs before setupSpinner, which takes reasonNames. readIntentData and
     * amountFormat are ready before bindViews, which shows the amount.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the camera target and pending URIs, so a capture started before recreation
            // can still be read.
            cameraUri = savedInstanceState.getParcelable("temUri");
            pendingUris = savedInstanceState.getParcelableArrayList("uriList");
        }

        setContentView(R.layout.activity_customer_service);

        context = this;
        // User id from preferences, sent with the request in submitRefund.
        userId = Long.parseLong("" + PreferenceStore.getUserId());
        selectedPaths = new ArrayList();
        loadingDialog = new LoadingDialog(this);
        String dailogMessege = getResources().getString(R.string.loadingLabel);
        amountFormat = getResources().getString(R.string.number_dimension);
        loadingDialog.setMessage(dailogMessege);
        // Makes the upload dialog non-cancelable, so the back key cannot dismiss it while images
        // upload.
        loadingDialog.setCancelable(false);
        // 资源
        resources = getResources();
        // 标题栏
        setupTitleBar();
        // 读取意图数据
        readIntentData();
        // 加载原因
        loadReasons();

        // 绑定视图
        bindViews();
        // 绑定图片栏
        initImageViews();
        // 绑定下拉框
        setupSpinner();

        // On a fresh start the list begins empty; after recreation each saved URI is resolved
        // again.
        if (pendingUris == null) {
            pendingUris = new ArrayList();
        } else {
            int count = pendingUris.size();
            for (int i = 0; i < count; i++) {
                addPendingImage((Uri) pendingUris.get(i));
            }
        }
    }

    /**
     * Only real photos get the menu. Returning true consumes the long press, so onClick does not
     * also run for it.
     */
    @Override
    public boolean onLongClick(View v) {
        Integer tag = (Integer) v.getTag();
        if (tag != null) {
            ImageItem item = getImageItem(tag.intValue());
            if (item.type != 1) {
                showImageMenu(tag.intValue());
            }
        }
        return true;
    }

    @Override
    protected void onPause() {
        // Unregisters from network updates and clears the image memory cache while the screen is
        // not visible.
        super.onPause();
        ((F2CApplication) getApplication()).removeListener(this);
        ImageLoaderHelper.clearMemoryCache();
        AnalyticsHelper.pageEnd(this, "申请售后");
    }

    @Override
    protected void onResume() {
        super.onResume();
        ImageLoaderHelper.clearDiskCache();
        F2CApplication app = (F2CApplication) getApplication();
        app.addListener(this);
        // Calls onNetworkChanged right away, so the notice matches the current network before any
        // change is reported.
        onNetworkChanged(app.networkType);
        AnalyticsHelper.pageStart(this, "申请售后");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // cameraUri and pendingUris are written here and read back in onCreate.
        outState.putParcelable("temUri", cameraUri);
        outState.putParcelableArrayList("uriList", (ArrayList) pendingUris);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onNetworkChanged(String networkType) {
        // Shows the network notice when networkType is empty and hides it otherwise; the null
        // check covers a layout without that view.
        View notifyNetworkView = findViewById(R.id.notifyNetwork);
        if (notifyNetworkView != null) {
            notifyNetworkView.setOnClickListener(new CustomerServiceSettingsClickListener(this));
            notifyNetworkView.setVisibility(TextUtils.isEmpty(networkType) ? View.VISIBLE : View.GONE);
        }
    }

    /*************<!-- 增加soft键盘的隐藏处理 ***************************/
    //点击屏幕空白区域隐藏软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Hides the keyboard on each touch down, then dispatches the event normally so views still
        // receive it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            KeyboardUtils.hideKeyboard(view);
        }
        return super.dispatchTouchEvent(event);
    }

    //屏蔽Enter键，统一以点击确定隐藏软键盘
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Enter key events are consumed and only close the soft keyboard; all other keys are
        // dispatched normally.
        int keyCode = event.getKeyCode();
        boolean ret;
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (imm.isActive())
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            ret = true;
        } else {
            ret = super.dispatchKeyEvent(event);
        }
        return ret;
    }
    /**************>!-- 增加soft键盘的隐藏处理 ***************************/
}
