/*
 * Drives the SMS exception records, wallet, recharge and pay, both histories and the income
 * screens against the gateway replacement that AppTest starts for each test. Each test logs in a
 * phone number no other test uses, seeds data through the app's own api classes (stockIn,
 * paidRecharge, ok), then opens screens and waits on adapter counts, texts, toasts or dialogs,
 * because replies arrive asynchronously. A pay order counts as paid only after a test calls
 * PaymentService.markPaid with the gateway's last pay order.
 */
package com.jalterel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import billing.PaymentService;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.jalterel.main.activity.IncomeActivity;
import com.jalterel.main.activity.IncomeListActivity;
import com.jalterel.main.activity.MainActivity;
import com.jalterel.main.activity.MsgExceptionActivity;
import com.jalterel.main.activity.PayActivity;
import com.jalterel.main.activity.PayHistoryActivity;
import com.jalterel.main.activity.PayMenuActivity;
import com.jalterel.main.activity.RechargeActivity;
import com.jalterel.main.activity.RechargeHistoryActivity;
import com.jalterel.main.activity.SearchActivity;
import com.jalterel.main.api.MessageApi;
import com.jalterel.main.api.OrderApi;
import com.jalterel.main.api.StageApi;
import com.jalterel.main.api.UserApi;
import com.jalterel.main.bean.BaseBean;
import com.jalterel.main.bean.ExceptionMsgListBean;
import com.jalterel.main.bean.ItemBean;
import com.jalterel.main.bean.LoginBean;
import com.jalterel.main.bean.SearchOrderBean;
import com.jalterel.main.bean.WalletBean;
import com.jalterel.main.http.RequestCallback;
import com.jalterel.main.presenter.PutPresenter;
import com.jalterel.main.util.PreferenceHelper;

import java.util.Collections;
import java.util.function.Consumer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import app.small.elephant.R;

/** The SMS exception records, the wallet, recharge, pay, the histories and the income. */
public class SmsAndMoneyJobsTest extends AppTest {

    // ------------------------------------------------------------ SMS exception records

    @Test
    public void anSmsExceptionOpensItsParcelAndIsDeleted() {
        // The seven-digit phone makes the pick-up SMS fail, so the exception list gets one row
        // naming the parcel and the phone.
        loginAs("13800000001", "1");
        stockIn("YT1001", "1380000");
        MsgExceptionActivity screen = open(MsgExceptionActivity.class, new Intent());
        RecyclerView records = screen.findViewById(R.id.activity_msgexception_msg_rv);
        // Waits for the adapter count before row() runs, because a view holder exists only once
        // the data has arrived and been laid out.
        awaitRows(records, 1);
        String shown = shown(row(records, 0));
        // shown() joins visible texts with bars, so matching "|1380000|...|" pins the phone and
        // the error text as whole adjacent fields, not as parts of other texts.
        assertTrue(shown, shown.contains("|短信异常|") && shown.contains("YT1001")
                && shown.contains("|1380000|手机号码格式错误|"));

        // Tapping the row body searches for its parcel, and the search screen must list YT1001.
        row(records, 0).findViewById(R.id.item_of_msgexception_view).performClick();
        SearchActivity search = awaitStarted(screen, SearchActivity.class);
        RecyclerView parcels = search.findViewById(R.id.activity_ordersearch_rv);
        awaitRows(parcels, 1);
        assertTrue(shown(row(parcels, 0)).contains("YT1001"));

        // The call button only fires a dial intent for the row's phone; it places no call.
        row(records, 0).findViewById(R.id.item_of_msgexception_call_btn).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:1380000", dial.getAction() + " " + dial.getData());

        // Deleting empties the list on screen, and the api query afterwards checks that the
        // gateway dropped the record too, not just the screen.
        row(records, 0).findViewById(R.id.item_of_msgexception_delete_btn).performClick();
        awaitRows(records, 0);
        assertEquals(0, ((ExceptionMsgListBean) ok(cb -> new MessageApi().loadExceptionMessages(cb, 41, "0", "1")))
                .list.size());
    }

