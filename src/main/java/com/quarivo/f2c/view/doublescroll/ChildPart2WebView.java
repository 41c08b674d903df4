/*
 * Lower web view of the two-part layout, mirroring the top scroll view. It keeps its grandparent
 * from intercepting touches during a gesture, except while the finger moves down with the page at
 * its very top, which lets the parent scroll back to the first part.
 */
package com.quarivo.f2c.view.doublescroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class ChildPart2WebView extends WebView {

    // 从DOWN到UP时的y值
    public float touchStartY;

    // 当前Y值
    private int currentScrollY;

    public ChildPart2WebView(Context context) {
        super(context);
    }

    public ChildPart2WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildPart2WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Last vertical offset reported by the web view. Zero means the page top, the only
        // position at which a downward drag is handed to the parent.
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
            // A positive disY means the finger is below where it touched down, so the content is
            // being pulled down.
            float disY = y - touchStartY;
            if (disY > 0 && currentScrollY == 0) {
                // 手指向下滑动，并且滑动到头，那么分离父View的事件拦截
                getParent().getParent().requestDisallowInterceptTouchEvent(
                        false);
            } else {
                // 否则，禁止父View拦截事件
                getParent().getParent().requestDisallowInterceptTouchEvent(true);
            }
            break;
        case MotionEvent.ACTION_UP:// ACTION_UP时的y
            getParent().getParent().requestDisallowInterceptTouchEvent(true);
            break;
        default:
            break;
        }
        return super.onTouchEvent(ev);
    }
}
