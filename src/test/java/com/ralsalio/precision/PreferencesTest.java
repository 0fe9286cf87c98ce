/*
 * Robolectric tests of the settings screen, reached as a user would from the main screen's
 * settings button. Numeric preferences are set by typing into their dialog and pressing OK, and a
 * list preference by picking an entry. Each test reads back both the stored SharedPreferences
 * value and the summary shown.
 */
package com.ralsalio.precision;

import android.app.Application;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.Preference;
import android.widget.EditText;

import com.dalsaria.activitymanager.activity.AbstractFragmentActivity;
import com.ralsalio.precision.base.activity.ActivityFullScreen;
import com.ralsalio.precision.feature.Preferences.FragmentPreferences;
import com.ralsalio.precision.feature.main.FragmentMain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    private Application app;
    private SharedPreferences prefs;
    /**
     * Set before each test by openFromTheMainScreen; the helpers below look preferences up in it.
     */
    private FragmentPreferences fragment;

    @Before
    public void openFromTheMainScreen() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        ActivityFullScreen main = Robolectric.buildActivity(ActivityFullScreen.class,
                AbstractFragmentActivity.newIntent(app, ActivityFullScreen.class, FragmentMain.class)).setup().get();
        // Under Robolectric the click only records the intent it starts. The next line builds the
        // settings activity from that intent, so the screen opens with exactly the extras the
        // button sends.
        main.findViewById(R.id.btnSettings).performClick();
        ActivityFullScreen settings = Robolectric.buildActivity(ActivityFullScreen.class, shadowOf(main).getNextStartedActivity()).setup().get();
        fragment = (FragmentPreferences) settings.getSupportFragmentManager().findFragmentById(R.id.frmContainer);
    }

    @Test
    public void scanTimeAndPoleLengthAreStoredAndSummarised() {
        assertTrue(enter(R.string.prefs_scan_time, "25"));
        assertTrue(enter(R.string.prefs_bastao, "180"));

        // Both values are stored as longs, not strings, so getLong can read them back.
        assertEquals(25, prefs.getLong(app.getString(R.string.prefs_scan_time), 0));
        assertEquals(180, prefs.getLong(app.getString(R.string.prefs_bastao), 0));
        assertEquals(app.getString(R.string.em_segundos, 25L), preference(R.string.prefs_scan_time).getSummary());
        assertEquals(app.getString(R.string.em_centimetros, 180L), preference(R.string.prefs_bastao).getSummary());
    }

    @Test
    public void emptyOrZeroStoresTheDefaultAndOverTwelveDigitsAreRefused() {
        assertTrue(enter(R.string.prefs_scan_time, "0"));
        // A default of -1 tells a missing key from a stored value: typing 0 stores 10, and the
        // empty field below stores 200.
        assertEquals(10, prefs.getLong(app.getString(R.string.prefs_scan_time), -1));
        assertTrue(enter(R.string.prefs_bastao, ""));
        assertEquals(200, prefs.getLong(app.getString(R.string.prefs_bastao), -1));

        // Thirteen digits are refused: enter returns false because the dialog stays open, the
        // field shows an error, and the 200 stored above is kept.
        assertFalse(enter(R.string.prefs_bastao, "1234567890123"));
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.edtDialogText);
        assertEquals("Número grande", input.getError().toString());
        assertEquals(200, prefs.getLong(app.getString(R.string.prefs_bastao), -1));

        // Twenty digits, more than a long can hold, get the same error and leave the stored 10 in
        // place.
        assertFalse(enter(R.string.prefs_scan_time, "12345678901234567890"));
        input = ShadowDialog.getLatestDialog().findViewById(R.id.edtDialogText);
        assertEquals("Número grande", input.getError().toString());
        assertEquals(10, prefs.getLong(app.getString(R.string.prefs_scan_time), -1));
    }

    @Test
    public void aVibrationChoiceChangesTheSummary() {
        Preference vibration = preference(R.string.prefs_vibration_level);
        assertEquals(app.getResources().getStringArray(R.array.vibration_sensor)[2], vibration.getSummary());
        vibration.performClick();
        // The list dialog is shown through the main looper, so the looper is idled before the
        // latest dialog is looked up. It is idled again after the item click so that the choice is
        // applied before the summary is read.
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();

        assertEquals(app.getResources().getStringArray(R.array.vibration_sensor)[1], vibration.getSummary());
        assertEquals("1", prefs.getString(app.getString(R.string.prefs_vibration_level), null));
    }

    private Preference preference(int key) {
        return fragment.findPreference(app.getString(key));
    }

    /**
     * Types the value into the preference's dialog and presses OK; returns whether the dialog closed.
     */
    private boolean enter(int key, String value) {
        preference(key).performClick();
        // The latest dialog is the one this click just opened, so each call works on a fresh
        // dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtDialogText)).setText(value);
        dialog.findViewById(R.id.btnDialogOk).performClick();
        // Idling lets work posted by the OK click run, so isShowing tells whether the value was
        // accepted.
        ShadowLooper.idleMainLooper();
        return !dialog.isShowing();
    }
}
