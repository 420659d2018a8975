/*
 * Shows one lottery period of a product and lets the user buy into it. After the loading pager is
 * set up, refreshData asks the lottery and buy-record services for data. The replies come back as
 * EventBus events, handled by the onEventMainThread methods, which fill the header, start
 * follow-up requests (participants, winner info, share count) and build the participant list
 * adapter. Each outstanding request is kept in a field that is nulled when its reply arrives or on
 * pause, and the null checks on those fields keep a second copy from being issued while one is in
 * flight. The buy button opens a number panel and then the order screen, while add-to-cart flies a
 * copy of the cover image across an overlay on the window's decor view.
 */
package com.zenvevik.caisheng.ui.products;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvirel.common.util.DateUtils;
import com.talvirel.common.utils.ToastUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.zenvevik.caisheng.Event.BuyRecordNumsEntity;
import com.zenvevik.caisheng.Event.BuyRecordNumsEvent;
import com.zenvevik.caisheng.Event.PeriodDetailEvent;
import com.zenvevik.caisheng.Event.PeriodLotteryInfoEvent;
import com.zenvevik.caisheng.Event.PeriodParticipantsListEvent;
import com.zenvevik.caisheng.Event.ProductShareCountEvent;
import com.zenvevik.caisheng.Event.RefreshCartEvent;
import com.zenvevik.caisheng.Event.SubmitOrderEntity;
import com.zenvevik.caisheng.Event.SuccessToBuyEvent;
import com.zenvevik.caisheng.MyApplication;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.common.http.api.ApiRequest;
import com.zenvevik.caisheng.common.views.AutoSwitchViewPager;
import com.zenvevik.caisheng.common.views.LoadingPager;
import com.zenvevik.caisheng.common.views.MyNumEditer;
import com.zenvevik.caisheng.common.views.TagView;
import com.zenvevik.caisheng.common.views.TimerTextView;
import com.zenvevik.caisheng.db.dao.CartDao;
import com.zenvevik.caisheng.db.model.CartItem;
import com.zenvevik.caisheng.db.provider.CartDaoProvider;
import com.zenvevik.caisheng.entity.PeriodParticipantsListEntity;
import com.zenvevik.caisheng.entity.UserEntity;
import com.zenvevik.caisheng.lottery.LotteryService;
import com.zenvevik.caisheng.lottery.LotteryServiceImpl;
import com.zenvevik.caisheng.share.ShareApi;
import com.zenvevik.caisheng.share.ShareApiImpl;
import com.zenvevik.caisheng.buyrecord.BuyRecordApi;
import com.zenvevik.caisheng.buyrecord.BuyRecordPresenter;
import com.zenvevik.caisheng.ui.ToolBarLoadingViewActivity;
import com.zenvevik.caisheng.ui.cart.CartActivity;
import com.zenvevik.caisheng.ui.checkNumbers.CheckAllBuyNumActivity;
import com.zenvevik.caisheng.ui.historyLottery.HistoryLotteryActivity;
import com.zenvevik.caisheng.ui.orders.SubmitOrdersActivity;
import com.zenvevik.caisheng.ui.otherPersional.OtherPersionalActivity;
import com.zenvevik.caisheng.ui.persional.user.LoginActivity;
import com.zenvevik.caisheng.ui.share.ShareRecordActivity;
import com.zenvevik.caisheng.utils.ContextUtils;
import com.zenvevik.caisheng.utils.ImageOptions;
import com.zenvevik.caisheng.utils.ImageUrlBuilder;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Activity whose success view is a pull-to-refresh list with the detail header; it is also the
 * click listener for every view it wires up, and onClick dispatches on view id.
 */
public class ProductDetailActivity extends ToolBarLoadingViewActivity implements View.OnClickListener{

    private PullToRefreshListView pullRefreshList;
    private ListView listView;
    private TextView periodTitleView;
    private View contentView;
    private View headerView;
    private ParticipantListAdapter<PeriodParticipantsListEntity> participantsAdapter;
    private LinearLayout ingLayout;
    /**
     * Period shown by this screen, read from the "period_id" extra in setupLoadingPager; it keys
     * the detail, participants and buy-record requests and is compared with newPeriodId to decide
     * whether a newer period can be opened.
     */
    int periodId;
    private TextView requireTotalNumView;
    private TextView soldNumView;
    private ProgressBar progressBar;
    private TextView remainingNumView;
    private ImageView previousIngImage;
    private ImageView previousWinterImage;
    private LinearLayout winnerInfoLayout;
    private LinearLayout countDownLayout;
    LotteryServiceImpl periodApi;
    /**
     * In-flight detail request, or null. refreshData issues a new one only while this is null, the
     * detail handler nulls it when the reply arrives, and onPause cancels and nulls it.
     */
    private ApiRequest periodDetailRequest;
    private CircleImageView avatarView;
    private TextView nicknameView;
    private TextView userIdView;
    private TextView joinNumView;
    private TextView endTimeView;
    private TextView lotteryNumView;
    private Button numDetailButton;
    private TextView joinTimeView;
    private BuyRecordPresenter buyRecordApi;
    private ApiRequest previousPeriodRequest;
    private ApiRequest buyRecordRequest;
    private ShareApiImpl shareApi;
    private ApiRequest productRequest;
    private TextView shareNumView;
    private TextView noBuyView;
    private LinearLayout yesBuyInfoLayout;
    private TextView myNumView;
    private RelativeLayout shareLayout;
    private RelativeLayout previousLotteryLayout;
    private RelativeLayout goLayout;
    private LinearLayout buyLayout;
    private Button goNowButton;
    private Button goNowGrayButton;
    private TextView goTextView;
    private Button addCartButton;
    private RelativeLayout cartLayout;
    private TextView cartCountView;
    private TextView joinOverNumView;
    private TextView numbersView;
    private TextView lookAllView;
    private TextView reservedTextView;
    private Button reserveButton;
    private LinearLayout numPanelLayout;
    private LinearLayout panelLayout;
    private ImageView clearButton;
    private View backgroundView;
    MyNumEditer numEditer;
    private Button buyButton;
    private Button submitButton;
    private ImageView coverImage;
    /**
     * Full-window layer on the decor view that holds the flying add-to-cart images; created in
     * createSuccessView.
     */
    FrameLayout animationOverlay;
    TimerTextView countdownTimer;
    private TagView tagView;
    private TextView warmTextView;

