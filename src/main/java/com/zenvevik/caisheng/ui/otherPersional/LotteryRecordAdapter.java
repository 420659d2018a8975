/*
 * Renders lottery-record rows for a view-holder adapter from a common adapter library. The adapter
 * keeps the context and the viewed user id. Each holder inflates one item layout, finds its views
 * once in onBindViews, attaches its click listeners in onSetViews, and refills the views from a
 * record on every update. Both listeners reach back through the holder to its owning adapter and
 * its current entity, so they act on whatever record was bound last.
 */
package com.zenvevik.caisheng.ui.otherPersional;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevik.caisheng.Event.LotteryRecordListEvent.LotteryRecordListEntity;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.utils.ImageOptions;
import com.zenvevik.caisheng.utils.ImageUrlBuilder;

import java.util.List;

/**
 * Items are always LotteryRecordListEntity; T only types the holder's adapter reference.
 */
public class LotteryRecordAdapter <T>
        extends com.talvirel.common.adapter.CommonAdapter<LotteryRecordListEntity> {

    final Context context;

    /**
     * Sent as user_id when the bought-numbers screen is opened.
     */
    final int userId;


    public LotteryRecordAdapter(List<LotteryRecordListEntity> data, Context context, int userId) {
        super(data);
        this.context = context;
        this.userId = userId;

    }



    @NonNull
    @Override
    public com.talvirel.common.adapter.AdapterItem<LotteryRecordListEntity> createViewHolder(Object type) {
        // Type is ignored, so every row uses the same holder class and layout.
        return new LotteryRecordViewHolder();
    }

    class LotteryRecordViewHolder implements com.talvirel.common.adapter.AdapterItem<LotteryRecordListEntity> {

        private final String tag = this.getClass().getSimpleName();

        // the owning adapter, read by the click listeners
        final LotteryRecordAdapter<T> adapter = LotteryRecordAdapter.this;

        private View itemView;

        private int position;
        LotteryRecordListEntity entity;

        private ImageView coverView;
        private TextView endTimeView;
        private TextView lotteryNumView;
        private TextView titleView;
        private TextView requireTotalView;
        private TextView joinNumView;
        private TextView myNumView;



        @Override
        public void onUpdateViews(LotteryRecordListEntity entity,
                                  int position) {
            bindData(entity,position);
        }

        @Override
        public int getLayoutResId() {
            return R.layout.activity_other_lottery_record_item;
        }

        @Override
        public void onBindViews(View root) {
            // Kept so onSetViews can attach the whole-row click listener.
            itemView = root;
            endTimeView = (TextView) root.findViewById(R.id.end_time);
            lotteryNumView = (TextView) root.findViewById(R.id.lottery_num);
            titleView = (TextView) root.findViewById(R.id.product_title);
            requireTotalView = (TextView) root.findViewById(R.id.require_total_num);
            joinNumView = (TextView) root.findViewById(R.id.user_join_num);
            coverView = (ImageView) root.findViewById(R.id.product_img_cover);
            myNumView = (TextView) root.findViewById(R.id.tv_my_num);

        }

        @Override
        public void onSetViews() {
            itemView.setOnClickListener(new ProductDetailClickListener(this));
            myNumView.setOnClickListener(new CheckNumbersClickListener(this));

        }

        public void bindData(LotteryRecordListEntity entity, int position) {
            // Stored for the click listeners, which read it only when tapped.
            this.entity = entity;
            this.position = position;

            // Asks the URL builder for a size-75 cover and loads it asynchronously into coverView.
            ImageLoader.getInstance().displayImage(
                    ImageUrlBuilder.toSizedUrl(entity.productImgCover, 75),
                    coverView, ImageOptions.getCoverOptions());

            // the first 10 characters hold the date, the rest the time of day
            String endTime = com.talvirel.common.util.DateUtils.formatDate(entity.endTime.substring(0,10));
            Log.d(tag,endTime);
            // endTime needs at least 10 characters or substring throws; the formatted date and the
            // rest of the string are joined with a colon.
            endTimeView.setText(endTime+":"+entity.endTime.substring(10));
            lotteryNumView.setText(entity.lotteryNum);
            titleView.setText("(第"+entity.periodCode+"期)"+entity.productTitle);
            requireTotalView.setText(entity.requireTotalNum+"人次");
            // The empty-string prefix turns the count into text, so the CharSequence setText is
            // used.
            joinNumView.setText(""+entity.userJoinNum);



        }

    }









}
