/*
 * The base screen for the app's toolbar pages. onCreate builds the toolbar, then the subclass's
 * content view inside a frame, then calls initData. Buttons in the toolbar layout are found
 * through the find methods and shown by each screen; the back arrow finishes the screen unless a
 * NavigationCallback is set. It also provides a lazily built waiting dialog that can be switched
 * from any thread, and small helpers for the keyboard and for dialogs.
 */
package com.zenvevik.caisheng.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvevik.caisheng.MyActivity;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.common.views.ProgressDialogHelper;

/**
 * A screen with the app's own Toolbar over a content frame. onCreate runs initLogics (through
 * BaseActivity), then createContentView() for the content view, then initData().
 * <p>
 * Every toolbar button starts hidden; a screen shows the ones it uses.
 */
public abstract class ToolbarActivity extends MyActivity {

    /**
     * Replaces the default back-arrow action (finish) while set.
     */
    public interface NavigationCallback {
        /**
         * Called on every tap of the back arrow while the callback is set, instead of finish().
         */
        void onNavigationClick();
    }

    /**
     * Set in onCreate, so every find method and showToolbar must be called after setContentView in
     * onCreate.
     */
    private Toolbar toolbar;
    private TextView titleView;
    private FrameLayout contentFrame;
    /**
     * Null means the back arrow finishes the screen.
     */
    private NavigationCallback navigationCallback;
    /**
     * Built on first use by getWaitingDialog and reused after that.
     */
    private ProgressDialogHelper waitingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must contain toolbar, toolbar_title and toolbar_content, which are looked up
        // next.
        setContentView(R.layout.base_toolbar_activity);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // getSupportActionBar() is non-null only after this call.
        setSupportActionBar(toolbar);
        // The title is the centred toolbar_title view, not the action bar's own.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The listener checks navigationCallback at click time, so a callback set later still
        // takes effect.
        toolbar.setNavigationOnClickListener(new NavigationClickListener());
        titleView = (TextView) findViewById(R.id.toolbar_title);
        contentFrame = (FrameLayout) findViewById(R.id.toolbar_content);

        // createContentView may already call showToolbar and the find* methods, so the toolbar is
        // set up first.
        View contentView = createContentView();
        if (contentView != null) {
            // The content fills the frame in both directions. A null content view leaves the frame
            // empty, and initData still runs.
            contentFrame.addView(contentView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // initData runs last, after the content view is in the frame.
        initData();
    }

    /**
     * Builds and returns the view shown under the toolbar.
     */
    protected abstract View createContentView();

    /**
     * Runs once after createContentView, so the views it built are ready.
     */
    protected abstract void initData();

    /**
     * Shows the toolbar with title, and the back arrow when showBack is true. A null title hides
     * the whole toolbar.
     */
    public void showToolbar(String title, boolean showBack) {
        // A null title hides the toolbar and returns early, so the back arrow setting is not
        // changed.
        if (title == null) {
            toolbar.setVisibility(View.GONE);
            return;
        }
        toolbar.setVisibility(View.VISIBLE);
        titleView.setText(title);
        if (showBack) {
            // Showing the navigation icon is what makes the back arrow visible and clickable.
            toolbar.setNavigationIcon(R.mipmap.last);
        } else {
            // A null icon removes the arrow, so the back action cannot be reached from the
            // toolbar.
            toolbar.setNavigationIcon(null);
        }
    }

    /**
     * The home screen's toolbar: the app name, no back arrow, and the all-products image.
     */
    protected void showHomeToolbar() {
        showToolbar(getString(R.string.app_name), false);
        // The product image is shown here only; showToolbar does not hide it again.
        findProductImage().setVisibility(View.VISIBLE);
    }

    /**
     * Passing null restores the default action, finish().
     */
    protected void setOnToolBarNavigationClickListener(NavigationCallback callback) {
        navigationCallback = callback;
    }

    /**
     * The modal "please wait" dialog, created on first use.
     */
    protected ProgressDialogHelper getWaitingDialog() {
        // Created lazily, so screens that never wait create no dialog.
        if (waitingDialog == null) {
            waitingDialog = new ProgressDialogHelper(this);
        }
        return waitingDialog;
    }

    /**
     * Shows or hides the waiting dialog on the main thread, so a page's JavaScript bridge may call
     * it from its own thread.
     */
    public void showWaitingDialog(final boolean show) {
        // runOnUiThread runs the change right away when called on the main thread and posts it
        // otherwise. Calls from any thread are therefore applied in order on the main thread.
        runOnUiThread(() -> getWaitingDialog().setLoading(show));
    }

    /**
     * Closes the soft keyboard opened for view. A null view (no focus) does nothing.
     */
    public void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // A flags value of 0 hides the keyboard with no extra conditions.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * A two-button dialog from string resources; the caller shows it.
     */
    protected AlertDialog createDialog(DialogInterface.OnClickListener okListener,
                                       DialogInterface.OnClickListener cancelListener,
                                       int messageRes, int okRes, int cancelRes) {
        // The dialog is built but not shown. A null listener gives a button that only closes the
        // dialog.
        return new AlertDialog.Builder(this)
                .setMessage(messageRes)
                .setPositiveButton(okRes, okListener)
                .setNegativeButton(cancelRes, cancelListener)
                .create();
    }

    /**
     * The cart button; its badge is the TextView R.id.cart_num inside it.
     */
    protected View findCartButton() {
        // The find methods search the toolbar only, so an id that is not in the toolbar layout
        // returns null.
        return toolbar.findViewById(R.id.cart_button);
    }

    protected TextView findEditButton() {
        // The cast expects the edit view in the layout to be a TextView.
        return (TextView) toolbar.findViewById(R.id.edit);
    }

    protected TextView findEditCancelButton() {
        return (TextView) toolbar.findViewById(R.id.editCancel);
    }

    protected View findRegisterButton() {
        return toolbar.findViewById(R.id.register);
    }

    protected View findCancelSaveButton() {
        return toolbar.findViewById(R.id.cancel_save);
    }

    /**
     * Public because the text watchers show and hide it as the input changes.
     */
    public View findSureSaveButton() {
        return toolbar.findViewById(R.id.sure_save);
    }

    /**
     * The customer-service icon.
     */
    protected ImageView findProblemIcon() {
        return (ImageView) toolbar.findViewById(R.id.problem_icon);
    }

    protected ImageView findProductImage() {
        return (ImageView) toolbar.findViewById(R.id.product_image);
    }

    /**
     * Returned as a plain View for the screen to wire up.
     */
    protected View getToolbarActionView() {
        return toolbar.findViewById(R.id.toolbar_action);
    }

    /**
     * The second action view, looked up in the toolbar like the first.
     */
    protected View getToolbarSecondActionView() {
        return toolbar.findViewById(R.id.toolbar_second_action);
    }

    /**
     * Decides the back arrow's action at click time, from whatever navigationCallback holds then.
     */
    private class NavigationClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // A set callback fully replaces finish(), so it must close the screen itself if that
            // is wanted.
            if (navigationCallback != null) {
                navigationCallback.onNavigationClick();
            } else {
                finish();
            }
        }
    }
}
