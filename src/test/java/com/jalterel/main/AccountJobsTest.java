/*
 * Drives the start, login, registration, station-information, password-reset, package, trial,
 * agreement, update and logout flows through activities built with Robolectric, typing and
 * clicking by view id and checking toasts, started activities and the values PreferenceHelper
 * stores. The gateway field from AppTest seeds stations, hands out codes, advances days, publishes
 * versions and approves stations, so each test starts from a known server state. Replies arrive
 * asynchronously, so steps wait with await, awaitStarted or awaitToast. The private helpers at the
 * end chain registration, region picking, the information forms and payment so tests can begin at
 * later stages.
 */
package com.jalterel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalterel.main.activity.FinishProfessionalRegActivity;
import com.jalterel.main.activity.FinishServiceRegActivity;
import com.jalterel.main.activity.LaunchActivity;
import com.jalterel.main.activity.LocationListActivity;
import com.jalterel.main.activity.LoginActivity;
import com.jalterel.main.activity.MainActivity;
import com.jalterel.main.activity.PayActivity;
import com.jalterel.main.activity.PayMenuActivity;
import com.jalterel.main.activity.RegisterActivity;
import com.jalterel.main.activity.ResetPwdActivity;
import com.jalterel.main.activity.ReviewActivity;
import com.jalterel.main.util.PreferenceHelper;

import billing.PaymentService;
import gateway.GatewayServer;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import app.small.elephant.R;

/** Start, account and licence jobs, run from their screens against the gateway replacement. */
public class AccountJobsTest extends AppTest {

    /**
     * Eleven digits with a leading 1, so it passes PhoneValidator.isPhoneNumber.
     */
    private static final String PHONE = "13800000001";
    /**
     * Seventeen digits then a digit, the shape PhoneValidator.isIdCard accepts.
     */
    private static final String CARD = "110101199003071234";

    // ---------------------------------------------------------------- start, session key, log in

    @Test
    public void launcherWithStoredSessionOpensMain() {
        // The second argument is the station kind: "2" is the service kind that registerService
        // stores and "1" the professional kind.
        loginAs(PHONE, "2");
        LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // With a stored session the launcher routes straight to Main and finishes itself rather
        // than staying on the back stack.
        awaitStarted(launcher, MainActivity.class);
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void loginScreenObtainsAnAnonymousKeyOnlyWhenItHasNone() {
        // The first login screen fetches an anonymous key; the wait ends once a sign is stored,
        // and the anonymous user id begins with "g".
        Robolectric.buildActivity(LoginActivity.class).setup();
        await(() -> !pref("sign").isEmpty());
        assertTrue(pref("user_id").startsWith("g"));
        String sign = pref("sign");
        // A second screen must reuse the stored key: PHONE was never added to the gateway, so this
        // login ends in the wrong-account-or-password toast and the sign must be unchanged.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(root(again), R.id.activity_login_username_et, PHONE);
        type(root(again), R.id.activity_login_userpwd_et, "secret1");
        click(root(again), R.id.activity_login_login_btn);
        awaitToast("账号或密码错误");
        assertEquals(sign, pref("sign"));
    }

    @Test
    public void loginStoresTheStationAndOpensMain() {
        // Login stores the station name and id the gateway returns; a service-kind station gets
        // the pieces button and no send button.
        MainActivity main = loginAs(PHONE, "2");
        assertEquals("测试驿站", pref("stage_name"));
        assertEquals(gateway.stageId(PHONE), pref("stage_id"));
        assertEquals(View.GONE, main.findViewById(R.id.activity_main_send_btn).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.activity_main_pieces_btn).getVisibility());
    }

