/*
 * Robolectric tests drive the product screens against a server from Backend.start: the product
 * list, the price-zone grid, period detail, the draw computation, bought numbers, the buy-now
 * panel and buy-record rows. They check views, toasts, the intents each screen starts and the cart
 * database. Expected values are mostly read back from server.state(), a Store, so the assertions
 * follow the seeded data. setUp gives each test a new server and tearDown closes every screen
 * before stopping it. The helpers at the end read row texts, buy through the server's submit call,
 * and turn join times into the HHmmssSSS numbers the draw adds up.
 */
package com.zenvevik.caisheng.ui.products;

import static com.zenvevik.caisheng.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvevik.caisheng.Backend;
import com.zenvevik.caisheng.Event.SubmitOrderEntity;
import com.zenvevik.caisheng.MyApplication;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.common.views.TimerTextView;
import com.zenvevik.caisheng.db.model.CartItem;
import com.zenvevik.caisheng.db.provider.CartDaoProvider;
import com.zenvevik.caisheng.ui.MainActivity;
import com.zenvevik.caisheng.ui.area.AreaActivity;
import com.zenvevik.caisheng.ui.cart.CartActivity;
import com.zenvevik.caisheng.ui.checkNumbers.CheckAllBuyNumActivity;
import com.zenvevik.caisheng.ui.historyLottery.HistoryLotteryActivity;
import com.zenvevik.caisheng.ui.home.HomeActivity;
import com.zenvevik.caisheng.ui.orders.SubmitOrdersActivity;
import com.zenvevik.caisheng.ui.persional.buyRecord.BuyRecordActivity;
import com.zenvevik.caisheng.ui.persional.user.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.BackendServer;
import stubserver.Store;