    @Test
    public void smsTabsFilterAndEachPageFollowsTheLast() {
        loginAs("13800000002", "1");
        // Short phones 550 to 5510 give eleven SMS exceptions, ZT200 to ZT2010.
        for (int i = 0; i < 11; i++) {
            stockIn("ZT20" + i, "55" + i); // 短信异常
        }
        final String resent = stockIn("ZT300", "66"); // 短信异常, then its resend fails: 补发失败
        call(cb -> new MessageApi().pushOrderPut(cb, 32, resent));
        stockIn("ZT400", "13900000000"); // sent
        MsgExceptionActivity screen = open(MsgExceptionActivity.class, new Intent());
        RecyclerView records = screen.findViewById(R.id.activity_msgexception_msg_rv);
        BGARefreshLayout refresh = screen.findViewById(R.id.activity_msgexception_refresh);
        // Pages hold 10 rows, so the all tab's 14 records arrive as 10, and loading more brings
        // the count to 14.
        awaitRows(records, 10);
        refresh.beginLoadingMore();
        awaitRows(records, 14);

        // The exception tab reloads from page one: 12 records, the eleven plus ZT300, shown as 10
        // and then 12.
        click(root(screen), R.id.activity_msgexception_exception_btn);
        awaitRows(records, 10);
        refresh.beginLoadingMore();
        awaitRows(records, 12);
        // A refresh drops the loaded pages and restarts at page one, so 12 falls back to 10, and
        // the next load more must fetch page two again.
        refresh.beginRefreshing();
        awaitRows(records, 10);
        refresh.beginLoadingMore();
        awaitRows(records, 12);

        // Only ZT300's failed resend is in this tab; with one row and no next page, loading more
        // ends in the no-more toast.
        click(root(screen), R.id.activity_msgexception_failed_btn);
        awaitRows(records, 1);
        assertTrue(shown(row(records, 0)).contains("|补发失败|"));
        refresh.beginLoadingMore();
        awaitToast("没有更多了！");
    }

    // ------------------------------------------------------------ wallet and SMS credit

    @Test
    public void mineShowsTheBalanceAndTheSmsCredit() {
        MainActivity main = loginAs("13800000003", "1");
        stockIn("YT3001", "13900000003");
        View mine = mine(main);
        // One SMS sent by a fresh kind "1" station leaves 9 in the SMS credit, while the balance
        // stays 0.00.
        awaitText(mine, R.id.fragment_mine_msgcount_tv, "短信剩余9条");
        assertEquals("0.00", text(mine, R.id.fragment_mine_money_tv));
        // Kind "1" stations show the SMS credit; the income test checks that a kind "2" station
        // hides it.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.fragment_mine_msgcount_tv).getVisibility());
    }

    // ------------------------------------------------------------ recharge, pay

    @Test
    public void rechargeOpensPayWithTheChosenAmount() {
        MainActivity main = loginAs("13800000004", "1");
        click(mine(main), R.id.fragment_mine_rech_btn);
        RechargeActivity recharge = awaitStarted(main, RechargeActivity.class);
        RecyclerView amounts = recharge.findViewById(R.id.activity_rech_item_rv);
        awaitRows(amounts, 4);
        awaitText(root(recharge), R.id.activity_recharge_money_tv, "0.00");
        assertEquals("50元|100元|200元|500元", shown(amounts));
        // Row 2 is the third amount, 200; tapping it sets the chosen-amount text.
        row(amounts, 2).findViewById(R.id.item_activity_recharge_btn).performClick();
        assertEquals("200元", text(root(recharge), R.id.activity_recharge_rechmoney_tv));

        click(root(recharge), R.id.activity_recharge_ok_ben);
        PayActivity pay = awaitStarted(recharge, PayActivity.class);
        Intent extras = pay.getIntent();
        // Choosing 200 sends sku 43, count 1, order type 4 and the logged-in user id as
        // order_service to the pay screen.
        assertEquals("43|1|4|" + PreferenceHelper.getInstance().getString("user_id"), extras.getStringExtra("sku_id")
                + "|" + extras.getStringExtra("sku_num") + "|" + extras.getStringExtra("order_type_id") + "|"
                + extras.getStringExtra("order_service"));
        assertEquals("余额充值", text(root(pay), R.id.activity_pay_paytype_tv));
        assertEquals("200元", text(root(pay), R.id.activity_pay_price_tv));
    }

