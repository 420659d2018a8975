/*
 * Renders used or expired red envelopes as rows through CommonAdapter, which gets a new
 * UsedItemHolder from createViewHolder. The holder looks up its text views in onBindViews and
 * fills them from one entity in onUpdateViews, adding a status label. Unlike the unused list,
 * onSetViews attaches no click listener.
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

public class UsedRedEnvelopeAdapter<T> extends CommonAdapter<RedEnvelopeListEntity> {
    public final Context context;

    protected UsedRedEnvelopeAdapter(@NonNull List<RedEnvelopeListEntity> datas, Context context) {
        super(datas);
        this.context = context;
    }

    @NonNull
    @Override
    public com.talvirel.common.adapter.AdapterItem<RedEnvelopeListEntity> createViewHolder(Object o) {
        // The argument is ignored; every row uses the same holder type and layout.
        return new UsedItemHolder();
    }
    private class UsedItemHolder implements com.talvirel.common.adapter.AdapterItem {
        private View itemView;
        private TextView amountView;
        private TextView startTimeView;
        private TextView endTimeView;
        private TextView titleView;
        private TextView activityTitleView;
        private RedEnvelopeListEntity entity;
        private int position;
        private TextView statusView;


        @Override
        public void onUpdateViews(Object data, int pos) {
            bindData((RedEnvelopeListEntity) data, pos);
        }

        @Override
        public int getLayoutResId() {
            return R.layout.fragment_red_packets_used_item;
        }

        @Override
        public void onBindViews(View view) {
            this.itemView = view;
            amountView = (TextView) view.findViewById(R.id.tv_amount);
            startTimeView = (TextView) view.findViewById(R.id.tv_start_time);
            endTimeView = (TextView) view.findViewById(R.id.tv_end_time);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            statusView = (TextView) view.findViewById(R.id.tv_status);
            activityTitleView = (TextView) view.findViewById(R.id.tv_activity_title);
        }

        @Override
        public void onSetViews() {
        }

        public void bindData(final RedEnvelopeListEntity entity, final int pos) {
            this.entity = entity;
            this.position = pos;
            // Amount is joined with an empty string so that the TextView receives text rather than
            // a number.
            amountView.setText(entity.amount+"");
            activityTitleView.setText(entity.activityTitle);
            titleView.setText(entity.title);
            // Both dates keep their first 10 characters, pass through DateUtils.formatDate and are
            // cut to 10 characters again; an input shorter than 10 characters throws
            // StringIndexOutOfBoundsException.
            String startTime = entity.startTime.substring(0, 10);
            startTime = DateUtils.formatDate(startTime);
            startTimeView.setText(startTime.substring(0, 10));
            String endTime = entity.endTime.substring(0, 10);
            endTime = DateUtils.formatDate(endTime);
            endTimeView.setText(endTime.substring(0, 10));
            // Status 1 shows the used label; any other value, such as 0 or 2, shows the expired
            // label.
            if (entity.status == 1){
                statusView.setText("已使用");
            }else {
                statusView.setText("已过期");
            }
        }
    }
}
