/*
 * Shows and hides one lazily created spinner ProgressDialog for a context. setLoading(true) builds
 * the dialog on first use and shows it. setLoading(false) dismisses it if it exists.
 */
package com.zenvevik.caisheng.common.views;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogHelper {

    Context context = null;
    ProgressDialog progressDialog = null;

    public ProgressDialogHelper(Context ctx) {
        context = ctx;
    }

    public void setLoading(boolean loading) {
        if (loading) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("请稍等...");
                progressDialog.setIndeterminate(true);
                // The back key may cancel the dialog, but touches outside it do not.
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
            }
            progressDialog.show();
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