    @Test
    public void aLowBalanceOffersTheRecharge() {
        MainActivity main = loginAs("13800000011", "1");
        for (int i = 0; i < 10; i++) {
            // Ten parcels to distinct phones use up the SMS credit, so the next SMS has to come
            // out of a balance of 0.00.
            stockIn("YT110" + i, "139000110" + (10 + i)); // the SMS credit is used up
        }
        final PutPresenter put = new PutPresenter(main, null); // as PutFragment submits a parcel
        put.submitPut("YT1199", "13900011099", "", "1", "中通快递", "ZTO", "0");
        // Naming put inside the lambda keeps the presenter reachable until the dialog shows;
        // otherwise it could be collected and its reply dropped.
        await(() -> put != null && ShadowAlertDialog.getLatestAlertDialog() != null); // HttpManager holds it weakly
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您的余额不足，无法继续使用青松平台，请及时完成充值！", text(dialog.getWindow().getDecorView(),
                R.id.dialog_yes_or_no_msg_tv));
        // Yes on the low-balance dialog must lead to the recharge screen.
        dialog.findViewById(R.id.dialog_yes_or_no_yes_btn).performClick();
        awaitStarted(main, RechargeActivity.class);
    }

    @Test
    public void aRechargeIsBoughtOnlyOnceItIsPaid() {
        loginAs("13800000005", "1");
        RechargeActivity recharge = open(RechargeActivity.class, new Intent());
        // With no row tapped, ok uses the first amount, 50, shown as 50.00 in the pay dialog;
        // waiting for the four rows ensures that amount is loaded.
        awaitRows((RecyclerView) recharge.findViewById(R.id.activity_rech_item_rv), 4);
        click(root(recharge), R.id.activity_recharge_ok_ben);
        PayActivity pay = awaitStarted(recharge, PayActivity.class);
        click(root(pay), R.id.activity_pay_ok_btn);
        AlertDialog dialog = awaitPayDialog("应付金额：50.00元");

        // Confirming before payment only toasts that the order is unpaid: the wallet stays 0.00
        // and the dialog and pay screen stay open for another try.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("订单未支付");
        assertEquals("0.00", wallet());
        assertTrue(dialog.isShowing() && !pay.isFinishing());

        // Once the last pay order is marked paid, the same button closes the dialog, finishes both
        // pay and recharge, and the wallet reads 50.00.
        PaymentService.markPaid(gateway.lastPayOrder());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(!dialog.isShowing() && pay.isFinishing() && recharge.isFinishing());
        assertEquals("50.00", wallet());
    }

    @Test
    public void payByWeChatAndPayForAPackage() {
        loginAs("13800000006", "2");
        // A pay screen opened without extras has no goods to order, so it only toasts the failure.
        PayActivity empty = open(PayActivity.class, new Intent());
        click(root(empty), R.id.activity_pay_ok_btn);
        awaitToast("获取商品信息失败！");

        PayMenuActivity menu = open(PayMenuActivity.class, new Intent());
        // A kind "2" station buys the formal package: paying by WeChat shows 365.00, and after
        // payment both screens finish and the main screen opens.
        click(root(menu), R.id.activity_paymenu_formal_btn);
        click(root(menu), R.id.activity_paymenu_ok_btn);
        PayActivity pay = awaitStarted(menu, PayActivity.class);
        click(root(pay), R.id.activity_pay_wxpay_btn);
        click(root(pay), R.id.activity_pay_ok_btn);
        AlertDialog dialog = awaitPayDialog("应付金额：365.00元");
        PaymentService.markPaid(gateway.lastPayOrder());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitStarted(pay, MainActivity.class);
        assertTrue(pay.isFinishing() && menu.isFinishing());
        // A fresh login reads the profile back, where professional_valid has become 365.
        LoginBean login = (LoginBean) ok(cb -> new UserApi().login(cb, 2, "13800000006", "secret1"));
        assertEquals("365", login.professional_valid);
    }

    // ------------------------------------------------------------ recharge history, consumption history

    @Test
    public void rechargeHistoryShowsAPaidRechargeOnRetry() {
        MainActivity main = loginAs("13800000007", "1");
        click(mine(main), R.id.fragment_mine_rechhistory_btn);
        RechargeHistoryActivity history = awaitStarted(main, RechargeHistoryActivity.class);
        final View none = history.findViewById(R.id.activity_rech_history_null);
        // With no records yet, the list's empty view is shown.
        await(() -> none.getVisibility() == View.VISIBLE);

        paidRecharge();
        // The empty view also retries: clicking it after a paid recharge reloads, shows one 50.00
        // row by WeChat and hides the empty view.
        none.performClick();
        RecyclerView rows = history.findViewById(R.id.activity_rech_history_msg_list);
        awaitRows(rows, 1);
        String shown = shown(row(rows, 0));
        assertTrue(shown, shown.contains("50.00|") && shown.contains("余额充值（微信）"));
        assertEquals(View.GONE, none.getVisibility());
    }

    @Test
    public void consumptionHistoryShowsEachSmsSent() {
        MainActivity main = loginAs("13800000008", "1");
        stockIn("YT8001", "13900000008");
        click(mine(main), R.id.fragment_mine_payhistory_btn);
        PayHistoryActivity history = awaitStarted(main, PayHistoryActivity.class);
        RecyclerView rows = history.findViewById(R.id.activity_pay_history_msg_list);
        awaitRows(rows, 1);
        String shown = shown(row(rows, 0));
        // The SMS was paid from the credit, so its row costs 0.00 and shows the phone cut to eight
        // digits with an ellipsis.
        assertTrue(shown, shown.contains("短信通知 13900000...") && shown.contains("0.00|"));
    }

    @Test
    public void consumptionPagesStartAgainOnRefresh() {
        loginAs("13800000009", "1");
        paidRecharge();
        for (int i = 0; i < 11; i++) {
            stockIn("YT90" + i, "139000090" + (10 + i)); // 10 from the SMS credit, 1 from the balance
        }
        PayHistoryActivity history = open(PayHistoryActivity.class, new Intent());
        RecyclerView rows = history.findViewById(R.id.activity_pay_history_msg_list);
        BGARefreshLayout refresh = history.findViewById(R.id.activity_pay_history_refresh);
        // Eleven SMS give 11 rows: 10 on page one and 1 on page two; the refresh restarts at page
        // one, and a load more after page two finds nothing.
        awaitRows(rows, 10);
        refresh.beginLoadingMore();
        awaitRows(rows, 11);
        refresh.beginRefreshing();
        awaitRows(rows, 10);
        refresh.beginLoadingMore();
        awaitRows(rows, 11);
        refresh.beginLoadingMore();
        awaitToast("没有更多了！");
    }

    // ------------------------------------------------------------ income

    @Test
    public void incomeShowsTheMonthAndItsRowsPageByPage() {
        MainActivity main = loginAs("13800000010", "2");
        // A receive fee of 1.5 per ZTO parcel: eleven parcels stocked in and finished (request
        // code 31) make 11 × 1.5 = 16.50 this month.
        ok(cb -> new StageApi().saveReceiveItem(cb, 36, "1", "ZTO", "中通快递", "1.5"));
        for (int i = 0; i < 11; i++) {
            final String id = stockIn("ZT10" + i, "55" + i);
            ok(cb -> new OrderApi().finishOrderPut(cb, 31, id, "1", ""));
        }
        View mine = mine(main);
        // Kind "2" stations hide the SMS credit text.
        assertEquals(View.GONE, mine.findViewById(R.id.fragment_mine_msgcount_tv).getVisibility());
        click(mine, R.id.fragment_mine_input_btn);
        IncomeActivity income = awaitStarted(main, IncomeActivity.class);
        awaitText(root(income), R.id.activity_income_thismonth_tv, "16.50");
        assertEquals("0.00", text(root(income), R.id.activity_income_lastmonth_tv));

        // Tapping the last-month figure opens the income list with this month's 11 rows, newest
        // first: row 0 is ZT1010, the last one stocked in.
        click(root(income), R.id.activity_income_lastmonth_tv);
        IncomeListActivity list = awaitStarted(income, IncomeListActivity.class);
        RecyclerView rows = list.findViewById(R.id.activity_incomelist_rv);
        BGARefreshLayout refresh = list.findViewById(R.id.activity_incomelist_refresh);
        awaitRows(rows, 10);
        assertTrue(shown(row(rows, 0)), shown(row(rows, 0)).contains("中通快递 ZT1010 派费"));
        // The list grows from 10 to 11, and a third load more ends in the no-more toast.
        refresh.beginLoadingMore();
        awaitRows(rows, 11);
        refresh.beginLoadingMore();
        awaitToast("没有更多了！");
    }

    // ------------------------------------------------------------ helpers

    /** What a presenter is handed for one of the app's api calls. */
    private static class Answer implements RequestCallback {
        volatile BaseBean bean;
        volatile String failure;

        @Override public void onResponse() {
        }

        @Override public void onSuccess(BaseBean response, int requestCode) {
            bean = response;
        }

        @Override public void onFailure(String errorCode, String msg, int... requestCode) {
            failure = errorCode + " " + msg;
        }

        @Override public void setLoadingVisible(boolean visible) {
        }

        @Override public void showLoading() {
        }

        @Override public void onNetworkError() {
            failure = "network";
        }
    }

    /** Sends one request through the app's api class and HttpManager, and waits for the answer. */
    private static Answer call(Consumer<RequestCallback> request) {
        final Answer answer = new Answer();
        request.accept(answer);
        // Stops at the first outcome, success or failure.
        await(() -> answer.bean != null || answer.failure != null);
        return answer;
    }

    /**
     * Fails the test on any failure, then returns the reply's data for the caller to cast to the
     * bean it expects.
     */
    private static Object ok(Consumer<RequestCallback> request) {
        Answer answer = call(request);
        assertNull(answer.failure);
        return answer.bean.data;
    }

    /** Stocks a parcel in as PutFragment does, which records its pick-up SMS; returns its order_put_id. */
    private static String stockIn(final String code, final String phone) {
        // assignShipper (code 20) creates the parcel and returns its order_put_id, which putOrder
        // (code 21) needs to stock it in.
        final String id = ((SearchOrderBean) ok(cb -> new OrderApi().assignShipper(cb, 20, code, "ZTO", "中通快递")))
                .order_put_id;
        ok(cb -> new OrderApi().putOrder(cb, 21, id, code, phone, "", "1", "中通快递", "ZTO", "0"));
        return id;
    }

    /** A recharge of 50 by WeChat, created as PayActivity does and paid by the customer. */
    private void paidRecharge() {
        ok(cb -> new OrderApi().createOrder(cb, 12, "2", "4", PreferenceHelper.getInstance().getString("user_id"),
                Collections.singletonList(new ItemBean("41", "1"))));
        // The order has to exist before gateway.lastPayOrder() can name it for markPaid.
        PaymentService.markPaid(gateway.lastPayOrder());
    }

    private static String wallet() {
        // Reads the balance straight from the gateway, apart from any screen.
        return ((WalletBean) ok(cb -> new UserApi().loadWallet(cb, 23))).wallet_excess;
    }

    private static View mine(MainActivity main) {
        click(root(main), R.id.activity_main_mine_btn);
        // The tab's views live in the main window, so the whole decor view is returned for the
        // lookups that follow.
        return root(main);
    }

    private static AlertDialog awaitPayDialog(final String message) {
        // Waits for a dialog that is showing, not just created, then checks its message, for
        // example 50.00 for the first recharge amount.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    private static void awaitRows(final RecyclerView rows, final int count) {
        // Counts adapter items, not rows laid out on screen.
        await(() -> rows.getAdapter().getItemCount() == count);
    }

    private static void awaitText(final View root, final int id, final String text) {
        await(() -> text.equals(text(root, id)));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView rows, int position) {
        // Works only for rows already laid out; callers wait with awaitRows first.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The visible texts under a view, in order, joined by "|". */
    private static String shown(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        // Each text is prefixed with a bar, so the first bar is dropped: 50元 and 100元 give
        // "|50元|100元" and then "50元|100元"; no text gives "".
        return out.length() == 0 ? "" : out.substring(1);
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden view hides all its children, so gone sections such as empty views add nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so blank fields leave no double bars.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('|').append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
