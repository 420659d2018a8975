package com.zenvevik.caisheng.ui;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.talvirel.common.base.BaseApplication;
import com.talvirel.common.base.observer.Attachable;
import com.talvirel.common.base.observer.LogicRegistry;
import com.talvirel.common.utils.AppUtils;
import com.talvirel.common.util.DensityUtils;
import com.talvirel.common.util.Logger;
import com.talvirel.common.utils.ScreenUtils;
import com.talvirel.common.utils.ToastUtils;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.zenvevik.caisheng.AppPrefs;
import com.zenvevik.caisheng.Event.AddToCartEvent;
import com.zenvevik.caisheng.Event.AlartDialogEvent;
import com.zenvevik.caisheng.Event.DeleteToCartEvent;
import com.zenvevik.caisheng.Event.ExistEvent;
import com.zenvevik.caisheng.Event.GetIpEvent;
import com.zenvevik.caisheng.Event.IpAndCityInfoEvent;
import com.zenvevik.caisheng.Event.IsFirstLoginEvent;
import com.zenvevik.caisheng.Event.IsFirstLoginThirdEvent;
import com.zenvevik.caisheng.Event.MessageDetailEvent;
import com.zenvevik.caisheng.Event.MessageListTypeEvent;
import com.zenvevik.caisheng.Event.MessageUnreadCountEvent;
import com.zenvevik.caisheng.Event.MyIpInfoEvent;
import com.zenvevik.caisheng.Event.ProductDetailActivityAddToCartEvent;
import com.zenvevik.caisheng.Event.RechargeActivityResultEvent;
import com.zenvevik.caisheng.Event.RefreshCartEvent;
import com.zenvevik.caisheng.Event.RegisterActivityEvent;
import com.zenvevik.caisheng.Event.SuccessToBuyEvent;
import com.zenvevik.caisheng.Event.UpdateCartInfoEvent;
import com.zenvevik.caisheng.Event.UpdateMessageEvent;
import com.zenvevik.caisheng.Event.UpdateUserInfoEvent;
import com.zenvevik.caisheng.Event.VersionUpdataInfoEvent;
import com.zenvevik.caisheng.MyApplication;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.common.http.api.ApiRequest;
import com.zenvevik.caisheng.common.views.BillFlowDialog;
import com.zenvevik.caisheng.common.views.HomeTabView;
import com.zenvevik.caisheng.common.views.RedPacketDialog;
import com.zenvevik.caisheng.common.views.RegisterToastDialog;
import com.zenvevik.caisheng.common.views.UpgradeDialog;
import com.zenvevik.caisheng.db.dao.CartDao;
import com.zenvevik.caisheng.db.model.CartItem;
import com.zenvevik.caisheng.db.provider.CartDaoProvider;
import com.zenvevik.caisheng.entity.MessageListEntity;
import com.zenvevik.caisheng.entity.UserEntity;
import com.zenvevik.caisheng.activity.ActivityApi;
import com.zenvevik.caisheng.activity.ActivityApiImpl;
import com.zenvevik.caisheng.message.MessageApi;
import com.zenvevik.caisheng.message.MessageApiImpl;
import com.zenvevik.caisheng.system.SystemService;
import com.zenvevik.caisheng.system.SystemServiceImpl;
import com.zenvevik.caisheng.buyrecord.BuyRecordPresenter;
import com.zenvevik.caisheng.profile.UserProfileApi;
import com.zenvevik.caisheng.profile.UserProfilePresenter;
import com.zenvevik.caisheng.ui.cart.CartActivity;
import com.zenvevik.caisheng.ui.find.FindActivity;
import com.zenvevik.caisheng.ui.home.HomeActivity;
import com.zenvevik.caisheng.ui.lottery.NewLotteryActivity;
import com.zenvevik.caisheng.ui.persional.PersionalActivity;
import com.zenvevik.caisheng.ui.persional.address.AddressActivity;
import com.zenvevik.caisheng.ui.persional.delivery.DeliveryActivity;
import com.zenvevik.caisheng.ui.persional.lotteryRecord.LotteryRecordActivity;
import com.zenvevik.caisheng.ui.persional.notification.NotificationActivity;
import com.zenvevik.caisheng.ui.persional.user.LoginActivity;
import com.zenvevik.caisheng.utils.ContextUtils;
import com.zenvevik.caisheng.utils.NativeKeyDecryptor;
import com.zenvevik.caisheng.utils.JPushAliasHelper;
import com.zenvevik.caisheng.utils.LogReporter;

