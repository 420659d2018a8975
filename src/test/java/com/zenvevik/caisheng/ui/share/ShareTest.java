/*
 * Drives the share screens under Robolectric against a BackendServer started fresh for each test,
 * and checks what they show against the server's Store and the intents their rows and links start.
 * Each test opens a screen, waits with Backend.until for the asynchronous reply to reach the
 * views, then clicks and reads the started intents. Intents are read in click order, because
 * Robolectric's getNextStartedActivity takes each one off the queue. addShares grows the store for
 * the paging test, and loadedList is the shared wait for a list to show rows.
 */
package com.zenvevik.caisheng.ui.share;

import static com.zenvevik.caisheng.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvevik.caisheng.Backend;
import com.zenvevik.caisheng.Event.AllShareListEvent;
import com.zenvevik.caisheng.Event.UserShareDetailEvent;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.ui.otherPersional.OtherPersionalActivity;
import com.zenvevik.caisheng.ui.products.ProductDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;
import stubserver.Store;

/**
 * Share lists of a product, a user and everyone, and one share's detail, against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Each test gets its own server. Its state() Store is the data the screens are compared
     * against, and the one addShares changes.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        closeAll();
        Backend.stop(server);
    }

    @Test
    public void productSharesOpenFromDetailAndLeadToShareAndSharer() {
        Store s = server.state();
        // Counts every share whose period belongs to product 3. The detail header and the share
        // list must both show this number.
        long expected = s.shares.stream().filter(x -> s.period(x.periodId).productId == 3).count();
        Activity detail = open(ProductDetailActivity.class,
                new Intent().putExtra("period_id", 3));
        TextView shareNum = detail.findViewById(R.id.tv_share_num);
        // The count arrives asynchronously and is shown in parentheses: 4 shares give "(4)".
        // Waiting for it also makes sure the detail has loaded before rl_share is clicked.
        Backend.until(() -> ("(" + expected + ")").contentEquals(shareNum.getText()));
        detail.findViewById(R.id.rl_share).performClick();

        Activity shares = follow(detail, ShareRecordActivity.class).get();
        ListView list = loadedList(shares);
        assertEquals(expected, list.getAdapter().getCount());
        // Row 0 must be share 1, by user 1 on product 3; the id check below confirms it.
        View row = list.getChildAt(0);
        assertEquals(s.user(1).nickname, text(row, R.id.nickname));
        assertEquals(s.product(3).title, text(row, R.id.product_title));

        row.performClick();
        // getNextStartedActivity removes the intent it returns, so the avatar click below is read
        // from a fresh queue head.
        Intent open = shadowOf(shares).getNextStartedActivity();
        assertEquals(ShareDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("id", 0));
        // The avatar, not the row, leads to the sharer, passing both id and nickname.
        row.findViewById(R.id.avatar).performClick();
        Intent user = shadowOf(shares).getNextStartedActivity();
        assertEquals(OtherPersionalActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(1, user.getIntExtra("id", 0));
        assertEquals(s.user(1).nickname, user.getStringExtra("nickname"));
    }

    @Test
    public void allSharesNewestFirstOpenDetailAndUser() {
        Store s = server.state();
        // putExtras gives the screen an empty but non-null extras Bundle instead of none.
        Activity all = open(AllShareRecordActivity.class, new Intent().putExtras(new Bundle()));
        ListView list = loadedList(all);
        // The whole store fits on the first page here, unlike the 12 shares of user 2 in the
        // paging test.
        assertEquals(s.shares.size(), list.getAdapter().getCount());
        // seed: share 1 is the newest, share 3 (user 1, period 11) next
        View second = list.getChildAt(1);
        assertEquals(s.product(8).title, text(second, R.id.product_title));

        // The nickname inside a row opens the sharer, while a click elsewhere on the row opens the
        // share.
        second.findViewById(R.id.nickname).performClick();
        Intent user = shadowOf(all).getNextStartedActivity();
        assertEquals(OtherPersionalActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(1, user.getIntExtra("id", 0));
        second.performClick();
        // Share 3 at index 1 confirms the newest-first order.
        assertEquals(3, shadowOf(all).getNextStartedActivity().getIntExtra("id", 0));
    }

    @Test
    public void shareDetailShowsTheWonPeriodAndLinksToProductAndUser() {
        Store s = server.state();
        Activity all = open(AllShareRecordActivity.class, new Intent().putExtras(new Bundle()));
        // Opens the second row: share 3, by user 1 on period 11 (product 8).
        loadedList(all).getChildAt(1).performClick();
        Activity detail = follow(all, ShareDetailActivity.class).get();
        // The nickname becomes visible only once the detail reply is shown, so the test uses it as
        // the sign that loading is done.
        Backend.until(() -> detail.findViewById(R.id.nickname).isShown());

        Store.Period period = s.period(11);
        assertEquals(s.user(1).nickname, text(detail, R.id.nickname));
        assertEquals(s.product(8).title, text(detail, R.id.product_title));
        assertEquals(String.valueOf(period.lotteryNum), text(detail, R.id.lottery_num));
        assertEquals(String.valueOf(s.joinCount(11, 1)), text(detail, R.id.user_join_num));
        assertEquals("运气不错。", text(detail, R.id.content));

        detail.findViewById(R.id.ll_product_info).performClick();
        Intent product = shadowOf(detail).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        // The product link carries period id 11, not product id 8, because ProductDetailActivity
        // is opened by period.
        assertEquals(11, product.getIntExtra("period_id", 0));
        detail.findViewById(R.id.nickname).performClick();
        Intent user = shadowOf(detail).getNextStartedActivity();
        assertEquals(1, user.getIntExtra("id", 0));
        assertEquals(s.user(1).avatar, user.getStringExtra("avatar"));
    }

    @Test
    public void sharesWhoseReplyCameWhileAwayLoadOnReturn() {
        // Built by hand instead of with open, so each lifecycle step can be driven: resumed so the
        // request goes out, then paused at once.
        ActivityController<AllShareRecordActivity> all = Robolectric.buildActivity(AllShareRecordActivity.class,
                new Intent().putExtras(new Bundle())).create().start().resume();
        all.pause();
        // The reply event comes while the screen is paused. After resume and visible, the list
        // must still hold every share.
        Backend.await(AllShareListEvent.class);
        assertEquals(server.state().shares.size(), loadedList(all.resume().visible().get()).getAdapter().getCount());

        ActivityController<ShareDetailActivity> detail = Robolectric.buildActivity(ShareDetailActivity.class,
                new Intent().putExtra("id", 1)).create().start().resume();
        detail.pause();
        // Same check for the detail: share 1's reply comes while paused, and the nickname must
        // still show after resume.
        Backend.await(UserShareDetailEvent.class);
        View nickname = detail.resume().visible().get().findViewById(R.id.nickname);
        Backend.until(nickname::isShown);
    }

    @Test
    public void unknownShareShowsTheErrorPage() {
        // No share has id 999, so the detail request fails and only the error page may show.
        Activity detail = open(ShareDetailActivity.class, new Intent().putExtra("id", 999));
        Backend.until(() -> detail.findViewById(R.id.pager_error).isShown());
        assertFalse(detail.findViewById(R.id.nickname).isShown());
    }

    @Test
    public void userSharesPageUpRefreshDownAndShowEmpty() {
        // User 2 already has one share, so these 11 make 12. That gives a first page of 10 and a
        // second page of 2, as the counts below expect.
        addShares(server, 11);
        // as "my shares" in the personal page opens it
        Intent mine = new Intent().putExtra("user_id", 2).putExtra("nickname", "小明").putExtra("avatar", "avatar/u2.jpg");
        Activity shares = open(ShareRecordActivity.class, mine);
        ListView list = loadedList(shares);
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("小明", text(list.getChildAt(0), R.id.nickname));
        // Pull-up and refresh are driven on the wrapper; loadedList only gave back its inner
        // ListView.
        PullToRefreshListView pull = find(shares.getWindow().getDecorView(), PullToRefreshListView.class);

        pullUp(pull);
        Backend.until(() -> list.getAdapter().getCount() == 12);
        pullUp(pull);
        // A third pull finds nothing after 12 rows and only shows the toast, so the count stays at
        // 12.
        Backend.until(() -> "没有更多数据!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, list.getAdapter().getCount());
        // A refresh from code reloads the first page, so the list drops back from 12 to 10 rows.
        pull.setRefreshing(true);
        Backend.until(() -> list.getAdapter().getCount() == 10);

        // a user without shares gets the empty page
        Activity none = open(ShareRecordActivity.class,
                new Intent().putExtra("user_id", 3).putExtra("nickname", "QQ用户").putExtra("avatar", ""));
        TextView empty = none.findViewById(R.id.pager_empty);
        Backend.until(empty::isShown);
        // The expected text comes from the app's resources, so rewording the string does not break
        // this check.
        assertEquals(none.getString(R.string.base_empty_share_records), empty.getText().toString());
    }

    /** Adds n shares of user 2 on period 9, a minute apart, the newest now. */
    static void addShares(BackendServer server, int n) {
        // Holds the store's monitor while adding, so code that locks the same Store never sees the
        // list half-filled.
        synchronized (server.state()) {
            for (int i = 0; i < n; i++) {
                Store.Share x = new Store.Share();
                x.id = 100 + i;
                x.userId = 2;
                x.periodId = 9;
                x.title = "晒单" + i;
                x.content = "内容" + i;
                x.imgs = "share/x.jpg";
                // i = 0 gives the current time and i = 10 a time ten minutes earlier, so share 100
                // is the newest. Its shareTime and createTime are equal.
                x.shareTime = x.createTime = System.currentTimeMillis() - i * 60000L;
                server.state().shares.add(x);
            }
        }
    }

    /** The screen's pull-to-refresh list once it shows rows. */
    static ListView loadedList(Activity activity) {
        PullToRefreshListView pull = find(activity.getWindow().getDecorView(), PullToRefreshListView.class);
        return loadedList(pull);
    }

    /**
     * Waits until the wrapper is shown and the ListView has laid out at least one child, so
     * callers' getChildAt(0) is not null. An empty list never satisfies this wait.
     */
    static ListView loadedList(PullToRefreshListView pull) {
        ListView list = pull.getRefreshableView();
        Backend.until(() -> pull.isShown() && list.getChildCount() > 0);
        return list;
    }
}
