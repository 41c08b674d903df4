/*
 * Shows one activity's header, its product grid or writing list, and a comment thread with a reply
 * box, an emoji panel and an @-contact panel. onCreate takes the activity from Analytics' shared
 * current slot and binds it at once. When that slot is empty, it builds the views and requests the
 * detail by id instead; either way it then loads the first page of comments. Sending builds the
 * text from the reply hint, the typed text and the selected contacts, and stores it in pendingText
 * for addLocalComment to append locally. Reply state lives in selectedIndex, replyHint, offsetY
 * and bottomY, and resetInputState clears it.
 */
package com.quarivo.f2c.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.contacts.Contact;
import com.quarivo.f2c.contacts.ContactsCache;
import com.quarivo.f2c.mould.MouldRequests;
import com.quarivo.f2c.mould.RequestLauncher;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.types.ConfigItem;
import com.quarivo.f2c.mould.types.ProductSpec;
import com.quarivo.f2c.mould.types.TopicImage;
import com.quarivo.f2c.mould.types.UserInfo;
import com.quarivo.f2c.ui.utils.Analytics;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;
import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.EmotionView;
import com.quarivo.f2c.view.FixedGridLayout;
import com.quarivo.f2c.view.MyEditText;
import com.quarivo.f2c.view.ResizeRelativeLayout;
import com.quarivo.f2c.view.SpanCallback;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;
import com.quarivo.f2c.widget.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 活动模板
 */
