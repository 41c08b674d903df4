/*
 * Shows a list of menu entries in a PopupWindow, either centered in the Activity window or placed
 * next to an anchor view. Entries are collected with addItem, and each becomes a PopupMenuItem
 * whose title comes from a string resource. Each showAt call sizes the popup, builds a fresh
 * PopupItemAdapter over the entries and attaches an ItemClickListener before showing it. The
 * popup, its inflated root view and the list and title views are created once in the constructor
 * and reused on every show, so setTitle can be called before or between shows.
 */
package com.quarivo.f2c.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quarivo.f2c.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出式列表菜单
 */
public class ActionPopupMenu {
    LayoutInflater inflater;
    PopupWindow popup;
    private ListView listView;
    private TextView titleView;
    private Context context;
    private View rootView;
    /**
     * Scaled density of the default display, read once in the constructor; it turns menuWidth into
     * pixels.
     */
    private float density;

    /**
     * 菜单列表中所有条目的配置对象
     */
    List items;

    /**
     * 弹出列表宽度，（要根据实际情况调整）
     */
    private int menuWidth = 240;

    /**
     * 数据选择变化时 触发的事件监听器
     */
    ItemSelectListener listener;

    /**
     * Kept so that showAt can read the screen height when it places the popup next to an anchor.
     */
    private WindowManager windowManager;

    /**
     * 构造器，初始化本窗栏对象成员
     *
     * @param context 指定菜单附属的上下文（目标Activity）
     */
    public ActionPopupMenu(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        density = dm.scaledDensity;
        items = new ArrayList();
        popup = new PopupWindow(context);
        popup.setTouchInterceptor(new DismissTouchListener(this));
        // Inflated with no parent; showAt sets its layout params before measuring it for anchored
        // display.
        View view = inflater.inflate(R.layout.smenu, null);
        initView(view);
    }


    /**
     * 根据具体配置和附属界面，计算弹出列表的尺寸大小
     */
    private void applyPopupSize() {

        // The pixel width is menuWidth times density, truncated; for example, 240 at density 1.5
        // gives 360.
        int dimen = (int) (menuWidth * density);
        popup.setWidth(dimen);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setTouchable(true);
        // The popup takes focus and also receives touches outside its bounds.
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setAnimationStyle(android.R.style.Animation_Dialog);
    }// end of apply

    private void initView(View rootView) {
        this.rootView = rootView;
        listView = (ListView) rootView.findViewById(R.id.ourList);
        titleView = (TextView) rootView.findViewById(R.id.title);
        popup.setContentView(rootView);
    }// end of init view

    /**
     * 为列表添加一个新的项目
     *
     * @param id
     * @param src
     * @return
     */
    public PopupMenuItem addItem(int id, int src) {
        PopupMenuItem item = new PopupMenuItem();
        item.setId(id);
        // The title is resolved from the string resource at this point, so src must be a valid
        // string id; the returned item can be configured further, for example with setIntent.
        item.setTitle(context.getString(src));
        items.add(item);
        return item;
    }


    /**
     * 在屏幕中央显示菜单
     */
    public void show() {
        // Passing null selects the centered branch of showAt, which requires the context to be an
        // Activity.
        showAt(null);
    }

    /**
     * 激活菜单，开启菜单显示模式
     *
     * @param anchor 指定以哪一个图标（控件）为参照，在其附近弹出
     */
    public void showAt(View anchor) {
        if (items.size() == 0) {
            throw new IllegalStateException("PopupMenu#add was not called with a menu item to display.");
        } else {

            // Size and window flags are reapplied on every show, before any measuring below.
            applyPopupSize();
            // A new adapter is built each time, so entries added since the last show appear.
            PopupItemAdapter adapter = new PopupItemAdapter(this, context, items);
            listView.setAdapter(adapter);

            // Set listener so we know when the user selects an
            // item.
            listView.setOnItemClickListener(new ItemClickListener(this));


            if (anchor == null) {
                // Centers the popup on the Activity's decor view; a context that is not an
                // Activity fails this cast.
                View view = ((Activity) context).getWindow().getDecorView();
                popup.showAtLocation(view, Gravity.CENTER, 0, 0);
            } else {

                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                // Anchor bounds in screen coordinates; for example, location (400, 1500) with size
                // 80x60 gives the rect from 400,1500 to 480,1560.
                Rect anchorRect = new Rect(location[0],
                        location[1],
                        location[0] + anchor.getWidth(),
                        location[1] + anchor.getHeight());
                rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                // The root is measured only to learn its height for the above-or-below decision.
                rootView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                int rootHeight = rootView.getMeasuredHeight();
                Display display = windowManager.getDefaultDisplay();
                int screenHeight = display.getHeight();
                // Centers the popup horizontally on the anchor: a centerX of 440 minus half of a
                // 360 px width gives 260.
                int xPos = anchorRect.centerX() - (popup.getWidth() / 2);
                int yPos;
                // onTop is true when the anchor top lies within popup height of the screen bottom,
                // so the menu is placed above the anchor there and below it otherwise.
                boolean onTop = (anchorRect.top > (screenHeight - rootHeight)) ? true : false;
                if (onTop) {
                    // With a screen height of 1920 and a popup height of 600, an anchor top of
                    // 1500 exceeds 1320, so the popup starts at 900 and ends at the anchor top.
                    yPos = anchorRect.top - rootHeight;
                } else {
                    // Below the anchor, the popup overlaps its bottom edge by 20 px, so a bottom
                    // of 1560 gives 1540; the other branch runs only for an anchor with no
                    // positive height.
                    yPos = anchorRect.bottom > anchorRect.top ? anchorRect.bottom - 20 :
                            anchorRect.top - anchorRect.bottom + 50;
                }

                // Gravity 0 makes xPos and yPos offsets from the screen's top-left corner; the
                // anchor only supplies the window token.
                popup.showAtLocation(anchor, 0, xPos, yPos);
            }
        }
    }// end of function


    /**
     * Replaces any previously set listener; it is kept in a package-visible field.
     */
    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the text and forces the title view visible, then requests focus for it.
     */
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(android.view.View.VISIBLE);
        titleView.requestFocus();
    }
}
