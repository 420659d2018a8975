/*
 * Exercises the record screens reached from the personal tab (purchases, prizes, bill flow, red
 * packets and deliveries), with data added straight into the server's Store. Helpers add purchases
 * and bills for user 1 under the Store lock, with ids counting up from 9000. purchases() mirrors
 * the split between periods still running and periods ended that the two purchase tabs should
 * show. Each test logs in, opens a screen through fromCell or directly, and waits with
 * Backend.until for lists to reach counts taken from the Store. setUp starts a new server and
 * tearDown stops it after closing all screens, so every test starts from the seed.
 */
package com.zenvevik.caisheng.ui.persional;

import static com.zenvevik.caisheng.Screens.*;
import static org.junit.Assert.*;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvevik.caisheng.Backend;
import com.zenvevik.caisheng.MyApplication;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.common.views.WebViewActivity;
import com.zenvevik.caisheng.ui.MainActivity;
import com.zenvevik.caisheng.ui.persional.address.AddressActivity;
import com.zenvevik.caisheng.ui.persional.billFlow.BillFlowActivity;
import com.zenvevik.caisheng.ui.persional.billFlow.ExpenseFragment;
import com.zenvevik.caisheng.ui.persional.billFlow.IncomeFragment;
import com.zenvevik.caisheng.ui.persional.buyRecord.BuyRecordActivity;
import com.zenvevik.caisheng.ui.persional.buyRecord.BuyRecordAllFragment;
import com.zenvevik.caisheng.ui.persional.buyRecord.BuyRecordIngFragment;
import com.zenvevik.caisheng.ui.persional.buyRecord.BuyRecordOverFragment;
import com.zenvevik.caisheng.ui.persional.delivery.DeliveryActivity;
import com.zenvevik.caisheng.ui.persional.lotteryRecord.LotteryRecordActivity;
import com.zenvevik.caisheng.ui.persional.redPackets.RedPacketsActivity;
import com.zenvevik.caisheng.ui.persional.redPackets.RedPacketsUntUsedFragment;
import com.zenvevik.caisheng.ui.persional.redPackets.RedPacketsUsedFragment;
import com.zenvevik.caisheng.ui.persional.user.PersionalAlipayChangeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;
import stubserver.Store;

