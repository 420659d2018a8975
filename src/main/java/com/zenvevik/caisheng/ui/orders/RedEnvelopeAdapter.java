/*
 * The order screen's envelope cells. Each holder stores its current position in onUpdateViews, and
 * its click listener, attached once in onSetViews, reads that position when a tap posts the event.
 * The select flag of each entity decides which cell looks chosen.
 */
package com.zenvevik.caisheng.ui.orders;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirel.common.adapter.AdapterItem;
import com.talvirel.common.adapter.CommonAdapter;
import com.talvirel.common.util.DateUtils;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.entity.RedEnvelopeUsableEntity;

import java.util.List;

/**
 * Cells of the usable red envelopes on the order screen. A tap posts
 * OnRedEnvelopeUsableClickEvent with the cell's position; the screen then changes the select flags
 * and hands the list back through setData.
 */
public class RedEnvelopeAdapter<T> extends CommonAdapter<RedEnvelopeUsableEntity> {
    protected RedEnvelopeAdapter(@NonNull List<RedEnvelopeUsableEntity> envelopes) {
        super(envelopes);
    }

    @NonNull
    @Override
    public AdapterItem<RedEnvelopeUsableEntity> createViewHolder(Object type) {
        // The type is ignored, so every cell uses the same holder and layout.
        return new RedEnvelopeHolder();
    }

    /**
     * Package-visible so RedEnvelopeClickListener can read position.
     */
    class RedEnvelopeHolder implements AdapterItem {
        private View itemView;
        private TextView amountText;
        private TextView titleText;
        private TextView conditionText;
        private TextView endTimeText;
        private ImageView selectImage;
        /**
         * Read by RedEnvelopeClickListener at click time, so a reused cell reports its current row.
         */
        int position;

        @Override
        public int getLayoutResId() {
            return R.layout.activity_submit_orders_red_item;
        }

        @Override
        public void onBindViews(View root) {
            // The root view is kept so its background and click listener can be set later.
            itemView = root;
            amountText = (TextView) root.findViewById(R.id.red_amount);
            titleText = (TextView) root.findViewById(R.id.red_title);
            conditionText = (TextView) root.findViewById(R.id.red_condition);
            endTimeText = (TextView) root.findViewById(R.id.red_end_time);
            selectImage = (ImageView) root.findViewById(R.id.red_select);
        }

        @Override
        public void onSetViews() {
            // One listener per cell, made once. It reads position only when tapped, so the
            // listener stays correct when the cell is rebound to another row.
            itemView.setOnClickListener(new RedEnvelopeClickListener(this));
        }

        @Override
        public void onUpdateViews(Object model, int position) {
            RedEnvelopeUsableEntity envelope = (RedEnvelopeUsableEntity) model;
            // Updated on every rebind, which is what keeps the listener's row current.
            this.position = position;
            amountText.setText("\uffe5" + envelope.amount);
            titleText.setText(envelope.title);
            // For example, a conditionAmount of 50 shows as "满50元可用".
            conditionText.setText("满" + envelope.conditionAmount + "元可用");
            // endTime is a server time whose first 10 digits are epoch seconds; only the date is
            // shown.
            if (!TextUtils.isEmpty(envelope.endTime) && envelope.endTime.length() >= 10) {
                // The first 10 characters are formatted by DateUtils, and the first 10 characters
                // of that result are kept. An endTime shorter than 10 characters shows nothing.
                endTimeText.setText("有效期至" + DateUtils.formatDate(envelope.endTime.substring(0, 10)).substring(0, 10));
            } else {
                endTimeText.setText("");
            }
            // A null select counts as not selected.
            if (envelope.select != null && envelope.select) {
                selectImage.setVisibility(View.VISIBLE);
                // The selected cell gets a white background and the check image; every other cell
                // gets the window background.
                itemView.setBackgroundResource(R.color.white);
            } else {
                selectImage.setVisibility(View.GONE);
                itemView.setBackgroundResource(R.color.windowBackground);
            }
        }
    }
}
