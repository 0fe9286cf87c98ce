/*
 * Runs one timed GPS capture: verifyGPS waits for a single fix, then onCaptureStart records each
 * GPS update into a Scan until a delayed handler calls onCaptureFinish after the configured
 * seconds. A phone shake, loss of the provider or the fragment stopping mid-capture sends it to
 * onCaptureError, which shows an error layout and repeats the GPS check after a delay. mStatus
 * gates which callbacks act, and the two handlers are replaced on resume and nulled on stop so
 * pending runnables don't outlive a pause. On finish the user names the scan and it is stored with
 * its locations through AppDatabase.
 */
package com.ralsalio.precision.feature.capture;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.dalsaria.adal.analytics.FirebaseAnalyticsManager;
import com.ralsalio.precision.R;
import com.ralsalio.precision.base.sound.SoundManager;
import com.ralsalio.precision.model.Satellite;
import com.ralsalio.precision.model.Scan;
import com.ralsalio.precision.presistence.AppDatabase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class FragmentCapture extends AbstractShakeFragment implements OnCapture, LocationListener, GpsStatus.Listener {

    /**
     * Values of mStatus; callbacks compare against them to decide whether to record, retry or
     * ignore an event.
     */
    public static final int START = 0;
    public static final int FINISH = 1;
    public static final int ERROR = 2;
    public static final int SEARCH = -1;
    /**
     * Result code set when GPS is off.
     */
    public static final int RESULT_GPS_OFF = 1001;
    /**
     * Delay in ms before onCaptureError repeats verifyGPS.
     */
    private static final long START_DELAY = 3000;
    /**
     * Capture length in ms, static so every instance shares it; doOnCreated sets it from the
     * scan-time preference, which is in seconds.
     */
    private static long CAPTURE_TIME;
    ProgressDialog mPrgSearchingGPS;
    private int mStatus = SEARCH;
    private TextView mTxtCounter;
    private RelativeLayout mRltRoot;
    private LocationManager mLocationManager;
    private SharedPreferences sharedPref;
    private Scan mScan;
    private Handler mHandlerError;
    private Handler mHandlerCapture;
    private CountDownTimer mCountDownTimer;
    /**
     * Listener for the single fix requested by verifyGPS: the first fix hides the progress dialog
     * and starts the capture, while losing the provider during the search goes to error.
     */
    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            mPrgSearchingGPS.dismiss();
            mLocationManager.removeUpdates(mLocationListener);
            onCaptureStart();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {
            mPrgSearchingGPS.dismiss();
            onCaptureError();
        }
    };

    @Override
    protected int layoutToInflate() {
        return R.layout.fragment_capture;
    }

    @Override
    protected void doOnCreated() {
        super.doOnCreated();
        // Keeps the screen on; a screen timeout would stop the fragment, and onStop turns a
        // running capture into an error.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        mTxtCounter = (TextView) findViewById(R.id.txtCount);
        mRltRoot = (RelativeLayout) findViewById(R.id.rltRoot);

        mHandlerError = new Handler();
        mHandlerCapture = new Handler();

        // e.g. a stored scan time of 10 gives CAPTURE_TIME 10000.
        CAPTURE_TIME = (sharedPref.getLong(getString(R.string.prefs_scan_time), Long.valueOf(getString(R.string.default_number)))) * 1000;
        // Ticks every 100 ms only to refresh the on-screen countdown; the capture end comes from
        // mHandlerCapture, not onFinish.
        mCountDownTimer = new CountDownTimer(CAPTURE_TIME, 100) {

            public void onTick(long millisUntilFinished) {
                // Adding 1 rounds the display up: 9400 ms left shows 10, and the last second shows
                // 1 rather than 0.
                mTxtCounter.setText(String.format(Locale.getDefault(), "%d", ((millisUntilFinished / 1000) + 1)));
            }

            public void onFinish() {
            }
        };

        // Shown at creation; verifyGPS shows it again on each search, and it is dismissed when the
        // first fix arrives or the search is dropped.
        mPrgSearchingGPS = ProgressDialog.show(getActivity(), "", "Procurando sinal GPS...", true);
        mLocationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Without either location permission nothing is requested, so the capture runs to its end with
     * no locations recorded.
     */
    private void getLocation() {
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mLocationManager.addGpsStatusListener(this);
        // Asks for an update every 1000 ms with no minimum distance, so a still device keeps
        // reporting.
        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
    }

    @Override
    public void onCaptureStart() {
        mStatus = START;
        // A fresh Scan on each start, so a retry after an error drops the earlier locations.
        mScan = new Scan();
        SoundManager.play(getContext(), R.raw.start);
        mCountDownTimer.start();
        getLocation();
        mRltRoot.setBackgroundResource(android.R.color.transparent);

        // onStop nulls this handler, hence the check; the posted runnable ends the capture after
        // CAPTURE_TIME.
        if (mHandlerCapture != null) {
            mHandlerCapture.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onCaptureFinish();
                    mHandlerCapture.removeCallbacksAndMessages(null);
                }
            }, CAPTURE_TIME);
        }
    }

    @Override
    public void onCaptureError() {
        mStatus = ERROR;
        SoundManager.play(getContext(), R.raw.error);
        mCountDownTimer.cancel();
        stopLocationUpdates();
        errorLayout();

        if (mHandlerCapture != null) {
            // Drops the pending finish so an aborted capture never reaches the name dialog.
            mHandlerCapture.removeCallbacksAndMessages(null);
        }

        // Repeats the GPS check after START_DELAY; skipped while stopped, when the handler is
        // null.
        if (mHandlerError != null) {
            mHandlerError.postDelayed(new Runnable() {
                @Override
                public void run() {
                    verifyGPS();
                    mHandlerError.removeCallbacksAndMessages(null);
                }
            }, START_DELAY);
        }
    }

    @Override
    public void onCaptureFinish() {
        mStatus = FINISH;
        SoundManager.play(getContext(), R.raw.finish);
        mCountDownTimer.cancel();
        stopLocationUpdates();
        //ask for a scan name before saving the data
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Not cancelable, so the user must either save or discard the capture.
        builder.setCancelable(false);
        builder.setTitle(R.string.warning);
        builder.setMessage(R.string.warning_loss_data);
        View viewInflated = getLayoutInflater().inflate(R.layout.dialog_name, null);
        final EditText edittext = viewInflated.findViewById(R.id.edtName);
        edittext.setSingleLine();
        edittext.setImeOptions(EditorInfo.IME_ACTION_DONE);
        builder.setView(viewInflated);
        // Left empty because the real handler is attached after show, so that an empty name shows
        // an error instead of closing the dialog.
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Discarding finishes the activity without saving or setting a result.
                getActivity().finish();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View view) {
                String name = edittext.getText().toString();
                if (name.trim().isEmpty())
                    edittext.setError(getString(R.string.invalid_name));
                else
                    saveData(name);
            }
        });
    }

    private void saveData(String name) {
        mScan.setName(name);
        mScan.setDate(Calendar.getInstance().getTime());
        mScan.setScanTime(sharedPref.getLong(getString(R.string.prefs_scan_time), Long.valueOf(getString(R.string.default_number))));
        mScan.setVibrationLevel(Integer.valueOf(sharedPref.getString(getString(R.string.prefs_vibration_level), "2")));
        mScan.setTripe(sharedPref.getBoolean(getString(R.string.prefs_tripe), false));
        mScan.setBastao(sharedPref.getLong(getString(R.string.prefs_bastao), Long.valueOf(getString(R.string.default_number_bastao))));
        // The scan is inserted first to get its id, which is then set on each location before the
        // locations are inserted.
        long id = AppDatabase.getAppDatabase(getContext()).scanDao().insert(mScan);
        for (com.ralsalio.precision.model.Location location : mScan.getLocations()) {
            location.setScanId(id);
        }
        AppDatabase.getAppDatabase(getContext()).locationDao().insert(mScan.getLocations());
        // RESULT_OK tells the caller a scan was saved.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }


    @Override
    public void onResume() {
        super.onResume();
        // New handlers replace the ones nulled in onStop, or, after a pause alone, the ones whose
        // pending finish or retry would end the new search. A finished capture is not restarted,
        // so the name dialog stays.
        if (mHandlerCapture != null) {
            mHandlerCapture.removeCallbacksAndMessages(null);
            mHandlerError.removeCallbacksAndMessages(null);
        }
        mHandlerError = new Handler();
        mHandlerCapture = new Handler();
        if (mStatus != FINISH)
            verifyGPS();
    }

    @Override
    public void onStop() {
        // Handlers are cleared and nulled before onCaptureError, so no retry is posted while
        // stopped, and a pending search is dropped. onResume restarts the search instead.
        mHandlerError.removeCallbacksAndMessages(null);
        mHandlerCapture.removeCallbacksAndMessages(null);
        mHandlerCapture = null;
        mHandlerError = null;
        if (mStatus == START)
            onCaptureError();
        if (mStatus == SEARCH) {
            mLocationManager.removeUpdates(mLocationListener);
            mPrgSearchingGPS.dismiss();
        }
        super.onStop();

    }

    @Override
    public void onPhoneShake() {
        // Movement counts only during START, so shakes while searching or naming are ignored.
        if (mStatus == START) {
            Log.e("precision", "mexeste no telemovel");
            onCaptureError();
        }
    }

    private void stopLocationUpdates() {
        mLocationManager.removeUpdates(mLocationListener);
        mLocationManager.removeUpdates(this);
        mLocationManager.removeGpsStatusListener(this);
    }

    /**
     * This listener is registered only by getLocation, after its permission check.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onLocationChanged(android.location.Location location) {

        // Only fixes during START are recorded; updates arriving after finish or error are
        // ignored.
        if (mStatus == START) {
            Log.d("Location", "" + location.getTime());
            List<Satellite> satellites = new ArrayList<>();
            // Keeps only satellites with a positive signal-to-noise ratio that were used in the
            // fix.
            for (GpsSatellite satellite : mLocationManager.getGpsStatus(null).getSatellites()) {
                if (satellite.getSnr() > 0 && satellite.usedInFix()) {
                    Log.d("Location", "PRN: " + satellite.getPrn() + " Snr:" + satellite.getSnr() + " usedInFIx: " + satellite.usedInFix());
                    satellites.add(new Satellite(satellite.getPrn(), satellite.getSnr()));
                }
            }
            com.ralsalio.precision.model.Location scanLocation = new com.ralsalio.precision.model.Location();
            scanLocation.setAltitude(location.getAltitude());
            scanLocation.setLatitude(location.getLatitude());
            scanLocation.setLongitude(location.getLongitude());
            scanLocation.setAccuracy(location.getAccuracy());
            if (location.getExtras() != null) {
                // Read from the provider's "satellites" extra only when extras exist; a missing
                // key reads as 0.
                scanLocation.setNumberOfSatellites(location.getExtras().getInt("satellites"));
            }
            scanLocation.setTime(location.getTime());
            scanLocation.setSatelliteInformation(new GsonBuilder().create().toJson(satellites, ArrayList.class));
            Log.d("Location", "LAT: " + location.getLatitude() + " LON" + location.getLongitude() + " ACC " + location.getAccuracy() + " ALT " + location.getAltitude());
            mScan.getLocations().add(scanLocation);

            // Plays the start sound on each recorded fix as audible feedback.
            SoundManager.play(getContext(), R.raw.start);
        }
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {
        // GPS switched off during capture goes to error, whose delayed verifyGPS then ends the
        // activity with RESULT_GPS_OFF.
        onCaptureError();
    }

    @Override
    public void onGpsStatusChanged(int i) {

    }

    @SuppressLint("MissingPermission")
    private void verifyGPS() {
        // With GPS off the activity ends with RESULT_GPS_OFF rather than waiting for a fix.
        if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            getActivity().setResult(RESULT_GPS_OFF);
            getActivity().finish();
            return;
        }

        mStatus = SEARCH;
        mPrgSearchingGPS.show();
        // A null looper delivers the fix on the calling thread's looper.
        mLocationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER,mLocationListener,null);
    }

    private void errorLayout() {
        mTxtCounter.setText(R.string.error);
        mRltRoot.setBackgroundResource(R.color.background_error);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports this screen to Firebase Analytics on each start.
        FirebaseAnalyticsManager.sendScreen(getActivity(), R.string.screen_capture);
    }

}
