/*
 * Turns each LotteryRecordListEntity into a row showing cover, draw end time, lucky number, period
 * and title, required and joined counts, a status badge and one of three action panels.
 * CommonAdapter creates one ViewHolder per recycled view: onBindViews finds the views once,
 * onSetViews attaches listeners once, and onUpdateViews rebinds the row through bindData. bindData
 * also records the current item and user that onClick later reads. The panel chosen in bindData
 * and the screen opened by onClick follow the same isVirtual mapping. hasAddress is a public field
 * the caller sets, and it picks between the fill-address and not-delivered panels for type 0 and
 * unknown types.
 */
package com.zenvevik.caisheng.ui.persional.lotteryRecord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvirel.common.adapter.AdapterItem;
import com.talvirel.common.adapter.CommonAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevik.caisheng.Event.LotteryRecordListEvent;
import com.zenvevik.caisheng.MyApplication;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.entity.UserEntity;
import com.zenvevik.caisheng.ui.persional.address.AddressActivity;
import com.zenvevik.caisheng.ui.persional.delivery.DeliveryActivity;
import com.zenvevik.caisheng.ui.persional.user.PersionalAlipayChangeActivity;
import com.zenvevik.caisheng.ui.persional.user.PersionalQQChangeActivity;
import com.zenvevik.caisheng.ui.persional.user.RegisterActivity;
import com.zenvevik.caisheng.utils.ImageOptions;
import com.zenvevik.caisheng.utils.ImageUrlBuilder;

import java.util.List;

/**
 * Adapter for the lottery record list. Each row shows the draw result and one action, which
 * depends on delivery state, prize type and hasAddress.
 */
public class LotteryRecordBaseAdapter<L> extends CommonAdapter<LotteryRecordListEvent.LotteryRecordListEntity> {
    /**
     * Used only to start activities from the action buttons in onClick.
     */
    final Context context;
    /**
     * This is unboxed on every bind of a type 0 or unknown-type prize, so it must not be set to
     * null.
     */
    public Boolean hasAddress = false;

    // 构造函数传入要绑定的数据
    protected LotteryRecordBaseAdapter(@NonNull List<LotteryRecordListEvent.LotteryRecordListEntity> list, Context context) {
        // CommonAdapter holds the list. Each holder gets its entity only through onUpdateViews.
        super(list);
        this.context = context;
    }

    /**
     * One holder class serves every row, so viewType is ignored.
     */
    @NonNull
    @Override
    public AdapterItem<LotteryRecordListEvent.LotteryRecordListEntity> createViewHolder(Object viewType) {
        //若有多种viewType，可根据viewType返回不同的实例
        return new ViewHolder();
    }

    /**
     * Row holder. It implements raw AdapterItem, so onUpdateViews receives Object and casts it;
     * the model must be a LotteryRecordListEntity.
     */
    class ViewHolder implements AdapterItem, View.OnClickListener {
        // outer adapter, used by the click listeners
        final LotteryRecordBaseAdapter<L> adapter = LotteryRecordBaseAdapter.this;
        /**
         * The simple name of the holder class, "ViewHolder", is used as the log tag for the
         * formatted end time.
         */
        private final String tag = this.getClass().getSimpleName();
        private int position;
        private View rootView;
        private TextView tvEndTime, tvLotteryNum, tvProductTitle, tvRequireTotalNum, tvUserJoinNum;
        private TextView tvMyNum;
        private ImageView ivProductCover, ivLottery, ivDelivered;
        private RelativeLayout layoutFillAddress, layoutNotDelivery, layoutDelivered;
        private Button bnFillAddress, bnNotDelivery, bnDelivered;
        private TextView tvGoAddress, tvMobile, tvGoods, tvVirtual;
        /**
         * Holds the entity last bound to this holder. onClick reads it, so it is null until the
         * first bind.
         */
        LotteryRecordListEvent.LotteryRecordListEntity item;
        /**
         * Captured in bindData. onClick's phone-binding branch passes its id to RegisterActivity.
         */
        private UserEntity user;

