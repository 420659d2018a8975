/*
 * Robolectric tests of another user's profile page, reached from a share's nickname or opened with
 * a profile intent. Its three tab fragments list buy records, won periods and shares, and each is
 * compared with counts filtered from server.state(). Rows start the period detail, the numbers
 * screen or the share detail, and the tests check those intents' extras. The tab helper waits for
 * a fragment of the given class to have a view and then uses ShareTest's loadedList on its
 * pull-to-refresh list. The last test opens a second profile on top of a stopped first one and
 * checks that the first one's rows are unchanged.
 */
package com.zenvevik.caisheng.ui.share;

import static com.zenvevik.caisheng.Screens.*;
import static com.zenvevik.caisheng.ui.share.ShareTest.addShares;
import static com.zenvevik.caisheng.ui.share.ShareTest.loadedList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvevik.caisheng.Backend;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.entity.BuyRecordListEntity;
import com.zenvevik.caisheng.ui.checkNumbers.CheckAllBuyNumActivity;
import com.zenvevik.caisheng.ui.otherPersional.OtherBuyRecordAllFragment;
import com.zenvevik.caisheng.ui.otherPersional.OtherLotteryRecordFragment;
import com.zenvevik.caisheng.ui.otherPersional.OtherPersionalActivity;
import com.zenvevik.caisheng.ui.otherPersional.OtherShareRecordFragment;
import com.zenvevik.caisheng.ui.products.ProductDetailActivity;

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
 * Another user's page with buy records, wins and shares in three tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherPersionalTest {
    /**
     * Replaced in every setUp, so each test works on fresh seeded data.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        // Screens are closed before the server stops, as in the other test classes.
        closeAll();
        Backend.stop(server);
    }

    @Test
    public void sharerPageListsTheUsersRecordsAndRowsOpenPeriodAndNumbers() {
        Store s = server.state();
        // The nickname and id asserted below show that share 3 belongs to user 1.
        Activity share = open(ShareDetailActivity.class, new Intent().putExtra("id", 3));
        Backend.until(() -> share.findViewById(R.id.nickname).isShown());
        share.findViewById(R.id.nickname).performClick();
        Activity other = follow(share, OtherPersionalActivity.class).get();
        assertEquals(s.user(1).nickname, text(other, R.id.nickname));
        assertEquals("1", text(other, R.id.id));

        // The buy-record tab should hold every purchase by user 1, across all periods.
        long bought = s.purchases.stream().filter(b -> b.userId == 1).count();
        assertEquals(bought, tab(other, OtherBuyRecordAllFragment.class).getAdapter().getCount());
        // Status 2 with winner 1 selects user 1's wins; the one with the latest endTime is
        // expected in the first row.
        Store.Period won = s.periods.stream().filter(p -> p.status == 2 && p.winnerId == 1)
                .max((a, b) -> Long.compare(a.endTime, b.endTime)).get();
        ListView wins = tab(other, OtherLotteryRecordFragment.class);
        assertEquals(s.periods.stream().filter(p -> p.status == 2 && p.winnerId == 1).count(), wins.getAdapter().getCount());
        wins.getChildAt(0).performClick();
        Intent period = shadowOf(other).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), period.getComponent().getClassName());
        assertEquals(won.id, period.getIntExtra("period_id", 0));
        wins.getChildAt(0).findViewById(R.id.tv_my_num).performClick();
        Intent numbers = shadowOf(other).getNextStartedActivity();
        assertEquals(CheckAllBuyNumActivity.class.getName(), numbers.getComponent().getClassName());
        // The numbers intent carries the user, the period and the lucky number, so the screen can
        // show that user's numbers for that period.
        assertEquals(1, numbers.getIntExtra("user_id", 0));
        assertEquals(won.id, numbers.getIntExtra("period_id", 0));
        assertEquals(won.lotteryNum, numbers.getIntExtra("lottery_num", 0));

        ((TabLayout) other.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // The shares tab was selected first, so its fragment has a view for the helper to find.
        ListView shares = tab(other, OtherShareRecordFragment.class);
        assertEquals(s.shares.stream().filter(x -> x.userId == 1).count(), shares.getAdapter().getCount());
        shares.getChildAt(0).performClick();
        assertEquals(ShareDetailActivity.class.getName(),
                shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sharesTabStopsAtTwentyRecords() {
        // 25 shares for user 2, more than the tab ever shows.
        addShares(server, 25);
        Activity other = open(OtherPersionalActivity.class, profileOf(2));
        ((TabLayout) other.findViewById(R.id.tabLayout)).getTabAt(2).select();
        ListView shares = tab(other, OtherShareRecordFragment.class);
        PullToRefreshListView pull = (PullToRefreshListView) shares.getParent();
        // The helper has already waited for the first page of 10.
        assertEquals(10, shares.getAdapter().getCount());
        pullUp(pull);
        // The second page brings the total to 20, the cap.
        Backend.until(() -> shares.getAdapter().getCount() == 20);
        pullUp(pull);
        // A third pull-up adds nothing and shows the 20-record limit toast; the count stays 20.
        Backend.until(() -> "仅可查看其最近20条记录!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(20, shares.getAdapter().getCount());
    }

    @Test
    public void aProfileOpenedOnTopLeavesTheFirstOnesListsAlone() {
        ActivityController<OtherPersionalActivity> first =
                start(OtherPersionalActivity.class, profileOf(1));
        ListView bought = tab(first.get(), OtherBuyRecordAllFragment.class);
        int count = bought.getAdapter().getCount();
        // a participant's avatar in a won period's detail opens the next profile over this one
        first.pause().stop();
        // The second profile opens while the first is stopped, as when a profile is opened over
        // another one.
        Activity second = open(OtherPersionalActivity.class, profileOf(2));
        tab(second, OtherBuyRecordAllFragment.class);
        // Back on the first profile, its list must keep the same count.
        first.restart().resume();
        assertEquals(count, bought.getAdapter().getCount());
        for (int i = 0; i < count; i++) {
            int periodId = ((BuyRecordListEntity) bought.getAdapter().getItem(i)).periodId;
            // Every row's period must be one that user 1 bought, so no row from user 2 replaced
            // it.
            assertTrue(server.state().purchases.stream().anyMatch(b -> b.userId == 1 && b.periodId == periodId));
        }
    }

    private static Intent profileOf(int userId) {
        return new Intent().putExtra("id", userId).putExtra("nickname", "u" + userId).putExtra("avatar", "");
    }

    /** The list of the given tab once it shows rows. */
    private static ListView tab(Activity activity, Class<? extends Fragment> type) {
        // A one-element array, because the lambda cannot assign a local variable.
        Fragment[] found = new Fragment[1];
        Backend.until(() -> {
            for (Fragment f : ((OtherPersionalActivity) activity).getSupportFragmentManager().getFragments()) {
                // A fragment counts only once it has a view, since the list is looked up inside
                // that view.
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                    return true;
                }
            }
            return false;
        });
        // Finds the PullToRefreshListView in the fragment's view and passes it to ShareTest's
        // loadedList.
        return loadedList(find(found[0].getView(), PullToRefreshListView.class));
    }
}
