/*
 * Hosts the main screen, where a row of bottom buttons switches among five fragments; each
 * fragment is created on its first tap and afterwards only shown or hidden, so one is visible at a
 * time. Which tabs appear depends on the stored professional_stage_id: "2" hides the send tab, and
 * "1" hides the pieces tab and may ask for agreement to the stage rules. VersionPresenter checks
 * for a new version at start and calls back into showUpdateDialog and installApk. The forceExit
 * flag is shared by the update dialog, the trial-expiry dialog and onDialogDismissed, which
 * finishes the activity when the flag is set.
 */
package com.jalterel.main.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.small.elephant.R;

import butterknife.BindView;

import com.jalterel.main.application.MyApplication;
import com.jalterel.main.fragment.HomeFragment;
import com.jalterel.main.fragment.MineFragment;
import com.jalterel.main.fragment.PiecesFragment;
import com.jalterel.main.fragment.PutFragment;
import com.jalterel.main.fragment.SendPkgFragment;
import com.jalterel.main.presenter.VersionPresenter;
import com.jalterel.main.util.DialogCallback;
import com.jalterel.main.util.DialogHelper;
import com.jalterel.main.util.IntentBuilder;
import com.jalterel.main.util.PreferenceHelper;

import java.io.File;

public class MainActivity extends BaseActivity {
    @BindView(R.id.activity_main_home_btn) Button mHomeBtn;
    @BindView(R.id.activity_main_put_btn) Button mPutBtn;
    @BindView(R.id.activity_main_pieces_btn) Button mPiecesBtn;
    @BindView(R.id.activity_main_send_btn) Button mSendBtn;
    @BindView(R.id.activity_main_mine_btn) Button mMineBtn;
    @BindView(R.id.activity_main_valid_btn) TextView mValidBtn;
    private FragmentManager fragmentManager;
    private HomeFragment homeFragment;
    private SendPkgFragment sendPkgFragment;
    private PutFragment putFragment;
    private MineFragment mineFragment;
    private PiecesFragment piecesFragment;
    /**
     * Fragment currently shown; switchFragment hides it when another tab is chosen.
     */
    private Fragment currentFragment;
    private VersionPresenter versionPresenter;
    /**
     * Button currently marked selected; initFragments sets it to the home button, so initFragments
     * must run before any tab click.
     */
    private View currentTab;
    private String professionalStageId;
    private boolean forceExit = false;//控制版本升级是否能退出应用（强制升级）
    /**
     * Counts back presses within the last two seconds; onBackPressed raises it and a delayed task
     * lowers it.
     */
    private int backPressCount = 0;
    
