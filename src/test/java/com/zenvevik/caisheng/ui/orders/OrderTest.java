/*
 * Exercises the purchase path, from cart or buy-now extras through SubmitOrdersActivity and
 * payment to the CheckMyBuyNumActivity result, along with TransactionRechargeActivity. Each test
 * checks the server's store (orders, purchases, recharges, balances, red envelopes) next to the
 * screens. After any red envelope, the amount due is split between the user's balance, shown in
 * caiBi, and the payment provider, shown in other_pay_monkey. IAppPay pays only when
 * IAppPay.payNextPayment() is called first, so tests without that call see the unpaid path. Each
 * test logs in a seeded user whose balance decides the split and waits on Backend.until for
 * asynchronous replies.
 */
package com.zenvevik.caisheng.ui.orders;

import static com.zenvevik.caisheng.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.iapppay.sdk.main.IAppPay;
import com.zenvevik.caisheng.Backend;
import com.zenvevik.caisheng.Event.SubmitOrderEntity;
import com.zenvevik.caisheng.Event.TransactionNumbersEvent;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.db.dao.CartDao;
import com.zenvevik.caisheng.db.model.CartItem;
import com.zenvevik.caisheng.db.provider.CartDaoProvider;
import com.zenvevik.caisheng.ui.MainActivity;
import com.zenvevik.caisheng.ui.cart.CartActivity;
import com.zenvevik.caisheng.ui.checkNumbers.CheckMyBuyNumActivity;
import com.zenvevik.caisheng.ui.persional.PersionalActivity;
import com.zenvevik.caisheng.ui.persional.billFlow.BillFlowActivity;
import com.zenvevik.caisheng.ui.persional.buyRecord.BuyRecordActivity;
import com.zenvevik.caisheng.ui.persional.user.RegisterActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;
import stubserver.BackendServer;
import stubserver.Store;

