/*
 * Vertical A-to-Z index strip for a contact list: each letter is drawn in an equal slice of the
 * view's height, and a touch maps its Y position to a letter. While pressed, it shows that letter
 * in the dialog TextView and scrolls the ListView to the position the SectionIndexer reports for
 * it. setListView and setTextView must be called before the first touch. setAdapter is optional,
 * because the list's adapter is used as the indexer when none was set.
 */
package com.quarivo.f2c.contacts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.KeyboardUtils;

public class SideBar extends View {

    private char[] LETTERS;

    private ListView contactsList;
    private TextView dialogTextView;
    private EditText editText;
    private boolean touchState = false;
    private SectionIndexer alphaIndexer = null;

    /**
     * Both paints draw centered bold text; setTextSize takes pixels, so the selected letter is 35
     * px against 25 px for the others.
     */
    private TextPaint normalPaint = new TextPaint();
    private TextPaint selectedPaint = new TextPaint();
    /**
     * -1 means no letter is highlighted.
     */
    private int selectedIndex = -1;

    public SideBar(Context context) {
        super(context);
        initSideBar();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSideBar();
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSideBar();
    }

    private void initSideBar() {
        LETTERS = new char[] { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I',
                'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U',
                'V', 'W', 'X', 'Y', 'Z' };
        initPaints();
    }

    private void initPaints() {
        normalPaint.setColor(getResources()
                .getColor(R.color.sidebar_text_color));
        normalPaint.setTypeface(Typeface.DEFAULT_BOLD);
        normalPaint.setTextAlign(Paint.Align.CENTER);
        normalPaint.setTextSize(25);
        normalPaint.setAntiAlias(true);

        selectedPaint.setColor(getResources().getColor(
                R.color.sidebar_text_color_selected));
        selectedPaint.setTypeface(Typeface.DEFAULT_BOLD);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setTextSize(35);
        selectedPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制背景色
        if (touchState) {
            canvas.drawColor(Color.parseColor("#40000000"));
        }

        // Each letter gets height / 26 pixels and sits on the baseline at the bottom of its slice,
        // so with a height of 520 'A' is drawn at y 20 and 'Z' at y 520.
        int padding = getHeight() / LETTERS.length;

        int x = getMeasuredWidth() / 2;

        for (int i = 0; i < LETTERS.length; i++) {
            if (selectedIndex == i) {
                canvas.drawText(String.valueOf(LETTERS[i]), x, padding
                        + (i * padding), selectedPaint);
            } else {
                canvas.drawText(String.valueOf(LETTERS[i]), x, padding
                        + (i * padding), normalPaint);
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // 向下取整
        int index = (int) Math.floor(event.getY() / getHeight()
                * LETTERS.length);
        // The index scales Y into 26 slices and clamps touches above or below the view. On a
        // height of 520, y 130 gives 6.5, which floors to 6 ('G'), and y -5 becomes 0.
        if(index>=LETTERS.length){
            index=LETTERS.length-1;
        }else if(index<0){
            index=0;
        }
        // Down and move highlight a letter and scroll the list; up, cancel and any other action
        // clear the highlight, the background and the popup.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_MOVE: {
            touchState = true;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                dialogTextView.setVisibility(View.VISIBLE);
            }
            // index不等于当前选中索引
            if (index != selectedIndex) {
                selectedIndex = index;
                // View需要被重新绘制。后面View的draw方法执行会被引起。通俗来说是重新绘制。
                invalidate();
            }

            dialogTextView.setText("" + LETTERS[index]);
            if (alphaIndexer == null) {
                alphaIndexer = (SectionIndexer) contactsList.getAdapter();
            }

            // 获取头部 字母位置
            int position = alphaIndexer.getPositionForSection(LETTERS[index]);
            // The char is widened to its code, so 'A' is passed as 65 and the indexer must treat
            // sections as character codes. A result of -1 means there is no entry for that letter,
            // and the list stays where it is.
            if (position != -1) {
                if(contactsList.getFocusedChild()!=null){
                    contactsList.clearFocus();
                    if(editText!=null){
                        KeyboardUtils.hideKeyboard(editText);
                    }
                }
                contactsList.setSelection(position);
            }
            break;
        }
        default:
            selectedIndex = -1;
            // View需要被重新绘制。后面View的draw方法执行会被引起。通俗来说是重新绘制。
            invalidate();
            // 释放
            touchState = false;
            dialogTextView.setVisibility(View.GONE);
            break;
        }
        // Returning true for every action keeps this view receiving the move and up events of the
        // gesture.
        return true;
    }

    /**
     * Replaces the fallback that uses the list's adapter as the indexer.
     */
    public void setAdapter(SectionIndexer indexer) {
        this.alphaIndexer = indexer;
    }
    
    public void setEditText(EditText editText){
        this.editText=editText;
    }

    public void setListView(ListView contactsList) {
        this.contactsList = contactsList;
    }

    public void setTextView(TextView dialogTextView) {
        this.dialogTextView = dialogTextView;
    }
}
