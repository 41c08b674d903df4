/*
 * Lets the user write a comment for the item whose id arrives in the "seriesId" extra. Typing,
 * touches, button clicks and title bar actions are handled by helper listener objects that call
 * back into this activity. Contacts picked elsewhere come back through ContactsCache in
 * onActivityResult and are inserted as black "@name" spans, with each name mapped to its id in
 * mentionMap. When the comment is sent, collectMentions reads those spans back to build the
 * comma-separated id list for the request. Back with text in the box asks for confirmation first,
 * and finish clears the shared contact selection.
 */
package com.quarivo.f2c.zenvino.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.contacts.Contact;
import com.quarivo.f2c.contacts.ContactsCache;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.zenvino.api.SpreeRequests;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.ui.utils.DialogCallback;
import com.quarivo.f2c.ui.utils.DialogFactory;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.KeyboardUtils;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.EmotionView;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.SpanCallback;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;

import java.util.HashMap;
import java.util.List;

public class AddComentActivity extends Activity implements DialogCallback, SpanCallback {

    /**
     * onActivityResult handles contacts only when the returning request matches this code and the
     * result is RESULT_OK.
     */
    private final int requestCode = 0x1;
    /**
     * Used as the page name for the analytics calls in onPause and onResume.
     */
    private final String title = "扫货商品评论";

    private TitleBar titleBar;
    private TitleBarAction titleAction;
    EditText contentEdit;
    private ScrollView scrollView;
    LoadingDialog loadingDialog;
    private Dialog exitDialog;
    EmotionView emotionView;

    String userId;    // 评论者id
    private String mentionIds;
    private String mentionNames;
    private String seriesId;    // 商品id
    String content;    // 评论内容
    private TextView cancelButton;
    private TextView sendButton;

    Animation showAnim;
    Animation hideAnim;

    private HashMap mentionMap = new HashMap();

    private RequestListener responseListener = new AddCommentResultCallback(this);

    private View.OnClickListener clickListener = new AddCommentClickListener(this);

