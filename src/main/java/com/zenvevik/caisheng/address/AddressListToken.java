package com.zenvevik.caisheng.address;

import com.zenvevik.caisheng.entity.AddressListEntity;

import java.util.List;

/**
 * Fixes the type argument to List<AddressListEntity>. The presenter is kept in a final field but
 * not read here.
 */
class AddressListToken extends com.google.gson.reflect.TypeToken<List<AddressListEntity>> {
    final AddressPresenter presenter;

    AddressListToken(AddressPresenter presenter) {
        this.presenter = presenter;
    }
}
