package com.dalsaria.adal.fragment;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment that inflates {@link #layoutToInflate()} and calls {@link #doOnCreated()} once its view
 * exists.
 */
public abstract class BaseFragment extends Fragment {

    @LayoutRes
    protected abstract int layoutToInflate();

    /**
     * Called from onViewCreated, when {@link #findViewById(int)} can find the inflated views.
     */
    protected abstract void doOnCreated();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(layoutToInflate(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        doOnCreated();
    }

    protected View findViewById(@IdRes int id) {
        return getView().findViewById(id);
    }
}
