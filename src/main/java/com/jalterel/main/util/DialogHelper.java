/*
 * Builds and reuses three dialogs for one BaseActivity: a yes/no dialog with an optional message,
 * input field and cancel button, a loading dialog with a spinning image, and a rules dialog that
 * has to be agreed to. Each dialog is inflated on first use and kept in a field, so later calls
 * only rebind texts, visibility and click handlers. The optional dismiss listener from the
 * constructor is attached to the yes/no dialog only. The rules dialog keeps an agree toggle and
 * counts back presses, finishing the activity when two presses come within two seconds.
 */
package com.jalterel.main.util;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.small.elephant.R;

import com.jalterel.main.activity.BaseActivity;
import com.jalterel.main.application.MyApplication;

public class DialogHelper{

    private Dialog loadingDialog;
    private ImageView loadingImage;
    private BaseActivity activity;
    private TextView loadingText;
    private Animation rotateAnim;

    private TextView titleView;
    private TextView msgView;
    private Button yesButton;
    private Button noButton;
    private EditText inputView;

    private Dialog yesNoDialog;
    /**
     * Counts back presses on the rules dialog. Each press is undone by a background task 2000 ms
     * later, so the value is the number of presses in the last two seconds.
     */
    private int backPressCount = 0;
    /**
     * Whether the agree box is ticked. It lives on the helper, so it keeps its value when the
     * rules dialog is shown again.
     */
    private boolean ruleAgreed = false;

    private Dialog ruleDialog;

    private DialogInterface.OnDismissListener dismissListener;

    /**
     * Only the first listener, if any, is kept; any further ones are ignored.
     */
    public DialogHelper(BaseActivity activity, DialogInterface.OnDismissListener... listeners) {
        this.activity = activity;
        if (listeners != null && listeners.length > 0) {
            dismissListener = listeners[0];
        }
    }

    /**
     * Shows the shared yes/no dialog and then rebinds it: focus flags, soft keyboard, visibility
     * of the input, message and cancel button, texts, and click handlers. dismissBeforeCallback
     * decides whether the dialog closes before or after the callback runs.
     */
    public void showYesNoDialog(String title, final String msg, String hint, String ok, String no, final DialogCallback callback, boolean showMsg, boolean showInput, boolean showNoButton, final boolean dismissBeforeCallback) {
        if (yesNoDialog == null) {
            LinearLayout layout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.dialog_yes_or_no, null);
            yesButton = (Button) layout.findViewById(R.id.dialog_yes_or_no_yes_btn);
            noButton = (Button) layout.findViewById(R.id.dialog_yes_or_no_no_btn);
            titleView = (TextView) layout.findViewById(R.id.dialog_yes_or_no_title_tv);
            msgView = (TextView) layout.findViewById(R.id.dialog_yes_or_no_msg_tv);
            inputView = (EditText) layout.findViewById(R.id.dialog_yes_or_no_et);
            yesNoDialog = new AlertDialog.Builder(activity).create();
            // The custom layout is set on the window only after show(), because showing an
            // AlertDialog for the first time installs its own content.
            yesNoDialog.show();
            yesNoDialog.getWindow().setContentView(layout);
            yesNoDialog.setOnDismissListener(dismissListener);
        }else {
            yesNoDialog.show();
        }

