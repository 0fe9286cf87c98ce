/*
 * Wraps one RecyclerView row view and finds its child views by id. The text setters do nothing
 * when the id is missing from the row and return the TextView, or null, so callers can make
 * further changes.
 */
package com.dalsaria.adal.adapter;

import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public TextView setText(@IdRes int viewId, @StringRes int value) {
        TextView textView = getView(viewId);
        if (textView != null) {
            textView.setText(value);
        }
        return textView;
    }

    public TextView setText(@IdRes int viewId, String value) {
        TextView textView = getView(viewId);
        if (textView != null) {
            textView.setText(value);
        }
        return textView;
    }

    /**
     * The view type is inferred from the caller's assignment. Only this row's view tree is
     * searched.
     */
    public <T extends View> T getView(@IdRes int viewId) {
        return itemView.findViewById(viewId);
    }
}
