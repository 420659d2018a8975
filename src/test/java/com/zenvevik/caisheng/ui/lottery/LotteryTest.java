/*
 * Checks three screens that list draws against a local BackendServer: NewLotteryActivity for the
 * newest and counting-down periods, HistoryLotteryActivity for one product's past draws, and
 * FindActivity for the discover list. Tests shape the store before opening a screen, mostly
 * through addDraws or by editing periods under the store's lock. They then wait with Backend.until
 * for the asynchronous replies to fill the grid or list, and only then assert on rows. Page sizes
 * and limits are checked by pulling up through pullUp and counting adapter rows. setUp starts the
 * server for each test and tearDown stops it.
 */
package com.zenvevik.caisheng.ui.lottery;

import static com.zenvevik.caisheng.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.text.format.DateUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvevik.caisheng.Backend;
import com.zenvevik.caisheng.Event.HistoryLotteryListEvent;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.ui.ActivitiesWebViewActivity;
import com.zenvevik.caisheng.ui.find.FindActivity;
import com.zenvevik.caisheng.ui.historyLottery.HistoryLotteryActivity;
import com.zenvevik.caisheng.ui.otherPersional.OtherPersionalActivity;
import com.zenvevik.caisheng.ui.products.ProductDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.stream.Collectors;

import stubserver.BackendServer;
import stubserver.Store;

/** The newest draws, a product's past draws and the discover tab. */
@RunWith(RobolectricTestRunner.class)
public class LotteryTest {
    BackendServer server;

    @Before
    public void setUp() {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        // Screens left open would go on taking the EventBus replies of later tests.
        closeAll();
        Backend.stop(server);
    }

    /** Adds n drawn periods of product 3, won as period 3 was, each a minute older than the last. */
    void addDraws(int n) {
        // The store is changed under its own lock, the same one the tests take for other writes to
        // it.
        synchronized (server.state()) {
            Store s = server.state();
            Store.Period drawn = s.period(3);
            for (int i = 0; i < n; i++) {
                Store.Period p = new Store.Period();
                // Ids start at 100 and period codes at 10, so for n = 8 the ids run from 100 to
                // 107.
                p.id = 100 + i;
                p.productId = 3;
                p.periodCode = 10 + i;
                p.status = 2;
                p.requireTotalNum = drawn.requireTotalNum;
                p.lotteryNum = drawn.lotteryNum;
                p.winnerId = drawn.winnerId;
                p.winnerItemId = drawn.winnerItemId;
                // Each copy ends a minute before the one made before it. i = 0 ends 60000 ms
                // before period 3 and i = 7 ends 480000 ms before it, so period 3 stays the newest
                // draw.
                p.endTime = drawn.endTime - 60000L * (i + 1);
                s.periods.add(p);
            }
        }
    }

