/*
 * Builds and shows a new AlertDialog on each showDialog call, then swaps in the dialog_bill_flow
 * layout, a transparent background and a centered wrap-content size. It also wires the layout's
 * check button to a BillFlowClickListener that receives this wrapper.
 */
package com.zenvevik.caisheng.common.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import com.zenvevik.caisheng.R;

/**
 * Popup after a recharge; its button opens the income side of the bill flow (BillFlowClickListener).
 */
public class BillFlowDialog {

	Context context;

	/**
	 * Holds the dialog from the latest showDialog call; null until then.
	 */
	AlertDialog dialog;

	public BillFlowDialog(Context context) {
		super();
		this.context = context;
	}

	public void showDialog() {
		dialog = new AlertDialog.Builder(context).create();
		dialog.setCanceledOnTouchOutside(true);
		// show() comes first because AlertDialog installs its own content when shown.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_bill_flow);
		// A fully transparent window background lets the layout's own shape show instead of the
		// dialog frame.
		window.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
		window.findViewById(R.id.bill_flow_dialog_check).setOnClickListener(new BillFlowClickListener(this));

		// Set after the content, so the window shrinks to the layout rather than keeping the
		// default dialog width.
		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
	}
}
