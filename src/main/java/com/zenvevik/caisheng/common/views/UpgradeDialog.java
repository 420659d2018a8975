/*
 * Shows an upgrade prompt built from a VersionUpdataInfoEvent and, when the user accepts,
 * downloads the new APK on a worker thread and offers it for installation. The update-now button
 * calls showProgressDialog, which hides this prompt, shows a progress dialog and starts
 * DownloadThread. The thread writes the file to the download directory and posts MSG_ codes to
 * UpgradeHandler on the main looper. The handler updates progress, installs, or shows the prompt
 * again after an error. installApk opens the installer only when the archive's signatures match
 * the installed app's.
 */
package com.zenvevik.caisheng.common.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvirel.common.util.StorageDirectory;
import com.zenvevik.caisheng.Event.VersionUpdataInfoEvent;
import com.zenvevik.caisheng.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

public class UpgradeDialog extends Dialog {

    Context context;

    ProgressBar progressBar;
    TextView progressPercentText;
    /**
     * Percent written by DownloadThread and read by UpgradeHandler on MSG_PROGRESS. For example,
     * 512 KB of a 2048 KB file gives 25.
     */
    int progress;
    AlertDialog progressDialog;

    /**
     * Source of the displayed name and desc, the download url and is_forced.
     */
    VersionUpdataInfoEvent versionInfo;

    private String downloadDir;
    /**
     * Created in onCreate on the context's main looper, so messages posted from DownloadThread are
     * handled on the UI thread.
     */
    private Handler handler = null;
    private Button updateNowButton, laterButton;
    private TextView versionInfoText, updateContentText;

    /**
     * Message codes for UpgradeHandler.
     */
    static final int MSG_PROGRESS = 1;
    static final int MSG_INSTALL = 2;
    static final int MSG_NETWORK_ERROR = 3;
    static final int MSG_NO_STORAGE = 4;

    /**
     * Set when the user chooses to update later; stops a running download.
     */
    boolean cancelDownload;

    public UpgradeDialog(Context context, VersionUpdataInfoEvent info) {
        super(context);
        this.context = context;
        this.versionInfo = info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before content is set on the window, or the platform
        // throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        window.setContentView(R.layout.dialog_upgrade);
        window.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        this.setCancelable(false);

        versionInfoText = (TextView) findViewById(R.id.newVerInfo);
        versionInfoText.setText(versionInfo.name);

        updateContentText = (TextView) findViewById(R.id.updateContent);
        // Literal backslash-n pairs in the description become real line breaks, so the text "Fix
        // A\nFix B" shows on two lines.
        updateContentText.setText(versionInfo.desc.replace("\\n", "\n"));

        updateNowButton = (Button) findViewById(R.id.buttonUpdateNow);
        updateNowButton.setOnClickListener(new UpgradeNowClickListener(this));

        laterButton = (Button) findViewById(R.id.buttonUpdateLater);
        laterButton.setOnClickListener(new UpgradeLaterClickListener(this));

        handler = new UpgradeHandler(this, context.getMainLooper());

    }

    /**
     * Builds a non-cancelable progress dialog from layout_progress and hides this prompt instead
     * of dismissing it, so UpgradeHandler can show it again after an error. It then starts the
     * download.
     */
    final void showProgressDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        LayoutInflater inflater = getLayoutInflater();
        View v = inflater.inflate(R.layout.layout_progress, null);
        progressBar = (ProgressBar) v.findViewById(R.id.progress);
        progressPercentText = (TextView) v.findViewById(R.id.progress_percent);
        progressPercentText.setText("0%");
        builder.setView(v);
        progressDialog = builder.create();

        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCanceledOnTouchOutside(false);


        hide();
        progressDialog.show();
        startDownload();
    }

    private void startDownload() {
        new DownloadThread().start();
    }

    private class DownloadThread extends Thread {
        @Override
        public void run() {
            try {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    downloadDir = StorageDirectory.DOWNLOAD.getPath();
                    HttpURLConnection conn = (HttpURLConnection) new URL(versionInfo.url).openConnection();
                    conn.connect();
                    final int length = conn.getContentLength();
                    InputStream is = conn.getInputStream();
                    File dir = new File(downloadDir);
                    if (!dir.exists()) {
                        dir.mkdir();
                    }
                    // The file name is fixed, so each download overwrites the previous APK at the
                    // same path that installApk reads.
                    File file = new File(downloadDir, "caishen.apk");
                    FileOutputStream fos = new FileOutputStream(file);
                    int count = 0;
                    byte[] buffer = new byte[1024];
                    while (true) {
                        // read returns the byte count, or -1 at end of stream, which ends the loop
                        // through the else branch.
                        int numread = is.read(buffer);
                        count += numread;

                        progress = (int) (((float) count / length) * 100);
                        handler.sendEmptyMessage(MSG_PROGRESS);
                        if (numread > 0) {
                            fos.write(buffer, 0, numread);

                            // Cancellation is checked only after a chunk is written. A cancelled
                            // download therefore stops within one 1 KB read and never sends
                            // MSG_INSTALL.
                            if (cancelDownload) {
                                break;
                            }
                        } else {
                            progress = 100;
                            handler.sendEmptyMessage(MSG_PROGRESS);
                            handler.sendEmptyMessage(MSG_INSTALL);
                            break;
                        }
                    }
                    fos.close();
                    is.close();
                    progressDialog.dismiss();
                    dismiss();
                } else {
                    handler.sendEmptyMessage(MSG_NO_STORAGE);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // Both malformed URLs and I/O failures send MSG_NETWORK_ERROR. The handler then
                // closes the progress dialog and shows the prompt again.
                handler.sendEmptyMessage(MSG_NETWORK_ERROR);
            } catch (IOException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(MSG_NETWORK_ERROR);
            }
        }
    }

    /**
     * Runs on the main thread via MSG_INSTALL. It starts the package installer for the fixed APK
     * path only if the file exists and passes the signature check, and otherwise does nothing.
     */
    final void installApk() {
        File file = new File(downloadDir, "caishen.apk");
        if (file.exists() && isSignedLikeInstalledApp(file)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }

    /**
     * Returns true only when the archive's signature array equals the installed package's, element
     * by element and in order. Missing archive info, empty archive signatures or a failed package
     * lookup all give false.
     */
    private boolean isSignedLikeInstalledApp(File apk) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed == null || installed.signatures == null) {
                return false;
            }
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
}
