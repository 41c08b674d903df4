/*
 * Drives a form screen for publishing an event. The form collects a title, place, region, address,
 * description, note, brand and category tags, a start date and hour, a duration in hours, a time
 * zone, and an entrance image and an address image. Images come from the camera or an album screen
 * through startActivityForResult and are resolved by ImageLoaderHelper callbacks. Each tap on a
 * filled image rotates it by a fresh matrix, and saveImage writes the transformed bitmap as jpg
 * into a per-session temp directory. Validation, the time summary and submitActivity all read the
 * same shared state: selectedYear, selectedMonth and selectedDay plus the values of the two picker
 * helpers. submitActivity sends the form through ApiRequests.submitOrder, and the package-private
 * members are the hooks the companion listener classes call back into.
 */
package com.quarivo.f2c.zenvino.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quarivo.f2c.F2CApplication;
import com.quarivo.f2c.NetworkListener;
import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.AlbumHomeActivity;
import com.quarivo.f2c.mould.types.ImageItem;
import com.quarivo.f2c.mould.types.MyImageItem;
import com.quarivo.f2c.zenvino.api.ApiRequests;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.DialogCallback;
import com.quarivo.f2c.ui.utils.DialogFactory;
import com.quarivo.f2c.ui.utils.FileUtils;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.KeyboardUtils;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.ScreenInfo;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.MyEditText;
import com.quarivo.f2c.view.StoplessDatePickerDialog;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;
import com.quarivo.f2c.widget.ToastUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 发布活动
 */
