package com.zenvevik.caisheng.bill;

import com.talvirel.common.base.observer.Attachable;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

/**
 * Each method starts its request before returning it, so the caller always gets an already
 * executed request object.
 */
public interface BillService extends Attachable {

    /**
     * Category values for getBillFlow: 0 builds the expense list request, 1 the flow list request;
     * any other value builds nothing and the method returns null.
     */
    int TYPE_EXPENSE = 0;
    int TYPE_FLOW = 1;

    /**
     * 交易下单
     *
     * @param address
     * @param amount
     * @param amountByBalance
     * @param ip
     * @param isBalance
     * @param items
     * @param platform
     * @param redEnvelopeId
     * @param userId
     * @param sign
     * @return
     */
    ApiRequest getSubmitOrder(String address, float amount, int amountByBalance, String ip, int isBalance,
                              String items, int platform, int redEnvelopeId, int userId, String sign);

    /**
     * 交易期号
     *
     * @param orderId
     * @return
     */
    ApiRequest getTransactionNumbers(int orderId);

    /**
     * 交易充值
     *
     * @param account
     * @param isDiscount
     * @param platform
     * @param userId
     * @param sign
     * @return
     */
    ApiRequest getTransactionRecharge(int account, int isDiscount, int platform, int userId, String sign);

    /**
     * 充值优惠信息
     * @return
     */
    ApiRequest getRechargeDiscount();

    /**
     * 账单流水
     *
     * @param category
     * @param userId
     * @return
     */
    ApiRequest getBillFlow(int category, int userId);

    /**
     * 账单流水明细
     *
     * @param id
     * @return
     */
    ApiRequest getBillFlowDetail(int id);

    /**
     * 快递地址列表
     *
     * @param userId
     * @return
     */
    ApiRequest getDeliveryList(int userId);
}
