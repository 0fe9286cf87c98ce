/*
 * Checks the start sequence. The activity built with no extras shows the splash fragment and
 * finishes once the clock passes the start delay. The intent it records then opens the main
 * fragment, with the capture button showing.
 */
package com.ralsalio.precision;

import android.content.Intent;

import com.dalsaria.activitymanager.activity.AbstractFragmentActivity;
import com.ralsalio.precision.base.activity.ActivityFullScreen;
import com.ralsalio.precision.feature.main.FragmentMain;
import com.ralsalio.precision.feature.splash.FragmentSplash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashLeadsToTheMainScreenAfterTheStartDelay() {
        ActivityFullScreen splash = Robolectric.buildActivity(ActivityFullScreen.class).setup().get();
        assertTrue(splash.getSupportFragmentManager().findFragmentById(R.id.frmContainer) instanceof FragmentSplash);

        assertFalse(splash.isFinishing());
        // Idling by exactly the start delay is enough for the splash to finish; it is still
        // running just before.
        ShadowLooper.idleMainLooper(BuildConfig.START_DELAY, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());

        Intent next = shadowOf(splash).getNextStartedActivity();
        // The main screen is chosen by the fragment class name carried in the intent, so building
        // the same activity class from that intent shows FragmentMain.
        assertEquals(FragmentMain.class.getName(), next.getStringExtra(AbstractFragmentActivity.EXTRA_FRAGMENT));
        ActivityFullScreen main = Robolectric.buildActivity(ActivityFullScreen.class, next).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frmContainer) instanceof FragmentMain);
        assertTrue(main.findViewById(R.id.fabCapture).isShown());
    }
}
