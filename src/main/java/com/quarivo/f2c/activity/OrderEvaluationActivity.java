/*
 * Lets the user rate a purchased order, write a comment and attach photos from the camera or an
 * album picker, then sends the review. Order details arrive as intent extras and are shown in the
 * header. Photos are tracked in three places that must stay in step: images (ImageItem entries,
 * with a type 1 add placeholder kept last while fewer than five photos exist), selectedPaths
 * (local file paths) and imageViews (slot views whose Integer tag is their index into images).
 * Submitting requires non-empty text; with photos attached, a background task uploads each path
 * first and passes the joined results to submitComment. A response code of 1 returns the order's
 * identifiers and comment text to the caller.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quarivo.f2c.R;
import com.quarivo.f2c.json.BetterJsonRequest;
import com.quarivo.f2c.json.CompatAsyncTask;
import com.quarivo.f2c.mould.MouldRequests;
import com.quarivo.f2c.mould.types.ImageItem;
import com.quarivo.f2c.mould.types.MyImageItem;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ImageUploader;
import com.quarivo.f2c.ui.utils.FileUtils;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.FileUtils;
import com.quarivo.f2c.ui.utils.KeyboardUtils;
import com.quarivo.f2c.ui.utils.ObjectUtils;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.PathCallback;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单评价
 */
