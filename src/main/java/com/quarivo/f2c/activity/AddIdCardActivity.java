/*
 * Lets the user type an ID card number and attach a front and a back photo. Each photo comes from
 * the camera or the gallery and goes through the system crop screen. It is then shown in its
 * ImageView, where each tap turns it a further quarter turn. photoTarget records which side a pick
 * belongs to. frontReady and backReady mark new crops waiting to be sent, and
 * mFrontMatrix/mBackMatrix hold each side's current rotation. submit sends one pending side at a
 * time through the shared callback. With no side pending, it either posts the customs data to the
 * server or returns the image keys to the caller, depending on fromFlag. The back key compares the
 * number and name with the values captured at the end of onCreate, and checks isModified.
 */
package com.quarivo.f2c.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.zenvino.model.Order;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.DialogFactory;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.KeyboardUtils;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.widget.ToastUtils;

import java.io.File;
import java.io.IOException;

/**
 * Implementing View.OnClickListener lets the single onClick method below serve both side buttons
 * and both image views.
 */
public class AddIdCardActivity extends Activity implements View.OnClickListener {

    // 当前选择的证件面：4 为正面，5 为反面
    private int photoTarget = 0;
    /**
     * onCreate reads the NAME, ORDERDATA and ID_CARD extras only while this equals 11, its initial
     * value.
     */
    private int mode = 11;
    
    /**
     * Set in onCreate from the "from_flag" extra, defaulting to 1. A value of 1 makes submit post
     * to the server; any other value prefills fields from the extras and makes submit return the
     * keys to the caller. Being static, it is shared by every instance of this activity.
     */
    public static int fromFlag;

    /**
     * Request code for the crop screen, kept apart from the camera (1) and gallery (2) codes so
     * onActivityResult can tell the results apart.
     */
    private static final int CROP_IMAGE = 3;

    /**
     * Filled with Build.MODEL in onCreate; cropImage checks it to decide whether the cropped
     * bitmap comes back inside the result intent.
     */
    String deviceModel = "";
    /** 身份证正面的变换矩阵 */
    Matrix mFrontMatrix = new Matrix();
    /** 身份证反面的变换矩阵 */
    Matrix mBackMatrix = new Matrix();

    int crt = 0;

    AlertDialog alertDialog = null;

    /**
     * 通过 ContentResolver 读取图片，失败时返回 null
     */
    private Bitmap loadBitmap(Uri uri) {
        Bitmap bitmap = null;
        try {
            // Any decoding or permission exception is swallowed, so callers must handle a null
            // result.
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    
    /**
     * Snapshot taken as the last step of onCreate, after any prefill, so values passed in by the
     * caller do not count as user edits when back is pressed.
     */
    String initialIdCard;
	String initialName;

    RequestListener callback;
    private void createCallback() {
        // Built in onCreate before any request is made; the same listener receives the image
        // uploads and the customs data submit.
        callback = new AddIdCardResponseListener(this);
    }

    private void showPhotoChooser(int which) {
        // Stored before the dialog opens, because the crop result only arrives later in
        // onActivityResult and needs this to pick iv_front (4) or iv_back (5).
        photoTarget = which;
        new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.id_area_txt)).setItems(getResources().getStringArray(R.array.alert_dialog_item), new AddIdCardPhotoDialogListener(this)).show();
    }

    /**
     * Rebuilds the matrix from scratch on each call, so the angle comes from the view's Integer
     * tag rather than from earlier matrix state. The tag must already hold an Integer, which
     * bindClickListeners and onActivityResult set.
     */
    private void rotateImage(ImageView imageView, Matrix matrix) {
        if (null == imageView)
            return;

        Drawable drawable = imageView.getDrawable();
        if (null == drawable)
            return;

        // setImageMatrix has a visible effect only when the scale type is MATRIX.
        if (ImageView.ScaleType.MATRIX != imageView.getScaleType()) {
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
        }

        // 显示界面位置
        float viewWidth = imageView.getWidth();
        float viewHeight = imageView.getHeight();

        // 图片实际大小
        int realWidth = drawable.getIntrinsicWidth();
        int realHeight = drawable.getIntrinsicHeight();

        // For bitmap drawables, the raw pixel size replaces the intrinsic size, which Android
        // scales by screen density.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            Bitmap bm = bd.getBitmap();
            realWidth = bm.getWidth();
            realHeight = bm.getHeight();
        }

        // 重置变换矩阵
        matrix.reset();

