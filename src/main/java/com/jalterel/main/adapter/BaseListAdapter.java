package com.jalterel.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalterel.main.activity.BaseActivity;

/**
 * Base for the list adapters. It holds the host activity, used for inflating, and the handler that
 * receives row actions.
 */
public abstract class BaseListAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected BaseActivity activity;
    protected OrderActionListener clickHandler;

    protected BaseListAdapter(BaseActivity activity, OrderActionListener clickHandler) {
        this.activity = activity;
        this.clickHandler = clickHandler;
    }

    protected void showViews(View... views) {
        for (View v : views) {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * GONE also drops the views from layout, unlike INVISIBLE.
     */
    protected void hideViews(View... views) {
        for (View v : views) {
            v.setVisibility(View.GONE);
        }
    }

    // Receives clicks from views that use ItemClickListener; subclasses override it.
    protected void onItemClick(View v) {
    }

    /**
     * One listener class shared by all rows. Clicks are ignored while the activity reports clicks
     * as locked.
     */
    protected class ItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // A locked activity swallows the click, so onItemClick is not called at all.
            if (activity.isClicksLocked()) return;
            onItemClick(v);
        }
    }
}