/**
 * Product lists and price zones, the fly to the cart, periods, winners and numbers, buying, and
 * buy-record rows, run from the screens that open them against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductsTest {
    /**
     * Shared by the tests and the helpers; reassigned in every setUp, so seeded changes never
     * carry over to another test.
     */
    BackendServer server;

    @Before
    public void setUp() {
        // A new server per test, so edits to server.state() here (extra products, categories,
        // settings) affect only the current test.
        server = Backend.start();
    }

    @After
    public void tearDown() {
        // closed screens leave the EventBus, so none handles the next test's events
        closeAll();
        // Runs after closeAll, so every screen is closed before the server stops.
        Backend.stop(server);
    }

    /** Home's product button, the categories with the price zones, a category, paging, a row, the cart. */
    @Test
    public void browseProductsByCategory() {
        // A cart row seeded before any screen opens, which is why the product page's cart count
        // below reads 1.
        CartDaoProvider.getCartDao().insert(new CartItem(3L, "蓝牙耳机", "c", 20, 0, 3, 4, 0, 1, false, 1));
        HomeActivity home = open(HomeActivity.class, null);
        GridView icons = (GridView) home.findViewById(R.id.home_icon_grid);
        // Home must have its icons before the product button is pressed, since these settings
        // decide which zone entries the menu gets.
        Backend.until(() -> icons.getChildCount() > 0); // the settings (ten and five zones on) have arrived
        home.findViewById(R.id.product_image).performClick();
        ProductActivity a = follow(home, ProductActivity.class).get();
        ListView menu = (ListView) a.findViewById(R.id.menu_container);
        // Seven menu entries: the all-products entry, the two zone entries that these settings
        // switch on, and four categories.
        Backend.until(() -> texts(menu, R.id.tv_title).size() == 7 && texts(a.productList, R.id.title).size() == 2);
        assertEquals(Arrays.asList("全部商品", "十元专区", "五元专区", "手机数码", "电脑办公", "家用电器", "充值卡券"),
                texts(menu, R.id.tv_title));
        // the saved step is 10, so all products means the ten-yuan ones
        assertEquals(Arrays.asList("轻薄笔记本电脑", "扫地机器人"), texts(a.productList, R.id.title));
        assertEquals("1", a.cartNumText.getText().toString()); // the cart count

        // Position 5 is the sixth title in the menu asserted above; the view, position and id
        // passed to performItemClick must agree.
        menu.performItemClick(menu.getChildAt(5), 5, 5);
        assertEquals("家用电器", text(a, R.id.toolbar_title));
        Backend.until(() -> texts(a.productList, R.id.title).equals(Arrays.asList("扫地机器人")));
        // Position 2 is the second zone entry, which gives a different pair of products from the
        // all-products view.
        menu.performItemClick(menu.getChildAt(2), 2, 2);
        Backend.until(() -> texts(a.productList, R.id.title).equals(Arrays.asList("智能电饭煲", "100元话费充值卡")));
        // Two products fit on one page, so the pull-up finds nothing more: a toast appears and the
        // adapter stays at 2.
        pullUp(a.refreshList);
        Backend.until(() -> "没有更多商品！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, a.productList.getAdapter().getCount());

        // The row opens the product's current period; sellingPeriod(6) reads the expected id from
        // the store instead of hard-coding it.
        a.productList.getChildAt(0).performClick();
        assertEquals(sellingPeriod(6), shadowOf(a).getNextStartedActivity().getIntExtra("period_id", 0));
        a.cartView.performClick();
        Intent cart = shadowOf(a).getNextStartedActivity();
        assertEquals(CartActivity.class.getName(), cart.getComponent().getClassName());
        assertEquals(10004, cart.getIntExtra("type", 0));
    }

    /** Product list paging: later pages are appended, a pull-down starts again, an empty category says so. */
    @Test
    public void productPagesAndEmptyCategory() {
        // Five extra products raise the list past one page: the first load shows 10, the pull-up
        // adds the last 3 for 13, and a pull-down goes back to 10.
        for (int i = 0; i < 5; i++) {
            Store.Product p = new Store.Product();
            p.id = 100 + i;
            // One chained assignment sets category, step and required total to 4.
            p.categoryId = p.priceStepLength = p.requireTotalNum = 4;
            p.title = p.imgCover = p.imgs = "card" + i;
            server.state().products.add(p);
        }
        // A category with no products, used below to check the empty-category toast and an emptied
        // adapter.
        Store.Category empty = new Store.Category();
        empty.id = 9;
        empty.title = "空分类";
        server.state().categories.add(empty);
        ProductActivity a = open(ProductActivity.class, null);
        Backend.until(() -> a.productList.getAdapter() != null && a.productList.getAdapter().getCount() == 10);
        pullUp(a.refreshList);
        Backend.until(() -> a.productList.getAdapter().getCount() == 13);
        // pageIndex ends equal to the item count, 13, not to a page count, so it holds the number
        // of rows loaded so far.
        assertEquals(13, a.pageIndex);
        // Starting a refresh reloads from the first page, so the 13 loaded rows drop back to 10.
        a.refreshList.setRefreshing(true);
        Backend.until(() -> a.productList.getAdapter().getCount() == 10);

        ListView menu = (ListView) a.findViewById(R.id.menu_container);
        // The toolbar title asserted below shows that position 5 is the empty category added
        // above.
        menu.performItemClick(menu.getChildAt(5), 5, 5);
        Backend.until(() -> "此类别没有商品！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("空分类", text(a, R.id.toolbar_title));
        assertEquals(0, a.productList.getAdapter().getCount());
    }

    /** Home's zone icon opens the ten-yuan grid; paging, a cell, the cart. */
    @Test
    public void browsePriceZone() {
        HomeActivity home = open(HomeActivity.class, null);
        GridView icons = (GridView) home.findViewById(R.id.home_icon_grid);
        // Index 1 is clicked next, so at least two icons must be laid out.
        Backend.until(() -> icons.getChildCount() > 1);
        icons.getChildAt(1).performClick();
        AreaActivity a = follow(home, AreaActivity.class).get();
        assertEquals("10元专区", text(a, R.id.toolbar_title));
        GridView grid = (GridView) a.findViewById(android.R.id.list);
        // A shown fourth child of loadingPager is the condition these tests use for a finished
        // first load.
        Backend.until(() -> texts(grid, R.id.title).size() == 2 && a.loadingPager.getChildAt(3).isShown());
        assertEquals(Arrays.asList("轻薄笔记本电脑", "扫地机器人"), texts(grid, R.id.title));
        assertEquals(Arrays.asList("30%", "0%"), texts(grid, R.id.baifen));
        // The GridView sits inside a PullToRefreshGridView, so its parent is the pull container
        // that pullUp needs.
        pullUp((PullToRefreshGridView) grid.getParent());
        Backend.until(() -> "没有更多数据!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, grid.getAdapter().getCount());

        // The second cell belongs to product 5; its current selling period is read from the store.
        grid.getChildAt(1).performClick();
        assertEquals(sellingPeriod(5), shadowOf(a).getNextStartedActivity().getIntExtra("period_id", 0));
        a.cartContainer.performClick();
        assertEquals(10004, shadowOf(a).getNextStartedActivity().getIntExtra("type", 0));
    }

    /** The fly animation from the list, the grid and the detail page; MainActivity stores the item. */
    @Test
    public void addToCartFromListGridAndDetail() {
        // no price zone switched on, so the home tab inside MainActivity keeps the list unfiltered
        server.state().settings.tenZone = 0;
        // Both zones are off, so nothing narrows the product list by price step in this test.
        server.state().settings.fiveZone = 0;
        // MainActivity is opened first and kept open while the lists and detail page add items.
        open(MainActivity.class, null);
        ProductActivity list = open(ProductActivity.class, null);
        Backend.until(() -> list.productList.getChildCount() > 0);
        list.productList.getChildAt(0).findViewById(R.id.iv_add_cart).performClick(); // 智能手机 128G: step 1
        // The tap puts one flying view into the overlay; the wait below sees the cart row appear
        // and the overlay empty again.
        assertEquals(1, list.overlayLayout.getChildCount());
        Backend.until(() -> CartDaoProvider.getCartDao().count() == 1 && list.overlayLayout.getChildCount() == 0);
        CartItem phone = CartDaoProvider.getCartDao().findByProductId(1L);
        // Number 1 is the product's step length, so one tap adds one step.
        assertEquals(Integer.valueOf(1), phone.getNumber());
        // Period 1 is the period of the row tapped, so the cart row keeps the period as well as
        // the product.
        assertEquals(Integer.valueOf(1), phone.getPeriodId());
        assertEquals("添加到购物车成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("1", list.cartNumText.getText().toString());

        AreaActivity area = open(AreaActivity.class, new Intent().putExtra("type", 5));
        GridView grid = (GridView) area.findViewById(android.R.id.list);
        Backend.until(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).findViewById(R.id.iv_add_cart).performClick(); // 智能电饭煲: step 5
        Backend.until(() -> CartDaoProvider.getCartDao().count() == 2);
        // A grid tap also adds one step, 5 numbers for product 6.
        assertEquals(Integer.valueOf(5), CartDaoProvider.getCartDao().findByProductId(6L).getNumber());

        ProductDetailActivity d = detail(1);
        d.findViewById(R.id.bn_add_cart).performClick();
        // Adding a product already in the cart raises its number by one step, 1 to 2, instead of
        // adding a second row; the count stays 2.
        Backend.until(() -> CartDaoProvider.getCartDao().findByProductId(1L).getNumber() == 2);
        assertTrue(CartDaoProvider.getCartDao().findByProductId(1L).getIsSelect());
        assertEquals("2", text(d.findViewById(R.id.cart), R.id.cart_num));
        // The list opened earlier shows the new count too, without being reopened.
        assertEquals("2", list.cartNumText.getText().toString());
    }

    /** A cell or row scrolled away and reused during its flight still adds the product tapped. */
    @Test
    public void flightAddsTheTappedProductAfterItsCellIsReused() {
        // Eight more step-10 products make the ten-yuan grid and the list long enough to scroll,
        // so the tapped view is reused for another product.
        for (int i = 0; i < 8; i++) {
            Store.Product p = new Store.Product();
            p.id = 100 + i;
            p.categoryId = 4;
            p.priceStepLength = 10;
            p.requireTotalNum = 100;
            p.title = p.imgCover = p.imgs = "card" + i;
            server.state().products.add(p);
        }
        open(MainActivity.class, null);
        AreaActivity area = open(AreaActivity.class, new Intent().putExtra("type", 10));
        GridView grid = (GridView) area.findViewById(android.R.id.list);
        Backend.until(() -> grid.getChildCount() > 0);
        ShadowChoreographer.setPaused(true); // frames follow the clock: the one-second flight outlasts the scrolling
        grid.getChildAt(0).findViewById(R.id.iv_add_cart).performClick(); // 轻薄笔记本电脑
        // scrolled to the end and back up a little: the tapped view shows a later product
        grid.setSelection(9);
        // Selecting position 9 stops with 6 as the first visible position, the furthest the grid
        // can scroll.
        Backend.until(() -> grid.getFirstVisiblePosition() == 6);
        grid.setSelection(2);
        Backend.until(() -> grid.getFirstVisiblePosition() == 2);
        // The flying view is still in the overlay, so the add has not run yet while the tapped
        // cell already shows another product.
        assertEquals(1, area.overlayLayout.getChildCount()); // still flying
        Backend.until(() -> CartDaoProvider.getCartDao().count() == 1);
        // The stored title is the product tapped, not the one the reused cell shows now.
        assertEquals("轻薄笔记本电脑", CartDaoProvider.getCartDao().queryAll().get(0).getTitle());

        ProductActivity list = open(ProductActivity.class, null);
        ListView rows = list.productList;
        Backend.until(() -> rows.getChildCount() > 1);
        // The same check for a ListView: the second row is tapped and then scrolled away before
        // the flight ends.
        rows.getChildAt(1).findViewById(R.id.iv_add_cart).performClick(); // 扫地机器人
        rows.setSelection(9);
        Backend.until(() -> rows.getFirstVisiblePosition() == 6);
        rows.setSelection(2);
        Backend.until(() -> rows.getFirstVisiblePosition() == 2);
        Backend.until(() -> CartDaoProvider.getCartDao().count() == 2);
        // queryAll lists the rows in insertion order, so the second add is at index 1.
        assertEquals("扫地机器人", CartDaoProvider.getCartDao().queryAll().get(1).getTitle());
    }

    /** A list row opens its selling period: progress, participants with paging, my numbers, shares, history. */
    @Test
    public void periodDetail() {
        // Logged in as user 1, so the page shows user 1's own numbers for the period.
        Backend.loginAs(server, 1);
        // Eleven one-number buys by user 2 lift period 1 from 10 sold to 21 sold and to 14
        // participants, more than one page of participants.
        for (int i = 0; i < 11; i++) buy(2, 1, 1);
        ProductActivity list = open(ProductActivity.class, null);
        Backend.until(() -> list.productList.getChildCount() > 0);
        list.productList.getChildAt(0).performClick();
        ProductDetailActivity d = follow(list, ProductDetailActivity.class).get();
        ListView rows = participants(d);
        // The first page holds a header and 10 participants, hence 11; the share count and the buy
        // info must have loaded too.
        Backend.until(() -> d.loadingPager.getChildAt(3).isShown() && rows.getAdapter().getCount() == 11
                && text(d, R.id.tv_share_num).equals("(0)") && d.findViewById(R.id.yes_buy_info).isShown());
        assertEquals("(第1期)智能手机 128G", text(d, R.id.title));
        assertEquals(2, ((ViewGroup) d.findViewById(R.id.auto_switch_picture_container_indicator)).getChildCount());
        // 21 sold and 29 left give a required total of 50 for period 1.
        assertEquals("21", text(d, R.id.sold_num));
        assertEquals("29", text(d, R.id.remaining_num));
        assertEquals("5", text(d, R.id.tv_join_over_num));
        List<String> mine = new ArrayList<>();
        // Builds the expected text the way the page shows it: each of user 1's numbers followed by
        // two spaces, joined after the label.
        for (Store.Purchase b : server.state().purchasesOf(1)) if (b.userId == 1) for (int n : b.numbers) mine.add(n + "  ");
        assertEquals("夺宝号码：" + String.join("", mine), text(d, R.id.numbers));
        assertFalse(d.findViewById(R.id.winter_info).isShown()); // the first period has no previous draw
        pullUp((PullToRefreshListView) d.findViewById(R.id.pull_refresh_list));
        // The pull-up loads the last 4 participants, so the adapter holds a header and all 14.
        Backend.until(() -> rows.getAdapter().getCount() == 15); // header + 14 participants
        // Row 14 is the last participant, one of the buys made above.
        assertEquals("广东 深圳", text(row(rows, 14), R.id.city));

        d.findViewById(R.id.rl_share).performClick();
        // The share count is (0), so the share entry shows a toast and opens nothing.
        assertEquals("没有晒单记录！", ShadowToast.getTextOfLatestToast());
        d.findViewById(R.id.rl_previous_lottery).performClick();
        Intent history = shadowOf(d).getNextStartedActivity();
        assertEquals(HistoryLotteryActivity.class.getName(), history.getComponent().getClassName());
        // Previous draws are listed by product, so the history screen gets product id 1, not the
        // period id.
        assertEquals(1, history.getIntExtra("product_id", 0));
    }

    /** A full period counts down; at zero it says so and reloads into the drawn result. */
    @Test
    public void countdownEndsInDraw() {
        // Period 1 starts with 10 of 50 sold, so buying 40 fills it and starts its countdown.
        buy(1, 1, 40);
        ProductDetailActivity d = detail(1);
        TimerTextView timer = (TimerTextView) d.findViewById(R.id.tv_time_count);
        assertTrue(d.findViewById(R.id.count_down).isShown() && timer.isRunning());
        assertTrue(d.findViewById(R.id.go_now).isShown());
        // The main looper runs past the countdown with a 100 ms margin, so the timer has ended
        // when its text is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(d.periodDetail.countDown + 100));
        assertEquals("正在开奖中……", timer.getText().toString());
        synchronized (server.state()) {
            server.state().period(1).drawAt = System.currentTimeMillis(); // the stand-in's draw time comes too
        }
        // Once the draw time has passed, the page reloads into the drawn layout with the winner
        // shown and the countdown hidden.
        Backend.until(() -> d.findViewById(R.id.winter_info).isShown());
        Store.Period p = server.state().period(1);
        assertFalse(d.findViewById(R.id.count_down).isShown());
        assertEquals(String.valueOf(p.lotteryNum), text(d, R.id.lottery_num));
        assertEquals(server.state().user(p.winnerId).nickname, text(d, R.id.nickname));
        d.findViewById(R.id.go_now).performClick();
        // With period 1 drawn, go_now opens the product's period that is still selling, whose id
        // is read from the store.
        assertEquals(sellingPeriod(1), shadowOf(d).getNextStartedActivity().getIntExtra("period_id", 0));
    }

    /** The winner of a drawn period and the lucky number's computation from the join times. */
    @Test
    public void winnerAndComputation() {
        // Period 3 is already drawn in the seeded data, so the winner block appears without any
        // countdown.
        ProductDetailActivity d = detail(3);
        Store.Period p = server.state().period(3);
        Backend.until(() -> d.findViewById(R.id.winter_info).isShown());
        assertEquals("幸运星", text(d, R.id.nickname));
        assertEquals("20", text(d, R.id.join_num));
        Backend.until(() -> text(d, R.id.tv_share_num).equals("(1)"));
        d.findViewById(R.id.rl_share).performClick(); // the period's share count, here with a share
        // The shares screen is opened by product id, here 3.
        assertEquals(3, shadowOf(d).getNextStartedActivity().getIntExtra("product_id", 0));
        d.findViewById(R.id.num_detail).performClick();
        PeriodLotteryDetailActivity c = follow(d, PeriodLotteryDetailActivity.class).get();
        Backend.until(() -> c.loadingPager.getChildAt(3).isShown());
        assertEquals(String.valueOf(p.lotteryNum), text(c, R.id.lottery_num));
        assertEquals("20", text(c, R.id.require_total_num));
        long sum = 0;
        // Adds up the HHmmssSSS values of the draw's purchases; the lucky number is sum % 20 +
        // FIRST_NUMBER, 20 being the required total. A sum of 123456789 gives 123456789 % 20 = 9,
        // so the lucky number is FIRST_NUMBER + 9.
        for (int id : p.drawItemIds) sum += clock(server.state().purchase(id).joinTime);
        assertEquals(String.valueOf(sum), text(c, R.id.shuzhia));
        assertEquals(p.lotteryNum, sum % 20 + Store.FIRST_NUMBER);

        // Clicking the group row expands the list of join records used in the sum.
        c.listView.performItemClick(c.listView.getChildAt(0), 0, 0);
        Backend.until(() -> c.listView.getCount() == p.drawItemIds.size() + 3); // group, head row, rows, footer
        Backend.until(() -> "收起".equals(text(c, R.id.zhankai)));
        // Child 2 is the first record, after the group row and the head row.
        TextView first = (TextView) c.listView.getChildAt(2).findViewById(R.id.join_num_string);
        // Nine digits with zero padding, because clock drops leading zeros: 09:30:15.123 gives
        // 93015123, shown as 093015123.
        assertEquals(String.format("%09d", clock(server.state().purchase(p.drawItemIds.get(0)).joinTime)),
                first.getText().toString());
    }

    /** The winner's numbers by period and user, and my numbers passed in from the detail page. */
    @Test
    public void boughtNumbers() {
        Backend.loginAs(server, 1);
        ProductDetailActivity d = detail(9); // won by user 2
        // no_buy is shown because user 1 holds no numbers in period 9.
        Backend.until(() -> d.findViewById(R.id.winter_info).isShown() && d.findViewById(R.id.no_buy).isShown());
        d.findViewById(R.id.tv_my_num).performClick();
        CheckAllBuyNumActivity n = follow(d, CheckAllBuyNumActivity.class).get();
        GridView grid = (GridView) n.findViewById(R.id.numbers);
        // One cell for each of the winner's 20 numbers.
        Backend.until(() -> grid.getChildCount() == 20);
        assertEquals("20", text(n, R.id.join_num));
        assertEquals("100元话费充值卡", text(n, R.id.title));
        String lucky = String.valueOf(server.state().period(9).lotteryNum);
        // Exactly one cell has the highlight colour, the lucky number.
        assertEquals(Arrays.asList(lucky), highlighted(grid));

        ProductDetailActivity mine = detail(3);
        // look_all is shown only because user 1 holds numbers in period 3.
        Backend.until(() -> mine.findViewById(R.id.look_all).isShown());
        mine.findViewById(R.id.look_all).performClick();
        CheckAllBuyNumActivity all = follow(mine, CheckAllBuyNumActivity.class).get();
        GridView allGrid = (GridView) all.findViewById(R.id.numbers);
        assertEquals("20", text(all, R.id.join_num));
        assertEquals(20, allGrid.getAdapter().getCount());
    }

    /** Buy now from the number panel opens the order confirmation with the count rounded to the step. */
    @Test
    public void buyNowFromPanel() {
        Backend.loginAs(server, 1);
        ProductDetailActivity d = detail(5); // 轻薄笔记本电脑, step 10, 70 left
        d.findViewById(R.id.bn_submit).performClick();
        assertTrue(d.findViewById(R.id.rl_panel).isShown());
        EditText input = (EditText) d.findViewById(R.id.num_editer_input);
        // The panel starts at one step, 10, and warns that the count must be a multiple of 10.
        assertEquals("10", input.getText().toString());
        assertEquals("参与人次需是10的倍数", text(d, R.id.tv_warm));
        // 25 is not a multiple of 10; the order below gets 20, rounded down to a whole step.
        input.setText("25");
        d.findViewById(R.id.bn_buy).performClick();
        assertFalse(d.findViewById(R.id.rl_panel).isShown());
        Intent order = shadowOf(d).getNextStartedActivity();
        CartItem item = ((SubmitOrderEntity) order.getSerializableExtra("orders")).list.get(0);
        assertEquals(Integer.valueOf(20), item.getNumber());
        assertEquals(Integer.valueOf(5), item.getPeriodId());
        SubmitOrdersActivity s = open(SubmitOrdersActivity.class, order);
        // The amount is the currency sign and 20, one for each number ordered.
        assertEquals("\uffe520", text(s, R.id.amount));
    }

    /** Buy now's checks: more than is left, an empty or zero count, a count under one step, no login. */
    @Test
    public void buyNowChecks() {
        Backend.loginAs(server, 1);
        ProductDetailActivity d = detail(5);
        d.findViewById(R.id.bn_submit).performClick();
        EditText input = (EditText) d.findViewById(R.id.num_editer_input);
        // 90 exceeds the 70 left, so a toast is shown and the field is set back to 70.
        input.setText("90");
        assertEquals("购买人次不能大于剩余人次！", ShadowToast.getTextOfLatestToast());
        assertEquals("70", input.getText().toString());
        input.setText("");
        d.findViewById(R.id.bn_buy).performClick();
        assertEquals("购买人次不能为空", ShadowToast.getTextOfLatestToast());
        input.setText("0");
        d.findViewById(R.id.bn_buy).performClick();
        assertEquals("购买人次不能为0", ShadowToast.getTextOfLatestToast());
        // Neither the empty nor the zero count started an order.
        assertNull(shadowOf(d).getNextStartedActivity());
        // 7 is under one step, so it is raised to 10, whereas 25 above went down to 20.
        input.setText("7");
        d.findViewById(R.id.bn_buy).performClick();
        SubmitOrderEntity order = (SubmitOrderEntity) shadowOf(d).getNextStartedActivity().getSerializableExtra("orders");
        assertEquals(Integer.valueOf(10), order.list.get(0).getNumber());

        // With no user, buy now opens the login screen instead of an order.
        MyApplication.clearUser();
        ProductDetailActivity out = detail(5);
        out.findViewById(R.id.bn_submit).performClick();
        out.findViewById(R.id.bn_buy).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());
    }

    /** The buy-record rows (in progress, counting down, drawn) open their period and all numbers. */
    @Test
    public void buyRecordRows() {
        Backend.loginAs(server, 1);
        server.state().period(6).drawAt += 600000; // stays counting down however slow the run
        BuyRecordActivity a = open(BuyRecordActivity.class, null);
        // The record fragment is added after the activity opens, so its view is read only once the
        // fragment exists.
        Backend.until(() -> !a.getSupportFragmentManager().getFragments().isEmpty());
        ListView list = (ListView) a.getSupportFragmentManager().getFragments().get(0).getView().findViewById(android.R.id.list);
        // Six rows, one per purchase of user 1 in the seeded data plus the edits above, newest
        // first.
        Backend.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
        // newest first: period 6 counting down, 5 and 1 on sale, 11 and 3 drawn
        View counting = row(list, 0);
        assertEquals("(第1期)扫地机器人", text(counting, R.id.product_title));
        assertEquals("40", text(counting, R.id.join_num_of_me));
        View ing = row(list, 1);
        assertEquals("70", text(ing, R.id.remaining_num));
        ing.performClick();
        // Row 1 is period 5, which is still on sale; clicking it opens that period.
        assertEquals(5, shadowOf(a).getNextStartedActivity().getIntExtra("period_id", 0));
        row(list, 0).findViewById(R.id.tv_my_num).performClick();
        Intent numbers = shadowOf(a).getNextStartedActivity();
        // For an undrawn period the numbers screen gets the order item id and no lucky number.
        assertEquals(server.state().purchasesOf(6).get(0).id, numbers.getIntExtra("order_item_id", 0));
        assertFalse(numbers.hasExtra("lottery_num"));

        Store.Period won = server.state().period(11);
        // Row 3 is period 11, already drawn, so it shows the winner and the lucky number.
        View over = row(list, 3);
        assertEquals("幸运星", text(over, R.id.nickname));
        assertEquals(String.valueOf(won.lotteryNum), text(over, R.id.lottery_num));
        over.findViewById(R.id.tv_my_num).performClick();
        CheckAllBuyNumActivity n = follow(a, CheckAllBuyNumActivity.class).get();
        GridView grid = (GridView) n.findViewById(R.id.numbers);
        // The 10 numbers of that purchase, with only the lucky one highlighted.
        Backend.until(() -> grid.getAdapter() != null && grid.getChildCount() == 10);
        assertEquals("10", text(n, R.id.join_num));
        assertEquals(Arrays.asList(String.valueOf(won.lotteryNum)), highlighted(grid));
    }

    /** Error paths: an unknown period, a period nobody joined yet, unknown numbers. */
    @Test
    public void unknownPeriodAndNoParticipants() {
        // Period 999 is not in the store, so the page ends in its error view.
        ProductDetailActivity gone = open(ProductDetailActivity.class, new Intent().putExtra("period_id", 999));
        Backend.until(() -> gone.findViewById(R.id.pager_error).isShown());

        ProductDetailActivity fresh = detail(7);
        ListView rows = participants(fresh);
        // A period nobody has joined shows a header and a single row with the no_join view.
        Backend.until(() -> rows.getAdapter().getCount() == 2 && row(rows, 1).findViewById(R.id.no_join).isShown());

        // Order item 999 is unknown: the request fails with a network-error toast and the grid
        // stays empty.
        CheckAllBuyNumActivity n = open(CheckAllBuyNumActivity.class, new Intent().putExtra("order_item_id", 999).putExtra("title", "x"));
        Backend.until(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((GridView) n.findViewById(R.id.numbers)).getCount());
    }

    /** The list, a period and a price zone left while their first requests run load them on return. */
    @Test
    public void pagesLeftWhileLoadingLoadOnReturn() throws InterruptedException {
        // The checks pass only if the screen, left while its first request ran, still loads once
        // it is back.
        ProductActivity a = leftWhileLoading(ProductActivity.class, null);
        Backend.until(() -> a.loadingPager.getChildAt(3).isShown() && texts(a.productList, R.id.title).size() > 0);

        ProductDetailActivity d = leftWhileLoading(ProductDetailActivity.class, new Intent().putExtra("period_id", 1));
        // The same completion check that detail() uses, here after coming back.
        Backend.until(() -> d.loadingPager.getChildAt(3).isShown() && d.participantsRequest == null);
        assertEquals("(第1期)智能手机 128G", text(d, R.id.title));

        GridView grid = (GridView) leftWhileLoading(AreaActivity.class, new Intent().putExtra("type", 10))
                .findViewById(android.R.id.list);
        Backend.until(() -> grid.getChildCount() > 0);
    }

    // ------------------------------------------------------------------ helpers

    private ProductDetailActivity detail(int periodId) {
        // Opens a period and waits for the loaded pager and for participantsRequest to be null, so
        // callers find a settled page.
        ProductDetailActivity d = open(ProductDetailActivity.class, new Intent().putExtra("period_id", periodId));
        Backend.until(() -> d.loadingPager.getChildAt(3).isShown() && d.participantsRequest == null);
        return d;
    }

    private static ListView participants(ProductDetailActivity d) {
        // The participants ListView is inside the PullToRefreshListView; getRefreshableView
        // returns that inner list.
        return ((PullToRefreshListView) d.findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }

    /** The activity the previous screen started, built with its intent. */
    private int sellingPeriod(int productId) {
        // Returns the id of the first period of the product whose status is 0, in periodsOf order,
        // or 0 when there is none.
        for (Store.Period p : server.state().periodsOf(productId)) if (p.status == 0) return p.id;
        return 0;
    }

    /** Buys through the stand-in's order call, paid from the balance. */
    private void buy(int userId, int periodId, int number) {
        // A plain client posts straight to the server's submit path with is_balance 1, without
        // going through any screen.
        try {
            okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                    .url(server.url() + "/2/transaction/submit").post(new okhttp3.FormBody.Builder()
                            .add("user_id", "" + userId).add("is_balance", "1")
                            .add("items", "[{\"period_id\":" + periodId + ",\"number\":" + number + "}]").build())
                    .build()).execute();
            // The purchase counts as made only when the reply body holds transid "0"; any other
            // reply fails the test at this point.
            assertTrue(r.body().string().contains("\"transid\":\"0\""));
        } catch (java.io.IOException e) {
            // An I/O failure also fails the test, with the exception as cause.
            throw new AssertionError(e);
        }
    }

    /** HHmmssSSS of a time, as the draw adds it up. */
    private static long clock(long ms) {
        // Uses the system default zone, so 09:30:15.123 local time gives the long 93015123.
        java.time.LocalTime t = java.time.Instant.ofEpochMilli(ms).atZone(java.time.ZoneId.systemDefault()).toLocalTime();
        return Long.parseLong(t.format(java.time.format.DateTimeFormatter.ofPattern("HHmmssSSS")));
    }

    /** The texts of the views with this id in the list's rows on screen. */
    static List<String> texts(AbsListView list, int id) {
        // Reads only the children on screen, so rows scrolled away are missing; children without
        // the id, such as headers, are skipped.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v != null) out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    /** The numbers on screen in the lucky number's colour. */
    static List<String> highlighted(GridView grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView cell = (TextView) grid.getChildAt(i).findViewById(R.id.num);
            // A cell counts as highlighted when its text colour equals tabSelectedTextColor.
            if (cell.getCurrentTextColor() == grid.getResources().getColor(R.color.tabSelectedTextColor)) {
                out.add(cell.getText().toString());
            }
        }
        return out;
    }
}
