/*
 * Implements the bill endpoints on ApiBase. Each method copies its arguments into a request
 * object's public fields, calls execute() and returns that object. Most endpoints keep one request
 * in a field, created on the first call and reused after that, so a later call overwrites the
 * fields of the object an earlier caller got back. getBillFlow instead builds a new request on
 * each call and picks its class by category. List endpoints pass the List type captured by a Gson
 * TypeToken subclass.
 */
package com.zenvevik.caisheng.bill;

import com.zenvevik.caisheng.Event.BillFlowDetailEvent;
import com.zenvevik.caisheng.Event.BillFlowExpenseListEvent;
import com.zenvevik.caisheng.Event.BillFlowListEvent;
import com.zenvevik.caisheng.Event.DeliveryListEvent;
import com.zenvevik.caisheng.Event.RechargeDiscountEvent;
import com.zenvevik.caisheng.Event.SubmitOrderEvent;
import com.zenvevik.caisheng.Event.TransactionNumbersEvent;
import com.zenvevik.caisheng.Event.TransactionRechargeEvent;
import com.zenvevik.caisheng.api.ApiBase;
import com.zenvevik.caisheng.api.request.BillFlowDetailRequest;
import com.zenvevik.caisheng.api.request.BillFlowExpenseListRequest;
import com.zenvevik.caisheng.api.request.BillFlowListRequest;
import com.zenvevik.caisheng.api.request.DeliveryUserRequest;
import com.zenvevik.caisheng.api.request.RechargeDiscountRequest;
import com.zenvevik.caisheng.api.request.SubmitTransactionRequest;
import com.zenvevik.caisheng.api.request.TransactionNumbersRequest;
import com.zenvevik.caisheng.api.request.TransactionRechargeRequest;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

/**
 * Each field stays null until its method first runs, and from then on holds the last arguments
 * given to that method.
 */
public class BillServiceImpl extends ApiBase implements BillService {

    /**
     * 交易下单
     */
    private SubmitTransactionRequest submitOrderRequest;
    /**
     * 交易期号
     */
    private TransactionNumbersRequest transactionNumbersRequest;
    /**
     * 交易充值
     */
    private TransactionRechargeRequest transactionRechargeRequest;
    /**
     * 充值优惠信息
     */
    private RechargeDiscountRequest rechargeDiscountRequest;
    /**
     * 账单流水明细
     */
    private BillFlowDetailRequest billFlowDetailRequest;
    /**
     * 快递地址列表
     */
    private DeliveryUserRequest deliveryListRequest;

    @Override
    public ApiRequest getSubmitOrder(String address, float amount, int amountByBalance, String ip, int isBalance,
                                     String items, int platform, int redEnvelopeId, int userId, String sign) {
        // Built on first use only. Requests without a list element type get null and false, while
        // list endpoints pass their Type's getType() and true.
        if (submitOrderRequest == null) {
            submitOrderRequest = new SubmitTransactionRequest(SubmitOrderEvent.class, null, false);
        }
        // All ten arguments are copied without checks; amount alone is a float, and the strings go
        // in as given, null included.
        submitOrderRequest.address = address;
        submitOrderRequest.amount = amount;
        submitOrderRequest.amountByBalance = amountByBalance;
        submitOrderRequest.ip = ip;
        submitOrderRequest.isBalance = isBalance;
        submitOrderRequest.items = items;
        submitOrderRequest.platform = platform;
        submitOrderRequest.redEnvelopeId = redEnvelopeId;
        submitOrderRequest.userId = userId;
        submitOrderRequest.sign = sign;
        // execute() runs only after every field is set, so the request carries this call's values
        // rather than ones left from an earlier call.
        submitOrderRequest.execute();
        return submitOrderRequest;
    }

    @Override
    public ApiRequest getTransactionNumbers(int orderId) {
        if (transactionNumbersRequest == null) {
            // Given TransactionNumbersType's List<TransactionNumbersEntity> type because this
            // endpoint's result is a list.
            transactionNumbersRequest = new TransactionNumbersRequest(TransactionNumbersEvent.class, new TransactionNumbersType().getType(), true);
        }
        transactionNumbersRequest.orderId = orderId;
        transactionNumbersRequest.execute();
        return transactionNumbersRequest;
    }

    @Override
    public ApiRequest getTransactionRecharge(int account, int isDiscount, int platform, int userId, String sign) {
        if (transactionRechargeRequest == null) {
            transactionRechargeRequest = new TransactionRechargeRequest(TransactionRechargeEvent.class, null, false);
        }
        transactionRechargeRequest.account = account;
        transactionRechargeRequest.isDiscount = isDiscount;
        transactionRechargeRequest.platform = platform;
        transactionRechargeRequest.userId = userId;
        transactionRechargeRequest.sign = sign;
        transactionRechargeRequest.execute();
        return transactionRechargeRequest;
    }

    @Override
    public ApiRequest getRechargeDiscount() {
        if (rechargeDiscountRequest == null) {
            rechargeDiscountRequest = new RechargeDiscountRequest(RechargeDiscountEvent.class, null, false);
        }
        // There are no parameters, so repeat calls re-execute the same unchanged request.
        rechargeDiscountRequest.execute();
        return rechargeDiscountRequest;
    }

    /**
     * Chooses the endpoint by category: TYPE_EXPENSE (0) gives a BillFlowExpenseListRequest and
     * TYPE_FLOW (1) gives a BillFlowListRequest, each built fresh on every call rather than
     * cached. Any other value matches no case, so nothing is executed and null is returned; a
     * caller passing 2 gets null back. Example: getBillFlow(1, 42) builds a BillFlowListRequest
     * with category 1 and userId 42, executes it and returns it.
     */
    @Override
    public ApiRequest getBillFlow(int category, int userId) {
        ApiRequest result = null;
        switch (category) {
            case TYPE_EXPENSE:
                // Both list types capture List<BillFlowListEntity>; only the request and event
                // classes differ between the two branches.
                BillFlowExpenseListRequest expenseRequest = new BillFlowExpenseListRequest(BillFlowExpenseListEvent.class, new BillFlowExpenseListType().getType(), true);
                result = expenseRequest;
                // category is stored even though the case already fixes it, so the expense request
                // always carries 0 here.
                expenseRequest.category = category;
                expenseRequest.userId = userId;
                expenseRequest.execute();
                break;
            case TYPE_FLOW:
                BillFlowListRequest flowRequest = new BillFlowListRequest(BillFlowListEvent.class, new BillFlowListType().getType(), true);
                result = flowRequest;
                flowRequest.category = category;
                flowRequest.userId = userId;
                flowRequest.execute();
                break;
        }
        return result;
    }

    @Override
    public ApiRequest getBillFlowDetail(int id) {
        if (billFlowDetailRequest == null) {
            billFlowDetailRequest = new BillFlowDetailRequest(BillFlowDetailEvent.class, null, false);
        }
        billFlowDetailRequest.id = id;
        billFlowDetailRequest.execute();
        return billFlowDetailRequest;
    }

    @Override
    public ApiRequest getDeliveryList(int userId) {
        if (deliveryListRequest == null) {
            // The field named deliveryListRequest holds a DeliveryUserRequest, given
            // DeliveryListType's List<DeliveryListEntity> type for its list result.
            deliveryListRequest = new DeliveryUserRequest(DeliveryListEvent.class, new DeliveryListType().getType(), true);
        }
        deliveryListRequest.userId = userId;
        deliveryListRequest.execute();
        return deliveryListRequest;
    }
}
