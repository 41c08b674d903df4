/*
 * Loads message sessions for the current CMS user from MessageCache into a list and lets the user
 * delete them remotely. A click on R.id.button_search shows a confirmation dialog. Confirming
 * sends the talkId of every loaded session to RemoteApi with responseCallback, a
 * PublicAccountsRequestListener bound to this activity. isSuccessResponse, removeTalk and
 * refreshList are available to such helpers to check a reply, drop cached rows and redraw the
 * list.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.MessageListAdapter;
import com.quarivo.f2c.cache.MessageCache;
import com.quarivo.f2c.animation.TitleActionAdapter;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.types.SessionInfo;
import com.quarivo.f2c.chat.RemoteApi;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.DialogCallback;
import com.quarivo.f2c.ui.utils.DialogFactory;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PublicAccountsActivity extends Activity implements View.OnClickListener, DialogCallback {
  private TitleActionAdapter refreshHelper = null;
  ListView listView;
  MessageListAdapter accountAdapter;
  List accounts;
  com.quarivo.f2c.view.LoadingDialog loadingDialog;
  public MessageCache store;
  public String userId;
  Dialog actionDialog;
  RequestListener responseCallback = new com.quarivo.f2c.activity.PublicAccountsRequestListener(
          this);

  static boolean isSuccessResponse(PublicAccountsActivity activity, JSONObject response) {
    return activity.isSuccessResponse(response);
  }

  /**
   * Returns true only when status.code equals the string "0". A missing status, a missing code
   * (defaulting to "-1") or a JSON error gives false; for example {"status":{"code":"0"}} is true
   * and {"status":{}} is false.
   */
  boolean isSuccessResponse(JSONObject statusData) {
    boolean result = false;
    String code = "-1";
    if (statusData.has("status")) {
      try {
        JSONObject statusJson = statusData.getJSONObject("status");
        code = statusJson.has("code") ? statusJson.getString("code") : code;
        result = ("0".equals(code));
      }
      catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return result;
  }

  private List loadAccounts() {
    return store.getTalkList(userId, 0, 100);
  }

  private void onSetupComplete() {
  }

  private void initViews() {
    initTitleBar();
    listView = (ListView) findViewById(R.id.list_data);
  }

  private void initTitleBar() {
    TitleBar titleBar = (TitleBar) findViewById(R.id.panel_title_bar);
    // The title bar carries one delete action, and its listener is a PublicAccountsDialogListener.
    titleBar.setTitleRes(R.string.msg_text_common)
            .setBackVisible(false)
            .addAction(new TitleBarAction(1, 0, R.drawable.delete_icon))
            .setOnActionListener(new com.quarivo.f2c.activity.PublicAccountsDialogListener(this));
  }


  @Override
  public void onPositiveClick() {
    actionDialog.dismiss();
    removeSelectedAccounts();
  }

  /**
   * Deletes the cached talklist rows whose uid matches; any failure is printed and swallowed.
   */
  public void removeTalk(String talkUid) {
    try {
      store.deleteRows("talklist", "uid=?", new String[]{talkUid});
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onNegativeClick() {
    actionDialog.dismiss();
  }

  public void refreshList() {
    accountAdapter.setData(accounts);
    accountAdapter.notifyDataSetChanged();
  }

  /**
   * Sends every loaded session, not a chosen subset. talkIds 7 and 9 build ",7,9", and
   * substring(1) drops the leading comma to give "7,9". With no sessions, nothing is sent and no
   * loading dialog appears.
   */
  protected void removeSelectedAccounts() {
    if (accounts != null && accounts.size() > 0) {
      StringBuffer talkIds = new StringBuffer();
      for (SessionInfo sessionInfo : (List<SessionInfo>) accounts) {
        talkIds.append(",").append(sessionInfo.talkId);
      }
      if (loadingDialog != null) {
        loadingDialog.show();
      }
      RemoteApi.fetchJsonWithContext(this, userId, talkIds.substring(1), responseCallback);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Reloads from the cache whatever the request or result code.
    accounts = loadAccounts();
    refreshList();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.button_search:
        if (actionDialog == null) {
          // The dialog is built once and reused, with this activity receiving its button
          // callbacks.
          actionDialog = DialogFactory.createDialog(this, R.string.moments_dialog_msg,
                  R.string.confirm, R.string.cancle, this);
        }
        actionDialog.show();
        break;
      case R.id.panel_title_left:
        finish();
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.publicaccounts);
    loadingDialog = new com.quarivo.f2c.view.LoadingDialog(this);
    loadingDialog.setMessage(getResources().getString(R.string.order_load_toast));
    loadingDialog.setCanceledOnTouchOutside(false);
    store = MessageCache.getInstance(this);
    // userId must be set before loadAccounts, which queries by it.
    userId = String.valueOf(PreferenceStore.getCmsUserId());
    initViews();
    accounts = loadAccounts();
    accountAdapter = new MessageListAdapter(this, accounts);
    listView.setAdapter(accountAdapter);
    refreshHelper = new TitleActionAdapter(listView, new com.quarivo.f2c.activity.PublicAccountsListener(this));
    onSetupComplete();
  }

  @Override
  public void onPause() {
    super.onPause();
    ImageLoaderHelper.clearMemoryCache();
    // pageEnd and shutdown here pair with pageStart and initialize in onResume.
    AnalyticsHelper.pageEnd(this, "PublicAccount");
    AnalyticsHelper.shutdown(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    ImageLoaderHelper.clearDiskCache();
    AnalyticsHelper.pageStart(this, "PublicAccount");
    AnalyticsHelper.initialize(this);
  }
}
