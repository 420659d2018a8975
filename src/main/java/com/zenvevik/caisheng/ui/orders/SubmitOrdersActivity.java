/*
 * Runs the order-payment screen: it totals the cart items passed in the intent, splits that total
 * between coin balance and other payment, offers usable red envelopes and submits the order.
 * onResume registers with EventBus, resets the payment state and starts two requests; their
 * results come back through the onEventMainThread handlers. onPause unregisters, so EventBus
 * delivers results only while the screen is resumed. The submit result either opens
 * CheckMyBuyNumActivity, starts an IAppPay payment or shows an error. totalPrice,
 * redEnvelopeAmount, useBalance and redEnvelopes are shared between onResume, the click handlers
 * and the event handlers.
 */
package com.zenvevik.caisheng.ui.orders;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.iapppay.sdk.main.IAppPay;
import com.talvirel.common.utils.ListViewUtils;
import com.zenvevik.caisheng.AppPrefs;
import com.zenvevik.caisheng.Event.DeleteToCartEvent;
import com.zenvevik.caisheng.Event.GetIpEvent;
import com.zenvevik.caisheng.Event.OnRedEnvelopeUsableClickEvent;
import com.zenvevik.caisheng.Event.RedEnvelopeUsableEvent;
import com.zenvevik.caisheng.Event.SubmitOrderEntity;
import com.zenvevik.caisheng.Event.SubmitOrderEvent;
import com.zenvevik.caisheng.Event.TransShutoffEvent;
import com.zenvevik.caisheng.MyApplication;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.common.http.api.ApiRequest;
import com.zenvevik.caisheng.common.views.MyCheckView;
import com.zenvevik.caisheng.common.views.ScrollGridView;
import com.zenvevik.caisheng.db.dao.CartDao;
import com.zenvevik.caisheng.db.model.CartItem;
import com.zenvevik.caisheng.db.provider.CartDaoProvider;
import com.zenvevik.caisheng.entity.RedEnvelopeUsableEntity;
import com.zenvevik.caisheng.entity.UserEntity;
import com.zenvevik.caisheng.bill.BillService;
import com.zenvevik.caisheng.bill.BillServiceImpl;
import com.zenvevik.caisheng.redenvelope.RedEnvelopeApi;
import com.zenvevik.caisheng.redenvelope.RedEnvelopeApiImpl;
import com.zenvevik.caisheng.system.SystemService;
import com.zenvevik.caisheng.system.SystemServiceImpl;
import com.zenvevik.caisheng.ui.ToolbarActivity;
import com.zenvevik.caisheng.ui.checkNumbers.CheckMyBuyNumActivity;
import com.zenvevik.caisheng.utils.ContextUtils;
import com.zenvevik.caisheng.utils.NativeKeyDecryptor;
import com.zenvevik.caisheng.utils.RandomIpGenerator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SubmitOrdersActivity extends ToolbarActivity implements View.OnClickListener {

    @Bind(R.id.submit)
    Button submit;
    @Bind(R.id.bn_err)
    Button bn_err;
    private ImageView downImage;
    private ImageView upImage;
    private LinearLayout itemContainer;

    private ImageView redDownImage;
    private ImageView redUpImage;
    private LinearLayout redContainer;

    private TextView amountText;
    TextView caiBiText;
    private TextView balanceText;
    TextView otherPayText;
    private MyCheckView checkView;
    /**
     * Set back to 1 on every resume; the envelope click handler shows a coin share only while it
     * is 1, and it is sent as-is with the order.
     */
    int useBalance = 1;//默认使用完彩币
    BillServiceImpl submitPresenter;
    RedEnvelopeApiImpl redEnvelopeApi;
    SystemServiceImpl systemService;
    ApiRequest redEnvelopeRequest;
    ApiRequest cartQuery;
    SubmitOrderEvent submitEvent;

    private CartDao cartDao;
    private RelativeLayout redSwitchLayout;
    private TextView redTitleText;
    private TextView redText;
    /**
     * Holds only the envelopes left after filtering by threshold; the same list goes to the
     * adapter, and the click handler indexes it by event.position.
     */
    private List<RedEnvelopeUsableEntity> redEnvelopes;
    private RedEnvelopeAdapter<RedEnvelopeUsableEntity> redAdapter;
    private ScrollGridView redGridView;
    private int redEnvelopeId = 0;// 红包id
    private ListView orderListView;
    private String serverIp;
    SubmitOrderEntity submitEntity;
    UserEntity user;
    int totalPrice = 0;// 订单总额
    int redEnvelopeAmount = 0;// 所选红包的金额

    private View rootView;

    /**
     * Initialises the IAppPay SDK, inflates the layout and binds the ButterKnife fields before
     * looking up the other views. setListeners runs last because it dereferences submit and the
     * views found here.
     */
    @Override
    protected View createContentView() {
        showToolbar("支付订单", true);
        String TxID = "YOUR_IAPPPAY_APP_ID";
        int TxAppLogo = 1;
        IAppPay.init(this, TxAppLogo, TxID);

        rootView = View.inflate(this, R.layout.activity_submit_orders, null);
        ButterKnife.bind(this, rootView);

        amountText = (TextView) rootView.findViewById(R.id.amount);
        caiBiText = (TextView) rootView.findViewById(R.id.caiBi);
        checkView = (MyCheckView) rootView.findViewById(R.id.iv_check);
        balanceText = (TextView) rootView.findViewById(R.id.tv_my_balance);
        otherPayText = (TextView) rootView.findViewById(R.id.other_pay_monkey);

        orderListView = (ListView) rootView.findViewById(R.id.order_list);
        downImage = (ImageView) rootView.findViewById(R.id.down);
        upImage = (ImageView) rootView.findViewById(R.id.up);
        itemContainer = (LinearLayout) rootView.findViewById(R.id.item);

        redSwitchLayout = (RelativeLayout) rootView.findViewById(R.id.ll_red_kaiguan);
        redDownImage = (ImageView) rootView.findViewById(R.id.red_down);
        redUpImage = (ImageView) rootView.findViewById(R.id.red_up);
        redTitleText = (TextView) rootView.findViewById(R.id.tv_red_title);
        redText = (TextView) rootView.findViewById(R.id.tv_red);

        redContainer = (LinearLayout) rootView.findViewById(R.id.ll_red_contener);
        redGridView = (ScrollGridView) rootView.findViewById(R.id.gridview);
        setListeners();
        return rootView;
    }


    /**
     * Wires the submit button, the balance check view and both pairs of expand and collapse
     * arrows; bn_err gets no listener here.
     */
    private void setListeners() {

        submit.setOnClickListener(this);

        checkView.setOnMyCheckListener(new BalanceToggleListener(this));

        downImage.setOnClickListener(this);
        upImage.setOnClickListener(this);

        redDownImage.setOnClickListener(this);
        redUpImage.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initLogics() {
        // The requests started in onResume come from these services, so they must be assigned
        // before onResume runs.
        submitPresenter = (BillServiceImpl) getLogic(BillService.class);
        redEnvelopeApi = (RedEnvelopeApiImpl) getLogic(RedEnvelopeApi.class);
        systemService = (SystemServiceImpl) getLogic(SystemService.class);

    }


    /**
     * Repeats the whole setup on every resume: totals and choices are reset, so coming back to the
     * screen clears any selected envelope and restarts both requests.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Registered before the requests start, so their result events reach this activity's
        // handlers.
        EventBus.getDefault().register(this);
        showWaitingDialog(true);


        useBalance = 1;
        checkView.setChecked(true);

        redEnvelopeAmount = 0;
        redEnvelopeId = 0;
        totalPrice = 0;


        user = MyApplication.getCurrentUser();

        // When the stored IP equals this literal, a GetIpEvent is posted; submitOrder checks the
        // same literal and sends a random IP instead.
        if (AppPrefs.getIp().equals("192.168.1.1")) {
            EventBus.getDefault().post(new GetIpEvent());
        }
        //TransShutoffEvent
        cartQuery = systemService.getTransShutoff();
        redEnvelopeRequest = redEnvelopeApi.getUsableRedEnvelopes(user.id);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            submitEntity = (SubmitOrderEntity) bundle.getSerializable("orders");// 取传值
            // totalPrice is the sum of getNumber over the items, skipping nulls; numbers 3, null
            // and 5 give 8.
            for (CartItem item : submitEntity.list) {
                if (item.getNumber() != null) {
                    totalPrice = totalPrice + item.getNumber();
                }
            }
        }


        amountText.setText("\uffe5" + totalPrice);

        balanceText.setText(user.balance + "");


        // Coins cover the smaller of balance and total: with total 50 and balance 80 the coin text
        // is 50 and other pay ¥0; with balance 30 it is 30 and ¥20. Equal values take the else
        // branch, which gives the same split as the first.
        if (user.balance > totalPrice) {
            caiBiText.setText(totalPrice + "");
            otherPayText.setText("\uffe50");
        } else {
            caiBiText.setText(user.balance + "");
            otherPayText.setText("\uffe5" + (totalPrice - user.balance));
        }


        SubmitOrdersCartAdapter cartAdapter = new SubmitOrdersCartAdapter(this, submitEntity.list);
        orderListView.setAdapter(cartAdapter);

        ListViewUtils.setListViewHeightBasedOnChildren(orderListView);

        cartDao = CartDaoProvider.getCartDao();

        // More than five items start collapsed behind the down arrow; five or fewer start expanded
        // with the up arrow.
        if (submitEntity.list.size() > 5) {
            downImage.setVisibility(View.VISIBLE);
            upImage.setVisibility(View.GONE);
            itemContainer.setVisibility(View.GONE);
            orderListView.setVisibility(View.GONE);
        } else {
            downImage.setVisibility(View.GONE);
            upImage.setVisibility(View.VISIBLE);
            itemContainer.setVisibility(View.VISIBLE);
            orderListView.setVisibility(View.VISIBLE);
        }


    }


    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Cancels both outstanding requests; the null checks cover requests that onResume never
     * assigned.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (redEnvelopeRequest != null) {
            redEnvelopeRequest.cancel();
        }
        if (cartQuery != null) {
            cartQuery.cancel();
        }

    }

    @Override
    public void onClick(View v) {
        // down expands the item list and up collapses it; red_down expands the envelope grid and
        // clears the hint, while red_up collapses it and restores the 有红包可用 hint.
        switch (v.getId()) {
            case R.id.down:
                downImage.setVisibility(View.GONE);
                upImage.setVisibility(View.VISIBLE);
                itemContainer.setVisibility(View.VISIBLE);
                orderListView.setVisibility(View.VISIBLE);
                break;

            case R.id.up:
                downImage.setVisibility(View.VISIBLE);
                upImage.setVisibility(View.GONE);
                itemContainer.setVisibility(View.GONE);
                orderListView.setVisibility(View.GONE);
                break;
            case R.id.red_up:
                redDownImage.setVisibility(View.VISIBLE);
                redUpImage.setVisibility(View.GONE);
                redContainer.setVisibility(View.GONE);
                redText.setText("有红包可用");
                break;
            case R.id.red_down:
                redDownImage.setVisibility(View.GONE);
                redUpImage.setVisibility(View.VISIBLE);
                redContainer.setVisibility(View.VISIBLE);
                redText.setText("");
                break;
            case R.id.submit:
                submitOrder();
                break;
            default:
                break;
        }
    }


    /**
     * Sends the order with the location, totalPrice, the full user balance, an IP, the balance
     * flag, the item JSON, the chosen envelope id and the user id; the outcome arrives as a
     * SubmitOrderEvent.
     */
    public void submitOrder() {


        showWaitingDialog(true);

        com.google.gson.Gson gson = new com.google.gson.Gson();
        String json = gson.toJson(submitEntity.list);
        Log.d("json呀", json);


        // Every occurrence of periodId in the JSON text, in keys or values, becomes period_id.
        String orderJson = json.replace("periodId", "period_id");


        // Uses a random IP while the stored one still equals the literal checked in onResume.
        if (AppPrefs.getIp().equals("192.168.1.1")) {
            serverIp = RandomIpGenerator.randomIp();
        } else {
            serverIp = AppPrefs.getIp();
        }

        // Location is the province without 省, a space, then the city without 市, so X省 and Y市 give
        // "X Y". The last argument is NativeKeyDecryptor's result for the bytes of the user id
        // written as decimal text.
        submitPresenter.getSubmitOrder(AppPrefs.getProvince().replace("省", "") + " " + AppPrefs.getCity().replace("市", ""),
                totalPrice, user.balance, serverIp, useBalance, orderJson, 2, redEnvelopeId, user.id, NativeKeyDecryptor.decrypt((user.id + "").getBytes()));
    }

    /**
     * 提交订单结果
     */
    public void onEventMainThread(SubmitOrderEvent event) {

        submitEvent = event;

        // Only a null message with code 0 or 1 counts as an answer, and anything else shows the
        // network error. Code 1 with transid 0 needs no outside payment: the items are removed
        // through DeleteToCartEvent and CheckMyBuyNumActivity opens. Any other transid is paid
        // through IAppPay.
        if (event.message == null && (event.code.equals("0") || event.code.equals("1"))) {
            if (event.code.equals("0")) {
                showWaitingDialog(false);
                showToast("提交订单失败！");
            } else if (event.code.equals("1") && event.transid.equals("0")) {
                EventBus.getDefault().post(new DeleteToCartEvent(submitEntity.list, true));
                showWaitingDialog(false);
                Intent intent = new Intent(this, CheckMyBuyNumActivity.class);
                Bundle bundle = new Bundle();

                // The server's order id is written into the entity before the entity is passed on.
                submitEntity.orderId = event.orderId;

                bundle.putSerializable("orders", submitEntity);
                intent.putExtras(bundle);
                startActivity(intent);
                // Closing this screen keeps back navigation from returning to an order that is
                // already submitted.
                finish();

            } else if (event.code.equals("1") && !event.transid.equals("0")) {
                showWaitingDialog(false);
                launchPay(this, "transid=" + event.transid + "&appid=YOUR_IAPPPAY_APP_ID");
            }
        } else {
            showWaitingDialog(false);
            showToast("网络异常，提交订单失败！");
        }
    }

    /**
     * 支付
     */
    public void launchPay(Activity act, String transactionNo) {
        // SubmitOrdersPayCallback receives this activity and gets the payment result.
        IAppPay.startPay(act, transactionNo, new SubmitOrdersPayCallback(this));
    }

    /**
     * 红包可用列表结果
     */
    public void onEventMainThread(RedEnvelopeUsableEvent event) {

        // Success here is code -100 with a null message, unlike the 0 and 1 codes of the submit
        // result. Envelopes are collected first and removed afterwards, because removing inside
        // the for-each would throw ConcurrentModificationException. With a total of 50, an
        // envelope whose threshold is 100 is dropped and one whose threshold is 50 is kept.
        if (event.code.equals("-100") && event.message == null) {
            redEnvelopes = event.listData;
            List<RedEnvelopeUsableEntity> envelopes = new ArrayList<>();
            for (RedEnvelopeUsableEntity envelope : redEnvelopes) {
                //删除订单总额不满足门限的红包
                if (envelope.conditionAmount > totalPrice) {
                    envelopes.add(envelope);
                }
            }
            redEnvelopes.removeAll(envelopes);

            // With no envelope left, only the expand arrow is hidden, so the grid cannot be
            // opened.
            if (redEnvelopes.size() == 0) {
                //没有红包可用
                redDownImage.setVisibility(View.GONE);
                showWaitingDialog(false);
            } else {

                // The adapter is created once and fed the new list on later resumes.
                if (redAdapter == null) {
                    redAdapter = new RedEnvelopeListAdapter(this, redEnvelopes);
                    redGridView.setAdapter(redAdapter);
                } else {
                    redAdapter.setData(redEnvelopes);
                }
                redText.setText("有红包可用");
                redTitleText.setTextColor(ContextUtils.getColor(R.color.black));
                showWaitingDialog(false);

                // Fewer than four envelopes are shown expanded straight away, without the hint.
                if (redEnvelopes.size() < 4) {
                    redDownImage.setVisibility(View.GONE);
                    redUpImage.setVisibility(View.VISIBLE);
                    redContainer.setVisibility(View.VISIBLE);
                    redText.setText("");
                }
            }
        } else {
            // On failure the expand arrow is hidden as well, so no envelope can be chosen.
            showWaitingDialog(false);
            redDownImage.setVisibility(View.GONE);
            showToast("网络异常，获取红包信息失败！");
        }
    }

    /**
     * Trading switch: result 1 shows submit, any other result shows bn_err instead, and a failed
     * request leaves submit available.
     */
    public void onEventMainThread(TransShutoffEvent event) {
        if (event.code.equals("-100") && event.message == null) {
            if (event.result == 1) {
                submit.setVisibility(View.VISIBLE);
                bn_err.setVisibility(View.GONE);
            } else {
                submit.setVisibility(View.GONE);
                bn_err.setVisibility(View.VISIBLE);
            }
        } else {
            submit.setVisibility(View.VISIBLE);
            bn_err.setVisibility(View.GONE);
        }
    }

    /**
     * 红包使用监听
     */
    public void onEventMainThread(OnRedEnvelopeUsableClickEvent event) {
        // Single selection: tapping the selected envelope clears it and resets its id and amount
        // to 0; tapping another selects it and deselects the rest.
        for (int i = 0; i < redEnvelopes.size(); i++) {
            if (i == event.position) {
                if (redEnvelopes.get(i).select) {
                    redEnvelopes.get(i).select = false;
                    redEnvelopeId = 0;
                    redEnvelopeAmount = 0;
                } else {
                    redEnvelopes.get(i).select = true;
                    redEnvelopeId = redEnvelopes.get(i).id;
                    redEnvelopeAmount = redEnvelopes.get(i).amount;

                }
            } else {
                redEnvelopes.get(i).select = false;
            }
        }

        // Shares are recomputed with the envelope subtracted and clamped at 0. With total 50 and
        // envelope 10, balance 30 gives coins 30 and ¥10, and balance 45 gives coins 40 and ¥0;
        // when useBalance is not 1 the result is coins 0 and ¥40.
        if (useBalance == 1) {
            if (user.balance > (totalPrice - redEnvelopeAmount)) {
                caiBiText.setText(((totalPrice - redEnvelopeAmount) > 0 ? (totalPrice - redEnvelopeAmount) : 0) + "");
                otherPayText.setText("\uffe50");
            } else {
                caiBiText.setText(user.balance + "");
                otherPayText.setText("\uffe5" + ((totalPrice - redEnvelopeAmount - user.balance) > 0 ? (totalPrice - redEnvelopeAmount - user.balance) : 0));
            }
        } else {
            caiBiText.setText("0");
            otherPayText.setText("\uffe5" + ((totalPrice - redEnvelopeAmount) > 0 ? (totalPrice - redEnvelopeAmount) : 0));
        }

        // The updated select flags go back to the adapter so the grid matches the current choice.
        redAdapter.setData(redEnvelopes);
    }


}
