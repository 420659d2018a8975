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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvevik.caisheng.Backend;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Test support for the personal-centre jobs: starting screens and following the screen a tap
 * started, reading and filling views, pulling lists.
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

    /** Closes the screens a test started, so none stays on the EventBus for the next test. */
    static void closeAll() {
        for (int i = started.size() - 1; i >= 0; i--) {
            ActivityController<?> c = started.get(i);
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
    static Intent next(Activity from, Class<?> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Starts the screen the last tap on from opened, with its Intent. */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        return start(type, next(from, type));
    }

    static void clickCell(PersionalActivity tab, int position) {
        tab.persional_menu_grid.getAdapter().getView(position, null, tab.persional_menu_grid).performClick();
    }

    static View root(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    static String text(View root, int id) {
        View view = root == null ? null : root.findViewById(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(root(screen), id);
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static boolean shown(View root, int id) {
        View view = root == null ? null : root.findViewById(id);
        return view != null && view.isShown();
    }

    static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** The laid-out row view of the position, or null while the list shows none. */
    static View at(ListView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return list.isShown() ? list.getChildAt(position - list.getFirstVisiblePosition()) : null;
    }

    static View row(ListView list, int position) {
        Backend.until(() -> at(list, position) != null);
        return at(list, position);
    }

    static <V extends View> V find(View root, Class<V> type) {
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
    static PullToRefreshListView listOf(FragmentActivity screen, Class<? extends Fragment> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return find(fragment.getView(), PullToRefreshListView.class);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Scrolls the list to its end and drags a finger up from there, as a user asks for more. */
    static void pullUp(PullToRefreshListView pull) {
        pull.getRefreshableView().setSelection(rows(pull.getRefreshableView()) - 1);
        shadowOf(Looper.getMainLooper()).idle();
        int x = pull.getWidth() / 2;
        int y = pull.getHeight() - 10;
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 15; step++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x, y - step * 20, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 300, 0));
    }
}
