// Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library), which no
// registry serves: the label setters of its loading layouts that the app calls.
package com.handmark.pulltorefresh.library;

/**
 * Labels of a loading layout (the header shown on pull-down, the footer on pull-up).
 */
public interface ILoadingLayout {

    /** Second line shown under the pull/release/refreshing label; empty hides it. */
    void setLastUpdatedLabel(CharSequence label);

    /** Shown while the view is pulled less than the refresh threshold. */
    void setPullLabel(CharSequence pullLabel);

    /** Shown while the refresh runs. */
    void setRefreshingLabel(CharSequence refreshingLabel);

    /** Shown while the view is pulled past the refresh threshold. */
    void setReleaseLabel(CharSequence releaseLabel);
}
