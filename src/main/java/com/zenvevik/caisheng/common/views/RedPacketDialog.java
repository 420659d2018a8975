/*
 * Shows a centred red-packet dialog with a transparent background, an optional title and two
 * buttons. The button listeners dismiss the dialog and navigate. The context and dialog fields are
 * package-visible so those listeners can read them.
 */
package com.zenvevik.caisheng.common.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zenvevik.caisheng.R;

public class RedPacketDialog {

	private TextView titleView;
	Context context;

	AlertDialog dialog;

	public RedPacketDialog(Context context) {
		super();
		this.context = context;
	}

	public void show(String title) {

		// A new AlertDialog is built on every call, and dialog always refers to the latest one.
		// The listeners read this field at click time and dismiss that latest dialog.
		dialog = new AlertDialog.Builder(context).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.show_red_packets_dialog);
		window.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
		titleView = (TextView) window.findViewById(R.id.tv_title);
		Button bn_home = (Button) window.findViewById(R.id.bn_go);
		Button bn_check = (Button) window.findViewById(R.id.bn_check);
		// A null or empty title keeps the layout's default text.
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}
		bn_home.setOnClickListener(new RedPacketHomeClickListener(this));
		bn_check.setOnClickListener(new RedPacketCheckClickListener(this));

		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
	}

}
