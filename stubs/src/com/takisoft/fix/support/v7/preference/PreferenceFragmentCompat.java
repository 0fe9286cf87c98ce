/*
 * Stand-in for PreferenceFragmentCompat of takisoft's preference-fix library, which no registry
 * here serves. It keeps the one member the app calls: onCreatePreferencesFix, called where the
 * support library calls onCreatePreferences. The library's theme fixes are not rebuilt.
 */
package com.takisoft.fix.support.v7.preference;

import android.os.Bundle;
import android.support.annotation.Nullable;

public abstract class PreferenceFragmentCompat extends android.support.v7.preference.PreferenceFragmentCompat {

    public abstract void onCreatePreferencesFix(@Nullable Bundle savedInstanceState, String rootKey);

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        onCreatePreferencesFix(savedInstanceState, rootKey);
    }
}
