package com.zenvevik.caisheng.address;

import com.zenvevik.caisheng.entity.AddressListEntity;

import java.util.List;

/**
 * Fixes the type argument to List<AddressListEntity>.
 */
class AddressListToken extends com.google.gson.reflect.TypeToken<List<AddressListEntity>> {
}
