/*
 * Main screen fragment that starts a capture only after two checks pass: location must be on, as
 * reported by LocationUtils, and fine-location permission must be held. When both pass, it starts
 * FragmentCapture in ActivityFullScreen for a result. A granted permission request runs the same
 * checks again, and the capture's result code decides which snackbar appears. The settings button
 * opens FragmentPreferences through the same intent builder, without waiting for a result.
 */
package com.ralsalio.precision.feature.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dalsaria.activitymanager.activity.AbstractFragmentActivity;
import com.dalsaria.adal.fragment.BaseFragment;
import com.dalsaria.location.utils.LocationUtils;
import com.ralsalio.precision.R;
import com.ralsalio.precision.base.activity.ActivityFullScreen;
import com.ralsalio.precision.feature.Preferences.FragmentPreferences;
import com.ralsalio.precision.feature.capture.FragmentCapture;

/**
 * Main screen: the button starts a capture and shows its result, the other opens the settings.
 */
public class FragmentMain extends BaseFragment {

    /**
     * REQUEST_CAPTURE is matched in onActivityResult and REQUEST_LOCATION in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CAPTURE = 1;
    private static final int REQUEST_LOCATION = 2;

    @Override
    protected int layoutToInflate() {
        return R.layout.fragment_main;
    }

    @Override
    protected void doOnCreated() {
        findViewById(R.id.fabCapture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCapture();
            }
        });
        findViewById(R.id.btnSettings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(AbstractFragmentActivity.newIntent(getContext(), ActivityFullScreen.class, FragmentPreferences.class));
            }
        });
    }

    /**
     * Location state is checked before the permission, so with location off no permission dialog
     * appears and only the gps_off snackbar shows.
     */
    private void startCapture() {
        LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        if (!LocationUtils.isLocationEnabled(locationManager)) {
            showMessage(R.string.gps_off);
        } else if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Uses the fragment's requestPermissions, so the answer arrives in this fragment's
            // onRequestPermissionsResult, which calls startCapture again.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        } else {
            startActivityForResult(AbstractFragmentActivity.newIntent(getContext(), ActivityFullScreen.class, FragmentCapture.class), REQUEST_CAPTURE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A denial, or an empty grantResults from a cancelled request, does nothing. Only a grant
        // retries startCapture, which checks location again before starting.
        if (requestCode == REQUEST_LOCATION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCapture();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of any other request are left to the super call.
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        // Any other result code, such as RESULT_CANCELED, shows nothing. RESULT_GPS_OFF is 1001 in
        // the capture tests.
        if (resultCode == Activity.RESULT_OK) {
            showMessage(R.string.scan_saved);
        } else if (resultCode == FragmentCapture.RESULT_GPS_OFF) {
            showMessage(R.string.gps_off);
        }
    }

    private void showMessage(@StringRes int message) {
        // Needs the fragment's view to exist, since Snackbar attaches through getView().
        Snackbar.make(getView(), message, Snackbar.LENGTH_LONG).show();
    }
}
