/*
 * Handles a tap on an activity-style row of the find list by branching on the bound item's type
 * and opening one of three destinations: the product detail screen, the in-app web page screen, or
 * another app or external URL. The holder passed in is read only when the tap happens, so the
 * click follows whatever item the holder's bindData stored most recently in its entity field. The
 * adapter's context, reached through the holder, is used to start every screen. Type values other
 * than 1 to 6 do nothing.
 */
package com.zenvevik.caisheng.ui.find;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.talvirel.common.utils.AppUtils;
import com.zenvevik.caisheng.ui.ActivitiesWebViewActivity;
import com.zenvevik.caisheng.ui.products.ProductDetailActivity;
import com.zenvevik.caisheng.utils.DeviceIdUtils;
import com.zenvevik.caisheng.utils.LogReporter;

class ActivityItemClickListener implements View.OnClickListener {
    /**
     * Shared with the row holder that created this listener; entity and adapter are read from it
     * on each tap, not copied.
     */
    final FindAdapter.ActivityItemHolder holder;

    ActivityItemClickListener(FindAdapter.ActivityItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        // A type outside 1 to 6 matches no case, so the tap is ignored.
        switch (holder.entity.type) {
            case 1:
                // Type 1 opens product detail with the item's objectId passed under the key
                // "period_id".
                Intent intent = new Intent(holder.adapter.context, ProductDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("period_id", holder.entity.objectId);
                intent.putExtras(bundle);
                holder.adapter.context.startActivity(intent);
                break;
            case 2:
                Intent intent2 = new Intent(holder.adapter.context, ActivitiesWebViewActivity.class);
                Bundle bundle2 = new Bundle();
                // The app version code is always appended with "?", so a contentUrl of "page" with
                // version code 12 becomes "page?version=12"; a URL that already has a query string
                // still gets a second "?".
                bundle2.putString("url", holder.entity.contentUrl + "?version=" + AppUtils.getVersionCode(holder.adapter.context));
                // A null or empty title is stored as "", so the receiving screen always gets a
                // non-null string.
                bundle2.putString("title", TextUtils.isEmpty(holder.entity.title) ? "" : holder.entity.title);
                bundle2.putInt("id", holder.entity.objectId);
                intent2.putExtras(bundle2);
                holder.adapter.context.startActivity(intent2);
                break;
            case 3:
                // contentUrl holds "<package>,<url>": launch the app if present, else open the url
                String[] arr = holder.entity.contentUrl.split(",");
                // arr[0] is taken as a package name; the installed check decides between launching
                // that app and opening the URL.
                if (DeviceIdUtils.isAppInstalled(holder.adapter.context, arr[0])) {
                    DeviceIdUtils.launchApp(holder.adapter.context, arr[0]);
                    // Both outcomes report a click with the same first two arguments; the last one
                    // is 2 when the app is launched and 1 when the URL is opened.
                    LogReporter.reportAdClick(holder.entity.objectId, 10, 2);
                } else {
                    // This branch needs a comma in contentUrl; with none, split yields a single
                    // element and reading arr[1] throws ArrayIndexOutOfBoundsException.
                    final Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(arr[1] + "?version=" + AppUtils.getVersionCode(holder.adapter.context)));
                    holder.adapter.context.startActivity(viewIntent);
                    LogReporter.reportAdClick(holder.entity.objectId, 10, 1);
                }
                break;
            case 4:
                // Types 4, 5 and 6 build exactly the same web page intent as type 2: the URL with
                // the version code, the title, and objectId under "id".
                Intent intent4 = new Intent(holder.adapter.context, ActivitiesWebViewActivity.class);
                Bundle bundle4 = new Bundle();
                bundle4.putString("url", holder.entity.contentUrl + "?version=" + AppUtils.getVersionCode(holder.adapter.context));
                bundle4.putString("title", TextUtils.isEmpty(holder.entity.title) ? "" : holder.entity.title);
                bundle4.putInt("id", holder.entity.objectId);
                intent4.putExtras(bundle4);
                holder.adapter.context.startActivity(intent4);
                break;
            case 5:
                Intent intent5 = new Intent(holder.adapter.context, ActivitiesWebViewActivity.class);
                Bundle bundle5 = new Bundle();
                bundle5.putString("url", holder.entity.contentUrl + "?version=" + AppUtils.getVersionCode(holder.adapter.context));
                bundle5.putString("title", TextUtils.isEmpty(holder.entity.title) ? "" : holder.entity.title);

                bundle5.putInt("id", holder.entity.objectId);
                intent5.putExtras(bundle5);
                holder.adapter.context.startActivity(intent5);
                break;
            case 6:
                Intent intent6 = new Intent(holder.adapter.context, ActivitiesWebViewActivity.class);
                Bundle bundle6 = new Bundle();
                bundle6.putString("url", holder.entity.contentUrl + "?version=" + AppUtils.getVersionCode(holder.adapter.context));
                bundle6.putString("title", TextUtils.isEmpty(holder.entity.title) ? "" : holder.entity.title);

                bundle6.putInt("id", holder.entity.objectId);
                intent6.putExtras(bundle6);
                holder.adapter.context.startActivity(intent6);
                break;
        }
    }

}
