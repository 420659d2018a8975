/*
 * Checks the replies ActivitiesWebViewActivity sends back to its page as javascript: URLs, along
 * with the toasts and dialogs it shows and the backend state it changes. Each test opens a
 * campaign page through Screens, fetches the bridge object from the WebView shadow and calls
 * bridge methods through bridge. The replies arrive asynchronously, so tests wait for them with
 * untilJs, toasted or dialogText polled by Backend.until. User 1 starts with a balance of 500 on
 * the backend, and the balance checks are counted from that.
 */
package com.zenvevik.caisheng.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.iapppay.sdk.main.IAppPay;
import com.zenvevik.caisheng.Backend;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.Screens;
import com.zenvevik.caisheng.ui.find.FindActivity;
import com.zenvevik.caisheng.ui.orders.TransactionRechargeActivity;
import com.zenvevik.caisheng.ui.persional.billFlow.BillFlowActivity;
import com.zenvevik.caisheng.ui.persional.user.LoginActivity;

import java.util.concurrent.CompletableFuture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;
import stubserver.Store;

/**
 * Campaign pages driven through their JavaScript bridge (androidObj), called from another
 * thread as the WebView calls it, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    /**
     * A fresh backend per test, stopped in tearDown after every screen is closed.
     */
    BackendServer server;
    ActivitiesWebViewActivity page;
    WebView web;
    /** What the page's script calls as androidObj. */
    ActivitiesWebViewActivity js;

    @Before
    public void setUp() {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
        Backend.stop(server);
    }

    void open(Intent intent) {
        page = Screens.open(ActivitiesWebViewActivity.class, intent);
        web = page.findViewById(R.id.web_view);
        // The registered interface is cast to ActivitiesWebViewActivity, so the page's bridge is
        // the activity itself.
        js = (ActivitiesWebViewActivity) shadowOf(web).getJavascriptInterface("androidObj");
    }

    /** Opens a campaign as a banner or the discover tab does: its url?version=, title and id. */
    void open(int id) {
        Store.Activity a = server.state().activity(id);
        // Appends version=1 so the loaded URL can be compared exactly.
        open(new Intent().putExtra("url", a.url + "?version=1").putExtra("title", a.title).putExtra("id", id));
    }

    /** Calls the bridge as the WebView does, from its own thread; what the call throws fails the test. */
    static void bridge(Runnable call) {
        // Runs the call on the common pool and waits for it. join rethrows a failure as a
        // CompletionException, so an assertion or crash inside the call fails the test.
        CompletableFuture.runAsync(call).join();
    }

    /** Waits until the page has been handed this script. */
    void untilJs(String script) {
        // The page receives replies as javascript: URLs, so the last loaded URL is the last script
        // sent to it.
        Backend.until(() -> script.equals(shadowOf(web).getLastLoadedUrl()));
    }

    static boolean toasted(String text) {
        // Only the latest toast counts. An earlier toast with the same text would not match once
        // another toast follows.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** The text of view id in the open dialog that has it, or null. */
    static String dialogText(int id) {
        // Several dialogs may be stacked, so the search takes the first one still showing that
        // holds the view.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return ((TextView) d.findViewById(id)).getText().toString();
            }
        }
        return null;
    }

    /** Golden eggs from the discover tab: log in, see the chances, pay a recharge for one more, hit. */
    @Test
    public void goldenEggsFromDiscover() {
        FindActivity f = Screens.open(FindActivity.class, new Intent());
        ListView list = f.findViewById(android.R.id.list);
        // The discover list must show three entries. The third opens campaign page 4.
        Backend.until(() -> list.isShown() && list.getChildCount() == 3);
        list.getChildAt(2).performClick();
        open(shadowOf(f).getNextStartedActivity());
        assertEquals("http://www.shop.example/content/activity/page4.html?version=1", shadowOf(web).getLastLoadedUrl());

        // With nobody logged in, asking for the egg recharge opens the login screen instead.
        bridge(() -> js.forwardHitEggsRecharge("100"));
        // Screens.follow opens the screen the page started, so the login can be filled in and
        // submitted.
        LoginActivity login = Screens.follow(page, LoginActivity.class).get();
        ((EditText) login.findViewById(R.id.edit_mob)).setText("13800000001");
        ((EditText) login.findViewById(R.id.edit_password)).setText("123456");
        login.findViewById(R.id.buttonLogin).performClick();
        // The login reply brings the page the user's chances per ladder (one at 50 in the seed).
        untilJs("javascript: setEggData('20-0,50-1,100-0')");
        // MainActivity, not running here, stores the user from that reply.
        Backend.loginAs(server, 1);

        // Lets the next payment succeed. Without it, a recharge fails, as
        // rechargeActivityUnpaidPaidAndAgain shows.
        IAppPay.payNextPayment();
        bridge(() -> js.forwardHitEggsRecharge("100"));
        Backend.until(() -> toasted("充值成功，获得1次砸蛋机会！"));
        untilJs("javascript: setEggData('20-0,50-1,100-1')");
        // A paid recharge of 100 raises the 100 ladder from 0 to 1 chance and the balance from 500
        // to 600.
        assertEquals(600, server.state().user(1).balance);

        bridge(() -> js.hitEggs("100"));
        Backend.until(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript: showEggGif("));
        Store s = server.state();
        // Chances are keyed by user and ladder ("1:100"). The hit uses up the one chance.
        assertEquals(0, (int) s.eggChances.get("1:100"));
        // The prize sent to the page must be one of campaign 4's rewards, passed as its id and
        // title.
        assertTrue(s.activity(4).rewards.stream().anyMatch(r -> shadowOf(web).getLastLoadedUrl()
                .equals("javascript: showEggGif('" + r.id + "','" + r.title + "')")));
        bridge(() -> js.hitEggs("100"));
        Backend.until(() -> toasted("您没有砸蛋机会！"));
    }

    /** New-user privilege: a first paid recharge earns its red packet, once; joiners scroll by. */
    @Test
    public void newUserPrivilegeOnce() {
        Backend.loginAs(server, 2);
        open(1);
        IAppPay.payNextPayment();
        // The argument is the amount and the campaign title, separated by a comma.
        bridge(() -> js.forwardNewuserRecharge("20,新人特权"));
        Backend.until(() -> "您已获得新人特权红包".equals(dialogText(R.id.tv_title)));
        assertTrue(server.state().redEnvelopes.stream().anyMatch(e -> e.userId == 2 && "新人特权".equals(e.activityTitle)));
        bridge(() -> js.getAllUserJoinHistory("1"));
        untilJs("javascript: slideNotice('小明')");
        // A second claim by the same user is refused with a notice dialog.
        bridge(() -> js.forwardNewuserRecharge("20,新人特权"));
        Backend.until(() -> "该优惠只能领取一次哟~".equals(dialogText(R.id.notice_dialog_message)));
    }

    /** Recharge activity: an unpaid payment gives nothing; a paid one joins; a second join is refused. */
    @Test
    public void rechargeActivityUnpaidPaidAndAgain() {
        Backend.loginAs(server, 1);
        open(2);
        // Without payNextPayment the payment fails. The recharge stays unpaid and the balance
        // stays at 500.
        bridge(() -> js.forwardRecharge("50"));
        Backend.until(() -> toasted("充值失败！"));
        assertFalse(server.state().recharges.get(0).paid);
        assertEquals(500, server.state().user(1).balance);

        IAppPay.payNextPayment();
        bridge(() -> js.forwardRecharge("50"));
        Backend.until(() -> dialogText(R.id.bn_check) != null);
        // The paid recharge raises the balance from 500 to 550 and adds this campaign's red
        // envelope.
        assertEquals(550, server.state().user(1).balance);
        assertTrue(server.state().redEnvelopes.stream().anyMatch(e -> e.userId == 1 && "充值送红包".equals(e.activityTitle)));
        bridge(() -> js.forwardRecharge("50"));
        Backend.until(() -> page.getString(R.string.notice_dialog_default).equals(dialogText(R.id.notice_dialog_message)));
        // The third attempt is refused before a recharge record is created, so only the unpaid and
        // the paid ones exist.
        assertEquals(2, server.state().recharges.size());
    }

    /** Turntable: log in first, one spin a day, then the prize's own list. */
    @Test
    public void turntableOncePerDay() {
        // With nobody logged in, a spin opens login and the page gets the reset script.
        open(3);
        bridge(() -> js.getTurntablePrize());
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        untilJs("javascript: activity3.resetFn()");

        Backend.loginAs(server, 1);
        bridge(() -> js.getTurntablePrize());
        // The stand-in's first pick is the 5-bean prize (type 1), paid into the balance.
        untilJs("javascript: activity3.rotateFn('1','5彩豆')");
        // The 5-bean prize raises user 1's balance from 500 to 505.
        assertEquals(505, server.state().user(1).balance);
        bridge(() -> js.getTurntablePrize());
        // A second spin on the same day is refused, and the wheel is reset again.
        Backend.until(() -> toasted("您今天已经参加过活动了，请明天再来！"));
        untilJs("javascript: activity3.resetFn()");

        // Opens the bill flow with type 20006 and finishes the page.
        bridge(() -> js.forwardRedPackets());
        Intent bills = shadowOf(page).getNextStartedActivity();
        assertEquals(BillFlowActivity.class.getName(), bills.getComponent().getClassName());
        assertEquals(20006, bills.getIntExtra("type", 0));
        assertTrue(page.isFinishing());
    }

    /** The page's links into the app. */
    @Test
    public void navigation() {
        Backend.loginAs(server, 1);
        open(2);
        bridge(() -> js.forwardHome());
        // Going home starts the shell with type 10001.
        assertEquals(10001, shadowOf(page).getNextStartedActivity().getIntExtra("type", 0));
        bridge(() -> js.forwardDownload("http://www.shop.example/download/caishen.apk"));
        // The download link becomes the data of the started intent unchanged.
        assertEquals("http://www.shop.example/download/caishen.apk", shadowOf(page).getNextStartedActivity().getDataString());
        // Product 3 sells period 4 now.
        bridge(() -> js.forwardProductDetail("3"));
        // The product lookup replies asynchronously. peekNextStartedActivity waits without using
        // up the intent that the assertion below pops.
        Backend.until(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(4, shadowOf(page).getNextStartedActivity().getIntExtra("period_id", 0));
        // With no amount, the recharge call opens the recharge screen and finishes the page.
        bridge(() -> js.forwardRecharge());
        assertEquals(TransactionRechargeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
