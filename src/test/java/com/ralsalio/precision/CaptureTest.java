/*
 * Robolectric tests of the capture flow, driven by simulated location, sensor and clock input.
 * setUp grants fine location, enables GPS, adds an accelerometer and sets the GNSS status that
 * DeviceLocationManager reports. Helpers open screens in ActivityFullScreen, feed location
 * readings, advance the main looper's clock and shake the device. The tests cover saving a named
 * scan with its locations, the location-off paths, stopping and restarting the search across pause
 * and resume, rejecting an empty name, and when a shake counts as an error.
 */
package com.ralsalio.precision;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsaria.activitymanager.activity.AbstractFragmentActivity;
import com.ralsalio.precision.base.activity.ActivityFullScreen;
import com.ralsalio.precision.feature.capture.FragmentCapture;
import com.ralsalio.precision.feature.main.FragmentMain;
import com.ralsalio.precision.presistence.AppDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The DeviceLocationManager shadow is where setUp puts the static gpsStatus.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceLocationManager.class)
public class CaptureTest {

    /**
     * Rebuilt before each test by setUp.
     */
    private Application app;
    private LocationManager locationManager;
    private SensorManager sensorManager;
    private Sensor accelerometer;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted at the application level, so the main screen's permission check passes and a
        // click goes straight to the capture.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS is on by default; the location-off test turns it off again.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensorManager).addSensor(accelerometer);
        // Satellite 5 is kept; 7 has no signal and 9 was not used in the fix.
        DeviceLocationManager.gpsStatus = GpsStatus.create(new GnssStatus.Builder()
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 5, 30f, 45f, 90f, true, true, true, false, 0, false, 0)
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 7, 0f, 45f, 90f, true, true, true, false, 0, false, 0)
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 9, 25f, 45f, 90f, true, true, false, false, 0, false, 0)
                .build(), 0);
    }

    @Test
    public void captureFromTheMainScreenSavesTheNamedScanWithItsLocations() {
        // The main screen starts the capture for a result. The test builds that activity from the
        // intent itself, because Robolectric only records the start and does not launch the
        // activity.
        ActivityFullScreen main = open(FragmentMain.class);
        main.findViewById(R.id.fabCapture).performClick();
        Intent captureIntent = shadowOf(main).getNextStartedActivity();
        Activity capture = Robolectric.buildActivity(ActivityFullScreen.class, captureIntent).setup().get();
        // Three readings one second apart. The assertions below find only 2 rows, the earliest at
        // latitude 38.7, so the first reading at 38.1 is not among the saved locations.
        fix(38.1, -9.1);
        idle(1000);
        fix(38.7, -9.2);
        idle(1000);
        fix(38.9, -9.3);
        AlertDialog dialog = finishScan();
        ((EditText) dialog.findViewById(R.id.edtName)).setText("Marco 1");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        // Reads back through a join on scanId, so one query checks both the Scan row and its
        // Location rows.
        Cursor cursor = AppDatabase.getAppDatabase(app).query("SELECT s.scanTime, s.bastao, s.vibrationLevel, l.latitude,"
                + " l.numberOfSatellites, l.satelliteInformation FROM Scan s JOIN Location l ON l.scanId = s.id"
                + " WHERE s.name = ? ORDER BY l.time", new Object[]{"Marco 1"});
        assertEquals(2, cursor.getCount());
        cursor.moveToFirst();
        // Expected values with no stored preferences: scanTime 10, bastao 200 and vibrationLevel
        // 2. The 8 satellites come from the reading's extra, and the JSON holds only satellite 5
        // because 7 has no signal and 9 was not used.
        assertEquals(10, cursor.getLong(0));
        assertEquals(200, cursor.getLong(1));
        assertEquals(2, cursor.getInt(2));
        assertEquals(38.7, cursor.getDouble(3), 0);
        assertEquals(8, cursor.getInt(4));
        assertEquals("[{\"prn\":5,\"snr\":30.0}]", cursor.getString(5));
        // Firebase Analytics logs under its own tag, and the first entry names the capture screen.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.contains(app.getString(R.string.screen_capture)));

        // Delivering the result by hand runs FragmentMain.onActivityResult, and the idle lets the
        // snackbar show.
        shadowOf(main).receiveResult(captureIntent, Activity.RESULT_OK, null);
        idle(0);
        assertEquals(app.getString(R.string.scan_saved), snackbarText(main));
    }

    @Test
    public void locationOffIsShownOnTheMainScreenAndGpsOffEndsTheCaptureWith1001() {
        // GPS and network are both turned off for this test.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        ActivityFullScreen main = open(FragmentMain.class);
        main.findViewById(R.id.fabCapture).performClick();
        idle(0);
        // No activity is started, because the location check stops the click before the permission
        // check or the capture.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(app.getString(R.string.gps_off), snackbarText(main));

        // Opened directly with location off, the capture finishes at once with 1001, the
        // RESULT_GPS_OFF code that the main screen turns into the gps_off message.
        Activity capture = open(FragmentCapture.class);
        assertTrue(capture.isFinishing());
        assertEquals(1001, shadowOf(capture).getResultCode());
    }

    @Test
    public void leavingDuringTheSearchStopsItAndComingBackSearchesAgain() {
        ActivityController<ActivityFullScreen> controller = Robolectric.buildActivity(ActivityFullScreen.class,
                AbstractFragmentActivity.newIntent(app, ActivityFullScreen.class, FragmentCapture.class)).setup();
        // Right after setup, the latest dialog is the one shown while searching for a position.
        Dialog searching = ShadowDialog.getLatestDialog();
        TextView count = controller.get().findViewById(R.id.txtCount);
        // While paused and stopped, a reading must leave the count text empty, which shows the
        // search has stopped listening.
        controller.pause().stop();
        assertFalse(searching.isShowing());
        fix(38.1, -9.1);
        assertEquals("", count.getText().toString());

        // After restart and resume the searching dialog is back, and a reading now fills the
        // count.
        controller.restart().resume();
        assertTrue(searching.isShowing());
        fix(38.1, -9.1);
        assertFalse(count.getText().toString().isEmpty());
    }

    @Test
    public void anEmptyNameIsRefusedAndKeepsTheDialog() {
        Activity capture = open(FragmentCapture.class);
        fix(38.1, -9.1);
        AlertDialog dialog = finishScan();
        // OK is clicked with the name left empty.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(app.getString(R.string.invalid_name), ((EditText) dialog.findViewById(R.id.edtName)).getError().toString());
        assertTrue(dialog.isShowing());
        // The activity stays open, so nothing was saved and no result was set.
        assertFalse(capture.isFinishing());
    }

    @Test
    public void aShakeDuringTheCaptureIsAnErrorThatSearchesAgainAfterThreeSeconds() {
        Activity capture = open(FragmentCapture.class);
        Dialog searching = ShadowDialog.getLatestDialog();
        // The first reading hides the searching dialog, so the shake below happens during the
        // capture.
        fix(38.1, -9.1);
        assertFalse(searching.isShowing());
        shake();

        assertEquals(app.getString(R.string.error), ((TextView) capture.findViewById(R.id.txtCount)).getText().toString());
        assertEquals(app.getResources().getColor(R.color.background_error),
                ((ColorDrawable) capture.findViewById(R.id.rltRoot).getBackground()).getColor());
        // Three seconds of looper time bring the searching dialog back.
        idle(3000);
        assertTrue(searching.isShowing());
    }

    @Test
    public void aShakeOutsideTheCaptureOrAtLevelZeroIsIgnored() {
        Activity searching = open(FragmentCapture.class);
        // A shake while still searching, before any reading, must not show the error text.
        shake();
        assertFalse(app.getString(R.string.error).contentEquals(((TextView) searching.findViewById(R.id.txtCount)).getText()));

        // Level "0" is stored as a string under the vibration level key before the next capture
        // screen opens.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(R.string.prefs_vibration_level), "0").commit();
        Activity levelZero = open(FragmentCapture.class);
        fix(38.1, -9.1);
        shake();
        assertFalse(app.getString(R.string.error).contentEquals(((TextView) levelZero.findViewById(R.id.txtCount)).getText()));
    }

    /**
     * Opens ActivityFullScreen on the given fragment through the same intent builder the app uses,
     * running the full setup lifecycle.
     */
    private ActivityFullScreen open(Class<? extends Fragment> fragment) {
        Intent intent = AbstractFragmentActivity.newIntent(app, ActivityFullScreen.class, fragment);
        return Robolectric.buildActivity(ActivityFullScreen.class, intent).setup().get();
    }

    /**
     * Builds a GPS reading with accuracy 3 and a "satellites" extra of 8, stamped with the current
     * wall-clock and elapsed times.
     */
    private void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(3f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Bundle extras = new Bundle();
        extras.putInt("satellites", 8);
        location.setExtras(extras);
        // The idle after the simulated location lets the capture's listener and UI updates run
        // before the test checks them.
        shadowOf(locationManager).simulateLocation(location);
        idle(0);
    }

    /**
     * Runs the scan time out and returns the name dialog.
     */
    private AlertDialog finishScan() {
        // 10,000 ms of looper time ends the scan. The save test expects a stored scanTime of 10
        // after it.
        idle(10_000);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void shake() {
        // Two readings on z, first at rest at gravity and then at 12, give the jump in
        // acceleration that the capture reacts to.
        for (float z : new float[]{SensorManager.GRAVITY_EARTH, 12f}) {
            shadowOf(sensorManager).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{0, 0, z}).build());
        }
    }

    private static String snackbarText(Activity activity) {
        // The Snackbar's text view comes from the design support library's snackbar_text id.
        return ((TextView) activity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by millis and runs the tasks due by then, so delayed
        // steps such as the 3-second search restart need an idle at least that long.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }
}