    @Override protected void configureWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }
    
    /**
     * The agreement dialog is built before versionPresenter is assigned, but its callback reads
     * the field only when the user confirms. The version check runs on every creation of this
     * activity.
     */
    @Override protected void onInit(Bundle savedInstanceState) {
        ignoreFinishEvent = true;
        professionalStageId = PreferenceHelper.getInstance().getString("professional_stage_id");
        setBackButtonVisible(false);
        setClickListeners(mHomeBtn, mPutBtn, mPiecesBtn, mSendBtn, mMineBtn, mValidBtn);
        initFragments();
        if (professionalStageId.equals("2")) {
            mSendBtn.setVisibility(View.GONE);
        } else if (professionalStageId.equals("1")) {
            mPiecesBtn.setVisibility(View.GONE);
            String agreed = PreferenceHelper.getInstance().getString("is_agree");
            // The rule dialog appears when is_agree is empty or "0"; any other stored value skips
            // it.
            if (isTextEmpty(agreed) || agreed.equals("0")) {
                new DialogHelper(this).showStageRule(new DialogCallback() {
                    @Override public void onConfirm(String... params) {
                        versionPresenter.acceptAgreement();
                    }
                });
            }
        }
        versionPresenter = new VersionPresenter(this);
        versionPresenter.checkVersion();
    }
    
    /**
     * Puts the home fragment in the container with replace, so it is the one fragment present at
     * start, and marks the home button as the selected tab to match.
     */
    private void initFragments() {
        fragmentManager = getSupportFragmentManager();
        if (homeFragment == null)
            homeFragment = new HomeFragment();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.activity_main_fragments, homeFragment);
        currentFragment = homeFragment;
        ft.commit();
        mHomeBtn.setSelected(true);
        currentTab = mHomeBtn;
    }
    
    @Override protected void click(View view) {
        switch (view.getId()) {
            // Opens PayActivity with the stored formal sku id, count, name and price,
            // order_type_id "5" and the stored stage_id as order_service; the trial-expiry dialog
            // starts the same intent.
            case R.id.activity_main_valid_btn:
                new IntentBuilder(this, PayActivity.class).putString("sku_id",
                        PreferenceHelper.getInstance().getString("sku_id_formal")).putString("sku_num",
                        PreferenceHelper.getInstance().getString("sku_num_formal")).putString("sku_name",
                        PreferenceHelper.getInstance().getString("pay_name_formal")).putString("price",
                        PreferenceHelper.getInstance().getString("pay_price_formal")).putString("order_type_id",
                        "5").putString("order_service",
                        PreferenceHelper.getInstance().getString("stage_id")).start();
                break;
            // Each tab case first updates the button selection. It then creates the fragment and
            // adds it to the container on the first tap, or reuses and shows it on later taps.
            case R.id.activity_main_home_btn:
                selectTab(view);
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    switchFragment(homeFragment, true);
                } else
                    switchFragment(homeFragment, false);
                break;
            case R.id.activity_main_put_btn:
                selectTab(view);
                if (putFragment == null) {
                    putFragment = new PutFragment();
                    switchFragment(putFragment, true);
                } else
                    switchFragment(putFragment, false);
                break;
            case R.id.activity_main_send_btn:
                selectTab(view);
                if (sendPkgFragment == null) {
                    sendPkgFragment = new SendPkgFragment();
                    switchFragment(sendPkgFragment, true);
                } else
                    switchFragment(sendPkgFragment, false);
                break;
            case R.id.activity_main_pieces_btn:
                selectTab(view);
                if (piecesFragment == null) {
                    piecesFragment = new PiecesFragment();
                    switchFragment(piecesFragment, true);
                } else
                    switchFragment(piecesFragment, false);
                break;
            case R.id.activity_main_mine_btn:
                selectTab(view);
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    switchFragment(mineFragment, true);
                } else
                    switchFragment(mineFragment, false);
                break;
        }
    }
    
    //切换Fragment
    private void switchFragment(Fragment f, boolean isNew) {
        // Does nothing when f is already shown. Otherwise one transaction adds or shows f and
        // hides the old fragment, so hidden fragments keep their views and state for the next
        // switch. isNew chooses between adding f to the container and showing one added earlier.
        if (f != currentFragment) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (isNew)
                ft.add(R.id.activity_main_fragments, f);
            else
                ft.show(f);
            ft.hide(currentFragment);
            currentFragment = f;
            ft.commit();
        }
    }
    
    //切换底部导航按钮
    private void selectTab(View target) {
        // Tapping the current tab leaves the selection as it is; otherwise the new button is
        // selected and the old one cleared.
        if (currentTab != target) {
            target.setSelected(true);
            currentTab.setSelected(false);
            currentTab = target;
        }
    }
    
    //应用升级弹窗
    public void showUpdateDialog(String forcedOrNot, final String url, final String versionName) {
        // forceExit becomes true only for forcedOrNot "1". With it set, closing the dialog without
        // confirming reaches onDialogDismissed and finishes the activity. Confirming clears the
        // flag first and hands url and versionName to versionPresenter.installOrDownload.
        forceExit = forcedOrNot.equals("1");
        showDialog("版本更新", "发现新版本，是否现在更新？", "更新", "取消", false, new DialogCallback() {
            @Override public void onConfirm(String... params) {
                forceExit = false;//用户选择更新，将退出标识置为false
                showToast("正在准备更新！");
                versionPresenter.installOrDownload(url, versionName);
            }
        });
    }
    
    //安装升级package
    public void installApk(File apk) {
        // Starts the system viewer for the file as a package archive in a new task, then kills
        // this process at once so the app is no longer running while the installer takes over.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());//结束当前进程
    }
    
    @Override public void onDialogDismissed() {
        // Shared exit point for the forced-update and trial-expiry dialogs, which both set
        // forceExit before showing.
        if (forceExit)
            finish();
    }
    
    @Override protected void onRestart() {
        super.onRestart();
        // Runs the trial check only when returning to the activity, not on its first start.
        checkTrialValidity();
    }
    
    //试用期相关：显示倒计时UI，到期时弹窗提示
    public void checkTrialValidity() {
        // Skipped for stage "1". The stored professional_valid value is a day count. "5" shows the
        // banner with 5 days left, and "0" or a negative number sets forceExit and shows the
        // upgrade dialog. "12" shows nothing, and a non-numeric value is dropped by the catch with
        // nothing shown.
        if (professionalStageId.equals("1"))
            return;
        String validDays = PreferenceHelper.getInstance().getString("professional_valid");
        if (!isTextEmpty(validDays)) {
            try {
                int days = Integer.parseInt(validDays);
                if (days <= 7) {//倒计时最后一周才显示
                    if (days > 0) {
                        mValidBtn.setText("您的试用套餐还剩" + days + "天，请尽快升级>>");
                        showViews(mValidBtn);
                    } else {//套餐已到期
                        forceExit = true;
                        showDialog("套餐升级", "您的试用套餐已经到期，请升级为标准版后使用", "去升级", "取消", false,
                                new DialogCallback() {
                                    @Override public void onConfirm(String... params) {
                                        new IntentBuilder(MainActivity.this, PayActivity.class).putString("sku_id",
                                                PreferenceHelper.getInstance().getString("sku_id_formal")).putString(
                                                "sku_num",
                                                PreferenceHelper.getInstance().getString("sku_num_formal")).putString(
                                                "sku_name",
                                                PreferenceHelper.getInstance().getString("pay_name_formal")).putString(
                                                "price",
                                                PreferenceHelper.getInstance().getString("pay_price_formal")).putString(
                                                "order_type_id", "5").putString("order_service",
                                                PreferenceHelper.getInstance().getString("stage_id")).start();
                                    }
                                });
                    }
                }
            } catch (Exception e) {
            }
        }
    }
    
    @Override public void onBackPressed() {
        // On the first press the count goes to 1, a toast asks for another press, and a background
        // task lowers the count after 2000 ms. A second press within those two seconds finds the
        // count at 2 and runs the default back action. After the delay the count is back at 0 and
        // the prompt starts over.
        backPressCount++;
        if (backPressCount < 2) {
            showToast("再按返回键退出");
            MyApplication.executor.execute(new Runnable() {
                @Override public void run() {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    backPressCount--;
                }
            });
        } else {
            super.onBackPressed();
        }
    }
    
    @Override protected String getTitleText() {
        return "包裹助手";
    }
    
    @Override protected int getLayoutId() {
        return R.layout.activity_main;
    }
    
    @Override protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override protected void onResume() {
        super.onResume();
    }
    
    @Override protected void onPause() {
        super.onPause();
    }

    
}
