/*
 * Shows a one-message popup. Each show call creates and shows a new AlertDialog, replaces its
 * content with dialog_notice, fills in the message and routes the OK button to this object's
 * onClick, which dismisses the dialog from that latest call.
 */
package com.zenvevik.caisheng.common.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

import com.zenvevik.caisheng.R;

/**
 * Popup with one message and an OK button that closes it.
 */
public class NoticeDialog implements View.OnClickListener {

	Context context;

	/**
	 * The dialog from the most recent show call; onClick dismisses this one.
	 */
	AlertDialog dialog;

	public NoticeDialog(Context context) {
		super();
		this.context = context;
	}

	/**
	 * A null message shows the default one, that the user has already taken part.
	 */
	public void show(String message) {
		dialog = new AlertDialog.Builder(context).create();
		dialog.setCanceledOnTouchOutside(true);
		// show() comes first because AlertDialog installs its own content when shown.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_notice);
		// A transparent background lets only the layout's own look show.
		window.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
		TextView messageView = (TextView) window.findViewById(R.id.notice_dialog_message);
		messageView.setText(message != null ? message : context.getString(R.string.notice_dialog_default));
		window.findViewById(R.id.notice_dialog_ok).setOnClickListener(this);

		// Set after setContentView, so the window wraps the layout instead of taking the default
		// dialog width.
		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