        // 计算并设置旋转矩阵
        int rotation = (Integer) imageView.getTag();
        // The incremented count is stored so the next tap turns one quarter further.
        imageView.setTag(rotation + 1);
        // Parsed as (rotation % 4) * 90. For example, a tag of 5 gives 1 * 90 = 90 degrees, and a
        // tag of 4 wraps back to 0.
        rotation = rotation % 4 * 90;
        // Rotating about the view's centre keeps the picture roughly in place; fitImageToView then
        // corrects the remaining offset.
        matrix.postRotate(rotation, imageView.getWidth() * 0.5f, imageView.getHeight() * 0.5f);

        // At 90 or 270 degrees, the bitmap's height lies along the view's width. For a 400x250
        // bitmap in an 800x500 view, the x scale is 800/250 = 3.2 and the y scale is 500/400 =
        // 1.25. At 0 degrees both scales would be 2. Scaling is per axis, so the image is
        // stretched to fill the view.
        if (rotation % 180 == 90) {
            matrix.postScale(viewWidth / realHeight, viewHeight / realWidth);
        } else {
            matrix.postScale(viewWidth / realWidth, viewHeight / realHeight);
        }

        // 实际大小
        mPicBounds.set(0, 0, realWidth, realHeight);

        // 变换原始图像包围盒
        matrix.mapRect(mPicBounds);

