/*
 * Chooses the next screen from values cached by PreferenceHelper. The stage id selects one of two
 * registration flows, the stage name shows whether details were filled in, and a status of "0"
 * marks a user who hasn't passed yet. routeByStage sends users to registration, review or payment,
 * or the main screen. routeOnLaunch sends anyone missing a phone or stage name, or still at "0",
 * to login, and finishes the launching activity. A stage id other than "1" or "2" only shows a
 * toast.
 */
package com.jalterel.main.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.jalterel.main.activity.BaseActivity;
import com.jalterel.main.activity.FinishProfessionalRegActivity;
import com.jalterel.main.activity.FinishServiceRegActivity;
import com.jalterel.main.activity.LoginActivity;
import com.jalterel.main.activity.MainActivity;
import com.jalterel.main.activity.PayMenuActivity;
import com.jalterel.main.activity.ReviewActivity;
import com.jalterel.main.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class StageNavigator {

    /**
     * 根据用户实际阶段订单状态引导用户进入正确的页面,用户信息放在sp里
     * @param activity
     */
    public static void routeByStage(BaseActivity activity) {
        PreferenceHelper helper = PreferenceHelper.getInstance();
        String stage = helper.getString("professional_stage_id");
        String name = helper.getString("stage_name");
        // A missing stage id reads as an empty string, which falls to the default branch.
        switch (stage) {
            case "1": {
                // Stage 1 reads its status from stage_check_status; stage 2 below reads
                // professional_stage_status instead.
                String status = helper.getString("stage_check_status");
                if (TextUtils.isEmpty(name)) {
                    // 用户未填资料
                    new IntentBuilder(activity, FinishProfessionalRegActivity.class)
                            .putSerializable("is_update", 0).start();
                } else {
                    // Any status other than "0", including a missing one, counts as passed.
                    if (status.equals("0")) {
                        // 资料审核未通过，进入审核界面
                        activity.jumpTo(ReviewActivity.class);
                    }else {
                        // 已经通过。进入主界面
                        activity.jumpTo(MainActivity.class);
                        // Event code 1 is posted on the default EventBus after the main screen is
                        // started.
                        EventBus.getDefault().post(new MessageEvent(1));
                    }
                }

            }
                break;
            case "2": {
                // Same flow as stage 1, except that a status of "0" leads to the payment screen
                // rather than review.
                String status = helper.getString("professional_stage_status");
                if (TextUtils.isEmpty(name)) {
                    new IntentBuilder(activity, FinishServiceRegActivity.class)
                            .putSerializable("is_update", 0).start();
                } else {
                    if (status.equals("0")) {
                        // 进入支付界面
                        activity.jumpTo(PayMenuActivity.class);
                    }else {
                        // 已经通过，进入主界面
                        activity.jumpTo(MainActivity.class);
                        EventBus.getDefault().post(new MessageEvent(1));
                    }
                }

            }
                break;
            default:
                Toast.makeText(activity, "获取用户类型失败", Toast.LENGTH_SHORT).show();
        }
    }

    public static void routeOnLaunch(BaseActivity activity) {
        PreferenceHelper helper = PreferenceHelper.getInstance();
        String phone = helper.getString("phone");
        String serviceName = helper.getString("stage_name");
        // Both values are needed, and either one being empty sends the user to login.
        if(TextUtils.isEmpty(phone) || TextUtils.isEmpty(serviceName)) {
            activity.jumpTo(LoginActivity.class);
            activity.finish();
            return;
        }
        String stageId = helper.getString("professional_stage_id");
        switch (stageId) {
            case "1":
                String status = helper.getString("stage_check_status");
                if (status.equals("0")) {
                    activity.jumpTo(LoginActivity.class);
                } else {
                    activity.jumpTo(MainActivity.class);
                }
                // The launching activity is finished in both branches, so pressing back doesn't
                // return to it.
                activity.finish();
                break;
            case "2":
                String status2 = helper.getString("professional_stage_status");
                if (status2.equals("0")) {
                    activity.jumpTo(LoginActivity.class);
                } else {
                    activity.jumpTo(MainActivity.class);
                }
                activity.finish();
                break;
            default:
                // For an unknown stage only a toast shows, and the launching activity stays open.
                Toast.makeText(activity, "获取用户类型失败", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
