/*
 * Runs a form for creating or editing one delivery address, choosing the mode from the ACTION
 * extra (11 edits, anything else adds). onCreate wires the views and callbacks, fills the fields
 * from extras in edit mode, then records their trimmed text so the back key can tell whether
 * anything changed. Results from child screens come back through onActivityResult: code 12 brings
 * the region text and ids, 13 the id-card data, and 1/2/3 take a picked photo through cropping to
 * an image upload. submitAddress builds a single-quoted JSON-like body from the fields, signs it
 * into a URL and sends it, with saveCallback receiving the reply.
 */
package com.quarivo.f2c.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.R;
import com.quarivo.f2c.login.LoginManager;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.HomeRequester;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.net.AsyncHttpClient;
import com.quarivo.f2c.http.JsonResponseHandler;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.ui.utils.DialogCallback;
import com.quarivo.f2c.ui.utils.DialogFactory;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.KeyboardUtils;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.StringCallback;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Activity for Adding delivery address.
 *
 */
public class AddDeliveryAddressActivity extends Activity implements
		View.OnClickListener, StringCallback, DialogCallback {

    /** Resources. */
    private Resources resources;
    /** Add consignee title. */
    String titleAdd;
    /** Edit consignee title. */
    String titleEdit;
	int unusedInt = 0;
    /** Title. */
    TextView tvTitle;
    /** Consignee input field. */
    EditText etConsignee;
    /** Phone input field. */
    EditText etPhone;
    /** Address display. */
    TextView tvCity;
    /** Address detail input. */
    EditText etAddressDetail;
    /** Zip code input field. */
    EditText etZipcode;
    /**
     * Opens the id-card screen when tapped; it is hidden together with its hint and container in
     * add mode.
     */
    private TextView tvIdCard;
    private TextView tvIdCardHint;

    /** Action requested by the caller (10 add, 11 edit). */
    int action;
    /** Title of this page. */
    private String title = "新建收货地址";
    /** Dialog asking whether to leave without saving. */
    private Dialog exitDialog;

    /** previous consignee. */
    String initConsignee;
    /** previous phone. */
    String initPhone;
    /** previous city. */
    String initCity;
    /** previous address in detail. */
    String initAddress;
    /** previous zip code before change. */
    String initZipcode;
    /** Progress dialog. */
    LoadingDialog progressDialog;
    /** Id of request. */
    String requestId;
    /** Edit id. */
    private String editId;
    /** Alert dialog. */
    AlertDialog alertDialog = null;
    /** Click listener for confirm dialog. */
    DialogInterface.OnClickListener dialogClickListener = new FinishOnClickListener(this);
    /** Layout for id card. */
    private View idCardContainer;
	/** The address id. */
	private String addressId;
	/**
	 * Read from the ISDEFAULT extra (0 when absent) and sent unchanged as is_default, only in the
	 * modify request.
	 */
	private int isDefault;

	/** Province ID. */
	int provinceId;
	/** City ID. */
	int cityId;
	/** Area ID. */
	int areaId;
	/**
	 * Consignee name taken from the intent, passed as NAME to the id-card screen; submitAddress
	 * uses its own local of the same name from the text field instead.
	 */
	private String consignee;
    /**
     * Chooses the saved file name for a cropped photo: 5 gives the back-side name, any other value
     * the front-side name.
     */
    private int photoSide = 0;
    /**
     * Receives a JPEG copy of every cropped photo handled in onActivityResult.
     */
    private ByteArrayOutputStream photoBuffer = new ByteArrayOutputStream();
    /**
     * These three come from the id-card screen (result 13); the edit request includes them only
     * when both image values are non-empty.
     */
    String idCard;
    String idCardFront;
    String idCardBack;
    /**
     * Handles the reply to the save request sent by submitAddress.
     */
    private JsonResponseHandler saveCallback;
    /**
     * Shared by the image upload and, in edit mode, the address-info request made in onCreate.
     */
    private RequestListener uploadCallback;
    /** Key of the front id card image. */
    String fontKey = "";
    /** Key of the back id card image. */
    String conKey = "";
    /**
     * USER_ID preference as text, "0" when the preference is missing; it is placed unquoted into
     * the request body.
     */
    String userId;
    /**
     * Pencil icon given 40dp square bounds in onCreate; setCompoundDrawables draws nothing without
     * bounds, so that step must come first.
     */
    private Drawable iconDrawable;

    /**
     * Must run before onCreate passes uploadCallback to the address-info request, or a null
     * listener would be handed over.
     */
    private void initUploadCallback() {
        uploadCallback = new AddDeliveryAddressCallback(this);
    }

    /**
	 * init save call back
	 * */
	private void initSaveCallback(){
	    // Created in onCreate so the field is set before any save can send a request with it.
	    saveCallback = new AddDeliveryAddressResponseHandler(this);
	}

	/**
	 * 绑定事件
	 * */
	private void bindClickListeners(){
	    // Only these two views route clicks here; onClick ignores any other id.
	    tvCity.setOnClickListener(this);
        tvIdCard.setOnClickListener(this);
	}

	/**
	 * 绑定视图
	 * */
	private void bindViews(){
	    // setupTitleBar reads action to pick the edit or add title, so action must be set before
	    // bindViews runs.
	    setupTitleBar();
		tvTitle = (TextView)findViewById(R.id.tabBar_title);
		etConsignee = (EditText)findViewById(R.id.edit_consignee);
		etPhone = (EditText)findViewById(R.id.edit_phone);
		etAddressDetail = (EditText)findViewById(R.id.edit_address_detail);
		etZipcode = (EditText)findViewById(R.id.edit_zip_code);
		tvCity = (TextView)findViewById(R.id.tvProvince);
		tvIdCard = (TextView) findViewById(R.id.tvIdCard);
        tvIdCardHint = (TextView) findViewById(R.id.idCardHint);
        idCardContainer = findViewById(R.id.idCardContainer);
	}

	/**
	 * Setup the title bar.
	 */
	private void setupTitleBar() {
	    ((TitleBar) findViewById(R.id.titlebar)).setTitleRes(
	            action == 11 ?
	                    R.string.shopping_addres_receive_title_edit :
	                        R.string.shopping_addres_receive_title)
            .setLeftVisible(false)
            .setRightText(R.string.save)
            .setOnActionListener(new AddDeliveryAddressCallback(this));
	}

	/**
	 * 提交收货人信息
	 * 将收货人的基本信息提交到服务器
	 */
	@SuppressLint("DefaultLocale")
	final void submitAddress() {
		// Shown only if not already visible, so a repeated save does not show the dialog twice.
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}

		// Every value is trimmed, then escaped, because it is spliced between single quotes in the
		// format strings below.
		String consignee = escapeJson(etConsignee.getText().toString().trim());
		String tel = escapeJson(etPhone.getText().toString().trim());
		String zipcode = escapeJson(etZipcode.getText().toString().trim());
		// Passes a pattern for CR, LF and their pairs with an empty replacement, so a multi-line
		// address is meant to reach the server as one line.
		String address = escapeJson(StringUtils.replaceIgnoreCase("(\r\n|\r|\n|\n\r)", "",
				etAddressDetail.getText().toString().trim()));
		String jsonString;
		// Edit mode sends modifyUserAddress, which carries id and is_default; add mode sends
		// addUserAddress without them.
		if (action == 11) {
            // The id-card fields are added only when both image values exist; with one side
            // missing, the body without them is used.
            if (!TextUtils.isEmpty(idCardFront)
                    && !TextUtils.isEmpty(idCardBack)) {
                // Region ids and is_default go in through %d and addressId and userId through %s,
                // all without quotes; the same tel value fills both tel and phone.
                jsonString = String.format(
                        "{'methodName':'modifyUserAddress',"
                        + "'data':{'id':%s,'user_id':%s,'province_id':%d,'city_id':%d,'area_id':%d,'tel':'%s','phone':'%s','address':'%s','zipcode':'%s','is_default':%d,'consignee':'%s',"
                        + "'id_card':'%s','idcard_img_front':'%s','idcard_img_con':'%s','customId':0}}",
                        addressId, // id
                        userId, // user_id
                        provinceId,
                        cityId,
                        areaId,
                        tel, // tel
                        tel, // phone
                        address, // address
                        zipcode, // zipcode
                        isDefault,
                        consignee,
                        escapeJson(idCard),
                        escapeJson(idCardFront),
                        escapeJson(idCardBack));
            } else {
                jsonString = String.format(
                        "{'methodName':'modifyUserAddress',"
                        + "'data':{'id':%s,'user_id':%s,'province_id':%d,'city_id':%d,'area_id':%d,'tel':'%s','phone':'%s','address':'%s','zipcode':'%s','is_default':%d,'consignee':'%s',}}",
                        addressId, // id
                        userId, // user_id
                        provinceId,
                        cityId,
                        areaId,
                        tel, // tel
                        tel, // phone
                        address, // address
                        zipcode, // zipcode
                        isDefault,
                        consignee);
            }
		} else {
			jsonString = String.format(
					"{'methodName':'addUserAddress',"
					+ "'data':{'user_id':%s,'province_id':%d,'city_id':%d,'area_id':%d,'tel':'%s','phone':'%s','address':'%s','zipcode':'%s','consignee':'%s'}}",
					userId, // user_id
					provinceId,
					cityId,
					areaId,
					tel, // tel
					tel, // phone
					address, // address
					zipcode, // zipcode
					consignee);
		}
		// The body is signed together with the user-service URL, so the whole request travels in
		// the URL.
		String url = ApiRequestBuilder.buildSignedUrl(AppConfig.userServiceUrl, jsonString);
		AsyncHttpClient client = new AsyncHttpClient();
		// The client's request id is kept in requestId before the request is sent.
		requestId = client.getRequestId();
		client.request(url, saveCallback);
	}

	/**
	 * Escapes a value for use inside a quoted string of the request body.
	 */
	private static String escapeJson(String value) {
		// Null passes through unchanged; String.format then writes it as the text null.
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			// Backslash and both quote marks get a leading backslash, so O'Neil becomes O\'Neil
			// and cannot end the quoted value early.
			if (c == '\\' || c == '\'' || c == '"') {
				sb.append('\\').append(c);
			} else if (c < 0x20) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

    /**
     * <p>Return the actual path from {@link Intent}.</p>
     * @param data {@link Intent}
     * @return the path as {@link String}
     */
    public String getPathFromIntent(Intent data) {
        String filePath = "";
        // A content URI is resolved through MediaStore's DATA column, reading the first row of the
        // result.
        Uri uri = data.getData();
        if (uri != null) {
            String[] filePathColumn = { MediaStore.Images.Media.DATA };
            Cursor cursor = getContentResolver().query(uri,
                filePathColumn, null, null,null);
            cursor.moveToFirst();
            filePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
        } else {
            // Without a URI the result is expected to carry a bitmap under "data"; it is written
            // as JPEG at quality 100 to a fixed file in messageDir, replacing that file on each
            // call.
            Bitmap b = (Bitmap) data.getExtras().getParcelable("data");
            String fPath = FileUtils2.messageDir;
            String fName = "add_pictem";
            String image_path = fPath + fName;

            FileOutputStream fos;
            try {
                fos = new FileOutputStream(image_path);
                b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed write returns an empty path instead of throwing.
                return "";
            }
            filePath = image_path;
            try {
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return filePath;
    }

    /**
     * Confirming the exit dialog dismisses it and finishes, dropping unsaved edits.
     */
    @Override
    public void onPositiveClick() {
        exitDialog.dismiss();
        AddDeliveryAddressActivity.this.finish();
    }

	/**
	 * 弹出确认框
	 *
	 * @param context 引用对象
	 */
	protected void showExitDialog(Context context) {
		// Built once and reused; this activity is the callback, so its buttons lead to
		// onPositiveClick and onNegativeClick.
		if (exitDialog == null) {
			exitDialog = DialogFactory.createDialog(context, R.string.moments_dialog_msg,
					R.string.confirm, R.string.cancle, this);
		}
		exitDialog.show();
	}

    /**
     * Asks the system crop action for a 16:10 crop scaled to 400x250 (400/250 = 1.6 = 16/10), with
     * the bitmap returned inline; the result comes back as request code 3.
     */
    public void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 16);
        intent.putExtra("aspectY", 10);
        intent.putExtra("outputX", 400);
        intent.putExtra("outputY", 250);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    /**
     * Logs in with the returned result.
     */
    @Override
    public void onStringResult(String resultStr) {
        // A non-null result is passed as the last argument to LoginManager.login, together with
        // fixed name and password strings.
        if (resultStr != null) {
            LoginManager loginManager = LoginManager.getInstance();
            loginManager.login(this, "name", "password", resultStr);
        }
    }

	/**
	 * 重写 点击(BUTTON)后逻辑事件
	 */
    @Override
    public void onNegativeClick() {
        // Cancelling only closes the dialog, so the user stays on the form with their edits.
        exitDialog.dismiss();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch-down hides the keyboard for the focused view; the event is still dispatched
        // normally, so the touch is not consumed.
        if (event.getAction()==MotionEvent.ACTION_DOWN) {
            final View view = getCurrentFocus();
            KeyboardUtils.hideKeyboard(view);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Region result: the text is always set, while each id is parsed only when non-empty and
        // otherwise keeps its earlier value; codes 12 and 13 are handled whatever the result code.
        if (requestCode == 12
                && data != null) {
            tvCity.setText(data
                    .getStringExtra("CITY_SELECT_FLAG"));
            String pId = data.getStringExtra("PROVINCE_ID");
            if (!TextUtils.isEmpty(pId)) {
                provinceId = Integer.parseInt(pId);
            }
            String cId = data.getStringExtra("CITY_ID");
            if (!TextUtils.isEmpty(cId)) {
                cityId = Integer.parseInt(cId);
            }
            String aId = data.getStringExtra("AREA_ID");
            if (!TextUtils.isEmpty(aId)) {
                areaId = Integer.parseInt(aId);
            }
        } else if (requestCode == 13
                && data != null) {
            // These overwrite the earlier id-card values, even with null when an extra is absent.
            idCard = data.getStringExtra("idCard");
            idCardFront = data.getStringExtra("idCardImgFront");
            idCardBack = data.getStringExtra("idCardImgBack");
        } else if (resultCode != RESULT_CANCELED) {
    		// Code 1 turns the returned image into a file URI and crops it; this runs before the
    		// data null check below.
    		if (requestCode == 1) {
    			cropImage(Uri.fromFile(new File(getPathFromIntent(data))));
    		}
    		if (data != null) {
	    		// Code 2 crops the returned URI directly.
	    		if (requestCode == 2) {
	                    Uri uri = data.getData();
	    			cropImage(uri);
	    		}
				if (requestCode == 3) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						Bitmap photo = (Bitmap) bundle.getParcelable("data");
						photo.compress(Bitmap.CompressFormat.JPEG, 100, photoBuffer);
						String imgFilePath = FileUtils2.getExternalStoragePath() + FileUtils2.rootDir;
						String imgName = "idcard_front.jpg";
						// photoSide 5 selects the back-side name; everything else keeps the
						// front-side name.
						if (photoSide == 4) {
						    imgName = "idcard_front.jpg";
						} else if (photoSide == 5) {
						    imgName = "idcard_back.jpg";
						}
						// The cropped bitmap is saved under the chosen name and the same file is
						// uploaded, with the progress dialog shown while the upload runs.
						FileUtils2.saveBitmapPng(imgFilePath, imgName, photo);
		                File uploadFile = new File(imgFilePath, imgName);
		                if (!progressDialog.isShowing()) {
		                    progressDialog.show();
		                }
		                ApiRequests.uploadImage(AddDeliveryAddressActivity.this,
		                        uploadFile, uploadCallback);
					}
				}
    		}
        }
    }

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.tvProvince:
		    // The chosen region returns through onActivityResult under code 12.
		    startActivityForResult(new Intent(this, AreaSelectionActivity.class),
                    12);
		    break;
        case R.id.tvIdCard:
            // The id-card screen gets the address id, the intent's consignee, the current id card
            // and both image keys; its result returns under code 13.
            Intent idIntent = new Intent(this, AddIdCardActivity.class);
            idIntent.putExtra("from_flag", 0);
            idIntent.putExtra("ID", addressId);
            idIntent.putExtra("NAME", consignee);
            idIntent.putExtra("ID_CARD", idCard);
            idIntent.putExtra("FONTKEY", fontKey);
            idIntent.putExtra("CONKEY", conKey);
            startActivityForResult(idIntent, 13);
            break;
		default:
			return;
	    }
	}

	/**
	 * Order matters here: action is read before bindViews (the title bar uses it), and both
	 * callbacks exist before the edit-mode request that uses uploadCallback.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_receive_address);

        resources = getResources();
        titleAdd = resources.getString(R.string.shopping_address_binding_idcard);
        titleEdit = resources.getString(R.string.shopping_address_binding_idcard_no);
        iconDrawable = resources.getDrawable(R.drawable.tv_write);
        iconDrawable.setBounds(0, 0, DensityUtils.dpToPx(this, 40.0F),
                DensityUtils.dpToPx(this, 40.0F));
        progressDialog = new LoadingDialog(this);
        progressDialog.setMessage(resources.getString(R.string.shopping_address_info));
        progressDialog.setCanceledOnTouchOutside(false);
        SharedPreferences preferences = PreferenceStore.getPreferences();
        int uid = preferences.getInt("USER_ID", 0);
        userId = String.valueOf(uid);
		Intent intent = getIntent();
		// A missing ACTION defaults to 10, which opens the form in add mode.
		action = intent.getIntExtra("ACTION", 10);
		addressId = intent.getStringExtra("id");
        consignee = intent.getStringExtra("consignee");
        isDefault = intent.getIntExtra("ISDEFAULT", 0);
		// UI initialize.
		bindViews();
		bindClickListeners();
		initSaveCallback();
		initUploadCallback();
		if (action == 11) {


			title = "编辑收货地址";
			// getInt yields 0 for missing region ids, and 0 is then what a save sends unless a new
			// region is chosen.
			Bundle extras = intent.getExtras();
			editId = extras.getString("id");
			provinceId = extras.getInt("PROVINCE_ID");
			cityId = extras.getInt("CITY_ID");
			areaId = extras.getInt("AREA_ID");
		      // 初始化收货人信息.
	        if (!TextUtils.isEmpty(extras.getString("consignee"))) {
	            etConsignee.setText(extras.getString("consignee"));
	        }
	        etConsignee.setCompoundDrawables(iconDrawable, null, null, null);

	        // 初始化收货人电话.
	        if (!TextUtils.isEmpty(extras.get("PHONE").toString())) {
	            etPhone.setText(extras.get("PHONE").toString());
	        }
	        etPhone.setCompoundDrawables(iconDrawable, null, null, null);

	        // 地址1.
	        if (!TextUtils.isEmpty(extras.get("ADDRESS_ONE").toString())) {
	            tvCity.setText(extras.get("ADDRESS_ONE").toString());
	        }
	        tvCity.setCompoundDrawables(iconDrawable, null, null, null);

	        // 地址2.
	        if (!TextUtils.isEmpty(extras.get("ADDRESS_TWO").toString())) {
	            etAddressDetail.setText(extras.get("ADDRESS_TWO").toString());
	        }
	        etAddressDetail.setCompoundDrawables(iconDrawable, null, null, null);

	        // 邮政编码.
	        if (!TextUtils.isEmpty(extras.get("ZIPCODE").toString())) {
	            etZipcode.setText(extras.get("ZIPCODE").toString());
	        }
	        etZipcode.setCompoundDrawables(iconDrawable, null, null, null);
	        // Loads the stored address for this user and editId; the reply goes to uploadCallback.
	        HomeRequester.getUserAddressInfo(this, Long.valueOf(userId).longValue(),
	                Long.valueOf(editId).longValue(), uploadCallback);
		} else {
		    // Add mode hides the whole id-card row, so the id-card screen cannot be opened.
		    tvIdCard.setVisibility(View.GONE);
            tvIdCardHint.setVisibility(View.GONE);
            idCardContainer.setVisibility(View.GONE);
		}
		// Snapshot taken after filling, so an unchanged edit form compares equal; in add mode all
		// five start as empty strings.
		initConsignee = etConsignee.getText().toString().trim();
		initPhone = etPhone.getText().toString().trim();
		initCity = tvCity.getText().toString().trim();
		initAddress = etAddressDetail.getText().toString().trim();
		initZipcode = etZipcode.getText().toString().trim();
	}

	/**
	 * 重写 系统监听事件
	 * @return 是否已处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event (repeat count 0) is handled, and it is always consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK &&
				event.getRepeatCount() == 0) {
			// All five trimmed texts must match the snapshot to leave at once; region ids and
			// id-card data are not compared.
			if (etConsignee.getText().toString().trim().equals(initConsignee) &&
            etPhone.getText().toString().trim().equals(initPhone)&&
            tvCity.getText().toString().trim().equals(initCity)&&
			etAddressDetail.getText().toString().trim().equals(initAddress) &&
			etZipcode.getText().toString().trim().equals(initZipcode)) {
				finish();
			} else {
				showExitDialog(AddDeliveryAddressActivity.this);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

    @Override
    public void onPause() {
        super.onPause();
        // Clears the image memory cache, ends the analytics page under the current title, then
        // shuts analytics down.
        ImageLoaderHelper.clearMemoryCache();
        AnalyticsHelper.pageEnd(AddDeliveryAddressActivity.this, title);
        AnalyticsHelper.shutdown(AddDeliveryAddressActivity.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the image disk cache and starts the analytics page before initializing analytics.
        ImageLoaderHelper.clearDiskCache();
        AnalyticsHelper.pageStart(AddDeliveryAddressActivity.this, title);
        AnalyticsHelper.initialize(AddDeliveryAddressActivity.this);
    }
}
