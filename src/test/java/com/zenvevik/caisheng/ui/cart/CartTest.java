/*
 * Drives the cart screen under Robolectric against a local BackendServer, and checks both what the
 * screen shows and what CartDao holds afterwards. Each test seeds rows straight into the DAO or
 * through the product page. It opens MainActivity first when the cart badge tv_num_4 is checked,
 * then opens CartActivity and acts on list rows it finds by title through row(). Server replies
 * come in asynchronously, so every check that depends on one waits through Backend.until before
 * asserting. setUp starts a new server for each test and tearDown stops it after calling closeAll.
 */
package com.zenvevik.caisheng.ui.cart;

import static com.zenvevik.caisheng.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvevik.caisheng.Backend;
import com.zenvevik.caisheng.Event.SubmitOrderEntity;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.db.dao.CartDao;
import com.zenvevik.caisheng.db.model.CartItem;
import com.zenvevik.caisheng.db.provider.CartDaoProvider;
import com.zenvevik.caisheng.ui.MainActivity;
import com.zenvevik.caisheng.ui.orders.SubmitOrdersActivity;
import com.zenvevik.caisheng.ui.persional.user.LoginActivity;
import com.zenvevik.caisheng.ui.products.ProductDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;
import stubserver.Store;

/**
 * The cart tab and the cart store as the screens use it. MainActivity, the app's root,
 * makes the store's writes on add, delete and refresh; the cart screen is built as its CART_TAB
 * content (no extras).
 */
@RunWith(RobolectricTestRunner.class)
public class CartTest {
    BackendServer server;
    /**
     * The store the screens read and write. Tests insert into it to seed the cart and read it back
     * to check what the screens wrote.
     */
    CartDao dao;

    @Before
    public void setUp() {
        server = Backend.start();
        // win notices already read: MainActivity shows no prize popup
        for (Store.Message m : server.state().messages) m.status = 1;
        dao = CartDaoProvider.getCartDao();
    }

    @After
    public void tearDown() {
        closeAll();
        Backend.stop(server);
    }

    @Test
    public void cartTabRefreshesChangesDeletesAndChecksOut() {
        // Logged in so that the checkout at the end goes to SubmitOrdersActivity;
        // rowCountsAreCappedRoundedAndCheckedAtCheckout covers the logged-out case.
        Backend.loginAs(server, 1);
        // added earlier: the earphone's period 3 has been drawn since, the phone's has sold more
        dao.insert(new CartItem(1L, "旧标题", "product/phone.jpg", 50, 0, 1, 1, 0, 1, false, 5));
        // The last argument is the row's count. 5 plus 2 gives the total of 7 checked below, and
        // two rows give tv_buy_num 2.
        dao.insert(new CartItem(3L, "蓝牙耳机", "product/earphone.jpg", 20, 10, 1, 3, 0, 1, false, 2));
        // MainActivity is opened first so that its cart badge tv_num_4 can be checked after the
        // delete.
        MainActivity main = open(MainActivity.class, new Intent().putExtra("type", 10004));
        CartActivity cart = open(CartActivity.class, null);
        ListView list = (ListView) cart.findViewById(android.R.id.list);
        assertEquals("2", text(cart, R.id.tv_buy_num));
        assertEquals("7", text(cart, R.id.tv_total_price));

        ((PullToRefreshListView) cart.findViewById(R.id.pull_refresh_list)).setRefreshing(true);
        Backend.until(() -> row(list, "智能手机 128G") != null);
        Store.Period phone = server.state().period(1);
        // Remaining is what the server's period still needs: requireTotalNum minus soldNum.
        assertEquals("" + (phone.requireTotalNum - phone.soldNum), text(row(list, "智能手机 128G"), R.id.tv_remaining_num));
        // The earphone's drawn period 3 is replaced by period 4, and the change is written back to
        // the DAO.
        assertEquals(Integer.valueOf(4), dao.findByProductId(3L).getPeriodId());

        // Plus raises this row by one step of 1. 5 becomes 6, and the total goes from 7 to 8
        // because the earphone's 2 is unchanged.
        row(list, "智能手机 128G").findViewById(R.id.num_editer_plus).performClick();
        assertEquals("8", text(cart, R.id.tv_total_price));
        assertEquals(Integer.valueOf(6), dao.findByProductId(1L).getNumber());

        // Tapping the row's bottom_wrapper raises a confirm dialog instead of deleting at once.
        row(list, "蓝牙耳机").findViewById(R.id.bottom_wrapper).performClick();
        Backend.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the delete one row of 6 remains, so the DAO count, the badge and the total all
        // drop; 8 minus the earphone's 2 is 6.
        Backend.until(() -> list.getAdapter().getCount() == 1);
        assertEquals(1, dao.count());
        assertEquals("1", text(main, R.id.tv_num_4));
        assertEquals("6", text(cart, R.id.tv_total_price));

        // Checkout passes the remaining rows as a SubmitOrderEntity under the orders extra,
        // carrying the edited count and the refreshed period id.
        cart.findViewById(R.id.buy_now).performClick();
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(SubmitOrdersActivity.class.getName(), next.getComponent().getClassName());
        SubmitOrderEntity order = (SubmitOrderEntity) next.getSerializableExtra("orders");
        assertEquals(1, order.list.size());
        assertEquals(Integer.valueOf(6), order.list.get(0).getNumber());
        assertEquals(Integer.valueOf(phone.id), order.list.get(0).getPeriodId());
    }

