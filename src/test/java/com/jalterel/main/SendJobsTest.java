/*
 * Runs the outgoing-package flow of a station logged in with type "1" end to end under
 * Robolectric. Orders are created through AppTest's gateway, then listed on the send tab, opened
 * in detail, weighed, paid by the station or offered to the customer, and printed. A payment is
 * simulated by marking the gateway's last pay order paid in PaymentService before the pay dialog
 * is confirmed. Printing runs against shadowed Bluetooth adapter and device objects, and
 * BluetoothHelper reports the linked address and printed images; it is reset around every test.
 * The helpers build on each other: paidOrder uses order, detailFromTab, weigh and confirmPayment
 * to reach a paid detail screen.
 */
package com.jalterel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.jalterel.main.activity.DeviceListActivity;
import com.jalterel.main.activity.InvitationPayActivity;
import com.jalterel.main.activity.MainActivity;
import com.jalterel.main.activity.PayActivity;
import com.jalterel.main.activity.PkgDetailActivity;
import com.jalterel.main.activity.WeighActivity;
import com.jalterel.main.util.BluetoothPrinter;

import billing.PaymentService;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.small.elephant.R;
import printer.BluetoothHelper;

/** Outgoing packages of the professional station ("1"). */
public class SendJobsTest extends AppTest {

    /**
     * Login phone of the station; order() also uses it to look up the station id.
     */
    private static final String PHONE = "13800000001";
    /**
     * Address given to the shadowed printer; the device list row and BluetoothHelper must both
     * report it.
     */
    private static final String MAC = "00:11:22:33:44:55";

    /**
     * Runs both before and after each test, so a printer linked in one test cannot carry over into
     * the next.
     */
    @Before
    @After
    public void unlinkPrinter() {
        BluetoothHelper.reset();
    }

