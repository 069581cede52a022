/*
 * Assigns MainActivity's five tab buttons and the trial banner from the root view, and clears them
 * on unbind before the base binding does its own work.
 */
package com.jalterel.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.small.elephant.R;

import butterknife.internal.Utils;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MainActivity target;

    /**
     * Each lookup is by ID and type through Utils.findRequiredViewAsType, which fails with the
     * quoted field name if the layout lacks the view or the view has another type.
     */
    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mHomeBtn = Utils.findRequiredViewAsType(source, R.id.activity_main_home_btn,
                "field 'mHomeBtn'", Button.class);
        target.mPutBtn = Utils.findRequiredViewAsType(source, R.id.activity_main_put_btn,
                "field 'mPutBtn'", Button.class);
        target.mPiecesBtn = Utils.findRequiredViewAsType(source, R.id.activity_main_pieces_btn,
                "field 'mPiecesBtn'", Button.class);
        target.mSendBtn = Utils.findRequiredViewAsType(source, R.id.activity_main_send_btn,
                "field 'mSendBtn'", Button.class);
        target.mMineBtn = Utils.findRequiredViewAsType(source, R.id.activity_main_mine_btn,
                "field 'mMineBtn'", Button.class);
        target.mValidBtn = Utils.findRequiredViewAsType(source, R.id.activity_main_valid_btn,
                "field 'mValidBtn'", TextView.class);
    }

    /**
     * Nulling target before the fields means a repeated unbind throws rather than running twice;
     * super.unbind runs after this class's fields are cleared.
     */
    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHomeBtn = null;
        target.mPutBtn = null;
        target.mPiecesBtn = null;
        target.mSendBtn = null;
        target.mMineBtn = null;
        target.mValidBtn = null;

        super.unbind();
    }
}