    @Test
    public void cartStoreKeepsWhatTheScreensWrite() {
        Backend.loginAs(server, 1);
        MainActivity main = open(MainActivity.class, null);
        // Period 8 belongs to product 6, the cooker, so each add-to-cart click adds one step to
        // that product's row.
        ProductDetailActivity detail = open(ProductDetailActivity.class, new Intent().putExtra("period_id", 8));
        // The add button is shown only after the period loads, so the click waits for it.
        Backend.until(() -> detail.findViewById(R.id.bn_add_cart).isShown());
        detail.findViewById(R.id.bn_add_cart).performClick();
        // The second click is made only once the first row exists, so it has to merge into that
        // row.
        Backend.until(() -> dao.count() == 1);
        detail.findViewById(R.id.bn_add_cart).performClick();
        // one row per product: the second add of one step (5) adds to the first
        Backend.until(() -> dao.findByProductId(6L).getNumber() == 10);
        assertEquals(1, dao.count());
        // The badge counts rows, not items: one row holding 10 shows 1.
        assertEquals("1", text(main, R.id.tv_num_4));

        // start keeps the controller so that this screen can be taken through pause, stop and
        // destroy below.
        ActivityController<CartActivity> first = start(CartActivity.class, null);
        CartActivity cart = first.get();
        View cooker = row((ListView) cart.findViewById(android.R.id.list), "智能电饭煲");
        assertEquals("10", text(cooker, R.id.num_editer_input));
        assertEquals("参与人次需是5的倍数", text(cooker, R.id.tv_warm));
        // Plus adds one step: 10 becomes 15.
        cooker.findViewById(R.id.num_editer_plus).performClick();
        // leaving the cart and coming back reads the store again
        first.pause().stop().destroy();

        // A new screen showing 15 proves the plus reached the DAO and was not only held by the old
        // screen's adapter.
        CartActivity again = open(CartActivity.class, null);
        assertEquals("15", text(row((ListView) again.findViewById(android.R.id.list), "智能电饭煲"), R.id.num_editer_input));
        assertEquals("15", text(again, R.id.tv_total_price));
    }

    @Test
    public void rowCountsAreCappedRoundedAndCheckedAtCheckout() {
        // No login here. Count edits work without one, and the first checkout is sent to
        // LoginActivity.
        dao.insert(new CartItem(6L, "智能电饭煲", "product/cooker.jpg", 30, 0, 1, 8, 0, 5, false, 5));
        CartActivity cart = open(CartActivity.class, null);
        ListView list = (ListView) cart.findViewById(android.R.id.list);
        TextView count = (TextView) row(list, "智能电饭煲").findViewById(R.id.num_editer_input);

        // typed counts round up to the step (the field keeps what is typed)
        count.setText("7");
        // 7 rounds up to the next multiple of 5, which is 10, and is written to the DAO at once,
        // before any checkout.
        assertEquals(Integer.valueOf(10), dao.findByProductId(6L).getNumber());
        assertEquals("10", text(cart, R.id.tv_total_price));
        // 45 is over the 30 left (30 needed, 0 sold), so the field is rewritten to 30 and a toast
        // explains the cap.
        count.setText("45");
        assertEquals("30", count.getText().toString());
        assertEquals("购买人次不能大于剩余人次！", ShadowToast.getTextOfLatestToast());
        assertEquals("30", text(cart, R.id.tv_total_price));

        cart.findViewById(R.id.buy_now).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());

