/*
 * Shows the outcome of a paid order. It lists the cart items from the "orders" extra, then polls
 * the billing service until the bought numbers are assigned. setupLoadingPager fills in the counts
 * and list and schedules PollOrderRunnable after 2 s; that runnable sends the first query and
 * stamps startTime. Each TransactionNumbersEvent then does one of three things: it fills in the
 * items and the success or failure banner; it schedules another query 800 ms later through
 * QueryOrderRunnable or RetryOrderRunnable; or, once 13 s have passed since startTime, it switches
 * to the no-numbers layout. The runnables read submitOrder and orderApi and write startTime
 * directly through their package-private access.
 */
package com.zenvevik.caisheng.ui.checkNumbers;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvirel.common.adapter.CommonRcvAdapter;
import com.zenvevik.caisheng.Event.BangMobileSuccessEvent;
import com.zenvevik.caisheng.Event.SubmitOrderEntity;
import com.zenvevik.caisheng.Event.SuccessToBuyEvent;
import com.zenvevik.caisheng.Event.TransactionNumbersEvent;
import com.zenvevik.caisheng.MyApplication;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.common.views.LoadingPager;
import com.zenvevik.caisheng.common.views.RecommendProductsView;
import com.zenvevik.caisheng.db.model.CartItem;
import com.zenvevik.caisheng.entity.RecommendProductListEntity;
import com.zenvevik.caisheng.entity.TransactionNumbersEntity;
import com.zenvevik.caisheng.entity.UserEntity;
import com.zenvevik.caisheng.bill.BillService;
import com.zenvevik.caisheng.ui.MainActivity;
import com.zenvevik.caisheng.ui.ToolBarLoadingViewActivity;
import com.zenvevik.caisheng.ui.orders.CheckNumAdapter;
import com.zenvevik.caisheng.ui.persional.buyRecord.BuyRecordActivity;
import com.zenvevik.caisheng.ui.persional.user.RegisterActivity;
import com.zenvevik.caisheng.utils.ContextUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CheckMyBuyNumActivity extends ToolBarLoadingViewActivity implements View.OnClickListener{
    private TextView successView;
    private LinearLayout failureView;
    private TextView defaultView;
    private TextView orderCountText;
    private TextView numberCountText;
    private ListView orderList;
    private List<CartItem> cartItems;
    private Button continueButton;
    private Button checkButton;
    private int totalNumbers;
    private LinearLayout bangLayout;
    private TextView bangText;
    private UserEntity user;
    private TransactionNumbersEvent transactionEvent;
    private Boolean hasPending = false;
    private CommonRcvAdapter<RecommendProductListEntity> recommendAdapter;
    private CheckNumAdapter<CartItem> orderAdapter;
    private RecommendProductsView recommendView;
    private RelativeLayout noNumbersLayout;
    private LinearLayout titleLayout;
    private int totalNumberCount;
    private RecommendProductsView footerRecommend;
    private View rootView;
    private int orderSize;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register in createSuccessView, so events still arrive while the
        // screen is paused.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected View createSuccessView() {
        // setupLoadingPager uses the views found below, so this method runs first and the
        // subscription exists before any query is scheduled.
        EventBus.getDefault().register(this);
        showToolbar("支付成功", true);
        rootView = View.inflate(this, R.layout.activity_check_my_buy_num, null);
        orderCountText = (TextView) rootView.findViewById(R.id.jian);
        numberCountText = (TextView) rootView.findViewById(R.id.renci);
        noNumbersLayout = (RelativeLayout) rootView.findViewById(R.id.unt_get_numbers);
        titleLayout = (LinearLayout) rootView.findViewById(R.id.ll_title);
        recommendView = (RecommendProductsView) rootView.findViewById(R.id.recommend);
        recommendView.setPageType(1);
        orderList = (ListView) rootView.findViewById(R.id.order_list);
        footerRecommend = new RecommendProductsView(this);
        footerRecommend.setPageType(1);
        // The footer recommendations scroll with the order list. The separate recommendView is
        // refreshed only when polling gives up.
        orderList.addFooterView(footerRecommend);
        continueButton = (Button) rootView.findViewById(R.id.continu);
        checkButton = (Button) rootView.findViewById(R.id.check);
        bangLayout = (LinearLayout) rootView.findViewById(R.id.ll_bang);
        bangText = (TextView) rootView.findViewById(R.id.tv_bang);
        bangText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        defaultView = (TextView) rootView.findViewById(R.id.moren);
        successView = (TextView) rootView.findViewById(R.id.chenggong);
        failureView = (LinearLayout) rootView.findViewById(R.id.shibai);
        bindListeners();
        return rootView;
    }

    private void bindListeners() {
        continueButton.setOnClickListener(this);
        checkButton.setOnClickListener(this);
        bangText.setOnClickListener(this);
    }


    @Override
    protected void setupLoadingPager(LoadingPager pager) {
        // The success view shows at once, and a waiting dialog covers it until polling ends on one
        // path or another.
        pager.showSuccessView();
        showWaitingDialog(true);
        submitOrder = (SubmitOrderEntity) getIntent().getExtras().getSerializable("orders");
        cartItems = submitOrder.list;
        orderSize = cartItems.size();
        // Sums the requested quantities; for example, items of 3 and 5 show 8. The confirmed
        // counts replace this once numbers arrive.
        for (CartItem cartItem : cartItems) {
            totalNumberCount += cartItem.getNumber();
        }
        user = MyApplication.getCurrentUser();
        // The prompt shown here is hidden again when BangMobileSuccessEvent arrives.
        if (user.mobileNum == null) {
            //未绑定手机号
            bangLayout.setVisibility(View.VISIBLE);
        } else {
            bangLayout.setVisibility(View.GONE);
        }
        orderCountText.setText("" + orderSize);
        numberCountText.setText("" + totalNumberCount);
        orderAdapter = new CheckMyBuyNumAdapter(this, cartItems, this, getWaitingDialog());
        orderList.setAdapter(orderAdapter);
        footerRecommend.autoLoad = true;
        footerRecommend.refresh();
        // The 13-second window is measured from when PollOrderRunnable runs, not from this call.
        ContextUtils.runDelayed(new PollOrderRunnable(this), 2000);
    }

    public void onEventMainThread(BangMobileSuccessEvent event) {
        bangLayout.setVisibility(View.GONE);
    }

    public void onEventMainThread(TransactionNumbersEvent event) {
        // SuccessToBuyEvent is posted for every response, including failed and repeated ones.
        EventBus.getDefault().post(new SuccessToBuyEvent());

        transactionEvent = event;
        if (event.code.equals("-100") && event.message == null) {
            List<TransactionNumbersEntity> listData = event.listData;
            if (listData.size() != 0) {
                // Only the first entry's payStatus decides whether the whole order is treated as
                // paid.
                if (listData.get(0).payStatus == 1) {
                    // Entries are paired with cart items by position. The response must therefore
                    // follow the submitted order and be no longer than cartItems.
                    for (int i = 0; i < listData.size(); i++) {
                        cartItems.get(i).transactionNumbersEntity = listData.get(i);
                    }
                    orderAdapter.setData(cartItems);
                    int orders = 0;
                    int numbers = 0;
                    // Only entries with a nonzero successNum count. For example, successNum values
                    // 3, 0 and 2 give 2 orders and 5 numbers.
                    for (TransactionNumbersEntity transactionNumbersEntity : listData) {
                        if (transactionNumbersEntity.successNum != 0) {
                            orders += 1;
                            numbers += transactionNumbersEntity.successNum;
                        }
                    }
                    orderCountText.setText("" + orders);
                    numberCountText.setText("" + numbers);
                    defaultView.setVisibility(View.GONE);

                    // With no successful entry the failure banner shows, even though payment was
                    // reported.
                    if (orders == 0) {
                        failureView.setVisibility(View.VISIBLE);
                        successView.setVisibility(View.GONE);
                    } else {
                        failureView.setVisibility(View.GONE);
                        successView.setVisibility(View.VISIBLE);
                    }
                    showWaitingDialog(false);
                } else  {
                    for (TransactionNumbersEntity transactionEntity : listData) {
                        if (transactionEntity.periodStatus == 0) {
                            hasPending = true;
                        }
                    }
                    // Example: if the first query went out at t, an unpaid answer before t+13000
                    // queues another query 800 ms later. An answer at t+13200 shows the no-numbers
                    // layout instead.
                    if (System.currentTimeMillis() < startTime + 13000) {
                        ContextUtils.runDelayed(new QueryOrderRunnable(this), 800);
                    } else {
                        // Giving up hides the title and order list and shows the no-numbers layout
                        // with recommendations, still under the success banner.
                        recommendView.refresh();

                        defaultView.setVisibility(View.GONE);
                        failureView.setVisibility(View.GONE);
                        successView.setVisibility(View.VISIBLE);
                        noNumbersLayout.setVisibility(View.VISIBLE);
                        titleLayout.setVisibility(View.GONE);
                        orderList.setVisibility(View.GONE);
                        showWaitingDialog(false);
                    }


                }
            } else {
                // An empty list is treated like an unpaid one, so polling goes on within the same
                // window.
                if (System.currentTimeMillis() < startTime + 13000) {
                    ContextUtils.runDelayed(new QueryOrderRunnable(this), 800);
                } else {
                    recommendView.refresh();

                    defaultView.setVisibility(View.GONE);
                    failureView.setVisibility(View.GONE);
                    successView.setVisibility(View.VISIBLE);
                    noNumbersLayout.setVisibility(View.VISIBLE);
                    titleLayout.setVisibility(View.GONE);
                    orderList.setVisibility(View.GONE);
                    showWaitingDialog(false);
                }
            }
        } else {
            // A failed response also retries every 800 ms within the same window, through
            // RetryOrderRunnable.
            if (System.currentTimeMillis() < startTime + 13000) {
                ContextUtils.runDelayed(new RetryOrderRunnable(this), 800);
            } else {
                recommendView.refresh();

                defaultView.setVisibility(View.GONE);
                failureView.setVisibility(View.GONE);
                successView.setVisibility(View.VISIBLE);
                noNumbersLayout.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.GONE);
                orderList.setVisibility(View.GONE);
                showWaitingDialog(false);
            }
        }
    }



    /**
     * Set in setupLoadingPager; each runnable sends its orderId.
     */
    SubmitOrderEntity submitOrder;
    /**
     * Written only by PollOrderRunnable, so it stays 0 until the first query has gone out.
     */
    long startTime;
    BillService orderApi;

    @Override
    protected void initLogics() {
        orderApi = (BillService) getLogic(BillService.class);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bang:
                //绑定手机号
                Intent intent = new Intent(this, RegisterActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "绑定手机号");
                bundle.putInt("id", user.id);
                bundle.putInt("type", 30003);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.continu:
                Bundle mainBundle = new Bundle();
                Intent mainIntent = new Intent(this, MainActivity.class);
                // "Continue" keeps this screen on the back stack, while "check" finishes it after
                // opening the buy record.
                mainBundle.putInt("type", 10001);
                mainIntent.putExtras(mainBundle);
                startActivity(mainIntent);
                break;
            case R.id.check:
                startActivity(new Intent(this, BuyRecordActivity.class));
                finish();
                break;
        }
    }
}
