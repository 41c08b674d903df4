/*
 * Message-center tab: a conversation list backed by the shared messages list, an
 * interactive-message entry with an unread badge, and a community entry that starts hidden.
 * Loading runs on a new thread per call through MessageLoadTask, and updateList pushes messages
 * into the adapter. The MessageService binding follows visibility: it is bound through the
 * application context in onResume and unbound in onPause. onEvent forwards each service event both
 * to uiHandler as a what 1 message and to the HomeActivity host.
 */
package com.quarivo.f2c.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.CommunityDetailPage;
import com.quarivo.f2c.activity.HomeActivity;
import com.quarivo.f2c.activity.InteractiveMessageActivity;
import com.quarivo.f2c.adapter.MessageListAdapter;
import com.quarivo.f2c.messaging.ImManager;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.quarivo.f2c.login.LoginManager;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.types.UpdateEvent;
import com.quarivo.f2c.service.MessageBinder;
import com.quarivo.f2c.service.MessageCallback;
import com.quarivo.f2c.service.MessageService;
import com.quarivo.f2c.ui.utils.ConfigKey;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.NotificationUtils;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.UserSessionManager;
import com.quarivo.f2c.ui.utils.ValueListener;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class MsgCenterFragment extends BaseFragment implements View.OnClickListener, MessageCallback, Observer {

  /**
   * Static, so one value is shared by every instance; it is reset from resources in each
   * onCreateView.
   */
  static String title;
  public String userId;

  MessageBinder messageBinder;
  Activity activity;
  private ListView listView;
  private MessageListAdapter messageAdapter;
  private View rootView;
  private RelativeLayout interactiveLayout;
  private ViewGroup communityLayout;

  /**
   * The same list is given to the adapter in onCreateView and passed again through setData on
   * every accepted update.
   */
  List messages = new ArrayList<>();// 消息对象List
  boolean loaded = false;

  private TitleBar titleBar;
  private LoadingDialog loadingDialog;
  private View loadingView;
  TextView unreadBadge;
  private String communityId;
  /**
   * Starts at construction time, so a non-forced update in the first second after creation is
   * skipped.
   */
  private long lastRefreshTime = System.currentTimeMillis();

  /**
   * Sends the content with fixed values: an empty isconstume, source "android" and client "pro".
   * ChatStatusCallback keeps the fragment and the session id for the reply.
   */
  final void sendMessage(final String sessionId, String content) {
    String token = String.valueOf(PreferenceStore.getToken());
    String isconstume = "";
    String source = "android";
    String client = "pro";
    ApiRequests.requestChatStatus(this.activity, sessionId, token, isconstume, source, client, content, new ChatStatusCallback(this, sessionId));
  }

  /**
   * Each call starts its own thread and passes the flag to MessageLoadTask; onResume passes true.
   */
  void loadMessagesAsync(boolean b) {
    new Thread(new MessageLoadTask(this, b)).start();
  }

  private void initViews() {
    initTitleBar();// 初始化Title

    communityLayout = (ViewGroup) rootView.findViewById(R.id.community_layout);
    interactiveLayout = (RelativeLayout) rootView.findViewById(R.id.message_interactive_layout);
    unreadBadge = (TextView) rootView.findViewById(R.id.unread_badge);
    listView = (ListView) rootView.findViewById(R.id.listview);
    loadingView = rootView.findViewById(R.id.message_list_loading_view);// 加载数据

    unreadBadge.setVisibility(View.GONE);

    interactiveLayout.setOnClickListener(this);
    communityLayout.setOnClickListener(this);
    communityLayout.setVisibility(View.GONE);

  }

  // 更新listview
  void updateList(boolean force) {

    // Non-forced calls within 1000 ms of the last accepted one are dropped. With the last refresh
    // at 10,000 ms, a call at 10,600 returns and one at 11,000 proceeds and records 11,000. Forced
    // calls always refresh and leave the timestamp unchanged.
    long uptime;
    if (!force) {
      uptime = System.currentTimeMillis();
      if (uptime - this.lastRefreshTime < 1000L) {
        return;
      }
      this.lastRefreshTime = uptime;
    }

    this.loadingView.setVisibility(View.GONE);
    this.messageAdapter.setData(this.messages);
    this.messageAdapter.notifyDataSetChanged();
  }

  private void initTitleBar() {
    titleBar = (TitleBar) rootView.findViewById(R.id.consult_title_bar);
    // Popup actions carry ids 2, 3 and 1, and ContactsMenuHandler receives this fragment to act on
    // them.
    titleBar.setTitleRes(R.string.btn_text_consults).setLeftVisible(true).setLeftIcon(R.drawable.dock_message_cmp_nor).setRightVisible(false).addPopupItem(new TitleBarAction(2, R.string.btn_text_friend_apply, 0, R.drawable.dock_more_friend_red)).addPopupItem(new TitleBarAction(3, R.string.message_send, 0, R.drawable.dock_more_message)).addPopupItem(new TitleBarAction(1, R.string.btn_text_add_friend, 0, R.drawable.dock_message_contacts)).setOnActionListener(new ContactsMenuHandler(this));// 绑定事件并传入参数MsgCenterFragment
  }

  void markConversationRead(String sessionId) {
    ImManager.getInstance().deleteSession(sessionId, 0);
  }

  private void initListeners() {
    // With this library's flags, image loading is not paused while dragging but is paused during a
    // fling.
    this.listView.setOnScrollListener(new PauseOnScrollListener(ImageLoaderHelper.getLoader(), false, true));
    this.listView.setOnItemLongClickListener(new MessageLongClickListener(this));// 添加短按和长按的点击事件
    this.listView.setOnItemClickListener(new MessageItemClickListener(this));
  }

  final void updateTitle(String text) {
    this.titleBar.setTitleText(text);
  }

  /**
   * The badge shows the interactive count only when it is positive, so 0 hides it.
   */
  private void updateUnreadBadge() {
    int num = ImManager.getInstance().getHudongCount();
    if (!TextUtils.isEmpty(String.valueOf(num))) {
      if (num > 0) {
        this.unreadBadge.setVisibility(View.VISIBLE);
        this.unreadBadge.setText(String.valueOf(num));
      } else {
        this.unreadBadge.setVisibility(View.GONE);
      }
    } else {
      this.unreadBadge.setVisibility(View.GONE);
    }
  }

  Handler uiHandler = new MsgCenterHandler(this);
  private Intent serviceIntent;
  ServiceConnection serviceConnection = new MsgServiceConnection(this);

  @Override
  public void onClick(View view) {
    Intent homeIntent;
    switch (view.getId()) {
    // The community entry opens its detail page with the held communityId; the interactive entry
    // opens its own activity.
    case R.id.community_layout:
      homeIntent = new Intent(activity, CommunityDetailPage.class);
      homeIntent.putExtra("communityId", this.communityId);
      startActivity(homeIntent);
      break;
    case R.id.message_interactive_layout:
      homeIntent = new Intent(activity, InteractiveMessageActivity.class);
      startActivity(homeIntent);
      break;
    }
  }

  @SuppressLint("HandlerLeak")
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The activity is captured first because the service intent and the dialog both need it.
    this.activity = this.getActivity();
    serviceIntent = new Intent(this.activity, MessageService.class);
    loadingDialog = new LoadingDialog(this.activity);
    loadingDialog.setCanceledOnTouchOutside(false);
    title = getString(R.string.btn_text_consults);
    userId = String.valueOf(PreferenceStore.getCmsUserId());

    rootView = inflater.inflate(R.layout.main_tab_message, container, false);// 布局
    initViews();// 初始化rootView
    // Must follow initViews, which is where listView is looked up.
    messageAdapter = new MessageListAdapter(this.activity, this.messages);
    listView.setAdapter(messageAdapter);
    initListeners();// 初始化监听

    return rootView;
  }

  @Override
  public void onDestroy() {
    // Clears the UserSessionManager status listener along with leaving the LoginManager observers.
    LoginManager.getInstance().deleteObserver(this);
    UserSessionManager.getInstance().setStatusListener((ValueListener) null);
    super.onDestroy();
  }

  @Override
  public void onEvent(Object data) {
    // Events are handed to uiHandler as what 1, so the list work runs on the handler's thread.
    Message message = new Message();
    message.obj = data;
    message.what = 1;
    this.uiHandler.sendMessage(message);
    ((HomeActivity) this.activity).onEvent(data);
  }

  @Override
  public void hideSearchHint() {
  }

  @Override
  public String getPageName() {
    return "消息中心";
  }

  @Override
  public void onPause() {
    // Unbinds through the same application context used for bindService in onResume, keeping the
    // two calls paired.
    this.activity.getApplicationContext().unbindService(this.serviceConnection);
    super.onPause();
    ImageLoaderHelper.clearMemoryCache();
  }

  @Override
  public void onResume() {
    // Order on resume: bind the service, cancel the message notification, reload with force,
    // refresh the badge, then let HomeActivity update its unread count.
    this.activity.getApplicationContext().bindService(this.serviceIntent, this.serviceConnection, Context.BIND_AUTO_CREATE);

    NotificationUtils.cancel2(activity, ConfigKey.messageKey);

    super.onResume();
    loadMessagesAsync(true);
    updateUnreadBadge();
    ImageLoaderHelper.clearDiskCache();
    ((HomeActivity) this.activity).updateUnreadCount();// 未读消息
  }

  @Override
  public void update(Observable observable, Object data) {
    UpdateEvent event = (UpdateEvent) data;
    if (event.status == 1) {
    }

  }

}
