package com.ralsalio.precision.feature.splash;

import android.os.Handler;

import com.dalsaria.activitymanager.activity.AbstractFragmentActivity;
import com.dalsaria.adal.fragment.BaseFragment;
import com.ralsalio.precision.BuildConfig;
import com.ralsalio.precision.R;
import com.ralsalio.precision.base.activity.ActivityFullScreen;
import com.ralsalio.precision.feature.main.FragmentMain;

/**
 * Shows the app's name for BuildConfig.START_DELAY, then opens the main screen in its place.
 */
public class FragmentSplash extends BaseFragment {

    private final Handler mHandler = new Handler();

    @Override
    protected int layoutToInflate() {
        return R.layout.fragment_splash;
    }

    @Override
    protected void doOnCreated() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(AbstractFragmentActivity.newIntent(getContext(), ActivityFullScreen.class, FragmentMain.class));
                getActivity().finish();
            }
        }, BuildConfig.START_DELAY);
    }

    @Override
    public void onDestroy() {
        // Leaving the splash early cancels the pending start of the main screen.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
