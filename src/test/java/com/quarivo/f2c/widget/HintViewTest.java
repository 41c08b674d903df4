/*
 * Checks HintView's footer: setState decides which of the progress bar and the hint text are
 * visible, and setBottomMargin keeps only margins that are not negative.
 */
package com.quarivo.f2c.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import com.quarivo.f2c.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HintViewTest {

    private HintView footer;

    @Before
    public void setUp() {
        footer = new HintView(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loadingShowsOnlyTheProgress() {
        // State 2 shows the progress bar and hides the hint as INVISIBLE, so the hint keeps its
        // space.
        footer.setState(2);
        assertEquals(View.VISIBLE, footer.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.INVISIBLE, footer.getmHintView().getVisibility());
    }

    @Test
    public void readyShowsTheReadyHintAndUnknownStatesHideBoth() {
        // State 3 sets the hint text to list_footer_hint_ready.
        footer.setState(3);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.list_footer_hint_ready),
                footer.getmHintView().getText().toString());
        // State 7 is not one the view handles, and both views end up INVISIBLE.
        footer.setState(7);
        assertEquals(View.INVISIBLE, footer.getmHintView().getVisibility());
        assertEquals(View.INVISIBLE, footer.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void negativeBottomMarginIsIgnored() {
        footer.setBottomMargin(20);
        // The -5 is ignored, so getBottomMargin still returns the 20 from the earlier call.
        footer.setBottomMargin(-5);
        assertEquals(20, footer.getBottomMargin());
    }
}
