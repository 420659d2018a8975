/*
 * Runs a recharge screen where the user picks a fixed amount of 20, 50, 100, 200 or 500 or types
 * their own, sees the price with any discount applied, and submits an order that is then paid
 * through the IAppPay SDK. Loading is a chain of requests whose answers arrive as EventBus events:
 * initData asks for the shutoff state, the TransShutoffEvent handler then asks for the discount
 * settings, and the RechargeDiscountEvent handler stores them in discountInfo. selectedButton,
 * amount and discountApplied are shared by the click, touch, submit and event handlers, and
 * selectedButton is null exactly when the typed amount is in use. Submitting sends an order, and a
 * TransactionRechargeEvent with code 1 starts payment with its transid.
 */
package com.zenvevik.caisheng.ui.orders;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.iapppay.sdk.main.IAppPay;
import com.zenvevik.caisheng.Event.RechargeDiscountEvent;
import com.zenvevik.caisheng.Event.SubmitOrderEvent;
import com.zenvevik.caisheng.Event.TransShutoffEvent;
import com.zenvevik.caisheng.Event.TransactionRechargeEvent;
import com.zenvevik.caisheng.MyApplication;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.bill.BillService;
import com.zenvevik.caisheng.bill.BillServiceImpl;
import com.zenvevik.caisheng.common.http.api.ApiRequest;
import com.zenvevik.caisheng.common.views.BillFlowDialog;
import com.zenvevik.caisheng.entity.UserEntity;
import com.zenvevik.caisheng.system.SystemService;
import com.zenvevik.caisheng.system.SystemServiceImpl;
import com.zenvevik.caisheng.ui.ToolbarActivity;
import com.zenvevik.caisheng.utils.ContextUtils;
import com.zenvevik.caisheng.utils.NativeKeyDecryptor;

import de.greenrobot.event.EventBus;

/**
 * 充值中心
 */