    /** The newest draws, a countdown that ends and reloads its row, a tap on a row. */
    @Test
    public void newestDrawsCountDownAndOpenPeriod() {
        NewLotteryActivity a = open(NewLotteryActivity.class, new Intent());
        GridView grid = a.findViewById(android.R.id.list);
        PullToRefreshBase<?> refresh = (PullToRefreshBase<?>) grid.getParent();
        // Waits for more than one laid-out cell, because the first checks read two rows.
        Backend.until(() -> refresh.isShown() && grid.getChildCount() > 1);
        // Period 6 (product 5) is full and counting down; period 11 is the newest one drawn.
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("(第1期)扫地机器人", text(grid.getChildAt(0), R.id.title));
        // A period still counting down has no winner yet, so its nickname is null and its
        // countdown shows two-digit hours, minutes and seconds.
        assertNull(text(grid.getChildAt(0), R.id.nickname));
        assertTrue(text(grid.getChildAt(0), R.id.countdown).matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals("(第1期)50元支付宝红包", text(grid.getChildAt(1), R.id.title));
        assertEquals("幸运星", text(grid.getChildAt(1), R.id.nickname));
        assertEquals("10", text(grid.getChildAt(1), R.id.join_num));

        // The draw comes nearer; a pull down shows the new countdown, which ends and reloads.
        // (The pull's first date label loads the ICU data, which takes seconds: done beforehand.)
        DateUtils.formatDateTime(a, 0, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE);
        // drawAt is moved to six seconds ahead under the store's lock, so the refreshed countdown
        // starts at 00:0 and runs out within the test.
        Store.Period p6 = server.state().period(6);
        synchronized (server.state()) {
            p6.drawAt = System.currentTimeMillis() + 6000;
        }
        refresh.setRefreshing(true);
        // The countdown runs down, then shows the final-tally text, and then the row reloads with
        // the draw's result.
        Backend.until(() -> text(grid.getChildAt(0), R.id.countdown).startsWith("00:0"));
        Backend.until(() -> "正在最后统计中……".equals(text(grid.getChildAt(0), R.id.countdown)));
        Backend.until(() -> text(grid.getChildAt(0), R.id.nickname) != null);
        Store s = server.state();
        // By then the server has drawn period 6 (status 2), and the row shows its winner's
        // nickname and its lottery number.
        assertEquals(2, p6.status);
        assertEquals(s.user(p6.winnerId).nickname, text(grid.getChildAt(0), R.id.nickname));
        assertEquals(String.valueOf(p6.lotteryNum), text(grid.getChildAt(0), R.id.lottery_num));

        // A tap starts the period's detail page with period_id 6, and opening that intent shows
        // the same period's title.
        grid.getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(6, next.getIntExtra("period_id", 0));
        ProductDetailActivity d = open(ProductDetailActivity.class, next);
        Backend.until(() -> "(第1期)扫地机器人".equals(text(d.getWindow().getDecorView(), R.id.title)));
    }

    /** Newest draws: pull-up pages on from the rows held, and an empty page keeps them. */
    @Test
    public void newestDrawsPullUpPagesOn() {
        // The screen already had 4 rows in the previous test; 8 more make 12, which fill a first
        // page of 10 and a second page of 2.
        addDraws(8);
        NewLotteryActivity a = open(NewLotteryActivity.class, new Intent());
        GridView grid = a.findViewById(android.R.id.list);
        PullToRefreshBase<GridView> refresh = (PullToRefreshBase<GridView>) grid.getParent();
        Backend.until(() -> refresh.isShown() && grid.getChildCount() > 0);
        assertEquals(10, grid.getAdapter().getCount());
        pullUp(refresh);
        Backend.until(() -> grid.getAdapter().getCount() == 12);
        // At the end of the second page (the oldest draw, period 9) a pull-up finds no more.
        pullUp(refresh);
        // The last cell after paging is the oldest row. The extra pull-up only raises the no-more
        // toast, and the 12 rows stay.
        assertEquals("(第1期)100元话费充值卡", text(grid.getChildAt(grid.getChildCount() - 1), R.id.title));
        Backend.until(() -> "没有更多数据!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, grid.getAdapter().getCount());
    }

    /** Newest draws: a first load with no draws shows the empty page; one that fails shows the error page. */
    @Test
    public void newestDrawsEmptyAndFailedFirstLoad() {
        synchronized (server.state()) {
            // Removing every period with a status above 0 leaves nothing drawn or counting down,
            // so the first load comes back empty.
            server.state().periods.removeIf(p -> p.status > 0);
        }
        NewLotteryActivity a = open(NewLotteryActivity.class, new Intent());
        Backend.until(() -> a.findViewById(R.id.pager_empty).isShown());
        // With the server stopped, the next screen's first load fails and shows the error page
        // instead of the empty one.
        server.stop();
        NewLotteryActivity b = open(NewLotteryActivity.class, new Intent());
        Backend.until(() -> b.findViewById(R.id.pager_error).isShown());
    }

    /** From a period's page to the product's past draws, then to a winner and a period. */
    @Test
    public void pastDrawsFromPeriodDetail() {
        ProductDetailActivity d = open(ProductDetailActivity.class,
                new Intent().putExtra("period_id", 4));
        Backend.until(() -> "(第2期)蓝牙耳机".equals(text(d.getWindow().getDecorView(), R.id.title)));
        // rl_previous_lottery starts HistoryLotteryActivity for the period's product.
        d.findViewById(R.id.rl_previous_lottery).performClick();
        Intent next = shadowOf(d).getNextStartedActivity();
        assertEquals(HistoryLotteryActivity.class.getName(), next.getComponent().getClassName());
        HistoryLotteryActivity h = open(HistoryLotteryActivity.class, next);
        ListView list = h.findViewById(android.R.id.list);
        Backend.until(() -> list.isShown() && list.getChildCount() > 0);

        // Only period 3 of product 3 is drawn: user 1 won it with the 20 numbers of two buys.
        Store.Period p3 = server.state().period(3);
        View row = list.getChildAt(0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("1", text(row, R.id.period_code));
        assertEquals("幸运星", text(row, R.id.nickname));
        assertEquals("1", text(row, R.id.user_id));
        assertEquals("20", text(row, R.id.user_join_num));
        assertEquals("广东 深圳", text(row, R.id.user_buy_city));
        assertEquals(String.valueOf(p3.lotteryNum), text(row, R.id.lottery_num));

        // A row tap starts that row's period, 3. The avatar tap starts the winner's page and
        // passes the avatar path along.
        row.performClick();
        assertEquals(3, shadowOf(h).getNextStartedActivity().getIntExtra("period_id", 0));
        row.findViewById(R.id.avatar).performClick();
        Intent user = shadowOf(h).getNextStartedActivity();
        assertEquals("avatar/u1.jpg", user.getStringExtra("avatar"));
        OtherPersionalActivity o = open(OtherPersionalActivity.class, user);
        assertEquals("幸运星", text(o.getWindow().getDecorView(), R.id.nickname));
    }

    /** Past draws whose reply came while the screen was away load on return. */
    @Test
    public void pastDrawsLeftWhileLoadingLoadOnReturn() {
        // Built through Robolectric directly so that the controller can pause the screen while its
        // request is still out.
        ActivityController<HistoryLotteryActivity> c = Robolectric.buildActivity(HistoryLotteryActivity.class,
                new Intent().putExtra("product_id", 3)).create().start().resume();
        // Paused before the reply. Backend.await holds until HistoryLotteryListEvent is posted, so
        // the reply arrives while the screen is paused.
        c.pause();
        Backend.await(HistoryLotteryListEvent.class);
        // On resume the screen must show the reply that came while it was away: one row.
        ListView list = c.resume().visible().get().findViewById(android.R.id.list);
        Backend.until(() -> list.isShown() && list.getChildCount() == 1);
    }

    /** Paging stops at 100 past draws; a pull down starts again from the newest. */
    @Test
    public void pastDrawsStopAtHundred() {
        // 104 added plus period 3 make 105 past draws, more than the paging limit of 100.
        addDraws(104);
        HistoryLotteryActivity h = open(HistoryLotteryActivity.class,
                new Intent().putExtra("product_id", 3));
        ListView list = h.findViewById(android.R.id.list);
        PullToRefreshBase<ListView> refresh = (PullToRefreshBase<ListView>) list.getParent();
        Backend.until(() -> list.isShown() && list.getChildCount() > 0);
        // Nine pull-ups take 10 rows to 100 in steps of 10. want copies n because the lambda needs
        // an effectively final value.
        for (int n = 20; n <= 100; n += 10) {
            int want = n;
            pullUp(refresh);
            Backend.until(() -> list.getAdapter().getCount() == want);
        }
        // A tenth pull-up hits the limit: it shows a toast and adds nothing, even though 5 draws
        // are left.
        pullUp(refresh);
        Backend.until(() -> "更多往期被隐藏啦！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100, list.getAdapter().getCount());

        // A pull down drops the paged rows and reloads the first 10, starting again from the
        // newest draw, whose code shows 1.
        refresh.setRefreshing(true);
        Backend.until(() -> list.getAdapter().getCount() == 10);
        assertEquals("1", text(list.getChildAt(0), R.id.period_code));
    }

    /** The discover list, activity rows first; a campaign row opens its page. */
    @Test
    public void discoverListOpensCampaign() {
        FindActivity f = open(FindActivity.class, new Intent());
        ListView list = f.findViewById(android.R.id.list);
        // The list counts as loaded once three rows are laid out; the first is the campaign row
        // and the second carries an ad image.
        Backend.until(() -> list.isShown() && list.getChildCount() == 3);
        assertEquals("幸运大转盘", text(list.getChildAt(0), R.id.title));
        assertEquals("每天一次，彩豆红包转不停", text(list.getChildAt(0), R.id.desc));
        assertNotNull(list.getChildAt(1).findViewById(R.id.ad_img));

        // The campaign row starts the web page screen with its id. That screen shows the row's
        // title and loads the campaign page with a version parameter.
        list.getChildAt(0).performClick();
        Intent next = shadowOf(f).getNextStartedActivity();
        assertEquals(ActivitiesWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("id", 0));
        ActivitiesWebViewActivity w = open(ActivitiesWebViewActivity.class, next);
        assertEquals("幸运大转盘", text(w.getWindow().getDecorView(), R.id.toolbar_title));
        assertEquals("http://www.shop.example/content/activity/page3.html?version=1",
                shadowOf((WebView) w.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** Discover: an app row opens the app when installed, else its link, and reports which. */
    @Test
    public void discoverAppRowLaunchesOrLinks() {
        FindActivity f = open(FindActivity.class, new Intent());
        ListView list = f.findViewById(android.R.id.list);
        Backend.until(() -> list.isShown() && list.getChildCount() == 3);
        View game = list.getChildAt(1);
        // With no such package installed, the click falls back to viewing the row's download link.
        game.performClick();
        Intent link = shadowOf(f).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://www.shop.example/download/game.apk?version=1", link.getDataString());

        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.game";
        // Installing the package is not enough on its own: the package manager must also resolve a
        // launcher activity for it, so a ResolveInfo is registered for the launcher intent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.game");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher,
                new ResolveInfo() {{
                    activityInfo = new ActivityInfo();
                    activityInfo.packageName = "com.example.game";
                    activityInfo.name = "com.example.game.Main";
                }});
        // The same row now starts the app's launcher activity.
        game.performClick();
        assertEquals("com.example.game", shadowOf(f).getNextStartedActivity().getComponent().getPackageName());
        // Each click is reported to the server. The reports come in asynchronously, so the test
        // waits for both.
        Backend.until(() -> server.reports().stream().filter(r -> "adClick".equals(r.params.get("status"))).count() == 2);
        // The reports for ad 7 carry clickType 1 for the link and 2 for the launch, in click
        // order.
        assertEquals(Arrays.asList("1", "2"), server.reports().stream()
                .filter(r -> "7".equals(r.params.get("ad")) && "10".equals(r.params.get("type")))
                .map(r -> r.params.get("clickType")).collect(Collectors.toList()));
    }
}