        Backend.loginAs(server, 1);
        // The field accepts 0; only checkout refuses it, with a toast, and starts nothing.
        count.setText("0");
        cart.findViewById(R.id.buy_now).performClick();
        assertEquals("购买人次不能为0", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cart).getNextStartedActivity());
    }

    @Test
    public void roundedCountStopsAtWhatIsLeft() {
        // 27 left, in steps of 5
        dao.insert(new CartItem(6L, "智能电饭煲", "product/cooker.jpg", 30, 3, 1, 8, 0, 5, false, 5));
        CartActivity cart = open(CartActivity.class, null);
        TextView count = (TextView) row((ListView) cart.findViewById(android.R.id.list), "智能电饭煲").findViewById(R.id.num_editer_input);
        // 26 rounds up to 30, which is over the 27 left, so the count stops at 27 even though 27
        // is not a multiple of 5.
        count.setText("26");
        assertEquals(Integer.valueOf(27), dao.findByProductId(6L).getNumber());
        assertEquals("27", text(cart, R.id.tv_total_price));
    }

    @Test
    public void editModeDeletesOnlyTheSelection() {
        dao.insert(new CartItem(1L, "智能手机 128G", "product/phone.jpg", 50, 10, 1, 1, 0, 1, false, 5));
        dao.insert(new CartItem(2L, "平板电脑 10英寸", "product/pad.jpg", 40, 10, 1, 2, 0, 1, false, 3));
        dao.insert(new CartItem(3L, "蓝牙耳机", "product/earphone.jpg", 20, 4, 2, 4, 0, 1, false, 2));
        MainActivity main = open(MainActivity.class, null);
        CartActivity cart = open(CartActivity.class, null);
        ListView list = (ListView) cart.findViewById(android.R.id.list);

        // Deleting in edit mode with nothing selected only shows a toast.
        cart.findViewById(R.id.edit).performClick();
        cart.findViewById(R.id.del).performClick();
        assertEquals("您还没选择要删除的商品！", ShadowToast.getTextOfLatestToast());

        // In edit mode a tap on ll_item selects the row, and tv_del_num counts the selection.
        row(list, "平板电脑 10英寸").findViewById(R.id.ll_item).performClick();
        assertEquals("1", text(cart, R.id.tv_del_num));
        confirmDelete(cart);
        Backend.until(() -> list.getAdapter().getCount() == 2);
        assertNull(dao.findByProductId(2L));
        assertEquals("购物车删除商品成功！", ShadowToast.getTextOfLatestToast());

        cart.findViewById(R.id.edit).performClick();
        // del_bar selects every remaining row, here the two left after the first delete.
        cart.findViewById(R.id.del_bar).performClick();
        assertEquals("2", text(cart, R.id.tv_del_num));
        confirmDelete(cart);
        // Once the last rows are gone the empty page shows, the edit button hides, and
        // MainActivity's badge hides instead of showing 0.
        Backend.until(() -> cart.findViewById(R.id.pager_empty).isShown());
        assertEquals(0, dao.count());
        assertEquals(View.GONE, cart.findViewById(R.id.edit).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_num_4).getVisibility());
    }

    /**
     * Clicks delete and accepts the latest dialog, which is taken to be the confirm just raised.
     */
    private void confirmDelete(CartActivity cart) {
        cart.findViewById(R.id.del).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The list row showing the title, or null. */
    static View row(ListView list, String title) {
        // Only laid-out children are scanned, so a row outside the visible area is not found.
        // Calling title.equals(...) keeps a null text from throwing.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.equals(text(list.getChildAt(i), R.id.tv_title))) return list.getChildAt(i);
        }
        return null;
    }
}
