package com.zenvevik.caisheng.bill;

import com.zenvevik.caisheng.entity.BillFlowListEntity;

import java.util.List;

/**
 * 账单流水（收支明细）
 */

class BillFlowListType extends com.google.gson.reflect.TypeToken<List<BillFlowListEntity>> {
}
