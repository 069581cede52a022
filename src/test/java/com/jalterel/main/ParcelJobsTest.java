/*
 * Drives a station's parcel work end to end against the gateway replacement. It covers the home
 * dashboard, stocking parcels in through the 入库 form, scanned, typed and spoken numbers, category
 * lists and searches with paging, resending the pick-up SMS, each way of handing a parcel out,
 * goods payment, returns and dialling recipients. The private helpers act as the user: openPut
 * leaves a ready form, stockIn submits it and waits for the reset, rows lays a RecyclerView out so
 * its row views exist, and sign and confirm walk the row spinner and the yes/no dialog. Each test
 * stocks its own parcels.
 */
package com.jalterel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.jalterel.main.activity.MainActivity;
import com.jalterel.main.activity.OrderListActivity;
import com.jalterel.main.activity.PayActivity;
import com.jalterel.main.activity.ScanActivity;
import com.jalterel.main.activity.SearchActivity;
import com.jalterel.main.activity.SendBackActivity;
import com.jalterel.main.activity.WebViewActivity;
import com.jalterel.main.bean.CategoryParameter;
import com.jalterel.main.bean.OrderListBean;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.small.elephant.R;

/** The home dashboard, stocking parcels in, and handling them from the lists. */
public class ParcelJobsTest extends AppTest {

    /**
     * Login phone of the station in the tests that log in here. Recipient phones of stocked
     * parcels are separate values.
     */
    private static final String PHONE = "13900000001";

    // ------------------------------------------------------------------ helpers

    /** Logs in, waits for the dashboard, opens 入库 and picks the first courier of its dropdown. */
    private MainActivity openPut() {
        // The station is added with kind "1". Waiting for a dashboard row makes sure the home data
        // arrived before the screen is switched.
        MainActivity main = loginAs(PHONE, "1");
        rows(root(main), R.id.fragment_home_items_rv, 1);
        click(root(main), R.id.activity_main_put_btn);
        // The click goes to the name view inside the first courier row, the view whose click the
        // test expects to choose the courier.
        click(rows(root(main), R.id.fragment_put_companylist_rv, 1)[0], R.id.item_of_activity_companychoose_name_tv);
        final TextView template = root(main).findViewById(R.id.fragment_put_msg_tv);
        // A non-empty message text shows the form finished loading for the chosen courier. Typing
        // before that could race the load.
        await(() -> template.length() > 0);
        return main;
    }

    /** Stocks one parcel in from the 入库 form (the form clears itself when the gateway took it); returns the toast. */
    private static String stockIn(Activity main, String code, String phone, boolean collect) {
        View r = root(main);
        type(r, R.id.fragment_put_ordernumber_et, code);
        type(r, R.id.fragment_put_phone_et, phone);
        // The remind button is clicked only for parcels meant to carry goods payment, which later
        // makes signing ask for a price.
        if (collect) {
            click(r, R.id.fragment_put_remind_btn);
        }
        click(r, R.id.fragment_put_ok_btn);
        final TextView number = r.findViewById(R.id.fragment_put_ordernumber_et);
        // An emptied waybill field is the sign that the gateway accepted the parcel. A refused one
        // keeps its text, and await fails after 15 seconds, reporting the last toast.
        await(() -> number.length() == 0);
        // On success the toast is a fixed prefix followed by the pick-up code, which a caller can
        // strip to get the code.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for at least n rows of a list and lays it out; returns its row views. */
    private static View[] rows(View root, int listId, final int n) {
        final RecyclerView rv = root.findViewById(listId);
        // At least n items must be present; more are allowed, and all of them are returned.
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= n);
        // Measuring and laying out at an exact 1080 by 30000 pixels gives the list room to bind a
        // holder for every row of these short lists. That is what lets
        // findViewHolderForAdapterPosition return each row.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 30000);
        View[] views = new View[rv.getAdapter().getItemCount()];
        for (int i = 0; i < views.length; i++) {
            views[i] = rv.findViewHolderForAdapterPosition(i).itemView;
        }
        return views;
    }

