/*
 * Settings screen for one chat session, private or group, identified by the "fuid" extra. loadData
 * fetches the session, the member list and, for groups, the group info and the user's own
 * membership on a background thread. It then posts MSG_MEMBERS_CHANGE so that refreshView fills
 * the views on the main thread. Checkbox and dialog listeners write changes straight through
 * ImManager. Successful renames, history clears and member additions are reported to the caller
 * with setResult. The MessageService binding is made in onResume and dropped in onPause, and each
 * new connection triggers another loadData.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.messaging.ImManager;
import com.quarivo.f2c.mould.types.SessionInfo;
import com.quarivo.f2c.service.MessageBinder;
import com.quarivo.f2c.service.MessageCallback;
import com.quarivo.f2c.service.MessageService;
import com.quarivo.f2c.zenvino.model.UserDetail;
import com.quarivo.f2c.ui.utils.DialogFactory;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.MyGridView;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.widget.ToastUtils;
import com.quarivo.imsdkjni.IMSDKJni;

import java.util.List;

public class ChatSettingActivity extends Activity implements MessageCallback,
        View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView memberCountView;
    private MyGridView memberGrid;
    private ChatSettingAdapter memberAdapter;
    private LinearLayout bottomLayout;
    private LinearLayout adminLayout;
    TextView groupNameView;
    private TextView nickNameView;
    private CheckBox muteCheckBox;
    private CheckBox topCheckBox;
    private CheckBox quietCheckBox;
    /**
     * Grid mode that onItemClick branches on: 1 is normal browsing and 2 is the selection mode.
     * enterSelectMode and exitSelectMode switch between them and redraw the grid.
     */
    int viewMode = 1;
    private Intent serviceIntent;
    /**
     * Result intent from the last successful group rename, holding flag 10 and "groupname". It
     * stays null until a rename succeeds. removeSession and onActivityResult pass it to setResult
     * so that a later RESULT_OK still carries the new name.
     */
    private Intent renamed;

    boolean isGroup;
    String sessionName;
    String friendUid;
    SessionInfo sessionInfo;
    List<UserDetail> members;
    boolean fromGroup;
    /**
     * Filled only when isGroup is true, together with myMemberParams. For private chats both stay
     * null, and refreshView skips the group name, count and nickname block.
     */
    IMSDKJni.GroupParams groupParams;
    IMSDKJni.MemberParams myMemberParams;
    String myCardName;
    boolean loaded = false;
    /**
     * Binder from MessageService, set in onServiceConnected. It is null until the first
     * connection, which is why onPause checks it before unregistering.
     */
    MessageBinder groupService;

    ServiceConnection messageConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            groupService.bindListener(2, null);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            groupService = (MessageBinder) service;
            // Registers this activity for service events, which arrive in onEvent, and reloads the
            // data. onResume rebinds every time the screen returns, so the data may have changed
            // in the meantime.
            groupService.bindListenerWithName(1, ChatSettingActivity.this, "");
            loadData();
        }
    };
    LoadingDialog loadingDialog;
    Dialog remarkDialog;
    Dialog addMemberDialog;
    Dialog clearDialog;
    private static final int MSG_MEMBERS_CHANGE = 10;
    /**
     * Created during construction on the main thread, so handleMessage runs there even when the
     * message comes from loadData's worker thread. Its switch acts only on MSG_MEMBERS_CHANGE;
     * messages with other what values, such as the 1 from onEvent, have no effect.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_MEMBERS_CHANGE:
                    // 数据加载完成后在主线程刷新界面
                    refreshView();
                    break;
            }
        }
    };
    Dialog clearHistoryDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Kept as a field because onResume binds and onPause unbinds with this same intent on
        // every cycle.
        serviceIntent = new Intent(this, MessageService.class);

        Intent intent = getIntent();
        friendUid = intent.getStringExtra("fuid");
        sessionName = intent.getStringExtra("sessionName");
        isGroup = intent.getBooleanExtra("isgroup", false);
        fromGroup = intent.getBooleanExtra("groupfrom", false);

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);

        // initViews runs before loadData so that every view refreshView writes to exists when the
        // worker's message arrives. isGroup must already be read at this point, because initViews
        // uses it to show the admin layout and the dissolve button.
        initViews();
        loadData();
    }

    /**
     * Runs the ImManager lookups off the main thread and hands the results over through shared
     * fields. refreshView is only posted after all of them are assigned. It is called from
     * onCreate, from each service connection and after members are added, and each call starts its
     * own thread and posts its own refresh.
     */
    final void loadData(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                sessionInfo = ImManager.getInstance().getSession(friendUid);
                members = ImManager.getInstance().getGroupMemberContacts(friendUid);
                if (isGroup) {
                    groupParams = ImManager.getInstance().getGroupInfo(friendUid);
                    // Looks up the current user's own membership in this group by the stored user
                    // name. This supplies the group card name that is shown as the nickname.
                    myMemberParams = ImManager.getInstance().getGroupMember(
                            PreferenceStore.getUserName(), false, friendUid);
                }
                uiHandler.sendEmptyMessage(MSG_MEMBERS_CHANGE);
            }
        }).start();
    }

    /**
     * Clears the chat history of the session. Only a 0 return sets RESULT_OK, carrying renamed if
     * a rename happened earlier. A non-zero return leaves the result unchanged and shows no
     * message.
     */
    void removeSession(String sessionId) {
        int ret = ImManager.getInstance().clearSession(sessionId);
        if (ret == 0) {
            setResult(Activity.RESULT_OK, renamed);
        }
    }

    /**
     * Copies the loaded state into the views. setChecked calls the checkbox listeners when the
     * state actually changes, so loading a muted or pinned session calls setSessionRemind or
     * setSessionTop with the value it already has.
     */
    final void refreshView() {
        if (sessionInfo != null) {
            // the session reminds (1) with the box unchecked, and is quiet (0) with it checked
            int mute = 1 - sessionInfo.remind;
            // Only mute values of 0 and 1 change the box. A remind value other than 0 or 1 gives
            // some other mute value, which leaves the box as it was.
            if (mute == 0) {
                muteCheckBox.setChecked(false);
            } else if (mute == 1) {
                muteCheckBox.setChecked(true);
            }
            int top = sessionInfo.top;
            // Only 0 and 1 change the box; any other top value leaves it as it was.
            if (top == 0) {
                topCheckBox.setChecked(false);
            } else if (top == 1) {
                topCheckBox.setChecked(true);
            }
        }
        if (groupParams != null) {
            groupNameView.setText(StringUtils.maskNameList(groupParams.GroupName));
            memberCountView.setText(groupParams.GroupMemberCount + "/"
                    + groupParams.GroupMaxMember);
            // myMemberParams is fetched together with groupParams, but it may still be null. Order
            // of choice: group card name, then nickname, then user name.
            if (myMemberParams != null && !TextUtils.isEmpty(myMemberParams.MemberCardName)) {
                myCardName = myMemberParams.MemberCardName;
                nickNameView.setText(StringUtils.maskName(myCardName));
            } else {
                myCardName = TextUtils.isEmpty(PreferenceStore.getNickname()) ? PreferenceStore
                        .getUserName() : PreferenceStore.getNickname();
                nickNameView.setText(StringUtils.maskName(myCardName));
            }
        }
        // Each refresh builds a new adapter over the current list. When the list is empty, the
        // grid keeps whatever adapter it had before.
        if(members.size()>0){
            memberAdapter = new ChatSettingAdapter(this, this, members, 4, false);
            memberGrid.setAdapter(memberAdapter);
            memberGrid.setOnItemClickListener(this);
        }
    }

    private void initViews() {
        TitleBar topbar = ((TitleBar) findViewById(R.id.private_setting_title));
        topbar.setRightVisible(false).setTitleText(R.string.private_setting_title)
                .setOnActionListener(new TopBarListener() {
                    @Override
                    public void onActionLeft(int action, String content) {
                        finish();
                    }

                    @Override
                    public void onActionRight(int action, String content) {

                    }
                });
        adminLayout = (LinearLayout) findViewById(R.id.setting_admin_layout);
        groupNameView = (TextView) findViewById(R.id.group_name_tv);
        memberCountView = (TextView) findViewById(R.id.group_count_tv);
        nickNameView = (TextView) findViewById(R.id.nick_tv);

        memberGrid = (MyGridView) findViewById(R.id.member_grid);
        muteCheckBox = (CheckBox) findViewById(R.id.no_notifize_check);
        topCheckBox = (CheckBox) findViewById(R.id.set_top_check);
        quietCheckBox = (CheckBox) findViewById(R.id.no_quiet_check);
        // Checked means muted: the listener sends remind false when checked and true when
        // unchecked. The throwaway SessionInfo's muteFlag is only compared and is never stored. A
        // non-zero return shows a toast but leaves the box in its new state.
        muteCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    SessionInfo info = new SessionInfo();
                    info.muteFlag = 1;
                    int ret = ImManager.getInstance().setSessionRemind(friendUid, info.muteFlag == 0);
                    if (ret != 0) {
                        ToastUtils.show(ChatSettingActivity.this, R.string.setting_fail);
                    }
                } else {
                    SessionInfo info = new SessionInfo();
                    info.muteFlag = 0;
                    int ret = ImManager.getInstance().setSessionRemind(friendUid, info.muteFlag == 0);
                    if (ret != 0) {
                        ToastUtils.show(ChatSettingActivity.this, R.string.setting_fail);
                    }
                }
            }
        });

        // Checked means pinned: setSessionTop gets true when checked and false when unchecked. A
        // failure shows a toast without reverting the box.
        topCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    SessionInfo info = new SessionInfo();
                    info.topFlag = 1;
                    int ret = ImManager.getInstance().setSessionTop(friendUid, info.topFlag == 1);
                    if (ret != 0) {
                        ToastUtils.show(ChatSettingActivity.this, R.string.setting_fail);
                    }
                } else {
                    SessionInfo info = new SessionInfo();
                    info.topFlag = 0;
                    int ret = ImManager.getInstance().setSessionTop(friendUid, info.topFlag == 1);
                    if (ret != 0) {
                        ToastUtils.show(ChatSettingActivity.this, R.string.setting_fail);
                    }
                }
            }
        });
        quietCheckBox
                .setOnCheckedChangeListener(new OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                    }
                });
        Button dissolveButton = (Button) findViewById(R.id.dissolve_button);
        // The admin layout and the dissolve button are made visible only for groups.
        if (isGroup) {
            adminLayout.setVisibility(View.VISIBLE);
            dissolveButton.setVisibility(View.VISIBLE);
        }
        // Rows and edit icons all route to onClick. The whole-row layouts forward the tap to their
        // checkboxes there.
        findViewById(R.id.group_edit_img).setOnClickListener(this);
        findViewById(R.id.no_notifize_lay).setOnClickListener(this);
        findViewById(R.id.set_top_lay).setOnClickListener(this);
        findViewById(R.id.clean_msg_lay).setOnClickListener(this);
        findViewById(R.id.edit_nick_img).setOnClickListener(this);
        bottomLayout = (LinearLayout) findViewById(R.id.no_quiet_lay);
        bottomLayout.setOnClickListener(this);
        dissolveButton.setOnClickListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Called by MessageService through the registered listener. It wraps the event object in a
     * message with what 1 and posts it to uiHandler.
     */
    @Override
    public void onEvent(Object obj) {
        if (uiHandler != null) {
            android.os.Message message = new android.os.Message();
            message.obj = obj;
            message.what = 1;
            uiHandler.sendMessage(message);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 20 matches the startActivityForResult call in onItemClick for adding members. On success
        // the screen reloads and RESULT_OK is passed up to the caller, with the new group name once
        // renamed.
        if (requestCode == 20 && resultCode == RESULT_OK) {
            loadData();
            setResult(Activity.RESULT_OK, renamed);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.group_edit_img:
                // Builds a fresh input dialog on each tap, prefilled with the group name currently
                // shown. setInputText and setInputHint take no dialog argument, so they are called
                // only after showInputDialog has built this dialog.
                addMemberDialog = DialogFactory.showInputDialog(this,
                        R.string.ok, R.string.cancel,
                        new AliasDialogListener(), 20, false, 0);
                DialogFactory.setInputText(groupNameView.getText().toString()
                        .trim());
                DialogFactory.setInputHint("");
                if (!addMemberDialog.isShowing()) {
                    addMemberDialog.show();
                }

                break;
            case R.id.edit_nick_img:
                // Same pattern for the user's own card name in the group, prefilled from
                // nickNameView.
                remarkDialog = DialogFactory.showInputDialog(this,
                        R.string.ok, R.string.cancel, new NameDialogListener(),
                        20, true, R.string.text_edit_add);
                DialogFactory.setInputText(nickNameView.getText().toString().trim());
                DialogFactory.setInputHint("");
                if (!remarkDialog.isShowing()) {
                    remarkDialog.show();
                }
                break;
            case R.id.no_notifize_lay:
                // performClick toggles the checkbox and fires its OnCheckedChangeListener, so
                // tapping the row writes the setting just as tapping the box does.
                muteCheckBox.performClick();
                break;
            case R.id.set_top_lay:
                topCheckBox.performClick();
                break;
            case R.id.no_quiet_lay:
                quietCheckBox.performClick();
                break;
            case R.id.clean_msg_lay:
                // Confirmation dialogs are created on first use and then reused, unlike the input
                // dialogs above, which are rebuilt on every tap.
                if (clearDialog == null) {
                    clearDialog = DialogFactory.createDialog(ChatSettingActivity.this,
                            R.string.private_setting_clean_msg, R.string.ok, R.string.cancel,
                            new ClearDialogListener());
                }
                clearDialog.show();
                break;
            case R.id.dissolve_button:
                if (clearHistoryDialog == null) {
                    clearHistoryDialog = DialogFactory.createDialog(
                            ChatSettingActivity.this, R.string.dissolve_group, R.string.ok,
                            R.string.cancel, new ConfirmListener());
                }
                clearHistoryDialog.show();
                break;
        }
    }

    private void enterSelectMode() {
        viewMode = 2;
        memberAdapter.notifyDataSetChanged();
    }

    private void exitSelectMode() {
        viewMode = 1;
        memberAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        ChatSettingAdapter adapter = (ChatSettingAdapter) memberGrid.getAdapter();
        if (position == adapter.getRealCount()) {
            if (viewMode == 1) {
                if (isGroup) {
                    // Reloads the group info here instead of using the cached copy, so the full
                    // check sees the current count. For example, 100 of 100 members shows
                    // group_is_full, while 99 of 100 opens the picker.
                    groupParams = ImManager.getInstance().getGroupInfo(friendUid);
                    if (groupParams.GroupMemberCount == groupParams.GroupMaxMember) {
                        ToastUtils.show(this, R.string.group_is_full);
                    } else {
                        Intent intent = ContactsInfoActivity
                                .createGroupMemberIntent(ChatSettingActivity.this,
                                        members, friendUid);
                        // Request code 20 is the one onActivityResult checks before reloading and
                        // reporting success.
                        startActivityForResult(intent, 20);
                    }
                } else {
                    Intent intent = ContactsInfoActivity.createMemberListIntent(
                            ChatSettingActivity.this, members, false);
                    startActivity(intent);
                }
            } else {
                exitSelectMode();
            }
        } else if (position == adapter.getEndPosition()) {
            // 删除成员
            if (viewMode == 1) {
                enterSelectMode();
            } else {
                exitSelectMode();
            }
        } else {
            UserDetail user = (UserDetail) adapter.getItem(position);
            if (user != null) {
                // An entry with a null id cannot open a profile; tapping it can only end selection
                // mode.
                if (user.id == null) {
                    if (viewMode != 1) {
                        exitSelectMode();
                    }
                } else {
                    if (viewMode == 1) {
                        // 我
                        if (user.id.equals(PreferenceStore.getUserName())) {
                            startActivity(new Intent(ChatSettingActivity.this,
                                    PersonalHomePage.class));
                        } else if (isGroup) {
                            // In groups the profile data comes from the group's MemberParams.
                            // "isfriend" is 1 for a buddy and 2 otherwise. If the lookup returns
                            // null, the tap does nothing.
                            IMSDKJni.MemberParams param = ImManager.getInstance()
                                    .getGroupMember(user.id, true, friendUid);
                            if (param != null) {
                                Intent intent = new Intent(ChatSettingActivity.this,
                                        OtherInfopage.class);
                                intent.putExtra("cmsId", param.CmsID);
                                intent.putExtra("faceUrl", param.PortraitKey);
                                intent.putExtra("name", param.MemberName);
                                intent.putExtra("userId", param.MemberID);
                                if (param.IsBuddy == IMSDKJni.IsBuddyType.IBT_BUDDY
                                        .value()) {
                                    intent.putExtra("isfriend", 1);
                                } else {
                                    intent.putExtra("isfriend", 2);
                                }
                                startActivity(intent);
                            }
                        } else {
                            // In private chats the other party is read from the contacts as
                            // BuddyParams, with the same extras and isfriend rule as above.
                            IMSDKJni.BuddyParams param = (IMSDKJni.BuddyParams) (ImManager.getInstance().getContact(user.id, true));
                            if (param != null) {
                                Intent intent = new Intent(ChatSettingActivity.this,
                                        OtherInfopage.class);
                                intent.putExtra("cmsId", param.pCmsId);
                                intent.putExtra("faceUrl", param.pPortraitKey);
                                intent.putExtra("name", param.pUserName);
                                intent.putExtra("userId", param.pUserId);
                                if (param.eIsBuddy == IMSDKJni.IsBuddyType.IBT_BUDDY
                                        .value()) {
                                    intent.putExtra("isfriend", 1);
                                } else {
                                    intent.putExtra("isfriend", 2);
                                }
                                startActivity(intent);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // Bound through the application context, so onPause must unbind through that same context.
        // Each connection then reloads the data in onServiceConnected.
        this.getApplicationContext().bindService(serviceIntent, messageConnection,
                BIND_AUTO_CREATE);
        super.onResume();
        ImageLoaderHelper.clearDiskCache();
    }

    @Override
    protected void onPause() {
        // Unregisters before unbinding, and only once a connection has delivered the binder. A
        // pause that comes before the first connection skips this step.
        if (groupService != null) {
            groupService.unbindListener(this);
        }
        this.getApplicationContext().unbindService(messageConnection);
        super.onPause();
        ImageLoaderHelper.clearMemoryCache();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending refresh and event messages so that handleMessage does not touch the
        // views of a destroyed screen.
        if (uiHandler != null) {
            uiHandler.removeMessages(1);
            uiHandler.removeMessages(MSG_MEMBERS_CHANGE);
        }
        super.onDestroy();
    }

    class ClearDialogListener extends CallBackListener {

        @Override
        public void onPositiveButtonClicked(Object params) {
            // Dismisses the dialog first, then clears the history; removeSession sets the result
            // only on success.
            clearDialog.dismiss();
            removeSession(friendUid);
        }

        @Override
        public void onNegativeButtonClicked(Object params) {
            clearDialog.dismiss();
        }

    }

    class ConfirmListener extends CallBackListener {
        @Override
        public void onPositiveButtonClicked(Object params) {
            // Runs on the main thread. A return of 0 reports RESULT_OK and closes the screen, -1
            // shows the network-unavailable toast, and any other value shows the generic dissolve
            // failure.
            int ret = ImManager.getInstance().deleteGroup(friendUid);
            if (ret == 0) {
                setResult(Activity.RESULT_OK);
                finish();
            } else if (ret == -1) {
                ToastUtils.show(ChatSettingActivity.this, R.string.network_is_unavailable);
            } else {
                ToastUtils.show(ChatSettingActivity.this, R.string.dissolve_group_fail);
            }
        }

        @Override
        public void onNegativeButtonClicked(Object params) {

        }
    }

    class NameDialogListener extends CallBackListener {

        @Override
        public void onPositiveButtonClicked(Object params) {
            // The input is trimmed before the checks, so "  Amy  " counts as 3 characters and
            // input made only of spaces is rejected as empty. Input longer than 16 characters
            // after trimming is refused, and the dialog stays open.
            final String str = DialogFactory.getInputText().trim();
            if (str.length() > 16) {
                ToastUtils.show(ChatSettingActivity.this, R.string.group_name_too_much);
                return;
            }
            if (TextUtils.isEmpty(str)) {
                ToastUtils.show(ChatSettingActivity.this, R.string.group_name_cannot_be_empty);
                return;
            }
            remarkDialog.dismiss();
            loadingDialog.setTips(R.string.setting);
            loadingDialog.show();
            // The call runs on a worker thread while the loading dialog is shown. The nickname
            // text is updated on the main thread only on a 0 return; otherwise the old text stays
            // and no message appears.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int ret = ImManager.getInstance().editSpecificGroupMemberName(
                            str, PreferenceStore.getUserName(),
                            friendUid);
                    if (ret == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                nickNameView.setText(StringUtils.maskName(str));
                            }
                        });
                    }
                    if (loadingDialog.isShowing())
                        loadingDialog.dismiss();
                }
            }).start();

        }

        @Override
        public void onNegativeButtonClicked(Object params) {
            remarkDialog.dismiss();
        }

    }

    class AliasDialogListener extends CallBackListener {

        @Override
        public void onPositiveButtonClicked(Object params) {
            // Same trimming and 16-character rule as NameDialogListener, applied here to the group
            // name.
            final String str = DialogFactory.getInputText().trim();
            if (str.length() > 16) {
                ToastUtils.show(ChatSettingActivity.this,
                        R.string.private_setting_remarks_too_much);
                return;
            }
            if (TextUtils.isEmpty(str)) {
                ToastUtils.show(ChatSettingActivity.this,
                        R.string.alias_cannot_be_empty);
                return;
            }
            addMemberDialog.dismiss();
            loadingDialog.setTips(R.string.setting);
            loadingDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Passes the cached portrait and description back unchanged, so only the name
                    // changes. This relies on groupParams having been loaded.
                    int ret = ImManager.getInstance().editGroupInfo(friendUid,
                            str, groupParams.Portait, groupParams.GroupDesc);
                    if (ret == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                groupNameView.setText(StringUtils.maskName(str));
                            }
                        });
                        // flag 10 tells the caller that the group name changed to groupname.
                        Intent intent = new Intent();
                        intent.putExtra("flag", 10);
                        intent.putExtra("groupname", str);
                        // The result intent is also kept in renamed, so that later setResult calls
                        // in removeSession and onActivityResult still carry the new name.
                        setResult(RESULT_OK, intent);
                        renamed = intent;

                    }
                    if (loadingDialog.isShowing())
                        loadingDialog.dismiss();
                }
            }).start();

        }

        @Override
        public void onNegativeButtonClicked(Object params) {
            addMemberDialog.dismiss();
        }

    }

}
