/*
 * Grid adapter for the lottery list that gives each entity one of two row layouts: a live
 * countdown row while its countdown field is positive, and a finished row otherwise. Countdown
 * rows compute the remaining time from the creation time plus the countdown, minus the current
 * clock. When that time has run out, either at bind or through the timer's over listener, the row
 * calls refreshCountdown, which schedules a delayed event asking the activity to reload. Both row
 * types open the product detail screen on tap.
 */
package com.zenvevik.caisheng.ui.lottery;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirel.common.adapter.AdapterItem;
import com.talvirel.common.adapter.CommonAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.common.views.TagView;
import com.zenvevik.caisheng.common.views.TimerTextView;
import com.zenvevik.caisheng.entity.NewLotteryListEntity;
import com.zenvevik.caisheng.utils.ContextUtils;
import com.zenvevik.caisheng.utils.ImageOptions;
import com.zenvevik.caisheng.utils.ImageUrlBuilder;

import java.util.List;

public class LotteryListAdapter<T> extends CommonAdapter<NewLotteryListEntity> {

    final Context context;
    /**
     * Epoch milliseconds of the last accepted refreshCountdown call; it starts at construction
     * time, so calls within the first second after the adapter is built are dropped.
     */
    private Long lastRefreshTime = System.currentTimeMillis();

    protected LotteryListAdapter(@NonNull List<NewLotteryListEntity> items, int columnCount, Context context) {
        super(items, columnCount);
        this.context = context;
    }

    /**
     * Throttles reload requests from expired rows: only a call more than 1000 ms after the last
     * accepted one schedules a notifier 3000 ms later. Example: calls 0.5 s, 1.2 s and 1.8 s after
     * construction; the first is dropped, the second schedules a post at 4.2 s, and the third is
     * dropped because only 0.6 s has passed.
     */
    public void refreshCountdown() {
        if (System.currentTimeMillis() - lastRefreshTime > 1000) {
            ContextUtils.runDelayed(new CountdownOverNotifier(this), 3000);
            lastRefreshTime = System.currentTimeMillis();
        }
    }

