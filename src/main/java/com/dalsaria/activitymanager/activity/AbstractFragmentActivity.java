package com.dalsaria.activitymanager.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

/**
 * Activity that shows one fragment: the class named by {@link #EXTRA_FRAGMENT} in its intent, else
 * {@link #getDefaultFragment()}.
 */
public abstract class AbstractFragmentActivity extends AppCompatActivity {

    /**
     * Intent extra with the fully qualified class name of the fragment to show.
     */
    public static final String EXTRA_FRAGMENT = "com.dalsaria.activitymanager.FRAGMENT";

    /**
     * Builds the intent that opens the given activity on the given fragment.
     */
    public static Intent newIntent(Context context, Class<? extends AbstractFragmentActivity> activity, Class<? extends Fragment> fragment) {
        return new Intent(context, activity).putExtra(EXTRA_FRAGMENT, fragment.getName());
    }

    protected abstract Class<? extends Fragment> getDefaultFragment();

    @IdRes
    public abstract int getContainerViewId();

    @LayoutRes
    public abstract int getLayoutResId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        // After a re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            String name = getIntent().getStringExtra(EXTRA_FRAGMENT);
            String fragment = name != null ? name : getDefaultFragment().getName();
            getSupportFragmentManager().beginTransaction()
                    .replace(getContainerViewId(), Fragment.instantiate(this, fragment))
                    .commit();
        }
    }
}
