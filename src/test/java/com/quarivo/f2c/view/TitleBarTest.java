/*
 * Builds a TitleBar inside a FrameLayout, with a Recorder as its listener, and checks its action
 * buttons, pull menu and count label. Recorder appends every callback to one string, so a single
 * assertion checks both which callbacks ran and their order.
 */
package com.quarivo.f2c.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TitleBarTest {

    static class Recorder implements OnSelectListener {
        String calls = "";

        public void onClose() {
            calls += "close;";
        }

        public void onSelect(int skuId) {
            calls += "select " + skuId + ";";
        }

        public void onChange(int location) {
            calls += "change " + location + ";";
        }
    }

    private TitleBar bar;
    private Recorder recorder;

    @Before
    public void setUp() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        bar = new TitleBar(RuntimeEnvironment.getApplication());
        parent.addView(bar);
        recorder = new Recorder();
        bar.setOnActionListener(recorder);
    }

    @Test
    public void anActionReportsItsIdAndTheCloseIconCloses() {
        bar.addAction(new TitleBarAction(5, 0, 0));
        // The action's id 5 becomes its view id, which is how findViewById(5) finds it; the click
        // is reported through onChange with that id, not through onSelect.
        bar.findViewById(5).performClick();
        bar.findViewById(R.id.tbar_close).performClick();
        assertEquals("change 5;close;", recorder.calls);
    }

    @Test
    public void aThirdActionIsRefused() {
        bar.addAction(new TitleBarAction(1, 0, 0));
        bar.addAction(new TitleBarAction(2, 0, 0));
        try {
            // Two actions fill the bar, so a third must throw; fail() is reached only if nothing
            // is thrown, and the message must match exactly.
            bar.addAction(new TitleBarAction(3, 0, 0));
            fail();
        } catch (RuntimeException e) {
            assertEquals("action container is full,limit is 2", e.getMessage());
        }
    }

    @Test
    public void pullMenuKeepsOneItemPerIdInIdOrder() {
        bar.enablePullMenu(true);
        TitleBarAction newer = new TitleBarAction(3, 0, 0, 0);
        // Adding ids 3, 1 and then 3 again leaves two items ordered by id, with the later id-3
        // item in place of the earlier one.
        bar.addPullMenuItem(new TitleBarAction(3, 0, 0, 0));
        bar.addPullMenuItem(new TitleBarAction(1, 0, 0, 0));
        bar.addPullMenuItem(newer);
        assertEquals(2, bar.pullMenuItems.size());
        assertEquals(1, bar.pullMenuItems.get(0).id);
        assertEquals(newer, bar.pullMenuItems.get(1));

        // Selecting id 3 marks only that item, and id 1 stays unselected.
        bar.setPullMenuById(3);
        assertEquals(false, bar.pullMenuItems.get(0).selected);
        assertEquals(true, bar.pullMenuItems.get(1).selected);
    }

    @Test
    public void countIsShownInBracketsAndZeroClearsIt() {
        TextView count = (TextView) bar.findViewById(R.id.tbar_count);
        // A count of 3 shows as "(3)"; a count of 0 clears the label to empty text rather than
        // showing "(0)".
        bar.setCount(3);
        assertEquals("(3)", count.getText().toString());
        bar.setCount(0);
        assertEquals("", count.getText().toString());
    }
}