        if (showInput) {
            // Clearing these flags lets the EditText take focus and bring up the keyboard. Both
            // branches clear them; only the requested keyboard state differs.
            yesNoDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            yesNoDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }else {yesNoDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            yesNoDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        msgView.setText("");
        // The input is wiped so a reused dialog doesn't show what was typed last time.
        inputView.setText("");

        // Listeners are replaced on every call, so each button reports to the latest callback and
        // uses the latest dismiss order.
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissBeforeCallback) yesNoDialog.dismiss();
                // The typed text is passed even when the input is hidden, in which case it is
                // empty because it was cleared above.
                callback.onConfirm(inputView.getText().toString());
                if (!dismissBeforeCallback) yesNoDialog.dismiss();
            }
        });


        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissBeforeCallback) yesNoDialog.dismiss();
                callback.onCancel(inputView.getText().toString());
                if (!dismissBeforeCallback) yesNoDialog.dismiss();
            }
        });

        if (showInput) {
            inputView.setVisibility(View.VISIBLE);
        }else {
            inputView.setVisibility(View.GONE);
        }

        if (showMsg) {
            msgView.setVisibility(View.VISIBLE);
        }else {
            msgView.setVisibility(View.GONE);
        }

        if (showNoButton) {
            noButton.setVisibility(View.VISIBLE);
        }else {
            noButton.setVisibility(View.GONE);
        }

        titleView.setText(title);
        msgView.setText(msg);
        inputView.setHint(hint);
        yesButton.setText(ok);
        noButton.setText(no);

    }

    /**
     * The loading dialog is created on the first call. Showing it is skipped when it is already
     * visible, and hiding it is skipped when it is already hidden, so repeated calls neither
     * restart the animation nor dismiss twice.
     */
    public void showLoading(boolean show) {
        if (loadingDialog == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_loading, null);
            loadingImage = (ImageView) view.findViewById(R.id.dialog_loading_imv);
            loadingText = (TextView) view.findViewById(R.id.dialog_loading_progress_tv);
            loadingDialog = new Dialog(activity, R.style.dialog);
            loadingDialog.setContentView(view);
        }

        if (show) {
            //显示加载对话框
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
                loadingDialog.setCanceledOnTouchOutside(true);
                startLoadingAnimation();
            }

        }else {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                stopLoadingAnimation();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void startLoadingAnimation() {
        // Does nothing until showLoading has inflated the image. The rotation is loaded once and
        // reused, with a linear interpolator for an even spin.
        if (loadingImage != null) {
            if (rotateAnim == null) {
                rotateAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_loading_rotate);
                rotateAnim.setInterpolator(new LinearInterpolator());
            }
            loadingImage.startAnimation(rotateAnim);
        }
    }

    public void stopLoadingAnimation() {
        // Clears the animation only if one was ever loaded.
        if (loadingImage != null && rotateAnim != null) {
            loadingImage.clearAnimation();
        }
    }

    /**
     * The rules dialog and its handlers are built only once; later calls just show it again, with
     * the agree state left as it was.
     */
    public void showStageRule(final DialogCallback callback) {
        if (ruleDialog == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_stage_rule, null);
            TextView okButton = (TextView) view.findViewById(R.id.dialog_stage_rule_ok_btn);
            final ImageView checkButton = (ImageView) view.findViewById(R.id.dialog_stage_rule_check_btn);

            checkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                // The icon is chosen from the old state before the flag flips, so an unticked box
                // shows the ticked icon and becomes agreed.
                if (ruleAgreed) {
                    checkButton.setImageResource(R.mipmap.xieyi_weixuanzhong);
                } else {
                    checkButton.setImageResource(R.mipmap.xieyi_xuanzhong);
                }
                ruleAgreed = !ruleAgreed;
                }
            });

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without agreement only a toast appears and the dialog stays open; with it,
                    // the callback runs before the dialog closes.
                    if (!ruleAgreed) {
                        activity.showToast("");
                    }else {
                        callback.onConfirm();
                        ruleDialog.dismiss();
                    }
                }
            });

            ruleDialog = new Dialog(activity, R.style.dialog);
            ruleDialog.setContentView(view);
            // Outside touches can't close it; it leaves only through the ok button or the back-key
            // handler below.
            ruleDialog.setCanceledOnTouchOutside(false);
            ruleDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only key-up events are counted, so one press counts once. On the first press the
                // count is 1 and a toast shows; a second press within two seconds makes it 2,
                // which closes the dialog and finishes the activity.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    backPressCount++;
                if (backPressCount < 2) {
                    activity.showToast("");
                }else {
                    ruleDialog.dismiss();
                    activity.finish();
                }
                    // 两秒后撤销这次返回键计数
                    MyApplication.executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // Runs two seconds after its own press, so the count drops back to 0
                            // two seconds after the last press.
                            backPressCount--;
                        }
                    });
                }
                    // Returning true for every key stops the dialog's own back handling from
                    // closing it.
                    return true;
                }
            });
        }
        ruleDialog.show();
    }
}
