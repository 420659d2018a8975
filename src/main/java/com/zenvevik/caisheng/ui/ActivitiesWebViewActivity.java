/*
 * Hosts a promotions web page in a WebView and exposes this activity to its scripts as androidObj,
 * so page buttons call the @JavascriptInterface methods here. Each bridge method splits its
 * argument into jsParams, shows the waiting dialog and starts an asynchronous service call. The
 * result comes back through EventBus to the matching onEventMainThread handler, which starts the
 * next call, answers the page through posted tasks or javascript: URLs, or opens another screen.
 * jsParams, currentUser, pendingAction, pendingRecharge and prizeType carry state from a bridge
 * call to its later event, so each handler relies on that bridge method having run first.
 */
package com.zenvevik.caisheng.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;

import com.iapppay.sdk.main.IAppPay;
import com.zenvevik.caisheng.Event.ActivityAllUserJoinHistoryEvent;
import com.zenvevik.caisheng.Event.ActivityDetailEvent;
import com.zenvevik.caisheng.Event.ActivityJoinHistoryEvent;
import com.zenvevik.caisheng.Event.CartProductRefreshListEvent;
import com.zenvevik.caisheng.Event.GetEggsActivityEvent;
import com.zenvevik.caisheng.Event.GetEggsChanceTotalEvent;
import com.zenvevik.caisheng.Event.GetNewuserPermissionEvent;
import com.zenvevik.caisheng.Event.HitEggsEvent;
import com.zenvevik.caisheng.Event.NewuserRechargeActivityEvent;
import com.zenvevik.caisheng.Event.RechargeActivityEvent;
import com.zenvevik.caisheng.Event.TransactionRechargeEvent;
import com.zenvevik.caisheng.Event.TurntableActivityEvent;
import com.zenvevik.caisheng.MyApplication;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.activity.ActivityApi;
import com.zenvevik.caisheng.activity.ActivityApiImpl;
import com.zenvevik.caisheng.bill.BillService;
import com.zenvevik.caisheng.bill.BillServiceImpl;
import com.zenvevik.caisheng.common.http.api.ApiRequest;
import com.zenvevik.caisheng.common.views.BillFlowDialog;
import com.zenvevik.caisheng.common.views.NoticeDialog;
import com.zenvevik.caisheng.common.views.ProgressWebView;
import com.zenvevik.caisheng.common.views.RedPacketDialog;
import com.zenvevik.caisheng.db.model.CartItem;
import com.zenvevik.caisheng.entity.ActivityAllUserJoinHistoryEntity;
import com.zenvevik.caisheng.entity.GetEggsChanceTotalEntity;
import com.zenvevik.caisheng.entity.UserEntity;
import com.zenvevik.caisheng.product.ProductApi;
import com.zenvevik.caisheng.product.ProductApiImpl;
import com.zenvevik.caisheng.ui.orders.TransactionRechargeActivity;
import com.zenvevik.caisheng.ui.persional.billFlow.BillFlowActivity;
import com.zenvevik.caisheng.ui.persional.redPackets.RedPacketsActivity;
import com.zenvevik.caisheng.ui.persional.user.LoginActivity;
import com.zenvevik.caisheng.ui.products.ProductDetailActivity;
import com.zenvevik.caisheng.utils.ContextUtils;
import com.zenvevik.caisheng.utils.NativeKeyDecryptor;

import de.greenrobot.event.EventBus;

import java.util.List;

@SuppressLint({"SetJavaScriptEnabled", "InflateParams"})
public class ActivitiesWebViewActivity extends ToolbarActivity {

	private View rootView;
	ProgressWebView webView;

	private String url;
	private String title;

	ActivityApiImpl activityService;
	UserEntity currentUser;
	private int activityId;
	private final int modeRecharge = 1;
	private final int modeNewUser = 2;
	private final int modeHitEggs = 3;
	// turntableRequest stays non-null while a turntable call is in flight; getTurntablePrize uses
	// it to ignore repeat taps, and the TurntableActivityEvent handler clears it.
	// joinHistoryRequest holds the recharge order started by the eligibility handlers.
	private ApiRequest turntableRequest, joinHistoryRequest;

