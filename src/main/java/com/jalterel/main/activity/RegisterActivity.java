/*
 * Runs the registration screen, which has two tabs that swap between a service sign-up fragment
 * and a professional fragment in one container. onInit wires the tab clicks and places the service
 * fragment first. After that, click drives three steps in a row: selectTab recolours the buttons,
 * animateTabIndicator slides the underline, and switchFragment hides the old fragment and adds or
 * shows the new one. The fields currentFragment and currentTabBtn hold what is on screen now, so
 * each step can skip work when the target is already current.
 */
package com.jalterel.main.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import app.small.elephant.R;

import butterknife.BindView;

import com.jalterel.main.fragment.ProfessionalFragment;
import com.jalterel.main.fragment.ServiceRegisterFragment;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.activity_register_service_btn)
    TextView mServiceBtn;
    @BindView(R.id.activity_register_professional_btn)
    TextView mProfessionalBtn;
    @BindView(R.id.activity_register_tab_tv)
    TextView mTabTv;

    /**
     * Set in initFragments and used by every later transaction, so onInit must run before any tab
     * click.
     */
    private FragmentManager fragmentManager;
    /**
     * Created eagerly in initFragments. The professional fragment below stays null until its tab
     * is first clicked.
     */
    private ServiceRegisterFragment serviceFragment;
    private ProfessionalFragment professionalFragment;
    /**
     * Fragment now visible in the container. switchFragment hides it on each change, so it must
     * never be null once init has run.
     */
    private Fragment currentFragment;
    /**
     * Tab button now highlighted. selectTab restyles it when another tab is chosen, so it starts
     * as the service button to match the first fragment.
     */
    private TextView currentTabBtn;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        setClickListeners(mServiceBtn, mProfessionalBtn);
        initFragments();
    }

    /**
     * The first fragment goes in with replace, which clears anything already in the container.
     * Later switches use add, hide and show instead, so each fragment keeps its state while
     * hidden.
     */
    private void initFragments() {
        fragmentManager = getSupportFragmentManager();
        serviceFragment = new ServiceRegisterFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.activity_register_fragments, serviceFragment);
        currentFragment = serviceFragment;
        transaction.commit();
        currentTabBtn = mServiceBtn;
    }

    @Override
    protected void click(View v) {
        switch (v.getId()) {
            case R.id.activity_register_service_btn:
                selectTab(mServiceBtn);
                animateTabIndicator(1, 0);
                // On the first visit the fragment is created and added, and the next
                // switchFragment call then does nothing because currentFragment already points at
                // it. On later visits only the show path runs.
                if (serviceFragment == null) {
                    serviceFragment = new ServiceRegisterFragment();
                    switchFragment(serviceFragment, true);
                }
                switchFragment(serviceFragment, false);
                break;
            case R.id.activity_register_professional_btn:
                selectTab(mProfessionalBtn);
                animateTabIndicator(0, 1);
                if (professionalFragment == null) {
                    professionalFragment = new ProfessionalFragment();
                    switchFragment(professionalFragment, true);
                }
                switchFragment(professionalFragment, false);
                break;
        }
    }

    /**
     * Does nothing when the target is already current. Otherwise a single transaction adds the
     * fragment (on first use) or shows it (when it already exists), and hides the old one, so only
     * one fragment is visible at a time.
     */
    private void switchFragment(Fragment targetFragment, boolean add) {
        if (targetFragment != currentFragment) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (add) {
                transaction.add(R.id.activity_register_fragments, targetFragment);
            } else {
                transaction.show(targetFragment);
            }
            transaction.hide(currentFragment);
            currentFragment = targetFragment;
            transaction.commit();
        }
    }

    /**
     * Tab indices are fixed, with service as 0 and professional as 1. The indicator moves by one
     * dimension-resource width per index. For example, going from 0 to 1 animates translationX
     * from 0 to w over 200 ms. Equal indices skip the animation.
     */
    private void animateTabIndicator(int currentTab, int targetTab) {
        if (currentTab != targetTab) {
            float w = getResources().getDimension(R.dimen.x160);
            ObjectAnimator
                    .ofFloat(mTabTv, "translationX", w * currentTab, w * targetTab)
                    .setDuration(200)
                    .start();
        }
    }

    /**
     * Gives the chosen tab white with black text and the old tab grey, then records the new tab.
     * Clicking the tab that is already current changes nothing.
     */
    private void selectTab(TextView tab) {
        if (currentTabBtn != tab) {
            tab.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            tab.setTextColor(ContextCompat.getColor(this, R.color.black));
            currentTabBtn.setBackgroundColor(ContextCompat.getColor(this, R.color.back_gray));
            currentTabBtn.setTextColor(ContextCompat.getColor(this, R.color.graytext));
            currentTabBtn = tab;
        }
    }

    @Override
    protected String getTitleText() {
        return "注册";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }
}