public class TransactionRechargeActivity extends ToolbarActivity implements
        View.OnClickListener, View.OnTouchListener {

    /**
     * The currently selected fixed-amount button, restyled as unselected when another choice is
     * made; null means the bnOther field holds the amount.
     */
    private TextView selectedButton;
    @Bind(R.id.bn_20)
    TextView bn20;
    @Bind(R.id.bn_50)
    TextView bn50;
    @Bind(R.id.bn_100)
    TextView bn100;
    @Bind(R.id.bn_200)
    TextView bn200;
    @Bind(R.id.bn_500)
    TextView bn500;
    @Bind(R.id.bn_other)
    EditText bnOther;
    @Bind(R.id.tv_account)
    TextView tvAccount;
    @Bind(R.id.submit)
    Button submit;
    @Bind(R.id.bn_err)
    Button bn_err;

    private BillServiceImpl orderService;
    private UserEntity user;
    private TransactionRechargeEvent rechargeEvent;

    /**
     * Requests kept so onDestroy can cancel them: orderRequest comes from submitOrder,
     * pendingRequest from initData and shutoffRequest from the TransShutoffEvent handler.
     */
    private ApiRequest orderRequest;

    /**
     * Set in initLogics; initData uses it at once, so initLogics must have run before initData.
     */
    private SystemServiceImpl accountService;
    private ApiRequest pendingRequest;
    private ApiRequest shutoffRequest;
    @Bind(R.id.bn_20_tab)
    ImageView bn20Tab;
    @Bind(R.id.bn_50_tab)
    ImageView bn50Tab;
    @Bind(R.id.bn_100_tab)
    ImageView bn100Tab;
    @Bind(R.id.bn_200_tab)
    ImageView bn200Tab;
    @Bind(R.id.bn_500_tab)
    ImageView bn500Tab;
    @Bind(R.id.bn_other_tab)
    ImageView bnOtherTab;
    @Bind(R.id.tv_account_discount)
    TextView tvAccountDiscount;
    @Bind(R.id.tv_account_undiscount)
    TextView tvAccountUndiscount;
    private int defaultAmountIndex = 1;

    private SubmitOrderEvent submitOrderEvent;
    /**
     * The amount being recharged in whole units; initData sets it to 20, preset clicks set their
     * own value, and onTouch and submitOrder read it from bnOther.
     */
    int amount;
    @Bind(R.id.title)
    View tv_title;
    @Bind(R.id.tv_count)
    TextView tv_count;
    @Bind(R.id.tv_uncount)
    View tv_uncount;

    /**
     * Discount settings from the last successful RechargeDiscountEvent; while this is null, prices
     * are shown without any discount.
     */
    RechargeDiscountEvent discountInfo;
    private View rootView;
    /**
     * Holds 1 when amount has reached discountInfo.accountLimit and the discounted price is shown,
     * otherwise 0; submitOrder sends it with the order.
     */
    int discountApplied = 0;

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters from EventBus so the onEventMainThread handlers receive events only while
        // the activity is resumed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Matches the unregister in onPause; EventBus finds the onEventMainThread methods and runs
        // them on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected View createContentView() {
        showToolbar("充值中心", true);

        // 初始化支付参数
        IAppPay.init(this, 1, "YOUR_IAPPPAY_APP_ID");

        rootView = View.inflate(this, R.layout.activity_transaction_recharge, null);
        // Binding must come before bindListeners, which uses the bound fields.
        ButterKnife.bind(this, rootView);

        bindListeners();
        return rootView;
    }

    /**
     * Preset buttons and submit share onClick; the typed-amount field instead uses onTouch to
     * select itself, plus a text watcher built with this activity.
     */
    private void bindListeners() {
        submit.setOnClickListener(this);
        bn20.setOnClickListener(this);
        bn50.setOnClickListener(this);
        bn100.setOnClickListener(this);
        bn200.setOnClickListener(this);
        bn500.setOnClickListener(this);
        bnOther.setOnTouchListener(this);
        bnOther
                .addTextChangedListener(new AccountAmountWatcher(this));
    }

    @Override
    protected void initData() {
        user = MyApplication.getCurrentUser();
        // Opens the waiting dialog, which the RechargeDiscountEvent handler closes at the end of
        // the request chain started here.
        showWaitingDialog(true);
        pendingRequest = accountService.getTransShutoff();
        // Starts with 20 preselected: bn20 gets the selected style, amount becomes 20 and
        // selectedButton becomes bn20, the same state a bn_20 click produces.
        bn20.setBackgroundResource(R.drawable.bn_bg_red_white);
        bn20.setTextColor(ContextUtils.getColor(R.color.tabSelectedTextColor));
        // Strikes through the original price that is shown beside the discounted one.
        tvAccountUndiscount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        amount = 20;
        selectedButton = bn20;
    }

    @Override
    protected void initLogics() {
        // The casts need the logic lookup to return these concrete implementation types.
        orderService = (BillServiceImpl) getLogic(BillService.class);
        accountService = (SystemServiceImpl) getLogic(SystemService.class);
    }

    @Override
    public void onClick(View v) {

        // Submit sends the order. Each preset case acts only if its button is not already
        // selected; a repeat click returns before the price refresh below.
        switch (v.getId()) {
            case R.id.submit:
                submitOrder();
                break;

            case R.id.bn_20:
                // Selecting styles bn20 as chosen and sets amount. It then restyles the previous
                // button, or the typed field when that was in use, and hides the keyboard and
                // clears the field's focus so it stops looking active.
                if (selectedButton != bn20) {
                    bn20.setBackgroundResource(R.drawable.bn_bg_red_white);
                    bn20.setTextColor(ContextUtils
                            .getColor(R.color.tabSelectedTextColor));
                    amount = 20;
                    if (selectedButton != null) {
                        selectedButton
                                .setBackgroundResource(R.drawable.bn_bg_white_gray);
                        selectedButton.setTextColor(ContextUtils
                                .getColor(R.color.chongzhi));
                    } else {
                        bnOther.setBackgroundResource(R.drawable.bn_bg_white_gray);
                        bnOther.setTextColor(ContextUtils
                                .getColor(R.color.chongzhi));
                    }
                    selectedButton = bn20;
                    hideSoftInput(bnOther);
                    bnOther.clearFocus();
                } else {
                    return;
                }
                break;
            // The same steps as the bn_20 case with amount 50; the 100, 200 and 500 cases below
            // follow this pattern too.
            case R.id.bn_50:
                if (selectedButton != bn50) {
                    bn50.setBackgroundResource(R.drawable.bn_bg_red_white);
                    bn50.setTextColor(ContextUtils
                            .getColor(R.color.tabSelectedTextColor));
                    amount = 50;
                    if (selectedButton != null) {
                        selectedButton
                                .setBackgroundResource(R.drawable.bn_bg_white_gray);
                        selectedButton.setTextColor(ContextUtils
                                .getColor(R.color.chongzhi));
                    } else {
                        bnOther.setBackgroundResource(R.drawable.bn_bg_white_gray);
                        bnOther.setTextColor(ContextUtils
                                .getColor(R.color.chongzhi));
                    }
                    selectedButton = bn50;
                    hideSoftInput(bnOther);
                    bnOther.clearFocus();
                } else {
                    return;
                }
                break;
            case R.id.bn_100:
                if (selectedButton != bn100) {
                    bn100.setBackgroundResource(R.drawable.bn_bg_red_white);
                    bn100.setTextColor(ContextUtils
                            .getColor(R.color.tabSelectedTextColor));
                    amount = 100;
                    if (selectedButton != null) {
                        selectedButton
                                .setBackgroundResource(R.drawable.bn_bg_white_gray);
                        selectedButton.setTextColor(ContextUtils
                                .getColor(R.color.chongzhi));
                    } else {
                        bnOther.setBackgroundResource(R.drawable.bn_bg_white_gray);
                        bnOther.setTextColor(ContextUtils
                                .getColor(R.color.chongzhi));
                    }
                    selectedButton = bn100;
                    hideSoftInput(bnOther);
                    bnOther.clearFocus();
                } else {
                    return;
                }
                break;
            case R.id.bn_200:
                if (selectedButton != bn200) {
                    bn200.setBackgroundResource(R.drawable.bn_bg_red_white);
                    bn200.setTextColor(ContextUtils
                            .getColor(R.color.tabSelectedTextColor));
                    amount = 200;
                    if (selectedButton != null) {
                        selectedButton
                                .setBackgroundResource(R.drawable.bn_bg_white_gray);
                        selectedButton.setTextColor(ContextUtils
                                .getColor(R.color.chongzhi));
                    } else {
                        bnOther.setBackgroundResource(R.drawable.bn_bg_white_gray);
                        bnOther.setTextColor(ContextUtils
                                .getColor(R.color.chongzhi));
                    }
                    selectedButton = bn200;
                    hideSoftInput(bnOther);
                    bnOther.clearFocus();
                } else {
                    return;
                }
                break;
            case R.id.bn_500:
                if (selectedButton != bn500) {
                    bn500.setBackgroundResource(R.drawable.bn_bg_red_white);
                    bn500.setTextColor(ContextUtils
                            .getColor(R.color.tabSelectedTextColor));
                    amount = 500;
                    if (selectedButton != null) {
                        selectedButton
                                .setBackgroundResource(R.drawable.bn_bg_white_gray);
                        selectedButton.setTextColor(ContextUtils
                                .getColor(R.color.chongzhi));
                    } else {
                        bnOther.setBackgroundResource(R.drawable.bn_bg_white_gray);
                        bnOther.setTextColor(ContextUtils
                                .getColor(R.color.chongzhi));
                    }
                    selectedButton = bn500;
                    hideSoftInput(bnOther);
                    bnOther.clearFocus();
                } else {
                    return;
                }
                break;
        }
        // 根据优惠，改变金额显示
        if (discountInfo != null) {
            // Reached after submit and after a new preset is chosen; amounts under accountLimit
            // show only the plain price and clear discountApplied.
            if (amount < discountInfo.accountLimit) {
                discountApplied = 0;
                tvAccount.setText("￥" + amount);
                tvAccount.setVisibility(View.VISIBLE);
                tvAccountDiscount.setVisibility(View.GONE);
                tvAccountUndiscount.setVisibility(View.GONE);
            } else {
                discountApplied = 1;
                tvAccountUndiscount.setText("￥" + amount);
                // The discounted price is amount minus floor(amount*(100-discount)/100) in integer
                // arithmetic. With amount 100 and discount 90, 100*10/100 = 10, so 90 is shown;
                // with amount 50 and discount 95, 250/100 = 2, so 48 is shown.
                tvAccountDiscount
                        .setText("优惠价￥"
                                + (int) (amount - Math
                                .floor((amount * (100 - discountInfo.discount))
                                        / 100)));
                tvAccount.setVisibility(View.GONE);
                tvAccountDiscount.setVisibility(View.VISIBLE);
                tvAccountUndiscount.setVisibility(View.VISIBLE);
            }
        } else {
            // Without discount settings, only the plain price is shown.
            tvAccount.setText("￥" + amount);
            tvAccount.setVisibility(View.VISIBLE);
            tvAccountDiscount.setVisibility(View.GONE);
            tvAccountUndiscount.setVisibility(View.GONE);
        }

    }

    public void submitOrder() {
        // Preset selections use amount as onClick set it; only the typed path re-reads bnOther. An
        // empty field is rewritten to 0 and, like a typed 0, is rejected with a toast before any
        // request is made.
        if (selectedButton == null) {
            String s = bnOther.getText().toString().trim();
            if (TextUtils.isEmpty(s)) {
                amount = 0;
                bnOther.setText("0");
                showToast("充值金额不能为0");
                return;
            }
            amount = Integer.parseInt(s);
            if (amount == 0) {
                showToast("充值金额不能为0");
                return;
            }
        }
        showWaitingDialog(true);
        // The order carries amount, discountApplied, a fixed 2, the user id and
        // NativeKeyDecryptor's result for the bytes of the id's decimal text; the reply arrives as
        // a TransactionRechargeEvent.
        orderRequest = orderService.getTransactionRecharge(amount,
                discountApplied, 2, user.id, NativeKeyDecryptor.decrypt(("" + user.id).getBytes()));
    }

    public void onEventMainThread(TransShutoffEvent response) {
        // This is the second loading step. The discount request is sent before the reply is
        // checked. Code -100 with no message counts as success: result 1 shows submit, while any
        // other result or a failed reply hides submit and shows bn_err.
        shutoffRequest = orderService.getRechargeDiscount();
        if (response.code.equals("-100") && response.message == null) {
            if (response.result == 1) {
                submit.setVisibility(View.VISIBLE);
                bn_err.setVisibility(View.GONE);
            } else {
                submit.setVisibility(View.GONE);
                bn_err.setVisibility(View.VISIBLE);
            }
        } else {
            showToast("网络异常！");
            submit.setVisibility(View.GONE);
            bn_err.setVisibility(View.VISIBLE);
        }
    }

    public void onEventMainThread(RechargeDiscountEvent response) {

        // This is the last loading step, so the waiting dialog closes here. On success the
        // settings are kept in discountInfo, and the explanation text, discount tags and current
        // price are refreshed.
        showWaitingDialog(false);
        if (response.code.equals("-100") && response.message == null) {

            discountInfo = response;
            if (response != null) {
                tv_title.setVisibility(View.VISIBLE);
                tv_count.setVisibility(View.VISIBLE);
                // The example in the text uses 90. With discount 95 it reads 5%, 0.9*5 = 4.5 and
                // floor(90*5/100) = 4 off.
                tv_count.setText("单笔充值金额满" + response.accountLimit + "以上即可获得对应充值金额" +
                        (100 - response.discount) + "%的减免费用，减免金额去余取整（例：90X" +
                        (100 - response.discount) + "%=" + 0.9 * (100 - response.discount) + "，去余后直减"
                        + (int) Math.floor((90 * (100 - response.discount)) / 100) + "元）");
                tv_uncount.setVisibility(View.GONE);
                // The tags for 100, 200 and 500 are shown first, and the chain below hides those
                // whose amount is under the limit.
                bn100Tab.setVisibility(View.VISIBLE);
                bn200Tab.setVisibility(View.VISIBLE);
                bn500Tab.setVisibility(View.VISIBLE);
                // 根据优惠，改变金额显示
                if (amount < discountInfo.accountLimit) {
                    tvAccount.setText("￥" + amount);
                    tvAccount.setVisibility(View.VISIBLE);
                    tvAccountDiscount.setVisibility(View.GONE);
                    tvAccountUndiscount.setVisibility(View.GONE);
                } else {
                    discountApplied = 1;
                    tvAccountUndiscount.setText("￥" + amount);
                    tvAccountDiscount.setText("优惠价￥"
                            + (int) (amount - Math
                            .floor((amount * (100 - discountInfo.discount)) / 100)));
                    tvAccount.setVisibility(View.GONE);
                    tvAccountDiscount.setVisibility(View.VISIBLE);
                    tvAccountUndiscount.setVisibility(View.VISIBLE);
                }

                // 隐藏低于优惠门槛的金额按钮上的优惠标记
                if (response.accountLimit >= 20 && response.accountLimit != 20) {
                    bn20Tab.setVisibility(View.GONE);
                    if (response.accountLimit >= 50 && response.accountLimit != 50) {
                        bn50Tab.setVisibility(View.GONE);
                        if (response.accountLimit >= 100 && response.accountLimit != 100) {
                            bn100Tab.setVisibility(View.GONE);
                            if (response.accountLimit >= 200 && response.accountLimit != 200) {
                                bn200Tab.setVisibility(View.GONE);
                                if (response.accountLimit >= 500 && response.accountLimit != 500) {
                                    bn500Tab.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        bn50Tab.setVisibility(View.VISIBLE);
                    }
                } else {
                    bn20Tab.setVisibility(View.VISIBLE);
                    bn50Tab.setVisibility(View.VISIBLE);
                }

            } else {
                tv_title.setVisibility(View.GONE);
                tv_count.setVisibility(View.GONE);
                tv_uncount.setVisibility(View.VISIBLE);
                tvAccount.setText("￥" + amount);
                tvAccount.setVisibility(View.VISIBLE);
                tvAccountDiscount.setVisibility(View.GONE);
                tvAccountUndiscount.setVisibility(View.GONE);
            }
        } else {
            // On a failed reply, the discount explanation is replaced by tv_uncount and the 100,
            // 200 and 500 tags are hidden; discountInfo keeps its earlier value.
            tv_title.setVisibility(View.GONE);
            tv_count.setVisibility(View.GONE);
            tv_uncount.setVisibility(View.VISIBLE);
            bn100Tab.setVisibility(View.GONE);
            bn200Tab.setVisibility(View.GONE);
            bn500Tab.setVisibility(View.GONE);
        }
    }

    public void onEventMainThread(TransactionRechargeEvent response) {
        this.rechargeEvent = response;
        // This is the reply to submitOrder, and it is kept in rechargeEvent. With no message, code
        // 0 is a failed order and code 1 a created one; any other code, or any message, is
        // reported as a network failure.
        if (response.message == null
                && (response.code.equals("0") || response.code.equals("1"))) {

            // 0失败
            if (response.code.equals("0")) {
                showWaitingDialog(false);
                showToast("充值失败！");
            } else {
                if (response.code.equals("1")) {
                    // Payment starts with the returned transid, and the waiting dialog is left
                    // open on this path.
                    startPay(this, "transid="
                            + response.transid + "&appid=YOUR_IAPPPAY_APP_ID");
                }
            }
        } else {
            showWaitingDialog(false);
            showToast("网络异常，充值失败！");
        }
    }

    /**
     * Shows a BillFlowDialog built for this activity.
     */
    final void showRechargeDialog() {
        BillFlowDialog dialog = new BillFlowDialog(this);
        dialog.showDialog();
    }

    public void startPay(Activity c, String transdata) {
        // Hands the order data to the SDK; the payment result goes to a RechargePayCallback built
        // with this activity.
        IAppPay.startPay(c, transdata, new RechargePayCallback(this));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touching the typed-amount field selects it: it takes focus and the selected style, the
        // previous preset is restyled as unselected, and selectedButton becomes null so
        // submitOrder reads the field.
        bnOther.setFocusable(true);
        bnOther.requestFocus();

        bnOther.setBackgroundResource(R.drawable.bn_bg_red_white);
        bnOther.setTextColor(ContextUtils
                .getColor(R.color.tabSelectedTextColor));

        if (selectedButton != null) {
            selectedButton.setBackgroundResource(R.drawable.bn_bg_white_gray);
            selectedButton.setTextColor(ContextUtils
                    .getColor(R.color.chongzhi));
        }
        selectedButton = null;

        // The price is recomputed from the field's text at the moment of the touch, with empty
        // text counted as 0.
        String s = bnOther.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
            amount = 0;
            tvAccount.setText("￥" + amount);
        } else {
            amount = Integer.parseInt(s);
            tvAccount.setText("￥" + amount);
        }
        // 根据优惠，改变金额显示
        if (discountInfo != null) {
            // Applies the same price rule and discountApplied update as onClick.
            if (amount < discountInfo.accountLimit) {
                discountApplied = 0;
                tvAccount.setText("￥" + amount);
                tvAccount.setVisibility(View.VISIBLE);
                tvAccountDiscount.setVisibility(View.GONE);
                tvAccountUndiscount.setVisibility(View.GONE);
            } else {
                discountApplied = 1;
                tvAccountUndiscount.setText("￥" + amount);
                tvAccountDiscount
                        .setText("优惠价￥"
                                + (int) (amount - Math
                                .floor((amount * (100 - discountInfo.discount))
                                        / 100)));
                tvAccount.setVisibility(View.GONE);
                tvAccountDiscount.setVisibility(View.VISIBLE);
                tvAccountUndiscount.setVisibility(View.VISIBLE);
            }
        } else {
            tvAccount.setText("￥" + amount);
            tvAccount.setVisibility(View.VISIBLE);
            tvAccountDiscount.setVisibility(View.GONE);
            tvAccountUndiscount.setVisibility(View.GONE);
        }
        // Returning false leaves the touch unconsumed, so the field still handles it as usual, for
        // example by placing the cursor.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels whichever of the three requests were started; each one stays null until its step
        // runs.
        if (orderRequest != null)
            orderRequest.cancel();
        if (pendingRequest != null)
            pendingRequest.cancel();
        if (shutoffRequest != null)
            shutoffRequest.cancel();
    }
}
