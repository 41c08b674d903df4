/*
 * Gives a PinnedSectionListView a ten-row adapter with sections at rows 0 and 4, then checks which
 * section it picks for a row or a visible range. findCurrentPinnedPosition looks back from a row,
 * and findNextPinnedPosition looks forward through a first visible row and a visible count.
 * findPinnedPosition is checked for a range that begins on a section.
 */
package com.quarivo.f2c.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinnedSectionListViewTest {

    /** Ten rows with sections at 0 and 4. */
    static class Rows extends BaseAdapter implements SectionedAdapter {
        /**
         * Only rows 0 and 4 are sections, and getSectionId returns the position, so the two
         * sections have different ids.
         */
        public boolean isSection(int position) {
            return position == 0 || position == 4;
        }

        public long getSectionId(int position) {
            return position;
        }

        public View getSectionView(int position, View convertView, ViewGroup parent) {
            return new View(parent.getContext());
        }

        public int getCount() {
            return 10;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            return new View(parent.getContext());
        }
    }

    private PinnedSectionListView list;

    @Before
    public void setUp() {
        // The view is built with no attributes, straight from the application context.
        list = new PinnedSectionListView(RuntimeEnvironment.getApplication(), null);
        list.setAdapter(new Rows());
    }

    @Test
    public void currentSectionIsTheNearestOneAtOrBefore() {
        // Row 7 looks back to 4, row 3 looks back to 0, and a section row is its own current
        // section.
        assertEquals(4, list.findCurrentPinnedPosition(7));
        assertEquals(0, list.findCurrentPinnedPosition(3));
        assertEquals(4, list.findCurrentPinnedPosition(4));
    }

    @Test
    public void nextSectionSkipsTheFirstVisibleRow() {
        // From row 0 over 6 rows, the first row is skipped and row 4 is found; from row 4 over 5
        // rows (4 to 8), no section follows the first row, so the result is -1.
        assertEquals(4, list.findNextPinnedPosition(0, 6));
        assertEquals(-1, list.findNextPinnedPosition(4, 5));
        // A range that starts on section 4 gives 4.
        assertEquals(4, list.findPinnedPosition(4, 5));
    }
}