        @Override
        public int getLayoutResId() {
            return R.layout.activity_lottery_record_item;
        }

        /**
         * Each action button and its texts are searched only inside their own panel's subtree, so
         * a matching id elsewhere in the row is not picked up.
         */
        @Override
        public void onBindViews(View rootView) {
            this.rootView = rootView;
            tvEndTime = (TextView) rootView.findViewById(R.id.end_time);
            tvLotteryNum = (TextView) rootView.findViewById(R.id.lottery_num);
            tvProductTitle = (TextView) rootView.findViewById(R.id.product_title);
            tvRequireTotalNum = (TextView) rootView.findViewById(R.id.require_total_num);
            tvUserJoinNum = (TextView) rootView.findViewById(R.id.user_join_num);
            ivProductCover = (ImageView) rootView.findViewById(R.id.product_img_cover);
            tvMyNum = (TextView) rootView.findViewById(R.id.tv_my_num);

            // 中奖信息
            ivLottery = (ImageView) rootView.findViewById(R.id.iv_lottery);
            // The lottery and delivered badges are toggled as a pair in bindData, with exactly one
            // visible per row.
            ivDelivered = (ImageView) rootView.findViewById(R.id.iv_delivered);

            layoutFillAddress = (RelativeLayout) rootView.findViewById(R.id.fill_address);
            bnFillAddress = (Button) layoutFillAddress.findViewById(R.id.bn_fill_address);
            tvGoAddress = (TextView) layoutFillAddress.findViewById(R.id.tv_go_address);
            tvMobile = (TextView) layoutFillAddress.findViewById(R.id.tv_mobile);

            layoutNotDelivery = (RelativeLayout) rootView.findViewById(R.id.not_delivery);
            tvGoods = (TextView) layoutNotDelivery.findViewById(R.id.tv_goods);
            tvVirtual = (TextView) layoutNotDelivery.findViewById(R.id.tv_virtual);

            bnNotDelivery = (Button) layoutNotDelivery.findViewById(R.id.bn_not_delivery);

            layoutDelivered = (RelativeLayout) rootView.findViewById(R.id.delivered);
            bnDelivered = (Button) layoutDelivered.findViewById(R.id.bn_delivered);
        }

        @Override
        public void onSetViews() {
            // Listeners are set once per holder and read item when clicked, so a reused holder
            // always acts on the row it is bound to at that moment.
            rootView.setOnClickListener(new ProductDetailClickListener(this));
            tvMyNum.setOnClickListener(new CheckAllBuyNumClickListener(this));

            // All three action buttons share this holder as their listener, and onClick tells them
            // apart by view id.
            bnFillAddress.setOnClickListener(this);
            bnNotDelivery.setOnClickListener(this);
            bnDelivered.setOnClickListener(this);
        }

        @Override
        public void onUpdateViews(Object model, int position) { // 要处理的数据类型要与泛型一致
            // The cast requires the model to be a LotteryRecordListEntity; anything else throws
            // ClassCastException.
            bindData((LotteryRecordListEvent.LotteryRecordListEntity) model, position);
        }