import de.greenrobot.event.EventBus;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/*
* 主界面：以 TabHost 承载各个 Activity 作为底部标签页。
* */


@SuppressWarnings("deprecation")
public class MainActivity extends TabActivity implements HomeTabView.OnTabCheckedListener {

	/**
	 * Returns null when the factory has no logic for the interface, logging a stack trace. Each
	 * found logic is recorded once in logicSet.
	 */
	protected final Attachable findLogic(Class<?> interfaceClass) {
		Attachable logic = logicFactory.findLogic(interfaceClass);
		if (logic == null) {
			Logger.e(TAG, "Not found logic by interface class (" + interfaceClass + ")", new Throwable());
		} else {
			if (!logicSet.contains(logic)) {
				logicSet.add(logic);
			}
		}
		return logic;
	}

	/**
	 * 当前应用是否处于前台显示状态
	 */
	public static boolean isForeground = false;
	private static final String TAG = "MainActivity";
	private TabHost tabHost;
	private HomeTabView tabView;
	private ApiRequest notifyLogic;
	private ApiRequest versionLogic;
	private SystemServiceImpl systemService;
	/**
	 * Static, so it is filled from the application config only by the first instance and shared
	 * afterwards.
	 */
	private static LogicRegistry logicFactory = null;
	private final Set<Attachable> logicSet = new HashSet<Attachable>();
	private ApiRequest unreadLogic;
	private UserProfilePresenter profileService;
	private ApiRequest profileLogic;
	private ApiRequest registerActivityLogic;
	private ApiRequest ipLogic;
	private ApiRequest firstLogic;
	ApiRequest pendingLogic;

	MessageApiImpl messageService;
	private ApiRequest messageListLogic;
	private TextView titleView;
	private AlertDialog dialog;
	private JPushAliasHelper aliasHelper;
	private UserEntity user;
	private UpdateMessageEvent updateMessageEvent;
	private Intent homeIntent;
	private Intent lotteryIntent;
	private Intent findIntent;
	private Intent personalIntent;
	private Intent cartIntent;
	private MessageUnreadCountEvent unreadCountEvent;
	private int tabIndex = 0;
	private View registButton;
	View guideView;
	private MyIpInfoEvent ipInfoEvent;
	private IpAndCityInfoEvent ipCityEvent;
	private BuyRecordPresenter buyRecordService;
	CartDao cartDao;
	private List<CartItem> cartItems;
	private Long cartCount;
	private ActivityApiImpl activityService;

