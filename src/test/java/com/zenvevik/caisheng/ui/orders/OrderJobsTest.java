package com.zenvevik.caisheng.ui.orders;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.iapppay.sdk.main.IAppPay;
import com.zenvevik.caisheng.Backend;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.db.model.CartItem;
import com.zenvevik.caisheng.db.provider.CartDaoProvider;
import com.zenvevik.caisheng.ui.MainActivity;
import com.zenvevik.caisheng.ui.cart.CartActivity;
import com.zenvevik.caisheng.ui.checkNumbers.CheckMyBuyNumActivity;
import com.zenvevik.caisheng.ui.persional.PersionalActivity;
import com.zenvevik.caisheng.ui.products.ProductDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    BackendServer server;

    @Before
    public void setUp() {
        server = Backend.start();
        // win notices read already: MainActivity shows no prize popup
        for (stubserver.Store.Message m : server.state().messages) m.status = 1;
    }

    @After
    public void tearDown() {
        Backend.stop(server);
    }

    @Test
    public void exploreRecharge() {
        Backend.loginAs(server, 1);
        ActivityController<MainActivity> mainC = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<PersionalActivity> pC = Robolectric.buildActivity(PersionalActivity.class).setup();
        PersionalActivity p = pC.get();
        GridView grid = (GridView) p.findViewById(R.id.persional_menu_grid);
        Backend.until(() -> grid.getChildCount() > 3);
        System.out.println("balance " + text(p, R.id.balance));
        grid.getChildAt(3).performClick();
        Intent next = shadowOf(p).getNextStartedActivity();
        System.out.println("next " + next);
        ActivityController<TransactionRechargeActivity> rC = Robolectric.buildActivity(TransactionRechargeActivity.class, next).setup();
        TransactionRechargeActivity r = rC.get();
        Backend.until(() -> r.discountInfo != null);
        dump(r.findViewById(R.id.toolbar_content), "");
        r.findViewById(R.id.bn_100).performClick();
        System.out.println("price " + text(r, R.id.tv_account) + " | " + text(r, R.id.tv_account_undiscount) + " | " + text(r, R.id.tv_account_discount));
        EditText other = (EditText) r.findViewById(R.id.bn_other);
        other.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        other.setText("150");
        System.out.println("price " + text(r, R.id.tv_account) + " | " + text(r, R.id.tv_account_undiscount) + " | " + text(r, R.id.tv_account_discount) + " applied " + r.discountApplied);
        IAppPay.payNextPayment();
        r.findViewById(R.id.submit).performClick();
        Backend.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && server.state().user(1).balance != 500);
        Backend.until(() -> text(p, R.id.balance).equals("650"));
        System.out.println("balance " + text(p, R.id.balance) + " server " + server.state().user(1).balance + " recharge price " + server.state().recharges.get(0).price);
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.bill_flow_dialog_check).performClick();
        System.out.println("next " + shadowOf(r).getNextStartedActivity() + " finishing " + r.isFinishing());
        rC.pause().stop().destroy();
        pC.pause().stop().destroy();
        mainC.pause().stop().destroy();
    }

    @Test
    public void exploreStore() {
        Backend.loginAs(server, 1);
        CartDaoProvider.getCartDao().clear();
        ActivityController<MainActivity> mainC = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainC.get();
        ActivityController<ProductDetailActivity> dC = Robolectric.buildActivity(ProductDetailActivity.class, new Intent().putExtra("period_id", 8)).setup();
        ProductDetailActivity d = dC.get();
        Backend.until(() -> d.findViewById(R.id.bn_add_cart) != null && d.findViewById(R.id.bn_add_cart).isShown());
        d.findViewById(R.id.bn_add_cart).performClick();
        Backend.until(() -> CartDaoProvider.getCartDao().count() == 1);
        d.findViewById(R.id.bn_add_cart).performClick();
        Backend.until(() -> CartDaoProvider.getCartDao().findByProductId(6L).getNumber() == 10);
        System.out.println("badge " + text(main, R.id.tv_num_4) + " detail badge " + text(d, R.id.cart_num));
        ActivityController<CartActivity> cC = Robolectric.buildActivity(CartActivity.class).setup();
        CartActivity c = cC.get();
        ListView list = (ListView) c.findViewById(android.R.id.list);
        Backend.until(() -> list.getChildCount() == 1);
        System.out.println("row num " + text(list.getChildAt(0), R.id.num_editer_input) + " total " + text(c, R.id.tv_total_price));
        list.getChildAt(0).findViewById(R.id.num_editer_plus).performClick();
        cC.pause().stop().destroy();
        ActivityController<CartActivity> cC2 = Robolectric.buildActivity(CartActivity.class).setup();
        CartActivity c2 = cC2.get();
        ListView list2 = (ListView) c2.findViewById(android.R.id.list);
        Backend.until(() -> list2.getChildCount() == 1);
        System.out.println("row num " + text(list2.getChildAt(0), R.id.num_editer_input) + " total " + text(c2, R.id.tv_total_price));
        cC2.pause().stop().destroy();
        dC.pause().stop().destroy();
        mainC.pause().stop().destroy();
    }

    @Test
    public void exploreUnpaid() {
        Backend.loginAs(server, 3);
        CartItem item = new CartItem(3L, "蓝牙耳机", null, null, null, 2, 4, null, null, null, 4);
        com.zenvevik.caisheng.Event.SubmitOrderEntity e = new com.zenvevik.caisheng.Event.SubmitOrderEntity();
        e.list = new java.util.ArrayList<>(java.util.Collections.singletonList(item));
        Intent in = new Intent().putExtra("orders", e);
        ActivityController<SubmitOrdersActivity> sC = Robolectric.buildActivity(SubmitOrdersActivity.class, in).setup();
        SubmitOrdersActivity s = sC.get();
        Backend.until(() -> true);
        System.out.println("caibi " + text(s, R.id.caiBi) + " other " + text(s, R.id.other_pay_monkey) + " bal " + text(s, R.id.tv_my_balance));
        ShadowToast.reset();
        s.findViewById(R.id.submit).performClick();
        Backend.until(() -> ShadowToast.getTextOfLatestToast() != null);
        System.out.println("toast " + ShadowToast.getTextOfLatestToast() + " orders " + server.state().orders.size() + " paid " + server.state().orders.get(server.state().orders.size() - 1).paid);
        IAppPay.payNextPayment();
        s.findViewById(R.id.submit).performClick();
        Backend.until(() -> s.isFinishing());
        Intent res = shadowOf(s).getNextStartedActivity();
        ActivityController<CheckMyBuyNumActivity> chkC = Robolectric.buildActivity(CheckMyBuyNumActivity.class, res).setup();
        CheckMyBuyNumActivity chk = chkC.get();
        Backend.until(() -> chk.findViewById(R.id.chenggong).getVisibility() == View.VISIBLE || chk.findViewById(R.id.shibai).getVisibility() == View.VISIBLE);
        dump(chk.findViewById(R.id.toolbar_content), "");
        ListView ol = (ListView) chk.findViewById(R.id.order_list);
        View footer = ol.getAdapter().getView(ol.getAdapter().getCount() - 1, null, ol);
        Backend.until(() -> true);
        System.out.println("footer " + footer + " recs " + ((android.support.v7.widget.RecyclerView) footer.findViewById(R.id.recommend_products_list)).getAdapter().getItemCount());
        chk.findViewById(R.id.tv_bang).performClick();
        Intent bang = shadowOf(chk).getNextStartedActivity();
        System.out.println("bang " + bang + " " + bang.getExtras());
        chkC.pause().stop().destroy();
        sC.pause().stop().destroy();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void dump(View v, String ind) {
        if (v == null) return;
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility() + t);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }
}
