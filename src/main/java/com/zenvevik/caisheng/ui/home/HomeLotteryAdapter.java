/*
 * Lists recent lottery periods on the home screen. Each row shows a cover, the period code and
 * title, a step-length tag, and either a countdown or the result. Rows are CommonAdapter items
 * built by createViewHolder, and a row's remaining time is recomputed from creation time plus
 * countdown minus now each time it is bound. While time remains, a TimerTextView counts down with
 * an over listener attached. Once time has run out, the row shows the winner's nickname if the
 * entity has a user, or else a notice label. refreshWithThrottle lets the HomeLotteryView reload
 * its data after a delay and drops calls that come too close together.
 */
package com.zenvevik.caisheng.ui.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvirel.common.adapter.AdapterItem;
import com.talvirel.common.adapter.CommonAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.common.views.HomeLotteryView;
import com.zenvevik.caisheng.common.views.TagView;
import com.zenvevik.caisheng.common.views.TimerTextView;
import com.zenvevik.caisheng.entity.NewLotteryListEntity;
import com.zenvevik.caisheng.utils.ContextUtils;
import com.zenvevik.caisheng.utils.ImageOptions;
import com.zenvevik.caisheng.utils.ImageUrlBuilder;

import java.util.List;

public class HomeLotteryAdapter<T> extends CommonAdapter<NewLotteryListEntity> {

    final Context context;
    final HomeLotteryView lotteryView;

    /**
     * Time the last refresh was scheduled, starting at construction, so a call within the first
     * second after creation is ignored.
     */
    private Long lastRefreshTime = System.currentTimeMillis();

    protected HomeLotteryAdapter(@NonNull List<NewLotteryListEntity> list, Context context, HomeLotteryView lotteryView) {
        super(list);
        this.context = context;
        this.lotteryView = lotteryView;
    }

    // 距上次刷新超过1秒时，延迟3秒重新加载
    public void refreshWithThrottle() {
        // Calls 1.5 s and 2.0 s after the last stamp: the first schedules a reload 3 s later and
        // resets the stamp, and the second, only 0.5 s after that, is dropped.
        if (System.currentTimeMillis() - lastRefreshTime > 1000) {
            ContextUtils.runDelayed(new HomeLotteryRefreshTask(this), 3000);
            lastRefreshTime = System.currentTimeMillis();
        }
    }

    @NonNull
    @Override
    public AdapterItem<NewLotteryListEntity> createViewHolder(Object type) {
        // Each holder keeps this adapter so its listeners can reach the context and the lottery
        // view.
        return new HomeLotteryItemHolder(this);
    }

    /**
     * The entity and views are package-visible so listeners in this package, such as
     * HomeLotteryItemClickListener, can read them.
     */
    class HomeLotteryItemHolder implements AdapterItem {
        final HomeLotteryAdapter<T> owner;
        ImageView coverView;
        TextView titleView;
        TimerTextView countdownView;
        TextView notifyLabel;
        TextView nicknameView;
        LinearLayout notifyContainer;

        private int position;
        private View rootView;
        TagView tagView;
        private Long remainingMillis;
        NewLotteryListEntity entity;

        public HomeLotteryItemHolder(HomeLotteryAdapter<T> owner) {
            this.owner = owner;
        }

        @Override
        public int getLayoutResId() {
            return R.layout.home_lottery_view_item;
        }

        @Override
        public void onBindViews(View rootView) {
            this.rootView = rootView;
            coverView = (ImageView) rootView.findViewById(R.id.img_cover);
            titleView = (TextView) rootView.findViewById(R.id.title);
            countdownView = (TimerTextView) rootView.findViewById(R.id.countdown);
            notifyLabel = (TextView) rootView.findViewById(R.id.tong_zhi);
            notifyContainer = (LinearLayout) rootView.findViewById(R.id.lottery_notify);
            nicknameView = (TextView) rootView.findViewById(R.id.nickname);
            tagView = (TagView) rootView.findViewById(R.id.iv_tag);
        }

        @Override
        public void onSetViews() {
            // The click listener reads the holder's entity only when tapped, so it follows later
            // rebinding of the row.
            rootView.setOnClickListener(new HomeLotteryItemClickListener(this));
        }

        @Override
        public void onUpdateViews(Object data, int position) {
            // The data must be a NewLotteryListEntity; anything else throws ClassCastException.
            bindEntity((NewLotteryListEntity) data, position);
        }

        public void bindEntity(NewLotteryListEntity newLotteryListEntity, int position) {
            entity = newLotteryListEntity;
            this.position = position;
            ImageLoader.getInstance().displayImage(ImageUrlBuilder.toSizedUrlAlt(newLotteryListEntity.imgCover, 80), coverView,
                    ImageOptions.getDefaultOptions());

            // The period code is shown in parentheses before the title.
            titleView.setText("(第" + newLotteryListEntity.periodCode + "期)" + newLotteryListEntity.title);
            tagView.setPriceStepLength(newLotteryListEntity.priceStepLength);
            // Creation at 10,000 ms with a 60,000 ms countdown gives 30,000 ms left when now is
            // 40,000; zero or less means the draw is over.
            remainingMillis =newLotteryListEntity.creatTime + newLotteryListEntity.countdown -
                    System.currentTimeMillis();
            if (remainingMillis < 0 || remainingMillis == 0) {
                countdownView.setVisibility(View.GONE);
                // A user on the entity means the result is known, so the nickname block replaces
                // the notice label.
                if (newLotteryListEntity.user != null) {
                    notifyLabel.setVisibility(View.GONE);
                    nicknameView.setText(newLotteryListEntity.user.nickname);
                    notifyContainer.setVisibility(View.VISIBLE);
                } else {
                    notifyLabel.setVisibility(View.VISIBLE);
                    notifyContainer.setVisibility(View.GONE);
                }
            } else {
                countdownView.setVisibility(View.VISIBLE);
                notifyLabel.setVisibility(View.GONE);
                notifyContainer.setVisibility(View.GONE);
                // The timer gets the time still left, so a row bound after its creation time
                // neither shows the full countdown nor ends late.
                countdownView.setTimes(remainingMillis);
                // A timer already running from an earlier binding is not started again; it only
                // receives the new time.
                if (!countdownView.isRunning()) {
                    countdownView.start();
                }
                countdownView.setOnOverListener(new HomeCountdownOverListener(this));
            }
        }
    }
}
