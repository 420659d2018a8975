/*
 * Save-button handler for the address form, reaching the activity through its EditAddressListener
 * owner. It hides the keyboard, copies each input's trimmed text into the activity's matching
 * string field, and runs the same ordered emptiness checks as the confirm dialog. When all checks
 * pass, it updates the address.
 */
package com.zenvevik.caisheng.ui.persional.address;

import android.text.TextUtils;
import android.view.View;

class AddressSaveClickListener implements View.OnClickListener {
	final EditAddressListener owner;

	AddressSaveClickListener(EditAddressListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		View currentView = owner.activity.getCurrentFocus();
		// getCurrentFocus returns null when no view has focus, so the keyboard is hidden only when
		// some view holds focus.
		if (currentView != null) {
			owner.activity.hideSoftInput(currentView);
		}

		// Trimming makes input made only of spaces count as empty in the checks below. The confirm
		// dialog listener reads these same activity fields.
		owner.activity.nameText = owner.activity.nameEdit.getText().toString().trim();
		owner.activity.phoneText = owner.activity.phoneEdit.getText().toString().trim();
		owner.activity.areaText = owner.activity.areaPickerView.getText().toString().trim();
		owner.activity.addressText = owner.activity.addressEdit.getText().toString().trim();
		owner.activity.remarkText = owner.activity.remarkEdit.getText().toString().trim();
		owner.activity.qqText = owner.activity.qqEdit.getText().toString().trim();
		owner.activity.alipayNumText = owner.activity.alipayNumEdit.getText().toString().trim();
		owner.activity.alipayNameText = owner.activity.alipayNameEdit.getText().toString().trim();

		if (TextUtils.isEmpty(owner.activity.nameText)) {
			owner.activity.showToast("收货人不能为空，请填写完整！");
		} else if (TextUtils.isEmpty(owner.activity.phoneText)) {
			owner.activity.showToast("手机号码不能为空，请填写完整！");
		} else if (TextUtils.isEmpty(owner.activity.areaText)) {
			owner.activity.showToast("地区不能为空，请填写完整！");
		} else if (TextUtils.isEmpty(owner.activity.addressText)) {
			owner.activity.showToast("具体地址不能为空，请填写完整！");
		} else if (!TextUtils.isEmpty(owner.activity.user.qqNum) && TextUtils.isEmpty(owner.activity.qqText)) {
			owner.activity.showToast("QQ不能为空，请填写完整！");
		} else if (!TextUtils.isEmpty(owner.activity.user.alipayNum) && TextUtils.isEmpty(owner.activity.alipayNumText)) {
			owner.activity.showToast("支付宝不能为空，请填写完整！");
		} else if (!TextUtils.isEmpty(owner.activity.user.alipayName) && TextUtils.isEmpty(owner.activity.alipayNameText)) {
			owner.activity.showToast("支付宝帐号名不能为空，请填写完整！");
		} else {
			// Unlike the confirm dialog, this path never calls addAddress, whatever isNewAddress
			// holds.
			owner.activity.updateAddress();
		}
	}
}
