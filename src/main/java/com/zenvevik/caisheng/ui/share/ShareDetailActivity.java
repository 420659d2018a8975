/*
 * Shows one share record in detail. setupLoadingPager reads the share id from the launching intent
 * and asks ShareApi for that record. The UserShareDetailEvent reply, delivered on the main thread
 * by EventBus while the screen is resumed, fills the text fields, up to six images and two click
 * targets. detailRequest holds the call in flight and is nulled when the reply is handled, and
 * onResume checks it before asking again. initViews, run from createSuccessView, must have built
 * the view fields before a reply is handled. A failed reply shows the pager's error view instead.
 */
package com.zenvevik.caisheng.ui.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvirel.common.util.DateUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevik.caisheng.Event.UserShareDetailEvent;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.common.http.api.ApiRequest;
import com.zenvevik.caisheng.common.views.LoadingPager;
import com.zenvevik.caisheng.share.ShareApi;
import com.zenvevik.caisheng.ui.ToolBarLoadingViewActivity;
import com.zenvevik.caisheng.utils.ImageOptions;
import com.zenvevik.caisheng.utils.ImageUrlBuilder;

import de.greenrobot.event.EventBus;

public class ShareDetailActivity extends ToolBarLoadingViewActivity {
    private LinearLayout productInfoLayout;
    private TextView nicknameView;//会员昵称
    private TextView endTimeView;//揭晓时间
    private TextView lotteryNumView;//幸运号码
    private TextView periodCodeView;//中奖期号
    private TextView productTitleView;//中奖商品
    private TextView userJoinNumView;//参与了次
    private TextView contentView;//晒单心得
    private TextView createTimeView;
    private ImageView detailImage1;
    private ImageView detailImage2;
    private ImageView detailImage3;
    private ImageView detailImage4;
    private ImageView detailImage5;
    private ImageView detailImage6;
    /**
     * Set in initLogics; it must be set before setupLoadingPager sends the first request.
     */
    private ShareApi shareService;
    private ApiRequest detailRequest;
    /**
     * Set by the first pause; from then on a request still set on resume had no reply handled
     * (one that came while paused was dropped) and is sent again.
     */
    private boolean pausedBefore = false;
    /**
     * Read from the "id" extra, the key ShareItemClickListener writes. It is kept so onResume can
     * repeat the request.
     */
    private int shareId;
    /**
     * Inflated once in initViews and returned as the pager's success view.
     */
    private View rootView;

    @Override
    protected View createSuccessView() {
        showToolbar("晒单详情", true);
        initViews();
        return rootView;
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        pausedBefore = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so a detail reply that came while this
        // screen was away is asked for again here, which drops the earlier call.
        EventBus.getDefault().register(this);
        if (pausedBefore && detailRequest != null) {
            detailRequest = shareService.getUserShareDetail(shareId);
        }
    }

    private void initViews() {
        rootView = View.inflate(this, R.layout.activity_share_detail, null);
        productInfoLayout = (LinearLayout) rootView.findViewById(R.id.ll_product_info);
        nicknameView = (TextView) rootView.findViewById(R.id.nickname);
        endTimeView = (TextView) rootView.findViewById(R.id.end_time);
        lotteryNumView = (TextView) rootView.findViewById(R.id.lottery_num);
        periodCodeView = (TextView) rootView.findViewById(R.id.period_code);
        productTitleView = (TextView) rootView.findViewById(R.id.product_title);
        userJoinNumView = (TextView) rootView.findViewById(R.id.user_join_num);
        contentView = (TextView) rootView.findViewById(R.id.content);
        createTimeView = (TextView) rootView.findViewById(R.id.create_time);
        detailImage1 = (ImageView) rootView.findViewById(R.id.detail_image_1);
        detailImage2 = (ImageView) rootView.findViewById(R.id.detail_image_2);
        detailImage3 = (ImageView) rootView.findViewById(R.id.detail_image_3);
        detailImage4 = (ImageView) rootView.findViewById(R.id.detail_image_4);
        detailImage5 = (ImageView) rootView.findViewById(R.id.detail_image_5);
        detailImage6 = (ImageView) rootView.findViewById(R.id.detail_image_6);
    }

