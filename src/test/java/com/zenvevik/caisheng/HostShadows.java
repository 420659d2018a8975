/*
 * Supplies empty Robolectric shadows for TabActivity, TabHost and TabHost.TabSpec. They declare no
 * @Implementation methods, so each call reaches the real framework code and the tab contents
 * actually start.
 */
package com.zenvevik.caisheng;

import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host stand-ins for Robolectric: its own TabActivity, TabHost and TabSpec shadows keep tabs in
 * a list and never start their content, so MainActivity's tab screens would never run. These
 * empty shadows take their place and let the platform's code run.
 */
public final class HostShadows {

    private HostShadows() {
    }

    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowActivity {
    }

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    /**
     * TabSpec is a plain object rather than a view or activity, so its shadow extends no
     * Robolectric base shadow.
     */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