public class OrderEvaluationActivity extends Activity implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Order details read in readIntentExtras; seriesId, goodsId and position are handed back to
     * the caller in finishWithResult.
     */
    private String orderId;
    private String timeText;
    private String nameText;
    private String attsText;
    private String imageUrl;
    private String orderNum;
    private String seriesId;
    private String goodsId;
    /**
     * Filled from the input when the title bar action fires, cleaned in submitComment, and
     * returned as the "text" extra.
     */
    String commentText;

    /**
     * Slot views in tag order: entry i displays images.get(i) in refreshImageViews.
     */
    private List<ImageView> imageViews;
    private View photoGroup;
    /**
     * addSlotTwo is made visible once images holds five or more entries, and addSlotThree is
     * hidden in that same case.
     */
    private View addSlotTwo;
    private View addSlotThree;
    private TextView timeView;
    private TextView nameView;
    private TextView attsView;
    private TextView orderNumView;
    private ImageView goodsImage;
    private LinearLayout anonymousRow;
    private CheckBox anonymousCheck;
    private TitleBar titleBar;
    EditText commentInput;
    RatingBar ratingBar;

    Context context;
    private String userId;
    LoadingDialog loadingDialog;
    private CompatAsyncTask commitTask;

    /**
     * Local paths of the attached photos, uploaded in this order by sanitizeItems; an empty list
     * means the review is sent with no images.
     */
    List selectedPaths;

    /**
     * Request codes that onActivityResult compares to tell camera results from album results.
     */
    private int requestCamera = 1;// 请求代码相机
    private int requestAlbum = 2;// 请求代码相册
    // 选择图片
    List images = null;
    // 拍照
    Uri cameraUri = null;
    // 随评价一起提交
    int maxImages = 5;
    /**
     * List position taken from the POSITION extra (0 if absent) and returned to the caller as
     * "index".
     */
    private int position;
    // 加号是否显示
    private boolean showAddButton = true;
    // 暂存的uri list
    List pendingUris;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 恢复页面被回收前保存的拍照uri和暂存的uri list
        if (savedInstanceState != null) {
            // Both values are restored here so a camera result or an unresolved uri can still be
            // handled after the activity is recreated.
            cameraUri = savedInstanceState.getParcelable("temUri");
            pendingUris = savedInstanceState.getParcelableArrayList("uriList");
        }
        Log.d("hx", "OrderEvaluationActivity   onCreate");
        setContentView(R.layout.activity_order_evaluation);

        context = OrderEvaluationActivity.this;

        // Concatenating with "" yields a String whatever type getUserId returns.
        userId = "" + PreferenceStore.getUserId();
        selectedPaths = new ArrayList();

        loadingDialog = new LoadingDialog(this);
        String msg = getResources().getString(R.string.data_loading_prompt);
        loadingDialog.setMessage(msg);
        // The dialog cannot be dismissed by the user; it is closed by the submit callback, by an
        // empty upload result, or inside sanitizeItems.
        loadingDialog.setCancelable(false);
        initTitleBar();
        bindViews();
        // initImages must run before the restored uris below, because addImageUri inserts into
        // images and redraws imageViews.
        initImages();
        readIntentExtras();
        if (pendingUris == null) {
            pendingUris = new ArrayList();
        } else {
            int len = pendingUris.size();
            for (int i = 0; i < len; i++) {
                // Each restored uri is resolved again; its path is appended to selectedPaths and
                // its thumbnail inserted ahead of the placeholder.
                addImageUri((Uri) pendingUris.get(i));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ImageLoaderHelper.clearDiskCache();
        AnalyticsHelper.pageStart(this, "未评价订单详情");
    }

    @Override
    protected void onPause() {
        super.onPause();
        ImageLoaderHelper.clearMemoryCache();
        AnalyticsHelper.pageEnd(this, "未评价订单详情");
    }

    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.tb_tilebar);

        titleBar.setTitle(R.string.order_evaluation_title).showBackButton(false)
                .addAction(new TitleBarAction(1, 0, R.drawable.shop_cart_gouwuche)).setOnActionListener(new TitleBar.OnActionListener() {
            @Override
            public void performAction(View action) {
                // Text is read at tap time, so the latest edit is what gets sent.
                commentText = commentInput.getText().toString();
                if (!TextUtils.isEmpty(commentText)) {
                    // With no photos the upload task and loading dialog are skipped and an empty
                    // image string is sent directly.
                    if (selectedPaths.size() == 0) {
                        submitComment("");
                    } else {
                        startCommitTask();
                    }
                } else {
                    Toast.makeText(context, R.string.null_comment_prompt, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void bindViews() {

        timeView = (TextView) findViewById(R.id.tv_consumption_time);
        nameView = (TextView) findViewById(R.id.tv_shop_name);
        attsView = (TextView) findViewById(R.id.tv_order_goods_atts);
        orderNumView = (TextView) findViewById(R.id.tv_order_number);

        // 匿名
        anonymousRow = (LinearLayout) findViewById(R.id.ll_order_evaluation_anonymous_row);
        anonymousRow.setOnClickListener(this);

        ratingBar = (RatingBar) findViewById(R.id.rb_star);

        ratingBar.setOnRatingBarChangeListener(ratingListener);

        anonymousCheck = (CheckBox) findViewById(R.id.cb_order_evaluation_anonymous);
        goodsImage = (ImageView) findViewById(R.id.iv_order_evaluation_goods_image);

        commentInput = (EditText) findViewById(R.id.et_order_evaluation_message);
    }

    /**
     * Each header view keeps its layout text when its extra is missing or empty.
     */
    private void readIntentExtras() {
        timeText = getIntent().getStringExtra("TIME");
        nameText = getIntent().getStringExtra("NAME");
        attsText = getIntent().getStringExtra("ATTS");
        imageUrl = getIntent().getStringExtra("IMAGE");
        orderNum = getIntent().getStringExtra("ORDERNUM");
        seriesId = getIntent().getStringExtra("SERIESID");
        goodsId = getIntent().getStringExtra("GOODSID");
        orderId = getIntent().getStringExtra("ORDERID");
        position = getIntent().getIntExtra("POSITION", 0);

        if (!TextUtils.isEmpty(timeText)) {
            timeView.setText(timeText);
        }

        if (!TextUtils.isEmpty(nameText)) {
            nameView.setText(nameText);
        }

        if (!TextUtils.isEmpty(attsText)) {
            attsView.setText(attsText);
        }

        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoaderHelper.displayImage(imageUrl, goodsImage);
        }

        if (!TextUtils.isEmpty(orderNum)) {
            orderNumView.setText(orderNum);
        }
    }

    private void initImages() {
        // images starts with a lone type 1 placeholder, so on a fresh start slot 0 shows the add
        // icon and the paint loop below touches only that slot.
        photoGroup = findViewById(R.id.ll_photo_group_one);
        images = new ArrayList<ImageItem>(5);
        if (this.showAddButton) {
            ImageItem imageItem = new ImageItem();
            imageItem.type = 1;
            images.add(imageItem);
        }
        imageViews = new ArrayList<ImageView>(5);

        View slotOne = findViewById(R.id.ll_slot_one);
        bindImageSlots(slotOne);

        addSlotTwo = findViewById(R.id.ll_slot_two);
        bindImageSlots(addSlotTwo);

        addSlotThree = findViewById(R.id.ll_slot_three);
        bindImageSlots(addSlotThree);

        for (int i = 0; i < images.size(); i++) {
            ImageItem imageItem = (ImageItem) images.get(i);
            if (imageItem.type == 1) {
                imageViews.get(i).setImageResource(R.drawable.ic_order_evaluation_add);
                imageViews.get(i).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Tags are running indices across groups. First group: default gets 0, and since size 1 is
     * under 5, three, one and two get 1, 2 and 3. Second group: default gets 4, size reaches 5, so
     * its other views are skipped. Third group: default gets 5. Six slot views result, tagged 0 to
     * 5.
     */
    private void bindImageSlots(View photoSlot) {
        int index = imageViews.size();
        ImageView ivSquare = (ImageView) photoSlot.findViewById(R.id.iv_square_default);

        ivSquare.setTag(index++);
        ivSquare.setOnClickListener(this);
        ivSquare.setOnLongClickListener(this);
        imageViews.add(ivSquare);

        if (imageViews.size() < 5) {
            ImageView ivThree = (ImageView) photoSlot.findViewById(R.id.iv_square_three);
            ivThree.setTag(index++);
            ivThree.setOnClickListener(this);
            ivThree.setOnLongClickListener(this);
            imageViews.add(ivThree);
            ImageView ivOne = (ImageView) photoSlot.findViewById(R.id.iv_square_one);
            ivOne.setTag(index++);
            ivOne.setOnClickListener(this);
            ivOne.setOnLongClickListener(this);
            imageViews.add(ivOne);
            ImageView ivTwo = (ImageView) photoSlot.findViewById(R.id.iv_square_two);
            ivTwo.setTag(index++);
            ivTwo.setOnClickListener(this);
            ivTwo.setOnLongClickListener(this);
            imageViews.add(ivTwo);
        }
    }

    private RatingBar.OnRatingBarChangeListener ratingListener = new RatingBar.OnRatingBarChangeListener() {

        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

            // The cast truncates, so 3.5 stars becomes 3 before the lookup.
            int rate = (int) rating;
            int judgeCommentSize = ObjectUtils.getJudgeCommentSize(rate);
            Log.d("hx", "judgeCommentSize" + judgeCommentSize);
            // getJudgeCommentSize returns a resource id; its text replaces the input hint only
            // when non-empty.
            CharSequence text = getResources().getText(judgeCommentSize);
            Log.d("hx", "text" + text);
            if (!TextUtils.isEmpty(text)) {

                commentInput.setHint(text);
            }
            // Every rating change is forwarded to ratingStore after the hint is updated.
            ratingStore.onRatingChanged(ratingBar, rating, fromUser);
        }
    };

    private RatingBar.OnRatingBarChangeListener ratingStore = new EvaluationRatingListener(this);

    /**
     * The string argument is either empty or the comma-separated upload results built in
     * startCommitTask.
     */
    void submitComment(String upanneymous) {
        // commentText is non-null here because the title bar handler assigns it before either
        // submit path is taken.
        commentText = commentText.trim();
        commentText = StringUtils.collapseNewlines(commentText);
        MouldRequests.requestWithOptions(this, userId, goodsId, commentText, orderId, maxImages, upanneymous,
                new BetterJsonRequest.JsonRequestCallback() {

                    @Override
                    public void handleResponse(Error error, JSONObject object) {
                        // The dialog is dismissed first on every response, whether or not it was
                        // shown.
                        loadingDialog.dismiss();
                        if (error == null && object != null) {
                            int code = object.optInt("code");
                            // Only code 1 counts as success; any other code, a transport error or
                            // a null body leaves the activity open with a failure toast.
                            if (code == 1) {
                                Toast.makeText(context, R.string.evaluate_success, Toast.LENGTH_SHORT).show();
                                OrderEvaluationActivity.this.finishWithResult();
                            } else {
                                Toast.makeText(context, R.string.evaluate_failure, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, R.string.evaluate_failure, Toast.LENGTH_SHORT).show();

                        }
                    }
                });

    }

    @Override
    public void onClick(View v) {

        // Only the image slots carry Integer tags, so a non-null tag means a photo slot and
        // anything else falls through to the id switch.
        Integer index = (Integer) v.getTag();
        if (index != null) {
            ImageItem imageBean = getImage(index);
            // Tapping the placeholder opens the source dialog; tapping a photo does nothing here,
            // as deletion is on long press.
            if (imageBean.type == 1) {
                showPhotoSourceDialog();
            }
        } else {
            switch (v.getId()) {
                case R.id.tv_right_text:
                    finish();
                    break;
                case R.id.ll_order_evaluation_anonymous_row:
                    anonymousCheck.setChecked(!anonymousCheck.isChecked());
                    break;
                default:
                    break;
            }
        }
        // The keyboard is hidden after any click handled here.
        KeyboardUtils.hideKeyboard(commentInput);
    }

    @Override
    public boolean onLongClick(View v) {
        // Long press opens the delete menu for photos only; returning true consumes the gesture so
        // no click follows it.
        Integer index = (Integer) v.getTag();
        if (index != null) {
            ImageItem imageBean = getImage(index);
            if (imageBean.type != 1) {
                showImageMenu(index);
            }
        }
        return true;
    }

    private void showImageMenu(final int index) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(this.getResources().getString(R.string.delete_image));

        // Only choice 0 of image_menu acts, removing the photo at the captured index.
        builder.setItems(R.array.image_menu, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        removeImage(index);
                        break;
                    default:
                        break;
                }
            }
        });
        builder.show();
    }

    void removeImage(int index) {
        if (images != null && index >= 0) {
            if (index < images.size()) {
                ImageItem image = (ImageItem) images.remove(index);
                // selectedPaths is removed at the same index as images; both lists hold the
                // photos in the same order, with the placeholder last in images.
                this.selectedPaths.remove(index);
                // Removing a photo from a full list of five leaves four photos and no placeholder,
                // so one is appended again here.
                if (showAddButton) {
                    ensureAddPlaceholder();
                }
                if (image != null) {
                    // Views are repainted before the removed thumbnail is recycled, so no slot
                    // still shows the bitmap being freed.
                    refreshImageViews();
                    if (image.thumbnail != null) {
                        image.thumbnail.recycle();
                    }
                }
            }
        }
    }

    /**
     * 按当前图片数切换各组图片格子的显示，并刷新每个格子的图片
     */
    final void refreshImageViews() {
        // Example: two photos plus placeholder gives 3 entries, so addSlotTwo is hidden, slots 0
        // and 1 show thumbnails, slot 2 shows the add icon and slots 3 to 5 are cleared and
        // hidden. Five photos make slot 4, in the second group, visible.
        int imageCount = images.size();
        if (imageCount >= 5) {
            addSlotTwo.setVisibility(View.VISIBLE);
            this.addSlotThree.setVisibility(View.GONE);

        } else if (imageCount >= 1) {
            addSlotTwo.setVisibility(View.GONE);
            photoGroup.setVisibility(View.VISIBLE);
        } else if (imageCount <= 0) {
            photoGroup.setVisibility(View.GONE);
        }

        for (int i = 0; i < imageCount; i++) {
            ImageItem image = (ImageItem) images.get(i);
            if (image.type == 1) {
                imageViews.get(i).setImageResource(R.drawable.ic_order_evaluation_add);
                imageViews.get(i).setVisibility(View.VISIBLE);
            } else if (image.thumbnail != null) {
                imageViews.get(i).setImageBitmap(image.thumbnail);
                imageViews.get(i).setVisibility(View.VISIBLE);
            } else {
                imageViews.get(i).setVisibility(View.GONE);
            }

        }

        // Slots beyond the entry count are emptied so a removed photo's bitmap is no longer drawn.
        for (int i = imageCount; i < imageViews.size(); i++) {
            imageViews.get(i).setImageBitmap(null);
            imageViews.get(i).setVisibility(View.GONE);
        }
    }

    private void ensureAddPlaceholder() {
        // Reads the last entry without a size check, so images must be non-empty; nothing is added
        // when the placeholder is already last.
        ImageItem last = (ImageItem) images.get(images.size() - 1);
        if (last != null && last.type != 1) {
            ImageItem item = new ImageItem();
            item.type = 1;
            images.add(item);
        }
    }

    private ImageItem getImage(int index) {
        // Returns null for a missing list or an out-of-range index.
        if (images == null) {
            return null;
        }
        if (index < 0 || index >= images.size()) {
            return null;
        }
        return (ImageItem) images.get(index);
    }

    private void showPhotoSourceDialog() {
        // Choice 0 opens the camera and choice 1 the album; other indices are ignored.
        new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.photo_get)).setItems(getResources().getStringArray(R.array.offer_image_choices_zjgj), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        openCamera();
                        break;
                    case 1:
                        openAlbum();
                        break;
                }

            }
        }).show();
    }

    // 打开相册
    final void openAlbum() {
        Intent in = new Intent(this, AlbumHomeActivity.class);
        in.putExtra("select_mode", 1);
        // left_num is how many more photos the picker may return. Example: [photo, photo,
        // placeholder] gives 5 - (3 - 1) = 3; five photos and no placeholder give 0; an empty list
        // gives 5.
        int sum;
        if (images.size() == 0) {
            sum = 5;
        } else {
            ImageItem item = (ImageItem) images.get(images.size() - 1);
            if (item == null || item.type == 1) {
                sum = 5 - (images.size() - 1);
            } else {
                sum = 5 - images.size();
            }
        }
        in.putExtra("left_num", sum);
        startActivityForResult(in, requestAlbum);
    }

    // 打开相机
    final void openCamera() {
        // Photos are written to a moments_img folder under the cache directory, created on first
        // use.
        File temp = new File(FileUtils.getCacheDirectory(this).getPath() + File.separator + "moments_img");
        if (!temp.exists()) {
            temp.mkdir();
        }
        // The file is named from md5Of the current time; cameraUri is kept in a field because the
        // camera result intent is not used to find the picture.
        cameraUri = Uri.fromFile(new File(temp.getPath(), StringUtils.md5Of("" + System.currentTimeMillis()) + ".jpg"));
        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        it.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(it, requestCamera);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results go straight to super with nothing added.
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            ArrayList<MyImageItem> list;
            if (requestCode == requestAlbum) {
                if (data != null) {
                    // The branch depends on the static selectMode of AlbumHomeActivity, not on
                    // anything in the result intent.
                    if (AlbumHomeActivity.selectMode == 1) {
                        list = null;
                        try {
                            // A failure reading the extra leaves list null, so nothing is added.
                            list = data.getParcelableArrayListExtra("data");
                        } catch (Exception e) {
                        }
                        if (list != null) {
                            for (MyImageItem image : list) {
                                if (!TextUtils.isEmpty(image.getTitle())) {
                                    // The path is appended before handleImageUri resolves it, so
                                    // selectedPaths follows the order in which results arrive.
                                    selectedPaths.add(image.getTitle());
                                    handleImageUri(Uri.fromFile(new File(image.getTitle())));
                                }
                            }
                        }
                    } else if (AlbumHomeActivity.selectMode == 0) {
                        MyImageItem item = null;
                        try {
                            item = data.getParcelableExtra("data");
                        } catch (Exception e) {

                        }
                        if (item != null) {
                            selectedPaths.add(item.getTitle());
                            handleImageUri(Uri.fromFile(new File(item.getTitle())));
                        }
                    }
                }
            } else if (requestCode == requestCamera) {
                // The camera output is resolved from cameraUri; the path found is stored and then
                // resolved again through handleImageUri to build the thumbnail.
                ImageLoaderHelper.resolvePath(this, cameraUri, new PathCallback() {
                    @Override
                    public void onPathReady(String path) {
                        if (!TextUtils.isEmpty(path)) {
                            selectedPaths.add(path);
                            handleImageUri(Uri.fromFile(new File(path)));
                        }
                    }
                });
            }
            super.onActivityResult(requestCode, resultCode, data);

        }

    }

    /**
     * Used only when rebuilding after recreation; unlike handleImageUri it does not enforce the
     * five-photo cap.
     */
    private void addImageUri(final Uri imageUri) {
        ImageLoaderHelper.resolvePath(this, imageUri, new PathCallback() {
            @Override
            public void onPathReady(String path) {
                if (!TextUtils.isEmpty(path)) {
                    selectedPaths.add(path);
                    // The photo is decoded at a requested 80 by 80 size, then passed through
                    // pBitmap with the slot length dimension before display.
                    Bitmap image = FileUtils.decodeSampledBitmap(path, 80, 80);
                    image = ImageLoaderHelper.pBitmap(image, (int) getResources().getDimension(R.dimen.square_max_orc_slot_length));

                    // The new photo goes in front of the placeholder, which stays last.
                    ensureAddPlaceholder();
                    ImageItem item = new ImageItem();
                    item.thumbnail = image;
                    images.add(images.size() - 1, item);
                    refreshImageViews();
                }
            }
        });
    }

    /**
     * Builds the thumbnail for a newly picked or captured photo and keeps pendingUris in step with
     * what could not be resolved.
     */
    private void handleImageUri(final Uri imageUri) {
        ImageLoaderHelper.resolvePath(this, imageUri, new PathCallback() {
            @Override
            public void onPathReady(String path) {
                // An unresolved uri is kept in pendingUris, which onSaveInstanceState saves and
                // onCreate retries through addImageUri.
                if (TextUtils.isEmpty(path)) {
                    pendingUris.add(imageUri);
                    return;
                }
                // A uri that resolves now is dropped from pendingUris so it is not added twice
                // after recreation.
                int index = pendingUris.indexOf(imageUri);
                if (index != -1) {
                    pendingUris.remove(index);
                }

                Bitmap image = FileUtils.decodeSampledBitmap(path, 80, 80);
                image = ImageLoaderHelper.pBitmap(image, (int) getResources().getDimension(R.dimen.square_max_orc_slot_length));

                ImageItem item = new ImageItem();
                item.thumbnail = image;

                // The photo goes just ahead of the placeholder, which is appended first if
                // missing.
                if (showAddButton) {
                    ensureAddPlaceholder();
                    images.add(images.size() - 1, item);
                } else {
                    images.add(item);
                }

                // Example: four photos plus placeholder, add one, gives five photos, so the
                // placeholder is dropped and the list holds exactly five entries.
                int photoCount = 0;
                for (Object o : images) {
                    if (((ImageItem) o).type != 1) {
                        photoCount++;
                    }
                }
                if (photoCount >= 5) {
                    // Scanning backward means each removal leaves the indices still to be checked
                    // unchanged.
                    for (int i = images.size() - 1; i >= 0; i--) {
                        if (((ImageItem) images.get(i)).type == 1) {
                            images.remove(i);
                        }
                    }
                }

                refreshImageViews();

            }
        });
    }

    // 弹出进度对话框
    final void startCommitTask() {
        // Shows the blocking dialog, uploads every path off the main thread, then submits on the
        // main thread with the joined results.
        loadingDialog.show();
        commitTask = new CompatAsyncTask<Void, Void, List>() {
            @Override
            protected List doInBackground(Void... params) {
                return sanitizeItems(selectedPaths);
            }

            @Override
            protected void onPostExecute(List ids) {
                // An empty result, such as a failed first upload, closes the dialog without
                // sending the review.
                if (ids.size() > 0) {
                    String upannneymous;
                    String str = joinQuoted(ids);
                    // Stripping the quotes leaves a plain comma list: ["a", "b"] becomes "'a','b'"
                    // and then "a,b".
                    String replace = str.replace("'", "");
                    upannneymous = replace;
                    submitComment(upannneymous);
                } else {
                    loadingDialog.dismiss();
                }
                super.onPostExecute(ids);
            }

        };
        commitTask.execute();

    }

    // 得到用单引号括起且逗号隔开的字符串
    String joinQuoted(List pathList) {
        // The comma is written after every item but the last; an empty list returns "".
        int listSize = pathList.size();
        String str = "";
        for (int i = 0; i < listSize; i++) {
            if (i != listSize - 1) {
                str += "'" + pathList.get(i).toString() + "',";
            } else {
                str += "'" + pathList.get(i).toString() + "'";
            }
        }
        return str;
    }

    // 逐个处理路径，遇到空结果时关闭对话框、取消任务并停止
    public List sanitizeItems(List items) {
        // Uploads run in order and stop at the first empty result, so the returned list holds only
        // the results gathered before that failure.
        List uploadedPaths = new ArrayList();
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                String content = (String) items.get(i);
                String pResult;
                pResult = ImageUploader.uploadImage(content);
                if (!TextUtils.isEmpty(pResult)) {
                    uploadedPaths.add(pResult);
                } else {
                    // The null check also guards the cancel, which relies on commitTask already
                    // being assigned by startCommitTask.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        commitTask.cancel(true);
                    }
                    break;
                }
            }
        }
        return uploadedPaths;
    }

    // 完成评价返回
    final void finishWithResult() {

        // Keys read by the caller: seriesid, goodid, text and index, returned under RESULT_OK.
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("seriesid", seriesId);
        bundle.putString("goodid", goodsId);
        bundle.putString("text", commentText);
        bundle.putInt("index", position);
        data.putExtras(bundle);
        this.setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch-down anywhere closes the keyboard first; the event is still dispatched as
        // usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            KeyboardUtils.hideKeyboard(getCurrentFocus());// 点击非键盘区域,关闭键盘
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The keys must match those read in onCreate; the cast holds because pendingUris is
        // created as an ArrayList or restored from getParcelableArrayList.
        outState.putParcelable("temUri", cameraUri);
        outState.putParcelableArrayList("uriList", (ArrayList<? extends Parcelable>) pendingUris);
        super.onSaveInstanceState(outState);
    }

}