    private ListView spareListView;
    private ImageView spareImageView;

    /**
     * Last accepted detail reply, null until the first success. The detail handler uses this to
     * tell a failed first load, which shows the error page, from a failed refresh, which only
     * shows a toast.
     */
    PeriodDetailEvent periodDetail;
    private PeriodParticipantsListEvent participantsEvent;
    private PeriodLotteryInfoEvent lotteryInfo;
    private BuyRecordNumsEvent buyRecordEvent;
    /**
     * Period whose winner info is requested and shown. It is the previous period (upPeriodId)
     * while this one is open or counting down, this period once it is drawn, and 0 when the status
     * matches no case; the my-number and number-detail buttons show a retry toast while it is 0.
     */
    private int activePeriodId;
    private int showCount;
    private String[] splitNumbers;
    private String[] imageUrls;
    private UserEntity currentUser;
    private BuyRecordNumsEntity lastBuyRecord;

    /**
     * Every number the current user holds in this period, flattened from all buy records; rebuilt
     * on each buy-record reply and passed whole to the full-list screen.
     */
    private List<String> joinedNumbers = new ArrayList<String>();

    private List<String> splitNumberList;
    private String[] emptyNumArray;
    /**
     * Placeholder row put into the list when the first participants page comes back empty, so the
     * list shows one entry instead of nothing.
     */
    private PeriodParticipantsListEntity emptyParticipant;
    private PeriodParticipantsListEntity.UserEntity emptyUser;
    private PeriodParticipantsListEntity.UserEntity selfUser;
    /**
     * Entry placed first in the list when the detail handler creates the adapter, before any
     * participants page has loaded.
     */
    private PeriodParticipantsListEntity selfParticipant;
    private CartDao cartDao;
    private long cartCount;
    private boolean dataLoading = false;
    private FrameLayout viewPagerContainer ;
    private AutoSwitchViewPager bannerPager;

    /**
     * Backing list shared with the adapter; it is rebuilt from the start when participantsOffset
     * is 0 and appended to for later pages.
     */
    private List<PeriodParticipantsListEntity> participants = new ArrayList<PeriodParticipantsListEntity>();
    /**
     * Index the next participants page starts from. refreshData resets it to 0 and each non-empty
     * page sets it to the list size, e.g. 20 after a first page of 20 rows.
     */
    int participantsOffset = 0;

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering here means replies that arrive while paused are not delivered to this
        // screen, which is why the requests below are dropped rather than waited on.
        EventBus.getDefault().unregister(this);
        // Each request is cancelled and its field set to null, and dataLoading is cleared, so
        // resume reloads. The null checks in refreshData and the detail handler then issue fresh
        // requests instead of waiting on cancelled ones.
        dataLoading = false;
        if(periodDetailRequest != null){
            periodDetailRequest.cancel();
            periodDetailRequest = null;
        }
        if(participantsRequest != null){
            participantsRequest.cancel();
            participantsRequest = null;
        }
        if(previousPeriodRequest != null){
            previousPeriodRequest.cancel();
            previousPeriodRequest = null;
        }
        if(buyRecordRequest != null){
            buyRecordRequest.cancel();
            buyRecordRequest = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with the unregister in onPause, so the handlers receive replies again before any
        // reload starts.
        EventBus.getDefault().register(this);

        // dataLoading is set before a load and cleared when the participants reply arrives or on
        // pause, which cancels the load. While it is set, a resume does not start a second load.
        // setupLoadingPager sets it too, so the first resume after creation does not refetch.
        if(!dataLoading){
            dataLoading = true;
            refreshData();

            if(cartDao == null){
                cartDao = CartDaoProvider.getCartDao();
            }

            // Badge rule: 0 hides the badge but keeps its space (INVISIBLE, not GONE), 7 shows
            // "7", and 150 shows "99+".
            cartCount = cartDao.count();
            if(cartCount == 0){
                cartCountView.setVisibility(View.INVISIBLE);
            }else {
                if(cartCount > 99){
                    cartCountView.setText("99+");
                }else{
                    cartCountView.setText(""+cartCount);
                }
                cartCountView.setVisibility(View.VISIBLE);
            }

        }
    }

