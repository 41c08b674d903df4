/*
 * Shows another user's profile: a list header with avatar, names and a follow button, above that
 * user's posts, which are loaded ten at a time. onCreate reads the user's identity from the intent
 * extras. initViews then builds the header, and refreshHeader starts a profile request, before
 * loadMessages("0") fetches the first page. Follow and unfollow calls go to ImManager, and their
 * outcomes arrive in onEvent as RspParams. onEvent updates isFriend, sets the activity result and
 * sends a code to OtherInfoHandler. Chat and follow need a login, launched with request codes 100
 * and 101 so that onActivityResult can resume the action. The message service is bound in onResume
 * and unbound in onPause.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.F2CApplication;
import com.quarivo.f2c.NetworkListener;
import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.HomePageHelper;
import com.quarivo.f2c.chat.AudioPlayer;
import com.quarivo.f2c.chat.ExpressionUtil;
import com.quarivo.f2c.messaging.ImManager;
import com.quarivo.f2c.mould.MouldRequests;
import com.quarivo.f2c.mould.RequestLauncher;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.service.MessageBinder;
import com.quarivo.f2c.service.MessageCallback;
import com.quarivo.f2c.service.MessageService;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.AudioButton;
import com.quarivo.f2c.view.CollapsibleTextView;
import com.quarivo.f2c.view.DropDownListView;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;
import com.quarivo.imsdkjni.IMSDKJni.MessageType;
import com.quarivo.imsdkjni.IMSDKJni.RspParams;
import com.quarivo.imsdkjni.IMSDKJni.RspType;

import java.util.ArrayList;

/**
 * 他人信息界面
 */
