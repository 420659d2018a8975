package com.zenvevik.caisheng.share;

import com.google.gson.reflect.TypeToken;
import com.zenvevik.caisheng.entity.UserShareListEntity;

import java.util.List;

/**
 * Subclassing keeps List<UserShareListEntity> in the generic superclass, which erasure would
 * otherwise drop.
 */
class UserShareListType extends TypeToken<List<UserShareListEntity>> {
}
