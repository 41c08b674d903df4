/*
 * Shows the comments for the goods id from the "goodsid" extra and lets the user post a comment or
 * reply to one. Comments are fetched in pages of 10 after lastCommentId, and pulling to load more
 * moves that id to the last loaded comment. The input bar sends a reply when the reply button has
 * set pendingPrefix, and otherwise a plain comment. onCommentPosted adds a local copy at the top
 * of both comments and newComments, and finish returns newComments to the caller. The emoji panel,
 * the emotion view and the soft keyboard are switched against each other, and the reply button
 * scrolls the chosen row above the keyboard using positions that the listeners record.
 */
package com.quarivo.f2c.zenvino.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.OtherInfopage;
import com.quarivo.f2c.activity.PersonalHomePage;
import com.quarivo.f2c.activity.SelectAtContact;
import com.quarivo.f2c.chat.ExpressionUtil;
import com.quarivo.f2c.contacts.Contact;
import com.quarivo.f2c.contacts.ContactsCache;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.zenvino.api.SpreeRequests;
import com.quarivo.f2c.zenvino.model.Comment;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ColorHolder;
import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.EmotionView;
import com.quarivo.f2c.view.MyEditText;
import com.quarivo.f2c.view.ResizeRelativeLayout;
import com.quarivo.f2c.view.SpanCallback;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.widget.RefreshListView;
import com.quarivo.f2c.widget.RefreshListener;
import com.quarivo.f2c.widget.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class AllCommentsActivity extends Activity implements View.OnClickListener, SpanCallback,
        RefreshListener {
    RelativeLayout emojiPanel;
    EmotionView emotionView;
    MyEditText inputEdit;
    private TextView mentionView;
    // 输入框，整个layout
    View inputBar;
    TextView countText;
    private ImageButton sendButton;

    InputMethodManager inputMethodManager;
    RefreshListView listView;

    private Resources resources;
    AllCommentsAdapter adapter;
    AllCommentsViewHolder helper;
    LayoutInflater layoutInflater;
    Context context;

    /**
     * 0 for the first page, then the id of the last loaded comment as set by onLoadMore.
     */
    private int lastCommentId = 0;

    // 所有的评论
    ArrayList comments;
    /**
     * Comments posted during this session, newest first, returned under "COMMENT" when the screen
     * finishes.
     */
    private ArrayList newComments;
    String hintText;

    public String goodsId;
    public String userId;

    /**
     * Loaded from R.string.reply. buildReplyText uses it to decide whether a comment is a reply
     * and where the colored name starts.
     */
    private String replyPrefix;
    Comment replyTarget;

    // 被@的联系人ID
    private String atIds;

    /**
     * Handles both the page results and the post results.
     */
    private RequestListener responseListener = new AllCommentsLoadCallback(this);

    AllCommentsHandler touchListener = new AllCommentsHandler(this);
    /**
     * Position of the comment being replied to, or -1 when none is chosen. resetInput sets it back
     * to -1.
     */
    int selectedPosition = -1;
    int scrollDelta = -1;
    int listOffset = 0;
    View replyRow = null;
    int replyRowTop = 0;
    int replyRowBottom = 0;
    //需要使用的标题栏
    TitleBar titleBar;
    // 点击评论后的View，用于滚动
    private View selectedView = null;
    /**
     * Screen position of the keyboard's top edge, compared against replyRowBottom to decide
     * whether to scroll.
     */
    int keyboardTop = 0;
    boolean scrolled = false;
    boolean keyboardOpen;
    CommentScrollInfo selectedComment = null;
    ResizeRelativeLayout resizeLayout;

    // 判断是否是emoji表情的点击处理
    boolean fromEmojiButton = false;
    private Animation showAnim;
    /**
     * Holds the formatted "reply to" text set by showReplyBox. A non-empty value makes the next
     * send a reply, and the value is prepended to the text rather than typed by the user.
     */
    private String pendingPrefix;
    /**
     * The text last sent, kept so that onCommentPosted can build the local copy.
     */
    private String pendingContent;

    //是否为回复用户回复
    boolean replyMode;

    // 计算从第一项到指定项的总高度
    private int heightUpTo(int end) {
        // Each row from 0 through end inclusive is built fresh from the adapter and measured with
        // unspecified size, so the cost grows with end. Example: heightUpTo(2) adds the heights of
        // rows 0, 1 and 2.
        int height = 0;
        for (int i = 0; i <= end; i++) {
            View showView = adapter.getView(i, null, listView);
            showView.measure(0, 0);
            int viewHeight = showView.getMeasuredHeight();
            height += viewHeight;
        }
        return height;
    }
    
    /**
     * 组装回复内容的详情
     * 
     * @param commentContent 评论内容
     * @return SpannableString 组装好的span
     */
    SpannableString buildReplyText(final String commentContent) {
        // Example: for a content of replyPrefix + "Tom:hi" with a two-character prefix, the span
        // covers indexes 2 to 5, which is "Tom". If neither an ASCII nor a full-width colon is
        // present, no span is set. Null, or text that is empty after trimming, returns null.
        int spanStart = -1;
        int spanEnd = 0;
        String content = "";
        if (commentContent != null) {
            content = commentContent.trim();
            if (content.startsWith(replyPrefix)) {
                spanStart = replyPrefix.length();
                spanEnd = content.indexOf(":");
                if (spanEnd == -1) {
                    // The full-width colon is tried only when no ASCII colon is found.
                    spanEnd = content.indexOf("：");
                }
                if (spanEnd == -1) {
                    spanStart = -1;
                }
            }
        }
        String text = "".concat(content);
        SpannableString reply = null;
        if (!TextUtils.isEmpty(content)) {
            reply = ExpressionUtil.createExpressionText(context, text);
            if (spanStart >= 0) {
                reply.setSpan(new ForegroundColorSpan(ColorHolder.colorPrimary), spanStart,
                        spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return reply;
    }

    /**
     * Formats epoch milliseconds in the default time zone. A new formatter is made on each call.
     */
    @SuppressLint("SimpleDateFormat")
    String formatTime(long createTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(createTime);
        StringBuilder sb = new StringBuilder();
        sb.append(sdf.format(date));
        return sb.toString();
    }

    private void showReplyBox(int position, View view) {
        // The box is cleared, and the reply text becomes only the hint and pendingPrefix, so the
        // user types just the reply body.
        inputEdit.setText("");
        String toUserName = ((Comment) comments.get(position)).nickname;

        pendingPrefix = String.format(resources.getString(R.string.reply_someone), toUserName);
        inputEdit.setHint(pendingPrefix);
        inputEdit.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(inputEdit, 0);

        // Both emoji areas are closed so that they do not cover the list while the keyboard opens.
        if (emojiPanel.isShown()) {
            emojiPanel.setVisibility(View.GONE);
        }
        if (emotionView.isShown()) {
            emotionView.setVisibility(View.GONE);
        }

        // Row geometry is recorded only when the grandparent is a LinearLayout. Otherwise the
        // values from an earlier reply remain.
        View gform = (View) view.getParent().getParent();// 当前view的上两级view
        if (gform instanceof LinearLayout) {
            // 获取当前评论的坐标
            replyRow = gform;
            Rect rect = new Rect();
            gform.getGlobalVisibleRect(rect);
            replyRowBottom = rect.bottom;// 设置当前评论的Top，Bottom坐标，用于以后滚动
            // Sum of the heights of rows 0 through position, as measured by heightUpTo.
            replyRowTop = heightUpTo(position);
        }
    }

    private void sendReply(int position, String content) {
        // Trimmed and newline-collapsed here, because onClick passes the raw box text.
        content = content.trim();
        content = StringUtils.collapseNewlines(content);
        // A non-empty pendingPrefix marks a reply. The target comment's userId and id go with it,
        // so position must still index comments.
        if (!TextUtils.isEmpty(pendingPrefix)) {
            pendingContent = pendingPrefix + content + mentionView.getText().toString();
            // Cleared before the request is sent, so the next send is a plain comment unless reply
            // is pressed again.
            pendingPrefix = "";
            String targetId = "" + ((Comment) comments.get(position)).userId;
            String targetName = "" + ((Comment) comments.get(position)).id;
            SpreeRequests.submitMultiField(context, goodsId, userId, pendingContent,
                    targetId, targetName, atIds, null, responseListener);
        } else {
            pendingContent = content + mentionView.getText().toString();
            SpreeRequests.submitMultiField(this, goodsId, userId,
                    pendingContent, null, null, atIds, null, responseListener);
        }
    }

    private void initViews() {
        initTitleBar();
        showAnim = AnimationUtils.loadAnimation(context,
                R.anim.anim_listview);
        resizeLayout = (ResizeRelativeLayout) findViewById(R.id.allcomments_content);
        emotionView = (EmotionView) findViewById(R.id.a_add_comment_emotion_view);
        emotionView.setOnEmClickListner(this);
        countText = (TextView) findViewById(R.id.comment_tv_limit);
        findViewById(R.id.bt_comment_emoji).setOnClickListener(this);
        findViewById(R.id.a_add_comment_arrow).setOnClickListener(this);
        findViewById(R.id.a_add_comment_emotion).setOnClickListener(this);
        mentionView = (TextView) findViewById(R.id.a_add_comment_area);
        listView = (RefreshListView) findViewById(R.id.comment_content_list);
        listView.setDivider(null);
        // Only pulling up to load more is active, which is why onRefresh can be empty.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setFooterViewVisible(View.VISIBLE);
        listView.setXListViewListener(this);
        sendButton = (ImageButton) findViewById(R.id.comment_btn_send);
        sendButton.setOnClickListener(this);
        emojiPanel = (RelativeLayout) findViewById(R.id.comment_emoji_panel_inner_layout);
        inputBar = (LinearLayout) findViewById(R.id.comment_operation_input_layout);
        inputEdit = (MyEditText) findViewById(R.id.comment_et_input);
        inputEdit.setListener(new AllCommentsRefreshListener(this));
        listView.setOnTouchListener(new AllCommentsTouchListener(this));
        resizeLayout.setOnResizeListener(new AllCommentsScrollListener(this));
    }

    /**
     * 从服务端获取评论列表
     */
    private void loadComments() {
        // Asks for the 10 comments after lastCommentId for this goods id and user.
        SpreeRequests.fetchPageByRange(context, goodsId, userId,
                lastCommentId, 10, responseListener);
    }

    /**
     * Runs after a successful post. It clears the input and mentions, builds a local Comment from
     * the stored profile, the current time and pendingContent, and puts it at index 0 so that it
     * appears first without reloading.
     */
    @SuppressLint("SimpleDateFormat")
    final void onCommentPosted() {
        mentionView.setText("");
        inputEdit.setText("");
        inputEdit.setHint(resources.getString(R.string.comment_input_hint));
        ContactsCache.getInstance().setSelectedContacts(null);
        atIds = null;
        Comment comment = new Comment();
        comment.nickname = PreferenceStore.getNickname();
        comment.commTimeMillis = System.currentTimeMillis();
        comment.faceUrl = PreferenceStore.getFaceUrl();
        comment.content = pendingContent;
        comment.userId = PreferenceStore.getCmsId();
        // comments is still null when nothing has been loaded, so a new list is made for the first
        // entry.
        if (comments == null) {
            comments = new ArrayList();
            comments.add(comment);
        } else {
            comments.add(0, comment);
        }
        // newComments must already exist, which onCreate ensures.
        newComments.add(0, comment);
        adapter.notifyDataSetChanged();
        emojiPanel.setVisibility(View.GONE);
        emotionView.setVisibility(View.GONE);
        inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
    }

    private void initTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_view);
        titleBar.setTitleText(R.string.title_comments).showActions(false)
                .setOnActionListener(new AllCommentsBackListener(this));
    }

    /**
     * 重置输入
     */
    final void resetInput() {
        // Puts every piece of reply and scroll state back to its default, clears the input and
        // mentions, and hides the emoji areas and the keyboard.
        selectedPosition = -1;
        selectedView = null;
        replyRow = null;
        replyRowTop = 0;
        replyRowBottom = 0;
        scrolled = false;
        selectedComment = null;
        inputEdit.clearFocus();
        emojiPanel.setVisibility(View.GONE);
        emotionView.setVisibility(View.GONE);
        pendingPrefix = "";
        mentionView.setText("");
        inputEdit.setText("");
        inputEdit.setHint(resources.getString(R.string.comment_input_hint));
        ContactsCache.getInstance().setSelectedContacts(null);
        atIds = null;
        inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
    }

    /**
     * 在@之后的列表显示
     */
    private void fillMentions() {
        // Example: contacts Ann (5) and Bob (7) show "@Ann @Bob " and set atIds to "5,7". flag
        // keeps a comma from going before the first id. With no selection, both the display and
        // atIds stay as they were.
        List contacts = ContactsCache.getInstance().getSelectedContacts();
        if (contacts != null) {
            atIds = "";
            String temp = "";
            int flag = 0;
            for (Iterator iterator = contacts.iterator(); iterator.hasNext(); ) {
                Contact contact = (Contact) iterator.next();
                temp = temp.concat("@").concat(contact.getName()).concat(" ");
                if (flag != 0) {
                    atIds = atIds.concat(",");
                }
                atIds = atIds.concat(contact.getId() + "");
                flag += 1;
            }
            mentionView.setText(temp);
        }
    }

    @Override
    public void onSpanReady(SpannableString span) {
        // Inserts at the cursor, and a null span is ignored.
        if ((span != null) && (inputEdit != null)) {
            int index = inputEdit.getSelectionStart();
            inputEdit.getText().insert(index, span);
        }
    }

    @Override
    public void onSpanError() {
        DensityUtils.deleteBackward(inputEdit);
    }


    /**
     * Pull-to-refresh is disabled in initViews, so nothing triggers this.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void finish() {
        // A result is set only when something was posted. Otherwise the caller gets the default
        // result.
        if (newComments.size() > 0) {
            Intent result = new Intent();
            result.putExtra("COMMENT", newComments);
            setResult(RESULT_OK, result);
        }
        ContactsCache.getInstance().setSelectedContacts(null);
        super.finish();
    }

    @Override
    public void onLoadMore() {
        // count is the index of the last comment. It is -1 when the list is null or empty, and
        // then loading more is switched off and the footer hidden. Example: with 10 comments, the
        // id of comments[9] becomes lastCommentId.
        int count = comments == null ? -1 : comments.size() - 1;
        if (count >= 0) {
            lastCommentId = ((Comment) comments.get(count)).id;
            loadComments();
        } else {
            listView.setPullLoadEnable(false);
            listView.setFooterViewVisible(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ativity_headImage: {
                // The view's tag holds the list position of the comment.
                int positon = (Integer) v.getTag();
                String personalid = PreferenceStore.getCmsId() + "";
                String otherId = ((Comment) comments.get(positon)).userId + "";
                // Ids are compared as strings. Another user's avatar opens their info page with
                // the face, name and id from the comment, and the user's own avatar opens the
                // personal home page.
                if (!personalid.equals(otherId)) {// 判断是否是自己的資訊
                    Intent intentUser = new Intent(context, OtherInfopage.class);
                    intentUser.putExtra("cmsId", otherId);
                    intentUser.putExtra("faceUrl", ((Comment) comments
                            .get(positon)).faceUrl);
                    intentUser.putExtra("name", ((Comment) comments
                            .get(positon)).nickname);
                    intentUser.putExtra("userId", ((Comment) comments
                            .get(positon)).userId);
                    startActivity(intentUser);
                } else {
                    startActivity(new Intent(context, PersonalHomePage.class));
                }
            }
            break;
            case R.id.bt_comment_emoji: {
                // Hides the keyboard and toggles the emoji panel. The emotion view is always
                // hidden.
                fromEmojiButton = true;
                inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
                if (!emojiPanel.isShown()) {
                    emojiPanel.setVisibility(View.VISIBLE);
                } else {
                    emojiPanel.setVisibility(View.GONE);
                }
                emotionView.setVisibility(View.GONE);
            }
            break;
            case R.id.reply_btn: {
                fromEmojiButton = false;
                replyMode = true;
                selectedView = v;
                // Both branches open the reply box, which also refreshes the row geometry.
                // Scrolling is tried only when a reply position was already set.
                if (selectedPosition == -1) {
                    selectedPosition = (Integer) v.getTag();
                    showReplyBox(selectedPosition, selectedView);
                } else {
                    selectedPosition = (Integer) v.getTag();
                    showReplyBox(selectedPosition, selectedView);
                    // Scrolls only if not already scrolled, the row's bottom is below the keyboard
                    // and listOffset + replyRowTop is also below it. Example: a row bottom of 1200
                    // with keyboardTop at 900 scrolls 300 px over 500 ms.
                    if (scrolled
                            || (!((replyRowBottom > keyboardTop) && (listOffset + replyRowTop > keyboardTop)))) {
                    } else {
                        // 让当前项滚动到键盘上方
                        scrollDelta = replyRowBottom - keyboardTop;
                        listView.smoothScrollBy(replyRowBottom - keyboardTop, 500);
                    }
                }
            }
            break;
            case R.id.comment_btn_send:
                // Empty after trimming and collapsing newlines shows a toast, and nothing is sent.
                String content = StringUtils.collapseNewlines(inputEdit.getText().toString().trim());
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show(context, R.string.comment_limit);
                } else {
                    int length = 0;
                    try {
                        // Encoding to GBK and decoding as ISO-8859-1 gives one character per byte,
                        // so this is the GBK byte count. An ASCII character counts 1 and a Chinese
                        // character 2, so the 700 limit allows 700 ASCII or 350 Chinese
                        // characters.
                        length = new String(content.getBytes("GBK"), "ISO8859_1")
                                .length();
                    } catch (UnsupportedEncodingException e) {
                        // If GBK is unsupported the length stays 0, and the text passes the limit
                        // check.
                        e.printStackTrace();
                    }
                    if (length > 700) {
                        ToastUtils.show(context, R.string.comment_too_long);
                    } else {
                        // The raw text is passed on, and sendReply trims it again.
                        // selectedPosition is used only when pendingPrefix marks a reply.
                        String inputText = inputEdit.getText().toString();
                        sendReply(selectedPosition, inputText);
                    }
                }
                break;
            case R.id.a_add_comment_arrow:// 点击@按钮
                // No result is requested. The chosen contacts are read from ContactsCache in
                // onResume through fillMentions.
                startActivity(new Intent(this, SelectAtContact.class));
                break;
            case R.id.a_add_comment_emotion:// 点击表情按钮
                // The emotion view and the keyboard are switched against each other. Closing the
                // view brings the keyboard back, and opening it hides the keyboard and the emoji
                // panel.
                if (emotionView.isShown()) {
                    emotionView.setVisibility(View.GONE);
                    emojiPanel.setVisibility(View.GONE);
                    inputMethodManager.showSoftInput(inputEdit, 0);
                } else {
                    // 关闭输入法
                    inputMethodManager
                            .hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
                    emojiPanel.setVisibility(View.GONE);
                    emotionView.startAnimation(showAnim);
                    emotionView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allcomment);
        titleBar = (TitleBar) findViewById(R.id.title_view);
        // newComments is created first because finish and onCommentPosted assume it exists.
        newComments = new ArrayList();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        layoutInflater = LayoutInflater.from(this);

        // context and resources are set before initViews, which uses context for the animation.
        context = this;
        resources = context.getResources();
        userId = PreferenceStore.getCmsId() + "";
        initViews();
        // goodsId must be set before loadComments, because the request carries it.
        goodsId = getIntent().getStringExtra("goodsid");
        replyPrefix = resources.getString(R.string.reply);
        hintText = resources.getString(R.string.enter_keyword_hint);
        // The adapter is attached before the first load so that results have somewhere to go.
        adapter = new AllCommentsAdapter(this);
        listView.setAdapter(adapter);
        loadComments();
    }

    @Override
    public void onPause() {
        super.onPause();
        ImageLoaderHelper.getLoader().pause();
        AnalyticsHelper.pageEnd(this, "AllCommentsActivity");
        AnalyticsHelper.shutdown(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ImageLoaderHelper.getLoader().resume();
        // Picks up contacts chosen in SelectAtContact on return and fills the mention line and
        // atIds.
        fillMentions();
        AnalyticsHelper.pageStart(this, "AllCommentsActivity");
        AnalyticsHelper.initialize(this);
    }
}
