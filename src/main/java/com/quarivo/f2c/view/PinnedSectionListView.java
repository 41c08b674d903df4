/*
 * Draws the view of the section that owns the top of the list over the list's padded top edge, and
 * turns taps on it into section clicks. findCurrentPinnedPosition chooses the section position.
 * createPinnedHeader measures that section's view into currentHeader, and dispatchDraw paints it
 * after the rows, moved down by headerOffset. Touches inside the painted box are taken from the
 * rows by onInterceptTouchEvent and reported to sectionClickListener when both the down and the up
 * land there. savePreviousHeader and setAdapter park the current holder in previousHeader, and the
 * next createPinnedHeader reuses it while the section id is unchanged. The adapter must be a
 * SectionedAdapter, or each cast of getAdapter throws ClassCastException.
 */
package com.quarivo.f2c.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * ListView that keeps the section item of the current position pinned at the top.
 */
public class PinnedSectionListView extends ListView {

    /**
     * The scroll listener field is already set when initScrollListener runs, because field
     * initializers run right after the super constructor returns.
     */
    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScrollListener();
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScrollListener();
    }

    /**
     * Returns the section position for the first visible row, or -1 if no section exists at or
     * before it. A SectionIndexer answer is used only when the position it gives really is a
     * section. Otherwise the rows are scanned backward: with sections at 0 and 5 and first visible
     * row 7, it checks 7, 6 and 5 and returns 5.
     */
    final int findCurrentPinnedPosition(int firstVisibleItem) {
        SectionedAdapter adapter = (SectionedAdapter) getAdapter();

        if (adapter instanceof SectionIndexer) {
            SectionIndexer indexer = (SectionIndexer) adapter;
            int section = indexer.getSectionForPosition(firstVisibleItem);
            int position = indexer.getPositionForSection(section);
            if (adapter.isSection(position)) {
                return position;
            }
        }

        for (int position = firstVisibleItem; position >= 0; position--) {
            if (adapter.isSection(position)) {
                return position;
            }
        }
        return -1;

    }

    /**
     * Builds currentHeader from the adapter's section view for position, measured to the list's
     * inner width and laid out at 0,0; dispatchDraw moves it into place.
     */
    final void createPinnedHeader(int position) {
        // get adapter
        SectionedAdapter adapter = (SectionedAdapter) getAdapter();

        // if position has the same section item
        long id = adapter.getSectionId(position);
        // If the section id is unchanged and previousHeader still holds a view for this very
        // position, that holder is reused as is, with no new measure or layout. lastItemId is a
        // Long, so == here compares the unboxed value.
        if (lastItemId != null && id == lastItemId) {
            if (previousHeader != null && previousHeader.position == position && null != previousHeader.view) {
                currentHeader = previousHeader;
                return;
            }
        } else {
            // A new section id drops the parked holder, so no other section's view is passed back
            // to the adapter as the view to recycle.
            lastItemId = id;
            previousHeader = null;
        }

        // create new list item holder
        ListItemHolder holder = previousHeader;
        previousHeader = null;
        if (holder == null) {
            holder = new ListItemHolder();
        }
        // create section's view
        View view = adapter.getSectionView(position, holder.view, this);
        LayoutParams oldLayoutParams = (LayoutParams) view.getLayoutParams();
        int heightMode;
        int heightSize;

        // With no layout params the view may take up to the whole list height.
        if (oldLayoutParams == null) {
            heightMode = MeasureSpec.AT_MOST;
            heightSize = this.getHeight();
        } else {
            // The layout height is read as a measure spec. A fixed height such as 48 has mode bits
            // 0 (UNSPECIFIED) and size 48, which the next step turns into EXACTLY 48.
            int height = oldLayoutParams.height;
            heightMode = MeasureSpec.getMode(height);
            heightSize = MeasureSpec.getSize(height);
        }

        if (heightMode == 0) {
            heightMode = MeasureSpec.EXACTLY;
        }
        // Caps the height at the list's inner height; for example, a list 800 tall with 10 padding
        // at top and bottom allows at most 780.
        int maxHeight = this.getHeight() - this.getListPaddingTop() - this.getListPaddingBottom();
        if (heightSize > maxHeight) {
            heightSize = maxHeight;
        }
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, heightMode);

        int ws = this.getWidth() - getListPaddingLeft() - getListPaddingRight();
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(ws, MeasureSpec.EXACTLY);

        // measure & layout
        view.measure(widthMeasureSpec, heightMeasureSpec);
        // Laid out at the origin because dispatchDraw positions it by translating the canvas, not
        // by its layout bounds.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        // A newly built header starts unshifted.
        headerOffset = 0;

        // init pinned header
        holder.id = id;
        holder.position = position;
        holder.view = view;
        currentHeader = holder;
    }

    // like findPinnedPosition, but skips the first visible item
    final int findNextPinnedPosition(int firstVisibleItem, int visibleItemCount) {
        // Checks firstVisibleItem+1 through the last visible row; for example, first 3 with 4
        // visible checks 4, 5 and 6. Returns -1 when none of them is a section.
        SectionedAdapter adapter = (SectionedAdapter) getAdapter();
        for (int i = 1; i < visibleItemCount; i++) {
            int position = firstVisibleItem + i;

            if (adapter.isSection(position))
                return position;
        }
        return -1;
    }

    /**
     * Returns the first section among the visible rows, counting firstVisibleItem itself, or -1
     * when visibleItemCount is 0 or no visible row is a section.
     */
    final int findPinnedPosition(int firstVisibleItem, int visibleItemCount) {
        SectionedAdapter adapter = (SectionedAdapter) getAdapter();
        for (int i = 0; i < visibleItemCount; i++) {
            int position = firstVisibleItem + i;

            if (adapter.isSection(position))
                return position;
        }
        return -1;
    }

    /**
     * Parks the current holder for reuse by the next createPinnedHeader. With currentHeader null,
     * nothing is drawn and touches go to the rows.
     */
    final void savePreviousHeader() {
        previousHeader = currentHeader;
        currentHeader = null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The header is drawn after the rows so it covers them.
        super.dispatchDraw(canvas);
        if (currentHeader == null) {
            return;
        }
        int listXPadding = getListPaddingLeft();
        int listYPadding = getListPaddingTop();
        View viewToDraw = currentHeader.view;
        canvas.save();
        // The clip box stays at the padded top and is not moved by headerOffset, so any part of
        // the header shifted outside it is not drawn.
        canvas.clipRect(listXPadding, listYPadding, viewToDraw.getWidth() + listXPadding, viewToDraw.getHeight() + listYPadding);
        canvas.translate(listXPadding, listYPadding + headerOffset);
        drawChild(canvas, viewToDraw, getDrawingTime());
        canvas.restore();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (currentHeader != null) {
            float curX = event.getX();
            float curY = event.getY();
            int listXPadding = getListPaddingLeft();
            // The hit box matches where the header is drawn, including headerOffset.
            int listYPadding = getListPaddingTop() + headerOffset;
            View viewToCheck = currentHeader.view;
            Rect rect = new Rect(listXPadding, listYPadding, listXPadding + viewToCheck.getWidth(), listYPadding + viewToCheck.getHeight());
            if (rect.contains((int) curX, (int) curY)) {
                // Returning true takes the gesture from the rows, so this view's onTouchEvent
                // receives it.
                return true;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
        // Posted so the sync task runs on a later pass of the main thread's queue, after the
        // restore call has returned.
        post(new PinnedSectionSyncTask(this));
    }

    private float touchX;
    private float touchY;
    /**
     * Set by a down inside the header and cleared by the next up, so a click needs both the down
     * and the up inside the header.
     */
    private boolean pressed = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;
        if (currentHeader != null) {
            int listXPadding = getListPaddingLeft();
            int listYPadding = getListPaddingTop() + headerOffset;

            View viewToCheck = currentHeader.view;
            Rect rect = new Rect(listXPadding, listYPadding, listXPadding + viewToCheck.getWidth(), listYPadding + viewToCheck.getHeight());
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchX = event.getX();
                    touchY = event.getY();

                    // A down inside the header is consumed and never reaches the ListView.
                    if (rect.contains((int) touchX, (int) touchY)) {
                        pressed = true;
                        return result;
                    }

                    break;

                case MotionEvent.ACTION_UP:
                    // An up inside is consumed whether or not it was pressed. An up outside clears
                    // pressed and goes on to the list, as do moves and all other actions.
                    if (rect.contains((int) event.getX(), (int) event.getY())) {
                        if (pressed) {
                            Log.d("g.g","onClick");
                            if (null != sectionClickListener)
                                sectionClickListener.onItemClick(currentHeader.view, currentHeader.position, currentHeader.id);
                            pressed = false;
                        }
                        return result;
                    } else {
                        pressed = false;
                    }
                    break;
            }

        } // current header != null end

        result = super.onTouchEvent(event);

        return result;
    }


    /**
     * Vertical shift applied to the header both when drawing and when hit-testing;
     * createPinnedHeader resets it to 0.
     */
    int headerOffset;
    /**
     * The holder that is drawn and hit-tested; null means no header.
     */
    ListItemHolder currentHeader;
    /**
     * Holder parked for reuse by the next createPinnedHeader.
     */
    ListItemHolder previousHeader;
    /**
     * Section id of the last built header; null until the first build.
     */
    Long lastItemId;


    private final DataSetObserver dataSetObserver = new PinnedSectionObserver(this);

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The observer moves from the old adapter to the new one. A changed adapter parks the
        // current header, so nothing is drawn from it until the next build.
        ListAdapter old = getAdapter();
        if (old != null)
            old.unregisterDataSetObserver(dataSetObserver);

        if (adapter != null)
            adapter.registerDataSetObserver(dataSetObserver);

        if (old != adapter)
            savePreviousHeader();

        super.setAdapter(adapter);
    }

    AbsListView.OnScrollListener userScrollListener;

    private final AbsListView.OnScrollListener scrollListener = new PinnedSectionScrollListener(this);

    private void initScrollListener() {
        setOnScrollListener(scrollListener);
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        // Only the internal listener reaches ListView. Any other listener is stored in
        // userScrollListener, so callers cannot displace the pinned tracking.
        if (listener == scrollListener) {
            super.setOnScrollListener(listener);
        } else {
            userScrollListener = listener;
        }
    }

    private ItemClickCallback sectionClickListener;

    /**
     * Called with the header view, its position and its id when a down and an up both land on the
     * header.
     */
    public void setOnSectionClickListener(ItemClickCallback listener) {

        sectionClickListener = listener;
    }


}
