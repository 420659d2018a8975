package com.zenvevik.caisheng.bill;

import com.zenvevik.caisheng.entity.BillFlowListEntity;

import java.util.List;

/**
 * 账单列表
 */

class BillFlowExpenseListType extends com.google.gson.reflect.TypeToken<List<BillFlowListEntity>> {
}
