/*
 * Inner top scroll view of the two-part layout: for the whole gesture it stops its grandparent
 * (the ParentScrollView, two levels up through a LinearLayout) from intercepting touches. The one
 * exception is a finger moving up while this view is already at its bottom; then the parent may
 * take over and slide to the second part. The bottom test uses the screen height less the two bar
 * heights, the same value ParentScrollView sets as this view's height, so the two calculations
 * must stay in step.
 */
package com.quarivo.f2c.view.doublescroll;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ScrollView;

import com.quarivo.f2c.ui.utils.DensityUtils;

public class ChildPart1ScrollView extends ScrollView {

    // 屏幕高度
    private int screenHeight;

    // 从DOWN到UP时的y值
    public float touchStartY;

    // 距离顶部tab选项卡高度（45+6）和底部tab选项卡高度（56）
    private int tabBarHeight;
    private int bottomBarHeight;

    // 当前Y值
    private int currentScrollY;

    public ChildPart1ScrollView(Context context) {
        this(context, null);
    }

    public ChildPart1ScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChildPart1ScrollView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        // 获得屏幕高度
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenHeight = outMetrics.heightPixels;
        tabBarHeight = DensityUtils.dp2px(context, 45 + 6);
        bottomBarHeight = DensityUtils.dp2px(context, 56);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        currentScrollY = t;// 把当前ScrollY值赋给它
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:// ACTION_DOWN时的y
            getParent().getParent().requestDisallowInterceptTouchEvent(true);
            touchStartY = ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:// ACTION_MOVE时的y - touchStartY
            float y = ev.getY();
            float disY = y - touchStartY;
            // Content height minus the scroll offset equals the visible height only at the very
            // bottom. With 3000px of content in a 1599px view, scrolling to 1401 gives exactly
            // 1599. The test needs exact equality, which is why ParentScrollView scrolls this view
            // fully down whenever it snaps.
            int upPveRange = getChildAt(0).getMeasuredHeight() - currentScrollY;
            // 这里scrollY是当前滚动的值，“height - scrollY” 是第一和第二部分之间的分界线
            if (disY < 0 && upPveRange == (screenHeight - tabBarHeight - bottomBarHeight)) {
                // 手指向上滑动，并且滑动到头，那么分离父View的事件拦截
                getParent().getParent().requestDisallowInterceptTouchEvent(
                        false);
            } else {
                getParent().getParent().requestDisallowInterceptTouchEvent(true);
            }
            break;
        case MotionEvent.ACTION_UP:// ACTION_UP时的y
            // Release restores the blocked state, so interception allowed during the last move
            // does not carry over into the next gesture.
            getParent().getParent().requestDisallowInterceptTouchEvent(true);
            break;
        default:
            break;
        }
        return super.onTouchEvent(ev);
    }
}