    @Override
    public Object getItemViewType(NewLotteryListEntity item) {
        // The type depends only on the countdown field, not the current clock, so a row whose time
        // has expired keeps the countdown layout until reloaded data changes the field.
        if (item.countdown > 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    @NonNull
    public AdapterItem<NewLotteryListEntity> createViewHolder(Object tag) {
        return createHolder(tag);
    }

    private AdapterItem<NewLotteryListEntity> createHolder(Object tag) {
        AdapterItem<NewLotteryListEntity> holder;
        // The tag is the Integer from getItemViewType. Any unknown value falls back to the finished
        // row.
        switch ((Integer) tag) {
            case 0:
                holder = new CountdownItemHolder(this);
                break;
            case 1:
                holder = new OverItemHolder(this);
                break;
            default:
                holder = new OverItemHolder(this);
        }
        return holder;
    }

    /**
     * Row for an entity still counting down; views are cached in onBindViews and refilled from
     * each new entity in bindData when the row is reused.
     */
    class CountdownItemHolder implements AdapterItem<NewLotteryListEntity> {
        final LotteryListAdapter<T> owner;
        private View rootView;
        NewLotteryListEntity entity;
        private Long startTime, remainingTime;
        private ImageView coverView;
        private TextView titleView;
        TimerTextView countdownView;
        private int position;
        private TagView tagView;

        public CountdownItemHolder(LotteryListAdapter<T> owner) {
            this.owner = owner;
        }

        @Override
        public int getLayoutResId() {
            return R.layout.fragment_new_lottery_countdown_item;
        }

        @Override
        public void onBindViews(View view) {
            rootView = view;
            titleView = (TextView) view.findViewById(R.id.title);
            coverView = (ImageView) view.findViewById(R.id.img_cover);
            countdownView = (TimerTextView) view.findViewById(R.id.countdown);
            tagView = (TagView)view.findViewById(R.id.iv_tag);
        }

        @Override
        public void onSetViews() {
            rootView.setOnClickListener(new CountdownItemClickListener(this));
        }

        @Override
        public void onUpdateViews(NewLotteryListEntity entity, int position) {
            bindData(entity, position);
        }

        public void bindData(NewLotteryListEntity entity, int position) {
            this.entity = entity;
            this.position = position;
            ImageLoader.getInstance().displayImage(ImageUrlBuilder.toSizedUrlAlt(entity.imgCover, 106), coverView, ImageOptions.getDefaultOptions());
            titleView.setText("(第" + entity.periodCode + "期)" + entity.title);
            // Remaining milliseconds until the end. Example: creatTime 1,000,000 plus countdown
            // 60,000, with the clock at 1,030,000, leaves 30,000 ms.
            remainingTime = entity.creatTime + entity.countdown - System.currentTimeMillis();
            // Already expired at bind: stop any timer left from a previous binding of this reused
            // view, show the counting text and request the throttled reload.
            if (remainingTime < 0) {
                countdownView.stop();
                countdownView.setText("正在最后统计中……");
                owner.refreshCountdown();
            } else {
                // The timer takes the new remaining time but is started only if it is idle, so a
                // reused view does not start a second run.
                countdownView.setTimes(remainingTime);
                if (!countdownView.isRunning())
                    countdownView.start();
                countdownView.setOnOverListener(new CountdownItemOverListener(this));

            }
            tagView.setPriceStepLength(entity.priceStepLength);
        }
    }

    /**
     * Row for a finished draw showing the user's nickname, lottery number, join count and end
     * time, with placeholders until those fields are present.
     */
    class OverItemHolder implements AdapterItem<NewLotteryListEntity> {
        final LotteryListAdapter<T> owner;
        private View rootView;
        NewLotteryListEntity entity;
        private int position;
        private ImageView coverView;
        private TextView titleView, nicknameView, lotteryNumView, joinNumView, endTimeView;
        private TagView tagView;

        @Override
        public int getLayoutResId() {
            return R.layout.fragment_new_lottery_over_item;
        }

        public OverItemHolder(LotteryListAdapter<T> owner) {
            this.owner = owner;
        }

        @Override
        public void onBindViews(View view) {
            rootView = view;
            titleView = (TextView) view.findViewById(R.id.title);
            coverView = (ImageView) view.findViewById(R.id.img_cover);
            nicknameView = (TextView) view.findViewById(R.id.nickname);
            lotteryNumView = (TextView) view.findViewById(R.id.lottery_num);
            joinNumView = (TextView) view.findViewById(R.id.join_num);
            endTimeView = (TextView) view.findViewById(R.id.end_time);
            tagView = (TagView) view.findViewById(R.id.iv_tag);
        }

        @Override
        public void onSetViews() {
            rootView.setOnClickListener(new OverItemClickListener(this));
        }

        @Override
        public void onUpdateViews(NewLotteryListEntity entity, int position) {
            bindData(entity, position);
        }

        public void bindData(NewLotteryListEntity entity, int position) {
            this.entity = entity;
            this.position = position;
            ImageLoader.getInstance().displayImage(ImageUrlBuilder.toSizedUrlAlt(entity.imgCover, 106), coverView, ImageOptions.getDefaultOptions());
            titleView.setText("(第" + entity.periodCode + "期)" + entity.title);
            // If any one of these is missing (no user, a lottery number of 0, or no end time), all
            // four fields show placeholders rather than a partial result.
            if (entity.user == null || entity.lotteryNum == 0 || entity.endTime == null) {
                nicknameView.setText("加载中……");
                lotteryNumView.setText("加载中……");
                joinNumView.setText("加载中……");
                endTimeView.setText("0000-00-00 00:00:00:000");
            } else {
                nicknameView.setText(entity.user.nickname);
                lotteryNumView.setText(entity.lotteryNum + "");
                joinNumView.setText(entity.user.joinNum + "");
                // endTime is split at index 10: the first ten characters go through formatDate and
                // the rest is appended after a colon, so endTime must have at least 10 characters
                // or substring throws.
                String endTime = com.talvirel.common.util.DateUtils.formatDate(entity.endTime.substring(0, 10));
                endTimeView.setText(endTime + ":" + entity.endTime.substring(10));
            }
            tagView.setPriceStepLength(entity.priceStepLength);
        }
    }
}