    @Override
    protected void setupLoadingPager(LoadingPager pager) {
        // The pager shows its loading view while the request is out.
        pager.showLoadingView();
        // The launching intent must carry extras, since a null getExtras() throws here.
        // Bundle.getInt gives 0 when "id" is absent.
        shareId = getIntent().getExtras().getInt("id");
        detailRequest = shareService.getUserShareDetail(shareId);
    }

    @Override
    protected void initLogics() {
        shareService = (ShareApi) getLogic(ShareApi.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (detailRequest != null) {
            // Cancels the call only if no reply has been handled yet.
            detailRequest.cancel();
        }
    }

    public void onEventMainThread(UserShareDetailEvent event) {
        // Cleared whatever the outcome, so onResume does not repeat a request that was answered.
        detailRequest = null;
        // Success needs code "-100" and a null message; anything else falls to the error view.
        if (event.code.equals("-100") && event.message == null) {
            nicknameView.setText(event.user.nickname);
            // Each listener gets this activity and the whole event, so it acts on the record in
            // this reply.
            nicknameView.setOnClickListener(new ShareDetailUserClickListener(this, event));
            productInfoLayout.setOnClickListener(new ShareDetailProductClickListener(this, event));
            // endTime needs at least 10 characters. The first ten go through DateUtils.formatDate,
            // and the rest, from index 10, is shown after a colon.
            String endDate = DateUtils.formatDate(event.award.endTime.substring(0, 10));
            endTimeView.setText(endDate + ":" + event.award.endTime.substring(10));
            // Concatenating with "" turns the number into a String for setText; the same is done
            // for the period code and the join count.
            lotteryNumView.setText(event.award.lotteryNum + "");
            periodCodeView.setText(event.award.periodCode + "");
            productTitleView.setText(event.award.productTitle);
            userJoinNumView.setText(event.award.userJoinNum + "");
            contentView.setText(event.content);
            // shareTime needs at least 10 characters; only the first ten are formatted and shown.
            String createDate = DateUtils.formatDate(event.shareTime.substring(0, 10));
            createTimeView.setText(createDate);
            // Up to six images are loaded at full URL. For "a,b", slots 1 and 2 load and slots 3
            // to 6 are left as laid out; URLs past the sixth are not shown.
            String[] imageUrls = event.imgs.split(",");
            if (imageUrls.length > 0) {
                ImageLoader.getInstance().displayImage(ImageUrlBuilder.toFullUrl(imageUrls[0]), detailImage1, ImageOptions.imageOptions());
            }
            if (imageUrls.length > 1) {
                ImageLoader.getInstance().displayImage(ImageUrlBuilder.toFullUrl(imageUrls[1]), detailImage2, ImageOptions.imageOptions());
            }
            if (imageUrls.length > 2) {
                ImageLoader.getInstance().displayImage(ImageUrlBuilder.toFullUrl(imageUrls[2]), detailImage3, ImageOptions.imageOptions());
            }
            if (imageUrls.length > 3) {
                ImageLoader.getInstance().displayImage(ImageUrlBuilder.toFullUrl(imageUrls[3]), detailImage4, ImageOptions.imageOptions());
            }
            if (imageUrls.length > 4) {
                ImageLoader.getInstance().displayImage(ImageUrlBuilder.toFullUrl(imageUrls[4]), detailImage5, ImageOptions.imageOptions());
            }
            if (imageUrls.length > 5) {
                ImageLoader.getInstance().displayImage(ImageUrlBuilder.toFullUrl(imageUrls[5]), detailImage6, ImageOptions.imageOptions());
            }
            // The content is revealed only after every field and listener above is set.
            loadingPager.showSuccessView();
        } else {
            loadingPager.showErrorView();
        }
    }

}
