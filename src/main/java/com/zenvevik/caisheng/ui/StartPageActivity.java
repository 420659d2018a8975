/*
 * onCreate shows the image that StartPageApiImpl saved on an earlier launch and asks the server
 * for the current one. It also schedules run() after SHOW_MILLIS. The server's answer arrives
 * through EventBus as UpdateStartPageEvent, and the chosen image is downloaded for the next
 * launch, not shown now. run() picks the next screen and finishes this one. onDestroy cancels the
 * timer, the request and the EventBus registration.
 */
package com.zenvevik.caisheng.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zenvevik.caisheng.AppPrefs;
import com.zenvevik.caisheng.Event.UpdateStartPageEvent;
import com.zenvevik.caisheng.MyActivity;
import com.zenvevik.caisheng.MyApplication;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.common.http.api.ApiRequest;
import com.zenvevik.caisheng.startpage.StartPageApi;
import com.zenvevik.caisheng.startpage.StartPageApiImpl;
import com.zenvevik.caisheng.utils.ContextUtils;
import com.zenvevik.caisheng.utils.ScreenImageSelector;

import de.greenrobot.event.EventBus;

/**
 * Launcher. Shows the start page downloaded earlier (or a plain screen), asks for the newest one,
 * which is downloaded for the next launch, and after SHOW_MILLIS goes on to the guide on a first
 * start, otherwise to the main screen.
 */
public class StartPageActivity extends MyActivity implements Runnable {

    /**
     * The start page stays up for 2000 ms (two seconds) before run() moves on.
     */
    private static final int SHOW_MILLIS = 2000;

    /**
     * Set in initLogics, which has to run before onCreate first uses this field.
     */
    private StartPageApiImpl startPageService;
    /**
     * Kept only so onDestroy can cancel the request if it is still running.
     */
    private ApiRequest updateRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_page);
        ImageView imageView = (ImageView) findViewById(R.id.start_page_image);
        // A null path means no start page has been saved yet, and the layout's default image
        // stays.
        String path = startPageService.getStartPagePath();
        if (path != null) {
            // A file that cannot be decoded gives a null bitmap and is skipped, leaving the
            // default image.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
        // Registration comes before the request so the reply event cannot arrive before this
        // screen listens for it.
        EventBus.getDefault().register(this);
        // The reply is not awaited; the timer below moves on whether or not it has arrived.
        updateRequest = startPageService.getUpdateStartPage();
        // run() is posted as this activity's own Runnable, which lets onDestroy remove it with the
        // same reference.
        ContextUtils.runDelayed(this, SHOW_MILLIS);
    }

    @Override
    protected void initLogics() {
        startPageService = (StartPageApiImpl) getLogic(StartPageApi.class);
    }

    /**
     * The reply lists one image per screen size; the one for this screen is downloaded.
     */
    public void onEventMainThread(UpdateStartPageEvent event) {
        // The image is downloaded only for a successful reply (null message and code "-100") that
        // holds a non-empty image list.
        if (event.message == null && event.code.equals("-100") && !TextUtils.isEmpty(event.img)) {
            // ScreenImageSelector picks the URL for this device's screen from event.img.
            startPageService.downloadStartPage(ScreenImageSelector.selectImageUrl(event.img));
        }
    }

    /**
     * Leaves the start page. The first-start flag is cleared later, by the main screen's register
     * banner or a login, so the guide shows until then, unless a user is logged in already.
     */
    @Override
    public void run() {
        if (AppPrefs.getFirstStart() && !MyApplication.isLoggedIn()) {
            startActivity(new Intent(this, GuideActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        // finish() removes the start page, so Back from the next screen does not return to it.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This removes the pending run() when the screen closes before the delay ends, so no
        // second screen is started after it is gone.
        ContextUtils.removeCallbacks(this);
        if (updateRequest != null) {
            // updateRequest is null if onCreate stopped before the request was made.
            updateRequest.cancel();
        }
        // Unregistering matches the register call in onCreate, so no reply is delivered to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
