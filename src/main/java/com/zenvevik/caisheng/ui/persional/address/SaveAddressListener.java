/*
 * Handles the save button on the new-address form: it hides the keyboard, snapshots every field
 * into the activity, validates, and on success calls addAddress, whose reply starts the save chain
 * in AddressActivity. The checks run in a fixed order and only the first failure is shown as a
 * toast. Name, phone, area and detailed address are required. QQ, Alipay number and Alipay name
 * may stay blank only while the user has no stored value for them, so a value already on record
 * can be changed but not cleared; a user with a stored QQ who empties that field gets the QQ
 * toast.
 */
package com.zenvevik.caisheng.ui.persional.address;

import android.text.TextUtils;
import android.view.View;

class SaveAddressListener implements View.OnClickListener {

    final AddressActivity activity;

    SaveAddressListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        //////////////意图隐藏软键盘/////////////
        View view = activity.getCurrentFocus();
        if (view != null) {
            activity.hideSoftInput(view);
        }
        //////////////first get data/////////////
        activity.nameText = activity.nameEdit.getText().toString().trim();
        activity.phoneText = activity.phoneEdit.getText().toString().trim();
        activity.areaText = activity.areaPickerView.getText().toString().trim();
        activity.addressText = activity.addressEdit.getText().toString().trim();
        activity.remarkText = activity.remarkEdit.getText().toString().trim();
        activity.qqText = activity.qqEdit.getText().toString().trim();
        activity.alipayNumText = activity.alipayNumEdit.getText().toString().trim();
        activity.alipayNameText = activity.alipayNameEdit.getText().toString().trim();

        ///////////////////地址中的成员必须填写完整/////////////////
        if (TextUtils.isEmpty(activity.nameText)) {
            activity.showToast("收货人不能为空，请填写完整！");
        } else if (TextUtils.isEmpty(activity.phoneText)) {
            activity.showToast("手机号码不能为空，请填写完整！");
        } else if (TextUtils.isEmpty(activity.areaText)) {
            activity.showToast("地区不能为空，请填写完整！");
        } else if (TextUtils.isEmpty(activity.addressText)) {
            activity.showToast("具体地址不能为空，请填写完整！");
        }//////////////其他选填项///////
        else if (!TextUtils.isEmpty(activity.user.qqNum) && TextUtils.isEmpty(activity.qqText)) {
            activity.showToast("QQ不能为空，请填写完整！");
        } else if (!TextUtils.isEmpty(activity.user.alipayNum) && TextUtils.isEmpty(activity.alipayNumText)) {
            activity.showToast("支付宝不能为空，请填写完整！");
        } else if (!TextUtils.isEmpty(activity.user.alipayName) && TextUtils.isEmpty(activity.alipayNameText)) {
            activity.showToast("支付宝帐号名不能为空，请填写完整！");
        } //////////////若是满足上述条件则添加地址///////
        else {
            ////////////添加地址事件
            activity.addAddress();
        }

    }

}
