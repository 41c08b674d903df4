/*
 * Outer scroll view that stacks a description scroll view above a web view, gives each the screen
 * height less the top and bottom bars, and snaps between them. setBodyInfo must be called before a
 * measure pass, which wires the children and hint views, configures and sizes the web view, and
 * loads the HTML once. The children block interception except at their edges. On release this view
 * chooses a part from its scroll offset and updates the arrow and hint, and collapsed records
 * which part shows.
 */
package com.quarivo.f2c.view.doublescroll;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.DensityUtils;

/**
 * 
 * 描述: 定义最外层的父容器
 */
public class ParentScrollView extends ScrollView {

    private WindowManager windowManager;
    private int topBarHeight = 0;
    private int bottomBarHeight = 0;
    /**
     * Height of each part, and also the scroll offset at which the second part shows. For a 1920px
     * screen with bars of 153px and 168px it is 1599.
     */
    int expandRange = 0;

    private TextView expandButton;

    ChildPart1ScrollView introScroll;
    ChildPart2WebView contentWebView;

    private String bodyInfo;
    private boolean contentLoaded = false;
    boolean collapsed = true;// 最初仅显示Description部分

    TextView hintText;
    ImageView arrowImage;

    View.OnClickListener expandClickListener = new ExpandClickListener(ParentScrollView.this);

    public ParentScrollView(Context p_context) {
        this(p_context, null);
    }

    public ParentScrollView(Context p_context, AttributeSet p_attrs) {
        this(p_context, p_attrs, 0);
    }

    public ParentScrollView(Context p_context, AttributeSet p_attrs, int p_style) {
        super(p_context, p_attrs, p_style);
        windowManager = (WindowManager) p_context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);

