/*
 * Binds MsgExceptionActivity's three tab buttons, tab indicator, message list, refresh layout and
 * empty view from its root view, and clears them on unbind.
 */
package com.jalterel.main.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.small.elephant.R;

import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

public class MsgExceptionActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MsgExceptionActivity target;

    /**
     * Runs after the base binding constructor. Each view is looked up by ID through
     * Utils.findRequiredViewAsType, which fails with the quoted field name when the view is
     * missing or not of the stated type, so a layout lacking any of these IDs cannot be bound.
     */
    @UiThread
    public MsgExceptionActivity_ViewBinding(MsgExceptionActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mAllBtn = Utils.findRequiredViewAsType(source, R.id.activity_msgexception_all_btn,
                "field 'mAllBtn'", TextView.class);
        target.mFailedBtn = Utils.findRequiredViewAsType(source, R.id.activity_msgexception_failed_btn,
                "field 'mFailedBtn'", TextView.class);
        target.mExceptionBtn = Utils.findRequiredViewAsType(source, R.id.activity_msgexception_exception_btn,
                "field 'mExceptionBtn'", TextView.class);
        target.mTabTv = Utils.findRequiredViewAsType(source, R.id.activity_msgexception_tab_tv,
                "field 'mTabTv'", TextView.class);
        target.mMessagRv = Utils.findRequiredViewAsType(source, R.id.activity_msgexception_msg_rv,
                "field 'mMessagRv'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_msgexception_refresh,
                "field 'mRefreshLayout'", BGARefreshLayout.class);
        target.mNullView = Utils.findRequiredViewAsType(source, R.id.activity_msgexception_null,
                "field 'mNullView'", LinearLayout.class);
    }

    /**
     * target is nulled first so that a second call throws IllegalStateException; the base class's
     * unbind runs only after all seven fields here are cleared.
     */
    @Override
    public void unbind() {
        MsgExceptionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAllBtn = null;
        target.mFailedBtn = null;
        target.mExceptionBtn = null;
        target.mTabTv = null;
        target.mMessagRv = null;
        target.mRefreshLayout = null;
        target.mNullView = null;

        super.unbind();
    }
}
