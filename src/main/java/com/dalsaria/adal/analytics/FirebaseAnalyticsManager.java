package com.dalsaria.adal.analytics;

import android.app.Activity;
import android.support.annotation.StringRes;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Reports the screens that the user sees to Firebase Analytics.
 */
public final class FirebaseAnalyticsManager {

    private FirebaseAnalyticsManager() {
    }

    public static void sendScreen(Activity activity, @StringRes int screenName) {
        FirebaseAnalytics.getInstance(activity).setCurrentScreen(activity, activity.getString(screenName), null);
    }
}
