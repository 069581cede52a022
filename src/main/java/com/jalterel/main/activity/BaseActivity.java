/*
 * Gives the app's screens a shared toolbar, dialogs and event handling. onCreate binds the toolbar
 * views through ButterKnife and builds a DialogHelper whose dismiss listener calls
 * onDialogDismissed. It then runs the subclass hooks onInit, onInitialized and afterInit in that
 * order, and only then registers with EventBus. Views passed to setClickListeners report to
 * onClick, which finishes on the toolbar back button and forwards other clicks to click, unless
 * clicks are locked. MessageEvents with code 0 or 1 can close the screen, and every event then
 * goes to onEventListener. A lazily built LocationHelper fills a shared CoorBean.
 */
package com.jalterel.main.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.small.elephant.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalterel.main.bean.CoorBean;
import com.jalterel.main.event.MessageEvent;
import com.jalterel.main.util.DialogCallback;
import com.jalterel.main.util.DialogHelper;
import com.jalterel.main.util.LocationHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.toolbar_back_btn)
    TextView mBackTv;
    @BindView(R.id.toolbar_title)
    TextView mTitleTv;
    @BindView(R.id.toolbar_right_imv)
    ImageView mRightBtn;
    @BindView(R.id.toolbar_child_title)
    TextView mChildTitle;
    @BindView(R.id.title_bar)
    RelativeLayout mTitleBar;
    private DialogHelper dialogHelper;
    /**
     * Simple name of the concrete subclass, set first in onCreate.
     */
    protected String className;
    /**
     * Reset to false in each onCreate; a subclass that sets it later keeps code-1 events from
     * finishing it.
     */
    protected boolean ignoreFinishEvent;
    /**
     * While true, onClick drops every click, including the toolbar back button.
     */
    private boolean clicksLocked;
    /**
     * Created lazily by getLocation or requestLocation. requestLocation's callback writes into
     * this same instance, so a reference taken from getLocation sees later updates.
     */
    private CoorBean location;
    /**
     * Built once by requestLocation and stopped in onDestroy if it exists.
     */
    LocationHelper locationHelper;
    /**
     * One-shot flag that the next code-1 event consumes.
     */
    private boolean skipFinish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        className = getClass().getSimpleName();
        ignoreFinishEvent = false;
        // Runs before setContentView because window features, such as the one DeviceListActivity
        // requests, must be set before content is added.
        configureWindow();
        // A layout id of 0 skips setContentView, but the ButterKnife.bind below still looks up the
        // toolbar views.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }

        // Must come before setToolbarTitle and setClickListeners, which use the bound toolbar
        // fields.
        ButterKnife.bind(this);
        dialogHelper = new DialogHelper(this, new DismissListener());
        setToolbarTitle(getTitleText());
        setClickListeners(mBackTv);
        // When this runs, the title is set and the back button is wired, but the activity is not
        // yet registered with EventBus.
        onInit(savedInstanceState);
        onInitialized();
        afterInit();
        clicksLocked = false;
        // Registered last, so events posted while the init hooks run are not delivered to this
        // activity.
        EventBus.getDefault().register(this);
    }

    public boolean isClicksLocked() {
        return clicksLocked;
    }

    public void lockClicks() {
        clicksLocked = true;
    }

    public void unlockClicks() {
        clicksLocked = false;
    }

    protected void setClickListeners(View... views) {
        // Routes each view to onClick; a null or empty argument array does nothing.
        if (views != null && views.length > 0) {
            for (View view : views) {
                view.setOnClickListener(this);
            }
        }
    }

    public boolean isTextEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * Returns true at the first null or empty string and stops there. With no arguments it returns
     * false. For example, anyEmpty("a", "", null) returns true after checking two values.
     */
    public boolean anyEmpty(String... texts) {
        boolean found = false;
        for (String text : texts) {
            if (TextUtils.isEmpty(text)) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Hook that runs before setContentView; empty by default.
     */
    protected void configureWindow() {

    }

    /**
     * Last init hook, run after onInitialized and before EventBus registration.
     */
    protected void afterInit() {

    }

    /**
     * Runs right after onInit; empty by default.
     */
    public void onInitialized() {

    }

    public void showLoading(boolean show) {
        dialogHelper.showLoading(show);
    }

    /**
     * Each dialog variant forwards to DialogHelper.showYesNoDialog with fixed flags; only this one
     * lets the caller set the last flag.
     */
    public void showDialog(String title, String content, String yes, String no, boolean isDismiss, DialogCallback callback) {
        dialogHelper.showYesNoDialog(title, content, "",
                yes, no, callback, true, false, true, isDismiss);
    }

    public void showSimpleDialog(String title, String content, String yes, DialogCallback callback) {
        // Passes an empty label for the second button.
        dialogHelper.showYesNoDialog(title, content, "",
                yes, "", callback, true, false, false, true);
    }

    public void showDialogWithTitle(String title, String content, String yes, String no, DialogCallback callback) {
        // Puts content in the third text slot and leaves the second one empty.
        dialogHelper.showYesNoDialog(title, "", content, yes, no, callback, false, true, true, true);
    }

    public void showFullDialog(String title, String content, String tips, String yes, String no, DialogCallback callback) {
        dialogHelper.showYesNoDialog(title, content, tips, yes, no, callback, true, true, true, true);
    }

    public void setToolbarTitle(String text) {
        if (text != null) {
            // Titles longer than 10 characters keep their first 9 plus "...". A 12-character title
            // becomes 9 characters and the ellipsis, while one of exactly 10 is shown whole. A
            // null title leaves the current text.
            if (text.length() > 10) {
                text = text.substring(0, 9) + "...";
            }
            mTitleTv.setText(text);
        }
    }

    public void setChildTitle(String text) {
        // Null or empty text leaves the current subtitle in place.
        if (!TextUtils.isEmpty(text)) {
            mChildTitle.setText(text);
        }
    }

    public void hideTitleBar() {
        mTitleBar.setVisibility(View.GONE);
    }

    public void showTitleBar() {
        mTitleBar.setVisibility(View.VISIBLE);
    }

    public void setBackButtonVisible(boolean show) {
        if (show) {
            showViews(mBackTv);
        } else {
            hideViews(mBackTv);
        }
    }

    public void setRightButtonVisible(boolean show) {
        if (show) {
            showViews(mRightBtn);
        } else {
            hideViews(mRightBtn);
        }
    }

    public void setChildTitleVisible(boolean show) {
        if (show) {
            showViews(mChildTitle);
        } else {
            hideViews(mChildTitle);
        }
    }

    public void showViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hideViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Locked clicks are dropped, not queued.
        if (!clicksLocked) {
            switch (v.getId()) {
                case R.id.toolbar_back_btn:
                    finish();
                    break;
                default:
                    // Every other registered view goes to the subclass click hook.
                    click(v);
                    break;
            }
        }
    }

    /**
     * Without a threadMode EventBus calls this on the posting thread. Code 0 always finishes; code
     * 1 finishes unless ignoreFinishEvent is set, and a pending skipFinish absorbs exactly one code-1
     * event.
     */
    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        switch (event.code) {
            case 0:
                finish();
                break;
            case 1:
                if (!ignoreFinishEvent) {
                    if (skipFinish) {
                        skipFinish = false;
                    } else {
                        finish();
                    }
                }
                break;
            default:
                break;
        }
        // Runs even right after finish, so subclasses still see codes 0 and 1.
        onEventListener(event);
    }

    /**
     * Setting true lets the next code-1 event pass without finishing; the flag then clears itself.
     */
    public void setSkipFinish(boolean skipFinish) {
        this.skipFinish = skipFinish;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    protected abstract void onInit(Bundle savedInstanceState);

    /**
     * Receives every MessageEvent after the finish handling above.
     */
    protected void onEventListener(MessageEvent event) {
    }

    protected abstract String getTitleText();

    protected abstract int getLayoutId();

    public void onDialogDismissed() {

    }

    public void onPrepared() {
    }

    /**
     * Gets clicks from any view passed to setClickListeners other than the toolbar back button.
     */
    protected void click(View v) {
    }

    /**
     * True for null or an empty list.
     */
    public boolean isListEmpty(List list) {
        return list == null || list.size() <= 0;
    }

    /**
     * Inner class so that a dialog dismissal reaches this activity's onDialogDismissed.
     */
    class DismissListener implements DialogInterface.OnDismissListener {

        @Override
        public void onDismiss(DialogInterface dialog) {
            onDialogDismissed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate. The location helper is stopped only if
        // requestLocation ever created it.
        EventBus.getDefault().unregister(this);
        if (locationHelper != null)
            locationHelper.stop();
    }

    public void jumpTo(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        startActivity(intent);
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public CoorBean getLocation() {
        // Before any location request this returns the coordinates "0","0". Once requestLocation
        // has written into the object, the latest values are returned.
        if (location == null) {
            location = new CoorBean("0", "0");
        }
        return location;
    }

    public void requestLocation() {
        if (location == null) {
            // Created only if getLocation has not already made one.
            location = new CoorBean();
        }
        if (locationHelper == null) {
            // Built once and reused, so its callback keeps writing into this same location object.
            locationHelper = new LocationHelper(getApplicationContext(), new DialogCallback() {
                @Override
                public void onConfirm(final String... values) {
                    // The callback's thread is not fixed here, so the field updates and the toast
                    // are moved to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (values != null && values.length > 0) {
                                // Index 1 holds the longitude and index 2 the latitude; index 0 is
                                // not read.
                                location.longitude = values[1];
                                location.latitude = values[2];
                                // A toast appears only when both coordinates are empty.
                                if (TextUtils.isEmpty(location.longitude) && TextUtils.isEmpty(location.latitude)) {
                                    showToast("定位失败！");
                                }
                                // Stops after the first result, so each requestLocation call
                                // yields one update.
                                locationHelper.stop();
                            }
                        }
                    });
                }
            });
        }
        // Called on every request, which restarts a helper that a previous result stopped.
        locationHelper.start();
    }
}