public class SPAddActivity extends Activity implements View.OnClickListener, View.OnFocusChangeListener,
        View.OnLongClickListener, NetworkListener, DialogCallback {

    /**
     * Request codes for the camera, the album and the category screen; onActivityResult tells the
     * results apart only by these values, so the five must stay distinct.
     */
    private int cameraRequestCodeEntrance = 1;

    private int cameraRequestCodeAddress = 2;

    private int albumRequestCodeEntrance = 3;

    private int albumRequestCodeAddress = 4;

    private int categoryRequestCode = 5;

    /**
     * Type marker for an ImageItem that holds no picture. Clicks use it to choose between picking
     * and rotating, and clearImage resets an item back to it.
     */
    private static final int IMAGE_TYPE_EMPTY = 1;

    /* 图片 */
    ImageView entranceImage;

    /**
     * Shares one LayoutParams instance with entranceImage, so both images always get the same
     * height.
     */
    ImageView addressImage;

    /**
     * Picture state for the entrance image; validateInput requires it to be non-empty with a path
     * before the form counts as complete.
     */
    ImageItem entranceItem;

    ImageItem addressItem;

    /* 当前用户id */
    public String requestId;

    /* 图片区域宽度、高度，按1:2比例 */
    int screenWidth;

    /**
     * Set in onCreate to half of the screen width, giving each image area a 2:1 width-to-height
     * ratio.
     */
    int imageHeight;

    /**
     * Holds the two items in fixed order: the entrance item first, then the address item.
     */
    private List photoItems = null;

    /* 用于旋转图片的矩阵和用于展示图片边界的矩形 */
    Matrix entranceMatrix = new Matrix();

    /**
     * Rebuilt from scratch on each rotateImage call and applied again by saveImage, so the saved
     * file matches what the view shows.
     */
    Matrix addressMatrix = new Matrix();

    /**
     * Scratch rectangle shared between rotateImage and centerImageMatrix; rotateImage must map it
     * through the matrix before centerImageMatrix reads it.
     */
    RectF imageBounds = new RectF();

    /**
     * Overwritten in onResume from the application's networkType and again through
     * onNetworkChanged.
     */
    String userId = "";

    private TextView dateView;

    /**
     * Receives the choice made in the time zone dialog opened from onClick.
     */
    com.quarivo.f2c.ui.utils.IndexCallback uploadCallback = new SPAddActivityOptionSelectListener(this);

    private EditText titleInput;

    private EditText descriptionInput;

    private EditText noteInput;

    private TextView brandTagButton;

    private TextView categoryTagButton;

    MyEditText tagInput;

    LinearLayout tagInputLayout;

    private ImageButton tagAddButton;

    /**
     * Each entry is a one-entry Map from the tag view's child index (its key) to the tag text.
     * categoryTags uses the same shape.
     */
    private List brandTags;// 保存品牌标签

    private List categoryTags;// 保存品类标签

    LinearLayout brandTagLayout;

    LinearLayout categoryTagLayout;

    /* 标签类别，品牌或品类 */
    String tagType;

    /* 进度条 */
    LoadingDialog progressDialog;

    /**
     * Created in onCreate as an SPAddActivityHandler bound to this activity.
     */
    Handler handler;

    /* 直接拍照的临时文件URI */
    Uri cameraUri = null;

    /* 图片保存的临时目录 */
    File tempDir;

    // 图片保存目录的路径
    String imageDirPath;

    TextView placeText;

    TextView regionText;

    TextView addressText;

    /* 开始时间选择框 */
    private TextView startDateView;

    /* 活动时长选择框 */
    private TextView startTimeView;

    /* 时区显示框 */
    TextView timeZoneText;

    /* 时区选框 */
    Dialog timeZoneDialog;

    /* 时区数据 */
    String[] timeZoneIds;

    /**
     * Parallel to timeZoneIds: the name at index i is shown for the id at index i, so both arrays
     * must have the same order and length.
     */
    String[] timeZoneNames;

    /* 当前选择的时区 */
    String currentTimeZone;

    /* 时间合计显示 */
    private LinearLayout timeSummaryLayout;

    /* 开始时间显示 */
    private TextView localTimeText;

    /* 结束时间显示 */
    private TextView targetTimeText;

    /* 开始时间选择弹框 */
    Dialog dateDialog;

    /* 时长选择弹框 */
    Dialog timeDialog;

    /* 选择的年月日，小时分钟数据类 */
    int selectedYear;

    /**
     * Zero-based like Calendar.MONTH. Every string built from it adds 1, so index 0 is written as
     * month "1".
     */
    int selectedMonth;

    int selectedDay;

    /**
     * Created anew each time the start-time dialog opens. Its getValue is appended before ":00"
     * and parsed as HH:mm:ss, so it yields hours and minutes.
     */
    SPAddActivityTimePicker datePickerHelper;

    /**
     * Created anew each time the duration dialog opens. Its getValue is parsed as a whole number
     * of hours by both updateTimeDisplay and submitActivity.
     */
    SPAddActivityHourPicker timePickerHelper;

    /**
     * The year, month and day spinners and their input fields are pulled out of the date picker by
     * reflection in onClick; they stay null if that lookup fails.
     */
    NumberPicker yearPicker;

    NumberPicker monthPicker;

    NumberPicker dayPicker;

    EditText yearInput;

    EditText monthInput;

    EditText dayInput;

    /* 退出对话框 */
    private Dialog exitDialog;

    /**
     * Cached in onCreate before initViews, because validation and the time display read strings
     * through it.
     */
    Resources resources;

    private TitleBar titleBar;

    /**
     * Used by dispatchKeyEvent to decide whether a back press should first close the tag input.
     */
    private InputMethodManager inputMethodManager;

    /**
     * 描述：按点击次数旋转图片，并将图片缩放到控件大小
     * 
     * @param imageView 图片控件
     * @param mMatrix 变换矩阵对象
     */
    private void rotateImage(ImageView imageView, Matrix mMatrix) {

        // Does nothing when the view or its drawable is missing, so a tap on an empty view cannot
        // change its tag count.
        if (null != imageView) {
            Drawable drawable = imageView.getDrawable();
            if (null != drawable) {
                if (ImageView.ScaleType.MATRIX != imageView.getScaleType()) {
                    imageView.setScaleType(ImageView.ScaleType.MATRIX);
                }
                float mWidth = imageView.getWidth();
                float mHeight = imageView.getHeight();
                // Starts from the intrinsic size, but for a BitmapDrawable switches to the
                // bitmap's own pixel size so the scale factors match the real image.
                int mDrawableWidth = drawable.getIntrinsicWidth();
                int mDrawableHeight = drawable.getIntrinsicHeight();

                if (drawable instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    mDrawableWidth = bitmap.getWidth();
                    mDrawableHeight = bitmap.getHeight();
                }

                // Resetting means rotations never pile up; each call builds the full transform
                // again from the click count alone.
                mMatrix.reset();

                // 按已点击次数旋转，每次90度
                int c = (Integer) imageView.getTag();
                int next = c + 1;
                int degree = c % 4 * 90;
                mMatrix.postRotate(degree, imageView.getWidth() * 0.5f, imageView.getHeight() * 0.5f);
                imageView.setTag(next);

                // 压缩
                if (next % 2 == 1) {
                    float scalX = mWidth / mDrawableWidth;
                    float scalY = mHeight / mDrawableHeight;
                    mMatrix.postScale(scalX, scalY);
                } else {
                    float scalX = mWidth / mDrawableHeight;
                    float scalY = mHeight / mDrawableWidth;
                    mMatrix.postScale(scalX, scalY);
                }

                // Maps the untransformed bitmap rectangle through the rotate-and-scale matrix, so
                // centerImageMatrix can see where the image edges now fall.
                imageBounds.set(0, 0, mDrawableWidth, mDrawableHeight);
                mMatrix.mapRect(imageBounds);
                centerImageMatrix(imageView, mMatrix);
                imageView.setImageMatrix(mMatrix);
            }
        }
    }

    /**
     * 描述：显示选择图片方式的对话框
     * 
     * @param sourceType : 图片用于入口还是地址
     */
    private void showImageSourceDialog(final String sourceType) {

        // Offers the choices in upload_pic_option; SPAddActivityPhotoDialogListener gets
        // sourceType so it can start the camera or album for the right image.
        String title = getResources().getString(R.string.upload_pic);
        String[] items = getResources().getStringArray(R.array.upload_pic_option);

        android.app.AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(title).setItems(items, new SPAddActivityPhotoDialogListener(this, sourceType))
                .show();

    }

    /**
     * 描述：显示点击已上传图片后的操作对话框
     * 
     * @param sourceType 图片的类型，入口或地址
     */
    void showOptionDialog(final String sourceType, final int type) {

        // Uses the same function_item list as showImageRemoveDialog but routes choices to a
        // listener that also receives the extra type value.
        String title = getResources().getString(R.string.function_title);

        android.app.AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(title);
        dialogBuilder.setItems(R.array.function_item, new SPAddActivityOptionDialogListener(this, sourceType, type));
        dialogBuilder.show();
    }

    /**
     * 处理选择完成后的图片，取文件路径并调用上传逻辑
     * 
     * @param sourceType 图片的类型，入口或地址
     * @param data 图片数据
     */
    private void processPickedImage(String sourceType, Uri data) {
        // Only hands the Uri on; the image is shown or stored by ActivityImageLoadCallback, which
        // is told which image slot it belongs to.
        ImageLoaderHelper.resolvePath(this, data, new ActivityImageLoadCallback(this, sourceType));
    }

    final void clearImage(String sourceType) {
        // Any sourceType other than "entrance", such as "addr", selects the address image and
        // item.
        ImageView imageView = sourceType.equals("entrance") ? entranceImage : addressImage;
        ImageItem item;
        if (sourceType.equals("entrance")) {
            item = entranceItem;
        } else {
            item = addressItem;
        }

        if (item.bitmap != null) {
            item.bitmap.recycle();
            item.bitmap = null;
        }
        imageView.setImageBitmap(null);

        // Clearing path and type makes validateInput, hasUnsavedInput and the click handlers treat
        // the slot as empty again, so the next tap opens the source dialog instead of rotating.
        item.path = null;
        item.type = IMAGE_TYPE_EMPTY;
    }

    /**
     * 描述：将list对象字符串处理为逗号分隔的字符串返回
     * 
     * @param list : 要处理的list对象
     * @return String : 逗号分隔的字符串
     */
    String listToString(List list) {

        // Returns "" for a null or empty list.
        String str = "";// 默认空字符串
        if (null != list && list.size() != 0) {
            // List.toString gives "[a, b]"; stripping every space and the brackets gives "a,b".
            // Spaces inside elements are removed too, so "x y" becomes "xy".
            str = list.toString().replaceAll(" ", "");
            str = str.substring(1, str.length() - 1);
        }
        return str;
    }

    /**
     * 检测表单输入是否符合要求
     * 
     * @return true表示符合，false表示不符合并提示用户
     */
    final boolean validateInput() {

        // Checks run in a fixed order, and only the first failing rule shows a toast; the method
        // returns true only when all pass.
        boolean result = false;

        if (TextUtils.isEmpty(titleInput.getText().toString().trim())) {
            ToastUtils.show(SPAddActivity.this, R.string.sp_add_activity_title_validate);
        } else if (TextUtils.isEmpty(placeText.getText().toString().trim())) {

            ToastUtils.show(this, resources.getString(R.string.sp_add_activity_place_validate)
                    .concat(resources.getString(R.string.form_check_tips)));
        } else if (TextUtils.isEmpty(regionText.getText().toString().trim())) {

            ToastUtils.show(this, resources.getString(R.string.sp_add_activity_region_validate)
                    .concat(resources.getString(R.string.form_check_tips)));

        } else if (TextUtils.isEmpty(addressText.getText().toString().trim())) {

            ToastUtils.show(this, resources.getString(R.string.sp_add_activity_address_validate)
                    .concat(resources.getString(R.string.form_check_tips)));
        } else if (TextUtils.isEmpty(currentTimeZone)) {
            ToastUtils.show(this, R.string.sp_add_no_time_zone);
        } else {

            // The date is built without zero padding, so month index 0 and day 9 are written as
            // "1" and "9".
            StringBuffer dateBuffer = new StringBuffer();
            dateBuffer.append(selectedYear).append("-").append(selectedMonth + 1).append("-")
                    .append(selectedDay);
            dateBuffer.append(" ").append(datePickerHelper.getValue()).append(":00");
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            // The chosen start is read in the selected zone, and the current time is formatted and
            // read in the device's default zone. Both are converted to Asia/Shanghai before
            // comparing, so the check compares the same instant and does not depend on the device
            // zone. A start equal to now is accepted, because the helper's name asks "not
            // earlier".
            boolean isFurther = FileUtils2.isNotEarlier(FileUtils2.convertTimeZoneLong(dateBuffer
                    .toString(), TimeZone.getTimeZone(currentTimeZone),
                    TimeZone.getTimeZone("Asia/Shanghai")), FileUtils2.convertTimeZoneLong(
                    dateFormat.format(new Date()), TimeZone.getDefault(),
                    TimeZone.getTimeZone("Asia/Shanghai")));
            if (!isFurther) {

                ToastUtils.show(this, R.string.sp_add_activity_time_validate);
            } else if (TextUtils.isEmpty(descriptionInput.getText().toString().trim())) { // 活动描述非空

                ToastUtils.show(SPAddActivity.this, R.string.sp_add_activity_desc_validate);
            } else if (entranceItem.type == IMAGE_TYPE_EMPTY || entranceItem.path == null) {

                ToastUtils.show(SPAddActivity.this, R.string.sp_add_activity_input_validate);
            } else {

                result = true;
            }
        }
        return result;
    }

    /**
     * 检测用户是否输入待保存的数据
     * 
     * @return 有未保存的输入时返回true
     */
    final boolean hasUnsavedInput() {

        // Tags, the address image and the time zone are not counted, so a form holding only those
        // can be left without the exit dialog.
        return !TextUtils.isEmpty(titleInput.getText().toString().trim())
                || !TextUtils.isEmpty(placeText.getText().toString().trim())
                || !TextUtils.isEmpty(regionText.getText().toString().trim())
                || !TextUtils.isEmpty(addressText.getText().toString().trim())
                || !TextUtils.isEmpty(descriptionInput.getText().toString().trim())
                || (entranceItem.type != IMAGE_TYPE_EMPTY && entranceItem.path != null)
                || (noteInput != null && !TextUtils.isEmpty(noteInput.getText().toString().trim()));
    }

    /**
     * 平移矩阵，使变换后的图片贴合控件边界
     * 
     * @param imageView 图片所在的ImageView控件
     * @param mMatrix 变换矩阵
     */
    boolean centerImageMatrix(ImageView imageView, Matrix mMatrix) {
        // Returns false only when there is no view; otherwise it always applies a translation,
        // which may be zero.
        if (null == imageView || null == imageBounds) {
            return false;
        }
        int viewHeight = imageView.getHeight();
        float deltaY = 0;

        // Vertical alignment: if the image top sits below the view top (for example top 20), it
        // shifts up by 20. Otherwise, if its bottom ends above the view bottom, it shifts down to
        // meet it. When both gaps exist, only the top one is closed.
        if (imageBounds.top > 0) {
            deltaY = -imageBounds.top;
        } else if (imageBounds.bottom < viewHeight) {
            deltaY = viewHeight - imageBounds.bottom;
        }

        int viewWidth = imageView.getWidth();
        float deltaX = 0;

        // Applies the same rule to the horizontal edges, with the left edge taking priority over
        // the right.
        if (imageBounds.left > 0) {
            deltaX = -imageBounds.left;
        } else if (imageBounds.right < viewWidth) {
            deltaX = viewWidth - imageBounds.right;
        }

        mMatrix.postTranslate(deltaX, deltaY);
        return true;
    }

    /**
     * 描述：在图片目录下以当前时间（毫秒级）创建临时目录
     */
    private void createTempDir() {
        // Names the folder after the current millisecond so each screen instance writes its images
        // to its own directory; mkdir creates only the last level, so the parent from
        // getMomentsDir must already exist.
        File dir = FileUtils.getMomentsDir(SPAddActivity.this);
        dir = new File(dir.getPath().concat(File.separator)
                .concat(String.valueOf(System.currentTimeMillis())));
        if (!dir.exists()) {
            dir.mkdir();
        }
        tempDir = dir;
        // saveImage writes activity_entrance.jpg and activity_addr.jpg into this path.
        imageDirPath = tempDir.getPath();
    }

    /**
     * 初始化各个控件
     */
    private void initViews() {
        initTitleBar();
        // Must run before any click can reach entranceItem or addressItem, which onClick and
        // onLongClick dereference.
        initImageItems();

        ScrollView scrollView = (ScrollView) findViewById(R.id.sp_add_activity_layout);
        scrollView.setOnTouchListener(new SPAddActivityTouchListener(this));

        // 初始化主题、描述、留言
        titleInput = (EditText) findViewById(R.id.sp_add_activity_title);
        descriptionInput = (EditText) findViewById(R.id.sp_add_activity_desc);
        noteInput = (EditText) findViewById(R.id.sp_add_activity_note);
        brandTagLayout = (LinearLayout) findViewById(R.id.sp_add_activity_brand_tag_layout);
        categoryTagLayout = (LinearLayout) findViewById(R.id.sp_add_activity_category_tag_layout);

        brandTagButton = (TextView) findViewById(R.id.sp_add_activity_brand_tag);
        categoryTagButton = (TextView) findViewById(R.id.sp_add_activity_category_button);
        brandTagButton.setOnClickListener(this);
        categoryTagButton.setOnClickListener(this);

        tagInput = (MyEditText) findViewById(R.id.sp_add_activity_tag_input);
        tagInputLayout = (LinearLayout) findViewById(R.id.sp_add_activity_tag_layout);
        tagAddButton = (ImageButton) findViewById(R.id.sp_add_activity_tag_add_btn);
        tagAddButton.setOnClickListener(this);
        // 编辑框获得焦点时隐藏标签输入区域
        titleInput.setOnFocusChangeListener(this);
        descriptionInput.setOnFocusChangeListener(this);
        noteInput.setOnFocusChangeListener(this);
        tagInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The tag field finishes with the keyboard's Done action; the three listener classes
        // handle its clear, editor and key events.
        tagInput.setListener(new SPAddActivitySearchClearListener(this));
        tagInput.setOnEditorActionListener(new SPAddActivitySearchEditorListener(this));
        tagInput.setOnKeyListener(new SPAddActivitySearchKeyListener(this));

        entranceImage = (ImageView) findViewById(R.id.sp_add_entrance_image);
        addressImage = (ImageView) findViewById(R.id.sp_add_address_image);

        // 设置图片显示区域的高和宽
        ViewGroup.LayoutParams params = entranceImage.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 200);
        }
        params.height = imageHeight;
        entranceImage.setLayoutParams(params);
        addressImage.setLayoutParams(params);

        // 为图片设置监听
        entranceImage.setOnClickListener(this);
        entranceImage.setOnLongClickListener(this);
        addressImage.setOnClickListener(this);
        addressImage.setOnLongClickListener(this);

        // Seeds the rotation click count at 1, so the first tap on a filled image turns it 90
        // degrees.
        entranceImage.setTag(1);
        addressImage.setTag(1);

        // 初始化日期、时间、时区及合计显示区域
        timeSummaryLayout = (LinearLayout) findViewById(R.id.sp_add_activity_time_summary_layout);
        localTimeText = (TextView) timeSummaryLayout.findViewById(R.id.sp_add_activity_local_time);
        targetTimeText = (TextView) timeSummaryLayout
                .findViewById(R.id.sp_add_activity_target_time);

        placeText = (TextView) findViewById(R.id.sp_add_activity_place);
        regionText = (TextView) findViewById(R.id.sp_add_activity_region);
        addressText = (TextView) findViewById(R.id.sp_add_activity_address);

        dateView = (TextView) findViewById(R.id.sp_add_activity_date);
        dateView.setOnClickListener(this);

        startDateView = (TextView) findViewById(R.id.sp_add_activity_start_time);
        startDateView.setOnClickListener(this);

        startTimeView = (TextView) findViewById(R.id.sp_add_activity_start_hour);
        startTimeView.setOnClickListener(this);

        timeZoneText = (TextView) findViewById(R.id.sp_add_activity_time_zone);
        timeZoneText.setOnClickListener(this);

        // 按默认时区显示时区名称
        currentTimeZone = TimeZone.getDefault().getID();
        int position = -1;
        for (int i = 0; i < timeZoneIds.length; i++) {
            if (currentTimeZone.equals(timeZoneIds[i])) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            timeZoneText.setText(timeZoneNames[position]);
        }
    }

    /**
     * 打开相机
     */
    final void openCamera(String sourceType) {
        // Photos go into a moments_img folder under the cache directory. The file name is the md5
        // of the current millisecond plus ".jpg", so successive shots do not overwrite each other.
        File dir = FileUtils.getCacheDirectory(SPAddActivity.this);
        dir = new File(dir.getPath().concat(File.separator).concat("moments_img"));
        if (!dir.exists()) {
            dir.mkdir();
        }
        File file = new File(dir.getPath(), StringUtils.md5Of("" + System.currentTimeMillis())
                + ".jpg");
        // Kept in a field because onActivityResult reads the captured photo from this Uri, not
        // from the returned Intent.
        cameraUri = Uri.fromFile(file);
        Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);

        if (sourceType.equals("entrance")) {
            startActivityForResult(cameraIntent, cameraRequestCodeEntrance);
        } else {
            startActivityForResult(cameraIntent, cameraRequestCodeAddress);
        }
    }

    final void openAlbum(final String sourceType) {
        Intent intent = new Intent(SPAddActivity.this, AlbumHomeActivity.class);
        // Asks the album screen for select_mode 1 with a left_num of 1. onActivityResult decides
        // how to read the result from AlbumHomeActivity.selectMode, not from these extras.
        intent.putExtra("select_mode", 1);
        intent.putExtra("left_num", 1);
        if (sourceType.equals("entrance")) {
            startActivityForResult(intent, albumRequestCodeEntrance);
        } else {
            startActivityForResult(intent, albumRequestCodeAddress);
        }
    }

    private void initImageItems() {
        // Order matters: photoItems holds the entrance item first and the address item second.
        photoItems = new ArrayList(2);
        entranceItem = new ImageItem();
        entranceItem.type = IMAGE_TYPE_EMPTY;
        photoItems.add(entranceItem);

        addressItem = new ImageItem();
        addressItem.type = IMAGE_TYPE_EMPTY;
        photoItems.add(addressItem);
    }

    /**
     * 将变换后的图片保存为jpg文件
     */
    void saveImage(boolean isEntrance) {
        ImageView imageView = isEntrance ? entranceImage : addressImage;
        // Assumes the view currently shows a BitmapDrawable.
        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        // Applies the same matrix the view uses, which includes the fit-to-view scale. The saved
        // bitmap therefore has the on-screen orientation and view-based size, not the original
        // pixel size. Filtering is on to smooth the scaling.
        Bitmap img = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                isEntrance ? entranceMatrix : addressMatrix, true);
        // Fixed file names mean saving the same slot again overwrites its earlier file in
        // imageDirPath.
        FileUtils2.saveBitmapWithQuality(100, imageDirPath,
                isEntrance ? "activity_entrance.jpg" : "activity_addr.jpg", img);
    }

    final void updateTimeDisplay() {
        // The summary stays hidden and emptied until place, region, address and time zone are all
        // filled, so the start and end lines appear only for a complete location.
        if (TextUtils.isEmpty(placeText.getText().toString().trim())
                || TextUtils.isEmpty(regionText.getText().toString().trim())
                || TextUtils.isEmpty(addressText.getText().toString().trim())
                || TextUtils.isEmpty(currentTimeZone)) {
            timeSummaryLayout.setVisibility(View.GONE);
            localTimeText.setText("");
            targetTimeText.setText("");
        } else {
            timeSummaryLayout.setVisibility(View.VISIBLE);
            StringBuffer buffer = new StringBuffer();
            buffer.append(selectedYear).append("-").append(selectedMonth + 1).append("-")
                    .append(selectedDay);
            buffer.append(" ").append(datePickerHelper.getValue());
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                        Locale.getDefault());
                // Parses in the default zone and formats back in the same zone, so adding the
                // duration is plain wall-clock arithmetic. For example, a start at 14:30 with a
                // duration of "3" adds 10800000 ms and gives 17:30.
                Date date = simpleDateFormat.parse(buffer.toString().concat(":00"));
                long fromLong = date.getTime();
                int hour = Integer.parseInt(timePickerHelper.getValue());
                // The L suffix makes the multiplication run in long arithmetic.
                long targetLong = fromLong + hour * 3600000L;
                date = new Date(targetLong);
                String target = simpleDateFormat.format(date);
                // Both the start and the end are then treated as times in the chosen zone and
                // converted to Asia/Shanghai before being placed into the sp_activity_current and
                // sp_activity_target formats.
                String displayCurrentTime = FileUtils2.convertTimeZoneShort(
                        buffer.toString().concat(":00"), TimeZone.getTimeZone(currentTimeZone),
                        TimeZone.getTimeZone("Asia/Shanghai"));
                String displayTargetTime = FileUtils2.convertTimeZoneShort(target,
                        TimeZone.getTimeZone(currentTimeZone),
                        TimeZone.getTimeZone("Asia/Shanghai"));
                displayCurrentTime = String.format(resources
                        .getString(R.string.sp_activity_current), displayCurrentTime);
                displayTargetTime = String.format(resources
                        .getString(R.string.sp_activity_target), displayTargetTime);

                localTimeText.setText(displayCurrentTime);
                targetTimeText.setText(displayTargetTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

    }

    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        // Adds a single publish action with id 1; SPAddActivityNavListener decides what a tap on
        // it does.
        titleBar.setTitle(R.string.sp_title_add_activity).setBackVisible(false)
                .addAction(new TitleBarAction(1, 0, R.drawable.f2c_btn_publish))
                .setOnActionListener(new SPAddActivityNavListener(this));
    }

    @SuppressLint("NewApi")
    final void adjustPickerWidth() {
        if (monthPicker != null) {
            // Measuring with 0,0 (unspecified) gives the spinner's natural width, which is then
            // widened by 10%; for example, 100 px becomes 110 px.
            monthPicker.measure(0, 0);
            int width = monthPicker.getMeasuredWidth();
            monthPicker.getLayoutParams().width = (int) (width * 1.1f);
        }
    }

    /**
     * 添加标签
     * 
     * @param tagType 标签类别
     * @param tag 标签
     */
    void addTagView(String tagType, String tag) {
        List tagList = null;
        LinearLayout tagLayout = null;
        // Only "brand" selects the brand list and layout; any other type falls through to the
        // category ones.
        if (tagType.equals("brand")) {
            tagList = brandTags;
            tagLayout = brandTagLayout;
        } else {
            tagList = categoryTags;
            tagLayout = categoryTagLayout;
        }
        // The key is the child count before adding, which equals the new view's index.
        // removeTagView only hides views and never removes them, so the count keeps growing and
        // keys stay unique: after adding two tags and removing one, the next tag still gets key 2.
        final int count = tagLayout.getChildCount();
        TextView textView = createTagView(tag);
        textView.setTag(count);
        final Map map = new HashMap();
        map.put(count, tag);
        // The view's tag holds the same index, which is how a click maps back to this map entry.
        // Duplicate tag texts are allowed and get separate keys.
        textView.setOnClickListener(new TagViewClickListener(this, tagType));
        tagLayout.addView(textView);
        tagList.add(map);
    }

    TextView createTagView(String tag) {
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(this);
        textView.setText(tag);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.LEFT);
        // Padding and text size are raw values, in pixels and scaled sp, so spacing does not
        // change with screen density.
        textView.setPadding(20, 20, 20, 5);
        textView.setTextSize(20f);

        return textView;
    }

    /**
     * 移除Tag及布局
     * 
     * @param pos
     */
    void removeTagView(String tagType, int pos) {
        List tagList = null;
        LinearLayout tagLayout = null;
        if (tagType.equals("brand")) {
            tagList = brandTags;
            tagLayout = brandTagLayout;
        } else {
            tagList = categoryTags;
            tagLayout = categoryTagLayout;
        }
        // Ignores a null list and any index outside the layout's children.
        if (tagList != null && pos >= 0 && pos < tagLayout.getChildCount()) {
            for (Iterator iterator = tagList.iterator(); iterator.hasNext();) {
                Map map = (Map) iterator.next();
                if (pos == ((Integer) map.keySet().iterator().next()).intValue()) {
                    // Breaking right after the removal keeps the loop from advancing an iterator
                    // whose list was just changed.
                    tagList.remove(map);
                    break;
                }
            }
            // The view is hidden, not removed, so the child indices used as keys by the other tags
            // stay valid.
            View childAt = tagLayout.getChildAt(pos);
            childAt.setVisibility(View.GONE);
        }
    }

    /**
     * 弹出退出确认对话框
     * 
     * @param context
     */
    protected void showExitDialog(Context context) {
        // The dialog is built once and reused. Its buttons call back into onNegativeClick and
        // onPositiveClick on this activity.
        if (exitDialog == null) {
            exitDialog = DialogFactory.createDialog(context, R.string.moments_dialog_msg,
                    R.string.form_exit_cancel, R.string.form_exit_ok, this);
            exitDialog.show();
        } else {
            exitDialog.show();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While the input method is active, a back key clears and hides the tag input. This runs
        // for both the down and up events. The event is still passed on, so onKeyDown also sees
        // it.
        if (inputMethodManager.isActive() && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            tagInput.setText("");
            tagInput.setHint("");
            tagInput.clearFocus();
            tagInputLayout.setVisibility(View.GONE);
        }
        return super.dispatchKeyEvent(event);
    }

    // 处理相册、相机及品类选择的返回结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result changes nothing, and the cameraUri file is left as it is.
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        } else {
            if (requestCode == albumRequestCodeEntrance) {
                if (data != null) {
                    // How to read the album result depends on the album screen's static
                    // selectMode. Mode 1 returns a list and only the first item is used; mode 0
                    // returns a single item. In both, getTitle is treated as a file path.
                    if (AlbumHomeActivity.selectMode == 1) {
                        List<MyImageItem> mDataList = null;
                        try {
                            mDataList = data.getParcelableArrayListExtra("data");
                        } catch (Exception e) {
                        }
                        if (mDataList != null) {
                            Uri imageUri = Uri.fromFile(new File(mDataList.get(0).getTitle()));
                            processPickedImage("entrance", imageUri);
                        }
                    } else if (AlbumHomeActivity.selectMode == 0) {
                        MyImageItem imageItem = null;
                        try {
                            imageItem = (MyImageItem) data.getParcelableExtra("data");
                        } catch (Exception e) {
                        }
                        if (imageItem != null) {
                            Uri imageUri = Uri.fromFile(new File(imageItem.getTitle()));
                            processPickedImage("entrance", imageUri);
                        }
                    }
                }
            } else if (requestCode == albumRequestCodeAddress) {
                if (data != null) {
                    if (AlbumHomeActivity.selectMode == 1) {
                        List<MyImageItem> mDataList = null;
                        try {
                            mDataList = data.getParcelableArrayListExtra("data");
                        } catch (Exception e) {
                        }
                        if (mDataList != null) {
                            Uri imageUri = Uri.fromFile(new File(mDataList.get(0).getTitle()));
                            processPickedImage("addr", imageUri);
                        }
                    } else if (AlbumHomeActivity.selectMode == 0) {
                        MyImageItem imageItem = null;
                        try {
                            imageItem = (MyImageItem) data.getParcelableExtra("data");
                        } catch (Exception e) {
                        }
                        if (imageItem != null) {
                            Uri imageUri = Uri.fromFile(new File(imageItem.getTitle()));
                            processPickedImage("addr", imageUri);
                        }
                    }
                }
            } else if (requestCode == cameraRequestCodeEntrance) { // 相机返回处理
                // The camera returns its photo through the file set in openCamera, so the result
                // Intent is not read for camera codes.
                ImageLoaderHelper.resolvePath(this, cameraUri, new EntranceImageLoadCallback(this));
            } else if (requestCode == cameraRequestCodeAddress) {
                ImageLoaderHelper.resolvePath(this, cameraUri, new AddressImageLoadCallback(this));
            } else if (requestCode == categoryRequestCode && data != null) {
                // A non-empty category from the selection screen becomes a category tag; this is
                // the only path that adds category tags.
                String export = data.getStringExtra("category");
                if (!TextUtils.isEmpty(export)) {
                    addTagView("category", export);
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // With unsaved input, back is consumed and the exit dialog is shown. Otherwise the default
        // behaviour applies, which for back closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && hasUnsavedInput()) {
            showExitDialog(this);
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void showImageRemoveDialog(final String sourceType) {
        String title = getResources().getString(R.string.function_title);

        android.app.AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(title);
        // Reached only from a long click on a filled image; the confirm listener gets which image
        // to act on.
        dialogBuilder.setItems(R.array.function_item, new SPAddActivityConfirmDialogListener(this, sourceType));
        dialogBuilder.show();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only hides the tag row; any text already typed in the tag field is kept.
        if (hasFocus) {
            tagInputLayout.setVisibility(View.GONE);
        }

    }

    private void recycleBitmaps() {
        // Releases both pixel buffers when the screen is destroyed; the references are not
        // cleared.
        if (entranceItem.bitmap != null) {
            entranceItem.bitmap.recycle();
        }

        if (addressItem.bitmap != null) {
            addressItem.bitmap.recycle();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sp_add_activity);

        // 初始化目录
        createTempDir();

        // 初始化进度条
        if (null == progressDialog) {
            String str = getResources().getString(R.string.loading_handling_info);
            progressDialog = new LoadingDialog(this);
            progressDialog.setMessage(str);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        // 获取用户ID
        requestId = String.valueOf(PreferenceStore.getCmsUserId());

        handler = new SPAddActivityHandler(this);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        resources = getResources();
        brandTags = new ArrayList();
        categoryTags = new ArrayList();
        // These arrays, resources and imageHeight must all be set before initViews, which reads
        // them to size the images and show the default time zone name.
        timeZoneIds = resources.getStringArray(R.array.time_zone_id_values);
        timeZoneNames = resources.getStringArray(R.array.time_zone_names);

        screenWidth = ScreenInfo.width;
        imageHeight = screenWidth / 2;

        initViews();
    }

    @Override
    protected void onDestroy() {
        recycleBitmaps();
        super.onDestroy();
    }

    // 上传用户选择的图片
    final void startUpload() {
        // Avoids showing the progress dialog twice; onPause dismisses it.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        // The upload runs off the main thread in SPAddActivityUploadTask.
        new Thread(new SPAddActivityUploadTask(this)).start();
    }

    /**
     * 提交活动
     */
    final void submitActivity(String longitude) {
        // 后台数据日期格式为yyyy-MM-dd HH:mm:ss
        StringBuffer buffer = new StringBuffer();
        buffer.append(selectedYear).append("-").append(selectedMonth + 1).append("-")
                .append(selectedDay);
        buffer.append(" ").append(datePickerHelper.getValue()).append(":00");
        String lon = "";// 经度
        String lat = "";// 纬度
        // Expects "longitude,latitude": "121.4,31.2" gives lon "121.4" and lat "31.2". A single
        // value leaves lat empty, and a null or empty string leaves both empty.
        if (longitude != null && longitude.length() > 0) {
            String[] split = longitude.split(",");
            lon = split[0];
            if (split != null && split.length > 1) {
                lat = split[1];
            }
        }
        // The start is read in the chosen time zone, so the value sent is a true instant in epoch
        // milliseconds. If parsing fails, -1 is sent instead.
        long londTime = -1;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone(currentTimeZone));
            londTime = format.parse(buffer.toString()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The duration is the hour picker's value parsed as an integer; tags are sent as
        // comma-joined text from joinMapValues.
        ApiRequests.submitOrder(SPAddActivity.this, requestId, titleInput.getText().toString()
                .trim(), londTime, Integer.valueOf(timePickerHelper.getValue()).intValue(),
                currentTimeZone, descriptionInput.getText().toString().trim(), lon,
                joinMapValues(brandTags), joinMapValues(categoryTags), lat, noteInput.getText()
                        .toString().trim(), new SPAddActivitySubmitCallback(this));
    }

    private String joinMapValues(List list) {

        // Concatenates each map's single value with commas and then drops the trailing comma:
        // [{0:"a"},{2:"b"}] gives "a,b". Removed tags are no longer in the list, and an empty or
        // null list gives "".
        if (list != null && list.size() != 0) {
            StringBuffer sbBuffer = new StringBuffer();
            for (final Iterator iterator = list.iterator(); iterator.hasNext();) {
                final Map map = (Map) iterator.next();
                final int next = ((Integer) map.keySet().iterator().next()).intValue();
                sbBuffer.append((String) map.get(next)).append(",");
            }
            String keys = sbBuffer.toString();
            keys = keys.substring(0, keys.length() - 1);
            return keys;
        }
        return "";
    }

    @Override
    public boolean onLongClick(View v) {
        // A long click offers removal only for a filled image. It always returns true, so the
        // press is consumed and onClick does not also rotate the image.
        switch (v.getId()) {
            case R.id.sp_add_entrance_image:
                if (entranceItem.type != IMAGE_TYPE_EMPTY) {
                    showImageRemoveDialog("entrance");
                }
                break;

            case R.id.sp_add_address_image:
                if (addressItem.type != IMAGE_TYPE_EMPTY) {
                    showImageRemoveDialog("addr");
                }
                break;
            default:
                break;
        }

        return true;

    }

    @Override
    public void onNetworkChanged(String userId) {
        // Only stores the value; nothing in this screen reacts to it.
        this.userId = userId;

    }

    @Override
    public void onNegativeClick() {
        exitDialog.dismiss();

    }

    @Override
    public void onPositiveClick() {
        // Confirming exit closes the screen and then clears the image loader's cache folder.
        exitDialog.dismiss();
        finish();
        ImageLoaderHelper.clearCacheFolder();
    }

    @Override
    protected void onResume() {

        super.onResume();
        F2CApplication myApplication = (F2CApplication) getApplication();
        // Picks up the current network value before registering, so the field is correct even if
        // no change event arrives while resumed.
        userId = myApplication.networkType;
        // Registration is paired with removeListener in onPause, so only a resumed screen receives
        // changes.
        myApplication.addListener(this);
        onNetworkChanged(userId);

        AnalyticsHelper.pageStart(this, "买手发布活动");
        AnalyticsHelper.initialize(this);
    }

    @Override
    protected void onPause() {

        super.onPause();
        F2CApplication myApplication = (F2CApplication) getApplication();
        myApplication.removeListener(this);
        // 进度条关闭
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        AnalyticsHelper.pageEnd(this, "买手发布活动");
        AnalyticsHelper.shutdown(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.sp_add_activity_date:
                // Each opening resets the selected date to today's, discarding any earlier choice,
                // before the dialog starts.
                final Calendar c = Calendar.getInstance();
                selectedYear = c.get(Calendar.YEAR);
                selectedMonth = c.get(Calendar.MONTH);
                selectedDay = c.get(Calendar.DAY_OF_MONTH);
                StoplessDatePickerDialog datePickerDialog = new StoplessDatePickerDialog(this,
                        new SPAddActivityDateSetListener(this), selectedYear, selectedMonth, selectedDay);
                // 通过反射取得日期选择器内部的控件，并调整输入框字体大小
                try {
                    Class<?> clazz = Class.forName("android.widget.DatePicker");
                    Field field = Class.forName("android.app.DatePickerDialog").getDeclaredField(
                            "mDatePicker");
                    field.setAccessible(true);
                    DatePicker dp = (DatePicker) field.get(datePickerDialog);

                    Field yearPickerField = clazz.getDeclaredField("mYearSpinner");
                    yearPickerField.setAccessible(true);
                    yearPicker = (NumberPicker) yearPickerField.get(dp);
                    Field monthPickerField = clazz.getDeclaredField("mMonthSpinner");
                    monthPickerField.setAccessible(true);
                    monthPicker = (NumberPicker) monthPickerField.get(dp);

                    Field dayPickerField = clazz.getDeclaredField("mDaySpinner");
                    dayPickerField.setAccessible(true);
                    dayPicker = (NumberPicker) dayPickerField.get(dp);

                    // 设置输入框字体大小
                    Field yearFiled = clazz.getDeclaredField("mYearSpinnerInput");
                    yearFiled.setAccessible(true);
                    yearInput = (EditText) yearFiled.get(dp);
                    yearInput.setTextSize(14);

                    Field monthField = clazz.getDeclaredField("mMonthSpinnerInput");
                    monthField.setAccessible(true);
                    monthInput = (EditText) monthField.get(dp);
                    monthInput.setTextSize(14);

                    Field dayField = clazz.getDeclaredField("mDaySpinnerInput");
                    dayField.setAccessible(true);
                    dayInput = (EditText) dayField.get(dp);
                    dayInput.setTextSize(14);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                datePickerDialog.show();

                break;

            case R.id.sp_add_activity_start_time:

                // A new dialog and picker helper are built on each tap, so datePickerHelper always
                // refers to the most recently opened dialog.
                dateDialog = new Dialog(this, R.style.sp_dialog_theme);
                dateDialog.setContentView(R.layout.sp_dialog_date_picker_layout);
                dateDialog.show();

                View dateView = dateDialog.findViewById(R.id.sp_dialog_date_picker_range);
                datePickerHelper = new SPAddActivityTimePicker(this, dateView);
                // The row height is 19 dp converted to pixels and rounded: at density 2.0, 38.5
                // becomes 38.
                datePickerHelper.itemHeight = (int) (19 * getResources().getDisplayMetrics().density + 0.5);
                datePickerHelper.init();

                Button datePickerOk = (Button) dateDialog
                        .findViewById(R.id.sp_dialog_date_bottom_ok);
                Button datePickerCancel = (Button) dateDialog
                        .findViewById(R.id.sp_dialog_date_bottom_cancel);
                datePickerOk.setOnClickListener(new SPAddActivityPickerConfirmListener(this));
                datePickerCancel.setOnClickListener(new SPAddActivityPickerCancelListener(this));

                break;
            case R.id.sp_add_activity_start_hour:
                // Built the same way as the start-time dialog, but with the duration layout and
                // the hour helper. Its buttons go to the period listeners.
                timeDialog = new Dialog(this, R.style.sp_dialog_theme);
                timeDialog.setContentView(R.layout.sp_dialog_time_picker_layout);
                timeDialog.show();

                View timeView = timeDialog.findViewById(R.id.sp_dialog_date_picker_range);
                timePickerHelper = new SPAddActivityHourPicker(this, timeView);
                timePickerHelper.itemHeight = (int) (19 * getResources().getDisplayMetrics().density + 0.5);
                timePickerHelper.init();

                Button timePickerOk = (Button) timeDialog
                        .findViewById(R.id.sp_dialog_date_bottom_ok);
                Button timePickerCancel = (Button) timeDialog
                        .findViewById(R.id.sp_dialog_date_bottom_cancel);
                timePickerOk.setOnClickListener(new SPAddActivityPeriodConfirmListener(this));
                timePickerCancel.setOnClickListener(new SPAddActivityPeriodCancelListener(this));

                break;
            case R.id.sp_add_activity_time_zone:
                // Dismisses any earlier time zone dialog before creating a new one, so two are
                // never stacked.
                if (timeZoneDialog != null) {
                    timeZoneDialog.dismiss();
                }
                timeZoneDialog = DialogFactory
                        .showChoiceDialog(SPAddActivity.this, uploadCallback);
                timeZoneDialog.show();
                break;
            case R.id.sp_add_entrance_image:
                // An empty slot opens the source dialog. A filled slot rotates by another 90
                // degrees.
                if (entranceItem.type == IMAGE_TYPE_EMPTY) { // 图片控件为空时，上传图片
                    showImageSourceDialog("entrance");
                    break;
                }
                rotateImage(entranceImage, entranceMatrix); // 非空时直接旋转调整方向
                break;
            case R.id.sp_add_activity_brand_tag:
                // Only the brand button sets tagType, so typed tags from the add button always go
                // to the brand list.
                tagType = "brand";
                tagInput.setHint(resources.getString(R.string.sp_add_brand_label));
                tagInputLayout.setVisibility(View.VISIBLE);
                tagInput.requestFocus();
                InputMethodManager imeManager = (InputMethodManager) SPAddActivity.this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imeManager.showSoftInput(tagInput, 0);
                break;

            case R.id.sp_add_activity_category_button:
                Intent categoryIntent = new Intent(this, SPAddGoodsCategorySelection.class);
                categoryIntent.putExtra("from", "SPAddActivity");
                startActivityForResult(categoryIntent, categoryRequestCode);
                break;

            case R.id.sp_add_address_image:
                if (addressItem.type == IMAGE_TYPE_EMPTY) {
                    showImageSourceDialog("addr");
                    break;
                }
                rotateImage(addressImage, addressMatrix);
                break;

            case R.id.sp_add_activity_tag_add_btn:
                // A tag is added only when a type is set and the trimmed text is non-empty. The
                // keyboard is hidden and the input row is reset either way.
                if (!TextUtils.isEmpty(tagType)
                        && !TextUtils.isEmpty(tagInput.getText().toString().trim())) {
                    addTagView(tagType, tagInput.getText().toString().trim());
                }
                KeyboardUtils.hideKeyboard((View) tagInput);
                tagInput.setText("");
                tagInput.setHint("");
                tagInput.clearFocus();
                tagInputLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

}