	@Override
	protected void onResume() {
		isForeground = true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		isForeground = false;
		super.onPause();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		EventBus.getDefault().register(this);
		if (logicFactory == null) {
			logicFactory = ((BaseApplication) getApplication()).getConfig();
		}

		// A failure here is only logged so the layout still loads; services not assigned stay
		// null.
		try {
			initLogics();
		} catch (final Exception e) {
			Logger.e(TAG, "Init logics failed :" + e.getMessage(), e);
		}

		setContentView(R.layout.activity_main);

		aliasHelper = new JPushAliasHelper(this);

		AppPrefs.setLogStatus(false);

		// The five intents must exist before initTabs(), which passes them to the tabs as content.
		// initTabs() must in turn run before handleIntent(), which selects tabs by index.
		homeIntent = new Intent(this, HomeActivity.class);
		findIntent = new Intent(this, FindActivity.class);
		lotteryIntent = new Intent(this, NewLotteryActivity.class);
		cartIntent = new Intent(this, CartActivity.class);
		personalIntent = new Intent(this, PersionalActivity.class);
		tabView = (HomeTabView) findViewById(R.id.tabView);
		tabView.setOnCheckedChangeListener(this);
		guideView = findViewById(R.id.first_guide);
		registButton = guideView.findViewById(R.id.bn_go_regist);

		initTabs();
		handleIntent(getIntent());

		// A logged-in user clears the first-start flag at once. Otherwise the guide shows and the
		// flag stays set.
		if (AppPrefs.getFirstStart()) {
			if (MyApplication.isLoggedIn()) {
				AppPrefs.setFirstStart(false);
				guideView.setVisibility(View.GONE);
			} else {
				guideView.setVisibility(View.VISIBLE);
				guideView.setOnClickListener(new HideBannerClickListener(this));
				registButton.setOnClickListener(new RegisterBannerClickListener(this));
			}
		} else {
			guideView.setVisibility(View.GONE);
		}

		// The request handles are kept so onDestroy() can cancel them.
		versionLogic = systemService.getVersionUpdate();
		ipLogic = systemService.getMyIpInfo();

		cartDao = CartDaoProvider.getCartDao();
		cartCount = cartDao.count();

		// Counts above 99 show as "99+" (150 → "99+"); zero hides the badge.
		if (cartCount == 0) {

			tabView.hideBadge(3);

		} else if (cartCount > 99) {

			tabView.showBadge(3, "99+");

		} else {
			tabView.showBadge(3, cartCount + "");
		}

		if (MyApplication.isLoggedIn()) {
			user = MyApplication.getCurrentUser();
			aliasHelper.setAlias(user.id + "");
			EventBus.getDefault().post(new UpdateMessageEvent());
		}
		animLayer = this.createOverlayLayer();

	}