        // Must follow the mapRect call above, since it reads the rotated and scaled bounds left in
        // mPicBounds.
        fitImageToView(imageView, matrix);
        imageView.setImageMatrix(matrix);

    }

    /**
     * Passing true selects the front. The side's current matrix is baked into a new bitmap, so the
     * saved file carries the shown rotation and scaling. It is written at quality 100 over the
     * file name that submit reads back right afterwards. The view must be showing a
     * BitmapDrawable.
     */
    void saveImage(boolean flag) {
        ImageView iv = flag ? iv_front : iv_back;
        BitmapDrawable bmpDrawable = (BitmapDrawable) iv.getDrawable();
        Bitmap bmp = bmpDrawable.getBitmap();
        Bitmap rotateMap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), flag ? mFrontMatrix : mBackMatrix, true);
        FileUtils2.saveBitmapWithQuality(100, cacheDir, flag ? "idcard_front.jpg" : "idcard_back.jpg", rotateMap);
    }

    /**
     * Each call does one step. If the front is pending, it uploads the front; otherwise, if the
     * back is pending, it uploads the back. With neither pending, it either posts the data or
     * returns it to the caller. The front always goes before the back.
     */
    @SuppressLint("DefaultLocale")
    void submit(String idCard) {
    	// Upper-cases any letters in the number before it is sent or returned; the lint
    	// suppression covers the default-locale toUpperCase call.
    	String sIdCardStr = idCard.toUpperCase();
        // progressDialog is null after onDestroy. Showing it only when not already visible avoids
        // a double show on repeated calls.
        if(progressDialog != null && !progressDialog.isShowing()) {
           progressDialog.show();
        }
        if (frontReady) {
            saveImage(true);

            File frontImage = new File(cacheDir, "idcard_front.jpg");
            ApiRequests.uploadImage(this, frontImage, callback);

        } else if(backReady) {
            saveImage(false);

            File backImage = new File(cacheDir, "idcard_back.jpg");
            ApiRequests.uploadImage(this, backImage, callback);
        } else {
            // With fromFlag 1, the stored USER_ID (0 if absent), the name, both keys and the
            // number go to the server. Otherwise they are returned to the calling activity as
            // RESULT_OK extras.
            if(fromFlag == 1) {
                ApiRequests.upLoadUserCustomsDataInfo(this, PreferenceStore.getUserPrefs().getInt("USER_ID", 0), name, frontImgKey, conImgKey, sIdCardStr, callback);
            } else {
                Intent intent = new Intent();
                intent.putExtra("idCardImgFront", frontImgKey);
                intent.putExtra("idCardImgBack", conImgKey);
                intent.putExtra("idCard", sIdCardStr);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * Used as the log tag and as the analytics page name.
     */
    private String title = "上传证件信息";

    TextView btnFront;
    TextView btnBack;

    /**
     * Set when a previously uploaded front or back key arrives in the extras.
     */
    boolean hasPhoto = false;

    /**
     * Must run after initViews, because every view used here is bound there. The initial Integer
     * tags let rotateImage cast safely.
     */
    private void bindClickListeners() {
        btnFront.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        iv_front.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_front.setTag(1);
        iv_back.setTag(1);
    }

    /**
     * 让图片适应图片框
     */
    private boolean fitImageToView(ImageView imageView, Matrix matrix) {
        if (null == imageView || null == mPicBounds) {
            return false;
        }

        int height = imageView.getHeight();
        float deltaY = 0.0f;

        // Top is checked before bottom, and left before right. A picture whose top edge sits at 20
        // moves up by 20. If the top is at or above 0 and the bottom stops at 450 in a 500-high
        // view, it moves down by 50.
        if (mPicBounds.top > 0) {
            deltaY = -mPicBounds.top;
        } else if (mPicBounds.bottom < height) {
            deltaY = height - mPicBounds.bottom;
        }

        int width = imageView.getWidth();
        float deltaX = 0.0f;

        if (mPicBounds.left > 0) {
            deltaX = -mPicBounds.left;
        } else if (mPicBounds.right < width) {
            deltaX = width - mPicBounds.right;
        }

        matrix.postTranslate(deltaX, deltaY);

        return true;
    }

    EditText mIdcardText;

    /**
     * Binds every view that bindClickListeners and onCreate use afterwards, so it must be called
     * before them.
     */
    private void initViews() {

        initTitleBar();

        btnFront = (TextView) findViewById(R.id.btn_front);
        btnBack = (TextView) findViewById(R.id.btn_back);
        mIdcardText = (EditText) findViewById(R.id.edit_id_card);
        iv_front = (ImageView) findViewById(R.id.iv_front);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        nameTxt = (TextView)findViewById(R.id.txt_member);
    }
    
    /**
     * The right-hand action shows the quit text; AddIdCardCallback handles the bar's actions.
     */
    private void initTitleBar() {
        ((TitleBar) findViewById(R.id.title_bar))
        .setTitleResource(R.string.add_info)
        .setContentVisible(false)
        .setRightText(R.string.quit)
        .setOnActionListener(new AddIdCardCallback(this));
    }

    LoadingDialog progressDialog;
    // 用户姓名显示
    TextView nameTxt;
    String name;
    Order orderData;
    /**
     * Both keys stay empty unless filled from the extras or by other code; submit passes them on
     * exactly as they are.
     */
    String frontImgKey = "";
    String conImgKey = "";

    Dialog exitDialog = null;
    protected void showExitConfirm(Context c) {
        // The dialog is built once on first use and reused on later back presses.
        if (exitDialog == null) {
            exitDialog = DialogFactory.createDialog(c, 
                    R.string.data_has_changed, 
                    R.string.quit, R.string.exit_without_save,
                    new IdCardDialogCallback(this));
        }
        exitDialog.show();
    }

    DialogInterface.OnClickListener itemClickListener = new IdCardExitClickListener(this);

    /**
     * Order matters here: the progress dialog and cache file are set up first, then the views,
     * listeners and callback, then the extras prefill, and finally the baseline snapshot.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_card);
        fromFlag = this.getIntent().getIntExtra("from_flag", 1);
        progressDialog = new LoadingDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.uploading_id_card));
        progressDialog.setCanceledOnTouchOutside(false);

        deviceModel = Build.MODEL;

        // The crop output goes to this file through outputUri. If createNewFile fails, for example
        // because the folder does not exist, the error is printed and onCreate continues.
        cacheFile = new File(cacheDir, "cache.jpg");
        if(!cacheFile.exists())
            try {
                cacheFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        outputUri = Uri.fromFile(cacheFile);
        
        initViews();
        bindClickListeners();

        Intent intent = getIntent();

        createCallback();

        if (mode == 11) {
            Bundle b = intent.getExtras();
            name = b.getString("NAME");
            orderData = (Order) b.getSerializable("ORDERDATA");
            if (!TextUtils.isEmpty(name)) {
                nameTxt.setText(getResources().getString(R.string.com_name_colon).concat(name));
            }
            // Only callers other than fromFlag 1 pass an existing number and image keys to show.
            if(fromFlag != 1) {
                String idcardNo = b.getString("ID_CARD");
                if (!TextUtils.isEmpty(idcardNo)) {
                    mIdcardText.setText(idcardNo);
                }
                String idFront = b.getString("FONTKEY");
                if (!TextUtils.isEmpty(idFront)) {
                    frontImgKey = idFront;
                    if(!TextUtils.isEmpty(frontImgKey)) {
                        hasPhoto = true;
                        btnFront.setText(R.string.btn_txt_reshoot);
                        // Existing images load from the server base URL followed by the key, and
                        // the button switches to the reshoot text.
                        ImageLoaderHelper.displayImage(AppConfig.imageBaseUrl + frontImgKey, iv_front);
                    }
                }
                String idBack = b.getString("CONKEY");
                if (!TextUtils.isEmpty(idBack)) {
                    conImgKey = idBack;
                    if(!TextUtils.isEmpty(conImgKey)) {
                        hasPhoto = true;
                        btnBack.setText(R.string.btn_txt_reshoot);
                        ImageLoaderHelper.displayImage(AppConfig.imageBaseUrl + conImgKey, iv_back);
                    }
                }
            }
        }
        
        initialIdCard = mIdcardText.getText().toString().trim();
        initialName = nameTxt.getText().toString().trim();
    }
    
    /**
     * Hides the soft keyboard before closing, whichever path calls finish.
     */
    @Override
	public void finish() {
		KeyboardUtils.hideKeyboard(mIdcardText);
		super.finish();
	}

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch-down hides the keyboard; the event is still dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            KeyboardUtils.hideKeyboard(getCurrentFocus());
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Initialised with the fields, before onCreate runs. It must keep its place above backupUri,
     * whose initializer reads it. The crop output, backup, front and back files all live in this
     * folder.
     */
    String cacheDir = FileUtils2.getExternalStoragePath() + FileUtils2.rootDir;
    private static final int REQ_DATA_SOURCE_FROM_CAMERA = 1;
    private static final int REQ_FILE_ADDR_FROM_GALLERY = 2;

    File cacheFile = null;
    @Override
    public void onClick(View view) {

        // Both side buttons refuse to open the chooser until a number is typed. Tapping an image
        // rotates it only after a new crop for that side.
        switch (view.getId()) {
        case R.id.btn_front:
            if(TextUtils.isEmpty(mIdcardText.getText())) {
                ToastUtils.showToastById(getApplicationContext(), R.string.input_id_card);
                return;
            }
            showPhotoChooser(4);
            break;
        case R.id.btn_back:
            if(TextUtils.isEmpty(mIdcardText.getText())) {
                ToastUtils.showToastById(getApplicationContext(), R.string.input_id_card);
                return;
            }
            showPhotoChooser(5);
            break;
        case R.id.iv_front:

            if (frontReady) {
                rotateImage(iv_front, mFrontMatrix);
            }

            break;
        case R.id.iv_back:
            if (backReady) {
                rotateImage(iv_back, mBackMatrix);
            }

            break;
        case R.id.back_id_area:
            Intent intent = new Intent(this, AreaSelectionActivity.class);
            // Opens area selection with request code 12.
            startActivityForResult(intent, 12);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera results go to the crop screen, gallery results are first resolved to a file path,
        // and crop results are decoded and shown.
        if (resultCode != RESULT_CANCELED) {//选择照片取消直接不处理
        	if (requestCode == REQ_DATA_SOURCE_FROM_CAMERA) {
                // The camera result is cropped from the image at backupUri, with a requested
                // output of 400x250.
                cropImage(backupUri, 400, 250, CROP_IMAGE);

            } else if (requestCode == REQ_FILE_ADDR_FROM_GALLERY) {
        		 if (data != null) {// 相册选择图片
                     uri = data.getData();
                     if (uri != null) {
                         String uristr = uri.toString();
                         String imgpath = uristr;
                         if (uristr.startsWith("file://")) {
                             imgpath = uristr.substring(7);// 文件URI,以file://开头
                         } else {
                             // 修复Google相册App异常错误
                             if (uristr.startsWith("content://com.android.gallery3d.provider")) {
                                 uri = Uri.parse(uristr.replace("com.android.gallery3d", "com.google.android.gallery3d"));
                             }

                             // For content URIs, the provider is asked for the DATA column. The
                             // path stays null if the cursor is empty, the column is missing or
                             // the query throws.
                             String[] proj = {
                                 MediaStore.Images.Media.DATA
                             };
                             imgpath = null;
                             Cursor cursor = null;
                             try {
                                 cursor = getContentResolver().query(uri, proj, null, null, null);
                                 if (cursor != null && cursor.moveToFirst()) {
                                     int pathCol = cursor.getColumnIndex(proj[0]);
                                     if (pathCol >= 0) {
                                         imgpath = cursor.getString(pathCol);
                                     }
                                 }
                             } catch (Exception e) {
                                 e.printStackTrace();
                             } finally {
                                 if (cursor != null) {
                                     cursor.close();
                                 }
                             }
                         }

                         // A missing path stops here with a toast; a found path is turned into a
                         // file URI and cropped.
                         if (imgpath == null) {
                             ToastUtils.showToast(getApplicationContext(), "无权限操作此图片！");
                         } else {
                             uri = Uri.fromFile(new File(imgpath));
                             cropImage(uri, 400, 250, CROP_IMAGE);
                         }
                     }
                 }
            } else if (requestCode == CROP_IMAGE) {
                // Three sources are tried in order: a returned URI, then an inline "data" bitmap
                // (the return-data route), then the file behind outputUri.
                Bitmap bitmap = null;
                if (data != null && data.getData() != null) {
                    bitmap = loadBitmap(data.getData());
                } else if (data != null && data.getParcelableExtra("data") != null) {
                    bitmap = (Bitmap) data.getParcelableExtra("data");
                } else if (outputUri != null) {
                    bitmap = loadBitmap(outputUri);
                }
                if (bitmap != null) {
                    ImageView iv = null;
                    String fileName = "idcard_front.jpg";
                    if (photoTarget == 4) {
                        iv = iv_front;
                        iv.setImageBitmap(bitmap);
                        // Resetting the tag to 0 makes rotateImage draw the new crop at 0 degrees
                        // and leave the tag at 1.
                        iv.setTag(0);
                        rotateImage(iv, mFrontMatrix);
                        frontReady = true;
                    } else if (photoTarget == 5) {
                        iv = iv_back;
                        iv.setImageBitmap(bitmap);
                        iv.setTag(0);
                        rotateImage(iv, mBackMatrix);
                        fileName = "idcard_back.jpg";
                        backReady = true;
                    }
                    // The file name stays the front name unless the target is 5.
                    FileUtils2.saveBitmapWithQuality(70, cacheDir, fileName, bitmap);
                    // Any new crop makes the back key ask for confirmation.
                    isModified = true;
                }
            }
        }
    }

    ImageView iv_front;
    ImageView iv_back;

    boolean isModified = false;
    /**
     * Each flag means that side holds a new crop still waiting for upload; both flags survive
     * recreation through the instance state.
     */
    boolean frontReady = false;
    boolean backReady = false;
    private Uri uri = null;

    Uri backupUri = Uri.fromFile(new File(cacheDir, "idcard_bak.jpg"));
    Uri outputUri = null;
    
    /** 原始图像的包围盒 */
    RectF mPicBounds = new RectF();

    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    public void cropImage(Uri uri, int width, int height, int code) {
        // outputX outputY 是裁剪图片宽高
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Asks the system crop screen to produce the given output size. In this activity that is
        // always 400x250.
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        // Coolpad models get the bitmap inline in the result intent; other models write to
        // outputUri. The crop branch of onActivityResult handles both.
        if (deviceModel.contains("Coolpad"))
            intent.putExtra("return-data", true);
        else
            intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        // outputUri is set in onCreate, so this must not run before it.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        startActivityForResult(intent, code);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the two flags are kept. The images come back from the cached files on restore, but
        // the rotation matrices and tags are not saved.
        outState.putBoolean("fReady", frontReady);
        outState.putBoolean("bReady", backReady);
        Log.e(title, "save-f:" + frontReady);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.e(title, "restore-f0:" + frontReady);
        super.onRestoreInstanceState(savedInstanceState);
        frontReady = savedInstanceState.getBoolean("fReady");
        backReady = savedInstanceState.getBoolean("bReady");
        Log.e(title, "restore-f1:" + frontReady);
        // Each ready side is redrawn from its cached file through the image loader.
        if (frontReady) {
        	ImageLoaderHelper.displayImage("file:///" + cacheDir + "idcard_front.jpg", iv_front);
        }
        if (backReady) {
            ImageLoaderHelper.displayImage("file:///" + cacheDir + "idcard_back.jpg", iv_back);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The loader's disk cache is cleared on every resume, and the analytics page timing
        // starts.
        ImageLoaderHelper.clearDiskCache();
        AnalyticsHelper.pageStart(this, title);
        AnalyticsHelper.initialize(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The memory cache is cleared and the analytics page timing ends whenever the activity
        // leaves the foreground.
        ImageLoaderHelper.clearMemoryCache();
        AnalyticsHelper.pageEnd(this, title);
        AnalyticsHelper.shutdown(this);
    }

    @Override
    public void onDestroy() {
        // Dismissing first keeps the dialog from outliving the activity's window. Nulling it makes
        // a later submit skip showing it.
        if(progressDialog!=null){
            progressDialog.dismiss();
        }
        progressDialog = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first, non-repeated back press is handled. Unchanged text and no new crop
        // closes the screen; otherwise the exit dialog opens. Either way the event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        	if (mIdcardText.getText().toString().trim().equals(initialIdCard) && nameTxt.getText().toString().trim().equals(initialName) && !isModified) {
				finish();
			} else {
				showExitConfirm(this);
			}
        	return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