    DisplayImageOptions displayOptions;
    @Override
    protected View createSuccessView() {
        showToolbar("奖品详情", true);
        // Images are decoded as RGB_565, two bytes per pixel instead of four, cached in memory and
        // on disk, and stretched to exactly the target size.
        displayOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new SimpleBitmapDisplayer())
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .build();
        initViews();
        initRefresh();
        // The overlay is created last, once the content exists. Because it covers the whole
        // window, the flying image can travel from the cover to the cart badge across layout
        // boundaries.
        animationOverlay = createOverlayLayer();
        return contentView;
    }

    private void initViews() {
        // The header is inflated without a parent and added to the list, so every detail widget
        // scrolls with the participants. The go bar, the buy bar and the number panel are found in
        // the content view, outside the list.
        contentView = View.inflate(this, R.layout.activity_lottery_detail, null);
        pullRefreshList = (PullToRefreshListView) contentView.findViewById(R.id.pull_refresh_list);
        headerView = View.inflate(this, R.layout.activity_lottery_detail_header, null);
        listView = pullRefreshList.getRefreshableView();
        // On older platform versions addHeaderView throws once an adapter is set; here the adapter
        // is set only later, in the event handlers.
        listView.addHeaderView(headerView);
        joinTimeView = (TextView) headerView.findViewById(R.id.tv_join_time);

        viewPagerContainer = (FrameLayout) headerView.findViewById(R.id.viewPagerContainer);
        // The banner pager is created here but is added to its container only when the first
        // detail reply supplies image URLs.
        bannerPager = new AutoSwitchViewPager(ProductDetailActivity.this);

        tagView = (TagView) headerView.findViewById(R.id.iv_tag);
        periodTitleView = (TextView) headerView.findViewById(R.id.title);

        ingLayout = (LinearLayout)headerView.findViewById(R.id.ing);
        requireTotalNumView = (TextView)headerView.findViewById(R.id.require_total_num);
        soldNumView = (TextView)headerView.findViewById(R.id.sold_num);
        progressBar = (ProgressBar)headerView.findViewById(R.id.prgress_bar);
        remainingNumView = (TextView)headerView.findViewById(R.id.remaining_num);
        previousIngImage = (ImageView)headerView.findViewById(R.id.iv_previous_ing);
        previousWinterImage = (ImageView)headerView.findViewById(R.id.iv_previous_winter);
        winnerInfoLayout = (LinearLayout)headerView.findViewById(R.id.winter_info);
        countDownLayout = (LinearLayout)headerView.findViewById(R.id.count_down);
        countdownTimer = (TimerTextView) headerView.findViewById(R.id.tv_time_count);
        avatarView = (CircleImageView)headerView.findViewById(R.id.avatar);
        nicknameView = (TextView)headerView.findViewById(R.id.nickname);
        userIdView = (TextView)headerView.findViewById(R.id.user_id);
        joinNumView = (TextView)headerView.findViewById(R.id.join_num);
        endTimeView = (TextView)headerView.findViewById(R.id.end_time);
        lotteryNumView = (TextView)headerView.findViewById(R.id.lottery_num);
        numDetailButton = (Button)headerView.findViewById(R.id.num_detail);
        myNumView = (TextView)headerView.findViewById(R.id.tv_my_num);
        noBuyView = (TextView)headerView.findViewById(R.id.no_buy);
        yesBuyInfoLayout = (LinearLayout)headerView.findViewById(R.id.yes_buy_info);
        joinOverNumView = (TextView)headerView.findViewById(R.id.tv_join_over_num);
        numbersView = (TextView)headerView.findViewById(R.id.numbers);
        lookAllView = (TextView)headerView.findViewById(R.id.look_all);
        shareLayout = (RelativeLayout)headerView.findViewById(R.id.rl_share);
        shareNumView = (TextView)headerView.findViewById(R.id.tv_share_num);
        // The same listener is set again in updateStatusView, so the share row stays clickable
        // after each refresh.
        shareLayout.setOnClickListener(this);
        previousLotteryLayout = (RelativeLayout)headerView.findViewById(R.id.rl_previous_lottery);

        goLayout = (RelativeLayout)contentView.findViewById(R.id.go);
        goNowButton = (Button)contentView.findViewById(R.id.go_now);
        goTextView = (TextView)contentView.findViewById(R.id.go_text);
        goNowGrayButton = (Button)contentView.findViewById(R.id.go_now_gray);
        goNowButton.setOnClickListener(this);

        buyLayout = (LinearLayout)contentView.findViewById(R.id.buy);
        submitButton = (Button)contentView.findViewById(R.id.bn_submit);
        addCartButton = (Button)contentView.findViewById(R.id.bn_add_cart);
        cartLayout = (RelativeLayout)contentView.findViewById(R.id.cart);
        cartCountView = (TextView)contentView.findViewById(R.id.cart_num);
        addCartButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        cartLayout.setOnClickListener(this);

        numPanelLayout = (LinearLayout)contentView.findViewById(R.id.rl_panel);
        panelLayout = (LinearLayout)contentView.findViewById(R.id.panel);
        backgroundView = contentView.findViewById(R.id.bg);
        clearButton = (ImageView)contentView.findViewById(R.id.iv_del);
        backgroundView.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        numEditer = (MyNumEditer)contentView.findViewById(R.id.my_ed_num);
        numEditer.setTextColor(ContextUtils.getColor(R.color.tabSelectedTextColor));
        warmTextView = (TextView) numPanelLayout.findViewById(R.id.tv_warm);
        buyButton = (Button)contentView.findViewById(R.id.bn_buy);
        buyButton.setOnClickListener(this);
        coverImage = (ImageView) contentView.findViewById(R.id.img_cover);
    }

    private void initRefresh() {
        // Mode.BOTH allows pulling from both the top and the bottom of the list; the listener
        // class receives this activity.
        pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
        // Image loading pauses while the list scrolls or flings, so decoding does not slow the
        // scrolling.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        pullRefreshList.setOnRefreshListener(new ProductDetailRefreshListener(this));
    }


    /**
     * In-flight participants request, or null. The detail handler issues one only while this is
     * null, and the participants handler and onPause clear it.
     */
    ApiRequest participantsRequest;
    @Override
    protected void setupLoadingPager(LoadingPager pager) {
        pager.showLoadingView();
        // 取出期id
        periodId = getIntent().getExtras().getInt("period_id");

        // Both sentinel entries are made once here. The inner UserEntity needs an enclosing entity
        // instance, hence the outer.new syntax.
        emptyParticipant = new PeriodParticipantsListEntity();
        emptyUser = emptyParticipant.new UserEntity();
        emptyUser.id = -200;
        emptyParticipant.user = emptyUser;

        selfParticipant = new PeriodParticipantsListEntity();
        selfUser = selfParticipant.new UserEntity();
        selfUser.id = 0;
        selfParticipant.user = selfUser;

        // Set before loading so the onResume that follows creation sees a load in progress and
        // does not start a second one.
        dataLoading = true;
        refreshData();

        if(cartDao == null){
            cartDao = CartDaoProvider.getCartDao();
        }

        cartCount = cartDao.count();
        if(cartCount == 0){
            cartCountView.setVisibility(View.INVISIBLE);
        }else {
            if(cartCount > 99){
                cartCountView.setText("99+");
            }else{
                cartCountView.setText(""+cartCount);
            }
            cartCountView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initLogics() {
        // The looked-up services are cast to their implementation classes, so getLogic must return
        // those exact types or these casts throw ClassCastException.
        periodApi = (LotteryServiceImpl) getLogic(LotteryService.class);
        buyRecordApi = (BuyRecordPresenter) getLogic(BuyRecordApi.class);
        shareApi = (ShareApiImpl) getLogic(ShareApi.class);
    }

    Handler detailHandler = new ProductDetailHandler(this);
    /**
     * Handles the period detail reply on the main thread, where EventBus delivers
     * onEventMainThread methods. A reply counts as a success only when code is "-100" and message
     * is null.
     */
    public void onEventMainThread(PeriodDetailEvent event) {
        // Cleared first, whatever the outcome, so the next refreshData can issue a new detail
        // request.
        periodDetailRequest = null;
        if(event.code.equals("-100") && event.message == null){
            periodDetail = event;
            // On the first success the list starts with the self entry and the adapter is created;
            // later successes push the current list to the existing adapter.
            if(participantsAdapter == null){
                participants.add(selfParticipant);
                participantsAdapter = new ProductDetailParticipantAdapter(ProductDetailActivity.this, participants, this);
                listView.setAdapter(participantsAdapter);
            }else{
                participantsAdapter.setData(participants);
            }
            ContextUtils.runDelayed(new ProductDetailDelayedTask(this), 200);

            // Participants are requested only after a detail success and only when none is in
            // flight. They use the current offset, which refreshData has reset to 0.
            if(participantsRequest == null){
                participantsRequest = periodApi.getPeriodParticipants(participantsOffset, periodId);
            }

            tagView.setPriceStepLength(event.product.priceStepLength);

            // The banner is built only once. Later refreshes skip it, which also avoids adding
            // bannerPager to its container a second time; that would throw because the view
            // already has a parent. The imgs field is a comma-separated list of paths that is
            // turned into full URLs.
            if(imageUrls == null){
                imageUrls = event.product.imgs.split(",");
                List<String> bannerUrls = Arrays.asList(ImageUrlBuilder.toFullUrls(imageUrls));
                bannerPager.setPictures(bannerUrls, new ProductBannerImageLoader(this, bannerUrls));
                viewPagerContainer.addView(bannerPager, 0);
            }


            periodTitleView.setText("(第"+event.periodCode+"期)"+ event.product.title);
            // startTime must have at least ten characters or substring throws. The first ten are
            // formatted as the date and the rest is appended after a colon.
            String date = DateUtils.formatDate(event.startTime.substring(0, 10));
            joinTimeView.setText(date+":"+event.startTime.substring(10));
            // This cover ImageView also supplies the drawable that flies to the cart on
            // add-to-cart.
            ImageLoader.getInstance().displayImage(ImageUrlBuilder.toSizedUrlAlt(event.product.imgCover, 150), coverImage, ImageOptions.getCoverOptions());

            // Must run after periodDetail is assigned above, since every branch of
            // updateStatusView reads it.
            updateStatusView();
        }else{
            if(periodDetail == null){
                loadingPager.showErrorView();
            }else{
                showToast("网络不给力！");
                pullRefreshList.onRefreshComplete();
            }
        }
    }

    /**
     * Picks the layout for the period status. Status 0 shows sold/total progress and the buy bar;
     * status 1 starts the countdown and shows the go bar; status 2 shows the winner badge and the
     * go bar. For statuses 1 and 2 the go button is greyed out when newPeriodId equals this
     * period. Afterwards the method requests winner info for activePeriodId and the share count
     * for the product.
     */
    private void updateStatusView() {
        // Reset first, so a status that matches no case leaves 0 and the winner panel is hidden
        // below.
        activePeriodId = 0;
        switch (periodDetail.status){
            case 0:
                bindProgress();
                ingLayout.setVisibility(View.VISIBLE);
                countDownLayout.setVisibility(View.GONE);
                previousIngImage.setVisibility(View.VISIBLE);
                previousWinterImage.setVisibility(View.GONE);
                goLayout.setVisibility(View.GONE);
                buyLayout.setVisibility(View.VISIBLE);
                activePeriodId = periodDetail.upPeriodId;
                break;
            case 1:
                startCountdown();
                ingLayout.setVisibility(View.GONE);
                countDownLayout.setVisibility(View.VISIBLE);
                previousIngImage.setVisibility(View.VISIBLE);
                previousWinterImage.setVisibility(View.GONE);
                goLayout.setVisibility(View.VISIBLE);
                if(periodDetail.newPeriodId == this.periodId){
                    goNowButton.setVisibility(View.GONE);
                    goNowGrayButton.setVisibility(View.VISIBLE);
                    goTextView.setVisibility(View.GONE);
                }else{
                    goNowButton.setVisibility(View.VISIBLE);
                    goNowGrayButton.setVisibility(View.GONE);
                    goTextView.setVisibility(View.VISIBLE);
                }
                buyLayout.setVisibility(View.GONE);
                activePeriodId = periodDetail.upPeriodId;
                break;
            case 2:
                ingLayout.setVisibility(View.GONE);
                countDownLayout.setVisibility(View.GONE);
                previousIngImage.setVisibility(View.GONE);
                previousWinterImage.setVisibility(View.VISIBLE);
                goLayout.setVisibility(View.VISIBLE);
                if(periodDetail.newPeriodId == this.periodId){
                    goNowButton.setVisibility(View.GONE);
                    goNowGrayButton.setVisibility(View.VISIBLE);
                    goTextView.setVisibility(View.GONE);
                }else{
                    goNowButton.setVisibility(View.VISIBLE);
                    goNowGrayButton.setVisibility(View.GONE);
                    goTextView.setVisibility(View.VISIBLE);
                }
                buyLayout.setVisibility(View.GONE);
                activePeriodId = periodId;
                break;
        }

        Log.d("checked_period_id", ""+activePeriodId);

        if(activePeriodId != 0){
            previousPeriodRequest = periodApi.getPeriodLotteryInfo(activePeriodId);
        }else{
            winnerInfoLayout.setVisibility(View.GONE);
        }
        shareLayout.setOnClickListener(this);
        previousLotteryLayout.setOnClickListener(this);
        // Each detail success requests the share count again, so the figure in the share row
        // follows every refresh.
        productRequest = shareApi.getProductShareCount(periodDetail.product.id);
    }

    /**
     * A countDown of zero or less means the draw time has passed, so a fixed in-progress message
     * is shown instead of a running timer. In both branches any running timer is stopped and
     * cleared first, so a new reply does not leave the old countdown running.
     */
    private void startCountdown() {
        if(periodDetail.countDown < 0 || periodDetail.countDown == 0){
            if(countdownTimer.isRunning()){
                countdownTimer.stop();
                countdownTimer.clear();
            }
            countdownTimer.setText("正在开奖中……");
        }else{
            if(countdownTimer.isRunning()){
                countdownTimer.stop();
                countdownTimer.clear();
            }
            countdownTimer.setTimes(periodDetail.countDown);
            countdownTimer.start();
            countdownTimer.setOnOverListener(new ProductTimerFinishListener(this));
        }
    }

    /**
     * Starts a reload from the first participants page. The detail request is issued only when
     * none is in flight, and the participants request follows from the detail handler rather than
     * from here. Buy records are fetched only for a logged-in user; for a guest the "not bought"
     * text is shown straight away.
     */
    final void refreshData() {
        participantsOffset = 0;
        if(periodDetailRequest == null){
            periodDetailRequest = periodApi.getPeriodDetail(periodId);
        }
        if(MyApplication.isLoggedIn()){
            // Read again on every refresh, so a login since the last load is picked up.
            currentUser = MyApplication.getCurrentUser();
            if(buyRecordRequest == null){
                buyRecordRequest = buyRecordApi.loadBuyRecordNums(periodId, currentUser.id);
            }
        }else{
            noBuyView.setVisibility(View.VISIBLE);
            yesBuyInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Clears dataLoading whatever the outcome, because this reply ends the chain of requests that
     * refreshData starts.
     */
    public void onEventMainThread(PeriodParticipantsListEvent event) {
        participantsRequest = null;
        dataLoading = false;
        if(event.message == null && event.code.equals("-100")){
            participantsEvent = event;
            List<PeriodParticipantsListEntity> newList = event.listData;
            // Offset 0 means a fresh load, so the old rows, including the self entry, are dropped
            // before the page is added.
            if(participantsOffset == 0){
                participants.clear();
            }
            // An empty page while rows are already shown means the end was reached: a no-more-data
            // toast is shown, the pull ends, and the method returns without touching the adapter.
            // An empty first page shows the placeholder entry instead.
            if(newList.size() == 0){
                if(participants.size() != 0){
                    ToastUtils.showToast(this, "没有更多数据！");
                    pullRefreshList.onRefreshComplete();
                    return;
                }
                participants.add(emptyParticipant);
            }else{
                participants.addAll(newList);
                participantsOffset = participants.size();
            }

            // Both this handler and the detail handler may create the adapter. Whichever runs
            // first sets it on the list, and the other only calls setData.
            if(participantsAdapter == null){
                participantsAdapter = new ProductDetailParticipantListAdapter(ProductDetailActivity.this, participants, this);
                listView.setAdapter(participantsAdapter);
            }else{
                participantsAdapter.setData(participants);
            }

        }else{
            ToastUtils.showToast(this, "用户参与记录获取失败!");
        }
        // Ends the pull indicator after both success and failure; the early return above ends it
        // on its own.
        pullRefreshList.onRefreshComplete();
    }


    /**
     * For example, requireTotalNum 1000 and soldNum 250 give a bar at 250 of 1000 and 750
     * remaining.
     */
    private void bindProgress() {
        requireTotalNumView.setText(""+periodDetail.requireTotalNum);
        soldNumView.setText(""+periodDetail.soldNum);
        progressBar.setMax(periodDetail.requireTotalNum);
        progressBar.setProgress(periodDetail.soldNum);
        remainingNumView.setText(""+(periodDetail.requireTotalNum-periodDetail.soldNum));
    }

    /**
     * Fills the winner panel only when the reply names a user; a success without a user leaves the
     * panel as it was. The avatar, nickname and number buttons get their click listener only here,
     * after lotteryInfo is set, so onClick can read lotteryInfo.user for those views.
     */
    public void onEventMainThread(PeriodLotteryInfoEvent event) {
        previousPeriodRequest = null;
        if(event.code.equals("-100") && event.message == null){
            if(event.user != null){
                lotteryInfo = event;
                ImageLoader.getInstance().displayImage(ImageUrlBuilder.toSizedUrl(event.user.avatar, 50), avatarView, ImageOptions.getAvatarOptions());
                avatarView.setOnClickListener(this);
                nicknameView.setText(event.user.nickname);
                userIdView.setText(""+event.user.userId);
                joinNumView.setText(""+event.user.joinNum);
                nicknameView.setOnClickListener(this);
                // Same date split as startTime, so endTime also needs at least ten characters.
                String date = DateUtils.formatDate(event.endTime.substring(0, 10));
                endTimeView.setText(date+":"+event.endTime.substring(10));
                lotteryNumView.setText(""+event.lotteryNum);
                numDetailButton.setOnClickListener(this);
                myNumView.setOnClickListener(this);
                Log.d("winter_info", "VISIBLE");
                winnerInfoLayout.setVisibility(View.VISIBLE);
            }
        }else{
            winnerInfoLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Flattens the numbers of all buy records into joinedNumbers: a comma-separated string is
     * split, and a single value is kept when it is non-empty. For example, records "1001,1002" and
     * "1003" give three numbers. The header lists at most the first ten, separated by two spaces.
     */
    public void onEventMainThread(BuyRecordNumsEvent event) {
        emptyNumArray = new String[0];
        buyRecordRequest = null;
        if(event.code.equals("-100") && event.message == null){
            buyRecordEvent = event;
            if(event.listData.size() == 0){
                noBuyView.setVisibility(View.VISIBLE);
                yesBuyInfoLayout.setVisibility(View.GONE);
            }else{
                // Cleared before rebuilding, so repeated replies do not pile up numbers.
                joinedNumbers.clear();
                for (int i = 0; i < event.listData.size(); i++) {
                    lastBuyRecord = event.listData.get(i);
                    if(lastBuyRecord.numbers.contains(",")) {
                        splitNumbers = lastBuyRecord.numbers.split(",");
                        splitNumberList = Arrays.asList(splitNumbers);
                        joinedNumbers.addAll(splitNumberList);
                    }else {
                        if(!TextUtils.isEmpty(lastBuyRecord.numbers)){
                            joinedNumbers.add(lastBuyRecord.numbers);
                        }
                    }
                }
                // Shows the count of numbers, not of buy records.
                joinOverNumView.setText(""+joinedNumbers.size());

                StringBuffer sb = new StringBuffer();
                sb.append("夺宝号码：");
                // With 14 numbers, showCount is 10 and the look-all link appears; with 4, all four
                // are listed and the link is hidden.
                if(joinedNumbers.size() > 10){
                    showCount = 10;
                    lookAllView.setVisibility(View.VISIBLE);
                }else{
                    showCount = joinedNumbers.size();
                    lookAllView.setVisibility(View.GONE);
                }
                for (int i = 0; i <showCount; i++) {
                    sb.append(joinedNumbers.get(i)+"  ");
                }
                numbersView.setText(sb.toString());
                lookAllView.setOnClickListener(this);
                noBuyView.setVisibility(View.GONE);
                yesBuyInfoLayout.setVisibility(View.VISIBLE);

            }

        }else{
            noBuyView.setVisibility(View.VISIBLE);
            yesBuyInfoLayout.setVisibility(View.GONE);
        }

    }

    private ProductShareCountEvent shareCountEvent;
    /**
     * Shows the total in parentheses, e.g. "(3)". A failure leaves the previous text and
     * shareCountEvent unchanged, and clicks on the share row depend on shareCountEvent.
     */
    public void onEventMainThread(ProductShareCountEvent event) {
        productRequest = null;
        if(event.code.equals("-100") && event.message == null){
            shareCountEvent = event;
            shareNumView.setText("("+event.total+")");
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.avatar:
                Intent   intent = new Intent(this, OtherPersionalActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", lotteryInfo.user.userId);
                bundle.putString("avatar", lotteryInfo.user.avatar);
                bundle.putString("nickname", lotteryInfo.user.nickname);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.nickname:
                intent = new Intent(this, OtherPersionalActivity.class);
                bundle = new Bundle();
                bundle.putInt("id", lotteryInfo.user.userId);
                bundle.putString("avatar", lotteryInfo.user.avatar);
                bundle.putString("nickname", lotteryInfo.user.nickname);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.go_now:

                // Opens a new instance of this screen for the newer period. Nothing happens when
                // newPeriodId is this period, which is the case where the grey button is shown.
                if(periodDetail.newPeriodId != this.periodId){
                    intent = new Intent(this, ProductDetailActivity.class);
                    bundle = new Bundle();
                    bundle.putInt("period_id", periodDetail.newPeriodId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.bn_submit:
                // With a step of 1 the default grows with the pool size: 1 below 2000, 5 below
                // 5000, and 10 from 5000 up. Any other step is itself the default. The result is
                // then capped at the remaining count, so a default of 10 with 3 left shows 3.
                int defaultNum = 0;
                if(periodDetail.product.priceStepLength == 1){
                    if(periodDetail.requireTotalNum < 2000){
                        defaultNum = 1;
                    }else if(periodDetail.requireTotalNum < 5000){
                        defaultNum = 5;
                    }else{
                        defaultNum = 10;
                    }
                }else{
                    defaultNum = periodDetail.product.priceStepLength;
                }

                if(defaultNum > (periodDetail.requireTotalNum-periodDetail.soldNum)){
                    numEditer.setTextNum(periodDetail.requireTotalNum-periodDetail.soldNum);
                }else{
                    numEditer.setTextNum(defaultNum);
                }


                // A step above 1 shows a hint that the count must be a multiple of the step.
                if(periodDetail.product.priceStepLength != 1){
                    warmTextView.setText("参与人次需是"+periodDetail.product.priceStepLength+"的倍数");
                    warmTextView.setVisibility(View.VISIBLE);
                }else{
                    warmTextView.setVisibility(View.GONE);
                }
                // The step and total are given to the editor before the panel is shown, and its
                // change listener is replaced each time the panel opens.
                numEditer.setStepLength(periodDetail.product.priceStepLength);
                numEditer.setRequireTotalNum(periodDetail.requireTotalNum);
                numEditer.setOnAfterTextChangedListener(new ProductNumInputListener(this));
                numPanelLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.bn_add_cart:
                // The cover's window position is the start point of the flying image;
                // getLocationInWindow fills x and then y.
                int location[] = new int[2];
                coverImage.getLocationInWindow(location);
                animateAddToCart(coverImage.getDrawable(), location);
                break;
            case R.id.cart:
                intent = new Intent(this, CartActivity.class);
                bundle = new Bundle();
                bundle.putInt("type", 10004);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.bg:
                // Tapping the dimmed background closes the panel the same way as the close icon
                // below: the keyboard is hidden and the panel is removed.
                hideSoftInput(getCurrentFocus());
                numPanelLayout.setVisibility(View.GONE);
                break;
            case R.id.iv_del:
                hideSoftInput(getCurrentFocus());
                numPanelLayout.setVisibility(View.GONE);
                break;
            case R.id.bn_buy:
                // A guest is sent to the login screen instead of to the order screen.
                if(MyApplication.isLoggedIn()){
                    String num = numEditer.getTextNum();
                    if(TextUtils.isEmpty(num)){
                        showToast("购买人次不能为空");
                        return;
                    }
                    // Rejects an empty entry or a literal "0"; any other text is parsed with
                    // Integer.parseInt below.
                    if(num.equals("0")){
                        showToast("购买人次不能为0");
                        return;
                    }
                    numPanelLayout.setVisibility(View.GONE);
                    intent = new Intent(this, SubmitOrdersActivity.class);
                    bundle = new Bundle();
                    SubmitOrderEntity submitEntity = new SubmitOrderEntity();
                    List<CartItem> list = new ArrayList<CartItem>();
                    CartItem cartItem = new CartItem();
                    cartItem.setTitle(periodDetail.product.title);
                    cartItem.setPeriodCode(periodDetail.periodCode);
                    cartItem.setPeriodId(periodId);
                    cartItem.setProductId(Long.parseLong(""+periodDetail.product.id));
                    int number = Integer.parseInt(num);
                    int stepLen = periodDetail.product.priceStepLength;
                    // A count that is not a multiple of the step is corrected. Below the step it
                    // becomes the step (7 with step 10 gives 10); otherwise it is rounded down (25
                    // with step 10 gives 20).
                    if(number % stepLen != 0){
                        if(number < stepLen){
                            number = stepLen;
                        }else{
                            number = number/stepLen*stepLen;
                        }
                    }
                    cartItem.setNumber(number);
                    list.add(cartItem);
                    submitEntity.list = list;
                    // The single-item order is handed to the order screen as a serializable extra
                    // under "orders".
                    bundle.putSerializable("orders", submitEntity);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else{
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.tv_my_num:
                // activePeriodId 0 means no period was chosen for winner info, so a retry toast is
                // shown instead of opening the numbers screen.
                if(activePeriodId == 0){
                    showToast("网络不给力请刷新重试");
                }else{
                    intent = new Intent(this, CheckAllBuyNumActivity.class);
                    bundle = new Bundle();
                    bundle.putInt("user_id", lotteryInfo.user.userId);
                    bundle.putInt("period_id", activePeriodId);
                    bundle.putInt("period_code", periodDetail.periodCode);
                    bundle.putString("title", periodDetail.product.title);
                    bundle.putInt("lottery_num", lotteryInfo.lotteryNum);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.num_detail:
                if(activePeriodId == 0){
                    showToast("网络不给力请刷新重试");
                }else{
                    intent = new Intent(this, PeriodLotteryDetailActivity.class);
                    bundle = new Bundle();
                    bundle.putInt("period_id", activePeriodId);
                    bundle.putInt("lottery_num", lotteryInfo.lotteryNum);
                    bundle.putInt("require_total_num", periodDetail.requireTotalNum);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.look_all:
                // Joins all numbers with a trailing comma, e.g. "1001,1002,1003,", and passes the
                // count as a separate extra.
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < joinedNumbers.size(); i++) {
                    sb.append(joinedNumbers.get(i)+",");
                }

                intent = new Intent(this, CheckAllBuyNumActivity.class);
                bundle = new Bundle();
                bundle.putInt("join_num", joinedNumbers.size());
                bundle.putString("all_numbers", sb.toString());
                bundle.putInt("period_id", periodId);
                bundle.putInt("period_code", periodDetail.periodCode);
                bundle.putString("title", periodDetail.product.title);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.rl_share:
                // Does nothing until the share count has loaded; a total of 0 shows a toast
                // instead of opening the share list.
                if(shareCountEvent != null){
                    if(shareCountEvent.total == 0){
                        showToast("没有晒单记录！");
                        return;
                    }
                    intent = new Intent(this, ShareRecordActivity.class);
                    bundle = new Bundle();
                    bundle.putInt("product_id", periodDetail.product.id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.rl_previous_lottery:
                intent = new Intent(this, HistoryLotteryActivity.class);
                bundle = new Bundle();
                bundle.putInt("product_id", periodDetail.product.id);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }


    /**
     * A completed purchase reloads the detail and the buy records through refreshData; dataLoading
     * is not changed here.
     */
    public void onEventMainThread(SuccessToBuyEvent event) {
        refreshData();
    }

    /**
     * Recounts the cart when a change is reported and applies the same badge rule as onResume, so
     * 150 items still show "99+".
     */
    public void onEventMainThread(RefreshCartEvent event) {
        cartCount = cartDao.count();
        if(cartCount == 0){
            cartCountView.setVisibility(View.INVISIBLE);
        }else {
            if(cartCount > 99){
                cartCountView.setText("99+");
            }else{
                cartCountView.setText(""+cartCount);
            }
            cartCountView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // countdownTimer stays null if the success view was never built, hence the check; stopping
        // it keeps the countdown from running after destruction.
        if(countdownTimer != null){
            countdownTimer.stop();
        }
    }


    //
    // Animation
    //
    private int animDuration = 1000;
    /**
     * If an animation is flagged as running, the overlay's views are removed before the new one
     * starts, so the earlier flying image disappears at once. After that branch the flag is left
     * true, even when the removal throws.
     */
    private void animateAddToCart(Drawable drawable, int[] location) {
        if (!animating) {
            runCartAnimation(drawable, location);
        } else {
            try {
                animationOverlay.removeAllViews();
                animating = false;
                runCartAnimation(drawable, location);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                animating = true;
            }
        }
    }

    /**
     * Adds a transparent, match-parent FrameLayout to the decor view and returns it. Flying images
     * are placed in it by window coordinates, which match the decor view's own.
     */
    private FrameLayout createOverlayLayer() {
        ViewGroup rootView = (ViewGroup)getWindow().getDecorView();
        FrameLayout return_value = new FrameLayout(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        return_value.setLayoutParams(params);
        return_value.setBackgroundResource(android.R.color.transparent);
        rootView.addView(return_value);
        return return_value;
    }

    int runningAnimations =0;
    /**
     * Set by animateAddToCart; when it is true, the next add-to-cart first clears the overlay.
     */
    boolean animating = false;
    /**
     * Places the view with its top-left corner at location by using margins; the width wraps the
     * drawable and the height is fixed at 150 dp.
     */
    private View addViewAtPosition(FrameLayout layout, View image, int[] location) {
        int x = location[0];
        int y = location[1];
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, dpToPx(this, 150));
        params.leftMargin = x;
        params.topMargin = y;
        layout.addView(image, params);
        return image;
    }

    /**
     * Adds 0.5 before truncating, to round to the nearest pixel. For example, 150 dp at density
     * 2.75 is 412.5, plus 0.5 gives 413.
     */
    private int dpToPx(Context context, float dp) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int px = (int) (dp * metrics.density + 0.5f);
        return px;
    }

    /**
     * Copies the cover drawable into a new ImageView at the cover's position on the overlay and
     * animates it for animDuration ms. It rotates 180 degrees about its centre, shrinks from 1.5
     * times its size to nothing around a point 10% in from its top-left, and moves by the offset
     * to the cart badge. AnimationSet(true) shares one interpolator among the three animations,
     * and fillAfter false on the set means the view does not keep its end transform.
     */
    private void runCartAnimation(Drawable drawable, int[] location) {
        ScaleAnimation mScaleAnimation = new ScaleAnimation(1.5f, 0f, 1.5f, 0f, Animation.RELATIVE_TO_SELF, .1f, Animation.RELATIVE_TO_SELF, .1f);
        mScaleAnimation.setDuration(animDuration);
        mScaleAnimation.setFillAfter(true);
        ImageView mCirclePlsaeImage = new ImageView(this);
        mCirclePlsaeImage.setImageDrawable(drawable);
        View mView = addViewAtPosition(animationOverlay, mCirclePlsaeImage, location);
        mView.setAlpha(0.6f);
        int[] dest = new int[2];
        cartCountView.getLocationInWindow(dest);
        int x_cur = dest[0];
        int y_cur = dest[1];

        // The move is the difference of the two window positions: a cover at (40, 300) and a badge
        // at (600, 1200) give a move of (560, 900).
        int sx = x_cur - location[0];
        int sy = y_cur - location[1];
        Animation mTranslateAnimation;
        mTranslateAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE, +sx, TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE, +sy);

        Animation mRotateAnimation = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setDuration(animDuration);
        mTranslateAnimation.setDuration(animDuration);

        AnimationSet mAnimationSet = new AnimationSet(true);
        mAnimationSet.setFillAfter(false);
        mAnimationSet.addAnimation(mRotateAnimation);
        mAnimationSet.addAnimation(mScaleAnimation);
        mAnimationSet.addAnimation(mTranslateAnimation);

        mAnimationSet.setAnimationListener(new CartAnimationListener(this, mView));

        mView.startAnimation(mAnimationSet);
    }

    @Override
    public void onLowMemory() {
        // Removes any flying images from the overlay when memory runs low. The flag is set around
        // the removal and ends false.
        animating = true;
        try {
            animationOverlay.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        animating = false;
        super.onLowMemory();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is handled on key down. An open number panel is closed with the keyboard hidden;
        // otherwise the activity finishes. Returning true consumes the event, so the default
        // dispatch does not also handle this back press.
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if(numPanelLayout.getVisibility() == View.VISIBLE){
                hideSoftInput(getCurrentFocus());
                numPanelLayout.setVisibility(View.GONE);
            }else{
                this.finish();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
