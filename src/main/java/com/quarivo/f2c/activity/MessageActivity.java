/*
 * Runs a chat screen that reads one conversation from ImManager, shows it in a pull-to-refresh
 * list and sends text, images, voice and product cards. Launch extras or saved state fill the
 * session fields. initByType then sets isGroup and starts MessageRefreshRunnable on its own
 * thread. The messages list is the shared store: worker threads and UI callbacks add to it, and
 * refreshList gives the adapter a copy. Most sends go through sendMessage and sendByType, which
 * either hand a ready message to ImManager.sendMessage or call sendOutgoing to write, upload and
 * list it. The service and the application listener are attached in onResume and detached in
 * onPause.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.F2CApplication;
import com.quarivo.f2c.R;
import com.quarivo.f2c.SessionListener;
import com.quarivo.f2c.cache.ProductDao;
import com.quarivo.f2c.cache.ProductInfo;
import com.quarivo.f2c.chat.AudioPlayer;
import com.quarivo.f2c.chat.ChatMessage;
import com.quarivo.f2c.chat.ExpressionUtil;
import com.quarivo.f2c.chat.MessageAdapter;
import com.quarivo.f2c.chat.RemoteApi;
import com.quarivo.f2c.data.model.AudioMessage;
import com.quarivo.f2c.messaging.ImManager;
import com.quarivo.f2c.im.util.MessageBuilder;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.types.MyImageItem;
import com.quarivo.f2c.mould.types.SessionInfo;
import com.quarivo.f2c.service.MessageBinder;
import com.quarivo.f2c.service.MessageCallback;
import com.quarivo.f2c.service.MessageService;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ConfigKey;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.ImageSizeUtils;
import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.ui.utils.KeyboardUtils;
import com.quarivo.f2c.ui.utils.NetworkUtils;
import com.quarivo.f2c.ui.utils.NotificationUtils;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.EmotionView;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.MyEditText;
import com.quarivo.f2c.view.RecordButtonMsg;
import com.quarivo.f2c.view.SpanCallback;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;
import com.quarivo.f2c.view.VolumeCallback;
import com.quarivo.f2c.widget.ArrowHeaderView;
import com.quarivo.f2c.widget.RefreshListView;
import com.quarivo.f2c.widget.ToastUtils;
import com.quarivo.imsdkjni.IMSDKJni;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class MessageActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,
        SessionListener, MessageCallback, SpanCallback, VolumeCallback {

    /**
     * Random int used only to name the camera output file; each camera tap replaces it.
     */
    static int imageFileSeed = 0;
    /**
     * Backing list for the conversation, changed from worker threads and UI callbacks alike; the
     * adapter only ever gets a copy from refreshList.
     */
    ArrayList<ChatMessage> messages = new ArrayList<ChatMessage>();
    LoadingDialog loadingDialog;
    Intent serviceIntent;

    MessageBinder serviceBinder;
    /**
     * Batch state: 0 is normal; 1 and 2 make newly appended messages selectable, and the batch
     * button deletes for 1 and forwards for 2.
     */
    int mode = 0;
    /**
     * IMSDKJni.MessageType value from the launch intent, -1 when absent; it drives isGroup in
     * initByType and every MT_CUSTOM branch.
     */
    int msgType;
    boolean isGroup = false;
    /**
     * Number of messages ticked in batch mode; reset to 0 on cancel and after a batch action.
     */
    int selectedCount;
    private final int pageSize = 10;

    SharedPreferences prefs;
    private MessageAdapter messageAdapter;
    private String tempImagePath;

    String brand;
    boolean fromGroup;
    private boolean fromBrand;
    private String backTarget;
    String peerUid;
    private String shopId;
    /**
     * Sender id for MT_CUSTOM messages; while it is empty, pressing send first requests an auto
     * greeting.
     */
    String smallProNum = "";
    private String goodsImageUrl;
    /**
     * Time of the last auto-reply request, read from the "reqlasttime" preference; a missing key
     * defaults to now, so it counts as fresh.
     */
    private Long lastRequestTime;

    private ImageButton switchButton;
    private Button productButton;
    private LinearLayout cameraButton;
    RecordButtonMsg voiceButton;
    private LinearLayout albumButton;
    private TextView sendButton;
    MyEditText inputEdit;
    private ImageButton emojiToggle;
    ViewGroup extraPanel;

    /**
     * hasMore is true when the last load filled a whole page of 15; hasInput mirrors whether the
     * send button is showing.
     */
    boolean hasMore, hasInput = false;

    /**
     * Draft text from the intent, saved state or stored session; saveDraft writes only when the
     * input differs from it.
     */
    private String draftContent = "";
    private String notice = "";
    private CheckBox groupCheckBox;
    RelativeLayout bottomPanel;
    private View noticeView, noticeCloseView;
    Drawable voiceDrawable,emojiDrawable;
    RefreshListView listView;
    EmotionView emotionView;
    private TitleBar titleBar;
    List choosedList;
    LinearLayout batchBar;
    RelativeLayout normalBar;
    Button batchActionButton;

    public String faceUrl;
    public RequestListener messageListener;
    private double goodsPrice;
    Resources resources;

    /**
     * Each helper receives this activity so its callbacks can reach the fields below.
     */
    MessageActivityHandler handler = new MessageActivityHandler(this);
    ServiceConnection serviceConnection = new ServiceConnector(this);
    private Handler messageHandler = new ServiceMessageHandler(this);

    /**
     * Request codes matched in onActivityResult; REQUEST_UPDATE_GROUP is also compared against the
     * returned "flag" extra.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    private static final int REQUEST_LIKE_MERCHANDISE = 4;
    private static final int REQUEST_UPDATE_GROUP = 10;
    private static final int REQUEST_GROUP_MEMBERS = 11;

    /**
     * Builds the launch intent whose extra keys loadArguments reads back. REORDER_TO_FRONT reuses
     * a running instance, which then gets the intent through onNewIntent. A null faceUrl is stored
     * as "" so the adapter's avatar base is never null.
     */
    public static Intent createIntent(Context context, String brand, String peerUid, int type, String faceUrl, String back) {
        Intent chatIntent = new Intent(context, MessageActivity.class);
        chatIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        chatIntent.putExtra("BRAND", brand);
        chatIntent.putExtra("fuid", peerUid);
        chatIntent.putExtra("type", type);
        chatIntent.putExtra("faceUrl", faceUrl == null ? "" : faceUrl);
        chatIntent.putExtra("back", back);
        return chatIntent;
    }

    /**
     * Same as createIntent, plus the "groupfrom" flag read into fromGroup.
     */
    public static Intent createIntentWithGroupFlag(Context context, String brand, String peerUid, int type, String faceUrl, String back, boolean fromgroup) {
        Intent intent = createIntent(context, brand, peerUid, type, faceUrl, back);
        intent.putExtra("groupfrom", fromgroup);
        return intent;
    }

    /**
     * Like createIntent but also carries choosedList, which sendChosenList later sends again; the
     * cast means the runtime list must be Serializable or putExtra fails with ClassCastException.
     */
    public static Intent createIntentWithChosenList(Context context, String brand, String peerUid, int type, String faceUrl, List choosedList, String back) {
        Intent chatIntent = new Intent(context, MessageActivity.class);
        chatIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        chatIntent.putExtra("BRAND", brand);
        chatIntent.putExtra("fuid", peerUid);
        chatIntent.putExtra("type", type);
        chatIntent.putExtra("faceUrl", faceUrl == null ? "" : faceUrl);
        chatIntent.putExtra("choosedList", (Serializable) choosedList);
        chatIntent.putExtra("back", back);
        return chatIntent;
    }

    /**
     * Finishes a message built by sendMessage or by the product callbacks and sends it by
     * contentType. It stamps the time as now plus F2CApplication.lastChangeTime, sets sender and
     * receiver, and then branches. Text (0) becomes content JSON kind 1 and is sent on a new
     * ResendMessageTask thread. A remote image (1 with a non-local URL) and a remote picture (5
     * with hasUrl) become kind 2 and go straight to ImManager. Local images and voice go through
     * sendOutgoing. Local type 5 files are measured and uploaded through RemoteApi. Product cards
     * (3) become kind 5 whatever hasUrl is.
     */
    void sendByType(int contentType, ChatMessage msg, String content, boolean hasUrl) {
        msg.time = FileUtils2.formatDateTime(System.currentTimeMillis()
                + F2CApplication.lastChangeTime);
        msg.outgoing = false;
        // For MT_CUSTOM chats the sender is smallProNum; every other type sends as the logged-in
        // user.
        if(msgType == IMSDKJni.MessageType.MT_CUSTOM.value()){//如果是自定义消息则设置smallProNum
        	msg.senderId = smallProNum;
        }else{
        	msg.senderId = PreferenceStore.getUserName();
        }
        msg.receiverId = peerUid;
        switch (contentType) {
            case 0:
                msg.content = MessageBuilder.buildContentJson(1, null, content, null, null,
                        null, null, 0, 0, 0, null, -1);
                new Thread(new ResendMessageTask(this, msg)).start();
                break;
            case 1:
                // Only a URL that FileUtils2 does not treat as local is sent as is; a local path
                // falls through to sendOutgoing, which writes and uploads it.
                if (hasUrl && !FileUtils2.isLocalFileUrl(content)) {
                    msg.content = MessageBuilder.buildContentJson(2, null, null, content, null,
                            null, null, 0, msg.width, msg.height, null, -1);
                    ImManager.getInstance().sendMessage(ImManager.toMessageParams(msg), msgType);
                    break;
                }
                sendOutgoing(msg);
                break;
            case 2:
                // Voice is only sent from a local recording; a voice message with hasUrl set is
                // dropped here.
                if (!hasUrl)
                    sendOutgoing(msg);
                break;
            case 3:
                msg.content = MessageBuilder.buildContentJson(5, msg.seriesId, null,
                        msg.mediaUrl, null, null, msg.goodsName, 0, 0, 0, msg.promotionPrice, msg.onSale);
                ImManager.getInstance().sendMessage(ImManager.toMessageParams(msg), msgType);
                break;
            case 5:
                if (!hasUrl) {
                    // The local path is kept with the file prefix and progress 100 so the row can
                    // show the picture before RemoteApi.uploadImage reports back through
                    // messageListener.
                    msg.content = FileUtils2.filePrefix + content;
                    msg.progress = 100L;
                    int imageWidth = ImageSizeUtils.getImageWidth(content);
                    int imageHeight = ImageSizeUtils.getImageHeight(content);
                    msg.width = imageWidth;
                    msg.height = imageHeight;
                    RemoteApi.uploadImage(content, 5, msg, messageListener);
                    break;
                }
                msg.content = MessageBuilder.buildContentJson(2, null, null, content, null,
                        null, null, 0, 0, 0, null, -1);
                ImManager.getInstance().sendMessage(ImManager.toMessageParams(msg), msgType);
                break;
            default:
                break;
        }
        // After any send in an MT_CUSTOM chat, the time of the newest listed message decides
        // whether to ask for an auto greeting again. A time that does not parse is caught and
        // printed, and nothing is sent.
        if(msgType == IMSDKJni.MessageType.MT_CUSTOM.value() && messages != null && messages.size() > 0){
        	try {
        		String date = messages.get(messages.size() -1).time;
        		SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        		Date date2 = simpleFormat.parse(date);
        		// more than ten minutes since the last message
        		if(System.currentTimeMillis() - date2.getTime() > 10 * 60 * 1000){
        			// Example: newest message at 10:00:00 and now 10:11:00 gives 660000 ms, above
        			// 600000, so the "gu" greeting is requested.
        			sendAutoGreeting("gu");
        		}
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        }
    }

    /**
     * Fills the session fields from a launch intent, then runs initByType, which needs the views
     * from initViews. shopId and fromBrand are read from getIntent() rather than the passed
     * intent, so after onNewIntent they keep the values of the first launch. The rest come from
     * the intent given.
     */
    private void loadArguments(Intent intent) {
    	prefs=getSharedPreferences("webimreq",Context.MODE_PRIVATE);
        Bundle arguments = intent.getExtras();
        shopId = getIntent().getStringExtra("shopId");
        fromBrand = getIntent().getBooleanExtra("FROMBRAND", false);
        brand = intent.getStringExtra("BRAND");
        peerUid = intent.getStringExtra("fuid");
        fromGroup = intent.getBooleanExtra("groupfrom", false);
        msgType = intent.getIntExtra("type", -1);
        choosedList = (List) arguments.getSerializable("choosedList");
        faceUrl = arguments.getString("faceUrl");
        backTarget = intent.getStringExtra("back");
        draftContent = intent.getStringExtra("draftContent");
        initByType();
    }

    //发消息后 将消息添加进去
	synchronized void addIncomingMessage(IMSDKJni.MessageParams params) {
		if (TextUtils.isEmpty(peerUid) || TextUtils.isEmpty(params.pSessionId)
				|| params.pSessionId.equals(peerUid)) {
			for (int i = messages.size() - 1; i >= 0; i--) {
				if (messages.get(i).localId.equals(params.pMsgId)) {
					return;
				}
			}
			IMSDKJni.MessageParams messageParams = ImManager.getInstance()
					.getMessage(params.pSessionId, params.pMsgId, 0);
			if (messageParams != null) {
				ChatMessage chatMessage = ImManager.toMessage(messageParams,
						this);
				if (NetworkUtils.isNetworkAvailable()) {
					chatMessage.downloadState = 2;
				} else {
					chatMessage.downloadState = 0;
				}
				messages.add(chatMessage);
				runOnUiThread(new ScrollToBottomRunnable(this));
			}
		}
	}

    /**
     * Writes a message straight into the local store with the given kind (contentTypeCustom),
     * without going through sendByType. The sender is always smallProNum. Text is written as
     * MT_CUSTOM whatever msgType is, product cards use the launch extras, and handler message 2
     * follows each write. Image types 1 and 5 are only uploaded with the local path shown. Voice
     * (2) matches no case, so nothing is sent for it.
     */
    final void sendContent(String content, int contentType, int contentTypeCustom) {
        ChatMessage msg = null;
        if (contentType == 2)
            msg = new AudioMessage();
        else
            msg = new ChatMessage();
        msg.outgoing = false;
        msg.contentType = contentType;
        msg.content = content;

        msg.time = FileUtils2.formatDateTime(System.currentTimeMillis()
                + F2CApplication.lastChangeTime);

        msg.senderId = smallProNum;
        msg.receiverId = peerUid;
        switch (contentType) {
            case 0:
                inputEdit.setText("");
                msg.content = MessageBuilder.buildContentJson(1, null, content, null, null,
                        null, null, 0, 0, 0, null, -1);
                ImManager.getInstance().writeMessage(ImManager.toMessageParams(msg),
                        IMSDKJni.MessageType.MT_CUSTOM.value(), contentTypeCustom);
                // Posted after the write so the handler reacts on its own thread once the store
                // holds the message.
                handler.obtainMessage(2).sendToTarget();
                break;
            case 1:
                msg.content = FileUtils2.filePrefix + content;
                msg.progress = 100L;
                RemoteApi.uploadImage(content, 1, msg,
                        messageListener);
                break;
            case 3:
                msg.content = MessageBuilder.buildContentJson(5, peerUid, String.valueOf(goodsPrice), goodsImageUrl, null,
                        null, brand, 0, 0, 0, null, getIntent().getIntExtra("isOnSale", 4));
                ImManager.getInstance().writeMessage(ImManager.toMessageParams(msg),
                		msgType, contentTypeCustom);
                handler.obtainMessage(2).sendToTarget();
                break;
            case 4:
                msg.content = content;
                ImManager.getInstance().writeMessage(ImManager.toMessageParams(msg),
                		msgType, contentTypeCustom);
                handler.obtainMessage(2).sendToTarget();
                break;
            case 5:
                msg.content = FileUtils2.filePrefix
                        + content;
                msg.progress = 100L;
                RemoteApi.uploadImage(content,
                        5, msg, messageListener);
                break;
            default:
                break;
        }
    }

    /**
     * Entry point for user sends: voice gets an AudioMessage, everything else a plain ChatMessage.
     * The third argument is stored in duration; sendVoice passes the recording length here, and
     * text and image sends pass 0.
     */
    void sendMessage(String content, int contentType, int contentTypeCustom, boolean hasUrl) {
        ChatMessage msg = null;
        if (contentType == 2)
            msg = new AudioMessage();
        else
            msg = new ChatMessage();
        msg.contentType = contentType;
        msg.content = content;
        msg.duration = contentTypeCustom;
        sendByType(contentType, msg, content, hasUrl);
    }

    /**
     * Stores a locally sourced image or voice message and shows it. Any file prefix is stripped
     * from content to get a plain path. Images are measured, and localUrl, localPath and mediaUrl
     * are set from that path. Content is rebuilt as kind 2 (image) or kind 3 (voice with duration)
     * JSON. writeMessage must run before addIncomingMessage, because that method rereads the
     * message from ImManager by the id it returns.
     */
    private void sendOutgoing(ChatMessage message) {
        message.progress = 100L;
        message.receiverId = peerUid;
        message.content = FileUtils2.isLocalFileUrl(message.content)
                ? message.content.replace(FileUtils2.filePrefix, "") : message.content;
        if (message.contentType == 1) {
            int imageWidth = ImageSizeUtils.getImageWidth(message.content);
            int imageHeight = ImageSizeUtils.getImageHeight(message.content);
            message.width = imageWidth;
            message.height = imageHeight;
        }
        message.localUrl = (FileUtils2.filePrefix + message.content);
        message.localPath = message.content;
        message.mediaUrl = message.content;
        if (message.contentType == 1) {
            message.content = MessageBuilder.buildContentJson(2, null, null, message.localUrl,
                    null, null, null, 0, message.width, message.height, null, -1);
        } else if (message.contentType == 2) {
            message.content = MessageBuilder.buildContentJson(3, null, null, null, message.localUrl,
                    null, null, message.duration, 0, 0, null, -1);
        }
        IMSDKJni.MessageParams params = ImManager.toMessageParams(message);
        // The id from writeMessage goes into both params and localId so dedupe, status updates and
        // path updates can find the row.
        params.pMsgId = message.localId = ImManager.getInstance().writeMessage(params,
                msgType, IMSDKJni.KindType.KT_ORDINARY.value());
        message.chatId = params.pSessionId;
        RemoteApi.uploadImage(message.mediaUrl, message.contentType, message, messageListener);
        addIncomingMessage(params);
    }

    /**
     * Sets downloadState on every listed message with this localId, not only the first, then
     * refreshes once; msgId must be non-null.
     */
    final void updateSendStatus(String msgId, int status) {
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (msgId.equals(messages.get(i).localId)) {
                messages.get(i).downloadState = status;
            }
        }
        refreshList();
    }

    /**
     * Only ordinary messages whose box shows (selected) can be ticked. The count goes up and down
     * with the tick (menuOpened), and the batch button is enabled only while a message is ticked.
     */
    void toggleSelect(ChatMessage msg) {
        if (msg.seqNo != IMSDKJni.KindType.KT_ORDINARY.value() || !msg.selected)
            return;
        if (!msg.menuOpened) {
            msg.menuOpened = true;
            selectedCount++;
        } else {
            msg.menuOpened = false;
            selectedCount--;
        }
        refreshList();
        if (selectedCount == 0) {
            batchActionButton.setEnabled(false);
        } else if (!batchActionButton.isEnabled()) {
            batchActionButton.setEnabled(true);
        }
    }

    /**
     * Asks the server for an auto reply of the given kind for this consultation. consultId is
     * peerUid, and the success and failure texts are formatted with the app name.
     * ReqStatusCallback gets these texts and the kind to act on the result.
     */
    private void sendAutoGreeting(String sendType) {
        String consultId = peerUid;
        String shopName = getString(R.string.app_name);
        String successMessage = String.format(getResources().getString(R.string.auto_greeting_success), shopName);
        String failuerMessage = String.format(getResources().getString(R.string.auto_greeting_failuer), shopName);
        ApiRequests.requestAutoReply(this, sendType,
                String.valueOf(PreferenceStore.getUserName()), shopId, "android", "pro", consultId,
                new ReqStatusCallback(this,sendType,successMessage,failuerMessage));
    }

    /**
     * Builds every view and listener; onCreate calls it before any session data is loaded. The
     * title bar comes first because initByType later changes it. The loading dialog is shown here
     * and dismissed in onDestroy. messageListener is created before any upload can use it.
     */
    private void initViews() {
    	resources= getResources();
    	voiceDrawable= resources.getDrawable(R.drawable.sc_sliding_comeon_voice);
    	emojiDrawable= resources.getDrawable(R.drawable.smiley_msg);
        initTitleBar();
    	serviceIntent = new Intent(this, MessageService.class);

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        emotionView = (EmotionView) findViewById(R.id.emotionView);
        emotionView.setOnEmClickListner(this);
        initMessageListener();
        batchBar = (LinearLayout) findViewById(R.id.batch_bar);
        normalBar = (RelativeLayout) findViewById(R.id.normal_bar);
        findViewById(R.id.cancel_mode_button).setOnClickListener(this);
        batchActionButton = (Button) findViewById(R.id.batch_action_button);
        batchActionButton.setOnClickListener(this);
        extraPanel = (ViewGroup) findViewById(R.id.extra_panel);
        listView = (RefreshListView) findViewById(R.id.msg_listView);
        listView.setXListViewListener(new MessageRefreshListener(this));
        // Older history arrives only through pull-to-refresh at the top; load-more at the bottom
        // and its footer stay off.
        listView.setLoadMoreEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setFooterViewVisible(View.GONE);
        listView.setHeaderView(new ArrowHeaderView(this));
        listView.setOnTouchListener(new TouchHideListener(this));
        listView.setOnItemClickListener(this);
        groupCheckBox = (CheckBox) findViewById(R.id.group_checkbox);
        groupCheckBox.setOnCheckedChangeListener(new ChatModeSwitchListener(this));
        bottomPanel = (RelativeLayout) findViewById(R.id.bottom_panel);
        emojiToggle=(ImageButton) findViewById(R.id.show_emotion);
        emojiToggle.setOnClickListener(this);
        productButton = (Button) findViewById(R.id.product_button);
        productButton.setOnClickListener(this);
        productButton.setVisibility(View.INVISIBLE);
        cameraButton = (LinearLayout) findViewById(R.id.camera_button);
        cameraButton.setOnClickListener(this);
        albumButton = (LinearLayout) findViewById(R.id.album_button);
        albumButton.setOnClickListener(this);
        voiceButton = (RecordButtonMsg) findViewById(R.id.record_message);
        voiceButton.setOnFinishedRecordListener(this);
        switchButton = (ImageButton) findViewById(R.id.show_voice);
        switchButton.setOnClickListener(this);
        sendButton = (TextView) findViewById(R.id.send_button);
        sendButton.setOnClickListener(this);
        noticeView = findViewById(R.id.netstat_wrap);
        noticeCloseView = findViewById(R.id.btn_close_netstat);
        noticeCloseView.setOnClickListener(new EmptyClickListener(this));
        inputEdit = (MyEditText) findViewById(R.id.message_send_content);
        inputEdit.setFilterEnabled(true);
        inputEdit.setOnFocusChangeListener(new InputFocusListener(this));
        inputEdit.setOnTouchListener(new InputTouchListener(this));
        inputEdit.addTextChangedListener(new InputTextWatcher(this));
        inputEdit.setFilterEnterListener(new ChatInputListener(this));
        //禁用长按以及菜单显示
        inputEdit.setOnCreateContextMenuListener(new ContextMenuHider(this));
    }

    /**
     * Does nothing until the list and adapter exist, or after onDestroy has cleared them. In modes
     * 1 and 2 new messages are selectable so they can be ticked. It scrolls to the bottom only
     * when the last visible position equals the new last index; otherwise it just refreshes, so a
     * reader of older messages is not moved.
     */
    void appendMessage(ChatMessage message) {
        if (messages == null || listView == null
                || messageAdapter == null)
            return;

        if (mode == 1 || mode == 2)
            message.selectable = true;
        messages.add(message);
        if (listView.getLastVisiblePosition() == messages.size() - 1) {
            scrollToBottom();
        } else {
            refreshList();
        }
    }

    void setTitleText(String fuid) {
        titleBar.setTitle(StringUtils.maskNameList(fuid));
    }

    /**
     * Derives isGroup from msgType; an unknown type leaves it unchanged. MT_CUSTOM also hides
     * title action 1 and the group checkbox. It then starts MessageRefreshRunnable on its own
     * thread and sets the title, member count and action icon. titleBar and groupCheckBox must
     * already exist, which is why initViews runs first.
     */
    private void initByType() {
        if (msgType == IMSDKJni.MessageType.MT_PERSONAL.value()) {
            isGroup = false;
        } else if (msgType == IMSDKJni.MessageType.MT_GROUP.value()) {
            isGroup = true;
        } else if (msgType == IMSDKJni.MessageType.MT_MAISHOU.value()) {
            isGroup = false;
        } else if (msgType == IMSDKJni.MessageType.MT_CUSTOM.value()) {
            titleBar.setActionVisible(false, 1);
            isGroup = false;
            groupCheckBox.setVisibility(View.GONE);
        }
        new Thread(new MessageRefreshRunnable(this)).start();
        setTitleText(brand);
        updateMemberCount();
        if (titleBar != null) {
            titleBar.setActionIcon(1, isGroup ? R.drawable.icon_group : R.drawable.icon_single);
        }
    }

    /**
     * Only for groups: queries group info, discarding the result, and switches the adapter to
     * editable; messageAdapter must already be set.
     */
    final void clearUnread() {
        if (isGroup) {
            ImManager.getInstance().getGroupInfo(peerUid);
            messageAdapter.setEditable(true);
            refreshList();
        }
    }

    /**
     * Shows the group member count and 0 for a one-to-one chat. A missing group or a non-numeric
     * count throws, and the exception is caught and printed, leaving the old count shown.
     */
    final void updateMemberCount() {
        try {
            titleBar.setCount(isGroup ? Integer
                    .valueOf(ImManager.getInstance()
                            .getGroupInfo(peerUid).GroupMemberCount) : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the keyboard, resets the voice icon, recomputes the send button, and closes whichever
     * of the two panels is open.
     */
    final void hidePanels() {
        KeyboardUtils.hideKeyboard((View) inputEdit);
        switchButton.setBackgroundDrawable(voiceDrawable);
        updateSendButton();
        if (extraPanel.isShown() || emotionView.isShown()) {
            extraPanel.setVisibility(View.GONE);
            emotionView.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the list from the newest 15 stored messages; "" means no starting message. For
     * one-to-one chats it also asks for the contact. A non-empty stored draft replaces
     * draftContent, which initMessageList then puts in the input.
     */
    final void loadHistory() {
        messages.clear();
        Object[] messageParams = ImManager.getInstance().getMessageList(peerUid, "",
        		15);
        if (messageParams != null) {
            for (int i = 0; i < messageParams.length; i++) {
                ChatMessage chatMessage = ImManager.toMessage(
                        (IMSDKJni.MessageParams) messageParams[i], this);
                messages.add(chatMessage);
            }
        }
        if (!TextUtils.isEmpty(peerUid)) {
            if (!isGroup)
                ImManager.getInstance().getContact(peerUid, true);

            SessionInfo session = ImManager.getInstance().getSession(peerUid);
            if (session != null && !TextUtils.isEmpty(session.draftContent)) {
                draftContent = session.draftContent;
            }
        }
    }

    /**
     * The send button shows only when the trimmed text is non-empty and the bottom panel is on
     * screen; otherwise the voice switch returns with its voice icon. hasInput tracks which one is
     * shown, and onClick checks it before sending.
     */
    final void updateSendButton() {
        if (!TextUtils.isEmpty(inputEdit.getText().toString().trim()) && bottomPanel.isShown()) {
            sendButton.setVisibility(View.VISIBLE);
            switchButton.setVisibility(View.INVISIBLE);
            hasInput = true;
        } else {
            sendButton.setVisibility(View.GONE);
            switchButton.setVisibility(View.VISIBLE);
            switchButton.setBackgroundDrawable(voiceDrawable);
            hasInput = false;
        }
    }

    /**
     * Runs before msgType is read, so isGroup is still false and the single icon is added;
     * initByType sets the real icon afterward.
     */
    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.showBackButton(false);
        TitleBarAction action = isGroup ? new TitleBarAction(1, 0, R.drawable.icon_group)
                : new TitleBarAction(1, 0, R.drawable.icon_single);
        titleBar.addAction(action).setOnActionListener(new ChatSettingsMenuListener(this));
    }

    /**
     * Puts the draft, with expressions, in the input with the caret at the end. The adapter is
     * replaced after the old one's sensor is released. Pull-to-refresh is enabled only when a full
     * page of 15 came back: 15 loaded enables it, 9 does not. MT_CUSTOM chats opened from a
     * product send a product card into an empty conversation and store the product if ProductDao
     * lacks it. The newest message's age then decides whether to request an auto greeting.
     */
    final void initMessageList() {
        if (!TextUtils.isEmpty(draftContent)) {
            inputEdit.setText(ExpressionUtil.createExpressionText(this, draftContent));
            inputEdit.setSelection(draftContent.length());
        } else {
            inputEdit.setText("");
        }
        if (messages != null) {
            hasMore = messages.size() == 15;
            if (messageAdapter != null)
                messageAdapter.unregisterSensor();
            messageAdapter = new MessageAdapter(this, null);
            messageAdapter.setAvatarBaseUrl(faceUrl);
            listView.setAdapter(messageAdapter);
            scrollToBottom();
            messageAdapter.setListener(new InputModeListener(this));
            listView.setPullRefreshEnable(hasMore);
            if (msgType == IMSDKJni.MessageType.MT_CUSTOM.value()) {
                if (fromBrand) {
                    goodsPrice = getIntent().getDoubleExtra("goodsPrice", 0.0);
                    goodsImageUrl = faceUrl;
                    if (messages.size() <= 0) {
                        ChatMessage msg = new ChatMessage();
                        msg.promotionPrice = String.valueOf(goodsPrice);
                        msg.goodsPrice = String.valueOf(goodsPrice);
                        msg.seriesId = peerUid;
                        msg.mediaUrl = goodsImageUrl;
                        msg.contentType = 3;
                        msg.goodsName = brand;
                        msg.onSale = getIntent().getIntExtra("isOnSale", 4);
                        sendByType(3, msg, msg.content, false);
                    }
                    ProductDao productDao = new ProductDao(this);
                    if (productDao.getProduct(peerUid) == null) {
                        productDao.insert(new ProductInfo(brand, String.valueOf(goodsPrice), goodsImageUrl, peerUid, smallProNum));
                    }
                }
                if (messages != null && messages.size() > 0) {
                    try {
                        String date = messages.get(messages.size() - 1).time;
                        Date date2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date);
                        // Under ten minutes: smallProNum is reloaded from the stored product, and
                        // a greeting is requested only if it is still empty and the last request
                        // is over 60 s old. Example: a request 30 s ago gives 30000, not above
                        // 60000, so nothing is sent.
                        if (System.currentTimeMillis() - date2.getTime() < 10 * 60 * 1000) {
                            smallProNum = new ProductDao(getApplicationContext()).getProduct(peerUid).getSmallProNum();
                            lastRequestTime = prefs.getLong("reqlasttime", System.currentTimeMillis());
                            // the last request is more than one minute old
                            boolean requestExpired = System.currentTimeMillis() - lastRequestTime.longValue() > 60000L;
                            if (TextUtils.isEmpty(smallProNum) && requestExpired) {
                                sendAutoGreeting("gu");
                            }
                        } else {
                            sendAutoGreeting("gu");
                            ProductDao productDao = new ProductDao(getApplicationContext());
                            ContentValues values = new ContentValues();
                            values.put("proSmallNum", smallProNum);
                            productDao.update(peerUid, values);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    sendAutoGreeting("gu");
                }
            }
        }
    }

    /**
     * The target position adds the header row count because list positions include headers: with 1
     * header and 5 messages it selects position 5.
     */
    final void scrollToBottom() {
        refreshList();
        listView.setSelection(listView.getHeaderViewsCount()
                + messages.size()-1);
    }

    /**
     * Started from finish so ExitThread's work runs off the UI thread while the screen closes.
     */
    private void startBackgroundTask() {
        new ExitThread(this).start();
    }

    /**
     * Passes select_mode 1, left_num 9 and showGif false; the picked images come back under
     * REQUEST_ALBUM.
     */
    private void openAlbum() {
        Intent intent = new Intent(this, AlbumHomeActivity.class);
        intent.putExtra("select_mode", 1);
        intent.putExtra("left_num", 9);
        intent.putExtra("showGif", false);
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    private void initMessageListener() {
        messageListener = new UploadResultCallback(this);
    }

    /**
     * Resends the list carried in by createIntentWithChosenList on a ResendAllTask thread; nothing
     * happens without one.
     */
    final void sendChosenList() {
        if (choosedList != null) {
            new Thread(new ResendAllTask(this)).start();
        }
    }

    final synchronized void refreshList() {
    	//防止多个线程同时修改列表
    	ArrayList<ChatMessage> tempList=(ArrayList<ChatMessage>) messages.clone();
        if (messageAdapter != null) {
            messageAdapter.setMessages(tempList);
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Writes the trimmed input as the session draft only when a peer is known and the text differs
     * from draftContent. Example: draft "hi" with an empty input writes "", clearing it.
     */
    private void saveDraft() {
        String text = inputEdit.getText().toString().trim();
        if (text != null && !TextUtils.isEmpty(peerUid) && !text.equals(draftContent))
            ImManager.getInstance().updateDraft(peerUid, text);
    }

    @Override
    public void onSpanReady(SpannableString span) {
        if (span != null && inputEdit != null) {
            int selectionStart = inputEdit.getSelectionStart();
            inputEdit.getText().insert(selectionStart, span);
        }
    }

    /**
     * Copies localPath from m onto the first listed message with the same localId; other fields
     * and the adapter are left as they are.
     */
    protected void updateMessage(ChatMessage m) {
    	if (messages == null || messages.size() <= 0)
    		return;

    		for (ChatMessage chatMessage : messages) {
    			if (m.localId.equals(chatMessage.localId)) {
    				chatMessage.localPath = m.localPath;
    				break;
    			}
    		}
    }

    @Override
    public void onEvent(Object event) {
    	Message message=new Message();
    	message.obj=event;
        messageHandler.sendMessage(message);
    }

    @Override
    public void sendVoice(String path, int duration) {
        messageAdapter.setClicksEnabled(true);
        sendMessage(path, 2, duration,
                false);
    }

    @Override
    public void onNetworkChanged(String net) {
        this.notice = net;
        noticeView.setOnClickListener(new OpenSettingsFromMessageListener(this));
        if (noticeView != null) {
            if (noticeCloseView != null) {
                noticeCloseView.setVisibility(View.GONE);
            }
            noticeView.setVisibility(TextUtils.isEmpty(net) ? View.VISIBLE
                    : View.GONE);
        }
    }

    /**
     * With no more history it only posts handler message 1; otherwise HistoryLoader fetches older
     * pages on its own thread.
     */
    public synchronized void loadMoreHistory() {
        if (!hasMore)
            handler.obtainMessage(1).sendToTarget();
        else
            new Thread(new HistoryLoader(this)).start();
    }

    @Override
    public void onVoiceEnd(String path) {
        messageAdapter.setClicksEnabled(false);
    }

    @Override
    public void onSpanError() {
        DensityUtils.deleteBackward(inputEdit);
    }

    @Override
    public void onRecordCanceled() {
        messageAdapter.setClicksEnabled(true);
    }

    @Override
    public void finish() {
        startBackgroundTask();
        if (!TextUtils.isEmpty(backTarget)) {
            if (backTarget.equals("msgcenter")) {
                Intent mainIntent = new Intent(this, HomeActivity.class);
                mainIntent.putExtra("tabIndex", 3);
                startActivity(mainIntent);
            } else if (backTarget.equals("finish")) {
                super.finish();
            }
        } else {
            Intent mainIntent = new Intent(this, HomeActivity.class);
            mainIntent.putExtra("tabIndex", 3);
            startActivity(mainIntent);
        }
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Album and product results need data; camera and group-rename results are handled below
        // even when data is null.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_ALBUM:
                    ArrayList<MyImageItem> list = data.getParcelableArrayListExtra("data");

                    if (list == null)
                        break;
                    if (list.size() == 0)
                        break;

                    // One picked image is sent as type 1 when its position is 0 and as type 5
                    // otherwise. More than one goes to SendImagesTask on its own thread.
                    if (list.size() == 1) {
                        String path = list.get(0).getTitle();
                        int pos = list.get(0).getPosition();
                        try {
                            if (pos == 0) {
                                sendMessage(path, 1, 0, false);
                            } else {
                                sendMessage(path, 5, 0, false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        new Thread(new SendImagesTask(this, list))
                                .start();
                    }
                    break;

                case REQUEST_LIKE_MERCHANDISE:
                    final String seriesIdTemp = data.getStringExtra("seriesId");
                    final String goodsUrlTemp = data.getStringExtra("goodsUrl");
                    final String goodName = data.getStringExtra("goodName");
                    final String goodsSellPrice = data.getStringExtra("goodsPrice");
                    final String promotionPrice = data.getStringExtra("promotionPrice");
                    ChatMessage msg = null;
                    msg = new ChatMessage();
                    msg.promotionPrice = promotionPrice;
                    msg.goodsPrice = goodsSellPrice;
                    msg.seriesId = seriesIdTemp;
                    msg.mediaUrl = goodsUrlTemp ;
                    msg.contentType = 3;
                    msg.goodsName = goodName;
                    // hasUrl is true, but sendByType builds the product card JSON for type 3
                    // whatever that flag is.
                    sendByType(msg.contentType, msg, msg.content, true);
                    break;

                default:
                    break;
            }
        }
        // The photo was written to tempImagePath set by the camera tap; onSaveInstanceState keeps
        // it so the result still finds the file after recreation.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CAMERA) {
            sendMessage(tempImagePath, 1,
                    0, false);
        }
        // 改群名返回
        if (resultCode == RESULT_OK && requestCode == REQUEST_UPDATE_GROUP) {
            if (data != null) {
                // With a returned "flag" of 10 the new group name becomes the title and the list
                // reloads. With no data the list reloads with pull-to-refresh state cleared. The
                // member count is refreshed either way.
                if (data.getIntExtra("flag", 0) == REQUEST_UPDATE_GROUP) {
                    brand = data.getStringExtra("groupname");
                    setTitleText(brand);
                    loadHistory();
                    scrollToBottom();
                }
            } else {
                hasMore = false;
                loadHistory();
                scrollToBottom();
            }

            updateMemberCount();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open panel and finishes only when neither panel is showing.
        if (extraPanel.isShown() || emotionView.isShown()) {
            emotionView.setVisibility(View.GONE);
            extraPanel.setVisibility(View.GONE);
        } else super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.album_button:
                openAlbum();
                break;
            case R.id.cancel_mode_button:
                // Leaving batch mode clears every message's selectable, selected and menuOpened
                // flags so no row keeps a box or tick.
                mode = 0;
                batchBar.setVisibility(View.GONE);
                normalBar.setVisibility(View.VISIBLE);
                for (int i = 0; i < messages.size(); i++) {
                    if (messages.get(i).selectable) {
                        messages.get(i).selectable = false;
                    }
                    if (messages.get(i).selected) {
                        messages.get(i).selected = false;
                    }
                    messages.get(i).menuOpened = false;
                }
                selectedCount = 0;
                refreshList();
                break;
            case R.id.batch_action_button:
                List<ChatMessage> selectedMessages = new ArrayList<ChatMessage>();
                // The ticked messages are taken before the work starts. Audio playback stops if any
                // ticked message is voice. Every row then hides its box and is made unselectable.
                for (int i = 0; i < messages.size(); i++) {
                    if (messages.get(i).menuOpened) {
                        selectedMessages.add(messages.get(i));
                        if(messages.get(i).contentType == 2)
                            AudioPlayer.getInstance().stop();
                    }
                    messages.get(i).selected = false;
                    messages.get(i).selectable = false;
                    messages.get(i).menuOpened = false;
                }
                selectedCount = 0;
                // Mode 1 shows the loading dialog and deletes the taken messages on a
                // DeleteMessagesTask thread. Mode 2 opens the forward screen with them. Either way
                // the screen then returns to normal mode.
                switch (mode) {
                    case 1:
                        if (loadingDialog != null) {
                            loadingDialog.show();
                        }
                        new Thread(new DeleteMessagesTask(this, selectedMessages))
                                .start();
                        break;
                    case 2:
                        startActivity(ContactsInfoActivity
                                .createForwardIntent(this, selectedMessages, false, REQUEST_GROUP_MEMBERS));
                        break;
                    default:
                        break;
                }
                mode = 0;
                batchBar.setVisibility(View.GONE);
                normalBar.setVisibility(View.VISIBLE);
                break;
            case R.id.show_emotion:
                scrollToBottom();
                inputEdit.requestFocus();
                if (emotionView.isShown()) {
                    emotionView.setVisibility(View.GONE);
                    KeyboardUtils.showKeyboard(inputEdit);
                } else {
                    KeyboardUtils.hideKeyboard((View) inputEdit);
                    // If the extra panel is open the emoji panel replaces it at once; otherwise
                    // ShowPanelRunnable runs 200 ms after hideKeyboard is called.
                    if (extraPanel.isShown())
                        emotionView.setVisibility(View.VISIBLE);
                    else emotionView.postDelayed(new ShowPanelRunnable(this), 200L);
                    extraPanel.setVisibility(View.GONE);
                }
                break;
            case R.id.show_voice:
                scrollToBottom();
                inputEdit.requestFocus();
                // Opening the extra panel closes the emoji panel, unchecks the group checkbox and
                // hides the keyboard; closing it brings the keyboard back.
                if (!extraPanel.isShown()) {
                    if (emotionView.isShown())
                        extraPanel.setVisibility(View.VISIBLE);
                    else extraPanel.postDelayed(new ShowTitleRunnable(this), 200L);
                    emotionView.setVisibility(View.GONE);
                    groupCheckBox.setChecked(false);
                    KeyboardUtils.hideKeyboard((View) inputEdit);
                } else {
                    extraPanel.setVisibility(View.GONE);
                    emotionView.setVisibility(View.GONE);
                	KeyboardUtils.showKeyboard(inputEdit);
                }
                break;
            case R.id.product_button:
                Intent intent = new Intent(this, LikeMerchandise.class);
                intent.putExtra("from_flag", 2);
                startActivityForResult(intent, REQUEST_LIKE_MERCHANDISE);
                break;
            case R.id.camera_button:
                // The seed can be negative, so a file name such as "msg-12345" is possible. A
                // missing file is created empty before the camera writes to it, and an IOException
                // is only printed.
                imageFileSeed = new Random().nextInt();
                Intent intent2 = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                tempImagePath = FileUtils2.messageDir + "msg"
                        + imageFileSeed;
                File file = new File(tempImagePath);
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                intent2.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                startActivityForResult(intent2, REQUEST_CAMERA);
                break;
            case R.id.send_button:
                if (hasInput) {
                    // In an MT_CUSTOM chat without smallProNum a greeting is requested first, and
                    // the message is still sent afterward.
                    if(msgType == IMSDKJni.MessageType.MT_CUSTOM.value() && TextUtils.isEmpty(smallProNum)){
                    	sendAutoGreeting("gu");
                    }
                    String content = inputEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.show(this,R.string.send_msg_fail_base);
                        return;
                    }
                    try {
						// Android's default charset is UTF-8, so this round trip gives back the
						// same text.
						content = new String(content.getBytes(), "utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
                    sendMessage(content, 0, 0,
                            false);
                    inputEdit.setText("");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("hx","MessageActivity   onCreate");
        setContentView(R.layout.activity_message);
        // Views must exist before arguments load, because initByType changes the title bar and
        // checkbox.
        initViews();

        // On recreation the fields come back from the keys onSaveInstanceState wrote instead of
        // from the launch intent; shopId and choosedList are not among them.
        if (savedInstanceState != null) {
            prefs=getSharedPreferences("webimreq",Context.MODE_PRIVATE);
            fromBrand = savedInstanceState.getBoolean("FROMBRAND", false);
            brand = savedInstanceState.getString("BRAND");
            peerUid = savedInstanceState.getString("fuid");
            fromGroup = savedInstanceState.getBoolean("groupfrom", false);
            msgType = savedInstanceState.getInt("type", -1);
            faceUrl = savedInstanceState.getString("faceUrl");
            backTarget = savedInstanceState.getString("back");
            draftContent = savedInstanceState.getString("draftContent");
            tempImagePath = savedInstanceState.getString("temImg");
            initByType();
        } else loadArguments(getIntent());
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        voiceDrawable=null;
        emojiDrawable=null;
        // Clears listener slot 1 on the service binder so the service stops calling back into this
        // activity.
        if (serviceBinder != null)
            serviceBinder.bindListener(1, null);
        serviceBinder = null;
        if (messages != null)
            messages.clear();
        if (messageAdapter != null)
            messageAdapter.unregisterSensor();
        resources=null;
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks select only in batch mode; position - 1 skips the header row, so position 1 maps
        // to messages[0].
        if (mode != 0)
            toggleSelect(messages.get(position - 1));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back hides the keyboard and still passes the key on, so onBackPressed runs as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            KeyboardUtils.hideKeyboard((View) inputEdit);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A reused instance, from REORDER_TO_FRONT, reloads its session from the new intent, which
        // restarts the refresh thread.
        loadArguments(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        // The draft is saved and clicks turned off before the service is unbound. Binding and
        // unbinding both use the application context, and onResume binds again.
        saveDraft();
        if (messageAdapter != null)
            messageAdapter.setClicksEnabled(false);
        MessageService.startChange(getApplicationContext());
        //注销
        getApplicationContext().unbindService(serviceConnection);
        super.onPause();
        ImageLoaderHelper.clearMemoryCache();

        ((F2CApplication) getApplication()).removeListener(this);
        AnalyticsHelper.pageEnd(this, "MessageActivity");
		AnalyticsHelper.shutdown(this);
		AudioPlayer.getInstance().release();
    }

    @Override
    public void onResume() {
        // Rebinds the service that onPause unbound, then cancels the message notification and
        // applies the current network state before clicks come back on.
        getApplicationContext().bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        super.onResume();
        NotificationUtils.cancel2(this, ConfigKey.MESSAGE_NOTIFY);
        ImageLoaderHelper.getLoader().resume();
        F2CApplication application = (F2CApplication) getApplication();
        notice = application.networkType;
        application.addListener(this);
        onNetworkChanged(notice);
        AnalyticsHelper.pageStart(this, "MessageActivity");
        AnalyticsHelper.initialize(this);
        if (messageAdapter != null) {
            messageAdapter.setClicksEnabled(true);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        // Writes the keys onCreate restores; "temImg" keeps the camera file path so a photo result
        // after recreation can still be sent.
        bundle.putBoolean("FROMBRAND", fromBrand);
        bundle.putBoolean("groupfrom", fromGroup);
        bundle.putString("BRAND", brand);
        bundle.putString("fuid", peerUid);
        bundle.putString("faceUrl", faceUrl);
        bundle.putInt("type", msgType);
        bundle.putString("back", backTarget);
        bundle.putString("draftContent", draftContent);
        bundle.putString("temImg", tempImagePath);
    }
}
