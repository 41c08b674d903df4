/*
 * Writes a TemplePollParcelable to a Parcel and reads it back through CREATOR, checking every
 * field, including both string arrays. Going by the getters each value is checked against, the
 * constructor takes question, description, options, category, author, images and summary, in that
 * order.
 */
package com.quarivo.f2c.ui.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TemplePollParcelableTest {

    @Test
    public void pollComesBackFromAParcelWithItsArrays() {
        TemplePollParcelable poll = new TemplePollParcelable("Which?", "pick one",
                new String[] { "red", "green", "blue" }, "colour", "ann", new String[] { "a.jpg" }, "sum");
        Parcel parcel = Parcel.obtain();
        poll.writeToParcel(parcel, 0);
        // The position is rewound to 0 so createFromParcel reads from the start; left at the end,
        // it would read past the written data.
        parcel.setDataPosition(0);

        // CREATOR's result is cast, so it has to build a TemplePollParcelable for the test to go
        // on.
        TemplePollParcelable back = (TemplePollParcelable) TemplePollParcelable.CREATOR.createFromParcel(parcel);

        assertEquals("Which?", back.getQuestion());
        assertEquals("pick one", back.getDescription());
        assertArrayEquals(new String[] { "red", "green", "blue" }, back.getOptions());
        assertArrayEquals(new String[] { "a.jpg" }, back.getImages());
        assertEquals("colour", back.getCategory());
        assertEquals("ann", back.getAuthor());
        assertEquals("sum", back.getSummary());
        parcel.recycle();
    }
}
