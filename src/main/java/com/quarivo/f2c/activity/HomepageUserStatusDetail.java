/*
 * Shows one feed post in full, with its comment thread, and lets the user praise, favor, share or
 * report it, follow its author, and comment or reply with emoji and @mentions. onCreate takes the
 * post from Analytics.getCurrentPost() and builds a list header from the post's images, product
 * card, text and praising users. It then asks for the full detail with RequestLauncher, and
 * further comments are paged from the last loaded comment's material value. Sending a comment
 * bumps the counts and appends a local row before the network request is made. replyIndex,
 * replyPrefix and the row-geometry fields hold the state of a reply in progress. Actions that need
 * login start LoginActivity with a request code, and a successful result re-runs initResources,
 * initTitleBar and the detail load.
 */
package com.quarivo.f2c.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.BaseNetworkActivity;
import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.BrandRingHelper;
import com.quarivo.f2c.adapter.CommentAdapter;
import com.quarivo.f2c.adapter.HomePageHelper;
import com.quarivo.f2c.chat.ExpressionUtil;
import com.quarivo.f2c.contacts.Contact;
import com.quarivo.f2c.contacts.ContactsCache;
import com.quarivo.f2c.messaging.ImManager;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.HomeRequester;
import com.quarivo.f2c.mould.RequestLauncher;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.ActivityInfo;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.MediaRef;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.mould.types.ProductSpec;
import com.quarivo.f2c.mould.types.UserInfo;
import com.quarivo.f2c.service.MessageCallback;
import com.quarivo.f2c.service.MessageService;
import com.quarivo.f2c.share.ShareActivityNew1;
import com.quarivo.f2c.share.ShareInfo;
import com.quarivo.f2c.ui.utils.ActionCallback;
import com.quarivo.f2c.ui.utils.Analytics;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;
import com.quarivo.f2c.ui.utils.DecimalUtils;
import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.KeyboardUtils;
import com.quarivo.f2c.ui.utils.NetworkUtils;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.ScreenInfo;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.CircleImageView;
import com.quarivo.f2c.view.EmotionView;
import com.quarivo.f2c.view.FixedGridLayout;
import com.quarivo.f2c.view.ImageListView;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.MyEditText;
import com.quarivo.f2c.view.ResizeRelativeLayout;
import com.quarivo.f2c.view.SpanCallback;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;
import com.quarivo.f2c.widget.RefreshListView;
import com.quarivo.f2c.widget.RefreshListener;
import com.quarivo.f2c.widget.ToastUtils;
import com.quarivo.imsdkjni.IMSDKJni;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 动向详情页(Activity类)
 */
