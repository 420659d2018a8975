package com.zenvevik.caisheng.ui.cart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.iapppay.sdk.main.IAppPay;
import com.zenvevik.caisheng.Backend;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.db.model.CartItem;
import com.zenvevik.caisheng.db.provider.CartDaoProvider;
import com.zenvevik.caisheng.ui.MainActivity;
import com.zenvevik.caisheng.ui.orders.SubmitOrdersActivity;
import com.zenvevik.caisheng.ui.checkNumbers.CheckMyBuyNumActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CartJobsTest {
    BackendServer server;

    @Before
    public void setUp() {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop(server);
    }

    @Test
    public void explore() {
        Backend.loginAs(server, 1);
        CartDaoProvider.getCartDao().clear();
        CartDaoProvider.getCartDao().insert(new CartItem(1L, "old", "c", 50, 0, 1, 1, 0, 1, false, 5));
        CartDaoProvider.getCartDao().insert(new CartItem(6L, "cooker", "c", 30, 0, 1, 8, 0, 5, false, 5));
        CartDaoProvider.getCartDao().insert(new CartItem(3L, "ear", "c", 20, 0, 1, 4, 0, 1, false, 2));
        Intent intent = new Intent().putExtra("type", 10004);
        ActivityController<MainActivity> mainC = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity main = mainC.get();
        ActivityController<CartActivity> cartC = Robolectric.buildActivity(CartActivity.class).setup();
        CartActivity cart = cartC.get();
        Backend.until(() -> true);
        ListView list = (ListView) cart.findViewById(android.R.id.list);
        System.out.println("rows " + list.getAdapter().getCount() + " children " + list.getChildCount());
        ((com.handmark.pulltorefresh.library.PullToRefreshListView) cart.findViewById(R.id.pull_refresh_list)).setRefreshing(true);
        Backend.until(() -> "智能手机 128G".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString()));
        rows(list);
        // plus on row 1 (step 5)
        list.getChildAt(1).findViewById(R.id.num_editer_plus).performClick();
        ((TextView) list.getChildAt(0).findViewById(R.id.num_editer_input)).setText("45");
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        rows(list);
        System.out.println("totals " + text(cart, R.id.tv_buy_num) + " / " + text(cart, R.id.tv_total_price));
        list.getChildAt(2).findViewById(R.id.bottom_wrapper).performClick();
        Backend.until(() -> true);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.until(() -> list.getAdapter().getCount() == 2);
        System.out.println("after delete db " + CartDaoProvider.getCartDao().count() + " toast " + ShadowToast.getTextOfLatestToast() + " badge " + text(main, R.id.tv_num_4));
        rows(list);
        System.out.println("totals " + text(cart, R.id.tv_buy_num) + " / " + text(cart, R.id.tv_total_price));
        cart.findViewById(R.id.buy_now).performClick();
        Intent next = shadowOf(cart).getNextStartedActivity();
        System.out.println("next " + next);
        ActivityController<SubmitOrdersActivity> subC = Robolectric.buildActivity(SubmitOrdersActivity.class, next).setup();
        SubmitOrdersActivity sub = subC.get();
        Backend.until(() -> sub.findViewById(R.id.gridview) != null && ((android.widget.GridView) sub.findViewById(R.id.gridview)).getAdapter() != null);
        Backend.until(() -> true);
        dump(sub.findViewById(R.id.toolbar_content), "");
        android.widget.GridView g = (android.widget.GridView) sub.findViewById(R.id.gridview);
        System.out.println("grid " + g.getAdapter().getCount() + " children " + g.getChildCount());
        g.getChildAt(g.getChildCount() - 1).performClick();
        Backend.until(() -> true);
        System.out.println("caibi " + text(sub, R.id.caiBi) + " other " + text(sub, R.id.other_pay_monkey));
        sub.findViewById(R.id.submit).performClick();
        ShadowToast.reset();
        Backend.until(() -> sub.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        Intent res = shadowOf(sub).getNextStartedActivity();
        System.out.println("res " + res + " toast " + ShadowToast.getTextOfLatestToast() + " balance " + server.state().user(1).balance);
        ActivityController<CheckMyBuyNumActivity> chkC = Robolectric.buildActivity(CheckMyBuyNumActivity.class, res).setup();
        CheckMyBuyNumActivity chk = chkC.get();
        Backend.until(() -> chk.findViewById(R.id.chenggong).getVisibility() == View.VISIBLE || chk.findViewById(R.id.shibai).getVisibility() == View.VISIBLE);
        Backend.until(() -> true);
        dump(chk.findViewById(R.id.toolbar_content), "");
        System.out.println("cart db " + CartDaoProvider.getCartDao().count());
        chkC.destroy();
        subC.pause().stop().destroy();
        cartC.pause().stop().destroy();
        mainC.pause().stop().destroy();
    }

    static void rows(ListView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View r = list.getChildAt(i);
            System.out.println("row " + i + ": " + text(r, R.id.tv_title) + " req " + text(r, R.id.tv_require_total_num) + " rem " + text(r, R.id.tv_remaining_num) + " num " + text(r, R.id.num_editer_input) + " warm " + text(r, R.id.tv_warm));
        }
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