@SuppressLint({ "ResourceAsColor", "CutPasteId" })
public class ActivityTemple extends Activity implements OnClickListener,
        SpanCallback {
    // selectedIndex is the comment position being replied to and is -1 after resetInputState; as
    // an int field it starts at 0, not -1. offset is the first comment index requested by
    // loadPage.
    int selectedIndex, offset = 0;
    // mentionIdList holds the comma-joined ids of the selected contacts; mentionIds is what
    // sendComment actually passes, null when no contacts text is shown. pendingText keeps the last
    // sent text, and a non-empty replyHint marks the send as a reply and is prefixed to it.
    private String userId, activityId, commentCountFormat, forwardCountFormat,
            replyToUserId, replyToId, itemFormat,
            pendingText, replyHint, mentionIdList, mentionIds, tid;
    String shareTitle, favoriteCountFormat;
    ListView listView;
    private View headerView;
    View footerView, bottomBar;
    private TextView titleText, shareCountView, tagView;
    TextView commentCountView, favCountView;
    private ImageView coverImage;
    TitleBar titleBar;
    boolean isOwner = false, isCommenting = false, isInputDismissed = false,
            isNightMode = false;
    private boolean isGridMode = false;
    // Raw list of ProductSpec comments, indexed by the Integer position tags on reply and avatar
    // views; null until filled.
    ArrayList comments;
    EmotionView emotionView;
    RelativeLayout contactPanel;
    ResizeRelativeLayout rootLayout;
    private TextView selectedContactsView;
    private Animation emotionAnim;
    public static int counter = 0;
    // The activity on screen, taken from Analytics.getCurrent() in onCreate; bindData, toggleLike,
    // toggleFollow, loadReplies and the share branch all dereference it.
    com.quarivo.f2c.mould.types.Post activityData, fallbackData;
    private List gridItems, listItems;
    TitleBarAction titleMenu;
    private InputMethodManager inputMethodManager;
    TempleMessageHandler emotionListener = new TempleMessageHandler(this);
    private MyEditText inputEdit;
    // Label and icon of popup action 2. onCreate swaps them for the delete pair when the viewer
    // owns the activity, and this must happen before initViews builds the title bar.
    private int accentTitleRes = R.string.title_activity_single_save,
            accentIconRes = R.drawable.titlebar_save;
    TempleListAdapter adapter;
    TempleInfo replyTarget = null;
    private AdapterView.OnItemClickListener itemClickListener;
    // listHeightThreshold is the screen y that bottomY and maxHeight + offsetY are compared
    // against to decide whether a reply scrolls the list; scrollDelta keeps the last scroll
    // distance.
    int listHeightThreshold, scrollDelta = -1, maxHeight = 0;
    View selectedItemView = null;
    private View pendingView = null;
    // Both are set by showReplyBox: offsetY is the summed height of rows up to the replied row,
    // and bottomY is that row's visible bottom in screen coordinates.
    int offsetY = 0, bottomY = 0;

    public ActivityTemple() {
        itemClickListener = new TempleItemClickListener(this);
    }

    // Mode 2 also hides the contact panel; the emotion panel is hidden for any mode.
    void hidePanels(int mode) {
        if (mode == 2) {
            contactPanel.setVisibility(View.GONE);
        }
        emotionView.setVisibility(View.GONE);
    }

    static void hidePanels(ActivityTemple temple, int mode) {
        temple.hidePanels(mode);
    }

    // Prepares the input for a reply to the comment at position: the hint names its author, the
    // keyboard opens and both panels close. view is the tapped button. Two parent levels up, if
    // that view is a LinearLayout, it is kept as the row, and its bottom and the heights above it
    // are recorded for the scroll check in onClick.
    private void showReplyBox(int position, View view) {
        inputEdit.setText("");
        // position must index comments and that comment's delivery must be non-null, or this line
        // throws.
        String str = ((com.quarivo.f2c.mould.types.ProductSpec) comments.get(position)).delivery.nickname;
        replyHint = String.format(getResources().getString(
                R.string.reply_hint), str);
        inputEdit.setHint(replyHint);
        inputEdit.requestFocus();
        ((InputMethodManager) getSystemService("input_method"))
                .showSoftInput(inputEdit, 0);
        if (contactPanel.isShown())
            contactPanel.setVisibility(View.GONE);
        if (emotionView.isShown()) {
            emotionView.setVisibility(View.GONE);
        }
        view = (View) view.getParent().getParent();
        if (view instanceof LinearLayout) {
            selectedItemView = view;
            Rect visibleRect = new Rect();
            selectedItemView.getGlobalVisibleRect(visibleRect);
            bottomY = visibleRect.bottom;
            // Example: with rows of 100 px, position 3 measures rows 0 through 3 and gives 400.
            offsetY = measureHeightUpTo(position);
        }
    }

    // Builds the final text and posts it for the activity's tid. Example: a reply hint, typed "hi"
    // and contacts text "@A " give hint + "hi" + " @A ". position is read only in the reply case.
    private void sendComment(int position, String text) {
        String comment = StringUtils.collapseNewlines(text.trim());
        String postCode = activityData.tid;
        if (!TextUtils.isEmpty(replyHint)) {
            replyToId = ((com.quarivo.f2c.mould.types.ProductSpec) comments.get(position)).id;
            replyToUserId = ((com.quarivo.f2c.mould.types.ProductSpec) comments
                    .get(position)).delivery.id;
            comment = replyHint + comment;
            // Cleared so the next send is a plain comment unless a new reply is started.
            replyHint = "";
        } else {
            replyToId = null;
            replyToUserId = null;
        }
        // The parameter is reused to hold the @-contacts text shown under the input.
        text = selectedContactsView.getText().toString();
        if ((text != null) && (!TextUtils.isEmpty(text))) {
            mentionIds = mentionIdList;
            comment += " " + text;
        } else {
            mentionIds = null;
        }
        // addLocalComment reads this to show the same text without re-reading the input, which it
        // clears.
        pendingText = comment;
        ApiRequests.sendComment(this, postCode, ""
                + PreferenceStore.getCmsUserId(), replyToId, replyToUserId, comment,
                mentionIds, new ActivityTempleCommentCallback(this, comment));
    }

    // Searches with prefix + tid on page 1; activityData must be non-null.
    void loadReplies(String prefix) {
        RequestLauncher.fetchSearch(this, userId, prefix + activityData.tid, 1,
                new StatusToggleCallback(this, this));
    }

    static void loadReplies(ActivityTemple temple, String prefix) {
        temple.loadReplies(prefix);
    }

    // Actions are hidden while no activity data is loaded. Popup ids are 1 for the day/night
    // toggle labelled by isNightMode, 2 for the save-or-delete action from accentTitleRes and
    // accentIconRes, and 3 for share; ActivityTemplePanelListener receives the taps.
    private void setupTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        if (activityData == null) {
            titleBar.showActions(false);
        }
        if (isNightMode) {
            titleMenu = new TitleBarAction(1, R.string.day_mode, 0,
                    R.drawable.titlebar_night);
        } else {
            titleMenu = new TitleBarAction(1, R.string.night_mode, 0,
                    R.drawable.titlebar_night);
        }
        titleBar
                .setTitle(R.string.string_category)
                .addPopupItem(titleMenu)
                .addPopupItem(new TitleBarAction(2, accentTitleRes, 0, accentIconRes))
                .addPopupItem(new TitleBarAction(3, R.string.string_share, 0,
                        R.drawable.titlebar_share))
                .setOnActionListener(new ActivityTemplePanelListener(this));
    }

    // Only request code 0 does anything: it fetches comments from offset to offset + 20, so offset
    // 0 asks for 0 to 20. Other codes fall through and return.
    private void loadPage(int requestCode) {
        switch (requestCode) {
            case 0:
                RequestLauncher.fetchPaged(this, tid, offset, 20
                        + offset, userId,
                        new CustomerServiceLoadCallback(this));
                return;
        }
    }

    // Measures rows 0 to lastPosition inclusive with unconstrained specs and sums their heights;
    // each row is inflated fresh, so cost grows with lastPosition.
    private int measureHeightUpTo(int lastPosition) {
        int totalHeight = 0;
        int j = 0;
        while (j <= lastPosition) {
            View rowView = adapter.getView(j, null, listView);
            // A spec of 0 is UNSPECIFIED mode with size 0, so each row reports its natural height.
            rowView.measure(0, 0);
            totalHeight += rowView.getMeasuredHeight();
            j += 1;
        }
        return totalHeight;
    }

    // Finds and wires every view. setupTitleBar runs first and reads activityData and
    // accentTitleRes, so those must be set before this call. Most buttons route to onClick, while
    // the input, list touches and root resize get their own listeners.
    private void initViews() {
        setupTitleBar();
        emotionAnim = AnimationUtils.loadAnimation(this, R.anim.emotion_show);
        rootLayout = (ResizeRelativeLayout) findViewById(R.id.rootLayout);
        listView = (ListView) findViewById(R.id.list);
        LayoutInflater inflater = LayoutInflater.from(this);
        headerView = inflater
                .inflate(R.layout.activity_temple_header, null);
        footerView = inflater.inflate(
                R.layout.list_view_footer_view, null);
        headerView.setClickable(false);
        coverImage = ((ImageView) headerView.findViewById(R.id.albumPic));
        titleText = ((TextView) headerView.findViewById(R.id.albumName));
        commentCountView = ((TextView) headerView.findViewById(R.id.btnReply));
        selectedContactsView = ((TextView) findViewById(R.id.selectuser));
        findViewById(R.id.at_a_person).setOnClickListener(this);
        commentCountView.setOnClickListener(this);
        shareCountView = ((TextView) headerView.findViewById(R.id.btnShare));
        favCountView = ((TextView) headerView.findViewById(R.id.btnFav));
        shareCountView.setOnClickListener(this);
        favCountView.setOnClickListener(this);
        findViewById(R.id.btnKeyboard).setOnClickListener(this);
        findViewById(R.id.btnEm).setOnClickListener(this);
        findViewById(R.id.btnSend).setOnClickListener(this);
        emotionView = ((EmotionView) findViewById(R.id.emotionBar));
        emotionView.setOnEmClickListner(this);
        contactPanel = ((RelativeLayout) findViewById(R.id.relaAtPerson));
        bottomBar = (RelativeLayout) findViewById(R.id.btnBar);
        tagView = ((TextView) findViewById(R.id.activity_tag_view));
        inputEdit = ((MyEditText) findViewById(R.id.commentText));
        inputEdit.setListener(new ActivityTempleInputResetCallback(this));
        // Header and footer are added before setAdapter; older ListView versions throw when a
        // header is added after an adapter is set.
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnTouchListener(new ActivityTouchListener(this));
        rootLayout.setOnResizeListener(new ScrollChangeListener(this));
    }

    // Does nothing while activityData is null. Otherwise it fills the header from activityData,
    // then inflates one child per product in grid mode or per writing item in list mode into
    // list_container.
    final void bindData() {
        if (activityData != null) {
            String status = activityData.status;
            // The tag shows only when status is exactly "0"; null, empty or any other value hides
            // it.
            if ((TextUtils.isEmpty(status)) || (!"0".equals(status))) {
                tagView.setVisibility(View.GONE);
            } else {
                tagView.setVisibility(View.VISIBLE);
            }
            loadImage(ApiRequestBuilder.appendSizeSuffix(activityData.activity.inletImgPath,
                    360, 360), coverImage, null);
            titleText.setText(activityData.activity.inletTitle);
            commentCountView.setText(String.format(commentCountFormat,
                    activityData.commentCount));
            shareCountView.setText(String.format(forwardCountFormat,
                    activityData.forwardCount));
            favCountView.setText(String.format(favoriteCountFormat,
                    activityData.favoriteCount));
            FixedGridLayout container = (FixedGridLayout) findViewById(R.id.list_container);
            LayoutInflater inflater = LayoutInflater.from(this);
            Object iterator;
            // Grid mode comes from the extra type == 1: two columns, with 10 dp of padding
            // converted to pixels.
            if (isGridMode) {
                gridItems = activityData.activity.goodItemList;
                container.setColumnNum(2);
                container.setColumPadding(DensityUtils.dpToPx(this,
                        10.0F));
                iterator = gridItems.iterator();
                while (((Iterator) iterator).hasNext()) {
                    TopicImage topicImage = (TopicImage) ((Iterator) iterator)
                            .next();
                    View itemView = inflater.inflate(
                            R.layout.activity_temple_grid_item, null);
                    ImageView imageView = (ImageView) itemView
                            .findViewById(R.id.photos_layout_img);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    loadImage(ApiRequestBuilder.appendSizeSuffix(
                            topicImage.goodImgPath, 200, 200), imageView, null);
                    ((TextView) itemView.findViewById(R.id.photos_layout_tag))
                            .setText(String.format(itemFormat,
                                    topicImage.price));
                    // The tag carries the item id; onClick's default branch opens product detail
                    // only when the tag is a non-empty String.
                    itemView.setTag(topicImage.gid);
                    itemView.setOnClickListener(this);
                    container.addView(itemView);
                }
            } else {
                listItems = activityData.activity.writingItems;
                iterator = listItems.iterator();
                while (((Iterator) iterator).hasNext()) {
                    ConfigItem configItem = (ConfigItem) ((Iterator) iterator)
                            .next();
                    View itemView = inflater.inflate(
                            R.layout.activity_temple_list_item, null);
                    ImageView imageView = (ImageView) itemView
                            .findViewById(R.id.temple_iv_img);
                    loadImage(ApiRequestBuilder.appendSizeSuffix(
                            configItem.imgPath, 360, 360), imageView, null);
                    ((TextView) itemView.findViewById(R.id.temple_tv_article))
                            .setText(configItem.writing);
                    itemView.setTag(configItem.gid);
                    itemView.setOnClickListener(this);
                    container.addView(itemView);
                    container.requestLayout();
                }
            }
            // Builds the label and a colon, then the nicknames joined by commas, so nicknames a, b
            // and c give label + ":a,b,c". The comment-count text is replaced only when there is
            // at least one participant.
            if (activityData.participants != null) {
                int participantCount = activityData.participants.size();
                String approvalText = getString(R.string.myactivity_fragment_item_one_approval) + ":";
                int i = 0;
                while (i < participantCount) {
                    if (i != participantCount - 1) {
                        approvalText = approvalText
                                + ((com.quarivo.f2c.mould.types.UserInfo) activityData.participants
                                .get(i)).nickname + ",";
                    } else {
                        approvalText = approvalText
                                + ((com.quarivo.f2c.mould.types.UserInfo) activityData.participants
                                .get(i)).nickname;
                    }
                    i += 1;
                }
                if (participantCount > 0) {
                    commentCountView.setText(approvalText);
                }
            }
        }
    }

    // Calls MouldRequests.loadPageByFilters with an empty third argument and the activity's
    // category; activityData must be non-null.
    final void toggleLike() {
        MouldRequests.loadPageByFilters(this, userId,
                activityData.tid, "", activityData
                .category, new TempleCallback(this, this));
    }

    // Calls RequestLauncher.fetchWithParams with the viewer and the tid; activityData must be
    // non-null.
    final void toggleFollow() {
        RequestLauncher.fetchWithParams(this, userId,
                activityData.tid, new ActivityTempleCallback(
                this, this));
    }

    // Login is required when no positive user id is stored or when the logged-out flag is set.
    private boolean needLogin() {
        int userId = PreferenceStore.getUserId();
        boolean logoutState = PreferenceStore.isLoggedOut();
        return (userId <= 0) || (logoutState);
    }

    // Called from onResume to read contacts from ContactsCache. Example: A with id 5 and B with id
    // 9 give "@A @B " on screen and "5,9" in mentionIdList. A null list leaves both earlier values
    // in place.
    private void refreshSelectedContacts() {
        ContactsCache cache = ContactsCache.getInstance();
        List list = cache.getSelectedContacts();
        if (list != null) {
            mentionIdList = "";
            String showNames = "";
            int i = 0;
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                Contact contact = (Contact) iterator.next();
                String nickname = contact.getNickname();
                showNames += "@" + nickname + " ";
                if (i != 0) {
                    mentionIdList += ",";
                }
                mentionIdList += contact.getId();
                i += 1;
            }
            selectedContactsView.setText(showNames);
        }
    }

    @SuppressLint("SimpleDateFormat")
    final void addLocalComment() {
        selectedContactsView.setText("");
        inputEdit.setText("");
        inputEdit.setHint(getString(R.string.hint_enter_text));
        ContactsCache.getInstance().setSelectedContacts(null);
        ProductSpec item = new ProductSpec();
        item.delivery = new UserInfo();
        item.delivery.nickname = PreferenceStore.getNickname();
        item.code = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date());
        item.delivery.faceUrl = PreferenceStore.getHeadImageUrl();
        item.name = pendingText;
        if (comments == null) {
            comments = new ArrayList();
            comments.add(item);
        } else {
            comments.add(item);
        }
        // The list is non-empty after the append, so the footer is removed every time this runs.
        if (comments.size() > 0) {
            listView.removeFooterView(footerView);
        }
        adapter.notifyDataSetChanged();
        contactPanel.setVisibility(View.GONE);
        emotionView.setVisibility(View.GONE);
        inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(),
                0);
    }

    // Returns reply and input state to idle. selectedIndex -1 marks no reply target, so the next
    // reply_btn tap takes the first-tap path without scrolling.
    final void resetInputState() {
        selectedIndex = -1;
        pendingView = null;
        selectedItemView = null;
        offsetY = bottomY = 0;
        isCommenting = false;
        replyTarget = null;
        inputEdit.clearFocus();
        contactPanel.setVisibility(View.GONE);
        emotionView.setVisibility(View.GONE);
        replyHint = "";
        selectedContactsView.setText("");
        inputEdit.setText("");
        inputEdit.setHint(getResources().getString(R.string.hint_enter_text));
        ContactsCache.getInstance().setSelectedContacts(null);
        inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(),
                0);
    }

    @Override
    public void onSpanError() {
    }

    @Override
    public void onSpanReady(SpannableString spanText) {
        // Inserts the ready span at the cursor; a null span or missing input is ignored.
        if ((spanText != null) && (inputEdit != null)) {
            int selectionStart = inputEdit.getSelectionStart();
            inputEdit.getText().insert(selectionStart, spanText);
        }
    }

    public void loadImage(String url, ImageView imageView,
                          com.nostra13.universalimageloader.core.listener.ImageLoadingListener loadingListener) {
        ImageLoaderHelper.displayImage(url, imageView);
    }

    // Requests the activity detail for id with the current user id, handing the result to
    // ActivityTempleDataCallback; onCreate uses this when no activity was handed over.
    public void deleteComment(String id, String paramString2) {
        ApiRequests.fetchDetail(this, id, userId,
                new ActivityTempleDataCallback(this));
    }

    // Sends the user's cms id and the tid through ApiRequests.joinActivity with
    // FavoriteCountCallback; the btnReply tap reaches this after its login check.
    public void replyComment(String cmsUserId, String postTid) {
        ApiRequests.joinActivity(this, cmsUserId, postTid,
                new FavoriteCountCallback(this));
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. Actions that post, reply or share first send logged-out users to
        // LoginActivity. Views with no matching id fall to the default branch, which opens a
        // product by its String tag.
        switch (view.getId()) {
            case R.id.btnSend:
                if (needLogin()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                String text = inputEdit.getText().toString().trim();
                // 输入为空
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.show(this, R.string.reply_toast_text_empty);
                    return;
                }
                // Checked again after newlines are collapsed; selectedIndex picks the reply target
                // only when replyHint is set.
                text = StringUtils.collapseNewlines(text.trim());
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.show(this, R.string.reply_toast_text_empty);
                    return;
                }
                sendComment(selectedIndex, text);
                return;
            case R.id.btnEm:
                // Toggles between the emotion panel and the keyboard: showing the panel hides the
                // keyboard and plays emotionAnim, and hiding it brings the keyboard back.
                if (emotionView == null) {
                    inputMethodManager.hideSoftInputFromWindow(
                            inputEdit.getWindowToken(), 0);
                } else if (emotionView.isShown()) {
                    emotionView.setVisibility(View.GONE);
                    inputMethodManager.showSoftInput(inputEdit, 0);
                } else {
                    inputMethodManager.hideSoftInputFromWindow(
                            inputEdit.getWindowToken(), 0);
                    emotionView.startAnimation(emotionAnim);
                    emotionView.setVisibility(View.VISIBLE);
                }
                return;

            case R.id.btnReply:
                if (needLogin()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                replyComment("" + PreferenceStore.getCmsUserId(), tid);
                return;

            case R.id.btnFav:
                if (contactPanel.isShown()) {
                    contactPanel.setVisibility(View.GONE);
                }
                inputEdit.requestFocus();
                inputMethodManager.showSoftInput(inputEdit, 0);
                return;

            case R.id.btnShare:
                if (needLogin()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                // Puts the activity back in Analytics' shared current slot, the same slot onCreate
                // reads, before opening the share screen.
                Analytics.setCurrent(activityData);
                startActivity(new Intent(this, ShareMomentsActivity.class));
                return;

            case R.id.at_a_person:
                // The chosen contacts are picked up in onResume through refreshSelectedContacts.
                startActivity(new Intent(this, SelectAtContact.class));
                return;

            case R.id.btnKeyboard:
                // Hides the keyboard and emotion panel; ActivityTempleRevealRunnable runs 200 ms
                // later, and only when the contact panel is not already shown.
                isInputDismissed = true;
                inputMethodManager.hideSoftInputFromWindow(
                        inputEdit.getWindowToken(), 0);
                if (!contactPanel.isShown()) {
                    contactPanel.postDelayed(
                            new ActivityTempleRevealRunnable(this),
                            200L);
                }
                emotionView.setVisibility(View.GONE);
                return;

            case R.id.reply_btn:
                isInputDismissed = false;
                if (needLogin()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                // 初次点击回复
                pendingView = view;
                // The tag is the Integer comment position. -1 means no reply is in progress, so
                // that tap only opens the box. Any other tap also scrolls, unless isCommenting is
                // set, when the row bottom or maxHeight + offsetY reaches listHeightThreshold.
                // Example: bottomY 1200 and a threshold of 900 scroll the list by 300 px over 500
                // ms.
                if (selectedIndex == -1) {
                    selectedIndex = (Integer) view.getTag();
                    showReplyBox(selectedIndex, pendingView);
                    return;
                }

                selectedIndex = (Integer) view.getTag();
                showReplyBox(selectedIndex, pendingView);
                if (isCommenting) {
                    return;
                }
                if ((bottomY >= listHeightThreshold)
                        || (maxHeight + offsetY >= listHeightThreshold)) {
                    scrollDelta = bottomY - listHeightThreshold;
                    listView.smoothScrollBy(scrollDelta, 500);
                    return;
                }
                return;

            case R.id.hot_temple_img: {
                // The tag is the comment position. The author's profile opens, or the user's own
                // page when the author id equals the current cms id; a missing author shows a
                // toast instead.
                int position = (Integer) view.getTag();
                UserInfo user = ((ProductSpec) comments.get(position)).delivery;
                if (user == null) {
                    ToastUtils.show(this,
                            getString(R.string.get_user_info_fail));
                    return;
                }
                String currentUserId = PreferenceStore.getCmsUserId() + "";
                String cmsId = user.id;
                if (currentUserId.equals(cmsId)) {
                    startActivity(new Intent(this, PersonalHomePage.class));
                    return;
                }
                Intent intent = new Intent(this, OtherInfopage.class);
                intent.putExtra("cmsId", cmsId);
                intent.putExtra("faceUrl", user.faceUrl);
                intent.putExtra("name", user.nickname);
                intent.putExtra("userId", user.id);
                startActivity(intent);
                return;
            }

            default:
                if (!(view.getTag() instanceof String)) {
                    return;
                }
                String seriesId = (String) view.getTag();
                if (TextUtils.isEmpty(seriesId)) {
                    return;
                }
                Intent intent1 = new Intent(this, ProductDetailActivity.class);
                intent1.putExtra("series_id", seriesId);
                // A null activityData or activity makes this throw; the catch lets the product
                // page open without source_url.
                try {
                    intent1.putExtra(
                            "source_url",
                            String.format(
                                    "主题活动：%s/",
                                    activityData.activity.inletTitle));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startActivity(intent1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_temple);
        userId = (PreferenceStore.getCmsUserId() + "");
        Bundle bundle = getIntent().getExtras();
        // With no extras the screen closes; the return stops the reads below, which would
        // dereference the null bundle.
        if (bundle == null) {
            finish();
            return;
        }
        activityId = bundle.getString("activityId");
        shareTitle = getString(R.string.activity_sharing);
        itemFormat = getString(R.string.activity_share_title);
        commentCountFormat = getString(R.string.activity_comment_count);
        forwardCountFormat = getString(R.string.activity_forward_count);
        favoriteCountFormat = getString(R.string.activity_favorite_count);
        tid = bundle.getString("tid");
        int type = bundle.getInt("type");
        if (type == 1) {
            isGridMode = true;
        } else {
            isGridMode = false;
        }
        inputMethodManager = ((InputMethodManager) getSystemService("input_method"));
        adapter = new TempleListAdapter(this);
        // Reads the activity handed over through Analytics' current slot. When it is empty, views
        // are built first and the detail is fetched by activityId; otherwise ownership is decided
        // and the data is bound at once.
        activityData = Analytics.getCurrent();
        if (activityData == null) {
            initViews();
            deleteComment(activityId, "2");
        } else {
            // This local shadows the field. The comparison checks this.userId, the viewer's cms
            // id, against the owner's id, using "" when the activity has no user.
            String userId = "";
            if (activityData.user != null) {
                userId = activityData.user.id;
            }
            isOwner = (this.userId.equals(userId));
            int titleRes;
            int iconRes;
            if (isOwner) {
                titleRes = R.string.shopping_address_delete;
                iconRes = R.drawable.title_delete;
                accentTitleRes = titleRes;
                accentIconRes = iconRes;
            }
            initViews();
            bindData();
        }
        // Comments load in both cases, starting at offset 0.
        loadPage(0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the image memory cache and closes the analytics page opened in onResume.
        ImageLoaderHelper.clearMemoryCache();
        AnalyticsHelper.pageEnd(this,  "官方活动");
        AnalyticsHelper.shutdown(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen clears the disk image cache and reloads the @-contacts from
        // ContactsCache.
        ImageLoaderHelper.clearDiskCache();
        refreshSelectedContacts();
        AnalyticsHelper.pageStart(this,  "官方活动");
        AnalyticsHelper.initialize(this);
    }
}
