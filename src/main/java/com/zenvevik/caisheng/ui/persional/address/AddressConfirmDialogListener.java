/*
 * Handles a click on the activity's save dialog. It closes the dialog, then checks the activity's
 * stored form strings in a fixed order and shows a toast for the first empty one. If every check
 * passes, it adds the address when it is new and updates it otherwise.
 */
package com.zenvevik.caisheng.ui.persional.address;

import android.content.DialogInterface;
import android.text.TextUtils;

class AddressConfirmDialogListener implements DialogInterface.OnClickListener {
	final AddressActivity activity;

	AddressConfirmDialogListener(AddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.saveDialog.dismiss();
		if (TextUtils.isEmpty(activity.nameText)) {
			activity.showToast("收货人不能为空，请填写完整！");
		} else if (TextUtils.isEmpty(activity.phoneText)) {
			activity.showToast("手机号码不能为空，请填写完整！");
		} else if (TextUtils.isEmpty(activity.areaText)) {
			activity.showToast("地区不能为空，请填写完整！");
		} else if (TextUtils.isEmpty(activity.addressText)) {
			activity.showToast("具体地址不能为空，请填写完整！");
		} else if (!TextUtils.isEmpty(activity.user.qqNum) && TextUtils.isEmpty(activity.qqText)) {
			activity.showToast("QQ不能为空，请填写完整！");
		} else if (!TextUtils.isEmpty(activity.user.alipayNum) && TextUtils.isEmpty(activity.alipayNumText)) {
			activity.showToast("支付宝不能为空，请填写完整！");
		} else if (!TextUtils.isEmpty(activity.user.alipayName) && TextUtils.isEmpty(activity.alipayNameText)) {
			activity.showToast("支付宝帐号名不能为空，请填写完整！");
		} else if (activity.isNewAddress) {
			activity.addAddress();
		} else {
			activity.updateAddress();
		}
	}
}
