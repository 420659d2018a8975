/*
 * Shows a centred register-notice dialog with a transparent background and two buttons. One
 * listener sends the user to MainActivity and the other to RedPacketsActivity, both through the
 * package-visible context and dialog fields.
 */
package com.zenvevik.caisheng.common.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;

import com.zenvevik.caisheng.R;

public class RegisterToastDialog {

	Context context;
	AlertDialog dialog;

	public RegisterToastDialog(Context context) {
		super();
		this.context = context;
	}

	public void show() {

		// Each call builds and shows a fresh AlertDialog and replaces dialog, so the listeners
		// dismiss whichever dialog was shown last.
		dialog = new AlertDialog.Builder(context).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.show_register_activity_toast);
		window.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
		Button bn_home = (Button) window.findViewById(R.id.bn_go);
		Button bn_check = (Button) window.findViewById(R.id.bn_check);
		bn_home.setOnClickListener(new RegisterToastHomeClickListener(this));
		bn_check.setOnClickListener(new RegisterToastCheckClickListener(this));

		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
	}

}