	/**
	 * Routes by the int extra "type". 10001 and 40000 go to tab 0; 10002, 40001 and 10003 go to
	 * tab 1; 10004 goes to tab 3; 10005 and all 2000x codes go to tab 4. 20001–20003 open
	 * LoginActivity instead of the target while logged out. A bundle without "type" reads as 0 and
	 * changes nothing.
	 */
	private void handleIntent(Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle != null && bundle.getInt("type") == 10001) {
			tabView.setCurrentTab(0);
		} else if (bundle != null && (bundle.getInt("type") == 10002 || bundle.getInt("type") == 40001)) {
			// Only 40001 sets the select-area flag; 10002 clears it, and 10003 leaves it as it
			// was.
			if (bundle.getInt("type") == 40001) {
				AppPrefs.setSelectArea(true);
			} else {
				AppPrefs.setSelectArea(false);
			}
			tabView.setCurrentTab(1);
		} else if (bundle != null && bundle.getInt("type") == 10003) {
			tabView.setCurrentTab(1);
		} else if (bundle != null && bundle.getInt("type") == 10004) {
			tabView.setCurrentTab(3);
		} else if (bundle != null && bundle.getInt("type") == 10005) {
			tabView.setCurrentTab(4);
		} else if (bundle != null && bundle.getInt("type") == 20005) {
			tabView.setCurrentTab(4);
			Intent notificationIntent = new Intent(this, NotificationActivity.class);
			Bundle notificationExtras = new Bundle();
			notificationExtras.putInt("type", 20005);
			notificationIntent.putExtras(notificationExtras);
			startActivity(notificationIntent);
		} else if (bundle != null && bundle.getInt("type") == 20004) {
			tabView.setCurrentTab(4);
			startActivity(new Intent(this, NotificationActivity.class));
		} else if (bundle != null && bundle.getInt("type") == 20001) {
			tabView.setCurrentTab(4);
			if (!MyApplication.isLoggedIn()) {
				startActivity(new Intent(this, LoginActivity.class));
			} else {
				startActivity(new Intent(this, LotteryRecordActivity.class));
			}
		} else if (bundle != null && bundle.getInt("type") == 20002) {
			tabView.setCurrentTab(4);
			if (!MyApplication.isLoggedIn()) {
				startActivity(new Intent(this, LoginActivity.class));
			} else {
				startActivity(new Intent(this, DeliveryActivity.class));
			}
		} else if (bundle != null && bundle.getInt("type") == 20003) {
			tabView.setCurrentTab(4);
			if (!MyApplication.isLoggedIn()) {
				startActivity(new Intent(this, LoginActivity.class));
			} else {
				startActivity(new Intent(this, AddressActivity.class));
			}
		} else if (bundle != null && bundle.getInt("type") == 40000) {
			tabView.setCurrentTab(0);
			showToast(bundle.getString("title"), bundle.getString("message"));
		}
	}

	/**
	 * Tab order fixes the indices used elsewhere: 0 home, 1 latest, 2 find, 3 cart, 4 personal.
	 * Badge 3 and getTab(3) refer to the cart, badge 4 to personal. The tags must match
	 * onTabChecked().
	 */
	private void initTabs() {
		tabHost = getTabHost();
		TabHost.TabSpec spec;

		spec = createTab("HOME_TAB", "夺宝", R.drawable.icon_home_selector, homeIntent);
		tabHost.addTab(spec);

		spec = createTab("NEW_LOTTERY_TAB", "最新揭晓", R.drawable.icon_lottery_selector, lotteryIntent);
		tabHost.addTab(spec);

		spec = createTab("FIND_TAB", "发现", R.drawable.icon_product_selector, findIntent);
		tabHost.addTab(spec);

		spec = createTab("CART_TAB", "购物车", R.drawable.icon_lottery_selector, cartIntent);
		tabHost.addTab(spec);

		spec = createTab("PERSIONAL_TAB", "个人中心", R.drawable.icon_persional_selector, personalIntent);
		tabHost.addTab(spec);

	}

	private TabHost.TabSpec createTab(String tag, String name, int drawable, Intent intent) {
		return tabHost.newTabSpec(tag).setIndicator(name, getResources().getDrawable(drawable)).setContent(intent);
	}

	@SuppressWarnings({ "unchecked" })
	protected void initLogics() {
		profileService = (UserProfilePresenter) findLogic(UserProfileApi.class);
		systemService = (SystemServiceImpl) findLogic(SystemService.class);
		messageService = (MessageApiImpl) findLogic(MessageApi.class);
		activityService = (ActivityApiImpl) findLogic(ActivityApi.class);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels every request this screen still holds, and the popup's rotation, before
		// unregistering from the bus.
		if (profileLogic != null) {
			profileLogic.cancel();
		}
		if (versionLogic != null) {
			versionLogic.cancel();
		}
		if (notifyLogic != null) {
			notifyLogic.cancel();
		}
		if (ipLogic != null) {
			ipLogic.cancel();
		}
		if (unreadLogic != null) {
			unreadLogic.cancel();
			unreadLogic = null;
		}
		if (registerActivityLogic != null) {
			registerActivityLogic.cancel();
		}
		// The popup's endless glow rotation holds this screen through its listener.
		if (rotateAnimator != null) {
			rotateAnimator.cancel();
		}
		EventBus.getDefault().unregister(this);
	}

	private long lastBackPress = 0;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result;
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// A second back press within 2000 ms exits. Presses at t and t+1500 exit; t+2500 only
			// shows the toast again and restarts the window. Back key-downs are always consumed
			// here, so they never go to super.
			if (System.currentTimeMillis() - lastBackPress > 2 * 1000) {
				ToastUtils.showToast(this.getApplicationContext(), ContextUtils.getString(R.string.exit_app_message));
				lastBackPress = System.currentTimeMillis();
			} else {
				// The infinite rotation and the popup view are released before finish().
				if (rotateAnimator != null) {
					rotateAnimator.cancel();
				}
				if (translateAnimator != null) {
					translateAnimator.cancel();
				}
				if (popupView != null) {
					ToastUtils.hideView(this, popupView);
					popupView = null;
				}
				finish();
			}
			result = true;
		} else {
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}

	@SuppressWarnings("ResourceAsColor")
	public void onEventMainThread(VersionUpdataInfoEvent event) {
		if (event.message == null && event.code.equals("-100")) {
			if (event.version > AppUtils.getVersionCode(this)) {
				new UpgradeDialog(this, event).show();
				AppPrefs.setHasUpdata(true);
				AppPrefs.setNewestVersion(event.name);
			} else {
				AppPrefs.setHasUpdata(false);
			}
		}
	}

	public void onEventMainThread(MyIpInfoEvent event) {
		if (event.message == null && event.code.equals("-100")) {
			this.ipInfoEvent = event;
			AppPrefs.setIp(event.ip);
			AppPrefs.setProvince(event.region);
			AppPrefs.setCity(event.city);
			LogReporter.reportActivation();
			LogReporter.reportError();
			// onCreate() sets the log status to false, so the launch report goes out unless it was
			// set again meanwhile.
			if (!AppPrefs.isLogStatus()) {
				LogReporter.reportLaunch();
			}
		}
	}

	/**
	 * Requires user; sends the id together with its encoded bytes.
	 */
	private void syncUserInfo() {
		EventBus.getDefault().post(new UpdateUserInfoEvent());
		registerActivityLogic = activityService.fetchRegisterActivity(user.id, NativeKeyDecryptor.decrypt((user.id + "").getBytes()));
	}

	/**
	 * Clears the push alias and marks the personal tab.
	 */
	public void onEventMainThread(ExistEvent event) {
		aliasHelper.setAlias("");
		tabView.showBadge(4, "");
	}

	public void onEventMainThread(UserEntity user) {
		if (user.message == null && user.code.equals("-100")) {
			// A copy is kept and saved: clearing isFirst on the posted event would hide it from the
			// handlers after this one (LoginActivity). The stored user never triggers the sync again.
			this.user = new com.google.gson.Gson().fromJson(new com.google.gson.Gson().toJson(user), UserEntity.class);
			if (user.isFirst) {
				syncUserInfo();
				this.user.isFirst = false;
			}
			MyApplication.saveUser(this.user);
			aliasHelper.setAlias(this.user.id + "");
			unreadLogic = messageService.fetchUnreadCount(this.user.id);
		}
	}

	public void onEventMainThread(RegisterActivityEvent event) {
		// This response uses "0000" as success, not "-100".
		if (event.code.equals("0000")) {
			tabView.setCurrentTab(4);
			new RegisterToastDialog(this).show();
		}
	}

	/**
	 * A new unread-count request is made only when none is pending; the MessageUnreadCountEvent
	 * handler clears unreadLogic. Requires user to be set.
	 */
	public void onEventMainThread(UpdateMessageEvent updateMessageEvent) {
		this.updateMessageEvent = updateMessageEvent;
		if (null == unreadLogic) {
			unreadLogic = messageService.fetchUnreadCount(user.id);
		}
		messageListLogic = messageService.fetchMessageTypeList(0, 1, user.id);
	}

	public void onEventMainThread(AlartDialogEvent dialogEvent) {
		this.showToast(dialogEvent.title, dialogEvent.message);
	}

	/**
	 * The result is kept for onTabChecked(). The personal tab's dot shows only for a non-zero
	 * count while another tab is current. It is hidden for zero, for a failed response, or while
	 * the personal tab is open.
	 */
	public void onEventMainThread(MessageUnreadCountEvent event) {
		this.unreadLogic = null;
		unreadCountEvent = event;
		if (event.message == null && event.code.equals("-100")) {
			if (Long.parseLong(event.count + "") == 0) {
				tabView.hideBadge(4);
			} else {
				if (tabHost.getCurrentTabTag() == "PERSIONAL_TAB") {
					tabView.hideBadge(4);
				} else {
					tabView.showBadge(4, "");
				}
			}
		} else {
			tabView.hideBadge(4);
		}
	}

	ObjectAnimator translateAnimator;
	ObjectAnimator rotateAnimator;
	View popupView;

	/**
	 * Stops at the first unread (status 0) type-1 message even when its id is not new. The stored
	 * id is raised before the popup, so one message triggers the popup at most once across
	 * launches.
	 */
	public void onEventMainThread(MessageListTypeEvent event) {
		if (event.code.equals("-100") && event.message == null) {
			List<MessageListEntity> dataList = event.listData;
			if (null == dataList || dataList.size() == 0) {
				return;
			}
			for (final MessageListEntity model : dataList) {
				if (model.status == 0) {
					switch (model.type) {
					case 1:
						// 只处理第一条未读的中奖消息
						if (model.id > AppPrefs.getMessageId()) {
							AppPrefs.setMessageId(model.id);
							// hasShow is only ever set to true here, so this instance shows the
							// popup at most once.
							if (!hasShow) {
								showLotteryPopup(model.id);
							}
						}
						return;

					default:
						break;
					}
				}
			}
		}
	}

	FrameLayout animLayer;
	// 动画执行开关
	boolean animating = false;
	int animCount = 0;

	Handler handler = new MainHandler(this);
	Boolean hasShow = false;
	private void showLotteryPopup(int id) {
		hasShow = true;
		popupView = View.inflate(this, R.layout.activity_lottery_tankuang, null);
		View view = popupView.findViewById(R.id.tankuang);
		final ImageView iv_guang = (ImageView) popupView.findViewById(R.id.iv_guang);
		ImageView iv_jiang = (ImageView) popupView.findViewById(R.id.iv_jiang);
		// The glow spins once every 6000 ms, endlessly and at constant speed. The prize image
		// drops from one screen height above to its place over 2000 ms.
		rotateAnimator = ObjectAnimator.ofFloat(iv_guang, "rotation", 0f, 360f).setDuration(6000L);
		rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
		rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
		rotateAnimator.setInterpolator(new LinearInterpolator());
		rotateAnimator.addUpdateListener(new GlowRotationListener(this, iv_guang));
		translateAnimator = ObjectAnimator.ofFloat(iv_jiang, "translationY", -ScreenUtils.getScreenHeight(), 0).setDuration(2000L);
		translateAnimator.start();
		translateAnimator.addUpdateListener(new PrizeDropListener(this));
		popupView.setOnClickListener(new CancelAnimationClickListener(this));
		view.setOnClickListener(new LotteryRecordClickListener(this, id));
		ToastUtils.showView(this,popupView);
	}

	private void showToast(String title, String message) {
		popupView = View.inflate(this, R.layout.show_common_notification_toast, null);
		Button tvBtn = (Button) popupView.findViewById(R.id.bn_dismiss);
		TextView bannerTitle = (TextView) popupView.findViewById(R.id.tv_title);
		TextView bannerMessage = (TextView) popupView.findViewById(R.id.tv_message);
		bannerTitle.setText(title);
		bannerMessage.setText(message);
		tvBtn.setOnClickListener(new DismissPopupClickListener(this));
		ToastUtils.showView(this,popupView);
	}

	public void onEventMainThread(MessageDetailEvent event) {
		if (event.message == null && !event.code.equals("-100")) {

		}
	}

	public void onEventMainThread(final IsFirstLoginEvent event) {
		user = event.userEntity;
		MyApplication.saveUser(user);
		aliasHelper.setAlias(user.id + "");
		syncUserInfo();
	}

	/**
	 * Updates the current user, so a user must already be set.
	 */
	public void onEventMainThread(final IsFirstLoginThirdEvent event) {
		user.mobileNum = event.mobileNum;
		user.isFirst = false;
		MyApplication.saveUser(user);
		aliasHelper.setAlias(user.id + "");
		ToastUtils.showToast(this,"登录成功！");
		syncUserInfo();
	}

	public void onEventMainThread(SuccessToBuyEvent event) {
		profileLogic = profileService.loadUserProfile(user.id);
	}

	public void onEventMainThread(AddToCartEvent event) {
		animateAddToCart(event);
	}

	/**
	 * Quantities merge per product. With 2 in the cart and 3 added, the incoming item is saved
	 * with 5. The refresh event then updates the cart badge.
	 */
	public void onEventMainThread(ProductDetailActivityAddToCartEvent event) {
		CartItem cartItem = event.cartItem;
		CartItem temp = cartDao.findByProductId(cartItem.getProductId());
		if (temp == null) {
			cartDao.insert(cartItem);
		} else {
			cartItem.setNumber(temp.getNumber() + cartItem.getNumber());
			cartDao.update(cartItem);
		}
		ToastUtils.showToast(this,"添加到购物车成功！");
		EventBus.getDefault().post(new RefreshCartEvent());

	}

	/**
	 * addToCart 抛物线动画
	 * 
	 * @param event
	 */
	private void animateAddToCart(AddToCartEvent event) {
		// A second add during a flight clears the running views and starts over; animating is then
		// left true.
		if (!animating) {
			// 如果不在执行动画
			startFlyAnimation(event);
		} else {
			// 如果在执行动画
			try {
				// 清除所有动画view
				animLayer.removeAllViews();
				animating = false;

				startFlyAnimation(event);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				animating = true;
			}
		}
	}

	/**
	 * 在 DecorView 上添加一层透明的动画层
	 */
	private FrameLayout createOverlayLayer() {
		// A transparent full-size layer on the DecorView draws the flying images above the tabs.
		// It is created after setContentView() in onCreate.
		ViewGroup rootView = (ViewGroup) MainActivity.this.getWindow().getDecorView();
		FrameLayout animLayer = new FrameLayout(this);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		animLayer.setLayoutParams(lp);
		animLayer.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayer);
		return animLayer;
	}

	/**
	 * 将小球View加入到动画层
	 * 
	 * @param parent
	 * @param view
	 * @param event
	 * @return
	 */
	private View addFlyView(FrameLayout parent, View view, AddToCartEvent event) {
		// start_location is the [x, y] window position and becomes the margins. height and weight
		// are in dp; 0 means MATCH_PARENT.
		int location[] = event.start_location;
		int x = location[0];
		int y = location[1];
		if (event.height == 0) {
			itemHeight = FrameLayout.LayoutParams.MATCH_PARENT;
		} else {
			itemHeight = DensityUtils.dip2px(this, event.height);
		}

		if (event.width == 0) {
			itemWidth = FrameLayout.LayoutParams.MATCH_PARENT;
		} else {
			itemWidth = DensityUtils.dip2px(this, event.width);
		}

		final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(itemWidth, itemHeight);
		lp.leftMargin = x;
		lp.topMargin = y;
		parent.addView(view, lp);
		return view;
	}

	private int itemHeight;
	private int itemWidth;
	private int animDuration = 1000;

	/**
	 * 创建抛物线动画
	 */
	private void startFlyAnimation(AddToCartEvent event) {
		int start_location[] = event.start_location;

		// Shrinks from full size to nothing around a pivot at 10% of width and height.
		Animation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.1f,
				Animation.RELATIVE_TO_SELF, 0.1f);
		scaleAnimation.setDuration(animDuration);
		scaleAnimation.setFillAfter(true);
		ImageView flyImage = new ImageView(this);
		flyImage.setImageDrawable(event.drawable);

		View view = addFlyView(animLayer, flyImage, event);
		view.setAlpha(0.6f);
		int[] end_location = new int[2]; // 存放购物车的位置
		tabView.getTab(3).getLocationInWindow(end_location);

		int w = tabView.getTab(3).getMeasuredWidth();
		// 购物车的位置
		int x_cord = end_location[0] + (w / 2);
		int y_cord = end_location[1];
		// 计算位移
		int endX = 0 + x_cord
				- start_location[0];// 动画位移的X坐标
		int endY = y_cord - start_location[1];// 动画位移的y坐标

		Animation translateAnimation = new TranslateAnimation(0, endX, 0, endY);

		Animation rotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(animDuration);
		translateAnimation.setDuration(animDuration);

		// fillAfter is false, so the view does not keep the end state; CartAnimationListener
		// receives the end of the set.
		AnimationSet set = new AnimationSet(true);
		set.setFillAfter(false);
		set.addAnimation(rotateAnimation);
		set.addAnimation(scaleAnimation);
		set.addAnimation(translateAnimation);

		set.setAnimationListener(new CartAnimationListener(this, view, event));

		view.startAnimation(set);
	}

	/**
	 * Drops any flying views and resets the animation flag.
	 */
	@Override
	public void onLowMemory() {
		animating = true;
		try {
			animLayer.removeAllViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
		animating = false;
		super.onLowMemory();
	}

	/**
	 * Replaces the whole local cart with the received list.
	 */
	public void onEventMainThread(UpdateCartInfoEvent event) {
		List<CartItem> list = event.list;
		cartDao.clear();
		cartDao.insertAll(list);
		EventBus.getDefault().post(new RefreshCartEvent());

	}

	public void onEventMainThread(RefreshCartEvent event) {
		cartCount = cartDao.count();
		if (cartCount > 99) {
			tabView.showBadge(3, "99+");
		} else if (cartCount == 0) {
			tabView.hideBadge(3);
		} else {
			tabView.showBadge(3, cartCount + "");
		}
	}

	public void onEventMainThread(DeleteToCartEvent event) {
		List<CartItem> list = event.list;
		cartDao.deleteList(list);
		// No toast when the items are removed by submitting an order.
		if (!event.isSubmitOrder) {
			ToastUtils.showToast(this,"购物车删除商品成功！");
		}
		EventBus.getDefault().post(new RefreshCartEvent());
	}

	private void showRechargeSuccess() {
		new RedPacketDialog(this).show(null);
	}

	private void showRechargeFailure() {
		new BillFlowDialog(this).showDialog();
	}

	public void onEventMainThread(RechargeActivityResultEvent event) {
		if (event.success) {
			showRechargeSuccess();
		} else {
			showRechargeFailure();
		}
	}

	public void onEventMainThread(GetIpEvent event) {
		ipLogic = systemService.getMyIpInfo();
	}

	/**
	 * Leaving for a non-personal tab restores the dot only when the last count was above 0. It
	 * hides the dot when no count has arrived yet; the personal tab always hides it.
	 */
	@Override
	public void onTabChecked(int index) {
		// 切换页面
		switch (index) {

		case 0:
			this.tabHost.setCurrentTabByTag("HOME_TAB");
			if (this.unreadCountEvent == null) {
				tabView.hideBadge(4);
			} else {
				if (this.unreadCountEvent.count > 0) {
					tabView.showBadge(4, "");
				}
			}
			break;
		case 1:
			this.tabHost.setCurrentTabByTag("NEW_LOTTERY_TAB");
			if (this.unreadCountEvent == null) {
				tabView.hideBadge(4);
			} else {
				if (this.unreadCountEvent.count > 0) {
					tabView.showBadge(4, "");
				}
			}

			break;

		case 2:
			this.tabHost.setCurrentTabByTag("FIND_TAB");
			if (this.unreadCountEvent == null) {
				tabView.hideBadge(4);
			} else {
				if (this.unreadCountEvent.count > 0) {
					tabView.showBadge(4, "");
				}
			}

			break;

		case 3:
			this.tabHost.setCurrentTabByTag("CART_TAB");
			if (this.unreadCountEvent == null) {
				tabView.hideBadge(4);
			} else {
				if (this.unreadCountEvent.count > 0) {
					tabView.showBadge(4, "");
				}
			}

			break;

		case 4:
			this.tabHost.setCurrentTabByTag("PERSIONAL_TAB");
			this.tabView.hideBadge(4);
			break;
		}
	}

}