public class HomepageUserStatusDetail extends BaseNetworkActivity implements
        View.OnClickListener, MessageCallback, SpanCallback, RefreshListener {

    public static int listPosition;

    /**
     * Set together with currentPost in onCreate from the same Analytics.getCurrentPost() object;
     * sendComment copies the reply count from post into currentPost so both carry the same number.
     */
    protected Post post;

    RefreshListView listView;

    /**
     * rootLayout 屏幕根布局
     */
    ResizeRelativeLayout rootLayout;

    EmotionView emotionView;

    // 动向详情header
    View headerView;

    View separator;

    LinearLayout actionBar;

    View floatingBar;

    boolean emotionHandled;

    boolean isSending = false;

    private String followCountFormat;

    TextView followButton;

    private CircleImageView avatarView;

    private TextView authorNameView;

    private TextView followCountView;

    private TextView contentView;

    TextView praiseCountView;

    private TextView shareButton;

    private TextView favorButton;

    private TextView commentButton;

    private TextView floatingLikeButton;

    private TextView floatingShareButton;

    private TextView floatingFavorButton;

    private TextView floatingCommentButton;

    private LinearLayout infoContainer;

    /**
     * Non-empty only while replying to a comment: replyToComment fills it with the formatted reply
     * text, and sendComment prepends it to the content and then empties it. An empty value means a
     * top-level comment.
     */
    String replyPrefix;

    private String commentContent;

    private TextView likeButton;

    /**
     * Row index of the comment being replied to, or -1 for a top-level comment. handleReplyClick
     * uses -1 to tell a first reply (no scroll) from a later one, and sendComment passes it as the
     * position.
     */
    int replyIndex;

    /**
     * The reply view last tapped in a comment row; its tag holds the row index that
     * handleReplyClick reads.
     */
    private View pendingReplyView = null;

    View loggedInLayout;

    private View loginPromptLayout;

    private Button sendButton;

    MyEditText commentEditText;

    private InputMethodManager inputMethodManager;

    /**
     * Cleared by isSelfPost for posts that repost a product; while false, the comment and praise
     * counts are hidden instead of shown.
     */
    private boolean showCounts = true;

    // 每页评论数量
    private final int pageSize = 10;

    private String replyToId;

    private String replyToUserId;

    TitleBar titleBar;

    private String priceFormat;

    // 点赞用户头像
    private FixedGridLayout avatarGrid;

    // 如果没有喜欢的人时该区域隐藏
    private LinearLayout praiseCountContainer;

    CommentAdapter commentAdapter;

    private LoadingDialog loadingDialog;

    /**
     * Snapshot of mentionedUids taken by sendComment, so the request carries the uids collected
     * for this send.
     */
    private String mentionsSent;

    /* 动画 */
    private Animation praiseAnimation;

    private Animation emotionShowAnimation;

    /**
     * Records which login request (102, 103, 105 or 107) sent the user to LoginActivity.
     */
    int pendingRequestCode = 0;

    private int titleActionText;

    private int atRequestCode = 5;

    /**
     * Holds the post's image paths as StringBuilder objects. The default onClick branch recognises
     * an image tap by a StringBuilder tag and looks it up here by identity.
     */
    private ArrayList imageUrls;

    private boolean lookComment;

    private int titleIconRes;

    private Drawable unpraisedDrawable;

    Drawable praisedDrawable;

    private Drawable shareDrawable;

    Drawable likeDrawable;

    Drawable likedDrawable;

    private Drawable commentDrawable;

    Context context;

    private LayoutInflater inflater;

    Resources resources;

    /**
     * May stay null until comments arrive; appendLocalComment creates it when a comment is sent
     * first.
     */
    ItemList comments;

    private String mentionedUids;

    Dialog dialog;

    int scrollDelta = -1;

    int scrollOffset = 0;

    /**
     * Geometry of the comment row being replied to: replyToComment stores the row's on-screen
     * bottom and the summed height of rows up to it, and handleReplyClick compares these with
     * visibleBottom and scrollOffset.
     */
    View selectedRowView = null;

    int selectedRowTop = 0;

    /**
     * Only read in this class, never assigned by its methods; being package-private, it can be set
     * by the helper objects that receive this activity.
     */
    int visibleBottom = 0;

    int selectedRowBottom = 0;

    boolean scrollLocked = false;

    ScrollPosition pendingReply = null;

    private Intent messageServiceIntent;

    /**
     * Forwards messenger events from onEvent as what code 20 (with a user id) or 21.
     */
    DetailMessageHandler handler = new DetailMessageHandler(this);

    ServiceConnection serviceConnection = new DetailServiceConnection(this);

    /**
     * mentionNameToUid 评论的提到人的userId
     */
    private HashMap mentionNameToUid = new HashMap();

    /**
     * postUid 接收上个页面信息的 用来判断是否是用户自身的动向
     */
    private String postUid;

    View praiseTargetView;

    protected Post currentPost;

    AbsListView.OnScrollListener scrollListener = new DetailScrollListener(this);

    ActionCallback refreshCallback = new DetailDialogCallback(this);

    /**
     * The intent carries only lookComment and, when present, the author's id as postUid. The post
     * itself is not put in the intent: onCreate reads it from Analytics.getCurrentPost() and
     * finishes if that is null.
     */
    public static Intent createIntent(Context context, Post post,
                                      boolean lookComment) {
        Intent intent = new Intent(context, HomepageUserStatusDetail.class);
        intent.putExtra("lookComment", lookComment);
        if (post != null && post.user != null) {
            intent.putExtra("postUid", post.user.id);
        }
        return intent;
    }

    /**
     * 在点赞头像区添加一个头像
     *
     * @param uid   点赞用户
     * @param index 插入位置，小于0时添加到末尾
     * @return 添加后的头像数
     */
    private int addAvatarItem(UserInfo uid, int index) {
        // Each avatar keeps its UserInfo as the tag, so a tap falls through to the default onClick
        // branch, which opens that user's page.
        CircleImageView v = new CircleImageView(this);
        // The image url is requested with a 200 by 200 size suffix.
        ImageLoaderHelper.displayAlt(ApiRequestBuilder.appendSizeSuffix(uid.faceUrl, 200, 200), v);
        v.setTag(uid);
        v.setOnClickListener(this);
        // A negative index appends at the end; addAvatarToGrid passes 0 so a new praiser appears
        // first.
        if (index >= 0) {
            avatarGrid.addView(v, index);
        } else {
            avatarGrid.addView(v);
        }
        return avatarGrid.getChildCount();
    }

    /**
     * 链接详情view
     *
     * @param spec 图片路径，标题，价格
     */
    private View createProductView(ActivityInfo spec) {
        // Builds the product card shown in the header, with name, price and picture filled from
        // the spec.
        View productView = inflater.inflate(R.layout.status_iamge_spec_item,
                null);
        productView.findViewById(R.id.productContainer).setBackgroundColor(Color.TRANSPARENT);
        ImageView imageView = (ImageView) productView
                .findViewById(R.id.previewImage);
        ImageView productBG = (ImageView) productView
                .findViewById(R.id.productBG);

        TextView productNameView = (TextView) productView
                .findViewById(R.id.productName);
        TextView salePriceText = (TextView) productView
                .findViewById(R.id.salePrice);
        TextView originalPriceText = (TextView) productView
                .findViewById(R.id.originalPrice);
        TextView productNameView2 = (TextView) productView
                .findViewById(R.id.productNameBG);
        productNameView.setText(spec.name);
        productNameView2.setText(spec.name);
        // Three price cases: a non-empty priceType other than "1" shows the hidden-price text with
        // no original price. Otherwise a non-empty salePrice is shown, as in the next case.
        // Otherwise only the original price is shown.
        if (!TextUtils.isEmpty(spec.priceType) && !spec.priceType.equals("1")) {
            originalPriceText.setVisibility(View.GONE);
            salePriceText.setText(R.string.comment_price_hidden);
        } else if (!TextUtils.isEmpty(spec.salePrice)) {
            salePriceText.setText(String.format(this.priceFormat,
                    DecimalUtils.normalizeAmount(spec.salePrice)));
            // When the prices differ, for example sale "99" and original "129", both are shown and
            // 129 is struck through; equal prices hide the original.
            if (!spec.originalPrice.equals(spec.salePrice)) {
                originalPriceText
                        .getPaint()
                        .setFlags(
                                Paint.STRIKE_THRU_TEXT_FLAG
                                        | Paint.ANTI_ALIAS_FLAG);
                originalPriceText.setText(String.format(this.priceFormat,
                        DecimalUtils.normalizeAmount(spec.originalPrice)));
            } else {
                originalPriceText.setVisibility(View.GONE);
            }
        } else {
            salePriceText.setText(String.format(this.priceFormat,
                    DecimalUtils.normalizeAmount(spec.originalPrice)));
            originalPriceText.setVisibility(View.GONE);
        }
        ImageLoaderHelper.displayImage(spec.imageUrl, imageView);
        ImageLoaderHelper.displayImage(spec.imageUrl, productBG);
        // The ActivityInfo tag routes a tap on the card to the default onClick branch, which opens
        // ProductDetailActivity when productId is set.
        productView.setTag(spec);
        productView.setOnClickListener(this);
        return productView;
    }

    void loadComments(int i) {
        // The post is keyed by tid, falling back to id when tid is empty.
        String altPostId = post.tid;
        if (TextUtils.isEmpty(altPostId)) {
            altPostId = this.post.id;
        }
        // i is the paging cursor (onLoadMore passes the last comment's material value); pageSize
        // is fixed at 10 and DetailCommentsCallback receives the page.
        RequestLauncher.fetchPaged(this.context, altPostId, i, this.pageSize,
                PreferenceStore.getCmsUserId() + "",
                new DetailCommentsCallback(this));
    }

    /**
     * 发布评论
     *
     * @param position //在遍历评论列表的position位置
     * @param comment  string 评论内容
     */
    private void sendComment(int position, String comment) {
        // position is only read when replyPrefix is set; for a top-level comment replyIndex is -1
        // and no comment is looked up. The request is sent under post.tid with no fallback to
        // post.id.
        String content = StringUtils.collapseNewlines(comment.trim());
        String id = post.tid;
        // In reply mode the target comment's id and its author's id go with the request, and the
        // reply text is prefixed; both reply ids are cleared otherwise so a stale target is never
        // sent.
        if (!TextUtils.isEmpty(replyPrefix)) {
            replyToId = ((ProductSpec) comments.get(position)).id;
            replyToUserId = ((ProductSpec) comments.get(position)).delivery.id;
            content = replyPrefix + content;
            replyPrefix = "";
        } else {
            replyToId = null;
            replyToUserId = null;
        }
        // commentContent must be set before appendLocalComment runs, because that method builds
        // the local row from it.
        mentionsSent = mentionedUids;
        commentContent = content;
        // The count rises before the server answers: for replyCount 4 the post, currentPost, the
        // home list rank entry and the comment button all show 5 at once.
        this.post.replyCount += 1;
        this.currentPost.replyCount = post.replyCount;
        HomePageHelper.updateRank(Integer.valueOf(post.tid),
                this.currentPost.replyCount);
        BrandRingHelper.addComment(this.currentPost, content);
        // The local row is added right after the count, so the comment is visible before
        // DetailLoadFinishedCallback hears back from the server.
        setCommentCount(this.post.replyCount + "");
        // 添加到listView
        appendLocalComment();
        emotionView.setVisibility(View.GONE);
        // The request sends the user's cms id and the uids snapshot taken above.
        ApiRequests.sendComment(context, id,
                PreferenceStore.getCmsUserId() + "", replyToId, replyToUserId,
                content, mentionsSent, new DetailLoadFinishedCallback(this));
    }


    /**
     * 回复
     *
     * @param position 该回复在遍历评论列表中的下标
     * @param v        点击的回复按钮
     */
    private void replyToComment(int position, View v) {
        // The input is cleared first so the reply prefix shows as a hint rather than being mixed
        // with an earlier draft.
        commentEditText.setText("");// 先设置edittext为空
        String nickname = ((ProductSpec) comments.get(position)).delivery.nickname;
        // The hint uses the reply_text format with the masked nickname of the comment author;
        // sendComment later prefixes the same text to the content.
        replyPrefix = String.format(resources.getString(R.string.reply_text),
                StringUtils.maskName(nickname));
        commentEditText.setHint(replyPrefix);
        commentEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(commentEditText, 0);
        emotionView.setVisibility(View.GONE);
        // 记录所回复评论的位置

        View view = (View) v.getParent().getParent();
        // The row is taken as the reply view's grandparent, and the row geometry is only recorded
        // when that view is a LinearLayout.
        if (view instanceof LinearLayout) {
            selectedRowView = view;
            Rect r = new Rect();
            selectedRowView.getGlobalVisibleRect(r);
            selectedRowBottom = r.bottom;
            // This sums the heights of rows 0 through position inclusive, so it is the row's
            // bottom within the list content rather than its top.
            selectedRowTop = getRowsHeight(position);
        }

    }

    /**
     * Marks the post as praised by this user and adds a UserInfo carrying only the current
     * nickname, creating the list when the post had none.
     */
    void addSelfToAvatars(Post post) {
        post.praiseStatus = 1;
        if (post.praiseList == null) {
            post.praiseList = new ItemList();
        }
        UserInfo self = new UserInfo();
        self.nickname = PreferenceStore.getNickname();
        post.praiseList.add(self);
    }

    /**
     * The header and the floating bar each have their own like button, so both copies are changed
     * together.
     */
    void setPraiseIcon(Drawable icon) {
        likeButton.setCompoundDrawables(icon, null, null, null);
        floatingLikeButton.setCompoundDrawables(icon, null, null, null);
    }

    private void fitHeight(View view) {
        // Forces the view to the height in ScreenInfo.height, creating LinearLayout params when
        // the view has none yet; the view must sit in a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (params == null) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenInfo.height);
        }
        params.height = ScreenInfo.height;
        view.setLayoutParams(params);
    }

    void addAvatarToGrid(UserInfo userInfo) {
        if (avatarGrid != null) {
            // Grid sizing is only set when the grid is empty, since refreshAvatarGrid sets it
            // whenever avatars are already shown.
            if (avatarGrid.getChildCount() == 0) {
                int totalWidth = ScreenInfo.height
                        - DensityUtils.dipToPx(this, 60.0F);
                int avatarSize = DensityUtils.dipToPx(this, 50.0F);
                int spacing = DensityUtils.dipToPx(this, 10.0F);
                int columns = totalWidth / avatarSize;
                avatarGrid.setColumnNum(columns + 1);
                avatarGrid.setCellWidth(avatarSize);
                avatarGrid.setCellHeight(avatarSize);
                avatarGrid.setColumPadding(spacing);
            }
            // Inserting at 0 puts the new praiser at the front, and no column limit is applied
            // here.
            addAvatarItem(userInfo, 0);
        }
    }

    /**
     * 获取listview前几行的高度
     *
     * @param num 最后一行的下标
     * @return 高度之和
     */
    private int getRowsHeight(int num) {
        // Each row is rebuilt from the adapter with no recycled view and measured with both specs
        // 0 (unspecified), so the cost grows with num: num 2 builds and measures three rows.
        int h = 0;
        for (int i = 0; i <= num; i++) {
            View listItem = commentAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            h += listItem.getMeasuredHeight();
        }

        return h;
    }

    /**
     * Same pairing as setPraiseIcon, for the favor buttons in the header and the floating bar.
     */
    void setLikeIcon(Drawable icon) {
        favorButton.setCompoundDrawables(icon, null, null, null);
        floatingFavorButton.setCompoundDrawables(icon, null, null, null);
    }

    /**
     * 同步已评数量到列表: the home list's entry for this post takes the reply count shown here. A
     * post id that is not a number leaves the list as it is.
     */
    final void syncCommentCount(String id) {
        try {
            HomePageHelper.updateRank(Integer.valueOf(id), post.replyCount);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void deleteItem(String url) {
        // Sends url with the user's cms id; DetailDeleteCallback handles the result.
        RequestLauncher.fetchWithParams(this, PreferenceStore.getCmsUserId() + "", url, new DetailDeleteCallback(this));
    }

    private void initResources() {
        // Must run before initTitleBar, because it sets titleActionText and titleIconRes;
        // onActivityResult runs both again in that order.
        resources = getResources();
        loadingDialog = new LoadingDialog(context);
        followCountFormat = resources.getString(R.string.product_follow_format);
        unpraisedDrawable = resources.getDrawable(R.drawable.check_bad);
        // setCompoundDrawables draws a drawable only within its bounds, so every action icon is
        // given a 40dp square here.
        unpraisedDrawable.setBounds(0, 0, DensityUtils.dipToPx(context, 40.0F),
                DensityUtils.dipToPx(context, 40.0F));
        praisedDrawable = resources.getDrawable(R.drawable.check_bad_s);
        praisedDrawable.setBounds(0, 0, DensityUtils.dipToPx(context, 40.0F),
                DensityUtils.dipToPx(context, 40.0F));
        shareDrawable = context.getResources().getDrawable(R.drawable.share);
        shareDrawable.setBounds(0, 0, DensityUtils.dipToPx(context, 40.0F),
                DensityUtils.dipToPx(context, 40.0F));
        likeDrawable = context.getResources().getDrawable(R.drawable.collect);
        likeDrawable.setBounds(0, 0, DensityUtils.dipToPx(context, 40.0F),
                DensityUtils.dipToPx(context, 40.0F));
        likedDrawable = context.getResources().getDrawable(R.drawable.collect_s);
        likedDrawable.setBounds(0, 0, DensityUtils.dipToPx(context, 40.0F),
                DensityUtils.dipToPx(context, 40.0F));
        commentDrawable = context.getResources().getDrawable(R.drawable.discuss);
        commentDrawable.setBounds(0, 0, DensityUtils.dipToPx(context, 40.0F),
                DensityUtils.dipToPx(context, 40.0F));
        priceFormat = resources.getString(R.string.product_price_format);
        // isSelfPost also clears showCounts for product reposts, so calling it here settles that
        // flag before any count is shown.
        boolean isSelfPost = isSelfPost();
        titleActionText = isSelfPost ? R.string.title_action_own
                : R.string.title_action_other;
        titleIconRes = isSelfPost ? R.drawable.edit_selectable
                : R.drawable.edit_orange_selectable;
        this.praiseAnimation = AnimationUtils.loadAnimation(context,
                R.anim.praise_scale);
        this.emotionShowAnimation = AnimationUtils.loadAnimation(context,
                R.anim.emotion_show);
    }

    /**
     * 设置评论总数
     *
     * @param count 评论数
     */
    final void setCommentCount(String count) {
        // A count of 0 shows empty text instead of "0", for example "0" gives "" and "7" gives
        // "7". With counts hidden, both buttons are removed instead.
        int commentNum = Integer.valueOf(count);
        if (showCounts) {
            commentButton.setCompoundDrawables(commentDrawable, null, null,
                    null);
            commentButton.setText(commentNum > 0 ? commentNum + "" : "");
            floatingCommentButton.setCompoundDrawables(commentDrawable, null,
                    null, null);
            floatingCommentButton.setText(commentNum > 0 ? commentNum + "" : "");
        } else {
            commentButton.setVisibility(View.GONE);
            floatingCommentButton.setVisibility(View.GONE);
        }
    }

    /**
     * 发送喜欢/取消喜欢请求
     */
    private void sendLikeRequest(String method) {
        // method is the prefix from toggleLike joined to the post id, so tid "42" is sent as
        // "'add':42" or "'del':42".
        RequestLauncher.fetchSearch(context,
                PreferenceStore.getCmsUserId() + "", method + this.post.tid,
                1, new DetailFavoriteCallback(this));
    }

    final boolean isSelfPost() {
        // Returns false whenever post.user is null. A product card from activity.good.media counts
        // as true; a product repost only turns off showCounts and returns false.
        boolean selfPost = false;
        if (this.post.user != null) {
            if (this.post.activity != null
                    && this.post.activity.good != null
                    && this.post.activity.good.media != null) {
                selfPost = true;
            } else if (this.post.activity != null
                    && !TextUtils.isEmpty(this.post.activity.productId)) {
                // 转发商品的帖子不显示计数
                this.showCounts = false;
            } else {
                // Otherwise the post is the user's own when the cms id matches the author id,
                // taking postUid from the intent first and post.user.id second.
                selfPost = (PreferenceStore.getCmsUserId() + "")
                        .equals(postUid != null ? postUid
                                : (this.post.user == null ? null
                                : this.post.user.id));
            }
        }

        return selfPost;
    }

    /**
     * 喜欢动向人的列表数量显示
     */
    final void refreshPraiseCount() {
        // With counts shown, the area is visible only for at least one praise; with counts hidden,
        // both the area and the number are removed.
        if (showCounts) {
            praiseCountContainer
                    .setVisibility(post.praiseCount > 0 ? View.VISIBLE
                            : View.GONE);
            // Counts above 999 are capped: 1000 shows "999+", 999 shows "999".
            praiseCountView
                    .setText(post.praiseCount > 999 ? "999+" : post.praiseCount
                            + "");
        } else {
            praiseCountContainer.setVisibility(View.GONE);
            praiseCountView.setVisibility(View.GONE);
        }
    }

    /**
     * 加载请求
     *
     * @param postId 帖子id
     */
    private void loadPostDetail(String postId) {
        // Shows the loading dialog; UserStatusDetailLoadCallback receives the post detail.
        showLoading();
        RequestLauncher.fetchById(context, postId, new UserStatusDetailLoadCallback(this));
    }

    /**
     * 加载动向详情配置数据
     */
    final void fillHeader() {
        ActivityInfo activity;
        // The images, product card and text are only rebuilt when the post has an activity; author
        // and time are filled either way.
        if (post.activity != null) {
            imageUrls = new ArrayList();
            infoContainer.removeAllViews();

            if (post.activity.imgPathList != null) {
                for (String src : post.activity.imgPathList) {
                    // Paths are wrapped in new StringBuilder objects; the image-tap branch of
                    // onClick relies on these exact instances.
                    imageUrls.add(new StringBuilder(src));
                }
                if (imageUrls.size() > 0) {
                    ImageListView v = new ImageListView(this);
                    fitHeight(v);
                    v.setImageList(imageUrls, this);
                    infoContainer.addView(v);
                }
            }
            // A product from activity.good.media takes precedence; a repost with a productId
            // builds the card from the activity itself; a post with neither gets no card.
            if (post.activity.good != null && post.activity.good.media != null) {
                activity = post.activity.good.media;
                View productView = createProductView(activity);
                fitHeight(productView);
                infoContainer.addView(productView);
            } else if (post.activity != null
                    && !TextUtils.isEmpty(post.activity.productId)) {
                activity = post.activity;
                View productView = createProductView(activity);
                fitHeight(productView);
                infoContainer.addView(productView);
            }
            if (post.activity == null
                    || TextUtils.isEmpty(post.activity.inletContent)) {
                contentView.setVisibility(View.GONE);
            } else {
                contentView.setText(ExpressionUtil.createExpressionText(this,
                        post.activity.inletContent));
            }
        }
        // The time line is built from post.createTime with the follow-count format string.
        followCountView.setText(FileUtils2.parseAndFormatRelative(
                followCountFormat, post.createTime));
        if (post.brand != null) {
            ImageLoaderHelper.displayAlt(post.brand.logoUrl, avatarView);
            authorNameView.setText(post.brand.name);
        } else if (post.user != null) {
            ImageLoaderHelper.displayAlt(post.user.faceUrl, avatarView);
            authorNameView.setText(StringUtils.maskName(post.user.nickname));

        }
        // refreshActionButtons and refreshAvatarGrid depend on showCounts, which isSelfPost has
        // already set in initResources.
        refreshActionButtons();
        refreshAvatarGrid();
    }

    /**
     * 显示点赞用户的头像，最多显示一行
     */
    private void refreshAvatarGrid() {
        // Nothing is changed when the post has no praisers, so avatars from an earlier fill stay
        // in place.
        if (post.praiseList != null && post.praiseList.size() > 0) {
            int totalWidth = ScreenInfo.height - DensityUtils.dipToPx(this, 60.0F);
            int avatarSize = DensityUtils.dipToPx(this, 50.0F);
            int spacing = DensityUtils.dipToPx(this, 10.0F);
            // With ScreenInfo.height 1920 px and a density of 3, totalWidth is 1920 - 180 = 1740
            // and avatarSize is 150, so columns is 11 and the grid gets 12 columns.
            int columns = totalWidth / avatarSize;
            avatarGrid.setColumnNum(columns + 1);
            avatarGrid.setCellWidth(avatarSize);
            avatarGrid.setCellHeight(avatarSize);
            avatarGrid.setColumPadding(spacing);

            avatarGrid.removeAllViews();
            for (int i = 0; i < post.praiseList.size(); i++) {
                UserInfo userInfo = (UserInfo) post.praiseList.get(i);
                int count = addAvatarItem(userInfo, -1);
                // Adding stops once the grid holds columns avatars (11 in that example), so at
                // most one row is filled.
                if (count == columns) {
                    break;
                }
            }
        }
    }

    /**
     * 显示按钮操作状态
     */
    private void refreshActionButtons() {
        // 分享
        shareButton.setCompoundDrawables(shareDrawable, null, null, null);
        // The share icon never changes state, so both copies get the same drawable.
        floatingShareButton.setCompoundDrawables(shareDrawable, null, null,
                null);
        // 喜欢
        setLikeIcon(post.praised ? likedDrawable : likeDrawable);
        // 点赞及评论
        if (showCounts) {
            // The comment count here is taken from commentCount, while sendComment updates
            // replyCount.
            setCommentCount(post.commentCount + "");
            setPraiseIcon(post.praiseStatus == 1 ? praisedDrawable
                    : unpraisedDrawable);
        } else {
            commentButton.setVisibility(View.GONE);
        }
    }

    private View initHeader() {
        // 建立标题
        initTitleBar();

        // initTitleBar has just used titleActionText and titleIconRes, so initResources must
        // already have run.
        rootLayout = (ResizeRelativeLayout) findViewById(R.id.rootLayout);
        emotionView = (EmotionView) findViewById(R.id.MoreView);
        emotionView.setOnEmClickListner(this);
        floatingBar = findViewById(R.id.floatingBar);
        findViewById(R.id.atView).setOnClickListener(this);
        findViewById(R.id.emotionView).setOnClickListener(this);
        listView = (RefreshListView) findViewById(R.id.listView);
        // Pull to refresh and load more are both switched off, and the footer is hidden.
        listView.setPullRefreshEnable(false); // 关闭下拉
        listView.setPullLoadEnable(false);
        listView.setFooterViewVisible(View.GONE); // 隐藏
        listView.setXListViewListener(this);
        listView.setOnScrollListener(this.scrollListener);
        sendButton = (Button) findViewById(R.id.sendBtn);
        sendButton.setOnClickListener(this);
        // 隐藏／显示布局
        loggedInLayout = (LinearLayout) findViewById(R.id.commentInput);
        findViewById(R.id.openSendMode).setVisibility(View.INVISIBLE);
        loginPromptLayout = (LinearLayout) findViewById(R.id.loginPrompt);
        commentEditText = (MyEditText) findViewById(R.id.inputView);
        commentEditText.setListener(new DetailRefreshCallback(this));

        // The header is added to the list before onCreate sets the adapter.
        headerView = inflater.inflate(R.layout.status_detail_header, null);
        listView.addHeaderView(headerView);
        headerView.findViewById(R.id.bottomContainer).setVisibility(
                View.VISIBLE);
        contentView = (TextView) headerView.findViewById(R.id.content);
        contentView.setMaxLines(Integer.MAX_VALUE);
        followCountView = (TextView) headerView
                .findViewById(R.id.articleFollowCount);
        authorNameView = (TextView) headerView.findViewById(R.id.authorName);
        avatarView = (CircleImageView) headerView.findViewById(R.id.avatar);
        authorNameView.setText("");
        followCountView.setText("");
        separator = headerView.findViewById(R.id.separator);
        likeButton = (TextView) headerView.findViewById(R.id.likeButton);
        shareButton = (TextView) headerView.findViewById(R.id.shareButton);
        favorButton = (TextView) headerView.findViewById(R.id.favorButton);
        commentButton = (TextView) headerView.findViewById(R.id.commentButton);
        // The floating bar reuses the header's view ids, so onClick handles either copy of a
        // button through the same case.
        floatingLikeButton = (TextView) floatingBar
                .findViewById(R.id.likeButton);
        floatingShareButton = (TextView) floatingBar
                .findViewById(R.id.shareButton);
        floatingFavorButton = (TextView) floatingBar
                .findViewById(R.id.favorButton);
        floatingCommentButton = (TextView) floatingBar
                .findViewById(R.id.commentButton);
        praiseCountView = (TextView) headerView
                .findViewById(R.id.praiseFriendCont);
        avatarGrid = (FixedGridLayout) headerView.findViewById(R.id.avatarGrid);
        infoContainer = (LinearLayout) headerView
                .findViewById(R.id.infoContainer);
        actionBar = (LinearLayout) headerView.findViewById(R.id.actionBar);
        headerView.findViewById(R.id.rightContainer).setVisibility(View.GONE);
        headerView.findViewById(R.id.productButton).setVisibility(View.GONE);
        praiseCountContainer = (LinearLayout) headerView
                .findViewById(R.id.praiseFriendContainer);
        praiseCountContainer.setVisibility(View.GONE);
        followButton = (TextView) headerView.findViewById(R.id.followBtn);
        followButton.setVisibility(View.GONE);
        // Shown only when the author's flag is not 1 and the post is not the user's own; post.user
        // must be non-null here. updateFollowButton may change it again on resume.
        followButton
                .setVisibility((post.user.flag == 1 || isSelfPost()) ? View.GONE
                        : View.VISIBLE);
        followButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        favorButton.setOnClickListener(this);
        floatingLikeButton.setOnClickListener(this);
        floatingShareButton.setOnClickListener(this);
        floatingCommentButton.setOnClickListener(this);
        floatingFavorButton.setOnClickListener(this);
        praiseCountView.setOnClickListener(this);
        this.loginPromptLayout.setOnClickListener(this);
        // 列表的触摸处理
        listView.setOnTouchListener(new DetailTouchListener(this));
        // 监听根布局尺寸变化
        rootLayout.setOnResizeListener(new DetailScrollCallback(this));
        // The returned header is not used by onCreate; the header is reached through headerView.
        return headerView;
    }

    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        // Action 3 uses the label and icon chosen by isSelfPost in initResources;
        // DetailActionCallback handles taps.
        titleBar.setTitleText(R.string.article_information)
                .setLeftIcon(R.drawable.back_gray_selectable)
                .addAction(new TitleBarAction(3, titleActionText,
                        0, titleIconRes))
                .setOnActionListener(new DetailActionCallback(this));
    }

    /**
     * 加载点赞列表
     */
    final void loadPraiseList() {
        // Requests the list of users who praised the post, keyed by tid; DetailCountCallback takes
        // the result.
        String cmsId = PreferenceStore.getCmsUserId() + "";
        RequestLauncher.fetchWithParams(this, cmsId, post.tid, new DetailCountCallback(this));
    }

    private void updateLoginViews() {
        // A cms id above 0 counts as logged in and shows the comment input; otherwise the login
        // prompt is shown.
        if (PreferenceStore.getCmsUserId() > 0) {
            loggedInLayout.setVisibility(View.VISIBLE);
            loginPromptLayout.setVisibility(View.GONE);
        } else {
            loggedInLayout.setVisibility(View.GONE);
            loginPromptLayout.setVisibility(View.VISIBLE);
        }
    }

    private void updateFollowButton() {
        // Only for a user's post (not a brand's) with a username while logged in: the button shows
        // unless the author is already a messenger buddy or is the user.
        if (post != null && post.brand == null && post.user != null
                && !TextUtils.isEmpty(post.user.username)
                && followButton != null
                && PreferenceStore.getCmsUserId() > 0) {
            followButton.setVisibility(!ImManager.getInstance().isBuddy(
                    post.user.username)
                    && !PreferenceStore.getUserName().equals(post.user.username) ? View.VISIBLE
                    : View.GONE);
        }
    }

    final void sharePost() {
        // A negative cms id sends the user to LoginActivity with code 102; a post without an
        // activity shares nothing.
        if (PreferenceStore.getCmsUserId() < 0) {
            pendingRequestCode = 102;
            startActivityForResult(new Intent(this, LoginActivity.class),
                    102);
        } else if (post.activity != null) {
            // The share screen reads the status on screen from Analytics.
            Analytics.recordShare(post);
            // Every share uses ShareInfo type 3 with audio off.
            Intent intent = new Intent(context, ShareActivityNew1.class);
            ShareInfo si = new ShareInfo();
            si.setType(3);
            si.setAudio(false);
            // Product posts share a product link: from good.media when good is set, otherwise from
            // the activity's own productId, name and prices.
            if (this.post.activity != null && this.post.activity.good != null
                    || this.post.activity != null
                    && !TextUtils.isEmpty(this.post.activity.productId)) {
                MediaRef ref = this.post.activity.good;
                if (ref != null) {
                    si.setThumbnail(ref.media.imageUrl);
                    si.setUrl(AppConfig.webBaseUrl + "/#/" + "product" + "/"
                            + ref.media.productCode);
                    si.setContent(ref.media.name);
                    si.setTitle("");
                    si.setDescription(String.valueOf(post.tid));
                    si.setSubtitle(String.valueOf(ref.media.originalPrice));
                    si.setLinkUrl(String.valueOf(ref.media.salePrice));
                    si.setFromWeibo(true);
                } else {
                    ActivityInfo activityInfo = this.post.activity;
                    si.setThumbnail(activityInfo.imageUrl);
                    si.setUrl(AppConfig.webBaseUrl + "/#/" + "product" + "/"
                            + activityInfo.productId);
                    si.setContent(activityInfo.name);
                    si.setTitle("");
                    si.setDescription(String.valueOf(activityInfo.productId));
                    si.setImageUrl("1");
                    si.setSubtitle(String.valueOf(activityInfo.originalPrice));
                    si.setLinkUrl(String.valueOf(activityInfo.salePrice));
                    si.setFromWeibo(true);
                }
                intent.putExtra("shareInfo", si);
                context.startActivity(intent);
            } else {
                // Plain posts use the first header image as thumbnail and link to the post by tid;
                // imageUrls is filled by fillHeader.
                if (imageUrls.size() > 0) {
                    si.setThumbnail(imageUrls.get(0).toString());
                }
                si.setContent(this.post.activity.content);
                si.setTitle("");
                si.setDescription(String.valueOf(post.tid));
                si.setUrl(AppConfig.webBaseUrl
                        + "/#/activity/app/"
                        + post.tid);
                si.setFromWeibo(false);
                intent.putExtra("shareInfo", si);
                context.startActivity(intent);
            }
        }
    }


    /**
     * 处理回复按钮的点击事件
     */
    private void handleReplyClick() {
        // Only a non-negative cms id can reply; others get no response to the tap.
        if (PreferenceStore.getCmsUserId() >= 0) {
            if (replyIndex == -1) { // 第一次直接回复不需要考虑滚动的偏移
                replyIndex = (Integer) this.pendingReplyView.getTag();
                replyToComment(replyIndex, this.pendingReplyView);
            } else {
                replyIndex = (Integer) this.pendingReplyView.getTag();
                replyToComment(replyIndex, this.pendingReplyView);
                // With no scroll lock, a target row at or below the visible bottom is scrolled
                // into view.
                if (!this.scrollLocked) { // 该回复目标没有显示在屏幕内，需要向上滚动
                    if (this.selectedRowBottom >= this.visibleBottom
                            || this.scrollOffset + this.selectedRowTop >= this.visibleBottom) {
                        // For example selectedRowBottom 1500 and visibleBottom 1200 scroll the
                        // list up by 300 px over 500 ms.
                        this.scrollDelta = this.selectedRowBottom
                                - this.visibleBottom;
                        listView.smoothScrollBy(this.scrollDelta, 500);
                    }

                }
            }
        }
    }

    final void animatePraise() {
        // Runs only while the post is not yet praised (praiseStatus not 1). The tapped view stays
        // unclickable from here on, and DetailAnimationListener receives the animation events.
        if (post != null && post.praiseStatus != 1) {
            praiseTargetView.setClickable(false);
            setPraiseIcon(praisedDrawable);
            praiseTargetView.setAnimation(praiseAnimation);
            praiseAnimation.setAnimationListener(new DetailAnimationListener(this));
            praiseAnimation.startNow();
            praiseTargetView.getParent().requestLayout();
        }
    }

    /**
     * 喜欢与取消喜欢
     */
    final void toggleLike() {
        // Chooses the prefix from the post's praised flag, so each call asks the server for the
        // opposite state.
        if (post.praised) {
            sendLikeRequest("'del':");
        } else {
            sendLikeRequest("'add':");
        }
    }

    /**
     * 显示评论输入框，未登录时先去登录
     */
    private void showCommentInput() {
        // A negative cms id goes to LoginActivity with code 106; a successful result posts
        // DetailFocusRunnable after 200 ms.
        if (PreferenceStore.getCmsUserId() < 0) {
            startActivityForResult(new Intent(this, LoginActivity.class),
                    106);
        } else {
            commentEditText.requestFocus();
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            // A draft typed as a reply is cleared, while a top-level draft is kept; then the reply
            // state is reset the same way as in resetReplyState, except that focus is kept.
            if (replyIndex != -1) {
                commentEditText.setText("");
            }
            replyIndex = -1;
            pendingReplyView = null;
            selectedRowView = null;
            selectedRowTop = 0;
            selectedRowBottom = 0;
            scrollLocked = false;
            pendingReply = null;
            emotionView.setVisibility(View.GONE);
            replyPrefix = "";
            commentEditText.setHint(this.resources
                    .getString(R.string.write_comment_text));
        }
    }

    private String getPostId() {
        return this.post.tid;
    }

    /**
     * 把刚发送的评论添加到列表
     */
    @SuppressLint("SimpleDateFormat")
    private void appendLocalComment() {
        // Clears the input and builds a row from the current user's details and commentContent, so
        // sendComment must set commentContent first.
        commentEditText.setText("");
        commentEditText.setHint(this.resources
                .getString(R.string.write_comment_text));
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        // Clears the chosen @contacts so the next mention starts from an empty selection.
        ContactsCache.getInstance().setSelectedContacts(null);// 清空@数据重新取
        ProductSpec spec = new ProductSpec();
        spec.delivery = new UserInfo();
        spec.delivery.nickname = PreferenceStore.getNickname();
        // The local row's time is the current time in yyyy-MM-dd HH:mm:ss.
        spec.code = sdf.format(new Date());
        spec.delivery.faceUrl = PreferenceStore.getHeadImageUrl();
        spec.delivery.id = (PreferenceStore.getCmsUserId() + "");
        spec.name = commentContent;
        if (comments == null) {
            this.comments = new ItemList();
        }
        // The row is appended at the end of the loaded comments, and the adapter is handed the
        // list again and refreshed.
        comments.add(spec);
        commentAdapter.setItems(comments);
        commentAdapter.notifyDataSetChanged();
        inputMethodManager.hideSoftInputFromWindow(commentEditText.getWindowToken(), 0);
    }

    private void showLoading() {
        // Shows the dialog only when it is not already showing; hideLoading is the matching check.
        if ((this.loadingDialog != null) && (!this.loadingDialog.isShowing())) {
            this.loadingDialog.show();
        }
    }

    final void hideLoading() {
        if ((this.loadingDialog != null) && (this.loadingDialog.isShowing())) {
            this.loadingDialog.dismiss();
        }
    }

    private void collectMentions() {
        if (this.commentEditText != null) {
            // mentionedUids is always reset, so it stays "" when the text has no mentions.
            mentionedUids = "";
            // 获取多选文本,只有文字拥有span
            Spanned spanned = commentEditText.getEditableText();
            // 获取多选文本中的span标示(使用前景颜色模拟@名字的颜色)
            ForegroundColorSpan[] spans = spanned
                    .getSpans(0, spanned.length(), ForegroundColorSpan.class);
            int spanCount = spans.length;
            StringBuffer uids = new StringBuffer();
            for (int i = 0; i < spanCount; i++) {
                ForegroundColorSpan span = spans[i];
                // 获取span的名字
                String name = spanned.subSequence(spanned.getSpanStart(span),
                        spanned.getSpanEnd(span)).toString();
                // 获取span中的uid
                String uid = (String) mentionNameToUid.get(name);
                // Duplicates are skipped by searching for ",uid," in "," plus the list so far:
                // with "12,34," the search for ",34," in ",12,34," finds it, while "123" is not
                // mistaken for "12".
                if ((uid != null) && (("," + uids).indexOf("," + uid + ",") == -1)) {
                    uids.append(uid).append(",");
                }
            }
            if (uids.length() > 0) {
                // The trailing comma is dropped, so "12,34," becomes "12,34".
                mentionedUids = uids.deleteCharAt(uids.length() - 1).toString();
            }
        }
    }

    /**
     * 重置本次回复内容
     */
    final void resetReplyState() {
        // Drops all reply and row state, empties the input and the chosen contacts, and hides the
        // keyboard and emoji panel.
        replyIndex = -1;
        pendingReplyView = null;
        selectedRowView = null;
        selectedRowTop = 0;
        selectedRowBottom = 0;
        scrollLocked = false;
        pendingReply = null;
        commentEditText.clearFocus();
        emotionView.setVisibility(View.GONE);
        replyPrefix = "";
        commentEditText.setText("");
        commentEditText.setHint(this.resources
                .getString(R.string.write_comment_text));
        ContactsCache.getInstance().setSelectedContacts(null);
        // The cast to View selects the View overload of hideKeyboard.
        KeyboardUtils.hideKeyboard((View) commentEditText);
    }

    public void followUser(Context context, String userId, String cmsId, Post status) {
        // Follows the user through ApiRequests; DetailLikeCallback receives the context and the
        // post.
        ApiRequests.followUser(context, userId, cmsId, new DetailLikeCallback(this, context, status));
    }

    public void readIntentExtras(Intent intent) {
        // A missing extra defaults to false, so the input is not focused on open.
        lookComment = intent.getBooleanExtra("lookComment", false);
    }

    @Override
    public void onSpanReady(SpannableString span) {
        // Inserts the picked emoji span at the cursor; a null span or missing input does nothing.
        if ((span != null) && (this.commentEditText != null)) {
            SpannableString spannableString = span;
            int index = commentEditText.getSelectionStart();
            Editable editable = commentEditText.getText();
            editable.insert(index, spannableString);
        }
    }

    @Override
    public void onEvent(Object obj) {
        // Only buddy-add success and failure are handled; every other response type is ignored.
        IMSDKJni.RspParams rspParam = (IMSDKJni.RspParams) obj;
        IMSDKJni.RspType rspType = IMSDKJni.RspType.valueOf(rspParam.eRspType);
        switch (rspType) {
            case ST_ADD_BUDDY_SUCCESS: {
                IMSDKJni.BuddyParams buddyRsp = (IMSDKJni.BuddyParams) rspParam.objRsp;
                Message msg = new Message();
                // On success the added user's id travels as msg.obj with what 20; failure sends an
                // empty message with what 21.
                msg.obj = buddyRsp.pUserId;
                msg.what = 20;
                handler.sendMessage(msg);
                break;
            }
            case ST_ADD_BUDDY_FAILURE:
                handler.sendEmptyMessage(21);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onConnected() {
    }

    /**
     * 侦听举报
     */
    protected void reportPost() {
        // A negative cms id goes to LoginActivity with code 107; otherwise the post is stored in
        // Analytics before ReportPostActivity opens with FROM set to 1.
        if (PreferenceStore.getCmsUserId() < 0) {
            pendingRequestCode = 107;
            startActivityForResult(new Intent(this, LoginActivity.class),
                    107);
        } else if (this.post != null && this.post.activity != null) {

            // 记录当前帖子
            Analytics.recordPost(post);

            // Only the origin flag FROM is passed in the intent; the post was stored through
            // Analytics just before.
            Intent intent = new Intent(context, ReportPostActivity.class);
            intent.putExtra("FROM", 1);
            startActivity(intent);
        }
    }

    @Override
    public void onSpanError() {
        // When an emoji span cannot be built, the keyboard is hidden.
        DensityUtils.hideKeyboard(commentEditText);
    }

    /**
     * 返回键关闭
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While the input method is active, Back also clears the draft, restores the default hint
        // and hides the emoji panel; this runs for both key down and key up.
        if (context != null && inputMethodManager.isActive()
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            commentEditText.setText("");
            commentEditText.setHint(resources
                    .getString(R.string.write_comment_text));
            commentEditText.clearFocus();
            emotionView.setVisibility(View.GONE);
        }
        // The event is always passed on, so Back keeps its normal behaviour after the draft is
        // cleared.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onRefresh() {
    }

    /* 加载更多评论 */
    @Override
    public void onLoadMore() {
        // The last row's index comes from the adapter count but is read from comments, so the two
        // must hold the same rows.
        int countSize = commentAdapter.getCount();
        int index = countSize - 1;
        if (index >= 0) {
            ProductSpec spec = (ProductSpec) comments.get(index); // 取最后一个评论
            // A last comment without a material value ends paging, and no request is made.
            if (!TextUtils.isEmpty(spec.material)) {
                loadComments(Integer.parseInt(spec.material));
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        // A mention result is inserted at the cursor; any other result code RESULT_OK reloads
        // resources, the title bar and the post.
        super.onActivityResult(requestCode, resultCode, intent);
        // @处理
        if (requestCode == this.atRequestCode) {
            List list = ContactsCache.getInstance().getSelectedContacts();
            if ((list != null) && (list.size() > 0)) {
                SpannableStringBuilder sb = new SpannableStringBuilder();
                // Names are appended as "@name " with the span on the name only: a first masked
                // name "@Ann" spans 0 to 4, then delta moves past the space to 5 for the next
                // name.
                int delta = 0;
                for (int i = 0; i < list.size(); i++) {
                    int start = delta;
                    Contact contact = (Contact) list.get(i);
                    String name = "@" + StringUtils.maskName(contact.getName());
                    delta = name.length() + start;
                    sb.append(name + " ");
                    // 下面3行设置属性
                    sb.setSpan(new ForegroundColorSpan(Color.BLACK), start,
                            delta, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mentionNameToUid.put(name, contact.getUserId() + "");
                    // This step skips the space so the next span starts at the next name.
                    delta++;
                }
                // Each "@name" is mapped to its user id so collectMentions can turn the spans back
                // into uids when sending.
                int index = commentEditText.getSelectionStart(); // 获取光标所在位置
                Editable edit = commentEditText.getText(); // 获取EditText的文字
                edit.insert(index, sb); // 把需要添加的@用户名字添加到光标当前位置
            }
        } else if (resultCode == Activity.RESULT_OK) {
            // After login the same load runs for every request code; only code 106 adds a delayed
            // DetailFocusRunnable.
            initResources();
            initTitleBar();
            loadPostDetail(getPostId());
            switch (requestCode) {
                case 102:
                    break;
                case 103:
                    break;
                case 105:
                    break;
                case 106:
                    // The runnable is posted 200 ms after the reload request starts.
                    new Handler().postDelayed(new DetailFocusRunnable(this), 200L);
                    break;
                default:
                    break;
            }

        }

    }

    @Override
    public void onClick(View v) {
        // Taps are routed by view id; views without a matched id go to the default branch, which
        // dispatches on the tag's type.
        int id = v.getId();
        switch (id) {
            case R.id.avatar:
                // A brand post opens a product search for the brand name; a user post opens the
                // author's page, or the user's own page when the cms ids match.
                if (post.brand != null) {
                    Intent intent = new Intent(context,
                            ProductListActivity.class);
                    intent.putExtra("key_word", post.brand.name);
                    startActivity(intent);
                } else if (post.user != null) {
                    String postedMb = PreferenceStore.getCmsUserId() + ""; // 自己的
                    // 不带星标数
                    String authorMb = post.user.id; // 发帖人的不带星标数
                    if (!postedMb.equals(authorMb)) {
                        Intent intent = new Intent(context, OtherInfopage.class);
                        intent.putExtra("name",
                                post.user.nickname);
                        intent.putExtra("userId",
                                post.user.id);
                        intent.putExtra("faceUrl",
                                post.user.faceUrl);
                        intent.putExtra("cmsId", authorMb);
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(this, PersonalHomePage.class));
                    }
                }
                break;
            case R.id.likeButton:
                // Remembers the tapped copy as the view to animate; nothing happens without a
                // network, and a negative cms id goes to login with code 105.
                praiseTargetView = v;
                if (NetworkUtils.isNetworkAvailable()) {
                    // 如果是未登录情况下则调到登录页
                    if (PreferenceStore.getCmsUserId() < 0) {
                        pendingRequestCode = 105;
                        startActivityForResult(new Intent(this,
                                        LoginActivity.class),
                                105);
                    } else {
                        // The animation runs first, and the request is sent only while the post is
                        // not yet praised, so this tap can only add a like.
                        animatePraise();
                        if (!post.praised) {
                            toggleLike();
                        }
                    }
                }
                break;
            case R.id.favorButton: // 喜欢动向详情页
                if (NetworkUtils.isNetworkAvailable()) {
                    // The animated view is the like button next to the tapped favor button in the
                    // same parent.
                    ViewGroup parentView = ((ViewGroup) v.getParent());
                    praiseTargetView = parentView
                            .findViewById(R.id.likeButton);
                    if (PreferenceStore.getCmsUserId() < 0) {
                        pendingRequestCode = 103;
                        startActivityForResult(new Intent(this,
                                        LoginActivity.class),
                                103);
                    } else {
                        // Here the request toggles first, in either direction, and the animation
                        // runs only if the post was not yet praised.
                        toggleLike();
                        animatePraise();
                    }
                }
                break;
            case R.id.shareButton:
                sharePost();
                break;
            case R.id.commentButton:
                showCommentInput();
                break;
            case R.id.sendBtn: // 发送评论动作
                if (NetworkUtils.isConnected(this)) {
                    // The draft is trimmed and its newlines collapsed; an empty result shows
                    // comment_is_empty and sends nothing.
                    int commentLength = 0;
                    String comment = commentEditText.getText().toString();
                    comment = StringUtils.collapseNewlines(comment.trim());
                    if (TextUtils.isEmpty(comment)) {
                        ToastUtils.show(context,
                                R.string.comment_is_empty);
                        return;
                    }
                    try {
                        // Encoding to GBK and decoding as ISO8859_1 maps each byte to one char, so
                        // the length is the GBK byte count: an ASCII letter counts 1 and a Chinese
                        // character 2.
                        commentLength = new String(comment.getBytes("GBK"), "ISO8859_1")
                                .length();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Over 400 bytes is rejected, so 200 Chinese characters pass and 201 do not;
                    // if GBK is unsupported the length stays 0 and the check passes.
                    if (commentLength > 400) {
                        ToastUtils.show(context,
                                R.string.comment_is_too_long);
                        return;
                    }
                    // The raw text is sent, since sendComment does its own trimming and newline
                    // collapsing; mentions are collected first so mentionedUids matches this
                    // draft.
                    String rawComment = commentEditText.getText().toString();
                    collectMentions();
                    sendComment(replyIndex, rawComment);
                }
                break;

            case R.id.atView://@功能提到xxx
                startActivityForResult(new Intent(this, SelectAtContact.class),
                        atRequestCode);
                break;
            case R.id.emotionView: // 选择表情控制
                // The emoji panel and the keyboard take turns: showing the panel hides the
                // keyboard, and hiding the panel brings the keyboard back.
                if (emotionView.isShown()) {
                    emotionView.setVisibility(View.GONE);
                    inputMethodManager.showSoftInput(commentEditText, 0);
                } else {
                    inputMethodManager.hideSoftInputFromWindow(
                            commentEditText.getWindowToken(), 0);

                    emotionView.startAnimation(this.emotionShowAnimation);

                    emotionView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.followBtn: // follow 用户
                if (PreferenceStore.getCmsUserId() < 0) {
                    startActivityForResult(new Intent(this,
                            LoginActivity.class), 101);
                } else if (post.user != null
                        && !TextUtils.isEmpty(post.user.username)) {
                    // Asks the messenger to add the author as a buddy; the outcome arrives through
                    // onEvent.
                    ImManager.getInstance().addBuddy(post.user.username);
                }
                break;
            case R.id.loginPrompt:
                startActivityForResult(new Intent(this, LoginActivity.class),
                        106);
                break;
            case R.id.praiseFriendCont:
                if (!TextUtils.isEmpty(post.tid)) {
                    startActivity(PraiseFriendActivity.newIntent(context,
                            post.tid));
                }
                break;
            case R.id.comment_item_desc:// 点击回复
                // Closes the emoji panel and stores the tapped view so handleReplyClick can read
                // the row index from its tag.
                isSending = false;
                if (emotionView.isShown()) {
                    emotionView.setVisibility(View.GONE);
                }
                pendingReplyView = v;
                handleReplyClick();
                break;
            case R.id.comment_item_image: // 评论的头像点击事件
                // The tag holds the row index; a comment by the current user opens
                // PersonalHomePage, any other author opens OtherInfopage.
                int pos = (Integer) v.getTag();
                String postedMb = PreferenceStore.getCmsUserId() + ""; // 自己的
                // 不带星标数
                String authorMb = ((ProductSpec) comments.get(pos)).delivery.id; // 发帖人的不带星标数
                if (!postedMb.equals(authorMb)) {
                    Intent intent = new Intent(context, OtherInfopage.class);
                    intent.putExtra("cmsId", authorMb);
                    intent.putExtra("faceUrl",
                            ((ProductSpec) comments.get(pos)).delivery.faceUrl);
                    intent.putExtra("name",
                            ((ProductSpec) comments.get(pos)).delivery.nickname);
                    intent.putExtra("userId",
                            ((ProductSpec) comments.get(pos)).delivery.id);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(context, PersonalHomePage.class));
                }
                break;
            default: // 其他按tag分别处理

                // A UserInfo tag comes from a praiser avatar and opens that user's page; a user
                // without an id is ignored.
                if (v.getTag() instanceof UserInfo) {
                    // 点赞用户头像点击
                    UserInfo user = (UserInfo) v.getTag();
                    if (user == null
                            || TextUtils.isEmpty(user.id)) {
                        return;
                    }
                    String postedMBnum = PreferenceStore.getCmsUserId() + ""; // 自己的不带星标数
                    String authorMBnum = user.id; // 点赞人的不带星标数
                    if (!postedMBnum.equals(authorMBnum)) {
                        Intent intent = new Intent(context, OtherInfopage.class);
                        intent.putExtra("name",
                                user.nickname);
                        intent.putExtra("userId",
                                user.username);
                        intent.putExtra("faceUrl",
                                user.faceUrl);
                        intent.putExtra("cmsId", user.id);
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(this, PersonalHomePage.class));
                    }

                } else if (v.getTag() instanceof StringBuilder) {
                    if (imageUrls != null && imageUrls.size() > 0) {
                        // Builds one entry per header image, joining a display url and the full
                        // url with a semicolon, for BigPicActivity1.
                        String[] source = new String[imageUrls.size()];

                        for (int i = 0; i < imageUrls.size(); i++) {
                            String url = source[i];
                            if (!FileUtils2.isLocalFileUrl(url)) {
                                url = ApiRequestBuilder.appendSizeSuffix(
                                        imageUrls.get(i).toString(), 200, 200);
                            } else {
                                url = imageUrls.get(i).toString();
                            }
                            source[i] = url + ";" + imageUrls.get(i).toString();
                        }
                        // StringBuilder keeps Object's identity equals, so i is found only when
                        // the tag is one of the same instances; otherwise select_pos is left out.
                        int i = imageUrls.indexOf(v.getTag());
                        Intent intent = new Intent(this, BigPicActivity1.class);
                        intent.putExtra("image_list", source);
                        if (i > -1) {
                            intent.putExtra("select_pos", i);
                        }
                        startActivity(intent);
                    }

                } else if (v.getTag() instanceof ActivityInfo) {
                    // A product card with an empty productId does nothing.
                    ActivityInfo activity = (ActivityInfo) v.getTag();
                    if (activity == null
                            || TextUtils.isEmpty(activity.productId)) {
                        return;
                    }

                    startActivity(ProductDetailActivity
                            .newIntent(this, activity.productId));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // postUid must be read before initResources, since isSelfPost prefers it over the post's
        // own user id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.status_detail);

        // 发帖人的cmsId，用来判断是否是自己的动向
        postUid = this.getIntent().getStringExtra("postUid");

        messageServiceIntent = new Intent(this, MessageService.class);

        context = this;
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a current post the activity finishes at once and the rest of setup is skipped.
        currentPost = post = Analytics.getCurrentPost();
        if (post == null) {
            finish();
        } else {
            readIntentExtras(getIntent());
            inflater = LayoutInflater.from(this);
            this.initResources();
            this.initHeader();
            // The soft input mode and the early focus on the comment field depend on being logged
            // in and on lookComment.
            if (PreferenceStore.getCmsUserId() > 0 && this.lookComment) {
                getWindow().setSoftInputMode(20);
                commentEditText.requestFocus();
            } else {
                getWindow().setSoftInputMode(18);
            }
            // comments is usually still null here; the adapter gets its rows later through
            // setItems.
            commentAdapter = new CommentAdapter(this.comments, this);
            listView.setAdapter(commentAdapter);
            fillHeader();// 配置屏幕上的数据
            // The header first shows the cached post, then the detail request refreshes it.
            this.loadPostDetail(getPostId());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled by type so their callbacks do not reach a destroyed
        // activity, and the adapter is released.
        RequestLauncher.cancelRequest(RequestType.POST_DETAIL);
        ApiRequests.cancelRequest(RequestType.POST_LIKE);
        ApiRequests.cancelRequest(RequestType.POST_FAVOR);
        ApiRequests.cancelRequest(RequestType.POST_COMMENT_DELETE);
        RequestLauncher.cancelRequest(RequestType.POST_PRAISE_LIST);
        if (listView != null) {
            listView.setAdapter(null);
        }
        commentAdapter = null;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Unbinding mirrors the bind in onResume; both go through the application context, so the
        // two calls must stay paired.
        this.getApplicationContext().unbindService(serviceConnection);
        ImageLoaderHelper.clearMemoryCache();
        AnalyticsHelper.pageEnd(HomepageUserStatusDetail.this, "圈儿帖子");
        AnalyticsHelper.shutdown(HomepageUserStatusDetail.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateFollowButton();
        updateLoginViews();
        // Binds MessageService on each resume, creating it when needed; onPause unbinds the same
        // connection.
        this.getApplicationContext().bindService(messageServiceIntent,
                serviceConnection, Context.BIND_AUTO_CREATE);
        // The disk cache is cleared on resume and the memory cache on pause; the analytics page
        // name matches the one in onPause.
        ImageLoaderHelper.clearDiskCache();
        AnalyticsHelper.pageStart(HomepageUserStatusDetail.this, "圈儿帖子");
        AnalyticsHelper.initialize(HomepageUserStatusDetail.this);
    }


}
