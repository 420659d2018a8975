/*
 * Shows all numbers bought for a period in a grid, and marks the cell whose text equals the
 * lottery_num extra. initData picks one of three sources from the extras: a nonzero order_item_id
 * fetches that order's numbers, a supplied all_numbers string is split locally, and otherwise the
 * numbers are fetched for the period and user. Fetched results come back as EventBus events
 * handled on the main thread. Each handler builds its own NumberListAdapter subclass and closes
 * the waiting dialog that initData opens. Events are only received between onResume and onPause.
 */
package com.zenvevik.caisheng.ui.checkNumbers;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.zenvevik.caisheng.Event.BuyRecordNumsEntity;
import com.zenvevik.caisheng.Event.BuyRecordNumsEvent;
import com.zenvevik.caisheng.Event.BuyRecordNumsForOrderEvent;
import com.zenvevik.caisheng.MyApplication;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.common.http.api.ApiRequest;
import com.zenvevik.caisheng.entity.UserEntity;
import com.zenvevik.caisheng.buyrecord.BuyRecordApi;
import com.zenvevik.caisheng.buyrecord.BuyRecordPresenter;
import com.zenvevik.caisheng.ui.ToolbarActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CheckAllBuyNumActivity extends ToolbarActivity {
    private int periodId;
    private int periodCode;
    private String title;
    private int queryUserId;
    private UserEntity user;
    private BuyRecordPresenter presenter;
    private int orderItemId;
    private BuyRecordNumsEvent buyRecordEvent;
    private int userId;
    private String allNumbers;
    private List<String> numbers = new ArrayList<>();
    private String[] numbersArray;
    private BuyRecordNumsEntity buyRecordEntity;
    private List<String> numberList;
    private View rootView;
    private ApiRequest requestTask;
    private int joinNum;
    private TextView joinNumText;
    private TextView titleText;
    private TextView periodCodeText;
    private GridView numbersGrid;
    private int lotteryNum;

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initLogics() {
        presenter = (BuyRecordPresenter) getLogic(BuyRecordApi.class);
    }

    @Override
    protected View createContentView() {
        showToolbar("查看号码", true);
        rootView = View.inflate(this, R.layout.activity_check_all_buy_num, null);
        joinNumText = (TextView) rootView.findViewById(R.id.join_num);
        titleText = (TextView) rootView.findViewById(R.id.title);
        periodCodeText = (TextView) rootView.findViewById(R.id.period_code);
        numbersGrid = (GridView) rootView.findViewById(R.id.numbers);
        return rootView;
    }

    @Override
    protected void initData() {
        showWaitingDialog(true);
        Bundle bundle = getIntent().getExtras();
        periodId = bundle.getInt("period_id");
        title = bundle.getString("title");
        periodCode = bundle.getInt("period_code");
        allNumbers = bundle.getString("all_numbers", null);
        joinNum = bundle.getInt("join_num", 0);
        orderItemId = bundle.getInt("order_item_id", 0);
        userId = bundle.getInt("user_id", 0);
        lotteryNum = bundle.getInt("lottery_num", -100);
        titleText.setText(title);
        periodCodeText.setText("" + periodCode);

        // A nonzero order item id overrides every other extra; its answer arrives as
        // BuyRecordNumsForOrderEvent.
        if (orderItemId != 0) {
            //订单内
            requestTask = presenter.loadBuyRecordNumsForOrder(orderItemId);
        } else {
            // Only when the extras carry no numbers are the numbers fetched per period.
            if (allNumbers == null) {
                // A user_id of 0, which is also the default when the extra is absent, means the
                // signed-in user's own records.
                if (userId == 0) {
                    user = MyApplication.getCurrentUser();
                    queryUserId = user.id;
                } else {
                    queryUserId = userId;
                }
                user = MyApplication.getCurrentUser();
                requestTask = presenter.loadBuyRecordNums(periodId, queryUserId);
            } else {
                // On this path the count shown comes from the join_num extra rather than from the
                // split list, unlike the fetched paths.
                joinNumText.setText("" + joinNum);
                // For example, "1000001,1000002" gives two grid cells. The dialog is closed here
                // because no request was made.
                numberList = Arrays.asList(allNumbers.split(","));

                numbersGrid.setAdapter(new AllNumbersAdapter(this, numberList, lotteryNum));
                showWaitingDialog(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // requestTask stays null on the local all_numbers path, so only fetched paths cancel a
        // request.
        if (requestTask != null) {
            requestTask.cancel();
        }
    }


    /**
     * Success means code "-100" with a null message; anything else shows a network-error toast.
     * Records are flattened: a comma list is split, a single non-empty value is added and an empty
     * one is skipped. For example, records "1,2", "3" and "" give three cells and a count of 3.
     */
    public void onEventMainThread(BuyRecordNumsEvent event) {
        if (event.code.equals("-100") && event.message == null) {
            // Clearing first keeps a repeated event from doubling the list.
            numbers.clear();
            // An empty result only closes the dialog and leaves the count and grid as they were.
            if (event.listData.size() == 0) {
                showWaitingDialog(false);
                return;
            }
            for (int i = 0; i < event.listData.size(); i++) {
                buyRecordEntity = event.listData.get(i);
                if (buyRecordEntity.numbers.contains(",")) {
                    numbersArray = buyRecordEntity.numbers.split(",");
                    numberList = Arrays.asList(numbersArray);
                    numbers.addAll(numberList);
                } else {
                    if (!TextUtils.isEmpty(buyRecordEntity.numbers)) {
                        numbers.add(buyRecordEntity.numbers);
                    }
                }
            }
            joinNumText.setText("" + numbers.size());

            numbersGrid.setAdapter(new BuyRecordNumbersAdapter(this, numbers, lotteryNum));
            showWaitingDialog(false);
        } else {
            showToast("网络异常");
            showWaitingDialog(false);
        }


    }

    /**
     * Uses the same success test. The order's numbers come as one comma-separated string, and the
     * number of pieces after splitting becomes the shown count.
     */
    public void onEventMainThread(BuyRecordNumsForOrderEvent event) {
        if (event.code.equals("-100") && event.message == null) {
            numberList = Arrays.asList(event.numbers.split(","));
            joinNumText.setText("" + numberList.size());

            numbersGrid.setAdapter(new OrderNumbersAdapter(this, numberList, lotteryNum));
            showWaitingDialog(false);
        } else {
            showToast("网络异常");
            showWaitingDialog(false);
        }
    }
}
