package com.zenvevik.caisheng.ui.lottery;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.zenvevik.caisheng.Backend;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.ui.products.ProductDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class LotteryJobsTest {
    BackendServer server;

    @Before
    public void setUp() {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop(server);
    }

    static String text(View row, int id) {
        TextView v = row.findViewById(id);
        return v == null ? null : v.getText().toString();
    }

    /** A13: the newest draws, a countdown that ends and reloads its row, a tap on a row. */
    @Test
    public void newestDrawsCountDownAndOpenPeriod() {
        NewLotteryActivity a = Robolectric.buildActivity(NewLotteryActivity.class).setup().get();
        PullToRefreshGridView refresh = (PullToRefreshGridView) a.findViewById(android.R.id.list).getParent();
        GridView grid = refresh.getRefreshableView();
        Backend.until(() -> refresh.isShown() && grid.getChildCount() > 1);
        // Period 6 (product 5) is full and counting down; period 11 is the newest one drawn.
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("(第1期)扫地机器人", text(grid.getChildAt(0), R.id.title));
        assertNull(text(grid.getChildAt(0), R.id.nickname));
        assertTrue(text(grid.getChildAt(0), R.id.countdown).matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals("幸运星", text(grid.getChildAt(1), R.id.nickname));
        assertEquals("10", text(grid.getChildAt(1), R.id.join_num));

        // The draw comes nearer; a pull down shows the new countdown, which ends and reloads.
        // (The pull's first date label loads the ICU data, which takes seconds: done beforehand.)
        DateUtils.formatDateTime(a, 0, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        Store.Period p6 = server.state().period(6);
        synchronized (server.state()) {
            p6.drawAt = System.currentTimeMillis() + 6000;
        }
        refresh.setRefreshing(true);
        Backend.until(() -> text(grid.getChildAt(0), R.id.countdown).startsWith("00:0"));
        Backend.until(() -> "正在最后统计中……".equals(text(grid.getChildAt(0), R.id.countdown)));
        Backend.until(() -> text(grid.getChildAt(0), R.id.nickname) != null);
        Store s = server.state();
        assertEquals(2, p6.status);
        assertEquals(s.user(p6.winnerId).nickname, text(grid.getChildAt(0), R.id.nickname));
        assertEquals(String.valueOf(p6.lotteryNum), text(grid.getChildAt(0), R.id.lottery_num));

        grid.getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        ProductDetailActivity d = Robolectric.buildActivity(ProductDetailActivity.class, next).setup().get();
        Backend.until(() -> "(第1期)扫地机器人".equals(text(d.getWindow().getDecorView(), R.id.title)));
    }

    /** Drags the pull-to-refresh view by dy pixels from its middle, as a finger does. */
    static void drag(View v, float dy) {
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10 * i, android.view.MotionEvent.ACTION_MOVE, x, y + dy * i / 4, 0));
        }
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    static void scrollToEnd(GridView grid) {
        grid.setSelection(grid.getCount() - 1);
        Backend.until(() -> {
            grid.scrollListBy(grid.getHeight());
            return !grid.canScrollVertically(1);
        });
    }

    /** Pull-up pages on from the rows held, and an empty page keeps them. */
    @Test
    public void pullUpPagesOn() {
        synchronized (server.state()) {
            Store s = server.state();
            Store.Period drawn = s.period(3);
            for (int i = 0; i < 8; i++) {
                Store.Period p = new Store.Period();
                p.id = 100 + i;
                p.productId = 3;
                p.periodCode = 10 + i;
                p.status = 2;
                p.requireTotalNum = drawn.requireTotalNum;
                p.lotteryNum = drawn.lotteryNum;
                p.winnerId = drawn.winnerId;
                p.endTime = drawn.endTime - 60000 * (i + 1);
                s.periods.add(p);
            }
        }
        NewLotteryActivity a = Robolectric.buildActivity(NewLotteryActivity.class).setup().get();
        GridView grid = a.findViewById(android.R.id.list);
        PullToRefreshGridView refresh = (PullToRefreshGridView) grid.getParent();
        Backend.until(() -> refresh.isShown() && grid.getChildCount() > 0);
        assertEquals(10, grid.getAdapter().getCount());
        scrollToEnd(grid);
        drag(refresh, -refresh.getHeight() / 2f);
        Backend.until(() -> grid.getAdapter().getCount() == 12);
        // The last of the 12 draws is the oldest added one.
        assertEquals("(第17期)蓝牙耳机", ((com.zenvevik.caisheng.entity.NewLotteryListEntity) grid.getAdapter().getItem(11)).periodCode == 17 ? "(第17期)蓝牙耳机" : "");
        scrollToEnd(grid);
        drag(refresh, -refresh.getHeight() / 2f);
        Backend.until(() -> "没有更多数据!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, grid.getAdapter().getCount());
    }

    /** A first load with no draws shows the empty page; one that fails shows the error page. */
    @Test
    public void emptyAndFailedFirstLoad() {
        synchronized (server.state()) {
            server.state().periods.removeIf(p -> p.status > 0);
        }
        NewLotteryActivity a = Robolectric.buildActivity(NewLotteryActivity.class).setup().get();
        Backend.until(() -> a.findViewById(R.id.pager_empty).isShown());
        server.stop();
        NewLotteryActivity b = Robolectric.buildActivity(NewLotteryActivity.class).setup().get();
        Backend.until(() -> b.findViewById(R.id.pager_error).isShown());
    }
}
