package com.jalterel.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.small.elephant.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds CityFragment's RecyclerView field to the view with id fragment_city_name_rv under the
 * given root, and nulls it again on unbind.
 */
public class CityFragment_ViewBinding implements Unbinder {
    private CityFragment target;

    @UiThread
    public CityFragment_ViewBinding(CityFragment target, View source) {
        this.target = target;

        // Throws if the id is missing from the layout or the view is not a RecyclerView.
        target.mCityListRv = Utils.findRequiredViewAsType(source, R.id.fragment_city_name_rv, "field 'mCityListRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CityFragment target = this.target;
        // The target is dropped before the field is cleared, so a second unbind call throws
        // instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCityListRv = null;
    }
}
