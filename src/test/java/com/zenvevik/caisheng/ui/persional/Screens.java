package com.zenvevik.caisheng.ui.persional;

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
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvevik.caisheng.Backend;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Test support for the personal-centre jobs: starting screens, following the screen a tap
 * started, reading views and pulling lists.
 */
final class Screens {

    private static final List<ActivityController<?>> started = new ArrayList<>();

    private Screens() {
    }

    static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return start(type, intent).get();
    }

    /**
     * Closes the screens a test started, so none stays on the EventBus and answers the next
     * test's events.
     */
    static void closeAll() {
        for (int i = started.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = started.get(i);
            for (Runnable step : new Runnable[]{controller::pause, controller::stop, controller::destroy}) {
                try {
                    step.run();
                } catch (RuntimeException e) {
                    // already past this step
                }
            }
        }
        started.clear();
    }

    /** The Intent the screen started last, checked to open the given screen. */
    static Intent next(Activity from, Class<?> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Starts the screen the last tap on from opened, with its Intent. */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        return start(type, next(from, type));
    }

    /** Taps a cell of the personal tab's menu grid. */
    static void clickCell(PersionalActivity tab, int position) {
        tab.persional_menu_grid.getAdapter().getView(position, null, tab.persional_menu_grid).performClick();
    }

    static String text(View root, int id) {
        View view = root == null ? null : root.findViewById(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static boolean shown(View root, int id) {
        View view = root == null ? null : root.findViewById(id);
        return view != null && view.isShown();
    }

    static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** The row view the list shows for the position once laid out, or null while it shows none. */
    static View at(ListView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return list.isShown() ? list.getChildAt(position - list.getFirstVisiblePosition()) : null;
    }

    /** The row view the list shows for the position, waiting for it. */
    static View row(ListView list, int position) {
        Backend.until(() -> at(list, position) != null);
        return at(list, position);
    }

    /** The first view of the type in the tree, depth first. */
    static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The pull-to-refresh list of the screen's tab fragment of the given type. */
    static PullToRefreshListView listOf(FragmentActivity screen, Class<? extends Fragment> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return find(fragment.getView(), PullToRefreshListView.class);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** Scrolls the list to its end and drags a finger up from there, as a user asks for more. */
    static void pullUp(PullToRefreshListView pull) {
        ListView list = pull.getRefreshableView();
        list.setSelection(rows(list) - 1);
        shadowOf(Looper.getMainLooper()).idle();
        int x = pull.getWidth() / 2;
        int y = pull.getHeight() - 10;
        long time = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 15; step++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, x, y - step * 20, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, x, y - 300, 0));
    }
}