    @Test
    public void loginChecksTheAccountBeforeAsking() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(root(login), R.id.activity_login_username_et, PHONE);
        // An empty password gives the must-not-be-empty toast; the assertion runs without any
        // wait, so this check happens before a request.
        click(root(login), R.id.activity_login_login_btn);
        assertEquals("账号密码不能为空！", ShadowToast.getTextOfLatestToast());
        // "1380000" has seven digits, so the account-does-not-exist toast appears without waiting
        // for a reply and no screen opens.
        type(root(login), R.id.activity_login_username_et, "1380000");
        type(root(login), R.id.activity_login_userpwd_et, "secret1");
        click(root(login), R.id.activity_login_login_btn);
        assertEquals("账号不存在！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** A station without its information goes to the form of its own kind. */
    @Test
    public void loginOfAStationWithoutInformationOpensTheFormOfItsKind() {
        // Finishing the information form leaves the station registered but without details, so the
        // next login returns to the form of its kind, service or professional.
        registerService(PHONE).finish();
        login(PHONE, "secret1", FinishServiceRegActivity.class);
        registerProfessional("13800000002").finish();
        login("13800000002", "secret1", FinishProfessionalRegActivity.class);
    }

    // ---------------------------------------------------------------- verification code, registration

    @Test
    public void codeButtonAsksForACodeAndCountsDown() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        TextView button = reg.findViewById(R.id.fragment_service_register_code_btn);
        // "12345" is no phone number: the toast shows and the button stays enabled, meaning no
        // countdown began.
        type(root(reg), R.id.fragment_service_register_username_et, "12345");
        click(root(reg), R.id.fragment_service_register_code_btn);
        assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());
        assertTrue(button.isEnabled());
        type(root(reg), R.id.fragment_service_register_username_et, PHONE);
        click(root(reg), R.id.fragment_service_register_code_btn);
        awaitToast("验证码已发送");
        // The countdown starts at 120; the pattern takes 100 to 120 ("1" then 0 or 1 then a digit,
        // or "120"), so it passes during the first twenty-one seconds, e.g. on "117".
        await(() -> button.getText().toString().matches("1[01]\\d|120"));
        assertFalse(button.isEnabled());
        assertNotNull(gateway.lastCode(PHONE));
    }

    @Test
    public void registerServicePointOpensItsInformationForm() {
        FinishServiceRegActivity form = registerService(PHONE);
        // A new registration labels the button "go choose package", where editing from Mine shows
        // "确定".
        assertEquals("去选择套餐", ((TextView) form.findViewById(R.id.activity_finish_register_ok_btn)).getText());
        assertEquals(gateway.stageId(PHONE), pref("stage_id"));
        // Service registration stores kind "2".
        assertEquals("2", pref("professional_stage_id"));
    }

    @Test
    public void registrationRefusesAWrongCodeAndATakenPhone() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        serviceForm(reg, PHONE);
        // Picks a code that surely differs from the one sent: "111111" when the gateway sent
        // "000000", otherwise "000000".
        type(root(reg), R.id.fragment_service_register_code_et, gateway.lastCode(PHONE).equals("000000") ? "111111" : "000000");
        click(root(reg), R.id.fragment_service_register_next_btn);
        awaitToast("验证码错误");
        // Sending a code to an already registered phone still succeeds, as serviceForm waits for
        // it; only the next step refuses with the already-registered toast.
        registerService("13800000002").finish();
        reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        serviceForm(reg, "13800000002");
        click(root(reg), R.id.fragment_service_register_next_btn);
        awaitToast("该手机号已注册");
    }

    @Test
    public void registerProfessionalPointOpensItsInformationForm() {
        registerProfessional(PHONE);
        // Professional registration stores kind "1".
        assertEquals("1", pref("professional_stage_id"));
        assertEquals(gateway.stageId(PHONE), pref("stage_id"));
    }

    @Test
    public void professionalFormChecksTheCardAndClearsThePassword() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Switches the register screen to its professional tab.
        click(root(reg), R.id.activity_register_professional_btn);
        type(root(reg), R.id.fragment_professional_register_username_et, PHONE);
        type(root(reg), R.id.fragment_professional_register_pwd_et, "secret1");
        type(root(reg), R.id.fragment_professional_register_contract_et, "张三");
        // "12345" lacks the seventeen-digits-plus-one shape, so the bad-card toast appears at
        // once.
        type(root(reg), R.id.fragment_professional_register_card_et, "12345");
        click(root(reg), R.id.fragment_professional_register_next_btn);
        assertEquals("身份证号码不正确！", ShadowToast.getTextOfLatestToast());
        // With a password typed the clear button shows; clicking it empties the password field and
        // hides the button again.
        View clear = reg.findViewById(R.id.fragment_professional_register_clear_btn);
        assertEquals(View.VISIBLE, clear.getVisibility());
        click(root(reg), R.id.fragment_professional_register_clear_btn);
        assertEquals("", text(reg, R.id.fragment_professional_register_pwd_et));
        assertEquals(View.GONE, clear.getVisibility());
    }

    // ---------------------------------------------------------------- station information, region, review

    @Test
    public void regionPickerHandsTheDeepestPickToTheForm() {
        FinishServiceRegActivity form = registerService(PHONE);
        // Picks 广东省, 深圳市 and 南山区; the picker finishes after the third level and the form shows the
        // three names joined by spaces.
        LocationListActivity picker = pickRegion(form, R.id.activity_finish_register_location_tv);
        assertTrue(picker.isFinishing());
        assertEquals("广东省 深圳市 南山区", text(form, R.id.activity_finish_register_location_tv));

        // A picker that the system re-creates, as after a configuration change, lists the provinces again.
        ActivityController<LocationListActivity> again = Robolectric.buildActivity(LocationListActivity.class).setup();
        await(() -> findText(root(again.get()), "广东省") != null);
        // recreate destroys the picker and builds a new instance, so the province list has to be
        // loaded again rather than kept in the old one.
        again.recreate();
        await(() -> findText(root(again.get()), "广东省") != null);
    }

    @Test
    public void newServicePointInformationLeadsToThePackages() {
        // A new service station's form leads to the package menu, whose shown price starts at
        // 9.90; the region pick stores the id 440305 for 南山区 along with the typed names.
        PayMenuActivity menu = fillService(registerService(PHONE));
        assertEquals("9.90元", text(menu, R.id.activity_paymenu_price_tv));
        assertEquals("小象驿站", pref("stage_name"));
        assertEquals("440305", pref("location_id"));
        assertEquals("小象便利店", pref("shop_name"));
    }

    @Test
    public void stationInformationIsEditedFromMine() {
        // From Mine the form opens in edit mode: the button reads "确定" and the name is prefilled
        // from the login.
        MainActivity main = loginAs(PHONE, "2");
        click(root(main), R.id.activity_main_mine_btn);
        click(root(main), R.id.fragment_mine_stage_msg_btn);
        FinishServiceRegActivity form = awaitStarted(main, FinishServiceRegActivity.class);
        assertEquals("确定", text(form, R.id.activity_finish_register_ok_btn));
        assertEquals("测试驿站", text(form, R.id.activity_finish_register_name_tv));
        type(root(form), R.id.activity_finish_register_name_tv, "新驿站");
        type(root(form), R.id.activity_finish_register_card_tv, CARD);
        type(root(form), R.id.activity_finish_register_shopname_tv, "新店");
        click(root(form), R.id.activity_finish_register_ok_btn);
        // Saving closes the form and opens nothing else; the region was not picked again, so
        // location_name keeps the 东城区 that the login stored.
        await(form::isFinishing);
        assertEquals("新驿站", pref("stage_name"));
        assertEquals("东城区", pref("location_name"));
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void professionalInformationIsEditedFromMine() {
        // A professional station ("1") opens its own form, prefilled with the stored address.
        MainActivity main = loginAs(PHONE, "1");
        click(root(main), R.id.activity_main_mine_btn);
        click(root(main), R.id.fragment_mine_stage_msg_btn);
        FinishProfessionalRegActivity form = awaitStarted(main, FinishProfessionalRegActivity.class);
        assertEquals("东城区1号", text(form, R.id.activity_finish_professional_address_et));
        type(root(form), R.id.activity_finish_professional_address_et, "东城区2号");
        // The templates must be loaded before the spinner's dialog can offer item 1, the second
        // template, which is stored as template "2".
        awaitTemplates(form);
        click(root(form), R.id.ctivity_finish_professional_spinner);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        click(root(form), R.id.activity_finish_professional_ok_btn);
        await(form::isFinishing);
        assertEquals("东城区2号", pref("stage_address"));
        assertEquals("2", pref("stage_template"));

        // The saved template, not the first of the list, goes out again when the spinner is left alone.
        click(root(main), R.id.fragment_mine_stage_msg_btn);
        FinishProfessionalRegActivity again = awaitStarted(main, FinishProfessionalRegActivity.class);
        awaitTemplates(again);
        click(root(again), R.id.activity_finish_professional_ok_btn);
        await(again::isFinishing);
        assertEquals("2", pref("stage_template"));
    }

    @Test
    public void informationFormsCheckCardAndPhone() {
        // The service form refuses the five-digit card and the professional form the five-digit
        // phone, each with its own toast and without closing.
        FinishServiceRegActivity service = registerService(PHONE);
        pickRegion(service, R.id.activity_finish_register_location_tv);
        type(root(service), R.id.activity_finish_register_name_tv, "小象驿站");
        type(root(service), R.id.activity_finish_register_card_tv, "12345");
        type(root(service), R.id.activity_finish_service_address_et, "南山区1号");
        type(root(service), R.id.activity_finish_register_shopname_tv, "小象便利店");
        click(root(service), R.id.activity_finish_register_ok_btn);
        assertEquals("身份证号码不正确！", ShadowToast.getTextOfLatestToast());
        FinishProfessionalRegActivity professional = registerProfessional("13800000002");
        type(root(professional), R.id.activity_finish_professional_phone_et, "12345");
        click(root(professional), R.id.activity_finish_professional_ok_btn);
        assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(service.isFinishing() || professional.isFinishing());
    }

    @Test
    public void newProfessionalInformationWithAChosenTemplateAwaitsReview() {
        FinishProfessionalRegActivity form = registerProfessional(PHONE);
        // Choosing the second template fills the model text with its content, which mentions 货架号.
        TextView model = form.findViewById(R.id.activity_finish_professional_msgmodel_tv);
        awaitTemplates(form);
        click(root(form), R.id.ctivity_finish_professional_spinner);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertTrue(model.getText().toString().contains("货架号"));
        // A new professional station goes to review (title 审核) instead of the package menu, and
        // keeps the chosen template and contact phone.
        ReviewActivity review = fillProfessional(form);
        assertEquals("审核", ((TextView) review.findViewById(R.id.toolbar_title)).getText());
        assertEquals("2", pref("stage_template"));
        assertEquals("13800000009", pref("stage_phone"));
    }

    @Test
    public void reviewHoldsAProfessionalStationUntilApproved() {
        fillProfessional(registerProfessional(PHONE));
        // Until approval, login opens Review and the launcher sends the stored session back to
        // Login rather than Main; approveStage reports success, after which login reaches Main.
        login(PHONE, "secret1", ReviewActivity.class);
        LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        awaitStarted(launcher, LoginActivity.class);
        assertTrue(gateway.approveStage(PHONE));
        login(PHONE, "secret1", MainActivity.class);
    }

    // ---------------------------------------------------------------- password reset

    @Test
    public void resetPasswordThenLogInWithTheNewOne() {
        // The station is added straight to the gateway, so the reset starts from the login
        // screen's forget button.
        gateway.addStation(PHONE, "secret1", "2");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(root(login), R.id.activity_login_forget_btn);
        ResetPwdActivity reset = awaitStarted(login, ResetPwdActivity.class);
        type(root(reset), R.id.activity_resetpwd_username_et, PHONE);
        click(root(reset), R.id.activity_resetpwd_code_btn);
        awaitToast("验证码已发送");
        // With the right code and a password of at least six characters, the success toast asks
        // for a new login, Login opens and the reset screen finishes.
        type(root(reset), R.id.activity_resetpwd_code_et, gateway.lastCode(PHONE));
        type(root(reset), R.id.activity_resetpwd_pwd_et, "newpass1");
        click(root(reset), R.id.activity_resetpwd_next_btn);
        awaitToast("密码修改成功，请重新登录");
        awaitStarted(reset, LoginActivity.class);
        assertTrue(reset.isFinishing());
        // The new password is accepted, so the gateway took the change.
        login(PHONE, "newpass1", MainActivity.class);
    }

    @Test
    public void resetPasswordChecksPhoneAndLengthAndAsksOneCodeAtATime() {
        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        // A seven-digit phone is refused locally with the enter-a-correct-phone toast.
        type(root(reset), R.id.activity_resetpwd_username_et, "1380000");
        click(root(reset), R.id.activity_resetpwd_code_btn);
        assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());
        type(root(reset), R.id.activity_resetpwd_username_et, PHONE);
        type(root(reset), R.id.activity_resetpwd_code_et, "123456");
        // A five-character password gives the at-least-six toast at once, with no reply awaited.
        type(root(reset), R.id.activity_resetpwd_pwd_et, "12345");
        click(root(reset), R.id.activity_resetpwd_next_btn);
        assertEquals("密码长度不能小于6位", ShadowToast.getTextOfLatestToast());
        click(root(reset), R.id.activity_resetpwd_code_btn);
        awaitToast("验证码已发送");
        String code = gateway.lastCode(PHONE);
        // A second click during the countdown must not ask again: after a wait that ends at once,
        // the gateway still holds the first code.
        click(root(reset), R.id.activity_resetpwd_code_btn);
        await(() -> true);
        assertEquals(code, gateway.lastCode(PHONE));
    }

    // ---------------------------------------------------------------- package, trial, rules, update, log out

    /** The package gate stays closed until the order is paid. */
    @Test
    public void packageIsChosenAndTheStationStaysUnpaidUntilPaid() throws Exception {
        // On the package menu the formal button shows 365.00, then the trial is chosen again
        // before confirming.
        PayMenuActivity menu = fillService(registerService(PHONE));
        click(root(menu), R.id.activity_paymenu_formal_btn);
        assertEquals("365.00元", text(menu, R.id.activity_paymenu_price_tv));
        click(root(menu), R.id.activity_paymenu_experience_btn);
        click(root(menu), R.id.activity_paymenu_ok_btn);
        // The pay screen gets order type "5" and the station id as order_service, and names the
        // 30-day trial.
        PayActivity pay = awaitStarted(menu, PayActivity.class);
        assertEquals("5", pay.getIntent().getStringExtra("order_type_id"));
        assertEquals(gateway.stageId(PHONE), pay.getIntent().getStringExtra("order_service"));
        assertEquals("体验套餐(30天)", text(pay, R.id.activity_pay_paytype_tv));
        // Confirming creates the pay order and shows PayDialog; a login before paying still ends
        // at the package menu.
        click(root(pay), R.id.activity_pay_ok_btn);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        login(PHONE, "secret1", PayMenuActivity.class);
        // Once paid, login reaches Main and the stored validity is the trial's 30 days.
        payAndOpenMain(pay);
        login(PHONE, "secret1", MainActivity.class);
        assertEquals("30", pref("professional_valid"));
    }

    @Test
    public void lastTrialWeekShowsABannerThatLeadsToTheFormalPackage() {
        // The added station is on the 30-day trial, so 25 days on leaves 30 − 25 = 5 days, which
        // the banner shows.
        gateway.addStation(PHONE, "secret1", "2");
        gateway.advanceDays(25);
        MainActivity main = login(PHONE, "secret1", MainActivity.class);
        TextView banner = main.findViewById(R.id.activity_main_valid_btn);
        await(() -> banner.getVisibility() == View.VISIBLE);
        assertEquals("您的试用套餐还剩5天，请尽快升级>>", banner.getText().toString());
        // The banner opens payment for sku "52".
        click(root(main), R.id.activity_main_valid_btn);
        PayActivity pay = awaitStarted(main, PayActivity.class);
        assertEquals("52", pay.getIntent().getStringExtra("sku_id"));
    }

    @Test
    public void expiredTrialAsksForAnUpgradeAndClosesMain() {
        // At 30 days the trial has run out and Main shows the upgrade dialog.
        gateway.addStation(PHONE, "secret1", "2");
        gateway.advanceDays(30);
        MainActivity main = login(PHONE, "secret1", MainActivity.class);
        Dialog dialog = awaitDialog("套餐升级");
        // Declining closes Main; accepting also closes it but opens payment for the 365-day
        // standard package, and once paid the stored validity is 365.
        click(dialog.getWindow().getDecorView(), R.id.dialog_yes_or_no_no_btn);
        assertTrue(main.isFinishing());
        main = login(PHONE, "secret1", MainActivity.class);
        click(awaitDialog("套餐升级").getWindow().getDecorView(), R.id.dialog_yes_or_no_yes_btn);
        assertTrue(main.isFinishing());
        PayActivity pay = awaitStarted(main, PayActivity.class);
        assertEquals("标准套餐(365天)", text(pay, R.id.activity_pay_paytype_tv));
        click(root(pay), R.id.activity_pay_ok_btn);
        payAndOpenMain(pay);
        login(PHONE, "secret1", MainActivity.class);
        assertEquals("365", pref("professional_valid"));
    }

    @Test
    public void professionalStationAcceptsTheRulesOnce() {
        // An approved professional station meets the agreement dialog on Main.
        fillProfessional(registerProfessional(PHONE));
        gateway.approveStage(PHONE);
        MainActivity main = login(PHONE, "secret1", MainActivity.class);
        Dialog rules = awaitDialog("专业点使用协议");
        View view = rules.getWindow().getDecorView();
        // OK without the tick leaves the dialog up; after ticking, OK closes it and is_agree
        // becomes "1", which the next login keeps.
        click(view, R.id.dialog_stage_rule_ok_btn);
        assertTrue(rules.isShowing());
        click(view, R.id.dialog_stage_rule_check_btn);
        click(view, R.id.dialog_stage_rule_ok_btn);
        assertFalse(rules.isShowing());
        await(() -> pref("is_agree").equals("1"));
        main.finish();
        login(PHONE, "secret1", MainActivity.class);
        assertEquals("1", pref("is_agree"));
    }

    @Test
    public void newVersionIsDownloadedAndInstalled() {
        // Mounted storage lets the download be written; status "0" makes the update optional.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        gateway.publishVersion("2", "2.0", "0");
        MainActivity main = loginAs(PHONE, "2");
        // Accepting shows the preparing toast, then an ACTION_VIEW intent points at a non-empty
        // file named after the version, 2.0.apk.
        Dialog dialog = awaitDialog("版本更新");
        click(dialog.getWindow().getDecorView(), R.id.dialog_yes_or_no_yes_btn);
        assertEquals("正在准备更新！", ShadowToast.getTextOfLatestToast());
        final Intent[] install = new Intent[1];
        await(() -> (install[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        File apk = new File(install[0].getData().getPath());
        assertEquals("2.0.apk", apk.getName());
        assertTrue(apk.length() > 0);
        // After handing over the package the app kills its own process, while Main itself is not
        // finished.
        await(() -> ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertFalse(main.isFinishing());
    }

    @Test
    public void updateThatCannotBeFetchedSaysSo() {
        // Storage stays unmounted and the gateway goes away before the download starts.
        gateway.publishVersion("2", "2.0", "0");
        // The dialog is already open before stop(), so only the download meets the missing gateway
        // and shows the download-failed toast.
        loginAs(PHONE, "2");
        Dialog dialog = awaitDialog("版本更新");
        gateway.stop();
        click(dialog.getWindow().getDecorView(), R.id.dialog_yes_or_no_yes_btn);
        awaitToast("下载更新包失败！");
    }

    @Test
    public void forcedUpdateRefusedClosesMain() {
        // Status "1" forces the update, so refusing it closes Main.
        gateway.publishVersion("2", "2.0", "1");
        MainActivity main = loginAs(PHONE, "2");
        Dialog dialog = awaitDialog("版本更新");
        click(dialog.getWindow().getDecorView(), R.id.dialog_yes_or_no_no_btn);
        assertTrue(main.isFinishing());
    }

    @Test
    public void logoutKeepsOnlyThePhoneAndOpensLogin() {
        // Logout clears the station id but keeps the phone, which Login shows prefilled; the
        // launcher then finds no session and opens Login.
        MainActivity main = loginAs(PHONE, "2");
        click(root(main), R.id.activity_main_mine_btn);
        click(root(main), R.id.fragment_mine_logout_btn);
        LoginActivity login = awaitStarted(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        assertEquals(PHONE, text(login, R.id.activity_login_username_et));
        assertEquals("", pref("stage_id"));
        LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        awaitStarted(launcher, LoginActivity.class);
    }

    // ---------------------------------------------------------------- helpers

    private static String pref(String key) {
        // Reads the same PreferenceHelper store the screens write, so tests see exactly what was
        // saved.
        return PreferenceHelper.getInstance().getString(key);
    }

    private static String text(Activity a, int id) {
        // Throws ClassCastException if the view is not a TextView; EditText fields pass because
        // they extend TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private <T extends Activity> T login(String phone, String password, Class<T> next) {
        // Waits for the anonymous key before typing, so the login goes out with a sign; returns
        // the screen of the class the caller expects to open next.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        await(() -> !pref("sign").isEmpty());
        type(root(login), R.id.activity_login_username_et, phone);
        type(root(login), R.id.activity_login_userpwd_et, password);
        click(root(login), R.id.activity_login_login_btn);
        return awaitStarted(login, next);
    }

    /** Phone, password "secret1" and the code the gateway sent, typed into the service tab. */
    private void serviceForm(RegisterActivity reg, String phone) {
        // Asks for the code first, then clears the recorded toasts so later checks do not see the
        // code-sent toast, then types the password and the code the gateway holds.
        type(root(reg), R.id.fragment_service_register_username_et, phone);
        click(root(reg), R.id.fragment_service_register_code_btn);
        awaitToast("验证码已发送");
        ShadowToast.reset();
        type(root(reg), R.id.fragment_service_register_pwd_et, "secret1");
        type(root(reg), R.id.fragment_service_register_code_et, gateway.lastCode(phone));
    }

    private FinishServiceRegActivity registerService(String phone) {
        // Returns the service information form that a finished registration opens.
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        serviceForm(reg, phone);
        click(root(reg), R.id.fragment_service_register_next_btn);
        return awaitStarted(reg, FinishServiceRegActivity.class);
    }

    private FinishProfessionalRegActivity registerProfessional(String phone) {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Follows the service path but on the professional tab, which also needs a contact name
        // and a valid card.
        click(root(reg), R.id.activity_register_professional_btn);
        type(root(reg), R.id.fragment_professional_register_username_et, phone);
        click(root(reg), R.id.fragment_professional_register_code_btn);
        awaitToast("验证码已发送");
        ShadowToast.reset();
        type(root(reg), R.id.fragment_professional_register_pwd_et, "secret1");
        type(root(reg), R.id.fragment_professional_register_contract_et, "张三");
        type(root(reg), R.id.fragment_professional_register_card_et, CARD);
        type(root(reg), R.id.fragment_professional_register_code_et, gateway.lastCode(phone));
        click(root(reg), R.id.fragment_professional_register_next_btn);
        return awaitStarted(reg, FinishProfessionalRegActivity.class);
    }

    /** 广东省 → 深圳市 → 南山区 in the region picker opened from this field. */
    private static void awaitTemplates(FinishProfessionalRegActivity form) {
        // Waits until the spinner shows text, which these tests take as the templates having
        // loaded.
        TextView spinner = form.findViewById(R.id.ctivity_finish_professional_spinner);
        await(() -> spinner.getText().length() > 0);
    }

    private LocationListActivity pickRegion(Activity form, int field) {
        click(root(form), field);
        LocationListActivity picker = awaitStarted(form, LocationListActivity.class);
        for (String name : new String[] {"广东省", "深圳市", "南山区"}) {
            // A one-element array because a lambda can only read effectively final locals; the
            // await writes the found row into it. Each level is awaited since its list arrives
            // from the gateway.
            final View[] row = new View[1];
            await(() -> (row[0] = findText(root(picker), name)) != null);
            row[0].performClick();
        }
        // The picker closes itself once the third level is picked.
        await(picker::isFinishing);
        return picker;
    }

    private PayMenuActivity fillService(FinishServiceRegActivity form) {
        // Fills a new service station with a valid card and the 南山区 region, then expects the
        // package menu with the form closed.
        pickRegion(form, R.id.activity_finish_register_location_tv);
        type(root(form), R.id.activity_finish_register_name_tv, "小象驿站");
        type(root(form), R.id.activity_finish_register_card_tv, CARD);
        type(root(form), R.id.activity_finish_service_address_et, "南山区1号");
        type(root(form), R.id.activity_finish_register_shopname_tv, "小象便利店");
        click(root(form), R.id.activity_finish_register_ok_btn);
        PayMenuActivity menu = awaitStarted(form, PayMenuActivity.class);
        assertTrue(form.isFinishing());
        return menu;
    }

    private ReviewActivity fillProfessional(FinishProfessionalRegActivity form) {
        // Fills the professional form; a new station goes on to Review and the form closes.
        pickRegion(form, R.id.activity_finish_professional_location_et);
        type(root(form), R.id.activity_finish_professional_name_et, "专业驿站");
        type(root(form), R.id.activity_finish_professional_phone_et, "13800000009");
        type(root(form), R.id.activity_finish_professional_address_et, "南山区2号");
        click(root(form), R.id.activity_finish_professional_ok_btn);
        ReviewActivity review = awaitStarted(form, ReviewActivity.class);
        assertTrue(form.isFinishing());
        return review;
    }

    /** Refused while the order is unpaid; once paid, a Main with no expiry dialog, which the launcher opens again. */
    private void payAndOpenMain(PayActivity pay) {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The first confirm comes while the order is unpaid: PayDialog toasts and stays open,
        // because its button only dismisses on a paid order, so the same dialog is clicked again
        // after markPaid.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("订单未支付");
        assertNull(shadowOf(pay).getNextStartedActivity());
        PaymentService.markPaid(gateway.lastPayOrder());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainActivity main = awaitStarted(pay, MainActivity.class);
        await(() -> true);
        // Main opens without the upgrade dialog, and a fresh launcher routes to Main as well.
        assertNull(showingDialog("套餐升级"));
        assertFalse(main.isFinishing());
        LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        awaitStarted(launcher, MainActivity.class);
    }

    private static View findText(View view, String text) {
        // Depth-first in child order; isShown skips hidden views, so a matching label inside a
        // hidden layout is not returned.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The latest showing dialog that has this text, or null. */
    private static Dialog showingDialog(String text) {
        Dialog found = null;
        // Walks every dialog ever shown and keeps the last match, so the most recent one wins;
        // isShowing drops dismissed dialogs.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && findText(d.getWindow().getDecorView(), text) != null) {
                found = d;
            }
        }
        return found;
    }

    /** The showing dialog that has this text, once it shows. */
    private static Dialog awaitDialog(String text) {
        final Dialog[] found = new Dialog[1];
        // The same one-element array lets the lambda hand back the dialog it found.
        await(() -> (found[0] = showingDialog(text)) != null);
        return found[0];
    }
}