	private BillServiceImpl activityJoinService;
	private long lastClickTime;
	// Set from the last turntable or egg prize and read by forwardRedPackets: 1 opens the bill
	// flow and 2 opens red packets.
	private int prizeType;

	private List<GetEggsChanceTotalEntity> chanceEntries;
	// Static, so it outlives this activity instance; in this class it is written only on a
	// successful chance-total result.
	private static GetEggsChanceTotalEvent lastEggsChanceEvent;
	// Holds the comma-split arguments of the latest bridge call; later event handlers parse
	// jsParams[0] as an int for getTransactionRecharge.
	String[] jsParams;
	private ApiRequest productRequest;

	private ProductApiImpl productService;
	private List<CartItem> cartItems;

	private long lastRequestTime = 0;

	// Stored before any check, so it holds the latest recharge result whether it failed or not.
	TransactionRechargeEvent lastRechargeEvent;

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Each request still held is cancelled and its field cleared.
		if (turntableRequest != null) {
			turntableRequest.cancel();
			turntableRequest = null;
		}

		if (joinHistoryRequest != null) {
			joinHistoryRequest.cancel();
			joinHistoryRequest = null;
		}

		if (this.pendingRequest != null) {
			this.pendingRequest.cancel();
			this.pendingRequest = null;
		}

		if (this.productRequest != null) {
			this.productRequest.cancel();
			this.productRequest = null;
		}

		// Pairs with the register call in createContentView; without it the bus would keep
		// delivering events to this finished activity.
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected View createContentView() {
		// Registered before the page loads, so results of the first bridge calls already have a
		// subscriber.
		EventBus.getDefault().register(this);

		// IAppPay is initialised here, before startPay can be reached from the
		// TransactionRechargeEvent handler.
		IAppPay.init(this, 1, "YOUR_IAPPPAY_APP_ID");

		rootView = View.inflate(this, R.layout.activity_web_view, null);

		webView = (ProgressWebView) rootView.findViewById(R.id.web_view);

		setupWebView();

		return rootView;
	}

	@SuppressLint("JavascriptInterface")
	private void setupWebView() {
		WebSettings settings = webView.getSettings();
		// JavaScript must be enabled for the androidObj bridge to work. Network images are blocked
		// and the cache is bypassed, so the page is fetched fresh each time.
		settings.setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setBlockNetworkImage(true);
		webView.setWebViewClient(new ActivityWebViewClient(this));
		// Every public @JavascriptInterface method of this activity becomes callable from page
		// scripts. These methods run on the WebView's bridge thread, not the main thread, which is
		// why the UI work below is posted.
		webView.addJavascriptInterface(this, "androidObj");


	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		// Expects extras carrying url and title; id falls back to 0 when absent.
		Bundle bundle = intent.getExtras();
		url = bundle.getString("url");
		title = bundle.getString("title");
		activityId = bundle.getInt("id", 0);

		showToolbar(title, true);

		webView.loadUrl(url);
	}

	@Override
	protected void initLogics() {
		activityService = (ActivityApiImpl) getLogic(ActivityApi.class);
		activityJoinService = (BillServiceImpl) getLogic(BillService.class);
		productService = (ProductApiImpl) getLogic(ProductApi.class);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 点击返回
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

			// Back steps through the page history first and only finishes the activity when there
			// is nothing left. The repeat-count check keeps a held key from stepping more than
			// once.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				this.finish();
			}

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@JavascriptInterface
	public void getHitEggsNum() {// 获取砸蛋机会数

		// Set even when logged out. After a later UserEntity event, the handler fetches the
		// chances if pendingRecharge is false.
		pendingAction = 3;// 摇蛋界面

		if (MyApplication.isLoggedIn()) {
			showWaitingDialog(true);
			currentUser = MyApplication.getCurrentUser();
			activityService.fetchEggsChanceTotal(currentUser.id);
		}

	}

