/*
 * Renders unused red envelopes as list rows through CommonAdapter, which obtains a new
 * UnusedItemHolder from createViewHolder. The holder caches its child views in onBindViews and
 * attaches a RedEnvelopeItemClickListener to the row in onSetViews. In onUpdateViews it writes one
 * entity's amount, titles and start and end dates, so bindData needs the view fields that
 * onBindViews sets first.
 */
package com.zenvevik.caisheng.ui.persional.redPackets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.talvirel.common.adapter.CommonAdapter;
import com.talvirel.common.util.DateUtils;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.entity.RedEnvelopeListEntity;

import java.util.List;

public class UnusedRedEnvelopeAdapter<T> extends CommonAdapter<RedEnvelopeListEntity> {
    /**
     * Public so that RedEnvelopeItemClickListener can start an activity from it through the
     * holder.
     */
    public final Context context;

    protected UnusedRedEnvelopeAdapter(@NonNull List<RedEnvelopeListEntity> datas, Context context) {
        super(datas);
        this.context = context;
    }

    @NonNull
    @Override
    public com.talvirel.common.adapter.AdapterItem<RedEnvelopeListEntity> createViewHolder(Object o) {
        return new UnusedItemHolder();
    }

    class UnusedItemHolder implements com.talvirel.common.adapter.AdapterItem {
        // 供点击监听器访问外部适配器
        final UnusedRedEnvelopeAdapter<T> adapter = UnusedRedEnvelopeAdapter.this;
        private View itemView;
        private TextView amountView;
        private TextView startTimeView;
        private TextView endTimeView;
        private TextView titleView;
        private TextView activityTitleView;
        private View tagView;
        private View itemLayout;
        private RedEnvelopeListEntity entity;
        private int position;


        @Override
        public void onUpdateViews(Object data, int pos) {
            bindData((RedEnvelopeListEntity) data, pos);
        }

        @Override
        public int getLayoutResId() {
            return R.layout.fragment_red_packets_unt_used_item;
        }

        @Override
        public void onBindViews(View view) {
            this.itemView = view;
            itemLayout = view.findViewById(R.id.item);
            amountView = (TextView) view.findViewById(R.id.tv_amount);
            startTimeView = (TextView) view.findViewById(R.id.tv_start_time);
            endTimeView = (TextView) view.findViewById(R.id.tv_end_time);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            activityTitleView = (TextView) view.findViewById(R.id.tv_activity_title);
            tagView = view.findViewById(R.id.iv_tag);
        }

        @Override
        public void onSetViews() {
            // The listener is set on the whole item layout, so a tap anywhere on the row triggers
            // it.
            itemLayout.setOnClickListener(new RedEnvelopeItemClickListener(this));
        }

        public void bindData(final RedEnvelopeListEntity entity, final int pos) {
            this.entity = entity;
            this.position = pos;
            // Concatenating with an empty string turns amount into its text form before it is
            // shown.
            amountView.setText(entity.amount+"");
            activityTitleView.setText(entity.activityTitle);
            titleView.setText(entity.title);
            // Only the first 10 characters of startTime are formatted, and the result is cut to 10
            // characters again. A value shorter than 10 characters makes substring throw
            // StringIndexOutOfBoundsException, and the same applies to endTime below.
            String startTime = entity.startTime.substring(0, 10);
            startTime = DateUtils.formatDate(startTime);
            startTimeView.setText(startTime.substring(0, 10));
            String endTime = entity.endTime.substring(0, 10);
            endTime = DateUtils.formatDate(endTime);
            endTimeView.setText(endTime.substring(0, 10));
        }
    }
}
