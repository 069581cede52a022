/*
 * Looks up PiecesFragment's four views by id under the root view: the add button, the empty-state
 * button, the list and the refresh layout. Each lookup checks both id and class and throws when
 * either does not match. unbind drops the target first and then nulls all four fields, so a
 * repeated call throws IllegalStateException.
 */
package com.jalterel.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.small.elephant.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

public class PiecesFragment_ViewBinding implements Unbinder {
    private PiecesFragment target;

    @UiThread
    public PiecesFragment_ViewBinding(PiecesFragment target, View source) {
        this.target = target;

        target.mAddbtn = Utils.findRequiredViewAsType(source, R.id.fragment_pieces_add_btn, "field 'mAddbtn'", TextView.class);
        // The empty-state button is a LinearLayout in the layout, though the fragment treats it as
        // a button.
        target.mNoResultBtn = Utils.findRequiredViewAsType(source, R.id.fragment_pieces_noresult_btn, "field 'mNoResultBtn'", LinearLayout.class);
        target.mPriceListRv = Utils.findRequiredViewAsType(source, R.id.fragment_pieces_rv, "field 'mPriceListRv'", RecyclerView.class);
        // Must be a BGARefreshLayout, since the fragment sets its delegate and refresh header on
        // it.
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.fragment_pieces_refresh, "field 'mRefresh'", BGARefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PiecesFragment target = this.target;
        // Checked before anything is cleared, so a second unbind leaves the fragment untouched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAddbtn = null;
        target.mNoResultBtn = null;
        target.mPriceListRv = null;
        target.mRefresh = null;
    }
}
