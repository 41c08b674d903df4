/*
 * Checks two rules of PreferenceStore against real shared preferences. The user ids read as -1
 * while automatic logon is off and the session is not marked valid, and the daily code count drops
 * to 0 once the stored day is not today. setUp points the store at the application, resets the
 * session and writes the user ids 42 and 7, so each test starts from the same state.
 */
package com.quarivo.f2c.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferenceStoreTest {

    @Before
    public void setUp() {
        PreferenceStore.setAppContext(RuntimeEnvironment.getApplication());
        // The session is reset before the preferences are written, so a session marked valid in
        // one test does not carry into the next.
        PreferenceStore.resetSession();
        PreferenceStore.getUserPrefs().edit().clear().putInt("USER_ID", 42).putInt("CMS_USER_ID", 7).commit();
        PreferenceStore.getSettingsPrefs().edit().clear().commit();
    }

    @Test
    public void withAutomaticLogonOffTheUserIsOutUntilTheSessionIsValid() {
        PreferenceStore.getSettingsPrefs().edit().putBoolean("AUTOMATICLOGON", false).commit();
        assertTrue(PreferenceStore.isLoggedOut());
        assertEquals(-1, PreferenceStore.getUserId());
        assertEquals(-1, PreferenceStore.getCurrentCmsUserId());

        PreferenceStore.markSessionValid();
        assertFalse(PreferenceStore.isLoggedOut());
        assertEquals(42, PreferenceStore.getUserId());
        // getCmsId returns the stored 7 that getCurrentCmsUserId hid as -1 before the session was
        // marked valid.
        assertEquals(7, PreferenceStore.getCmsId());
    }

    @Test
    public void theDaysCodeCountStartsAgainOnAnotherDay() {
        PreferenceStore.setSendCodeCount(2);
        assertEquals(2, PreferenceStore.getSendCodeCount());

        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // Writes yesterday's day of the year, or 2 when today is day 1, so the stored day always
        // differs from today; the count read afterwards is then 0.
        PreferenceStore.getUserPrefs().edit().putInt("lastModifyTime", today == 1 ? 2 : today - 1).commit();
        assertEquals(0, PreferenceStore.getPasswordCodeCount());
    }
}
