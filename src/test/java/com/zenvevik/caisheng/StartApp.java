/*
 * Launches the app as the system launcher would, then follows each screen to the one it starts,
 * letting each settle in real time. GuideActivity gets a tap on its last page so the run can go
 * past it. On the final screen the run prints every visible text, renders the window at 480x800
 * into target/screen.png, and stops the BackendServer.
 */
package com.zenvevik.caisheng;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import com.zenvevik.caisheng.ui.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.BackendServer;

/**
 * The start command (README): the backend stand-in, then the app from the manifest's launcher
 * under Robolectric, following the screens it starts; prints the texts of the screen where it
 * lands and writes target/screen.png. Not a test: its name keeps it out of the normal run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server = Backend.start();
        System.out.println("Backend stand-in at " + server.url());
        // The launcher query is limited to this app's package, so only its own launcher activity
        // can match.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        // The first matching activity is used. An empty result throws here.
        Intent intent = launch.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
        Activity activity = null;
        // The loop ends at the first screen that starts nothing, and activity is left holding that
        // last screen. Earlier screens are never destroyed.
        while (intent != null) {
            System.out.println("Starting " + intent.getComponent().getClassName());
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            // settle moves the looper clock as well as real time, so delayed tasks such as timed
            // screen switches also run.
            settle(3000);
            if (activity instanceof GuideActivity) {
                // as a first-time user does: on to the last guide page, and a tap on it
                ViewPager pager = (ViewPager) activity.findViewById(R.id.auto_switch_picture_pager);
                // false skips the smooth scroll, so the last page is set without waiting for an
                // animation.
                pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
                settle(500);
                // Every laid-out page that has a click listener is tapped, because the index of
                // the last page's view among the pager's children is not known.
                for (int i = 0; i < pager.getChildCount(); i++) {
                    if (pager.getChildAt(i).hasOnClickListeners()) {
                        pager.getChildAt(i).performClick();
                    }
                }
            }
            intent = shadowOf(activity).getNextStartedActivity();
        }
        // the pictures, fetched once the replies that name them have arrived
        settle(6000);
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("Screen " + activity.getClass().getName() + ":\n" + texts);
        // Exact 480x800 specs make the picture's size independent of the Robolectric display
        // settings.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory. FileOutputStream throws if the target
        // directory does not exist.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + png.getAbsolutePath());
        Backend.stop(server);
    }

    /** Lets the main looper run the replies that arrive over the given time. */
    private static void settle(long millis) throws InterruptedException {
        // Each round moves the looper clock 50 ms and sleeps 50 ms, so settle(3000) runs about 60
        // rounds and moves the clock about 3 s.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A view that is not VISIBLE is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
