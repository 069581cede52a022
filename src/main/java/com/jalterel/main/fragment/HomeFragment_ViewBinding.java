/*
 * Looks up HomeFragment's five views by id under the root view and stores them in its bound
 * fields; unbind nulls the same fields. Each lookup throws when the id is missing or the view has
 * another type, so the layout must contain all five. Unbinding drops the target reference first,
 * so a second call throws IllegalStateException.
 */
package com.jalterel.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.small.elephant.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalterel.main.widget.BannerView;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // Each id is checked against the expected class; BannerView must match the layout's custom
        // view.
        target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.fragment_home_search_et, "field 'mSearchEt'", EditText.class);
        target.mSearchBtn = Utils.findRequiredViewAsType(source, R.id.fragment_home_search_btn, "field 'mSearchBtn'", TextView.class);
        target.mItemsRv = Utils.findRequiredViewAsType(source, R.id.fragment_home_items_rv, "field 'mItemsRv'", RecyclerView.class);
        target.mClearBtn = Utils.findRequiredViewAsType(source, R.id.fragment_home_clear_btn, "field 'mClearBtn'", ImageView.class);
        target.mBannerView = Utils.findRequiredViewAsType(source, R.id.fragment_home_banner, "field 'mBannerView'", BannerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // Checked before any field is touched, so a repeated unbind changes nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchEt = null;
        target.mSearchBtn = null;
        target.mItemsRv = null;
        target.mClearBtn = null;
        target.mBannerView = null;
    }
}