public class OtherInfopage extends Activity implements NetworkListener,
        MessageCallback
{
    /**
     * Its background is swapped by refreshFollowState to match isFriend.
     */
    ImageView followButton;
    private OtherInfoHandler handler;
    private ImageView headerImage;
    private ImageView faceImage;
    private TextView nicknameView;
    TextView nameView;
    private TitleBar titleBar;
    private View headerView;
    private LoadingDialog loadingDialog;
    private RelativeLayout statusLayout;
    private RelativeLayout friendLayout;
    private ImageView avatarView;
    private TextView nameTextView;
    private String nickname;
    private String faceUrl;
    private String name;
    /**
     * Passed to Integer.parseInt in onEvent, so it must hold a numeric string by the time a buddy
     * change succeeds.
     */
    private String cmsId;
    /**
     * IM user id of the viewed user; comparing it with PreferenceStore.getUserName() is how the
     * page detects that it is showing the logged-in user.
     */
    String userId;
    /**
     * Comes from the "ISUSER" extra, default true; it picks which header layout and avatar view
     * are used.
     */
    private boolean isUser;
    LayoutInflater inflater;
    DropDownListView listView;
    OtherInfoAdapter adapter;
    ArrayList dataList;
    TextView tipView;
    AudioButton audioButton;
    Resources resources;
    String hintText;
    String cancelText;
    String followText;
    String unfollowText;
    OtherInfoPostHolder postHolder;
    OtherInfoHeaderHolder headerHolder;
    com.quarivo.f2c.mould.types.Post userInfo;
    Context context;
    Intent serviceIntent;
    MessageBinder messageBinder;

    /**
     * These codes are sent to OtherInfoHandler, and onEvent sends stateAdded and stateError.
     */
    private final int stateLoading = 3;

    private final int stateNone = 0;

    private final int stateDone = 1;

    private final int stateFailed = 2;

    private final int stateRetry = 3;

    /**
     添加好友成功
     */
    private final int stateAdded = 4;

    /**
     添加/删除好友失败
     */
    private final int stateError = 5;
    /**
     * Written by refreshFollowState and onEvent; read by onFollowClick to choose between follow
     * and unfollow, and by finish to report the relation.
     */
    private boolean isFriend = false;

    /**
     * Comes from the "from" extra and is -1 when that extra is absent; finish only sets a result
     * when it is not -1.
     */
    int fromSource;

    /**
     * Called with buddy add or delete responses. Each success updates isFriend, the handler, the
     * activity result and the follow state cached by HomePageHelper.
     */
    @Override
    public void onEvent(Object object)
    {
        Log.e("guanzhu", "其他人信息----onTaskExcute");

        // Built before the switch so both success branches can return the same userId as the
        // result data.
        Intent intent = new Intent();
        intent.putExtra("userId", userId);

        // The object must be an RspParams, otherwise the cast throws ClassCastException.
        RspParams rspParams = (RspParams) object;
        RspType type = RspType.valueOf(rspParams.eRspType);

        switch (type)
        {
            case ST_ADD_BUDDY_SUCCESS:
                Log.e("guanzhu", "其他人信息----添加好友成功");
                isFriend = true;
                handler.sendEmptyMessage(stateAdded);
                setResult(RESULT_OK, intent);
                // Marks the user as followed (1) in HomePageHelper; the delete branch below marks
                // it 0.
                HomePageHelper.updateFollowState(Integer.parseInt(cmsId), 1);
                break;
            case ST_DELETE_BUDDY_SUCCESS:
                Log.e("guanzhu", "其他人信息----添加好友失败");
                isFriend = false;
                handler.sendEmptyMessage(3);
                setResult(RESULT_CANCELED, intent);
                HomePageHelper.updateFollowState(Integer.parseInt(cmsId), 0);
                break;
            // Both failure kinds share one handler code, and isFriend is left unchanged so the
            // button keeps its previous state.
            case ST_DELETE_BUDDY_FAILURE:
            case ST_ADD_BUDDY_FAILURE:
                Log.e("guanzhu", "其他人信息----操作失败");
                handler.sendEmptyMessage(stateError);
                break;
            default:
                break;
        }
    }


    /**
     * 刷新好友状态.
     */
    final void refreshFollowState(String userId)
    {
        if (!TextUtils.isEmpty(userId))
        {
            // The buddy list is queried only when the cms id is above zero; otherwise isFriend
            // keeps its previous value.
            if (PreferenceStore.getCmsUserId() > 0)
                isFriend = ImManager.getInstance().isBuddy(userId);
            followButton.setBackgroundResource(isFriend ? R.drawable.follow_hover_selector : R.drawable.follow_normalhover_selector);
        }
    }

    private String getDisplayName()
    {
        // Falls back to the masked name when the nickname is null or empty; the result can still
        // be null.
        return TextUtils.isEmpty(nickname) ? name : nickname;
    }

    /**
     * Opens a personal chat with the viewed user and then closes this page.
     */
    final void openChat()
    {
        // A cms id below zero means no login, so a login page is started with request code 100;
        // onActivityResult calls openChat again on RESULT_OK.
        if (PreferenceStore.getCmsUserId() < 0)
        {
            Intent intent2 = new Intent(this, LoginActivity.class);
            startActivityForResult(intent2, 100);

        } else
        {
            if (!TextUtils.isEmpty(userId))
            {
                // Never opens a chat with oneself.
                if (!userId.equals(PreferenceStore.getUserName()))
                {
                    // Returns silently when ImManager has no contact entry for this id.
                    if (null == ImManager.getInstance().getContact(userId, true))
                    {
                        return;
                    }
                    startActivity(MessageActivity.createIntent(this, getDisplayName(), userId, MessageType.MT_PERSONAL.value(), faceUrl, "msgcenter"));
                    // Finishing here goes through the overridden finish, so the caller still gets
                    // the ISMYFRIEND result.
                    finish();

                }
            }
        }
    }

    /**
     * Receives each page of posts requested by loadMessages.
     */
    private RequestListener loadCallback = new OtherInfoListCallback(this);

    ServiceConnection serviceConnection = new OtherInfoServiceConnection(this);

    /**
     * Uses the activity context field, which onDestroy sets to null.
     */
    final SpannableString buildSpannable(String value)
    {
        return ExpressionUtil.createExpressionText(context, value);
    }

    /**
     * Only issues the request; isFriend changes later, when onEvent receives a success response.
     */
    final void onFollowClick()
    {
        if (isFriend)
            unfollowUser();
        else
            followUser();
    }

    /**
     关注用户.
     */
    private void followUser()
    {
        // When not logged in, it starts login with request code 101. After login, onActivityResult
        // refreshes the follow state and follows only if the user is not already a buddy.
        if (PreferenceStore.getCmsUserId() < 0)
        {
            Intent intent2 = new Intent(OtherInfopage.this, LoginActivity.class);
            startActivityForResult(intent2, 101);
        } else
        {
            if (!TextUtils.isEmpty(userId))
            {
                if (!userId.equals(PreferenceStore.getUserName()))
                {
                    // Asynchronous; the result comes back through onEvent. Following one's own id
                    // is skipped.
                    ImManager.getInstance().addBuddy(userId);
                }

            }
        }


    }

    /**
     * 取消关注用户.
     */
    private void unfollowUser()
    {
        // Unlike followUser, this does no login check; it only needs a non-empty id.
        if (!TextUtils.isEmpty(userId))
            ImManager.getInstance().deleteBuddy(userId);
    }

    /**
     * 刷新界面头部.
     */
    private void refreshHeader()
    {
        // isUser shows the face image, using the default avatar when no URL is given. Otherwise
        // the other avatar view and name label are filled.
        if (isUser)
        {
            if (!TextUtils.isEmpty(faceUrl))
                ImageLoaderHelper.displayAlt(AppConfig.imageBaseUrl + faceUrl, faceImage);
            else
                faceImage.setBackgroundResource(R.drawable.avatar_default);
        } else
        {
            ImageLoaderHelper.displayAlt(AppConfig.imageBaseUrl + faceUrl, avatarView);
            if (name != null)
            {
                nameTextView.setText(name);
            }

        }
        // The nickname label shows the nickname if present, else the masked name.
        if (!TextUtils.isEmpty(nickname))
            nicknameView.setText(nickname);
        else if (name != null)
        {
            nicknameView.setText(name);
        }
        // Runs last so the header already shows the intent's values while the profile request is
        // pending.
        loadProfile();
    }

    /**
     * 加载用户信息.
     */
    private void loadProfile()
    {
        // Skipped when cmsId is empty; otherwise it shows the loading dialog before the request.
        if (!TextUtils.isEmpty(cmsId))
        {
            showLoading();
            MouldRequests.requestByKey(this, cmsId, new OtherInfoLoadCallback(this));
        }
    }


    /**
     * One listener instance serves both the follow button and the list's bottom-refresh callback.
     */
    View.OnClickListener headerClickListener = new OtherInfoClickListener(this);

    /**
     * skip is the list offset as a string. Only the first page ("0") shows the loading dialog, so
     * later pages load without blocking the screen. The page size is fixed at 10.
     */
    final void loadMessages(String skip)
    {
        if ("0".equals(skip))
            showLoading();
        MouldRequests.requestTypedValue(context, cmsId, PreferenceStore.getCmsUserId(), skip, 10, loadCallback);
    }

    /**
     * The row position is stored on the view so the collapse listener can tell which item changed.
     */
    final void bindCollapsible(CollapsibleTextView textView, int position)
    {
        textView.setPosition(position);
        textView.setCollapsbleListener(new OtherInfoScrollListener(this));
    }


    /**
     判断是否有数据.
     */
    final boolean isEmptyList()
    {
        // Treats a null list and an empty list the same.
        return dataList == null || dataList.size() == 0;
    }

    /**
     隐藏加载中状态.
     */
    final void dismissLoading()
    {
        // The guards make show and dismiss safe to call repeatedly or before the dialog exists.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    /**
     显示加载中状态.
     */
    private void showLoading()
    {
        if (loadingDialog != null && !loadingDialog.isShowing())
            loadingDialog.show();
    }

    private AdapterView.OnItemClickListener itemClickListener = new OtherInfoItemClickListener(this);

    private void initTitleBar()
    {
        // The title is the display name, so onCreate must read the nickname and name extras before
        // initViews runs.
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        // Adds a single action with id 1 and the "more" icon; OtherInfoDialogListener handles it.
        titleBar.addAction(new TitleBarAction(1, 0, R.drawable.more_icon));
        titleBar.setTitle(getDisplayName()).setBackVisible(false).setOnActionListener(new OtherInfoDialogListener(this));
    }

    private void initViews()
    {
        initTitleBar();
        loadingDialog = new LoadingDialog(context);
        inflater = LayoutInflater.from(context);

        listView = (DropDownListView) findViewById(R.id.listview);

        // Inflated with no parent, because it becomes a list header view rather than part of the
        // layout.
        headerView = inflater.inflate(R.layout.view_homepage_header, null);
        headerImage = (ImageView) headerView.findViewById(R.id.background);
        followButton = (ImageView) headerView.findViewById(R.id.attention);

        followButton.setVisibility(View.VISIBLE);
        followButton.setOnClickListener(headerClickListener);
        faceImage = (ImageView) headerView.findViewById(R.id.avatar_user);
        nicknameView = (TextView) headerView.findViewById(R.id.nickname);
        nameView = (TextView) headerView.findViewById(R.id.username);
        tipView = (TextView) headerView.findViewById(R.id.tip_message);
        friendLayout = (RelativeLayout) headerView.findViewById(R.id.avatar_user_layout);
        statusLayout = (RelativeLayout) headerView.findViewById(R.id.user_status);
        avatarView = (ImageView) headerView.findViewById(R.id.home_page_avatar);
        nameTextView = (TextView) headerView.findViewById(R.id.name);

        adapter = new OtherInfoAdapter(this);
        listView = (DropDownListView) findViewById(R.id.listview);
        listView.setOnBottomListener(headerClickListener);
        // The header is added before setAdapter, which older Android versions require for ListView
        // headers.
        listView.addHeaderView(headerView);
        listView.setOnBottomStyle(false);
        listView.setOnItemClickListener(itemClickListener);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headerImage.getLayoutParams();

        // Gives the banner a 5:3 shape from the screen width; for example, 1080 px wide gives
        // 1080*3/5 = 648 px.
        params.height = getWindowManager().getDefaultDisplay().getWidth() * 3 / 5;
        listView.setAdapter(adapter);

        if (isUser)
        {
            statusLayout.setVisibility(View.GONE);
            friendLayout.setVisibility(View.VISIBLE);
        } else
        {
            statusLayout.setVisibility(View.VISIBLE);
            friendLayout.setVisibility(View.GONE);
        }
        // Called last because it writes into the header views looked up above.
        refreshHeader();

    }

    @Override
    public void onNetworkChanged(String networkType)
    {
        View viewNet = findViewById(R.id.view_network);
        viewNet.setOnClickListener(new OtherInfoSettingsClickListener(this));
        if (viewNet != null)
            viewNet.setVisibility(TextUtils.isEmpty(networkType) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void finish()
    {
        // This setResult replaces any result set earlier in onEvent, because the last call before
        // finishing wins.
        if (fromSource != -1)
        {
            Intent intent = new Intent();
            intent.putExtra("ISMYFRIEND", isFriend);
            intent.putExtra("from", fromSource);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful return where the logged-in user turns out to be the viewed user switches
        // to the personal page. This check comes before the request-code branches, so that user
        // never tries to chat with or follow themselves.
        if (resultCode == RESULT_OK && PreferenceStore.getUserName().equals(userId))
        {
            startActivity(new Intent(OtherInfopage.this, PersonalHomePage.class));
            finish();

        } else if (requestCode == 100 && resultCode == RESULT_OK)
        {
            openChat();
        } else if (requestCode == 101 && resultCode == RESULT_OK)// 再次判断cmsUserId是否大于0
        {
            // The state is refreshed first so that a user who already follows this account after
            // logging in is not toggled into an unfollow.
            refreshFollowState(userId);
            if (!isFriend)
            {
                onFollowClick();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_homepage);
        context = this;
        inflater = LayoutInflater.from(this);
        serviceIntent = new Intent(this, MessageService.class);

        // getExtras() must not be null here, so the launching intent has to carry extras.
        isUser = getIntent().getExtras().getBoolean("ISUSER", true);
        nickname = getIntent().getExtras().getString("nickname");
        faceUrl = getIntent().getExtras().getString("faceUrl");
        name = getIntent().getExtras().getString("name");
        // The name is masked once here, so the title, header and chat all show the masked form.
        name = StringUtils.maskName(name);
        cmsId = getIntent().getExtras().getString("cmsId");
        userId = getIntent().getExtras().getString("userId");
        fromSource = getIntent().getIntExtra("from", -1);


        resources = context.getResources();
        hintText = resources.getString(R.string.comment_hint);
        cancelText = resources.getString(R.string.cancel);
        followText = resources.getString(R.string.follow);
        unfollowText = resources.getString(R.string.unfollow);

        // Created before initViews and before any service callback can reach onEvent, which sends
        // messages to it.
        handler = new OtherInfoHandler(this);
        initViews();
        loadMessages("0");


    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Pending requests are cancelled before the adapter, list and context are cleared, so
        // their callbacks do not land on a torn-down page.
        RequestLauncher.cancel(RequestType.OTHER_USER_TASK);
        MouldRequests.cancel(RequestType.OTHER_USER_POSTS);
        MouldRequests.cancel(RequestType.OTHER_USER_PROFILE);
        MouldRequests.cancel(RequestType.OTHER_USER_RELATION);
        listView.setAdapter(null);
        adapter = null;
        listView = null;
        context = null;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Paired with bindService in onResume; each pause releases the binding made by the
        // previous resume.
        unbindService(serviceConnection);
        ImageLoaderHelper.clearMemoryCache();
        AudioPlayer.getInstance().stop();
        ((F2CApplication) getApplication()).removeListener(this);
        AnalyticsHelper.pageEnd(this, "OtherInfopage");
        AnalyticsHelper.shutdown(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        ImageLoaderHelper.clearDiskCache();
        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        final F2CApplication application = (F2CApplication) getApplication();
        application.addListener(this);
        onNetworkChanged(application.networkType);

        AnalyticsHelper.pageStart(this, "OtherInfopage");
        AnalyticsHelper.initialize(this);

        // A logged-in user opening their own profile is redirected to the personal page.
        if (PreferenceStore.getCmsUserId() > 0)
            if (PreferenceStore.getUserName().equals(userId))
            {
                startActivity(new Intent(OtherInfopage.this, PersonalHomePage.class));
                finish();

            }
    }


}
