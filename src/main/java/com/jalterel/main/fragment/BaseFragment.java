/*
 * Base fragment that builds its view once, routes clicks through a lock held by the host activity,
 * and passes its UI helpers (title bar, loading state, show/hide, navigation, location) to that
 * activity. onAttach caches the host as a BaseActivity and registers on the default EventBus, and
 * onDestroy unregisters. The first onCreateView runs the subclass's initView, which must call
 * inflateLayout to set rootView and bind the annotated fields; if it does not, the fragment
 * returns a null view. Views passed to setClickListeners report to onClick, which forwards to
 * onViewClick only while clicks are not locked.
 */
package com.jalterel.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.jalterel.main.activity.BaseActivity;
import com.jalterel.main.bean.CoorBean;
import com.jalterel.main.event.MessageEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseFragment extends Fragment implements TextWatcher, View.OnClickListener {
    protected BaseActivity activity;
    protected String tag;
    protected View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        tag = getClass().getSimpleName();
        // The host must be a BaseActivity; any other Context makes this cast throw
        // ClassCastException.
        activity = (BaseActivity)context;
        // EventBus rejects registering a class with no @Subscribe method, so the empty onEvent
        // below keeps this call valid for subclasses that never subscribe.
        EventBus.getDefault().register(this);
    }

    /**
     * Subclasses override this to react to MessageEvent posts while attached.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) initView(savedInstanceState);
        else {
            // On later calls the cached view is reused, but a View can have only one parent, so it
            // is detached from the old container before being returned for re-adding.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) parent.removeView(rootView);
        }
        return rootView;
    }

    protected void inflateLayout(@LayoutRes int layoutId) {
        rootView = LayoutInflater.from(getActivity()).inflate(layoutId, null);
        // Binding needs rootView already set, so subclasses call this first in initView, before
        // using any bound field.
        ButterKnife.bind(this, rootView);
    }

    protected abstract void initView(Bundle savedInstanceState);

    @Override
    public void onClick(View view) {
        // While the activity reports clicks as locked, clicks are dropped and onViewClick is not
        // called.
        if (!activity.isClicksLocked()) {
            onViewClick(view);
        }
    }

    protected void setClickListeners(View... views) {
        if (views == null || views.length <= 0) return;
        for (View view : views) view.setOnClickListener(this);
    }

    protected void onViewClick(View view) {

    }

    protected boolean isStringEmpty(String str) {
        return activity.isTextEmpty(str);
    }

    protected boolean isListEmpty(List list) {
        return activity.isListEmpty(list);
    }

    protected boolean isAnyEmpty(String... strs) {
        return activity.anyEmpty(strs);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs when a hide/show transaction makes the fragment visible again, not on its first
        // display.
        if (!hidden) onShow();
    }

    /**
     * 重写此方法，当Fragment的ContentView显示的处理操作
     */
    protected void onShow() {

    }

    public void showViews(View... views) {
        activity.showViews(views);
    }

    public void hideViews(View... views) {
        activity.hideViews(views);
    }

    protected void setProgressVisible(boolean visible) {
        activity.showLoading(visible);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    protected CoorBean getCoorBean() {
        return activity.getLocation();
    }

    public void clearTexts(TextView... tvs) {
        // Null entries are skipped, so optional views can be passed directly.
        for (TextView tv : tvs) if (tv != null) tv.setText("");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //隐藏标题栏
    protected void hideTitleBar() {
        activity.hideTitleBar();
    }

    //显示标题栏
    protected void showTitleBar() {
        activity.showTitleBar();
    }

    protected void openActivity(Class activity) {
        // The parameter shadows the field, so the field is reached through this.
        this.activity.jumpTo(activity);
    }

    //显示Toast
    protected void showToast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    //设置标题栏文字
    protected void setTitle(String title) {
        activity.setToolbarTitle(title);
    }

    protected void setRightTitle(String title) {
        activity.setChildTitle(title);
    }

    protected void requestLocation() {
        activity.requestLocation();
    }
}