/**
 * Purchase records, prize records, bill flow, red packets and delivery, opened
 * from the personal tab and run against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    private BackendServer server;
    /**
     * The same Store the server answers from, kept here so helpers and assertions need not call
     * state() each time.
     */
    private Store state;
    /**
     * Each added purchase or bill takes the next id, and its time is offset by that id, so every
     * added record gets a distinct time that grows with each addition.
     */
    private int nextId = 9000;

    @Before
    public void setUp() {
        server = Backend.start();
        state = server.state();
        // The seed period counting down stays so, whatever the test's length.
        state.period(6).drawAt = Long.MAX_VALUE;
    }

    @After
    public void tearDown() {
        closeAll();
        Backend.stop(server);
    }

    /**
     * Logs in as userId, opens the personal tab, taps the cell and returns the controller of the
     * launched screen, which must be of type T.
     */
    private <T extends android.app.Activity> ActivityController<T> fromCell(int userId, int cell, Class<T> type) {
        Backend.loginAs(server, userId);
        PersionalActivity tab = open(PersionalActivity.class, null);
        clickCell(tab, cell);
        return follow(tab, type);
    }

    private void buy(int periodId) {
        synchronized (state) {
            Store.Purchase b = new Store.Purchase();
            b.id = nextId++;
            b.userId = 1;
            b.periodId = periodId;
            b.count = 1;
            // Adding the id keeps join times unique even when two purchases are made in the same
            // millisecond.
            b.joinTime = System.currentTimeMillis() + b.id;
            state.purchases.add(b);
        }
    }

    /**
     * Counts user 1's purchases by the status of their period: status 1 selects periods below
     * status 2 (the running tab), and any other value selects status exactly 2 (the ended tab).
     */
    private long purchases(int status) {
        return state.purchases.stream().filter(b -> b.userId == 1)
                .filter(b -> status == 1 ? state.period(b.periodId).status < 2 : state.period(b.periodId).status == 2).count();
    }

    private void bill(int category, int account, String remark) {
        synchronized (state) {
            Store.Bill b = new Store.Bill();
            b.id = nextId++;
            b.userId = 1;
            b.category = category;
            b.account = account;
            b.remark = remark;
            // Offset by the id like purchase times, so bills added one after another never share a
            // create time.
            b.createTime = System.currentTimeMillis() + b.id;
            state.bills.add(b);
        }
    }

    @Test
    public void purchaseRecordsPageRefreshAndSplitIntoThreeTabs() {
        // Six added purchases bring user 1 to 12 rows, which load as a first page of 10 and then 2
        // more after pulling up.
        for (int i = 0; i < 6; i++) {
            buy(1);
        }
        long ing = purchases(1);
        long over = purchases(2);
        BuyRecordActivity screen = fromCell(1, 0, BuyRecordActivity.class).get();
        PullToRefreshListView all = listOf(screen, BuyRecordAllFragment.class);
        Backend.until(() -> rows(all.getRefreshableView()) == 10);
        pullUp(all);
        Backend.until(() -> rows(all.getRefreshableView()) == 12);

        buy(2);
        // The list is scrolled to the top before refreshing, so the refresh reloads page one: back
        // to 10 rows, with the expected product in the first row.
        all.getRefreshableView().setSelection(0);
        all.setRefreshing(true);
        Backend.until(() -> rows(all.getRefreshableView()) == 10
                && "(第1期)平板电脑 10英寸".equals(text(at(all.getRefreshableView(), 0), R.id.product_title)));

        TabLayout tabs = find(root(screen), TabLayout.class);
        // Tabs 1 and 2 hold the running and ended fragments, checked against purchases(1) and
        // purchases(2).
        tabs.getTabAt(1).select();
        Backend.until(() -> rows(listOf(screen, BuyRecordIngFragment.class).getRefreshableView()) == ing);
        tabs.getTabAt(2).select();
        Backend.until(() -> rows(listOf(screen, BuyRecordOverFragment.class).getRefreshableView()) == over);
    }

    @Test
    public void inProgressTabRefreshedAfterItsRecordsEndedShowsTheEmptyState() {
        BuyRecordActivity screen = fromCell(1, 0, BuyRecordActivity.class).get();
        find(root(screen), TabLayout.class).getTabAt(1).select();
        PullToRefreshListView ing = listOf(screen, BuyRecordIngFragment.class);
        Backend.until(() -> rows(ing.getRefreshableView()) == purchases(1));
        ListView over = listOf(screen, BuyRecordOverFragment.class).getRefreshableView();
        Backend.until(() -> rows(over) == purchases(2));
        // Every period user 1 joined that is still running is ended with user 1 as winner, so the
        // running tab has nothing left to show after a refresh.
        synchronized (state) {
            state.purchases.stream().filter(b -> b.userId == 1).map(b -> state.period(b.periodId))
                    .filter(p -> p.status < 2).forEach(p -> { p.status = 2; p.winnerId = 1; });
        }
        ing.setRefreshing(true);
        // The empty view lives in the list's parent, next to the list, and the list itself then
        // has no rows.
        Backend.until(() -> shown((View) ing.getParent(), R.id.pager_empty));
        assertEquals(0, rows(ing.getRefreshableView()));
    }

    @Test
    public void prizeRecordsAnsweredWhileAwayLoadOnReturn() throws Exception {
        Backend.loginAs(server, 1);
        // The prize screen is left while it is loading; user 1's two rows must still appear after
        // it comes back.
        ListView list = find(root(leftWhileLoading(LotteryRecordActivity.class, null)), ListView.class);
        Backend.until(() -> rows(list) == 2);
    }

    @Test
    public void prizeRowsAskForAnAddressOrAnAccountAndTheBindingShowsOnReturn() {
        // With deliveries 3 and 11 set to "0" and no address or Alipay account for user 1, the
        // prize rows show the fill-in button instead of a shipping state.
        synchronized (state) {
            state.delivery(3).deliveryId = "0";
            state.delivery(11).deliveryId = "0";
            state.addresses.clear();
            state.user(1).alipayNum = null;
        }
        ActivityController<LotteryRecordActivity> lottery = fromCell(1, 1, LotteryRecordActivity.class);
        ListView list = find(root(lottery.get()), ListView.class);
        // Row 1 needs an address and row 0 an Alipay binding; the same button's label tells which
        // one is asked for.
        Backend.until(() -> rows(list) == 2 && shown(at(list, 1), R.id.bn_fill_address));
        assertEquals("填写地址", text(row(list, 1), R.id.bn_fill_address));
        row(list, 1).findViewById(R.id.bn_fill_address).performClick();
        next(lottery.get(), AddressActivity.class);

        assertEquals("绑定支付宝", text(row(list, 0), R.id.bn_fill_address));
        row(list, 0).findViewById(R.id.bn_fill_address).performClick();
        // The prize screen is paused before the binding is saved, so only its resume can reload
        // the rows with the new account.
        lottery.pause();
        PersionalAlipayChangeActivity bind = follow(lottery.get(), PersionalAlipayChangeActivity.class).get();
        ((EditText) bind.findViewById(R.id.alipay_num)).setText("pay@example.com");
        ((EditText) bind.findViewById(R.id.alipay_name)).setText("张三");
        bind.findViewById(R.id.sure_save).performClick();
        Backend.until(bind::isFinishing);
        assertEquals("pay@example.com", state.user(1).alipayNum);

        lottery.resume();
        // After resume, row 0 switches to not_delivery with the virtual-prize mark, and its
        // fill-in part is hidden.
        Backend.until(() -> shown(at(list, 0), R.id.not_delivery));
        assertFalse(shown(row(list, 0), R.id.fill_address));
        assertTrue(shown(row(list, 0), R.id.tv_virtual));
    }

    @Test
    public void prizeAndDeliveryRowsFollowTheShippingAndAnEmptyListSaysSo() {
        // User 2 has one prize not shipped yet; its button opens a delivery row in the stocking
        // state with no tracking code.
        ActivityController<LotteryRecordActivity> lottery = fromCell(2, 1, LotteryRecordActivity.class);
        PullToRefreshListView pull = find(root(lottery.get()), PullToRefreshListView.class);
        ListView list = pull.getRefreshableView();
        Backend.until(() -> rows(list) == 1 && shown(at(list, 0), R.id.not_delivery));
        assertTrue(shown(row(list, 0), R.id.tv_virtual));
        row(list, 0).findViewById(R.id.bn_not_delivery).performClick();
        DeliveryActivity stocking = follow(lottery.get(), DeliveryActivity.class).get();
        ListView deliveries = find(root(stocking), ListView.class);
        Backend.until(() -> "备货中".equals(text(at(deliveries, 0), R.id.tv_status)));
        assertFalse(shown(row(deliveries, 0), R.id.rl_delivery_code));

        // Giving delivery 9 an id, company and code makes it shipped, so after a refresh the prize
        // row shows delivered and its delivery row shows the code.
        synchronized (state) {
            state.delivery(9).deliveryId = "V1009";
            state.delivery(9).company = "中通快递";
            state.delivery(9).code = "ZT100";
        }
        pull.setRefreshing(true);
        Backend.until(() -> shown(at(list, 0), R.id.delivered));
        row(list, 0).findViewById(R.id.bn_delivered).performClick();
        ListView shipped = find(root(follow(lottery.get(), DeliveryActivity.class).get()), ListView.class);
        Backend.until(() -> "ZT100".equals(text(at(shipped, 0), R.id.tv_delivery_code)));
        assertEquals("已发货", text(row(shipped, 0), R.id.tv_status));

        // The stored user is cleared before logging in as user 3, who has no prizes, so a new
        // prize screen shows the empty text.
        MyApplication.clearUser();
        Backend.loginAs(server, 3);
        LotteryRecordActivity none = open(LotteryRecordActivity.class, null);
        Backend.until(() -> shown(root(none), R.id.pager_empty));
        assertEquals("暂无中奖记录", text(none, R.id.pager_empty));
    }

    @Test
    public void billFlowListsExpenseAndIncomeAndRefreshes() {
        // One income bill of 50 is added for user 1; the expense rows come from the seed and are
        // counted from the Store.
        bill(Store.BILL_INCOME, 50, "充值");
        BillFlowActivity screen = fromCell(1, 4, BillFlowActivity.class).get();
        View root = root(screen);
        long expenses = state.bills.stream().filter(b -> b.userId == 1 && b.category == Store.BILL_EXPENSE).count();
        ListView expense = listOf(screen, ExpenseFragment.class).getRefreshableView();
        Backend.until(() -> rows(expense) == expenses);
        // Row 0 is a seed expense of 40, shown with a minus sign and currency mark; income rows
        // get a plus sign instead.
        assertEquals("-￥40", text(row(expense, 0), R.id.tv_account));
        assertEquals("参与夺宝 40 人次", text(row(expense, 0), R.id.tv_title));

        find(root, TabLayout.class).getTabAt(1).select();
        ListView income = listOf(screen, IncomeFragment.class).getRefreshableView();
        Backend.until(() -> rows(income) == 1);
        assertEquals("+￥50", text(row(income, 0), R.id.tv_account));
        // Only the header of the selected tab is shown; the expense header is hidden while income
        // is selected.
        assertTrue(shown(root, R.id.rl_income_header));
        assertFalse(shown(root, R.id.rl_expanse_header));

        // The added expense of 7 is the newest, so after a refresh it leads the list with one more
        // row than before.
        bill(Store.BILL_EXPENSE, 7, "参与夺宝 7 人次");
        listOf(screen, ExpenseFragment.class).setRefreshing(true);
        Backend.until(() -> rows(expense) == expenses + 1);
        assertEquals("-￥7", text(row(expense, 0), R.id.tv_account));
    }

    @Test
    public void billFlowOpenedForIncomeStartsThereAndSaysWhenEmpty() {
        Backend.loginAs(server, 2);
        // The type extra makes the screen open on income with its header already shown; user 2 has
        // no income, so the pager shows the empty text.
        BillFlowActivity screen = open(BillFlowActivity.class, new Intent().putExtra("type", 20006));
        View root = root(screen);
        assertTrue(shown(root, R.id.rl_income_header));
        View pager = (View) listOf(screen, IncomeFragment.class).getParent();
        Backend.until(() -> shown(pager, R.id.pager_empty));
        assertEquals("暂无数据", text(pager, R.id.pager_empty));
    }

    @Test
    public void redPacketsListUnusedAndUsedAndAnUnusedOneLeadsToTheProducts() {
        RedPacketsActivity screen = fromCell(1, 5, RedPacketsActivity.class).get();
        PullToRefreshListView unused = listOf(screen, RedPacketsUntUsedFragment.class);
        // In the seed, user 1 has two unused packets and two used or expired ones.
        Backend.until(() -> rows(unused.getRefreshableView()) == 2);
        assertEquals("满10减2", text(row(unused.getRefreshableView(), 0), R.id.tv_title));
        ListView used = listOf(screen, RedPacketsUsedFragment.class).getRefreshableView();
        Backend.until(() -> rows(used) == 2);
        assertEquals("已使用", text(row(used, 0), R.id.tv_status));
        assertEquals("已过期", text(row(used, 1), R.id.tv_status));

        // Tapping an unused packet opens MainActivity with type 10001, and the help icon opens the
        // red packet service page.
        row(unused.getRefreshableView(), 0).findViewById(R.id.item).performClick();
        assertEquals(10001, next(screen, MainActivity.class).getIntExtra("type", 0));
        screen.findViewById(R.id.problem_icon).performClick();
        assertEquals("http://www.redpackets.example/content/help/service.html",
                next(screen, WebViewActivity.class).getStringExtra("url"));

        // Marking red envelope 1 with status 1 leaves a single unused packet after the refresh,
        // the other one from the seed.
        state.redEnvelope(1).status = 1;
        unused.setRefreshing(true);
        Backend.until(() -> rows(unused.getRefreshableView()) == 1);
        assertEquals("满50减5", text(row(unused.getRefreshableView(), 0), R.id.tv_title));
    }

    @Test
    public void deliveryListsShipmentsAndCopiesTheTrackingCode() {
        DeliveryActivity screen = fromCell(1, 6, DeliveryActivity.class).get();
        ListView list = find(root(screen), ListView.class);
        // User 1 has two deliveries: row 0 has a remark, and row 1 is shipped with a company and a
        // tracking code.
        Backend.until(() -> rows(list) == 2);
        assertEquals("已转入支付宝账户", text(row(list, 0), R.id.tv_remark));
        View shipped = row(list, 1);
        assertEquals("已发货", text(shipped, R.id.tv_status));
        assertEquals("顺丰速运", text(shipped, R.id.tv_delivery_company));
        // Copying puts the tracking code on the system clipboard as the first item and confirms it
        // with a toast.
        shipped.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SF1234567890", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("单号复制成功！", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.ll_problem).performClick();
        assertEquals("常见问题", next(screen, WebViewActivity.class).getStringExtra("title"));
    }

    @Test
    public void aRowReusedForAPrizeNotShippedYetHidesTheRemark() {
        DeliveryActivity screen = fromCell(1, 6, DeliveryActivity.class).get();
        PullToRefreshListView pull = find(root(screen), PullToRefreshListView.class);
        Backend.until(() -> rows(pull.getRefreshableView()) == 2);
        // Row 0 starts with its remark shown, so the next refresh tests that a row view reused for
        // another prize hides it again.
        assertTrue(shown(row(pull.getRefreshableView(), 0), R.id.ll_remark));
        synchronized (state) {
            // A prize won just now comes first, still being stocked.
            state.period(9).winnerId = 1;
            state.period(9).endTime = System.currentTimeMillis();
            state.delivery(9).userId = 1;
        }
        // After the refresh there are three rows, and the stocking prize takes row 0, where the
        // remark must now be hidden.
        pull.setRefreshing(true);
        Backend.until(() -> rows(pull.getRefreshableView()) == 3);
        assertEquals("备货中", text(row(pull.getRefreshableView(), 0), R.id.tv_status));
        assertFalse(shown(row(pull.getRefreshableView(), 0), R.id.ll_remark));
    }
}