	@JavascriptInterface
	public void forwardHitEggsRecharge(String value) {// 充值 摇蛋
		pendingAction = 3;

		// A single value becomes a one-element array. For example "100,3" becomes {"100","3"} and
		// "100" becomes {"100"}.
		this.jsParams = new String[1];
		if (value.contains(",")) {
			this.jsParams = value.split(",");
		} else {
			this.jsParams[0] = value;
		}

		if (MyApplication.isLoggedIn()) {
			// true stops the UserEntity handler from refetching chances while this recharge runs.
			pendingRecharge = true;

			showWaitingDialog(true);
			currentUser = MyApplication.getCurrentUser();
			// The ActivityDetailEvent handler then checks the start time before creating the
			// order.
			activityService.fetchActivityDetail(activityId);
		} else {
			pendingRecharge = false;
			startActivity(new Intent(this, LoginActivity.class));
		}
	}

	@JavascriptInterface
	public void hitEggs(String value) {// 摇蛋接口

		this.jsParams = new String[1];
		if (value.contains(",")) {
			this.jsParams = value.split(",");
		} else {
			this.jsParams[0] = value;
		}

		if (MyApplication.isLoggedIn()) {
			showWaitingDialog(true);
			currentUser = MyApplication.getCurrentUser();
			// The first value must be an integer, or parseInt throws.
			activityService.hitEggs(Integer.parseInt(jsParams[0]),
					currentUser.id);
		} else {
			pendingRecharge = false;
			startActivity(new Intent(this, LoginActivity.class));
		}
	}

	@JavascriptInterface
	public void getAllUserJoinHistory(String value) {// 获取所有用户参与历史

		pendingAction = 2;// 新人特权

		// Overwrites the activityId from the intent, so later forwardRecharge and
		// forwardHitEggsRecharge calls use this id. No login is required.
		activityId = Integer.parseInt(value);
		showWaitingDialog(true);
		activityService.fetchAllUserJoinHistory(activityId);
	}

	@JavascriptInterface
	public void forwardNewuserRecharge(String value) {// 充值跳转 新人特权
		pendingAction = 2;// 新人特权

		this.jsParams = new String[1];
		if (value.contains(",")) {
			this.jsParams = value.split(",");
		} else {
			this.jsParams[0] = value;
		}

		if (MyApplication.isLoggedIn()) {
			showWaitingDialog(true);
			currentUser = MyApplication.getCurrentUser();
			// The order is only created when GetNewuserPermissionEvent reports result true.
			activityService.fetchNewuserPermission(currentUser.id);
		} else {
			startActivity(new Intent(this, LoginActivity.class));
		}
	}

	@JavascriptInterface
	public void forwardRecharge(String value) {
		pendingAction = 1;

		this.jsParams = new String[1];
		if (value.contains(",")) {
			this.jsParams = value.split(",");
		} else {
			this.jsParams[0] = value;
		}

		if (MyApplication.isLoggedIn()) {
			pendingRecharge = true;

			showWaitingDialog(true);
			currentUser = MyApplication.getCurrentUser();
			// An empty join history for this user and activity counts as eligible in the
			// ActivityJoinHistoryEvent handler.
			activityService.fetchJoinHistory(activityId, currentUser.id);
		} else {
			pendingRecharge = false;
			startActivity(new Intent(this, LoginActivity.class));
		}
	}

	@JavascriptInterface
	public void forwardRecharge() {
		if (MyApplication.isLoggedIn()) {
			// This no-argument overload skips every eligibility check, opens the plain recharge
			// screen and closes the page.
			startActivity(new Intent(this, TransactionRechargeActivity.class));
			finish();
		} else {
			startActivity(new Intent(this, LoginActivity.class));
		}
	}

	@JavascriptInterface
	public void forwardProductDetail(String value) {
		String periodId = "";
		this.jsParams = new String[1];
		if (value.contains(",")) {
			this.jsParams = value.split(",");
			// The first value is the period id; the CartProductRefreshListEvent handler then opens
			// the detail of the first item returned.
			periodId = jsParams[0];
		} else {
			this.jsParams[0] = value;
			periodId = value;
		}
		showWaitingDialog(true);
		productRequest = this.productService.getCartProducts(periodId);
	}

