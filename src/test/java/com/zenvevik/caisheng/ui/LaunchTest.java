/*
 * Drives the launch path under Robolectric against a BackendServer that is started fresh for each
 * test. The path runs from the manifest's launcher activity through the start page and the guide
 * pager into the main shell and each of its tabs. Each step builds the next activity from the
 * intent the previous one recorded as started, so the steps must run in the order a user meets
 * them. Backend.until waits for work the activities finish asynchronously, such as the start page
 * deciding where to go or a guide page gaining its click listener. The start picture is checked
 * across two launches.
 */
package com.zenvevik.caisheng.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zenvevik.caisheng.AppPrefs;
import com.zenvevik.caisheng.Backend;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.common.views.HomeTabView;
import com.zenvevik.caisheng.ui.cart.CartActivity;
import com.zenvevik.caisheng.ui.find.FindActivity;
import com.zenvevik.caisheng.ui.home.HomeActivity;
import com.zenvevik.caisheng.ui.lottery.NewLotteryActivity;
import com.zenvevik.caisheng.ui.persional.PersionalActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * The backend for the current test only. setUp starts it and tearDown stops it, so logins and
     * stored data never carry over from one test to the next.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop(server);
    }

    @Test
    public void launcherLeadsThroughTheGuideToTheHomeTabAndEachTabOpensItsActivity() {
        // Limits the launcher query to this package. The first resolved activity must then be the
        // app's own entry screen.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        assertEquals(StartPageActivity.class.getName(), launchers.get(0).activityInfo.name);

        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        // The start page records its next intent only once it has finished itself, so the wait
        // must come before reading the started activity.
        Backend.until(start::isFinishing);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        ViewPager pages = (ViewPager) guide.findViewById(R.id.auto_switch_picture_pager);
        // Jumps to the last guide page without animation. Its page view gets a click listener
        // later, so the click waits until hasOnClickListeners is true.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
        Backend.until(() -> pages.getChildAt(pages.getChildCount() - 1).hasOnClickListeners());
        pages.getChildAt(pages.getChildCount() - 1).performClick();
        next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Keeps the controller so that the shell can be paused, stopped and destroyed at the end
        // of the test.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof HomeActivity);
        assertNotNull(main.getTabHost().getCurrentView());

        HomeTabView tabs = (HomeTabView) main.findViewById(R.id.tabView);
        // The screens expected in click order. Tabs 1 to 4 come first, then tab 0 returns to home.
        Class<?>[] expected = {NewLotteryActivity.class, FindActivity.class, CartActivity.class,
                PersionalActivity.class, HomeActivity.class};
        for (int i = 0; i < expected.length; i++) {
            // (i + 1) % 5 walks tabs 1, 2, 3 and 4, then wraps to 0. For example, i = 4 clicks tab
            // 0, which must bring back HomeActivity.
            tabs.getTab((i + 1) % 5).performClick();
            assertEquals(expected[i], main.getLocalActivityManager().getCurrentActivity().getClass());
        }
        controller.pause().stop().destroy();
    }

    /** A user who registered from the first-start banner is logged in: the next launch skips the guide. */
    @Test
    public void loggedInFirstStartGoesStraightToMain() {
        // Logs user 2 in on the backend before the start page reads the login state.
        Backend.loginAs(server, 2);
        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        Backend.until(start::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    /** The newest start picture is downloaded at one launch and shows at the next. */
    @Test
    public void startPictureDownloadedAtOneLaunchShowsAtTheNext() {
        StartPageActivity first = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        // The first launch has no downloaded picture yet, so the start image has no drawable.
        assertNull(((ImageView) first.findViewById(R.id.start_page_image)).getDrawable());
        // Waits for both the stored start-page picture and the first page finishing. Without the
        // picture, the second launch would still find nothing to show.
        Backend.until(() -> !TextUtils.isEmpty(AppPrefs.getStartPage()) && first.isFinishing());
        StartPageActivity second = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        assertNotNull(((ImageView) second.findViewById(R.id.start_page_image)).getDrawable());
    }
}
