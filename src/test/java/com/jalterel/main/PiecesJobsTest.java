/*
 * Drives the courier-fee screens of a station logged in with type "2" through its UI under
 * Robolectric, using helpers from AppTest such as loginAs, click, type, await, awaitStarted, open
 * and root. Both tests add fees the same way: open the company list, pick a company, type a price
 * and confirm, then start a refresh by hand until the new row is bound. Each then deletes a fee
 * and opens a fresh fee screen, whose own load shows what is still stored. The private helpers
 * look up list rows by the text of one view and wait for them, because list data arrives
 * asynchronously.
 */
package com.jalterel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.jalterel.main.activity.CompanyListActivity;
import com.jalterel.main.activity.CreatePiecesActivity;
import com.jalterel.main.activity.MainActivity;
import com.jalterel.main.activity.PiecesActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.small.elephant.R;

/** Courier fees of the service station ("2"). */
public class PiecesJobsTest extends AppTest {

    /**
     * Login phone for both tests; loginAs pairs it with station type "2".
     */
    private static final String PHONE = "13800000002";

    /**
     * Casts without a check, so the view with this id must be a TextView or the cast throws
     * ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * True only for VISIBLE; both INVISIBLE and GONE count as not shown.
     */
    private static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The row of a recycler list whose view with this id shows the text. */
    private static View row(RecyclerView rv, int id, String label) {
        // Searches a second time to return the view, since the await condition only yields a
        // boolean.
        await(() -> findRow(rv, id, label) != null);
        return findRow(rv, id, label);
    }

    private static View findRow(RecyclerView rv, int id, String label) {
        // Only attached children are scanned, so a row outside the laid-out range is never found;
        // when labels repeat, the first matching child wins.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (label.equals(text(rv.getChildAt(i), id))) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    /** In the company list the host opened, picks a company; then sets its fee on the screen that opens. */
    private CreatePiecesActivity pickCompany(Activity host, String company) {
        // Waits for the company list started from host; the caller must already have clicked the
        // button that opens it.
        CompanyListActivity companies = awaitStarted(host, CompanyListActivity.class);
        RecyclerView rv = root(companies).findViewById(R.id.activity_choose_company_msg_list);
        // The name text view is both the lookup key and the click target.
        row(rv, R.id.item_of_citylist_name_tv, company).findViewById(R.id.item_of_citylist_name_tv).performClick();
        // The pick must close the company list, and the fee screen that follows must show the
        // picked company.
        assertTrue(companies.isFinishing());
        CreatePiecesActivity create = awaitStarted(host, CreatePiecesActivity.class);
        assertEquals(company, text(root(create), R.id.activity_create_pieces_company_tv));
        return create;
    }

    @Test
    public void feeIsAddedRefreshedAndDeletedFromThePiecesTab() {
        MainActivity main = loginAs(PHONE, "2");
        click(root(main), R.id.activity_main_pieces_btn);
        View tab = root(main);
        // With no fees yet, the tab shows the empty-state button, which here opens the company
        // list.
        await(() -> shown(tab, R.id.fragment_pieces_noresult_btn));
        click(tab, R.id.fragment_pieces_noresult_btn);
        CreatePiecesActivity create = pickCompany(main, "圆通速递");
        // Typed as 1.5; the list row later shows it with two decimals, 1.50 per ticket.
        type(root(create), R.id.activity_create_pieces_price_tv, "1.5");
        click(root(create), R.id.activity_create_pieces_ok_btn);
        awaitToast("设置成功");
        // Confirming closes the create screen, but the tab's list is only refreshed by the manual
        // refresh below.
        assertTrue(create.isFinishing());

        ((BGARefreshLayout) tab.findViewById(R.id.fragment_pieces_refresh)).beginRefreshing();
        RecyclerView rv = tab.findViewById(R.id.fragment_pieces_rv);
        View fee = row(rv, R.id.item_of_pieceslist_company_tv, "圆通速递");
        assertEquals("1.50元/票", text(fee, R.id.item_of_pieceslist_price_tv));
        // Once a fee exists, the add button is shown for further fees.
        assertTrue(shown(tab, R.id.fragment_pieces_add_btn));

        click(fee, R.id.item_of_pieceslist_delete_btn);
        // Deleting the only fee brings back the empty state at once, with no wait.
        assertTrue(shown(tab, R.id.fragment_pieces_noresult_btn));
        await(() -> !main.isClicksLocked());
        // A fresh fee screen loads its own list, so its empty state shows the delete was stored
        // and not only removed from the tab.
        PiecesActivity list = open(PiecesActivity.class, new Intent());
        await(() -> shown(root(list), R.id.activity_pieces_noresult_btn));
    }

    @Test
    public void feesAreManagedFromTheHomeCategoryScreen() {
        MainActivity main = loginAs(PHONE, "2");
        RecyclerView home = root(main).findViewById(R.id.fragment_home_items_rv);
        // Home rows are clicked only after the main screen's click lock has cleared.
        await(() -> !main.isClicksLocked());
        row(home, R.id.item_of_home_fragment_tv, "派费设置").findViewById(R.id.item_of_home_fragment_btn).performClick();
        PiecesActivity pieces = awaitStarted(main, PiecesActivity.class);
        await(() -> shown(root(pieces), R.id.activity_pieces_noresult_btn));
        RecyclerView rv = root(pieces).findViewById(R.id.activity_pieces_rv);
        // Two fees are added in turn: the first through the empty-state button, the second through
        // the add button, chosen by whichever is visible.
        for (String company : new String[] {"中通快递", "顺丰速运"}) {
            click(root(pieces), shown(root(pieces), R.id.activity_pieces_add_btn)
                    ? R.id.activity_pieces_add_btn : R.id.activity_pieces_noresult_btn);
            CreatePiecesActivity create = pickCompany(pieces, company);
            type(root(create), R.id.activity_create_pieces_price_tv, "2");
            // Clears the toast from the previous round so awaitToast matches this round's toast.
            ShadowToast.reset();
            click(root(create), R.id.activity_create_pieces_ok_btn);
            awaitToast("设置成功");
            ((BGARefreshLayout) root(pieces).findViewById(R.id.activity_pieces_refresh)).beginRefreshing();
            // Only waits for the company's row; the view itself is not needed.
            row(rv, R.id.item_of_pieceslist_company_tv, company);
        }
        assertEquals("2.00元/票", text(row(rv, R.id.item_of_pieceslist_company_tv, "顺丰速运"),
                R.id.item_of_pieceslist_price_tv));
        click(row(rv, R.id.item_of_pieceslist_company_tv, "中通快递"), R.id.item_of_pieceslist_delete_btn);
        await(() -> !pieces.isClicksLocked());
        // A second fee screen reloads the list, and exactly one row, the company not deleted, must
        // remain.
        PiecesActivity again = open(PiecesActivity.class, new Intent());
        RecyclerView left = root(again).findViewById(R.id.activity_pieces_rv);
        row(left, R.id.item_of_pieceslist_company_tv, "顺丰速运");
        assertEquals(1, left.getAdapter().getItemCount());
    }
}
