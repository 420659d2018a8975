/*
 * Turns the read-only address screen into the edit form. It sets the activity's edit flags, swaps
 * the containers, prefills the address fields from the first loaded address and the QQ and Alipay
 * fields from the user. It then hides the edit button and reuses the toolbar action view as the
 * save button with an AddressSaveClickListener. It reaches straight into the activity's
 * package-visible fields, so it relies on initViews and the list load having run, which holds
 * because it is attached only after a non-empty list is shown.
 */
package com.zenvevik.caisheng.ui.persional.address;

import android.view.View;

class EditAddressListener implements View.OnClickListener {

    final AddressActivity activity;

    EditAddressListener(AddressActivity activity) {
         this.activity = activity;
    }
    @Override
    public void onClick(View v) {

        activity.showToolbar("修改收货地址信息", true);
        activity.editMode = true;
        activity.isNewAddress = false;
        activity.itemContainer.setVisibility(View.GONE);
        activity.editContainer.setVisibility(View.VISIBLE);
        if (activity.addressList.size() != 0) {
            //默认显示第一条地址
            activity.selectedAddress = activity.addressList.get(0);
            activity.nameEdit.setText(activity.selectedAddress.trueName);
            activity.phoneEdit.setText(activity.selectedAddress.mobileNum);
            activity.areaPickerView.setText(activity.selectedAddress.address);
            activity.addressEdit.setText(activity.selectedAddress.addressDetail);
            activity.remarkEdit.setText(activity.selectedAddress.remark);
        }
            activity.qqEdit.setText(activity.user.qqNum);
            activity.alipayNumEdit.setText(activity.user.alipayNum);
            activity.alipayNameEdit.setText(activity.user.alipayName);

        activity.editButton.setVisibility(View.GONE);
        activity.addNewButton.setVisibility(View.VISIBLE);
        activity.addNewButton.setOnClickListener(new AddressSaveClickListener(this));
    }
}