        topBarHeight = DensityUtils.dp2px(p_context, 45 + 6);
        bottomBarHeight = DensityUtils.dp2px(p_context, 56);
        expandRange = outMetrics.heightPixels - topBarHeight - bottomBarHeight;
    }

    /**
     * Y of the last ACTION_DOWN seen during interception, used to tell a downward drag from an
     * upward one.
     */
    private float lastInterceptY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case android.view.MotionEvent.ACTION_DOWN:// 按下
                lastInterceptY = ev.getY();
                break;

            case android.view.MotionEvent.ACTION_MOVE:// 滑动

                // 如果是初始状态，且是下拉操作，就不拦截父VIEW事件
                if (ev.getY() - lastInterceptY > 0 && collapsed) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void loadBody() {
        if (!TextUtils.isEmpty(bodyInfo)) {
            String headString = "";
            String linkCss = "";
            // The suffix chosen by display width replaces each match of the ".JPG" pattern, and
            // the result overwrites bodyInfo. This runs only once because onMeasure guards the
            // call with contentLoaded.
            if (windowManager.getDefaultDisplay().getWidth() > 720) {
                linkCss = "-600-0.JPG";
            } else {
                linkCss = "-480-0.JPG";
            }
            headString = "<meta name=\"viewport\" content=\"target-densitydpi=device-dpi,width=device-width\"/>"
                    + "<style>p{margin:0;padding:0;}p img{width:100%}</style>";
            bodyInfo = bodyInfo.replaceAll(".JPG", linkCss);
            contentWebView.loadDataWithBaseURL(null, headString + bodyInfo,
                    "text/html", "Utf-8", "about:blank");
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            this.scrollTo(0, 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // One-time wiring. The casts require a LinearLayout as first child holding the description
        // scroll view and then the web view, plus views with the three ids.
        if (!TextUtils.isEmpty(bodyInfo) && !contentLoaded) {
            LinearLayout v = (LinearLayout) this.getChildAt(0);
            introScroll = (ChildPart1ScrollView) v.getChildAt(0);
            contentWebView = (ChildPart2WebView) v.getChildAt(1);
            hintText = (TextView) this.findViewById(R.id.content_detail_hint_txt);
            arrowImage = (ImageView) this.findViewById(R.id.content_detail_arrow_img);
            expandButton = (TextView) this.findViewById(R.id.content_detail_expand_btn);

            expandButton.setOnClickListener(expandClickListener);

            WebSettings webSetting = contentWebView.getSettings();
            webSetting.setJavaScriptEnabled(true);
            webSetting.setAllowFileAccess(false);
            // 设置支持缩放
            webSetting.setSupportZoom(true);
            webSetting.setBuiltInZoomControls(true);
            webSetting.setUseWideViewPort(true);

            contentWebView.setWebViewClient(new ParentWebViewClient(ParentScrollView.this));

            // 设置与高度有关的参数
            introScroll.getLayoutParams().height = expandRange;
            contentWebView.getLayoutParams().height = expandRange;

            contentLoaded = true;
            loadBody();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;
        if (ev == null || arrowImage == null || hintText == null || introScroll == null
                || contentWebView == null) {
            return result;
        }

        switch (ev.getAction()) {

            case MotionEvent.ACTION_UP:

                int currentY = getScrollY();
                // A fifth of a part's height is the snap threshold; with expandRange 1599, integer
                // division gives 319.
                int pullRange = expandRange / 5;
                if (collapsed) {
                    // 第一部分显示
                    if ((currentY) <= pullRange) {
                        // 小于UP提示阈值
                        // 提示上拉，以达到继续下拉的目的
                        arrowImage.setImageResource(R.drawable.content_detail_arrow_up);
                        hintText.setText(R.string.content_detail_btn_pull_up);
                        // ScrollView clamps this scroll to the child's bottom, the position where
                        // ChildPart1ScrollView later releases upward drags.
                        int introHeight = introScroll.getChildAt(0).getMeasuredHeight();
                        introScroll.scrollTo(0, introHeight);
                        contentWebView.scrollTo(0, 0);
                        smoothScrollTo(0, 0);
                    } else {
                        // 大于UP提示阈值
                        // 提示下拉，以达到继续上拉的目的
                        arrowImage.setImageResource(R.drawable.content_detail_arrow_down);
                        hintText.setText(R.string.content_detail_btn_pull_down);
                        int introHeight = introScroll.getChildAt(0).getMeasuredHeight();
                        introScroll.scrollTo(0, introHeight);
                        contentWebView.scrollTo(0, 0);
                        smoothScrollTo(0, expandRange);
                        collapsed = false;
                    }
                } else {
                    // 第二部分显示
                    if ((expandRange - currentY) >= pullRange) {
                        // 小于UP提示阈值
                        // 提示上拉，以达到继续下拉的目的
                        arrowImage.setImageResource(R.drawable.content_detail_arrow_up);
                        hintText.setText(R.string.content_detail_btn_pull_up);
                        int introHeight = introScroll.getChildAt(0).getMeasuredHeight();
                        introScroll.scrollTo(0, introHeight);
                        contentWebView.scrollTo(0, 0);
                        smoothScrollTo(0, 0);
                        collapsed = true;
                    } else {
                        // 大于UP提示阈值
                        // 提示下拉，以达到继续上拉的目的
                        arrowImage.setImageResource(R.drawable.content_detail_arrow_down);
                        hintText.setText(R.string.content_detail_btn_pull_down);
                        int introHeight = introScroll.getChildAt(0).getMeasuredHeight();
                        introScroll.scrollTo(0, introHeight);
                        contentWebView.scrollTo(0, 0);
                        smoothScrollTo(0, expandRange);
                    }
                }

                computeScroll();
                break;
            default:
                // ACTION_UP is handled above without the ScrollView, so the snap replaces its
                // fling. Every other action returns the ScrollView's result.
                result = super.onTouchEvent(ev);
                break;
        }

        return result;
    }

    /**
     * Content is read only by the first measure pass that sees it non-empty. After it has loaded,
     * a later call is not shown in the web view.
     */
    public void setBodyInfo(String p_linkInfo) {
        bodyInfo = p_linkInfo;
    }
}
