/*
 * Test helpers for screen tests. They start activities through Robolectric controllers and record
 * each one in a static list, which closeAll walks after a test to pause, stop and destroy every
 * screen. Other helpers follow an Intent a screen started, read and fill views by id, locate list
 * rows and tab-fragment lists, and drive a pull-up gesture. Row and list lookups poll the main
 * looper through Backend.until, so they wait for replies that are still in flight.
 */
package com.zenvevik.caisheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Test support for the screen tests: starting screens (closeAll ends them after each test) and
 * following the screen a tap started, reading and filling views, pulling lists.
 */
public final class Screens {
    /**
     * The list is static and spans tests in the same JVM; closeAll empties it.
     */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    private Screens() {
    }

    public static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible in one call.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller;
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return start(type, intent).get();
    }

    /**
     * Starts the screen, leaves it at once, lets half a second of replies come while it is paused,
     * then returns to it.
     */
    public static <T extends Activity> T leftWhileLoading(Class<T> type, Intent intent) throws InterruptedException {
        // visible() is left out here, so the screen is paused before its window is ever shown.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).create().start().resume();
        started.add(controller);
        controller.pause();
        // Half a second of real time lets server replies arrive while the screen is paused. idle()
        // then runs whatever they posted.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.resume().visible().get();
    }

    /** Closes the screens a test started, so none stays on the EventBus for the next test. */
    public static void closeAll() {
        // Screens are closed in reverse start order, newest first, as a back stack would finish
        // them.
        for (int i = started.size() - 1; i >= 0; i--) {
            ActivityController<?> c = started.get(i);
            if (c.get().isDestroyed()) {
                continue;
            }
            // Each lifecycle step is tried on its own. A screen that is already paused or stopped
            // still reaches destroy even when an earlier step throws.
            for (Runnable step : new Runnable[]{c::pause, c::stop, c::destroy}) {
                try {
                    step.run();
                } catch (RuntimeException alreadyPastThisStep) {
                }
            }
        }
        started.clear();
    }

    /** The Intent the screen started last, checked to open the given screen. */
    public static Intent next(Activity from, Class<?> type) {
        // getNextStartedActivity removes the Intent it returns from the shadow's queue, so a
        // second call yields the Intent started after it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Starts the screen the last tap on from opened, with its Intent. */
    public static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        return start(type, next(from, type));
    }

    /** Taps the personal tab's menu cell at the position. */
    public static void clickCell(Activity tab, int position) {
        GridView grid = (GridView) tab.findViewById(R.id.persional_menu_grid);
        // A null convertView makes the adapter build a fresh, detached row. performClick fires the
        // listener the adapter set on that row.
        grid.getAdapter().getView(position, null, grid).performClick();
    }

    public static View root(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    public static String text(View root, int id) {
        View view = root == null ? null : root.findViewById(id);
        // A null root or an id that is not found both give null instead of throwing.
        return view == null ? null : ((TextView) view).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(root(screen), id);
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    public static boolean shown(View root, int id) {
        View view = root == null ? null : root.findViewById(id);
        // isShown is true only if the view and all its ancestors are visible and attached to a
        // window.
        return view != null && view.isShown();
    }

    public static int rows(ListView list) {
        // This counts adapter items, which include header and footer rows when the list has any,
        // not laid-out children.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** The laid-out row view of the position, or null while the list shows none. */
    public static View at(ListView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // Children are indexed from the first visible row. With position 7 and first visible 5
        // this reads child 2, and an index outside the laid-out children gives null.
        return list.isShown() ? list.getChildAt(position - list.getFirstVisiblePosition()) : null;
    }

    /** The row view of the position, scrolled onto the screen. */
    public static View row(ListView list, int position) {
        // setSelection asks for the row to be scrolled into view. The wait then covers the layout
        // pass that puts it there.
        list.setSelection(position);
        Backend.until(() -> at(list, position) != null);
        return at(list, position);
    }

    public static <V extends View> V find(View root, Class<V> type) {
        // The search goes depth first and checks the view itself before its children, so the first
        // match in pre-order wins. A null root returns null.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            V found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The pull-to-refresh list of the screen's tab fragment of the given type. */
    public static PullToRefreshListView listOf(FragmentActivity screen, Class<? extends Fragment> type) {
        // idle() first runs pending tasks, such as fragment commits, so the fragment list and
        // views are current.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return find(fragment.getView(), PullToRefreshListView.class);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Scrolls the list to its end and drags a finger up from there, as a user asks for more. */
    public static void pullUp(PullToRefreshBase<? extends AbsListView> pull) {
        AbsListView list = pull.getRefreshableView();
        list.setSelection(list.getCount() - 1);
        // The list is scrolled by a full height per round until it cannot move further down. This
        // covers rows that are still loading when setSelection runs.
        Backend.until(() -> {
            list.scrollListBy(list.getHeight());
            return !list.canScrollVertically(1);
        });
        float x = pull.getWidth() / 2f;
        float y = pull.getHeight() - 10f;
        long t = SystemClock.uptimeMillis();
        // The gesture starts 10 px above the bottom edge. Eight moves of 60 px over 80 ms, then
        // the UP at 100 ms, make a 480 px upward drag.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 8; step++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x, y - step * 60, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y - 480, 0));
    }
}
