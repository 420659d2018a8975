/*
 * Adapter for the past-results list. Each row is a ViewHolder that finds its views, attaches click
 * listeners, and fills the views from a HistoryLotteryListEntity whenever the base CommonAdapter
 * binds a position. The listeners keep the holder rather than an entity, so a click acts on
 * whatever entity the row shows at that moment. context is the object those listeners use to start
 * activities.
 */
package com.zenvevik.caisheng.ui.historyLottery;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.talvirel.common.adapter.AdapterItem;
import com.talvirel.common.adapter.CommonAdapter;
import com.talvirel.common.util.DateUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.entity.HistoryLotteryListEntity;
import com.zenvevik.caisheng.utils.ImageOptions;
import com.zenvevik.caisheng.utils.ImageUrlBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HistoryLotteryListAdapter<H> extends CommonAdapter<HistoryLotteryListEntity> {
    /**
     * Read by the row click listeners through ViewHolder.adapter.
     */
    final Context context;

    protected HistoryLotteryListAdapter(@NonNull List<HistoryLotteryListEntity> data, Context context) {
        super(data);
        this.context = context;
    }

    @NonNull
    @Override
    public AdapterItem<HistoryLotteryListEntity> createViewHolder(Object viewType) {
        // Each call makes a fresh holder; viewType is not consulted, so every row uses the same
        // layout.
        return new ViewHolder();
    }

    class ViewHolder implements AdapterItem {
        // the adapter this holder belongs to, used by the click listeners
        final HistoryLotteryListAdapter<H> adapter = HistoryLotteryListAdapter.this;
        /**
         * Entity last bound to this row; the click listeners read it when clicked, so bindEntity
         * must have run before a click.
         */
        HistoryLotteryListEntity entity;
        private int position;
        private View itemView;
        private CircleImageView avatarView;
        private TextView nicknameView;
        private TextView lotteryNumView;
        private TextView userIdView;
        private TextView joinNumView;
        private TextView buyCityView;
        private TextView buyIpView;
        private TextView periodCodeView;
        private TextView endTimeView;

        @Override
        public int getLayoutResId() {
            return R.layout.activity_history_lottery_item;
        }

        @Override
        public void onBindViews(View rootView) {
            // The root is kept so that onSetViews can attach the row click listener to it.
            this.itemView = rootView;
            periodCodeView = (TextView) rootView.findViewById(R.id.period_code);
            endTimeView = (TextView) rootView.findViewById(R.id.end_time);
            avatarView = (CircleImageView) rootView.findViewById(R.id.avatar);
            nicknameView = (TextView) rootView.findViewById(R.id.nickname);
            buyCityView = (TextView) rootView.findViewById(R.id.user_buy_city);
            buyIpView = (TextView) rootView.findViewById(R.id.user_buy_ip);
            userIdView = (TextView) rootView.findViewById(R.id.user_id);
            lotteryNumView = (TextView) rootView.findViewById(R.id.lottery_num);
            joinNumView = (TextView) rootView.findViewById(R.id.user_join_num);
        }

        @Override
        public void onSetViews() {
            // The listeners hold this holder, not an entity, so when the row is rebound they open
            // the new entity without being replaced.
            itemView.setOnClickListener(new PeriodClickListener(ViewHolder.this));

            // A tap on the avatar opens the user's page; a tap elsewhere on the row opens the
            // period's detail.
            avatarView.setOnClickListener(new UserClickListener(ViewHolder.this));
        }

        @Override
        public void onUpdateViews(Object data, int position) {
            // The cast fails if the adapter holds anything other than HistoryLotteryListEntity.
            bindEntity((HistoryLotteryListEntity) data, position);
        }

        public void bindEntity(HistoryLotteryListEntity entity, int position) {
            this.entity = entity;
            this.position = position;

            // The avatar URL and 50 go through ImageUrlBuilder.toSizedUrl, and ImageLoader loads
            // the result into the circle view asynchronously with the default options.
            ImageLoader.getInstance().displayImage(ImageUrlBuilder.toSizedUrl(entity.avatar, 50),
                    avatarView, ImageOptions.getDefaultOptions());
            periodCodeView.setText(entity.periodCode + "");
            // endTime must hold at least 10 characters; the first 10 go through
            // DateUtils.formatDate, and the rest follow after a ":".
            String endTime = DateUtils.formatDate(entity.endTime.substring(0, 10));
            endTimeView.setText(endTime + ":" + entity.endTime.substring(10));
            nicknameView.setText(entity.nickname);
            buyCityView.setText(entity.userBuyCity);
            buyIpView.setText(entity.userBuyIp);
            // userId is an int (UserClickListener stores it with putInt), so prefixing "" makes
            // setText show the number instead of treating it as a string resource id; the other
            // numeric fields follow the same pattern.
            userIdView.setText("" + entity.userId);
            lotteryNumView.setText("" + entity.lotteryNum);
            joinNumView.setText(entity.userJoinNum + "");
        }
    }
}
