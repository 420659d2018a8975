/*
 * Click listener for MainActivity's first-start banner. It works on the activity it was built
 * with: it hides that activity's guideView and starts RegisterActivity from it.
 */
package com.zenvevik.caisheng.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvevik.caisheng.ui.persional.user.RegisterActivity;

/**
 * The register button on the first-start banner: hides the banner and opens registration, with
 * the same request type as the personal centre's register button. The first-start flag stays set
 * until the user logs in or dismisses the banner.
 */
class RegisterBannerClickListener implements View.OnClickListener {
    final MainActivity activity;

    RegisterBannerClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        // The banner is hidden before registration opens, so going back shows the main screen
        // without it.
        activity.guideView.setVisibility(View.GONE);
        Intent intent = new Intent(activity, RegisterActivity.class);
        Bundle bundle = new Bundle();
        // This "type" extra is the value RegisterActivity reads to tell callers apart. It must
        // match the personal centre's value for both paths to behave alike.
        bundle.putInt("type", 30005);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