    /**
     * Only the sender name varies between orders; the returned code is what the detail screen
     * shows as the package number.
     */
    private String order(String name) {
        return gateway.addSendOrder(gateway.stageId(PHONE), name, "13900000001", "北京东城区2号",
                "李四", "13900000002", "上海徐汇区3号", "文件");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The send tab of a freshly logged-in professional station, its list loaded. */
    private RecyclerView sendList(MainActivity main, int rows) {
        // Waits until the adapter holds exactly rows items; any other final count never meets the
        // wait.
        click(root(main), R.id.activity_main_send_btn);
        RecyclerView rv = root(main).findViewById(R.id.fragment_send_pkg_lv);
        await(() -> rv.getAdapter().getItemCount() == rows);
        return rv;
    }

    /** Opens the detail of the first row of the given tab, loaded. */
    private PkgDetailActivity detailFromTab(MainActivity main, int tab, String name) {
        // Selects the send tab first, then the status sub-tab given by tab.
        click(root(main), R.id.activity_main_send_btn);
        click(root(main), tab);
        RecyclerView rv = root(main).findViewById(R.id.fragment_send_pkg_lv);
        // Requires the first bound row to show name and clicks to be unlocked, so a stale row from
        // the previous sub-tab is never clicked.
        await(() -> !main.isClicksLocked() && rv.getChildCount() > 0 && name.equals(text(rv.getChildAt(0), R.id.item_send_pkg_name)));
        rv.getChildAt(0).performClick();
        PkgDetailActivity detail = awaitStarted(main, PkgDetailActivity.class);
        // Detail data loads asynchronously; the sender name confirms it has arrived.
        await(() -> text(root(detail), R.id.activity_weigh_send_name).equals(name));
        return detail;
    }

    private WeighActivity weigh(PkgDetailActivity detail, String weight) {
        click(root(detail), R.id.activity_weigh_start_btn);
        WeighActivity weigh = awaitStarted(detail, WeighActivity.class);
        // Typing alone updates the shown price; nothing is submitted here.
        type(root(weigh), R.id.activity_start_weigh_et, weight);
        return weigh;
    }

    /** Confirms the pay dialog of the order just created; the customer pays it first if asked. */
    private void confirmPayment(boolean paid) {
        // The dialog appears asynchronously, so this waits for one that is actually showing.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Marking the order paid before the click lets confirmation succeed; with paid false the
        // order stays unpaid, and the caller expects an unpaid toast instead.
        if (paid) {
            PaymentService.markPaid(gateway.lastPayOrder());
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs queued main-looper work so the click's effects are in place when this returns.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A send order weighed (1 kg) and paid by the station through the app; its detail re-opened. */
    private PkgDetailActivity paidOrder(MainActivity main, String name) {
        order(name);
        PkgDetailActivity detail = detailFromTab(main, R.id.fragment_send_weigh_btn, name);
        WeighActivity weigh = weigh(detail, "1");
        click(root(weigh), R.id.activity_start_weigh_pay_btn);
        PayActivity pay = awaitStarted(weigh, PayActivity.class);
        click(root(pay), R.id.activity_pay_ok_btn);
        confirmPayment(true);
        assertTrue(pay.isFinishing());
        // Returns the detail reopened from the paid sub-tab, not the screen first weighed.
        return detailFromTab(main, R.id.fragment_send_paid_btn, name);
    }

    @Test
    public void sendListShowsTheStationsOrdersAndOpensOne() {
        MainActivity main = loginAs(PHONE, "1");
        String code = order("张三");
        // The adapter count can reach 1 before the row is bound, hence the second wait on child
        // views.
        RecyclerView rv = sendList(main, 1);
        await(() -> rv.getChildCount() == 1);
        assertEquals("张三", text(rv.getChildAt(0), R.id.item_send_pkg_name));
        assertEquals("北京东城区2号", text(rv.getChildAt(0), R.id.item_send_order_address));
        rv.getChildAt(0).performClick();
        PkgDetailActivity detail = awaitStarted(main, PkgDetailActivity.class);
        await(() -> text(root(detail), R.id.activity_weigh_pkg_number_tv).equals(code));
    }

    @Test
    public void sendListPagesRefreshesAndSwitchesTabs() {
        MainActivity main = loginAs(PHONE, "1");
        // Eleven orders: one more than the ten the list shows first.
        for (int i = 1; i <= 11; i++) {
            order("寄件人" + i);
        }
        RecyclerView rv = sendList(main, 10);
        BGARefreshLayout refresh = root(main).findViewById(R.id.fragment_send_pkg_refresh);
        refresh.beginLoadingMore();
        await(() -> rv.getAdapter().getItemCount() == 11);
        refresh.beginLoadingMore();
        // The second load-more finds nothing further and shows a toast instead.
        awaitToast("没有更多了！");
        refresh.beginRefreshing();
        // Refreshing drops the list back to its first page of ten.
        await(() -> rv.getAdapter().getItemCount() == 10);
        // paging starts again after a refresh: the next page is page 2
        refresh.beginLoadingMore();
        await(() -> rv.getAdapter().getItemCount() == 11);
        // No order has been weighed, so the pay sub-tab is empty and shows its empty view.
        click(root(main), R.id.fragment_send_pay_btn);
        await(() -> rv.getAdapter().getItemCount() == 0);
        assertTrue(shown(root(main), R.id.fragment_send_pkg_null));
    }

    @Test
    public void detailOfANewOrderWeighsItAndStationPays() {
        MainActivity main = loginAs(PHONE, "1");
        String code = order("张三");
        PkgDetailActivity detail = detailFromTab(main, R.id.fragment_send_weigh_btn, "张三");
        View d = root(detail);
        // The detail shows the sender's phone but the receiver's address.
        assertEquals("13900000001", text(d, R.id.activity_weigh_send_phone_number_tv));
        assertEquals("上海徐汇区3号", text(d, R.id.activity_weigh_get_address_tv));
        assertEquals("待称重", text(d, R.id.activity_weigh_pkg_type_tv));
        assertEquals("开始称重", text(d, R.id.activity_weigh_start_btn));

        // At 2.3 kg the screen shows a price of 16 and a second price of 12.8.
        WeighActivity weigh = weigh(detail, "2.3");
        // 3 units: 1 × (12 + 2 × 2)
        assertEquals("16", text(root(weigh), R.id.activity_start_weigh_price_tv));
        assertEquals("12.8", text(root(weigh), R.id.activity_start_weigh_xxprice_tv));
        click(root(weigh), R.id.activity_start_weigh_pay_btn);
        PayActivity pay = awaitStarted(weigh, PayActivity.class);
        // The pay screen carries over the price 16 and the station-pays type, and receives the
        // order code as extra order_service.
        assertEquals("16", text(root(pay), R.id.activity_pay_price_tv));
        assertEquals("站长代付", text(root(pay), R.id.activity_pay_paytype_tv));
        assertEquals(code, pay.getIntent().getStringExtra("order_service"));
    }

    @Test
    public void detailOfAMissingOrUnknownOrderSaysSo() {
        loginAs(PHONE, "1");
        // With no order code extra, the detail only shows the not-found toast.
        open(PkgDetailActivity.class, new Intent());
        awaitToast("找不到订单！");
        ShadowToast.reset();
        PkgDetailActivity unknown = open(PkgDetailActivity.class, new Intent().putExtra("order_send_code", "S999999"));
        awaitToast("找不到订单！");
        // With an unknown code, the sender name stays empty.
        assertEquals("", text(root(unknown), R.id.activity_weigh_send_name));
    }

    @Test
    public void weighingRejectsABadWeightAndShowsTheMemberPrice() {
        MainActivity main = loginAs(PHONE, "1");
        order("张三");
        PkgDetailActivity detail = detailFromTab(main, R.id.fragment_send_weigh_btn, "张三");
        // An empty weight shows no price, as "--", and paying is refused with a toast.
        WeighActivity weigh = weigh(detail, "");
        assertEquals("--", text(root(weigh), R.id.activity_start_weigh_price_tv));
        click(root(weigh), R.id.activity_start_weigh_pay_btn);
        awaitToast("输入重量不正确！");
        // 0 kg is no weight either: no price, and the screen refuses it
        ShadowToast.reset();
        type(root(weigh), R.id.activity_start_weigh_et, "0");
        assertEquals("--", text(root(weigh), R.id.activity_start_weigh_price_tv));
        click(root(weigh), R.id.activity_start_weigh_pay_btn);
        awaitToast("输入重量不正确！");
        // Neither refusal started another activity.
        assertNull(shadowOf(weigh).getNextStartedActivity());

        // Opened directly with member extras, so discount, base and extra costs are set by the
        // test rather than loaded.
        Intent member = new Intent(detail, WeighActivity.class).putExtra("order_send_code", "S1")
                .putExtra("discount_rate", "0.9").putExtra("send_index_cost", "10")
                .putExtra("send_extend_cost", "2").putExtra("isMember", "1");
        WeighActivity vip = open(WeighActivity.class, member);
        type(root(vip), R.id.activity_start_weigh_et, "3");
        // 0.9 × (10 + 2 × 2) × 0.8; the plain price row is hidden
        assertEquals("10.08", text(root(vip), R.id.activity_start_weigh_price_tv));
        // For a member, the VIP price view is shown.
        assertTrue(shown(root(vip), R.id.activity_start_weigh_vip_tv));
    }

    @Test
    public void customerIsInvitedToPayFromWeighingAndFromTheDetail() {
        MainActivity main = loginAs(PHONE, "1");
        String code = order("张三");
        PkgDetailActivity detail = detailFromTab(main, R.id.fragment_send_weigh_btn, "张三");
        WeighActivity weigh = weigh(detail, "2");
        // This button invites the customer to pay; finishing the invite screen closes it.
        click(root(weigh), R.id.activity_start_weigh_pay1_btn);
        InvitationPayActivity invite = awaitStarted(weigh, InvitationPayActivity.class);
        click(root(invite), R.id.activity_invitation_finish_btn);
        assertTrue(invite.isFinishing());

        // The weighed order now sits in the awaiting-payment sub-tab, priced 14 for 2 kg, and its
        // main button re-invites.
        PkgDetailActivity waiting = detailFromTab(main, R.id.fragment_send_pay_btn, "张三");
        assertEquals("14元", text(root(waiting), R.id.activity_weigh_price_tv));
        assertEquals("邀请微信支付", text(root(waiting), R.id.activity_weigh_start_btn));
        click(root(waiting), R.id.activity_weigh_start_btn);
        awaitStarted(waiting, InvitationPayActivity.class);
        // Starting the invite leaves the detail open with the same order code.
        assertEquals(code, text(root(waiting), R.id.activity_weigh_pkg_number_tv));
    }

    @Test
    public void stationPaysAWeighedOrderOnlyOnceItIsPaid() {
        MainActivity main = loginAs(PHONE, "1");
        String code = order("张三");
        PkgDetailActivity detail = detailFromTab(main, R.id.fragment_send_weigh_btn, "张三");
        WeighActivity weigh = weigh(detail, "2");
        click(root(weigh), R.id.activity_start_weigh_pay1_btn);
        awaitStarted(weigh, InvitationPayActivity.class);

        PkgDetailActivity waiting = detailFromTab(main, R.id.fragment_send_pay_btn, "张三");
        // On a waiting order this button lets the station pay instead.
        click(root(waiting), R.id.activity_weigh_start0_btn);
        PayActivity pay = awaitStarted(waiting, PayActivity.class);
        assertEquals("14", text(root(pay), R.id.activity_pay_price_tv));
        click(root(pay), R.id.activity_pay_ok_btn);
        confirmPayment(false);
        awaitToast("订单未支付");
        // Confirming while unpaid keeps the pay screen open, and no waybill image can be fetched
        // yet.
        assertTrue(!pay.isFinishing());
        String waybill = gateway.baseUrl() + "/files/waybill/" + code + ".png";
        assertNull(BluetoothPrinter.openStream(waybill));
        confirmPayment(true);
        // Once paid, confirming closes both the pay and detail screens, and the waybill URL now
        // decodes as a bitmap.
        assertTrue(pay.isFinishing() && waiting.isFinishing());
        assertNotNull(BitmapFactory.decodeStream(BluetoothPrinter.openStream(waybill)));

        PkgDetailActivity paid = detailFromTab(main, R.id.fragment_send_paid_btn, "张三");
        // The paid detail's main button now prints.
        assertEquals("打印面单", text(root(paid), R.id.activity_weigh_start_btn));
        assertEquals("支付宝支付", text(root(paid), R.id.activity_weigh_pay_type_tv));
    }

    @Test
    public void waybillIsPrintedOnAPrinterLinkedFromTheDeviceList() {
        MainActivity main = loginAs(PHONE, "1");
        PkgDetailActivity detail = paidOrder(main, "张三");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Bluetooth is on and one bonded device is listed, so printing goes straight to the device
        // list.
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance(MAC);
        shadowOf(printer).setName("QR-386A");
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));

        click(root(detail), R.id.activity_weigh_start_btn);
        DeviceListActivity devices = linkPrinter(detail);
        // Picking the printer finishes the list with RESULT_OK and links its address before any
        // result reaches the detail.
        assertEquals(Activity.RESULT_OK, shadowOf(devices).getResultCode());
        assertEquals(MAC, BluetoothHelper.connectedAddress());
        // The result is handed over by hand; only then does the detail print.
        deliver(detail, devices);
        await(() -> BluetoothHelper.printed().size() == 1);
        Bitmap waybill = BluetoothHelper.lastImage();
        // The printed waybill must be 384 by 560 pixels.
        assertEquals(384, waybill.getWidth());
        assertEquals(560, waybill.getHeight());
    }

    /** Awaits the device list the detail opened for a result, and links the listed printer. */
    private DeviceListActivity linkPrinter(Activity detail) {
        DeviceListActivity devices = awaitStarted(detail, DeviceListActivity.class);
        ListView paired = root(devices).findViewById(R.id.paired_devices);
        // Exactly one paired device is listed; its row shows name and address on two lines.
        assertEquals(1, paired.getAdapter().getCount());
        View row = paired.getAdapter().getView(0, null, paired);
        assertEquals("QR-386A\n" + MAC, ((TextView) row).getText().toString());
        paired.performItemClick(row, 0, 0);
        // Clicking the row must finish the list.
        await(devices::isFinishing);
        return devices;
    }

    private static void deliver(Activity detail, DeviceListActivity devices) {
        // Passes the device list's result code to the detail with no data Intent, then idles the
        // main looper so the detail's handling runs before the caller checks.
        shadowOf(detail).receiveResult(new Intent(detail, DeviceListActivity.class),
                shadowOf(devices).getResultCode(), null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void printingAsksForBluetoothAndReusesOrReplacesTheLinkedPrinter() {
        MainActivity main = loginAs(PHONE, "1");
        PkgDetailActivity detail = paidOrder(main, "张三");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance(MAC);
        shadowOf(printer).setName("QR-386A");
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));

        // Bluetooth off: the enable request; refused, then granted
        shadowOf(adapter).setEnabled(false);
        click(root(detail), R.id.activity_weigh_start_btn);
        ShadowActivity.IntentForResult asked = shadowOf(detail).getNextStartedActivityForResult();
        // The enable request must use request code 1313.
        assertEquals(1313, asked.requestCode);
        Intent request = asked.intent;
        // Refusing the enable request leaves nothing printed and shows a toast.
        shadowOf(detail).receiveResult(request, Activity.RESULT_CANCELED, null);
        awaitToast("蓝牙未开启！");
        click(root(detail), R.id.activity_weigh_start_btn);
        request = shadowOf(detail).getNextStartedActivityForResult().intent;
        // Bluetooth is switched on before the result arrives; the result code passed is 250, not
        // RESULT_OK, and the device list still opens.
        shadowOf(adapter).setEnabled(true);
        shadowOf(detail).receiveResult(request, 250, null);
        DeviceListActivity devices = linkPrinter(detail);
        deliver(detail, devices);
        await(() -> BluetoothHelper.printed().size() == 1);

        // linked: confirming the reuse dialog prints again
        click(root(detail), R.id.activity_weigh_start_btn);
        Dialog reuse = ShadowDialog.getLatestDialog();
        assertEquals("已连接打印机设备，是否继续使用当前设备打印？",
                text(reuse.getWindow().getDecorView(), R.id.dialog_yes_or_no_msg_tv));
        reuse.findViewById(R.id.dialog_yes_or_no_yes_btn).performClick();
        await(() -> BluetoothHelper.printed().size() == 2);

        // declining it unlinks and opens the device list; leaving that list unlinked prints nothing
        click(root(detail), R.id.activity_weigh_start_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes_or_no_no_btn).performClick();
        assertTrue(!BluetoothHelper.isConnected());
        DeviceListActivity again = awaitStarted(detail, DeviceListActivity.class);
        // Finishing without a pick leaves the default RESULT_CANCELED, so the detail toasts that
        // no printer is linked and the print count stays at two.
        again.finish();
        deliver(detail, again);
        awaitToast("未连接打印机！");
        assertEquals(2, BluetoothHelper.printed().size());
    }
}