    /**
     * 初始化控件
     */
    private void initViews() {
        // The title bar is built first, and the listeners are attached last once every view has
        // been found.
        initTitleBar();
        scrollView = (ScrollView) findViewById(R.id.call_add_commentScroll);
        contentEdit = (EditText) findViewById(R.id.call_add_comment_edit);
        sendButton = (TextView) findViewById(R.id.bt_emotion);
        cancelButton = (TextView) findViewById(R.id.bt_at);
        emotionView = (EmotionView) findViewById(R.id.a_add_comment_emotion_view);
        emotionView.setOnEmClickListner(this);
        cancelButton.setOnClickListener(clickListener);
        sendButton.setOnClickListener(clickListener);
        contentEdit.addTextChangedListener(new AddCommentTextWatcher(this));
        contentEdit.setOnTouchListener(new CommentTouchListener(this));
        scrollView.setOnTouchListener(new AddCommentTouchListener(this));
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.title_view);
        titleAction = new TitleBarAction(1,
                0, R.drawable.title_bar_smile_btn_selector);
        titleBar.setTitleText(R.string.add_comment_title).showActions(false)
                .setRightAction(titleAction, false)
                .setOnActionListener(new AddCommentPanelListener(this));
    }

    /**
     * 更新 发送内容按钮状态
     */
    final void updateSendState() {
        // Trimming keeps the send action (action 1) disabled while the box holds only whitespace.
        if (!TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            titleBar.setActionEnabled(true, 1);
        } else {
            titleBar.setActionEnabled(false, 1);
        }
    }

    /**
     * 判断是否含有内容
     *
     * @return true 有内容 false 没内容
     */
    final boolean hasText() {
        if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            return false;
        }
        return true;
    }

    /**
     * 收集@的名单
     */
    private void collectMentions() {
        // Both outputs are reset first so that a second submit does not append to the names and
        // ids from an earlier one.
        mentionNames = "";
        mentionIds = "";
        Spanned editable = contentEdit.getEditableText();
        // Every ForegroundColorSpan is read back, and its covered text is looked up in mentionMap.
        // A span whose text was edited after insertion no longer matches a key and is skipped.
        ForegroundColorSpan[] mentions = editable.getSpans(0, editable.length(),
                ForegroundColorSpan.class);
        int count = mentions.length;
        StringBuffer sb = new StringBuffer();
        // Example: spans "@Ann" (id 5), "@Bob" (id 7), then "@Ann" again. The buffer becomes "5,"
        // and then "5,7,". The third span finds ",5," in ",5,7," and is skipped. The trailing
        // comma is then removed, which gives "5,7". The leading comma lets the first id match as
        // well.
        for (int i = 0; i < count; i++) {
            ForegroundColorSpan mention = mentions[i];
            int start = editable.getSpanStart(mention);
            int end = editable.getSpanEnd(mention);
            String name = editable.subSequence(start, end).toString();
            String id = (String) mentionMap.get(name);
            // Skips spans not in mentionMap and ids already collected.
            if ((id != null) && (("," + sb).indexOf("," + id + ",") == -1)) {
                mentionNames += (name + " ");
                sb.append(id).append(",");
            }
        }
        if (sb.length() > 0) {
            mentionIds = sb.deleteCharAt(sb.length() - 1).toString();
        }
    }

    /**
     * 发送内容
     */
    final void submitComment() {
        // 先取得要at的人
        collectMentions();
        // Mentions are collected first so that mentionIds matches the text being sent. The full
        // text, including the @names, is sent as the content.
        content = contentEdit.getText().toString();
        SpreeRequests.submitMultiField(this,
                seriesId, userId, content, null, null, mentionIds, null, responseListener);
    }

    /**
     * Confirming in the exit dialog discards the draft and closes the screen.
     */
    @Override
    public void onPositiveClick() {
        exitDialog.dismiss();
        finish();
    }

    protected void showExitDialog(Context ctx) {
        // The dialog is created on first use and reused after that.
        if (exitDialog == null) {
            exitDialog = DialogFactory.createDialog(ctx, R.string.commom_dialog_title,
                    R.string.signup_giveup, R.string.signup_continue, this);
        }
        exitDialog.show();
    }

    /**
     * Inserts the ready span at the cursor. A null span, or a call made before the views exist, is
     * ignored.
     */
    @Override
    public void onSpanReady(SpannableString span) {
        if ((span != null) && (contentEdit != null)) {
            int index = contentEdit.getSelectionStart();
            contentEdit.getText().insert(index, span);
        }
    }

    /**
     * Cancelling only closes the dialog, so the user keeps editing.
     */
    @Override
    public void onNegativeClick() {
        exitDialog.dismiss();
    }

    @Override
    public void onSpanError() {
        DensityUtils.deleteBackward(contentEdit);
    }

    /**
     * The shared selection is cleared so that the next screen that reads ContactsCache starts
     * empty. The keyboard is hidden while the edit box still has a window.
     */
    @Override
    public void finish() {
        ContactsCache.getInstance().setSelectedContacts(null);
        KeyboardUtils.hideKeyboard(contentEdit);
        contentEdit.clearFocus();
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Example: Ann and Bob give "@Ann" with a span over 0–4, then a space, then "@Bob" with a
        // span over 5–9, so the builder holds "@Ann @Bob ". Each span leaves out the trailing
        // space, and start += 1 steps over that space.
        if ((requestCode == this.requestCode) && (resultCode == RESULT_OK)) {
            List contacts = ContactsCache.getInstance().getSelectedContacts();
            if ((contacts != null) && (contacts.size() > 0)) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                int start = 0;
                for (Contact contact : (List<Contact>) contacts) {
                    String name = "@" + contact.getName();
                    int length = name.length();
                    start += length;
                    builder.append(name + " ");
                    builder.setSpan(new ForegroundColorSpan(Color.BLACK), start - length, start,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mentionMap.put(name, contact.getId() + "");
                    start += 1;
                }

                // The whole block of mentions goes in at the cursor, not at the end of the text.
                int index = contentEdit.getSelectionStart();
                contentEdit.getText().insert(index, builder);

            }
        } else {
            if (ContactsCache.getInstance().getSelectedContacts() == null) {
                ContactsCache.getInstance().setSelectedContacts(null);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_comment);
        // The user id is kept as a string, and it is sent as the commenter's id.
        userId = PreferenceStore.getCmsId() + "";
        showAnim = AnimationUtils.loadAnimation(this,
                R.anim.anim_show);
        hideAnim = AnimationUtils.loadAnimation(this,
                R.anim.anim_hide);
        seriesId = getIntent().getStringExtra("seriesId");
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage(getResources().getString(R.string.commit_comment));
        // The loading dialog cannot be dismissed with back while a comment is being submitted.
        loadingDialog.setCancelable(false);

        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Text in the box takes priority. The dialog opens, and this returns without the default
        // back handling. The emotion panel is checked only when the box is empty.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasText()) {// 有内容跳出布局
                // 显示提示布局
                showExitDialog(this);
                return false;
            }
            // An open emotion panel is animated out, and the event is consumed instead of leaving
            // the screen.
            if (emotionView.isShown()) {
                emotionView.startAnimation(hideAnim);
                emotionView.setVisibility(View.GONE);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Image loading and the analytics page are paused here and resumed in onResume, so both are
     * active only while the screen is in front.
     */
    @Override
    public void onPause() {
        super.onPause();
        ImageLoaderHelper.getLoader().pause();
        AnalyticsHelper.pageEnd(this, title);
        AnalyticsHelper.shutdown(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ImageLoaderHelper.getLoader().resume();
        AnalyticsHelper.pageStart(this, title);
        AnalyticsHelper.initialize(this);
    }

}
