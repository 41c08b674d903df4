/*
 * Sets text on a PriceLimitEditText and checks that text which breaks its digit limits is replaced
 * by the last text that passed. With the default limits, six digits before the point pass and
 * seven do not, and one decimal passes while three do not. setDotBeforeLen and setDotAfterLen
 * change those limits.
 */
package com.quarivo.f2c.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PriceLimitEditTextTest {

    private PriceLimitEditText edit;

    @Before
    public void setUp() {
        edit = new PriceLimitEditText(RuntimeEnvironment.getApplication());
    }

    @Test
    public void tooManyDigitsBeforeThePointRevertToTheLastValidText() {
        // The first setText records the valid text that the rejected one falls back to.
        edit.setText("123456.7");
        edit.setText("1234567.7");
        assertEquals("123456.7", edit.getText().toString());
    }

    @Test
    public void tooManyDecimalsRevertToTheLastValidText() {
        edit.setText("12.5");
        edit.setText("12.567");
        assertEquals("12.5", edit.getText().toString());
    }

    @Test
    public void leadingZerosDoNotCountTowardTheIntegerLimit() {
        edit.setDotBeforeLen(3);
        // With a limit of 3, "000123" has six digits but only three after its leading zeros, so it
        // stays.
        edit.setText("000123");
        assertEquals("000123", edit.getText().toString());
    }

    @Test
    public void overflowWithNothingValidBeforeEmptiesTheField() {
        // With no decimals allowed and no earlier valid text, "1.5" is rejected and the field is
        // left empty.
        edit.setDotAfterLen(0);
        edit.setText("1.5");
        assertEquals("", edit.getText().toString());
    }
}
