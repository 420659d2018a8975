/*
 * Sends the toolbar's navigation click to checkUnsavedAndExit, so it behaves the same as the back
 * key.
 */
package com.zenvevik.caisheng.ui.persional.address;

import com.zenvevik.caisheng.ui.ToolbarActivity;

class ToolbarNavigationListener implements ToolbarActivity.NavigationCallback {

    final AddressActivity activity;

    ToolbarNavigationListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigationClick() {
        activity.checkUnsavedAndExit();
    }
}
