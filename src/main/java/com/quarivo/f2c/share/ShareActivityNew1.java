/*
 * Shows a share dialog that sends one item (a title, content, image URL and link) to WeChat chat
 * or timeline, QQ Zone, Weibo, or in-app friends and contacts. onCreate sets up the three SDK
 * clients and scans installed packages for QQ and Weibo. It then binds and enables the buttons and
 * reads the share data from a serialized ShareInfo or from loose intent extras. onClick builds
 * shareText from the flag and audio state, then shares at once with the bundled icon or first
 * loads the remote image through ImageLoader, whose listeners call back into the WeChat methods.
 * Weibo results come back through onResponse, which is fed by handleWeiboResponse in onCreate and
 * onNewIntent.
 */
package com.quarivo.f2c.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.ContactsInfoActivity;
import com.quarivo.f2c.chat.ChatMessage;
import com.quarivo.f2c.chat.ExpressionUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.RequestLauncher;
import com.quarivo.f2c.mould.ShopRequests;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.ui.utils.Analytics;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;
import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.widget.ToastUtils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShareActivityNew1 extends Activity implements View.OnClickListener, IWeiboHandler.Response {

    /**
     * When present, this serialized bundle takes precedence over the loose extras; shareToContact
     * does nothing without it, and WeChat titles read it when useInfoTitle is set.
     */
    private ShareInfo shareInfo;

    /**
     * When true, WeChat and Weibo always use the bundled icon instead of the remote image, and QQ
     * always uses the fixed image URL.
     */
    private boolean webShare;
    /**
     * Assigned only in onClick, and read by the timeline, Weibo and package shares, so those must
     * run after onClick has set it.
     */
    private String shareText;

    /**
     * Static, so the icon is decoded once per process and shared by later instances of this
     * activity.
     */
    private static Bitmap defaultIcon;
    /**
     * Holds the path returned by FileUtils2.saveBitmapAsPng for the default icon; it stays null if
     * the icon could not be decoded.
     */
    private String iconPath;

    private String shareTitle;
    private String shareContent;
    private String shareImageUrl;
    private String shareUrl;
    /**
     * Decides whether the contacts button is visible; it is set from the "isBrand" extra or from
     * flag 4, and is cleared for a cached ShareInfo.
     */
    private boolean brandShare = false;
    private boolean audioShare;
    /**
     * Defaults to 2010102; in shareToWechatSession that exact value makes the content, not the
     * title, the chat message title.
     */
    private int shareType;
    /**
     * Flags 1 and 2 make shareText the title; flags 4, 5 and 6 change the dialog in
     * applyShareFlag.
     */
    private int shareFlag;

    private LinearLayout toolbarLayout;
    private View separatorView;
    private LinearLayout wechatSessionButton;
    private LinearLayout wechatTimelineButton;
    private LinearLayout qqButton;
    private LinearLayout weiboButton;
    private LinearLayout friendButton;
    private LinearLayout contactsButton;

    private ImageView wechatSessionIcon;
    private ImageView wechatTimelineIcon;
    private ImageView qqIcon;
    private ImageView weiboIcon;

    IWeiboShareAPI weiboApi;
    private Tencent tencentApi;
    private IWXAPI wxApi;

    private ImageLoader imageLoader;

    private PackageManager packageManager;
    private List<ApplicationInfo> installedApps;
    private Iterator<ApplicationInfo> appIterator;
    private List<String> installedPackages;
    /**
     * Both installed flags are set only by the package scan in onCreate, which must finish before
     * updateButtonStates reads them.
     */
    private boolean qqInstalled = false;
    boolean weiboInstalled = false;
    /**
     * Set only by flag 6; it makes both WeChat shares use shareInfo.title as the message title.
     */
    private boolean useInfoTitle = false;

    /**
     * Page name passed to AnalyticsHelper on pause and resume.
     */
    private final String logTag = "ShareActivityNew";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 进入页面后允许立即点击分享按钮
        DensityUtils.lastClickTime -= 5000L;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.share_item_dialog);

        imageLoader = ImageLoader.getInstance();
        // The QQ and WeChat clients must exist before bindViews, because updateButtonStates asks
        // wxApi whether WeChat is installed.
        tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        weiboApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY", false);
        weiboApi.registerApp();
        // Delivers a pending Weibo share result if this activity was started with one.
        weiboApi.handleWeiboResponse(getIntent(), this);

        packageManager = getPackageManager();
        // Flag 0 asks for the basic list of all installed applications; the loop marks QQ and
        // Weibo as present when their package names match.
        installedApps = packageManager.getInstalledApplications(0);
        appIterator = installedApps.iterator();
        installedPackages = new ArrayList<String>();

        while (appIterator.hasNext()) {
            ApplicationInfo info = appIterator.next();
            String packageName = info.packageName;
            if (packageName.trim().equals("com.tencent.mobileqq")) {
                qqInstalled = true;
            }
            if (packageName.trim().equals("com.sina.weibog3")) {
                weiboInstalled = true;
            }
            installedPackages.add(packageName);
        }


        // Decoded only when the static is still null, so later instances reuse the same bitmap.
        if (defaultIcon == null) {
            defaultIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.icons);
        }
        if (iconPath == null && defaultIcon != null) {
            iconPath = FileUtils2.saveBitmapAsPng(defaultIcon, "icons");

        }
        // bindViews must come first, because loadIntentData calls applyShareFlag and sets the
        // contacts button visibility, and both need the bound views.
        bindViews();
        loadIntentData();
    }

    /**
     * Fills the share fields from ShareInfo when that extra exists, and otherwise from individual
     * extras. It then applies the flag and replaces a missing title with the app name and missing
     * content with a default text.
     */
    private void loadIntentData() {
        Intent intent = getIntent();

        shareInfo = (ShareInfo) intent.getSerializableExtra("shareInfo");
        webShare = intent.getBooleanExtra("iswebshare", false);
        shareType = intent.getIntExtra("type", 2010102);

        if (shareInfo != null) {
            shareTitle = shareInfo.getTitle();
            shareContent = shareInfo.getContent();
            shareImageUrl = shareInfo.getThumbnail();
            shareUrl = shareInfo.getUrl();
            audioShare = shareInfo.isAudio();

            shareFlag = shareInfo.getType();

            // Only a cached ShareInfo touches brandShare here; otherwise it keeps its false
            // default until flag 4 sets it.
            if (shareInfo.isCached()) {
                brandShare = false;
            }

        } else {
            shareTitle = intent.getStringExtra("title");
            shareContent = intent.getStringExtra("content");
            shareImageUrl = intent.getStringExtra("imageUrl");
            shareUrl = intent.getStringExtra("url");
            audioShare = intent.getBooleanExtra("isAudio", false);
            brandShare = intent.getBooleanExtra("isBrand", false);

            shareFlag = intent.getIntExtra("flag", 0);
        }

        // Runs after both branches so that either source of the flag gets the same UI changes.
        applyShareFlag(shareFlag);

        if (shareTitle == null || TextUtils.isEmpty(shareTitle)) {
            shareTitle = getResources().getString(R.string.app_name);
        }

        if (shareContent == null || TextUtils.isEmpty(shareContent)) {
            shareContent = "来自示例网";
        }

        // INVISIBLE keeps the button's space in the layout, so the other buttons do not move when
        // it is hidden.
        if (brandShare) {
            contactsButton.setVisibility(View.VISIBLE);
        } else {
            contactsButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The switch reads the shareFlag field, which loadIntentData has just set to the same value as
     * flag. Values other than 4, 5 and 6 leave the dialog unchanged.
     */
    private void applyShareFlag(int flag) {
        switch (shareFlag) {
            case 4:
                brandShare = true;
                break;

            case 5:
                // Flag 5 hides the lower button row and its separator line.
                toolbarLayout.setVisibility(View.GONE);
                separatorView.setVisibility(View.GONE);
                break;

            case 6:
                // Flag 6 also hides QQ and Weibo, leaving only the WeChat buttons of the upper
                // row, and switches WeChat titles to shareInfo.title.
                useInfoTitle = true;
                toolbarLayout.setVisibility(View.GONE);
                qqButton.setVisibility(View.GONE);
                weiboButton.setVisibility(View.GONE);
                separatorView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 微信分享朋友圈
     */
    void shareToWechatTimeline(Bitmap thumbBmp) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        // Each '#' becomes the literal text POUND_SIGN, and the result is written back to
        // shareUrl, so every later share sees the rewritten link.
        shareUrl = shareUrl.replace("#", "POUND_SIGN");
        webpageObject.webpageUrl = shareUrl;

        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.mediaObject = webpageObject;

        // Truncation changes the shareText field itself; a 200-character text keeps its first 150
        // characters for both the title and the description.
        if (shareText.length() > 150) {
            shareText = shareText.substring(0, 150);
        }
        if (useInfoTitle) {
            msg.title = shareInfo.title;
        } else {
            msg.title = shareText;
        }

        msg.description = shareText;
        // Passing true recycles thumbBmp after encoding, so the bitmap must not be used again
        // after this call.
        byte[] bytes = bitmapToPngBytes(thumbBmp, true);
        msg.thumbData = bytes;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        int wxSdkVersion = wxApi.getWXAppSupportAPI();
        // 微信版本过低时不支持分享到朋友圈
        if (wxSdkVersion < 553779201) {
            ToastUtils.showText(this, getResources().getString(R.string.nosupport_wxcircle));
        } else {
            // The activity closes only when the request is sent; when the version check fails it
            // stays open after the toast.
            req.transaction = makeTransactionId("webpage");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            wxApi.sendReq(req);
            this.finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The Weibo app can return its result by relaunching this activity, so new intents are
        // passed to the same handler as in onCreate.
        weiboApi.handleWeiboResponse(intent, this);
    }

    private String makeTransactionId(String type) {
        // For example, type "webpage" at a millisecond clock value of 12345 gives "webpage12345";
        // a null type gives just the digits.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Looks up every button and icon, then enables them through updateButtonStates. This relies on
     * the package scan and the SDK clients created earlier in onCreate.
     */
    private void bindViews() {
        toolbarLayout = (LinearLayout) findViewById(R.id.share_below);
        separatorView = findViewById(R.id.share_line);
        friendButton = (LinearLayout) findViewById(R.id.linearLayout_ciclehaixuan);
        wechatTimelineButton = (LinearLayout) findViewById(R.id.LinearLayout_circlefriend);
        contactsButton = (LinearLayout) findViewById(R.id.linearLayout_haixuanfriend);
        qqButton = (LinearLayout) findViewById(R.id.linearLayout_qqzone);
        weiboButton = (LinearLayout) findViewById(R.id.LinearLayout_sinaweibo);
        wechatSessionButton = (LinearLayout) findViewById(R.id.LinearLayout_WeiXinfriend);
        wechatSessionIcon = (ImageView) findViewById(R.id.imageView_wxfriend);
        wechatTimelineIcon = (ImageView) findViewById(R.id.imageView_ciclefriend);
        qqIcon = (ImageView) findViewById(R.id.imageView_qqzone);
        weiboIcon = (ImageView) findViewById(R.id.ImageView_sinaweibo);

        updateButtonStates();

    }

    /**
     * Picks the chat title: flag 2 uses the title; otherwise type 2010102 uses the content and any
     * other type uses the title. It works on local copies, so shareTitle and shareContent keep
     * their values, but shareUrl is still rewritten. Unlike the timeline share, it checks no
     * WeChat version and always finishes.
     */
    void shareToWechatSession(Bitmap thumbBmp) {

        String title = "";
        if (this.shareFlag == 2) {
            title = shareTitle;
        } else {
            if (shareType == 2010102) {
                title = shareContent;
            } else {
                title = shareTitle;
            }

        }

        String description = shareContent;
        if (audioShare) {
            // Audio shares get the localized record label in brackets after the content, before
            // the 150-character cut.
            description += "[" + getResources().getString(R.string.tv_record) + "]";
        }

        if (title.length() > 150) {
            title = title.substring(0, 150);
        }
        if (description.length() > 150) {
            description = description.substring(0, 150);
        }


        WXWebpageObject webpageObject = new WXWebpageObject();
        shareUrl = shareUrl.replace("#", "POUND_SIGN");
        webpageObject.webpageUrl = shareUrl;

        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.mediaObject = webpageObject;

        if (useInfoTitle) {
            msg.title = shareInfo.title;
        } else {
            msg.title = title;
        }

        msg.description = description;
        // The thumbnail bitmap is recycled here, whether it came from the image loader or from the
        // bundled icon.
        byte[] bytes = bitmapToPngBytes(thumbBmp, true);
        msg.thumbData = bytes;


        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = makeTransactionId("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;

        wxApi.sendReq(req);
        finish();
    }


    /**
     * Installed apps get this activity as click listener; missing ones get a greyed icon and no
     * clicks. Weibo counts as installed if either the SDK or the package scan finds it. The friend
     * and contacts buttons always get the listener.
     */
    private void updateButtonStates() {
        if (this.qqInstalled) {
            qqButton.setOnClickListener(this);
        } else {
            qqIcon.setImageResource(R.drawable.qqzone_non);
            qqButton.setClickable(false);
        }

        if (weiboApi.isWeiboAppInstalled() || weiboInstalled) {
            weiboButton.setOnClickListener(this);
        } else {
            weiboIcon.setImageResource(R.drawable.sinaweibo_non);
            weiboButton.setClickable(false);
        }

        if (wxApi.isWXAppInstalled()) {
            wechatTimelineButton.setOnClickListener(this);
            wechatSessionButton.setOnClickListener(this);
        } else {
            wechatTimelineIcon.setImageResource(R.drawable.circle_friend_non);
            wechatTimelineButton.setClickable(false);
            wechatSessionIcon.setImageResource(R.drawable.wx_friend_non);
            wechatSessionButton.setClickable(false);
        }
        friendButton.setOnClickListener(this);
        contactsButton.setOnClickListener(this);
    }

    /**
     * 微博分享
     */
    final void shareToWeibo(Bitmap thumbBmp) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.textObject = buildWeiboText();
        // The image object is built before buildWeiboWebpage scales the same bitmap into a 100 by
        // 100 thumbnail.
        weiboMessage.imageObject = buildWeiboImage(thumbBmp);
        weiboMessage.mediaObject = buildWeiboWebpage(thumbBmp);
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        weiboApi.sendRequest(request);
    }

    private ImageObject buildWeiboImage(Bitmap thumbBmp) {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(thumbBmp);
        return imageObject;
    }

    /**
     * 分享到朋友
     */
    private void shareToContact() {
        if (shareInfo == null) {
            return;
        }
        switch (shareInfo.getType()) {
            case 1:
                ApiRequests.shareTopic(this, shareInfo.getDescription(), String.valueOf(PreferenceStore.getUserId()), new ShareDialogCallback(this));

                break;
            case 3:
                String type = "";
                String cmsId = "";
                String title = "";
                String url = "";
                Post analyticPost = Analytics.getPost();
                if (analyticPost == null) {
                    title = shareInfo.getDescription();
                    cmsId = shareInfo.getSubtitle();
                    url = shareInfo.getLinkUrl();
                    // Without a post, the type is "0" unless the ShareInfo image URL field holds
                    // exactly "1".
                    type = String.valueOf(0);
                    String typeText = shareInfo.getImageUrl();
                    if (typeText != null && typeText.equals("1")) {
                        type = "1";
                    }
                } else {
                    String postType = String.valueOf(analyticPost.type);
                    type = String.valueOf(analyticPost.activity.topicType);
                    // Post type 5, a forward, sends its original's id (rawid) instead of its own.
                    if (postType.equals("5")) {
                        title = analyticPost.rawid;
                    } else {
                        title = analyticPost.tid;
                    }
                    cmsId = analyticPost.activity.commodityPrice;
                    url = analyticPost.activity.promotionPrice;
                }

                // An empty url falls back to cmsId, and null counts as empty, so the request
                // always carries one of the two.
                if (TextUtils.isEmpty(url)) {
                    url = cmsId;
                }


                RequestLauncher.fetchComplex(this, "", title, type, cmsId, url, new ShareStatusCallback(this));

                break;

            case 4:
                String productName = "";
                String description = "";
                String price = "";
                String productUrl = "";

                Post planEvent = Analytics.getPost();
                if (planEvent != null) {
                    productName = planEvent.activity.price;
                    description = planEvent.activity.productId;
                    price = String.valueOf(planEvent.type);
                    productUrl = planEvent.activity.promoPrice;
                } else {
                    productName = shareInfo.getSubtitle();
                    description = shareInfo.getDescription();
                    price = shareInfo.getImageUrl();
                    productUrl = shareInfo.getLinkUrl();

                }

                // The same fallback as type 3: an empty productUrl is replaced by productName.
                if (TextUtils.isEmpty(productUrl)) {
                    productUrl = productName;
                }
                RequestLauncher.fetchComplex(this, "", description, price, productName, productUrl, new ShareCodeCallback(this));

                break;
        }
    }

    /**
     * 微博网页分享对象
     */
    private WebpageObject buildWeiboWebpage(Bitmap thumbBmp) {
        WebpageObject webpageObject = new WebpageObject();
        webpageObject.identify = Utility.generateGUID();

        webpageObject.title = shareTitle;
        webpageObject.description = shareText;

        Bitmap resizedBmp = Bitmap.createScaledBitmap(thumbBmp, 100, 100, true);
        webpageObject.setThumbImage(resizedBmp);
        shareUrl = shareUrl.replace("#", "POUND_SIGN");
        webpageObject.actionUrl = shareUrl;

        webpageObject.defaultText = shareText;
        return webpageObject;
    }

    /**
     * Forwards the current analytics post to the contact picker as one chat card. When
     * Analytics.currentPost is null nothing happens and the dialog stays open.
     */
    private void openContactsPicker() {

        Post userState = Analytics.currentPost;

        if (userState != null) {
            List<ChatMessage> messages = new ArrayList<ChatMessage>();

            ChatMessage message = new ChatMessage();

            // As ImManager.toMessage fills a received card: the chat shows the first names, sendByType sends the second.
            message.thumbnail = message.promotionPrice = userState.activity.promoPrice;
            message.senderCmsId = userState.activity.price;
            message.productId = message.seriesId = userState.activity.productId;
            message.localPath = message.mediaUrl = userState.activity.imageUrl;
            message.contentType = 3;
            message.senderAvatar = message.goodsName = userState.activity.title;

            try {
                String onSale = userState.activity.onSale;
                // An on-sale flag of "1" gives duration 4; any other value gives -1. Any exception
                // while reading the flag also gives 4.
                if ("1".equals(onSale)) {
                    message.duration = message.onSale = 4;
                } else {
                    message.duration = message.onSale = -1;
                }
            } catch (Exception e) {
                message.duration = message.onSale = 4;
            }

            messages.add(message);

            // Opens the forward screen with one message, true and 11, then closes this dialog.
            startActivity(ContactsInfoActivity.createForwardIntent(this, messages, true, 11));

            finish();
        }

    }

    /**
     * Builds a QQ Zone request of type 1 with the title, a summary, the link, one image URL and
     * the app name as site. It closes the dialog right after passing the request to the Tencent
     * SDK.
     */
    private void shareToQQ() {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareTitle);

        String description = "";

        // Audio shares append the bracketed record label; otherwise an empty content falls back to
        // the title.
        if (audioShare) {
            description = shareContent + "[" + getResources().getString(R.string.tv_record) + "]";
        } else {
            description = TextUtils.isEmpty(shareContent) ? shareTitle : shareContent;
        }


        params.putString("summary", description);
        shareUrl = shareUrl.replace("#", "POUND_SIGN");
        params.putString("targetUrl", shareUrl);
        ArrayList<String> imageUrls = new ArrayList<String>();

        // A web share always uses the fixed image; other shares use it only when no image URL was
        // given.
        if (webShare) {
            shareImageUrl = "http://img.share-site.example".concat("/T1BHCTBXbT1RCvBVdK.jpg");
        } else if (shareImageUrl == null || TextUtils.isEmpty(shareImageUrl)) {
            shareImageUrl = "http://img.share-site.example".concat("/T1BHCTBXbT1RCvBVdK.jpg");
        }

        // The loop runs once, so the list holds exactly one URL.
        for (int i = 0; i < 1; i++) {
            imageUrls.add(shareImageUrl);
        }
        params.putStringArrayList("imageUrl", imageUrls);
        params.putString("site", getResources().getString(R.string.app_name));
        QQShareListener qqShareListener = new QQShareListener(this);
        tencentApi.shareToQzone(this, params, qqShareListener);
        finish();
    }

    /**
     * 建立多媒体分享微博文字信息
     */
    private TextObject buildWeiboText() {
        TextObject textObject = new TextObject();
        textObject.text = shareText;
        return textObject;
    }


    public void shareToPackage(String type) {
        if (shareUrl != null) {
            ShopRequests.loadDefault(this);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setPackage(type);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
            Log.d("share_url", shareUrl);
            shareUrl = shareUrl.replace("#", "POUND_SIGN");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText + shareUrl);
            // This file is written by onClick's Weibo branch, so this path only has an image after
            // that branch has run.
            Uri imgUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory().getPath() + "/F2C/" + "weiboP" + ".jpg"));
            shareIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
            startActivity(Intent.createChooser(shareIntent, shareTitle));
        }
    }

    /**
     * Encodes the bitmap as PNG, which ignores the quality value of 100, and returns the bytes.
     * When recycle is true the bitmap is released after encoding, so callers must not reuse it.
     */
    public byte[] bitmapToPngBytes(Bitmap image, boolean recycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);

        if (recycle) {
            image.recycle();
        }


        byte[] bytes = baos.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect on its data, so any failure here is
            // only logged.
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bytes;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (tencentApi != null) {
            // The QQ SDK gets its share result through this callback, so results must be forwarded
            // to the Tencent client.
            tencentApi.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Every button except the friend button expands expression codes in the content and title. The
     * method then sets shareText from the flag and audio state and dispatches on the clicked view.
     * Remote images are loaded first, and their listeners finish the share when loading ends.
     */
    @Override
    public void onClick(View v) {

        int viewId = v.getId();
        if (R.id.linearLayout_ciclehaixuan != viewId) {
            shareContent = ExpressionUtil.expandExpressionText(getApplicationContext(), shareContent);
            if (!TextUtils.isEmpty(shareTitle)) {
                shareTitle = ExpressionUtil.expandExpressionText(getApplicationContext(), shareTitle);
            }
        }

        shareText = shareContent;

        // Flags 1 and 2 share the title; every other flag shares the content.
        if (shareFlag == 1) {
            shareText = shareTitle;
        } else if (shareFlag == 2) {
            shareText = shareTitle;
        } else {
            shareText = shareContent;
        }


        if (audioShare) {
            shareText += "[" + getResources().getString(R.string.tv_record) + "]";
        }

        switch (viewId) {
            case R.id.LinearLayout_circlefriend:
                if (webShare) {
                    shareToWechatTimeline(BitmapFactory.decodeResource(getResources(), R.drawable.icons));
                } else {

                    if (shareImageUrl != null) {
                        if (!TextUtils.isEmpty(shareImageUrl)) {
                            // The 80 by 80 size suffix is added before loading the thumbnail, and
                            // the result is stored back in shareImageUrl, so each further click
                            // appends the suffix again.
                            shareImageUrl = ApiRequestBuilder.appendSizeSuffix(shareImageUrl, 80, 80);
                            imageLoader.loadImage(shareImageUrl, new ShareTimelineImageListener(this));
                        } else {
                            shareToWechatTimeline(BitmapFactory.decodeResource(getResources(), R.drawable.icons));
                        }
                    } else {
                        shareToWechatTimeline(BitmapFactory.decodeResource(getResources(), R.drawable.icons));
                    }

                }

                break;

            case R.id.LinearLayout_WeiXinfriend:

                if (webShare) {
                    shareToWechatSession(BitmapFactory.decodeResource(this.getResources(), R.drawable.icons));
                } else {

                    // Unlike the timeline branch, this check trims first, so a URL made only of
                    // spaces counts as empty here.
                    if (null != shareImageUrl && !TextUtils.isEmpty(shareImageUrl.trim())) {
                        shareImageUrl = ApiRequestBuilder.appendSizeSuffix(shareImageUrl, 80, 80);
                        imageLoader.loadImage(shareImageUrl, new ShareSessionImageListener(this));

                    } else {
                        shareToWechatSession(BitmapFactory.decodeResource(this.getResources(), R.drawable.icons));
                    }
                }

                break;

            case R.id.linearLayout_qqzone:

                shareToQQ();
                break;

            case R.id.linearLayout_ciclehaixuan:
                shareToContact();
                break;

            case R.id.linearLayout_haixuanfriend:
                openContactsPicker();
                break;

            case R.id.LinearLayout_sinaweibo:

                // Only the Weibo button has the fast-click guard; a quick second tap returns
                // before any work is done.
                if (DensityUtils.isFastClick()) {
                    return;
                }

                if (!webShare) {
                    if (shareImageUrl != null && !TextUtils.isEmpty(shareImageUrl.trim())) {
                        // This path loads the original URL with no size suffix and hands the
                        // result to ImageShareListener.
                        imageLoader.loadImage(shareImageUrl, new ImageShareListener(this));
                    } else {
                        // Writes the bundled icon as JPEG to the file that shareToPackage
                        // attaches. compressed stays false when the file cannot be opened.
                        boolean compressed = false;
                        FileOutputStream fileOutputStream = null;
                        try {
                            fileOutputStream = new FileOutputStream(new File(Environment.getExternalStorageDirectory().getPath() + "/F2C/" + "weiboP" + ".jpg"));
                            compressed = BitmapFactory.decodeResource(getResources(), R.drawable.icons).compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } finally {
                            if (null != fileOutputStream) {
                                try {
                                    fileOutputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // The SDK path is preferred. If the SDK finds no Weibo app, the intent
                        // fallback runs only when the package scan found one and the file was
                        // written; otherwise the dialog stays open.
                        if (weiboApi.isWeiboAppInstalled()) {
                            shareToWeibo(BitmapFactory.decodeResource(getResources(), R.drawable.icons));
                        } else {
                            if (weiboInstalled && compressed) {
                                shareToPackage("com.sina.weibog3");
                                finish();
                            }
                        }
                    }
                } else {
                    // A web share skips the remote image and repeats the bundled-icon path above.
                    boolean compressed = false;
                    FileOutputStream fileOutputStream = null;
                    try {
                        fileOutputStream = new FileOutputStream(new File(Environment.getExternalStorageDirectory().getPath() + "/F2C/" + "weiboP" + ".jpg"));
                        compressed = BitmapFactory.decodeResource(getResources(), R.drawable.icons).compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        if (null != fileOutputStream) {
                            try {
                                fileOutputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    if (weiboApi.isWeiboAppInstalled()) {
                        shareToWeibo(BitmapFactory.decodeResource(getResources(), R.drawable.icons));
                    } else {
                        if (weiboInstalled && compressed) {
                            shareToPackage("com.sina.weibog3");
                            finish();
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Image loading is paused and the analytics page is closed while the dialog is in the
        // background; onResume undoes both.
        imageLoader.pause();
        AnalyticsHelper.pageEnd(this, logTag);
        AnalyticsHelper.shutdown(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        imageLoader.resume();
        AnalyticsHelper.pageStart(this, logTag);
        AnalyticsHelper.initialize(this);
    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        switch (baseResp.errCode) {
            case WBConstants.ErrorCode.ERR_OK:
                ShopRequests.loadDefault(this);
                ToastUtils.showTextRes(this, R.string.share_completed);
                finish();
                break;
            case WBConstants.ErrorCode.ERR_CANCEL:
                ToastUtils.showTextRes(this, R.string.share_canceled);
                finish();
                break;
            case WBConstants.ErrorCode.ERR_FAIL:
                shareToPackage("com.sina.weibo");
                finish();
        }
        finish();

    }
}