/**
 * Order confirmation and payment, the purchase result and recharge, against the
 * backend stand-in; IAppPay answers unpaid unless a test calls IAppPay.payNextPayment().
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    BackendServer server;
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
    public void confirmOrderWithRedEnvelopePaidFromBalance() {
        Backend.loginAs(server, 1);
        dao.insert(new CartItem(1L, "智能手机 128G", "product/phone.jpg", 50, 10, 1, 1, 0, 1, false, 20));
        dao.insert(new CartItem(3L, "蓝牙耳机", "product/earphone.jpg", 20, 4, 2, 4, 0, 1, false, 3));
        MainActivity main = open(MainActivity.class, new Intent().putExtra("type", 10004));
        // start keeps the controller so that the cart can be paused while the order screen is in
        // front and resumed at the end.
        ActivityController<CartActivity> cartScreen = start(CartActivity.class, null);
        CartActivity cart = cartScreen.get();
        cart.findViewById(R.id.buy_now).performClick();
        cartScreen.pause();
        SubmitOrdersActivity submit = follow(cart, SubmitOrdersActivity.class).get();

        // Counts 20 and 3 make the 23 due. User 1's balance of 500 covers all of it, so caiBi
        // starts at 23.
        assertEquals("￥23", text(submit, R.id.amount));
        assertEquals("500", text(submit, R.id.tv_my_balance));
        assertEquals("23", text(submit, R.id.caiBi));
        // of user 1's envelopes only 满10减2 is unused, current and within the total of 23
        GridView envelopes = (GridView) submit.findViewById(R.id.gridview);
        Backend.until(() -> envelopes.getChildCount() == 1);
        assertEquals("满10减2", text(envelopes.getChildAt(0), R.id.red_title));
        // Choosing the envelope takes 2 off: 23 becomes 21, still paid entirely from balance, so
        // the provider's share is 0.
        envelopes.getChildAt(0).performClick();
        assertEquals("21", text(submit, R.id.caiBi));
        assertEquals("￥0", text(submit, R.id.other_pay_monkey));

        // An order paid wholly from balance needs no IAppPay. The screen finishes, and the result
        // screen it starts carries the new order id.
        submit.findViewById(R.id.submit).performClick();
        Backend.until(submit::isFinishing);
        Intent result = shadowOf(submit).getNextStartedActivity();
        assertEquals(CheckMyBuyNumActivity.class.getName(), result.getComponent().getClassName());
        Store.Order order = last(server.state().orders);
        assertEquals(order.id, ((SubmitOrderEntity) result.getSerializableExtra("orders")).orderId);
        assertTrue(order.paid);
        assertEquals(21, order.payable);
        // 500 minus the 21 paid is 479, and the envelope is marked used (status 1).
        assertEquals(479, server.state().user(1).balance);
        assertEquals(1, server.state().redEnvelope(1).status);

        // the paid items have left the cart
        Backend.until(() -> main.findViewById(R.id.tv_num_4).getVisibility() == View.GONE);
        assertEquals(0, dao.count());
        // Resuming the cart reloads it from the emptied DAO, which shows the empty page.
        cartScreen.resume();
        assertTrue(cart.findViewById(R.id.pager_empty).isShown());
    }

    /** A balance short of the amount pays its part, the payment provider the rest. */
    @Test
    public void balanceShortOfTheAmountPaysItsPartAndTheProviderTheRest() {
        Backend.loginAs(server, 2); // balance 20
        SubmitOrdersActivity submit = open(SubmitOrdersActivity.class, buyNow(new CartItem(1L, "智能手机 128G", null, null, null, 1, 1, null, null, null, 25)));
        GridView envelopes = (GridView) submit.findViewById(R.id.gridview);
        Backend.until(() -> envelopes.getChildCount() == 1);
        envelopes.getChildAt(0).performClick(); // 满5减1
        // Of the 24 left after the envelope, 20 come from the balance and 4 from the provider.
        assertEquals("20", text(submit, R.id.caiBi));
        assertEquals("￥4", text(submit, R.id.other_pay_monkey));
        // Makes IAppPay report the provider's 4 as paid; without this call the order would stay
        // unpaid.
        IAppPay.payNextPayment();
        submit.findViewById(R.id.submit).performClick();
        Backend.until(submit::isFinishing);
        Store.Order order = last(server.state().orders);
        assertTrue(order.paid);
        assertEquals(24, order.payable);
        // The whole balance of 20 is spent.
        assertEquals(0, server.state().user(2).balance);
    }

    @Test
    public void resultShowsTheAssignedNumbersAndOffersPhoneBinding() {
        Backend.loginAs(server, 3); // no mobile number, balance 0
        SubmitOrdersActivity submit = open(SubmitOrdersActivity.class, buyNow(new CartItem(3L, "蓝牙耳机", null, null, null, 2, 4, null, null, null, 4)));
        // With a balance of 0, the whole 4 goes to the provider.
        assertEquals("￥4", text(submit, R.id.other_pay_monkey));
        IAppPay.payNextPayment();
        submit.findViewById(R.id.submit).performClick();
        Backend.until(submit::isFinishing);

        CheckMyBuyNumActivity result = follow(submit, CheckMyBuyNumActivity.class).get();
        Backend.until(() -> result.findViewById(R.id.chenggong).isShown());
        Store.Purchase bought = last(server.state().purchases);
        assertEquals(3, bought.userId);
        ListView rows = (ListView) result.findViewById(R.id.order_list);
        // The numbers line joins the purchase's stored numbers with single spaces, in their stored
        // order.
        assertEquals("夺宝号码：" + bought.numbers.stream().map(String::valueOf).collect(Collectors.joining(" ")),
                text(rows.getChildAt(0), R.id.check_num_numbers));
        // jian counts items (one), and renci counts the total across them (4).
        assertEquals("1", text(result, R.id.jian));
        assertEquals("4", text(result, R.id.renci));
        // The recommended-products row is the adapter's last item and may not be laid out, so it
        // is built through getView with no view to reuse.
        View recommended = rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows);
        RecyclerView products = (RecyclerView) recommended.findViewById(R.id.recommend_products_list);
        Backend.until(() -> products.getAdapter().getItemCount() > 0);
        // It lists every product the store marks as recommended.
        assertEquals(server.state().products.stream().filter(p -> p.recommend).count(), products.getAdapter().getItemCount());

        // User 3 has no mobile number, so the binding prompt shows. Its link starts
        // RegisterActivity with that user's id.
        assertTrue(result.findViewById(R.id.ll_bang).isShown());
        result.findViewById(R.id.tv_bang).performClick();
        Intent bind = shadowOf(result).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(3, bind.getIntExtra("id", 0));
        assertEquals(30003, bind.getIntExtra("type", 0));
    }

    @Test
    public void rechargeWithDiscountPaidThroughIAppPay() {
        Backend.loginAs(server, 1);
        open(MainActivity.class, null);
        PersionalActivity me = open(PersionalActivity.class, null);
        GridView menu = (GridView) me.findViewById(R.id.persional_menu_grid);
        Backend.until(() -> menu.getChildCount() > 3);
        // The wait for more than three cells makes sure the fourth cell exists; that cell starts
        // the recharge screen.
        menu.getChildAt(3).performClick();
        TransactionRechargeActivity recharge = follow(me, TransactionRechargeActivity.class).get();
        Backend.until(() -> recharge.findViewById(R.id.tv_count).isShown());
        assertTrue(text(recharge, R.id.tv_count).startsWith("单笔充值金额满100以上"));

        // 100 meets the threshold named in tv_count, so the discounted price is 95.
        recharge.findViewById(R.id.bn_100).performClick();
        assertEquals("￥100", text(recharge, R.id.tv_account_undiscount));
        assertEquals("优惠价￥95", text(recharge, R.id.tv_account_discount));
        IAppPay.payNextPayment();
        recharge.findViewById(R.id.submit).performClick();
        // A paid recharge raises a dialog whose check button leads to the bill flow.
        Backend.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.bill_flow_dialog_check) != null);
        Store.Recharge paid = last(server.state().recharges);
        assertTrue(paid.paid);
        assertEquals(95, paid.price);
        // The balance is credited the full 100, not the 95 paid, so 500 becomes 600. The personal
        // screen shows 600 once its refresh comes in.
        assertEquals(600, server.state().user(1).balance);
        Backend.until(() -> text(me, R.id.balance).equals("600"));

        ShadowDialog.getLatestDialog().findViewById(R.id.bill_flow_dialog_check).performClick();
        assertEquals(BillFlowActivity.class.getName(), shadowOf(recharge).getNextStartedActivity().getComponent().getClassName());
        assertTrue(recharge.isFinishing());
    }

    @Test
    public void unpaidOrderStaysAndTradingPauseStopsSubmitting() {
        Backend.loginAs(server, 1);
        SubmitOrdersActivity submit = open(SubmitOrdersActivity.class, buyNow(new CartItem(1L, "智能手机 128G", null, null, null, 1, 1, null, null, null, 30)));
        GridView envelopes = (GridView) submit.findViewById(R.id.gridview);
        Backend.until(() -> envelopes.getChildCount() == 1);
        // iv_check turns off paying from balance, so the full 30 falls to the provider.
        submit.findViewById(R.id.iv_check).performClick();
        assertEquals("0", text(submit, R.id.caiBi));
        assertEquals("￥30", text(submit, R.id.other_pay_monkey));
        // The envelope toggles: one tap takes 2 off, giving 28, and a second tap restores 30.
        envelopes.getChildAt(0).performClick();
        assertEquals("￥28", text(submit, R.id.other_pay_monkey));
        envelopes.getChildAt(0).performClick();
        assertEquals("￥30", text(submit, R.id.other_pay_monkey));

        int orders = server.state().orders.size();
        // Without payNextPayment, IAppPay answers unpaid. The order is still recorded, unpaid with
        // 30 payable, the balance is untouched and the screen stays open.
        submit.findViewById(R.id.submit).performClick();
        Backend.until(() -> "支付失败！".equals(ShadowToast.getTextOfLatestToast()));
        Store.Order order = last(server.state().orders);
        assertEquals(orders + 1, server.state().orders.size());
        assertFalse(order.paid);
        assertEquals(30, order.payable);
        assertEquals(500, server.state().user(1).balance);
        assertFalse(submit.isFinishing());

        // With transStatus at 0, a newly opened order screen shows bn_err and hides submit.
        server.state().settings.transStatus = 0;
        SubmitOrdersActivity paused = open(SubmitOrdersActivity.class, buyNow(new CartItem(1L, "智能手机 128G", null, null, null, 1, 1, null, null, null, 30)));
        Backend.until(() -> paused.findViewById(R.id.bn_err).isShown());
        assertEquals(View.GONE, paused.findViewById(R.id.submit).getVisibility());
    }

    /** Counts the order-number replies. */
    public static class Polls {
        int count;

        /**
         * EventBus finds this method by its onEventMainThread name, so count is only changed on
         * the main thread, where the test reads it.
         */
        public void onEventMainThread(TransactionNumbersEvent event) {
            count++;
        }
    }

    @Test
    public void resultPollsUntilThePaymentNoticeArrives() {
        Backend.loginAs(server, 1);
        // Count 10 of product 6. Paying from balance is turned off below, so the order goes
        // through IAppPay, which answers unpaid.
        CartItem item = new CartItem(6L, "智能电饭煲", null, null, null, 1, 8, null, null, null, 10);
        SubmitOrdersActivity submit = open(SubmitOrdersActivity.class, buyNow(item));
        submit.findViewById(R.id.iv_check).performClick();
        submit.findViewById(R.id.submit).performClick();
        Backend.until(() -> "支付失败！".equals(ShadowToast.getTextOfLatestToast()));
        Store.Order order = last(server.state().orders);

        // the payment SDK said paid before the provider's notice reached the server
        SubmitOrderEntity paid = new SubmitOrderEntity();
        paid.list = new ArrayList<>(Collections.singletonList(item));
        paid.orderId = order.id;
        // Registered before the result screen opens so that its first order-number reply is
        // counted. It is unregistered in finally so that a failed assertion does not leave it on
        // the default bus for later tests.
        Polls polls = new Polls();
        EventBus.getDefault().register(polls);
        try {
            CheckMyBuyNumActivity result = open(CheckMyBuyNumActivity.class, new Intent().putExtra("orders", paid));
            Backend.until(() -> polls.count >= 1);
            // While the order is unpaid on the server, the result screen shows the waiting view
            // moren and keeps asking.
            assertTrue(result.findViewById(R.id.moren).isShown());
            // payNotify marks the order paid by its transid, and a later reply then shows the
            // success view.
            server.payNotify(order.transid);
            Backend.until(() -> result.findViewById(R.id.chenggong).isShown());
            // At least two replies have arrived: one before the notice and one after.
            assertTrue(polls.count >= 2);
            assertEquals("10", text(result, R.id.renci));
            assertEquals("10人次", text(((ListView) result.findViewById(R.id.order_list)).getChildAt(0), R.id.check_num_count));

            // continu starts MainActivity with type 10001. check starts the buy record and
            // finishes the result screen.
            result.findViewById(R.id.continu).performClick();
            Intent home = shadowOf(result).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
            assertEquals(10001, home.getIntExtra("type", 0));
            result.findViewById(R.id.check).performClick();
            assertEquals(BuyRecordActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
            assertTrue(result.isFinishing());
        } finally {
            EventBus.getDefault().unregister(polls);
        }
    }

    @Test
    public void rechargeAmountRulesAndUnpaidRecharge() {
        Backend.loginAs(server, 1);
        TransactionRechargeActivity recharge = open(TransactionRechargeActivity.class, null);
        Backend.until(() -> recharge.findViewById(R.id.tv_count).isShown());
        // 50 is below the discount threshold, so no discounted price is shown.
        recharge.findViewById(R.id.bn_50).performClick();
        assertEquals("￥50", text(recharge, R.id.tv_account));
        assertFalse(recharge.findViewById(R.id.tv_account_discount).isShown());

        TextView other = (TextView) recharge.findViewById(R.id.bn_other);
        long now = SystemClock.uptimeMillis();
        // A touch, not a click, selects the custom amount field. Left empty, it makes the amount
        // 0, which submit refuses without creating a recharge.
        other.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        recharge.findViewById(R.id.submit).performClick();
        assertEquals("充值金额不能为0", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.state().recharges.size());

        // 150 at the same rate as 100 to 95 gives 142.5, which is shown and charged as 143.
        other.setText("150");
        assertEquals("￥150", text(recharge, R.id.tv_account_undiscount));
        assertEquals("优惠价￥143", text(recharge, R.id.tv_account_discount));
        // Without payNextPayment the recharge is stored unpaid with both amounts, and the balance
        // stays at 500.
        recharge.findViewById(R.id.submit).performClick();
        Backend.until(() -> "充值失败！".equals(ShadowToast.getTextOfLatestToast()));
        Store.Recharge unpaid = last(server.state().recharges);
        assertEquals(150, unpaid.account);
        assertEquals(143, unpaid.price);
        assertFalse(unpaid.paid);
        assertEquals(500, server.state().user(1).balance);

        // A trading pause blocks new recharges the same way it blocks orders.
        server.state().settings.transStatus = 0;
        TransactionRechargeActivity paused = open(TransactionRechargeActivity.class, null);
        Backend.until(() -> paused.findViewById(R.id.bn_err).isShown());
        assertEquals(View.GONE, paused.findViewById(R.id.submit).getVisibility());
    }

    /** The extras the detail page's buy-now panel passes. */
    private static Intent buyNow(CartItem item) {
        // Only the item list is set, so orderId keeps its default.
        SubmitOrderEntity order = new SubmitOrderEntity();
        order.list = new ArrayList<>(Collections.singletonList(item));
        return new Intent().putExtra("orders", order);
    }

    /**
     * Returns the newest entry of a store list. It throws IndexOutOfBoundsException on an empty
     * list, so it is called only after an order, purchase or recharge has been made.
     */
    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }
}