	@JavascriptInterface
	public void forwardDownload(String value) {
		this.jsParams = new String[1];
		if (value.contains(",")) {
			this.jsParams = value.split(",");
		} else {
			this.jsParams[0] = value;
		}

		// The first value opens in whatever app handles ACTION_VIEW for that URI. No login check
		// applies.
		Uri uri = Uri.parse(jsParams[0]);
		startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}

	// 获取转盘奖品
	@JavascriptInterface
	public void getTurntablePrize() {
		if (MyApplication.isLoggedIn()) {
			// While a spin request is pending, further taps do nothing.
			if (turntableRequest == null) {
				showWaitingDialog(true);

				currentUser = MyApplication.getCurrentUser();
				// 生成校验码
				String checkValueString = currentUser.id + "";
				byte[] checkValueByte = checkValueString.getBytes();
				// The check value is the decimal user-id string as bytes (id 42 gives "42") passed
				// through NativeKeyDecryptor.decrypt. The recharge handlers derive it the same
				// way.
				String checkValue = NativeKeyDecryptor.decrypt(checkValueByte);

				turntableRequest = activityService.fetchTurntableActivity(currentUser.id,
						checkValue);
			}
		} else {
			startActivity(new Intent(this, LoginActivity.class));
			// Posted because this runs on the bridge thread.
			webView.post(new ActivityResetTask(ActivitiesWebViewActivity.this));
		}
	}

