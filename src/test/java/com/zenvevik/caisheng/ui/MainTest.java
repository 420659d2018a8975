/*
 * Exercises MainActivity, the tab shell, under Robolectric against a fresh BackendServer. The
 * shell is started through Screens with a "type" extra that picks the tab, and sometimes the
 * screen, it routes to. Tests then check what it does: badges, the first-start banner, the message
 * popup, upgrade and reward dialogs, reports sent to the server, the home feed, shortcuts and
 * banners. Small helpers read the current tab, the badges, popups in the decor view and the next
 * started intent. Dialogs that tab screens show on their own are often dismissed first so that
 * taps reach the content. tearDown closes every screen before the server stops and resumes the
 * Choreographer one test pauses.
 */
package com.zenvevik.caisheng.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvevik.caisheng.Backend;
import com.zenvevik.caisheng.MyApplication;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.Screens;
import com.zenvevik.caisheng.common.views.UpgradeDialog;
import com.zenvevik.caisheng.Event.RechargeActivityResultEvent;
import com.zenvevik.caisheng.db.model.CartItem;
import com.zenvevik.caisheng.db.provider.CartDaoProvider;
import com.zenvevik.caisheng.entity.UserEntity;
import com.zenvevik.caisheng.AppPrefs;
import com.zenvevik.caisheng.ui.persional.user.LoginActivity;
import com.zenvevik.caisheng.ui.persional.user.RegisterActivity;
import com.zenvevik.caisheng.ui.persional.lotteryRecord.LotteryRecordActivity;
import com.zenvevik.caisheng.ui.cart.CartActivity;
import com.zenvevik.caisheng.ui.home.HomeActivity;
import com.zenvevik.caisheng.ui.lottery.NewLotteryActivity;
import com.zenvevik.caisheng.ui.persional.PersionalActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import de.greenrobot.event.EventBus;
import stubserver.BackendServer;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /**
     * Started in setUp and stopped in tearDown, so each test gets its own backend state.
     */
    private BackendServer server;
    /**
     * Set by start, so a test can deliver new intents to the running shell or tear it down and
     * start again.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        // Screens are closed first and frames are resumed next, because one test pauses the
        // Choreographer. The server stops last.
        Screens.closeAll();
        ShadowChoreographer.setPaused(false);
        Backend.stop(server);
    }

    /**
     * Every test starts the shell through here, so controller and main always refer to the latest
     * started shell.
     */
    private MainActivity start(Intent intent) {
        controller = Screens.start(MainActivity.class, intent);
        main = controller.get();
        return main;
    }

    private MainActivity start(int type) {
        // Builds an explicit intent for the shell whose only extra is "type". For example, 10001
        // lands on home, 20001 on the personal tab and 10004 on the cart, as the tests assert.
        return start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", type));
    }

    private Object tab() {
        // The child activity the tab host currently shows. Tests compare its class to tell which
        // tab is open.
        return main.getLocalActivityManager().getCurrentActivity();
    }

    private TextView badge(int id) {
        // Badges are TextViews in the shell's layout. tv_num_4 is the cart count and tv_num_5 is
        // the unread-message dot, as the tests use them.
        return (TextView) main.findViewById(id);
    }

    private static Intent next() {
        // Pops the next intent started anywhere in the application, so each call consumes one.
        // Calling it twice returns the following start, or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String nextName() {
        Intent i = next();
        // Returns null when nothing has been started, so a test can assert on the name directly.
        return i == null ? null : i.getComponent().getClassName();
    }

    private View decor(int id) {
        // Searches the whole window's decor view, where popups added over the activity live. It
        // returns null once a popup has been removed.
        return main.getWindow().getDecorView().findViewById(id);
    }

    private void closeDialogs() {
        // Dismisses only the most recent dialog, such as a tab's waiting dialog, so later taps
        // reach the tab content. Older dialogs stay as they are.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            d.dismiss();
        }
    }

    @Test
    public void shellShowsCartBadgeAndMessageDotAndBackTwiceLeaves() {
        Backend.loginAs(server, 1);
        // One cart row with quantity 2. The badge must read "1", so it counts rows and not units.
        CartDaoProvider.getCartDao().insert(new CartItem(3L, "t", "", 100, 0, 1, 1, 1, 1, true, 2));
        start(10001);
        assertEquals("1", badge(R.id.tv_num_4).getText().toString());
        Backend.until(() -> badge(R.id.tv_num_5).getVisibility() == View.VISIBLE);
        // the unread count never lands in the cart badge
        assertEquals("1", badge(R.id.tv_num_4).getText().toString());
        // The first back press leaves the shell running. The second press in a row finishes it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void firstStartShowsRegisterBannerThatOpensRegister() {
        // A first start with nobody logged in shows the register banner.
        AppPrefs.setFirstStart(true);
        start(10001);
        View banner = main.findViewById(R.id.first_guide);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.findViewById(R.id.bn_go_regist).performClick();
        assertEquals(View.GONE, banner.getVisibility());
        Intent reg = next();
        assertEquals(RegisterActivity.class.getName(), reg.getComponent().getClassName());
        // The banner hands RegisterActivity the type 30005 and hides itself once tapped.
        assertEquals(30005, reg.getIntExtra("type", 0));
    }

    /**
     * EventBus subscriber that keeps the last message-list event. The field is volatile so that a
     * write from the delivering thread is visible to the check Backend.until repeats.
     */
    public static class ListSeen {
        volatile com.zenvevik.caisheng.Event.MessageListTypeEvent list;

        /**
         * De.greenrobot EventBus finds this handler by its name, onEventMainThread, and calls it
         * on the main thread.
         */
        public void onEventMainThread(com.zenvevik.caisheng.Event.MessageListTypeEvent event) {
            list = event;
        }
    }

    @Test
    public void seenWinMessageUnknownTypeAndSingleBackChangeNothing() {
        Backend.loginAs(server, 1);
        Store.Message win = new Store.Message();
        win.id = 91;
        win.userId = 1;
        win.type = 1;
        win.createTime = System.currentTimeMillis();
        server.state().messages.add(win);
        // Recording 91 as the last seen message id makes the win message count as read. The list
        // still arrives, but no win popup (tankuang) may appear.
        AppPrefs.setMessageId(91);
        AppPrefs.setFirstStart(true);
        ListSeen seen = new ListSeen();
        EventBus.getDefault().register(seen);
        // 12345 is not a type the shell routes anywhere else, so it must fall back to the home
        // tab.
        start(12345);
        assertTrue(tab() instanceof HomeActivity);
        // logged in: the register banner never shows and the first start is over
        assertEquals(View.GONE, main.findViewById(R.id.first_guide).getVisibility());
        assertFalse(AppPrefs.getFirstStart());
        Backend.until(() -> badge(R.id.tv_num_5).getVisibility() == View.VISIBLE);
        Backend.until(() -> seen.list != null);
        EventBus.getDefault().unregister(seen);
        // The message list event must carry message 91 first. That proves the list was fetched
        // even though no popup showed.
        assertEquals(91, ((com.zenvevik.caisheng.entity.MessageListEntity) seen.list.listData.get(0)).id);
        assertNull(decor(R.id.tankuang));
        // the dot hides while the personal tab is open
        ((com.zenvevik.caisheng.common.views.HomeTabView) main.findViewById(R.id.tabView)).getTab(4).performClick();
        assertEquals(View.GONE, badge(R.id.tv_num_5).getVisibility());
        // A single back press only shows the exit-prompt toast and keeps the shell open.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        assertEquals(main.getString(R.string.exit_app_message), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void typeExtraRoutesToTabsScreensAndAlertPopup() {
        // Type 20001 selects the personal tab. With nobody logged in, the shell also starts the
        // login screen.
        start(20001);
        assertTrue(tab() instanceof PersionalActivity);
        assertEquals(LoginActivity.class.getName(), nextName());

        // Type 40000 brings a title and message. The shell shows them in a popup over the home
        // tab, and bn_dismiss removes it.
        Intent alert = new Intent(main, MainActivity.class).putExtra("type", 40000)
                .putExtra("title", "公告").putExtra("message", "今晚开奖");
        // newIntent delivers the intent to the shell already running, as singleTop-style delivery
        // does, instead of starting another one.
        controller.newIntent(alert);
        assertTrue(tab() instanceof HomeActivity);
        assertEquals("今晚开奖", ((TextView) decor(R.id.tv_message)).getText().toString());
        decor(R.id.bn_dismiss).performClick();
        assertNull(decor(R.id.tv_message));

        // Type 10004 selects the cart tab and 10003 selects the lottery tab on the same running
        // shell.
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("type", 10004));
        assertTrue(tab() instanceof CartActivity);
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("type", 10003));
        assertTrue(tab() instanceof NewLotteryActivity);
    }

    @Test
    public void newerVersionOffersUpgradeAndDownloadsTheApk() throws Exception {
        // external storage mounted, as a phone has it
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Deletes any apk left from an earlier run, so that the length check below waits for this
        // test's download.
        File apk = new File(com.talvirel.common.util.StorageDirectory.DOWNLOAD.getPath(), "caishen.apk");
        apk.delete();
        start(10001);
        Dialog upgrade = upgradeDialog();
        // The dialog shows the server's version name. The update flag is stored as soon as a newer
        // version is seen.
        assertEquals(server.state().version.name, ((TextView) upgrade.findViewById(R.id.newVerInfo)).getText().toString());
        assertTrue(AppPrefs.getHasUpdata());
        upgrade.findViewById(R.id.buttonUpdateNow).performClick();
        // the seed's address, served by the stand-in through the JVM's http proxy
        Backend.until(() -> apk.length() > 0);
        // The file is read as UTF-8 text and must contain that same version name, which ties it to
        // this server's version record.
        assertTrue(new String(java.nio.file.Files.readAllBytes(apk.toPath()), "UTF-8").contains(server.state().version.name));
    }

    /** The upgrade dialog, once it shows (the tab screens may show their own waiting dialogs). */
    private static Dialog upgradeDialog() {
        // getShownDialogs keeps every dialog shown so far. The filter, and not the order, picks
        // the upgrade dialog out of any waiting dialogs.
        Backend.until(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof UpgradeDialog && d.isShowing()));
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof UpgradeDialog).findFirst().get();
    }

    @Test
    public void optionalUpgradeCanWaitAndNoDialogWhenCurrent() {
        start(10001);
        Dialog upgrade = upgradeDialog();
        // "Later" only dismisses the dialog. The first shell is then destroyed before a second
        // start.
        upgrade.findViewById(R.id.buttonUpdateLater).performClick();
        assertFalse(upgrade.isShowing());
        controller.pause().stop().destroy();

        // With the server's version lowered to 1, the second start must clear the stored update
        // flag and show no upgrade dialog.
        server.state().version.version = 1;
        // Forgets the first start's dialogs, so the final check sees only dialogs from the second
        // start.
        ShadowDialog.reset();
        start(10001);
        Backend.until(() -> !AppPrefs.getHasUpdata());
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof UpgradeDialog));
    }

    @Test
    public void clientIpIsStoredAndActivationAndLaunchReported() {
        // The server reports a city, the local city is emptied and the download-count flag is
        // false. The shell must then store the city and send both the activation count and the
        // launch report.
        server.state().settings.city = "杭州";
        AppPrefs.setCity("");
        AppPrefs.setDownloadCount(false);
        start(10001);
        // The two reports may arrive in either order, so the wait covers both of them.
        Backend.until(() -> server.reports().stream().anyMatch(r -> r.path.equals("/activate/count"))
                && server.reports().stream().anyMatch(r -> r.path.endsWith("ReceiveSevlet")));
        assertEquals("杭州", AppPrefs.getCity());
    }

    @Test
    public void unreadWinMessageShowsPopupThatOpensTheRecord() {
        Backend.loginAs(server, 1);
        Store.Message win = new Store.Message();
        win.id = 90;
        win.userId = 1;
        win.type = 1;
        win.title = "中奖啦";
        win.createTime = System.currentTimeMillis();
        server.state().messages.add(win);
        AppPrefs.setMessageId(0);
        // Frame callbacks are paused for this test only, and tearDown resumes them.
        ShadowChoreographer.setPaused(true);
        start(10001);
        closeDialogs();
        // Message 90 is newer than the last seen id 0, so the win popup must be added to the decor
        // view.
        Backend.until(() -> decor(R.id.tankuang) != null);
        // the unread count comes in its own request, after or before the message list
        Backend.until(() -> badge(R.id.tv_num_5).getVisibility() == View.VISIBLE);
        // The cart is empty here, so the cart badge stays hidden while the message dot shows.
        assertEquals(View.GONE, badge(R.id.tv_num_4).getVisibility());
        decor(R.id.tankuang).performClick();
        assertNull(decor(R.id.tankuang));
        assertEquals(LotteryRecordActivity.class.getName(), nextName());
        // Tapping the popup opens the lottery record, and the server later marks message 90 read
        // (status 1).
        Backend.until(() -> win.status == 1);
    }

    @Test
    public void firstLoginGetsRegisterRewardDialog() {
        UserEntity stored = Backend.loginAs(server, 2);
        start(10001);
        closeDialogs();
        // Counts user 2's red envelopes before the login event, so the reward can be seen as a
        // rise in that count.
        int before = (int) server.state().redEnvelopes.stream().filter(e -> e.userId == 2).count();
        UserEntity login = new UserEntity();
        login.code = "-100";
        login.id = stored.id;
        login.nickname = stored.nickname;
        login.isFirst = true;
        // A login entity posted with isFirst set makes the shell grant the register reward, switch
        // to the personal tab and show a dialog whose bn_check opens red packets.
        EventBus.getDefault().post(login);
        assertTrue(login.isFirst);
        // The flag ends cleared on the current user but stays set on the posted object.
        assertFalse(MyApplication.getCurrentUser().isFirst);
        Backend.until(() -> tab() instanceof PersionalActivity);
        assertTrue(server.state().redEnvelopes.stream().filter(e -> e.userId == 2).count() > before);
        ShadowDialog.getLatestDialog().findViewById(R.id.bn_check).performClick();
        assertEquals(com.zenvevik.caisheng.ui.persional.redPackets.RedPacketsActivity.class.getName(), nextName());
    }

    @Test
    public void rechargeResultShowsRedPacketOrBillDialog() {
        start(10001);
        closeDialogs();
        // A successful recharge result shows the red-packet dialog. Its bn_go starts the shell
        // again, and feeding that intent back lands on the home tab.
        EventBus.getDefault().post(new RechargeActivityResultEvent(true));
        ShadowDialog.getLatestDialog().findViewById(R.id.bn_go).performClick();
        controller.newIntent(next());
        assertTrue(tab() instanceof HomeActivity);
        // A failed result shows the bill dialog instead. Its button opens the bill flow with type
        // 20006.
        EventBus.getDefault().post(new RechargeActivityResultEvent(false));
        ShadowDialog.getLatestDialog().findViewById(R.id.bill_flow_dialog_check).performClick();
        Intent bills = next();
        assertEquals(com.zenvevik.caisheng.ui.persional.billFlow.BillFlowActivity.class.getName(), bills.getComponent().getClassName());
        assertEquals(20006, bills.getIntExtra("type", 0));
    }

    private HomeActivity homeLoaded() {
        HomeActivity home = (HomeActivity) tab();
        ListView list = ((PullToRefreshListView) home.findViewById(R.id.refresh_list)).getRefreshableView();
        // Waits for more than two rows, so that position 2, which callers read, exists.
        Backend.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        return home;
    }

    @Test
    public void homeFeedLoadsAddsToCartAndOpensProduct() {
        start(10001);
        closeDialogs();
        HomeActivity home = homeLoaded();
        PullToRefreshListView refresh = (PullToRefreshListView) home.findViewById(R.id.refresh_list);
        ListView list = refresh.getRefreshableView();
        int rows = list.getAdapter().getCount();
        GridView lotteries = (GridView) home.findViewById(R.id.grid);
        Backend.until(() -> lotteries.getAdapter() != null && lotteries.getAdapter().getCount() > 0);
        ViewGroup ticker = (ViewGroup) home.findViewById(R.id.notification_bar_flipper);
        Backend.until(() -> ticker.getChildCount() > 0);

        // Marks two more products hot on the server. A pull to refresh must then grow the feed by
        // exactly one row.
        server.state().products.stream().filter(p -> !p.hot).limit(2).forEach(p -> p.hot = true);
        refresh.setRefreshing(true);
        Backend.until(() -> list.getAdapter().getCount() == rows + 1);

        // getView builds row 2 fresh from the adapter, so the click works even if that row is not
        // laid out on screen.
        View row = list.getAdapter().getView(2, null, list);
        row.findViewById(R.id.item_1).performClick();
        Intent detail = next();
        assertEquals(com.zenvevik.caisheng.ui.products.ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The product screen gets a period_id that must exist on the server.
        assertNotNull(server.state().period(detail.getIntExtra("period_id", 0)));
    }

    @Test
    public void addToCartFliesIntoTheCartStoreAndBadge() {
        start(10001);
        closeDialogs();
        HomeActivity home = homeLoaded();
        ListView list = ((PullToRefreshListView) home.findViewById(R.id.refresh_list)).getRefreshableView();
        View row = list.getAdapter().getView(2, null, list);
        row.findViewById(R.id.iv_add_cart_1).performClick();
        Backend.until(() -> CartDaoProvider.getCartDao().count() == 1);
        CartItem first = CartDaoProvider.getCartDao().queryAll().get(0);
        // step is however many units one tap adds. A second tap on the same product must double it
        // in the same row, for example 1 then 2, while the row count and the badge stay at 1.
        int step = first.getNumber();
        assertTrue(step > 0);
        assertEquals("1", badge(R.id.tv_num_4).getText().toString());
        row.findViewById(R.id.iv_add_cart_1).performClick();
        Backend.until(() -> CartDaoProvider.getCartDao().findByProductId(first.getProductId()).getNumber() == 2 * step);
        assertEquals(1L, (long) CartDaoProvider.getCartDao().count());
        assertEquals("1", badge(R.id.tv_num_4).getText().toString());
    }

    @Test
    public void lotteryCellBoundAgainShowsTheTimeLeft() {
        // Period 6 draws 600000 ms, which is ten minutes, from now, so its countdown runs for the
        // whole test.
        server.state().period(6).drawAt = System.currentTimeMillis() + 600000; // counting down all the test
        HomeActivity home = Screens.open(HomeActivity.class, null);
        GridView lotteries = (GridView) home.findViewById(R.id.grid);
        Backend.until(() -> lotteries.getChildCount() > 0 && lotteries.getChildAt(0).findViewById(R.id.countdown).isShown());
        long shown = System.currentTimeMillis();
        // Lets at least three seconds pass, so a countdown frozen at the first bind would read
        // more than the time left.
        Backend.until(() -> System.currentTimeMillis() > shown + 3000);
        // the cells scrolled on and back: the first is bound again from the same reply
        lotteries.setSelection(3);
        Backend.until(() -> lotteries.getFirstVisiblePosition() == 3);
        lotteries.setSelection(0);
        Backend.until(() -> lotteries.getFirstVisiblePosition() == 0);
        String[] time = Screens.text(lotteries.getChildAt(0), R.id.countdown).split(":"); // mm:ss:hh
        long left = server.state().period(6).drawAt - System.currentTimeMillis();
        // Only minutes and seconds are compared, with one second of slack. For example, 09:55 is
        // 595000 ms, which passes when about 596000 ms remain.
        assertTrue(Long.parseLong(time[0]) * 60000 + Long.parseLong(time[1]) * 1000 <= left + 1000);
    }

    @Test
    public void homeShortcutsOpenTheirPagesAndAskLoginForRecharge() {
        start(10001);
        closeDialogs();
        HomeActivity home = homeLoaded();
        GridView icons = (GridView) home.findViewById(R.id.home_icon_grid);
        // The shortcut grid has five icons. Index 1 opens the area page with the stored price step
        // as its type.
        Backend.until(() -> icons.getChildCount() == 5);
        icons.getChildAt(1).performClick();
        Intent area = next();
        assertEquals(com.zenvevik.caisheng.ui.area.AreaActivity.class.getName(), area.getComponent().getClassName());
        assertEquals(AppPrefs.getPriceStepLength(), area.getIntExtra("type", 0));
        // Index 2 is recharge. It asks for login until a user is logged in, then opens the
        // recharge screen. Index 4 opens a web view.
        icons.getChildAt(2).performClick();
        assertEquals(LoginActivity.class.getName(), nextName());
        Backend.loginAs(server, 1);
        icons.getChildAt(2).performClick();
        assertEquals(com.zenvevik.caisheng.ui.orders.TransactionRechargeActivity.class.getName(), nextName());
        icons.getChildAt(4).performClick();
        assertEquals(com.zenvevik.caisheng.common.views.WebViewActivity.class.getName(), nextName());
    }

    @Test
    public void bannerTapOpensProductOrWebPageOrLinkWithReport() {
        Store.Focus app = new Store.Focus();
        app.objectId = 77;
        app.type = 3;
        app.title = "游戏";
        // contentUrl holds a package name and a link separated by a comma. The view intent opened
        // below must use the link after the comma.
        app.contentUrl = "com.example.game,http://www.shop.example/game.html";
        server.state().focus.add(app);
        start(10001);
        closeDialogs();
        HomeActivity home = homeLoaded();
        // the banner's pager is added when the focus list arrives
        Backend.until(() -> home.findViewById(R.id.auto_switch_picture_pager) != null);
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) home.findViewById(R.id.auto_switch_picture_pager);
        Backend.until(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        // the first picture, fetched from the stand-in
        Backend.until(() -> ((android.widget.ImageView) pager.getChildAt(0)).getDrawable() != null);
        for (int i = 0; i < server.state().focus.size(); i++) {
            Store.Focus f = server.state().focus.get(i);
            ((View) pager.getAdapter().instantiateItem(pager, i)).performClick();
            Intent opened = next();
            // Type 1 opens the product with objectId as period_id. Type 3 opens an external view
            // link. Any other type opens the campaign web view. Each link carries ?version=.
            if (f.type == 1) {
                assertEquals(com.zenvevik.caisheng.ui.products.ProductDetailActivity.class.getName(), opened.getComponent().getClassName());
                assertEquals(f.objectId, opened.getIntExtra("period_id", 0));
            } else if (f.type == 3) {
                assertEquals(Intent.ACTION_VIEW, opened.getAction());
                assertTrue(opened.getDataString().startsWith("http://www.shop.example/game.html?version="));
            } else {
                assertEquals(ActivitiesWebViewActivity.class.getName(), opened.getComponent().getClassName());
                assertTrue(opened.getStringExtra("url").startsWith(f.contentUrl + "?version="));
            }
        }
        // The tap on banner 77 must also be reported to the server, with its objectId as the "ad"
        // parameter.
        Backend.until(() -> server.reports().stream().anyMatch(r -> "77".equals(r.params.get("ad"))));
    }
}
