package com.ralsalio.precision.widget;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.util.AttributeSet;
import android.view.View;

/**
 * Behavior that moves the attached view up so it stays above a
 * {@link android.support.design.widget.Snackbar}.
 */

public class FloatingActionButtonBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * Default Constructor
     *
     * @param context the {@link android.content.Context}
     * @param attrs   the {@link android.util.AttributeSet}
     */
    public FloatingActionButtonBehavior(Context context, AttributeSet attrs) {
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Only Snackbar layouts trigger onDependentViewChanged for the child.
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // The child is lifted by the visible part of the Snackbar and never moved down. For
        // example, with height 48 and translation 0 it gives -48, and with translation 60 it gives
        // 0.
        float translationY = Math.min(0, dependency.getTranslationY() - dependency.getHeight());
        child.setTranslationY(translationY);
        return true;
    }
}