        /**
         * Every branch below sets all three action layouts and both badges, because a reused
         * holder still shows the state of its previous row.
         */
        public void bindData(LotteryRecordListEvent.LotteryRecordListEntity item, int position) {
            this.item = item;
            this.position = position;
            // Read on each bind, so a reused holder shows an account bound since; cases 1 to 4
            // below read it, so it must be non-null there.
            user = MyApplication.getCurrentUser();
            // The cover is requested at size 75 through ImageUrlBuilder, and ImageLoader loads it
            // into the view asynchronously.
            ImageLoader.getInstance().displayImage(ImageUrlBuilder.toSizedUrl(item.productImgCover, 75), ivProductCover, ImageOptions.getDefaultOptions());
            // endTime must be at least 10 characters. The first 10 go through formatDate and the
            // rest is appended after ":". A shorter value throws StringIndexOutOfBoundsException.
            String timeStr = (com.talvirel.common.util.DateUtils.formatDate(item.endTime.substring(0, 10)));
            Log.d(tag, timeStr);
            tvEndTime.setText(timeStr + ":" + item.endTime.substring(10));
            tvLotteryNum.setText(item.lotteryNum);
            tvProductTitle.setText("(第" + item.periodCode + "期)" + item.productTitle);
            tvRequireTotalNum.setText(item.requireTotalNum + "人次");
            // Appending "" forces the String overload of setText whatever the field's type, so a
            // number is never taken as a string resource id.
            tvUserJoinNum.setText(item.userJoinNum + "");

            // deliveryId must not be null. Any value other than "0" shows the delivered state,
            // whatever isVirtual is.
            if (!item.deliveryId.equals("0")) {
                // In the delivered state the delivered badge replaces the lottery badge and only
                // the delivered panel stays visible.
                ivDelivered.setVisibility(View.VISIBLE);
                ivLottery.setVisibility(View.GONE);

                layoutFillAddress.setVisibility(View.GONE);
                layoutNotDelivery.setVisibility(View.GONE);
                layoutDelivered.setVisibility(View.VISIBLE);
            } else {
                ivDelivered.setVisibility(View.GONE);
                ivLottery.setVisibility(View.VISIBLE);

                // Types 1 to 4 check the matching account on the captured user. Type 0 and unknown
                // types depend on hasAddress and differ only in whether tvGoods or
                // tvVirtual is shown.
                switch (item.isVirtual) {
                    case 0:
                        // Here the address exists, so the not-delivered panel shows with tvGoods,
                        // the goods variant of its text.
                        if (hasAddress) {
                            // 不需填写地址
                            layoutFillAddress.setVisibility(View.GONE);
                            layoutNotDelivery.setVisibility(View.VISIBLE);
                            layoutDelivered.setVisibility(View.GONE);

                            tvGoods.setVisibility(View.VISIBLE);
                            tvVirtual.setVisibility(View.GONE);
                        } else {
                            // 需要填写地址
                            layoutFillAddress.setVisibility(View.VISIBLE);
                            // tvMobile is hidden for the address prompt and shown for the
                            // account-binding prompts of cases 1 to 4.
                            tvMobile.setVisibility(View.GONE);

                            // The label is reset on every bind because an earlier row on this
                            // reused holder may have set a binding label.
                            bnFillAddress.setText("填写地址");
                            tvGoAddress.setVisibility(View.VISIBLE);

                            layoutNotDelivery.setVisibility(View.GONE);
                            layoutDelivered.setVisibility(View.GONE);
                        }

                        break;
                    case 1:

                        // QQ
                        if (TextUtils.isEmpty(user.qqNum)) {
                            layoutFillAddress.setVisibility(View.VISIBLE);
                            tvMobile.setVisibility(View.VISIBLE);

                            bnFillAddress.setText("绑定QQ");
                            tvGoAddress.setVisibility(View.GONE);

                            layoutNotDelivery.setVisibility(View.GONE);
                            layoutDelivered.setVisibility(View.GONE);
                        } else {
                            layoutFillAddress.setVisibility(View.GONE);
                            layoutNotDelivery.setVisibility(View.VISIBLE);
                            layoutDelivered.setVisibility(View.GONE);

                            tvGoods.setVisibility(View.GONE);
                            tvVirtual.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 2:
                        // Alipay
                        if (TextUtils.isEmpty(user.alipayNum) || TextUtils.isEmpty(user.alipayName)) {
                            layoutFillAddress.setVisibility(View.VISIBLE);
                            tvMobile.setVisibility(View.VISIBLE);

                            bnFillAddress.setText("绑定支付宝");
                            tvGoAddress.setVisibility(View.GONE);

                            layoutNotDelivery.setVisibility(View.GONE);
                            layoutDelivered.setVisibility(View.GONE);
                        } else {
                            layoutFillAddress.setVisibility(View.GONE);
                            layoutNotDelivery.setVisibility(View.VISIBLE);
                            layoutDelivered.setVisibility(View.GONE);

                            tvGoods.setVisibility(View.GONE);
                            tvVirtual.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 3:
                    // Types 3 and 4 share one check on mobileNum, and onClick sends both to the
                    // phone-binding screen.
                    case 4:
                        //  PhoneNumber
                        if (TextUtils.isEmpty(user.mobileNum)) {
                            layoutFillAddress.setVisibility(View.VISIBLE);
                            tvMobile.setVisibility(View.VISIBLE);

                            bnFillAddress.setText("绑定手机");
                            tvGoAddress.setVisibility(View.GONE);

                            layoutNotDelivery.setVisibility(View.GONE);
                            layoutDelivered.setVisibility(View.GONE);
                        } else {
                            layoutFillAddress.setVisibility(View.GONE);
                            layoutNotDelivery.setVisibility(View.VISIBLE);
                            layoutDelivered.setVisibility(View.GONE);

                            tvGoods.setVisibility(View.GONE);
                            tvVirtual.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        // This branch matches case 0 except that the not-delivered panel shows
                        // tvVirtual rather than tvGoods.
                        if (hasAddress) {
                            // 不需填写地址
                            layoutFillAddress.setVisibility(View.GONE);
                            layoutNotDelivery.setVisibility(View.VISIBLE);
                            layoutDelivered.setVisibility(View.GONE);

                            tvGoods.setVisibility(View.GONE);
                            tvVirtual.setVisibility(View.VISIBLE);
                        } else {
                            // 需要填写地址
                            layoutFillAddress.setVisibility(View.VISIBLE);
                            tvMobile.setVisibility(View.GONE);

                            bnFillAddress.setText("填写地址");
                            tvGoAddress.setVisibility(View.VISIBLE);

                            layoutNotDelivery.setVisibility(View.GONE);
                            layoutDelivered.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        }

        @Override
        public void onClick(View v) {
            // The fill-address button follows the same isVirtual mapping as bindData, so where it
            // goes matches the label set there.
            switch (v.getId()) {
                case R.id.bn_fill_address:
                    // 填充地址
                    if (item.isVirtual == 3 || item.isVirtual == 4) {
                        // 绑定手机号
                        Intent intent = new Intent(context, RegisterActivity.class);
                        Bundle bundle = new Bundle();
                        // These title, id and type extras are the same ones PersionalInfoActivity
                        // passes when a user without a phone taps the phone row.
                        bundle.putString("title", "绑定手机号");
                        // user.id comes from the user read in bindData.
                        bundle.putInt("id", user.id);
                        bundle.putInt("type", 30003);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        return;
                    } else if (item.isVirtual == 1) {
                        // 绑定QQ
                        context.startActivity(new Intent(context, PersionalQQChangeActivity.class));
                    } else if (item.isVirtual == 2) {
                        // 绑定Alipay
                        context.startActivity(new Intent(context, PersionalAlipayChangeActivity.class));
                    } else {
                        // isVirtual 0 and unknown types open the address screen, matching the
                        // "填写地址" label.
                        context.startActivity(new Intent(context, AddressActivity.class));
                    }
                    break;
                // Both delivery buttons open the same DeliveryActivity with no extras.
                case R.id.bn_not_delivery:
                    // 往期未发货
                    context.startActivity(new Intent(context, DeliveryActivity.class));
                    break;
                case R.id.bn_delivered:
                    // 往期发货
                    context.startActivity(new Intent(context, DeliveryActivity.class));
                    break;
            }
        }
    }
}
