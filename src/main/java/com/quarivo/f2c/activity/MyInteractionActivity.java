/*
 * Shows the signed-in user's interaction messages in a list, lets the user delete one after a
 * confirm dialog, and shows a network-error hint. onCreate reads the user id from preferences,
 * shows a loading dialog, requests the messages, then builds the messages list from messageData
 * and binds that same list instance to the adapter. onPositiveClick deletes through that shared
 * list, so selectedPosition must point into messages when the dialog is confirmed. onResume and
 * onPause pair up to register and unregister with the application listener and to resume and pause
 * the image loader.
 */
package com.quarivo.f2c.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quarivo.f2c.F2CApplication;
import com.quarivo.f2c.R;
import com.quarivo.f2c.SessionListener;
import com.quarivo.f2c.adapter.ActivityAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.types.Placeholder;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.mould.types.SelectionState;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.DialogCallback;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class MyInteractionActivity extends Activity implements View.OnClickListener, SessionListener,
        DialogCallback {

    String userId;
    /**
     * The adapter holds this same instance, so removing from it and calling notifyDataSetChanged
     * is enough to update the rows.
     */
    List<Post> messages;


    Handler handler;
    SelectionState messageData;
    ActivityAdapter adapter;

    private DisplayImageOptions cacheManager;
    private ImageLoader dataManager;
    ListView listView;
    TextView emptyView;
    boolean firstLoad = true;
    Dialog confirmDialog;
    LoadingDialog loadingDialog;
    public final int typeSystem = 1;
    public final int typeOrder = 2;
    public final int typeReply = 3;

    private void initTitleBar() {
        final TitleBar bar = (TitleBar) this.findViewById(R.id.titlebar);
        bar.setTitleResource(R.string.my_activities).setRightButtonVisible(false).setOnActionListener(new InteractionDialogListener(this));
    }

    private void initListeners() {
        listView.setOnItemClickListener(new InteractionItemClickListener(this));
        listView.setOnItemLongClickListener(new InteractionItemLongClickListener(this));
    }



    /**
     * Returns a new list that is empty when messageData or its items is null; otherwise each item
     * is cast to Post in order, so a non-Post item throws ClassCastException.
     */
    final List buildMessageList() {
        final List messages = new ArrayList();
        if (this.messageData == null || messageData.items == null)
            return messages;
        for (final Placeholder message : (Iterable<Placeholder>) messageData.items) {
            final Post post = (Post) message;
            messages.add(post);
        }
        return messages;
    }
    boolean deleting = false;


    @Override
    public void onPositiveClick() {
        confirmDialog.dismiss();
        // The id is read at selectedPosition before the remove, because removing shifts later rows
        // down; the delete request is sent without waiting for its result before the row
        // disappears locally.
        deleteMessages(userId, new String[] { messages.get(selectedPosition).id });
        messages.remove(selectedPosition);
        adapter.notifyDataSetChanged();
        selectedPosition = -1;
    }









    /**
     * -1 means no row is selected.
     */
    int selectedPosition = -1;

    public void deleteMessages(final String uid, final String[] ids) {
        // Ids are sent as one comma-joined string, for example {"7","9"} becomes "7,9" and a
        // single id is sent unchanged.
        ApiRequests.deleteInteractions(this, uid, TextUtils.join(",", ids), new InteractionResultCallback(this));
    }
    @Override
    public void onNetworkChanged(final String networkType) {
        View v = findViewById(R.id.network_error_hint);
        v.setOnClickListener(new InteractionSettingsClickListener(this));
        if (v != null) {
            // TextUtils.isEmpty is true for null as well as "", so the hint shows whenever no
            // network type is known.
            v.setVisibility(TextUtils.isEmpty(networkType) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onNegativeClick() {
        confirmDialog.dismiss();
    }



    public void loadMessages(final String cmsId) {
        ApiRequests.requestInteractions(this, cmsId, new InteractionLoadCallback(this));
    }


    public void initManagers() {
        if (cacheManager == null) {
            cacheManager = ImageLoaderHelper.createDefaultDisplayOptions();
        }
        dataManager = ImageLoader.getInstance();
    }

    @Override
    public void onClick(final View v) {
        // The clicked view's id is read, but no action follows from it.
        v.getId();
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        initTitleBar();
        emptyView = (TextView) findViewById(R.id.empty);
        // The stored id is an int with default 0, so userId is "0" when no id has been saved.
        userId = String.valueOf(PreferenceStore.getPreferences().getInt("CMS_USER_ID", 0));
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage(this.getResources().getString(
                R.string.txt_loading));
        loadingDialog.show();
        // The load is requested before the list view and adapter exist.
        loadMessages(userId);
        listView = (ListView) findViewById(R.id.list);
        initListeners();
        initManagers();
        // Unless messageData was already filled, this yields an empty list, and the adapter starts
        // with no rows.
        messages = buildMessageList();
        adapter = new ActivityAdapter(this, messages);
        listView.setAdapter(adapter);
        handler = new InteractionHandler(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (dataManager != null) {
            dataManager.pause();
        }
        F2CApplication app = (F2CApplication) getApplication();
        app.removeListener(this);

        AnalyticsHelper.pageEnd(this, "\u6211\u7684\u4e92\u52a8");
        AnalyticsHelper.shutdown(this);
    }


    @Override
    public void onResume() {
        // The image loader resumes before super.onResume and, in onPause, pauses after
        // super.onPause.
        if (dataManager != null) {
            dataManager.resume();
        }
        super.onResume();
        F2CApplication app = (F2CApplication) getApplication();
        app.addListener(this);
        // Network changes made while paused are not delivered after removeListener, so the hint is
        // synced to the app's current state on each resume.
        onNetworkChanged(app.networkType);

        AnalyticsHelper.pageStart(this, "\u6211\u7684\u4e92\u52a8");
        AnalyticsHelper.initialize(this);
    }

}
