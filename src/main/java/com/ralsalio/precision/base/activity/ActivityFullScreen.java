/*
 * Hosts fragments in a full-screen layout, opening on the splash fragment. It supplies the layout
 * and container ids, tints the status bar on newer devices and wraps its context for Calligraphy
 * fonts.
 */
package com.ralsalio.precision.base.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dalsaria.activitymanager.activity.AbstractFragmentActivity;
import com.ralsalio.precision.R;
import com.ralsalio.precision.feature.splash.FragmentSplash;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivityFullScreen extends AbstractFragmentActivity {

    @Override
    protected Class<? extends Fragment> getDefaultFragment() {
        return FragmentSplash.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21 (Lollipop), so older devices keep their
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor("#20111111"));
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its configured fonts to views inflated
        // in this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public int getContainerViewId() {
        return R.id.frmContainer;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_full_screen;
    }
}