    private static int count(Activity a, int listId) {
        // Reads the adapter's count without waiting or layout, so it can sit inside await
        // conditions.
        return ((RecyclerView) root(a).findViewById(listId)).getAdapter().getItemCount();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Picks an entry of a row's sign spinner (签收, 取货码签收, 担保签收). */
    private static void sign(View row, int entry) {
        click(row, R.id.item_of_orderlist_getstatus_spinner);
        // The spinner's choices come up as an alert dialog here. The entry is picked by position,
        // and idling runs whatever the choice posts.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(entry);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the open yes/no dialog (when input is given) and confirms it; returns its title. */
    private static String confirm(String input) {
        // Takes the most recent dialog, so this must follow straight after the action that opened
        // it. The title is returned so callers can check which dialog appeared.
        Dialog d = ShadowDialog.getLatestDialog();
        String title = text(d.getWindow().getDecorView(), R.id.dialog_yes_or_no_title_tv);
        // A null input leaves the text field alone, for dialogs that only ask yes or no.
        if (input != null) {
            type(d.getWindow().getDecorView(), R.id.dialog_yes_or_no_et, input);
        }
        click(d.getWindow().getDecorView(), R.id.dialog_yes_or_no_yes_btn);
        return title;
    }

    private static SearchActivity search(String keyword) {
        // Opens search directly with the keyword in search_code, the extra the dashboard's search
        // button is shown to send.
        return open(SearchActivity.class, new Intent().putExtra("search_code", keyword));
    }

    private static OrderListActivity waitingList() {
        // Every test opens the list with the same extras: put status "1", parent category "1" and
        // category "2". Parcels just stocked show up in it.
        return open(OrderListActivity.class, new Intent().putExtra("put_status_code", "1")
                .putExtra("parent_category_id", "1").putExtra("category_id", "2"));
    }

    // ------------------------------------------------------------------ home dashboard

    @Test
    public void homeDashboardCountsCategoriesAndOpensThemTheBannerAndTheSearch() {
        // One parcel is stocked first, so the first dashboard category has a row to open.
        stockIn(openPut(), "YT1001", "13800000001", false);
        // A newly built MainActivity loads the dashboard again, after the parcel exists.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View[] cells = rows(root(main), R.id.fragment_home_items_rv, 5);
        assertEquals("待取件", text(cells[0], R.id.item_of_home_fragment_tv));
        // Five or more cells are expected; the first and last labels pin the order of the
        // categories.
        assertEquals("短信异常", text(cells[cells.length - 1], R.id.item_of_home_fragment_tv));

        click(cells[0], R.id.item_of_home_fragment_btn);
        OrderListActivity list = awaitStarted(main, OrderListActivity.class);
        assertEquals("1", list.getIntent().getStringExtra("put_status_code"));
        // The list opened from the first cell holds exactly the one parcel stocked above.
        assertEquals(1, rows(root(list), R.id.activity_orderlist_order_rv, 1).length);

        View banner = root(main).findViewById(R.id.fragment_home_banner);
        // A raw down and up at the same point taps the banner's current page. The expected result
        // is a WebViewActivity whose url lies under the gateway's base URL.
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(gateway.baseUrl() + "/files/advert/1.html",
                awaitStarted(main, WebViewActivity.class).getIntent().getStringExtra("url"));

        type(root(main), R.id.fragment_home_search_et, "YT1001");
        click(root(main), R.id.fragment_home_search_btn);
        // The typed keyword is carried to the search screen unchanged.
        assertEquals("YT1001", awaitStarted(main, SearchActivity.class).getIntent().getStringExtra("search_code"));

        // coming back to the dashboard leaves no loading dialog up
        click(root(main), R.id.activity_main_put_btn);
        final TextView template = root(main).findViewById(R.id.fragment_put_msg_tv);
        // Waiting for the form to finish loading before returning home ensures any loading dialog
        // it showed had a chance to close. getLatestDialog must not be null here, so some dialog
        // was shown on the way.
        await(() -> template.length() > 0);
        click(root(main), R.id.activity_main_home_btn);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    // ------------------------------------------------------------------ stocking a parcel in

    @Test
    public void stockInSendsTheFormAndResetsIt() {
        MainActivity main = openPut();
        View r = root(main);
        type(r, R.id.fragment_put_ordernumber_et, "YT2001");
        click(r, R.id.fragment_put_ok_btn);
        // With only the waybill typed, the app refuses the submit itself and shows the
        // incomplete-form toast.
        awaitToast("请输入完整信息");

        click(r, R.id.fragment_put_msg_btn);
        // The message button lists texts in an alert dialog. Item 1 is the one expected to contain
        // 货架号.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertTrue(text(r, R.id.fragment_put_msg_tv).contains("货架号"));
        type(r, R.id.fragment_put_name_et, "王五");
        // Submitted with the remind button clicked. The success toast begins with the pick-up code
        // prefix.
        assertTrue(stockIn(main, "YT2001", "13800000002", true).startsWith("入库成功，取件码"));
        // After success the phone is cleared and the label reset, while the name and the chosen
        // courier keep their values.
        assertEquals("", text(r, R.id.fragment_put_phone_et));
        assertEquals("入库编号", text(r, R.id.fragment_put_orderno_tv));
        assertEquals("王五", text(r, R.id.fragment_put_name_et));
        assertEquals("中通快递入库", text(r, R.id.fragment_put_company_tv));

        View row = rows(root(search("YT2001")), R.id.activity_ordersearch_rv, 1)[0];
        // The row joins the courier name and waybill number with a space. It shows the typed name
        // and the waiting status.
        assertEquals("中通快递 YT2001", text(row, R.id.item_of_orderlist_ordernum_tv));
        assertEquals("王五", text(row, R.id.item_of_orderlist_getname_tv));
        assertEquals("待取件", text(row, R.id.item_of_orderlist_orderstatus_tv));
    }

    @Test
    public void companyButtonFetchesTheCompaniesAgainAfterAFailedFetch() throws Exception {
        MainActivity main = loginAs(PHONE, "1");
        rows(root(main), R.id.fragment_home_items_rv, 1);
        // Binding an ephemeral loopback port and then closing it yields a port with nothing
        // listening, so requests to it fail to connect.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        // The test relies on the app reading gateway.url when it sends, so pointing it at the dead
        // port makes the courier fetch fail.
        System.setProperty("gateway.url", "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
                + closed.getLocalPort() + "/gateway");
        click(root(main), R.id.activity_main_put_btn);
        awaitToast("服务器连接失败！");

        // With the real URL back, the company button has to fetch the couriers again, since the
        // failed fetch left the list empty.
        System.setProperty("gateway.url", gateway.url());
        click(root(main), R.id.fragment_put_company_btn);
        click(rows(root(main), R.id.fragment_put_companylist_rv, 1)[0], R.id.item_of_activity_companychoose_name_tv);
        // Choosing the first courier again sets the same courier label openPut leads to.
        assertEquals("中通快递入库", text(root(main), R.id.fragment_put_company_tv));
    }

    // ------------------------------------------------------------------ scanning a waybill

    @Test
    public void scanningOrTypingAWaybillLooksItUpInTheStockInForm() throws Exception {
        MainActivity main = openPut();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registering a back-facing camera at id 0 gives the scanner a camera to open under
        // Robolectric.
        ShadowCamera.addCameraInfo(0, back);

        click(root(main), R.id.fragment_put_sao_btn);
        ScanActivity scan = awaitStarted(main, ScanActivity.class);
        // One preview frame carrying the QR code is fed in. The scanner is then expected to finish
        // and hand the code back to the form.
        showCode((QRCodeView) root(scan).findViewById(R.id.activity_scan_barview), "YT3001");
        await(() -> scan.isFinishing());
        final TextView label = root(main).findViewById(R.id.fragment_put_orderno_tv);
        // The form looks up the waybill through the gateway. The label is expected to read A001
        // after the first lookup and A002 after the second, so each lookup is answered anew.
        await(() -> label.getText().toString().equals("快递编号  A001"));
        assertEquals("YT3001", text(root(main), R.id.fragment_put_ordernumber_et));

        click(root(main), R.id.fragment_put_sao_btn);
        ScanActivity typed = awaitStarted(main, ScanActivity.class);
        type(root(typed), R.id.activity_scan_ordernumber_tv, "YT3002");
        // A number typed on the scan screen and confirmed comes back to the form the same way a
        // scanned one does.
        click(root(typed), R.id.activity_scan_ok_btn);
        await(() -> label.getText().toString().equals("快递编号  A002"));
        assertEquals("YT3002", text(root(main), R.id.fragment_put_ordernumber_et));
    }

    /** Shows the scanner's camera a frame with a QR code of this text inside its scan box. */
    private static void showCode(QRCodeView view, String code) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the scan starts after 200 ms
        // The camera comes from the library's private mCamera field, since its preview callback is
        // the one the scanner registered.
        Field f = QRCodeView.class.getDeclaredField("mCamera");
        f.setAccessible(true);
        Camera camera = (Camera) f.get(view);
        // The frame takes the camera's preview size, so w and h are the landscape width and height
        // the scanner expects.
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width, h = size.height;
        // the library turns the landscape frame upright (h wide, w high) before decoding its scan box
        android.graphics.Rect box = view.getScanBoxView().getScanBoxAreaRect(w);
        // Without a scan box rectangle, the whole upright frame, h wide and w high, serves as the
        // box.
        if (box == null) {
            box = new android.graphics.Rect(0, 0, h, w);
        }
        // The QR code is a square sized to the box's shorter side, placed at the box's top-left
        // corner.
        int side = Math.min(box.width(), box.height());
        BitMatrix qr = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, side, side);
        // A preview frame in the default NV21 layout holds w*h luma bytes followed by half as many
        // chroma bytes. For example, a 640 by 480 preview takes 460800 bytes.
        byte[] frame = new byte[w * h * 3 / 2];
        // Every byte starts at 255, a white picture. Only luma bytes are later set to 0 for dark
        // modules.
        Arrays.fill(frame, (byte) 255);
        // For example, with h 480 and a box at left 40 and top 60, landscape pixel (100, 200)
        // lands upright at column 480-1-200-40 = 239 and row 100-60 = 40 of the code.
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int ux = h - 1 - y - box.left, uy = x - box.top; // where (x, y) lands upright, in the box
                // Only pixels that land inside the square on a dark module are blackened. The
                // result is the code drawn rotated, so turning the frame upright restores it.
                if (ux >= 0 && uy >= 0 && ux < side && uy < side && qr.get(ux, uy)) {
                    frame[x + y * w] = 0;
                }
            }
        }
        // Hands the frame to the scanner's preview callback, as if the camera had produced it.
        shadowOf(camera).invokePreviewCallback(frame);
    }

    // ------------------------------------------------------------------ voice input

    @Test
    public void spokenDigitsFillThePhoneAndTheWaybillNumber() {
        MainActivity main = openPut();
        // The stubbed recognizer answers the voice button with this text. It is expected to be
        // rejected as a phone number, leaving the field empty.
        RecognizerDialog.setSpokenText("幺三八 0013 8000 呃");
        click(root(main), R.id.fragment_put_voice_btn);
        awaitToast("手机号码不正确");
        assertEquals("", text(root(main), R.id.fragment_put_phone_et));

        // Spaces between the digit groups are dropped, giving the eleven digits 13800138000.
        RecognizerDialog.setSpokenText("138 0013 8000");
        click(root(main), R.id.fragment_put_voice_btn);
        final TextView phone = root(main).findViewById(R.id.fragment_put_phone_et);
        await(() -> phone.getText().toString().equals("13800138000"));

        click(root(main), R.id.fragment_put_sao_btn);
        ScanActivity scan = awaitStarted(main, ScanActivity.class);
        // On the scan screen only the digits are kept, so YT 4001 fills the field with 4001.
        RecognizerDialog.setSpokenText("YT 4001");
        click(root(scan), R.id.activity_scan_voice_btn);
        final TextView number = root(scan).findViewById(R.id.activity_scan_ordernumber_tv);
        await(() -> number.getText().toString().equals("4001"));

        // A null text makes recognition fail with the error toast below. The waybill field keeps
        // its earlier value.
        RecognizerDialog.setSpokenText(null);
        click(root(scan), R.id.activity_scan_voice_btn);
        awaitToast("no speech input (-1)");
        assertEquals("4001", number.getText().toString());
    }

    // ------------------------------------------------------------------ parcels by category

    @Test
    public void categoryListSwitchesTabsRefreshesAndLoadsTheNextPage() {
        MainActivity main = openPut();
        // Eleven parcels, YT5101 to YT5111 sent to phones 55501 to 555011, fill one page of ten
        // plus one row on a second page.
        for (int i = 1; i <= 11; i++) {
            stockIn(main, "YT5" + (100 + i), "5550" + i, false);
        }
        final OrderListActivity list = waitingList();
        assertEquals("入库列表", text(root(list), R.id.toolbar_title));
        assertEquals(10, rows(root(list), R.id.activity_orderlist_order_rv, 10).length);
        View[] tabs = rows(root(list), R.id.activity_orderlist_tab_rv, 4);
        assertEquals("待取件", text(tabs[0], R.id.item_of_orderlist_tab));

        final BGARefreshLayout refresh = root(list).findViewById(R.id.activity_orderlist_refresh);
        // Loading more brings the single row of page two. A further load finds nothing, and the
        // app shows its no-more toast.
        refresh.beginLoadingMore();
        await(() -> count(list, R.id.activity_orderlist_order_rv) == 11);
        refresh.beginLoadingMore();
        awaitToast("没有更多了！");

        // Refreshing shows page one again with ten rows. Loading more then has to fetch page two
        // again, which shows the refresh reset the page counter.
        refresh.beginRefreshing();
        await(() -> count(list, R.id.activity_orderlist_order_rv) == 10);
        refresh.beginLoadingMore();
        await(() -> count(list, R.id.activity_orderlist_order_rv) == 11);

        click(tabs[2], R.id.item_of_orderlist_tab); // 已签收: nothing handed out yet
        await(() -> count(list, R.id.activity_orderlist_order_rv) == 0);
        // An empty category shows the empty-list view.
        assertEquals(View.VISIBLE, root(list).findViewById(R.id.activity_orderlist_null).getVisibility());
        // Returning to the first tab also starts again from page one, as the ten-then-eleven
        // counts show.
        click(tabs[0], R.id.item_of_orderlist_tab);
        await(() -> count(list, R.id.activity_orderlist_order_rv) == 10);
        refresh.beginLoadingMore();
        await(() -> count(list, R.id.activity_orderlist_order_rv) == 11);

        // The toolbar's right icon leads to search. getNextStartedActivity removes the intent it
        // returns from the recorded ones.
        click(root(list), R.id.toolbar_right_imv);
        assertEquals(SearchActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTabWithoutACategoryIdIsChosenLikeAnyOther() {
        loginAs(PHONE, "1");
        OrderListActivity list = waitingList();
        rows(root(list), R.id.activity_orderlist_tab_rv, 4);
        // A tab with a title but an empty CategoryParameter, so it carries no category id, is fed
        // straight to showOrders.
        OrderListBean.Tab tab = new OrderListBean.Tab();
        tab.category_title = "全部";
        tab.category_parameter = new CategoryParameter();
        OrderListBean bean = new OrderListBean();
        bean.category_list = Arrays.asList(tab);
        list.showOrders(bean, false);
        // Clicking that tab must go through like any other tab, and the tab row keeps showing its
        // title.
        click(rows(root(list), R.id.activity_orderlist_tab_rv, 1)[0], R.id.item_of_orderlist_tab);
        assertEquals("全部", text(rows(root(list), R.id.activity_orderlist_tab_rv, 1)[0], R.id.item_of_orderlist_tab));
    }

    // ------------------------------------------------------------------ search

    @Test
    public void searchFindsParcelsAndPagesFromTheStartOfEachSearch() {
        MainActivity main = openPut();
        for (int i = 1; i <= 11; i++) {
            stockIn(main, "YT6" + (100 + i), "5550" + i, false);
        }
        // The prefix YT6 matches all eleven parcels, and the first page shows ten.
        final SearchActivity search = search("YT6");
        assertEquals(10, rows(root(search), R.id.activity_ordersearch_rv, 10).length);
        final BGARefreshLayout refresh = root(search).findViewById(R.id.activity_ordersearch_refresh);
        refresh.beginLoadingMore();
        await(() -> count(search, R.id.activity_ordersearch_rv) == 11);

        // YT61 still matches all eleven, since every number is YT61xx. The count dropping back to
        // ten shows a new search starts at page one.
        type(root(search), R.id.activity_ordersearch_search_et, "YT61");
        click(root(search), R.id.activity_ordersearch_search_btn);
        await(() -> count(search, R.id.activity_ordersearch_rv) == 10);
        refresh.beginLoadingMore();
        await(() -> count(search, R.id.activity_ordersearch_rv) == 11);

        // YT6111 matches only the last parcel. A keyword that matches nothing leaves the list
        // empty and shows the empty view.
        type(root(search), R.id.activity_ordersearch_search_et, "YT6111");
        click(root(search), R.id.activity_ordersearch_search_btn);
        await(() -> count(search, R.id.activity_ordersearch_rv) == 1);
        type(root(search), R.id.activity_ordersearch_search_et, "nothing");
        click(root(search), R.id.activity_ordersearch_search_btn);
        await(() -> count(search, R.id.activity_ordersearch_rv) == 0);
        assertEquals(View.VISIBLE, root(search).findViewById(R.id.activity_ordersearch_null).getVisibility());
    }

    // ------------------------------------------------------------------ resending the pick-up SMS

    @Test
    public void resendingThePickUpSms() {
        stockIn(openPut(), "YT7001", "13800000007", false);
        SearchActivity search = search("YT7001");
        // The resend button asks first. The dialog's title identifies it, and confirming sends the
        // request that the success toast reports.
        click(rows(root(search), R.id.activity_ordersearch_rv, 1)[0], R.id.item_of_orderlist_resend_btn);
        assertEquals("重发短信", confirm(null));
        awaitToast("短信已重新发送");

        OrderListActivity list = waitingList();
        // The same row action works from the category list as from search.
        click(rows(root(list), R.id.activity_orderlist_order_rv, 1)[0], R.id.item_of_orderlist_resend_btn);
        confirm(null);
        awaitToast("短信已重新发送");
    }

    // ------------------------------------------------------------------ handing a parcel out

    @Test
    public void eachSignEntryHandsTheParcelOutItsOwnWay() {
        MainActivity main = openPut();
        stockIn(main, "YT8001", "13800000008", false);
        stockIn(main, "YT8002", "13800000008", false);
        // Stripping the fixed prefix from the third success toast leaves the pick-up code of
        // YT8003.
        String pickCode = stockIn(main, "YT8003", "13800000008", false).replace("入库成功，取件码", "");

        final SearchActivity search = search("YT8001");
        // For a parcel stocked without the remind button, entry 0 goes straight to the request
        // with no dialog.
        sign(rows(root(search), R.id.activity_ordersearch_rv, 1)[0], 0); // 签收
        awaitToast("签收成功");
        // The row stays in search results, with its status changed to signed.
        await(() -> text(rows(root(search), R.id.activity_ordersearch_rv, 1)[0],
                R.id.item_of_orderlist_orderstatus_tv).equals("已签收"));

        final OrderListActivity list = waitingList();
        View[] rows = rows(root(list), R.id.activity_orderlist_order_rv, 2); // newest first: YT8003, YT8002
        sign(rows[0], 1); // 取货码签收
        // A wrong code gets the incorrect-code toast and the parcel stays, so the spinner has to
        // be opened again for the second try.
        assertEquals("取货码签收", confirm("000000x"));
        awaitToast("取货码不正确");
        sign(rows[0], 1);
        confirm(pickCode);
        awaitToast("签收成功");
        // Once YT8003 is signed, only YT8002 remains in the waiting list.
        await(() -> count(list, R.id.activity_orderlist_order_rv) == 1);

        sign(rows(root(list), R.id.activity_orderlist_order_rv, 1)[0], 2); // 担保签收
        // The guarantee entry asks only for a yes, with no input.
        assertEquals("担保签收", confirm(null));
        await(() -> count(list, R.id.activity_orderlist_order_rv) == 0);
    }

    // ------------------------------------------------------------------ goods payment at hand-out

    @Test
    public void handingOutAParcelWithGoodsPaymentOpensPayment() {
        MainActivity main = openPut();
        // Stocked with the remind button clicked, so signing asks for the goods payment first.
        stockIn(main, "YT9001", "13800000009", true);

        SearchActivity search = search("YT9001");
        sign(rows(root(search), R.id.activity_ordersearch_rv, 1)[0], 0);
        // A price that is not a number is refused with the wrong-price toast, and the spinner must
        // be opened again.
        assertEquals("代收货款", confirm("十二"));
        awaitToast("价格不正确！");
        sign(rows(root(search), R.id.activity_ordersearch_rv, 1)[0], 0);
        confirm("12");
        PayActivity pay = awaitStarted(search, PayActivity.class);
        // The price extra is formatted to two decimals, while sku_num carries the typed text as
        // entered; 8.5 likewise becomes 8.50 below.
        assertEquals("12.00", pay.getIntent().getStringExtra("price"));
        assertEquals("12", pay.getIntent().getStringExtra("sku_num"));
        assertEquals("3", pay.getIntent().getStringExtra("order_type_id"));
        assertEquals("代收货款", pay.getIntent().getStringExtra("sku_name"));

        OrderListActivity list = waitingList();
        // Through the guarantee entry the yes/no confirmation comes first and the payment dialog
        // second, so two dialogs are confirmed in turn.
        sign(rows(root(list), R.id.activity_orderlist_order_rv, 1)[0], 2);
        confirm(null);
        assertEquals("代收货款", confirm("8.5"));
        assertEquals("8.50", awaitStarted(list, PayActivity.class).getIntent().getStringExtra("price"));
    }

    // ------------------------------------------------------------------ returning a parcel

    @Test
    public void returningAParcelRemovesItFromTheList() {
        MainActivity main = openPut();
        stockIn(main, "YT1101", "13800000011", false);
        stockIn(main, "YT1102", "13800000012", false);
        final OrderListActivity list = waitingList();
        // Row 1 is the older parcel YT1101, since the list shows the newest first.
        click(rows(root(list), R.id.activity_orderlist_order_rv, 2)[1], R.id.item_of_orderlist_sendback_btn);
        SendBackActivity back = awaitStarted(list, SendBackActivity.class);
        assertEquals("中通快递 YT1101", text(root(back), R.id.activity_sendback_ordercompany_tv));
        // At least eight return reasons are listed. The third row is the one whose text the next
        // assert expects.
        click(rows(root(back), R.id.activity_sendback_reason_rv, 8)[2], R.id.item_of_backreason_tv);
        assertEquals("客户拒收", text(root(back), R.id.activity_sendback_reason_tv));
        click(root(back), R.id.activity_sendback_ok_btn);
        awaitToast("退回成功");
        // The return screen closes on success, and the list has already dropped the returned
        // parcel.
        assertTrue(back.isFinishing());
        assertEquals(1, count(list, R.id.activity_orderlist_order_rv));

        View row = rows(root(search("YT1101")), R.id.activity_ordersearch_rv, 1)[0];
        // Search still finds the returned parcel, showing the returned status and the chosen
        // reason.
        assertEquals("已退回", text(row, R.id.item_of_orderlist_orderstatus_tv));
        assertEquals("客户拒收", text(row, R.id.item_of_orderlist_backreason_tv));
    }

    // ------------------------------------------------------------------ calling the recipient

    @Test
    public void callingTheRecipientDialsTheirNumber() {
        stockIn(openPut(), "YT1201", "13800000012", false);
        OrderListActivity list = waitingList();
        click(rows(root(list), R.id.activity_orderlist_order_rv, 1)[0], R.id.item_of_orderlist_call_btn);
        // The call button starts a dial intent rather than a call, with a tel: URI of the
        // recipient's phone.
        Intent dial = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000012", dial.getDataString());
    }
}