	// ----------------------------------- 以下是新人特权 --------------------
	public void onEventMainThread(ActivityAllUserJoinHistoryEvent event) {
		showWaitingDialog(false);
		// Only a null message with code "-100" counts as success here and in the other handlers.
		if (event.message == null && event.code.equals("-100")) {
			List<ActivityAllUserJoinHistoryEntity> list = event.listData;
			if (list == null || list.size() == 0) {
				return;
			}
			// Nicknames are joined with commas and no trailing comma: ["a","b","c"] gives "a,b,c".
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < list.size(); i++) {
				if (i == list.size() - 1) {
					buffer.append(list.get(i).nickname);
				} else {
					buffer.append(list.get(i).nickname + ",");
				}
			}

			webView.post(new SlideNoticeTask(this, buffer));
		} else {
			showToast("网络异常！");
		}
	}

	public void onEventMainThread(ActivityJoinHistoryEvent event) {
		if (event.message == null && event.code.equals("-100")) {
			if (event.listData == null) {
				return;
			}
			// The waiting dialog stays up while the order request runs; the
			// TransactionRechargeEvent handler hides it on failure.
			if (event.listData.size() == 0) { // 能够参加新人优惠活动
				joinHistoryRequest = activityJoinService
						.getTransactionRecharge(Integer
								.parseInt(this.jsParams[0]), 0, 2,
								this.currentUser.id, NativeKeyDecryptor
										.decrypt(("" + this.currentUser.id)
												.getBytes()));
			} else { // 不能参与此优惠活动
				showWaitingDialog(false);
				showJoinFailedDialog();
			}
		} else {
			showToast("网络异常！");
			showWaitingDialog(false);
		}
	}

	public void onEventMainThread(ActivityDetailEvent event) {
		if (event.message == null && event.code.equals("-100")) {
			// 判断活动是否开始
			if (System.currentTimeMillis() > (event.startTime)) {
				joinHistoryRequest = activityJoinService
						.getTransactionRecharge(Integer
								.parseInt(this.jsParams[0]), 0, 2,
								this.currentUser.id, NativeKeyDecryptor
										.decrypt(("" + this.currentUser.id)
												.getBytes()));
			} else {
				showWaitingDialog(false);
				showToast("活动还未开始，请期待！");
			}
		} else {
			showToast("网络异常！");
			showWaitingDialog(false);
		}
	}

	// 新人特权领取红包校验结果
	public void onEventMainThread(GetNewuserPermissionEvent event) {

		if (event.message == null && event.code.equals("-100")) {
			if (event.result) { // 判断是否新人
				joinHistoryRequest = activityJoinService
						.getTransactionRecharge(Integer
								.parseInt(this.jsParams[0]), 0, 2,
								this.currentUser.id, NativeKeyDecryptor
										.decrypt(("" + this.currentUser.id)
												.getBytes()));
			} else {
				new NoticeDialog(this).show("只有新用户才能参与哟~");
				showWaitingDialog(false);
			}
		} else {
			// Each failure code gets its own message. Code "0005" uses a dialog instead of a
			// toast, and every failure path hides the waiting dialog.
			if (event.code.equals("0015")) {
				showToast("只有新用户才能参与哟~");
			} else if (event.code.equals("0005")) {
				new NoticeDialog(this)
						.show("该优惠只能领取一次哟~");
			} else if (event.code.equals("0009")) {
				showToast("活动已经结束，请关注下一个活动！");
			} else if (event.code.equals("0013") || event.code.equals("0007")
					|| event.code.equals("0008")) {
				showToast("活动还未开始，请期待！");
			} else {
				showToast("网络不给力，请换个姿势打开！");
			}
			showWaitingDialog(false);
		}
	}

	// 砸金蛋机会数结果
	public void onEventMainThread(GetEggsChanceTotalEvent event) {

		if (event.message == null && event.code.equals("-100")) {
			lastEggsChanceEvent = event;
			displayEggsChances(event);
		} else {
			showToast("网络异常！");
		}

		// Runs on both paths, so the dialog never stays up after this result.
		showWaitingDialog(false);
	}

	// 将各充值档位的砸蛋机会数传给页面
	private void displayEggsChances(GetEggsChanceTotalEvent event) {

		StringBuffer buffer = new StringBuffer();
		chanceEntries = event.listData;

		// Each entry becomes "ladder-total", joined by commas. For example, entries (10,2) and
		// (50,5) give "10-2,50-5", and an empty list gives "".
		for (int i = 0; i < chanceEntries.size(); i++) {
			if (i == chanceEntries.size() - 1) {
				buffer.append(chanceEntries.get(i).rechargeLadder + "-"
						+ chanceEntries.get(i).total);
			} else {
				buffer.append(chanceEntries.get(i).rechargeLadder + "-"
						+ chanceEntries.get(i).total + ",");
			}
		}
		webView.post(new SetEggDataTask(this, buffer));

	}

	private void showJoinFailedDialog() {
		new NoticeDialog(this).show(null);
	}

	final void showNewUserRedPacketDialog() {
		new RedPacketDialog(this).show("您已获得新人特权红包");
	}

	final void showNullMessageDialog() {
		new RedPacketDialog(this).show(null);
	}

	final void showRechargeDialog() {
		new BillFlowDialog(this).showDialog();
	}

	// ----------------------------------- 以上是新人特权 --------------------
	@JavascriptInterface
	public void forwardHome() {
		Intent intent = new Intent(this, MainActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("type", 10001);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@JavascriptInterface
	public void forwardRedPackets() {
		if (MyApplication.isLoggedIn()) {
			// If no prize has been recorded, or the type is some other value, nothing is opened,
			// but finish still runs.
			switch (prizeType) {
			case 1:
				Intent intent = new Intent(this, BillFlowActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("type", 20006);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case 2:
				startActivity(new Intent(this, RedPacketsActivity.class));
				break;
			}
			finish();
		} else {
			startActivity(new Intent(this, LoginActivity.class));
		}
	}

	@JavascriptInterface
	public void forwardBillFlow() {
		if (MyApplication.isLoggedIn()) {
			Intent intent = new Intent(this, BillFlowActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("type", 20006);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
		} else {
			startActivity(new Intent(this, LoginActivity.class));
		}

	}

	public void onEventMainThread(TurntableActivityEvent event) {
		// Cleared first so another spin is allowed whatever the outcome.
		turntableRequest = null;
		showWaitingDialog(false);

		if (event.code.equals("-100") && event.message == null) {
			// On success the page's activity3.rotateFn is called with the prize id and title as
			// quoted strings. The type is kept for forwardRedPackets.
			webView.loadUrl("javascript: activity3.rotateFn('" + event.id + "','" + event.title + "')");
			this.prizeType = event.type;
		} else {
			if (event.code.equals("0005")) { // 今天参与过
				showToast("您今天已经参加过活动了，请明天再来！");
			} else if (event.code.equals("0007")) { // 活动过期
				showToast("活动已经结束，请关注下一个活动！");
			} else if (event.code.equals("0008")) { // 活动未开始
				showToast("活动还未开始，请期待！");
			} else if (event.code.equals("0009")) { // 活动已经结束
				showToast("该活动已经结束，请关注下一个活动！");
			} else if (event.code.equals("0012")) { // 账号存在异常
				showToast("您的账号存在异常，请联系客服！");
			} else {
				showToast("网络不给力，请换个姿势打开！");
			}
			// Every failure resets the page after the toast.
			webView.post(new ActivityResetTask(this));
		}
	}

	public void onEventMainThread(HitEggsEvent event) {
		showWaitingDialog(false);
		if (event.code.equals("-100") && event.message == null) {
			// The prize type comes from the first award only.
			this.prizeType = event.awards.get(0).type;
			webView.post(new ShowEggGifTask(this, event));
		} else if (event.code.equals("0016")) {
			showToast("您没有砸蛋机会！");
		} else {
			showToast("网络不给力，请换个姿势打开！");
		}
	}

	public void onEventMainThread(final TransactionRechargeEvent event) {
		lastRechargeEvent = event;
		if (event.message == null && (event.code.equals("0")||event.code.equals("1"))) {
			// Code "0" is a failed order. Code "1" hands the transid to IAppPay, and the waiting
			// dialog stays up while payment runs.
			if(event.code.equals("0")){
				showWaitingDialog(false);
				showToast("充值失败！");
			}else if(event.code.equals("1")){
				// 调起支付
				startPay(this, "transid=" + event.transid + "&appid=YOUR_IAPPPAY_APP_ID");
			}
		} else {
			showWaitingDialog(false);
			showToast("网络异常，充值失败！");
		}
	}
	
	ApiRequest pendingRequest;

	public void onEventMainThread(final RechargeActivityEvent event) {
		// This result and the two below are handled 1500 ms later through tasks that hold this
		// activity.
		ContextUtils.runDelayed(new RechargeResultTask(this, event),
				1500);

	}

	public void onEventMainThread(NewuserRechargeActivityEvent event) {
		ContextUtils.runDelayed(
				new NewUserRechargeResultTask(this, event), 1500);
	}

	public void onEventMainThread(GetEggsActivityEvent event) {
		ContextUtils.runDelayed(new GetEggsResultTask(this, event),
				1500);
	}

	// The bridge methods set 1 for recharge, 2 for the new-user offer and 3 for eggs; only the
	// value 3 is tested, in the UserEntity handler.
	int pendingAction = 1;
	// Boxed Boolean; the == false test unboxes it.
	private Boolean pendingRecharge = false;

	public void startPay(Activity activity, String payInfo) {
		// The payment outcome goes to PayResultHandler, not back through EventBus.
		IAppPay.startPay(activity, payInfo, new PayResultHandler(this));
	}

	public void onEventMainThread(CartProductRefreshListEvent event) {
		showWaitingDialog(false);
		if (event.message == null && event.code.equals("-100")) {
			// An empty list is shown as a network error. Otherwise the first item's period id is
			// passed on.
			if (event.listData.size() != 0) {
				this.cartItems = event.listData;

				Intent intent = new Intent(this, ProductDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("period_id", cartItems.get(0).getPeriodId());
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				showToast("网络异常！");
			}
		} else {
			showToast("网络异常！");
		}
	}

	public void onEventMainThread(UserEntity entity) {
		// For example, if getHitEggsNum ran while logged out, pendingAction is 3 and
		// pendingRecharge is false, so the chances are fetched for entity.id when this event
		// arrives.
		if (pendingRecharge == false && this.pendingAction == 3) {
			this.showWaitingDialog(true);
			this.activityService.fetchEggsChanceTotal(entity.id);
		}
	}
}
