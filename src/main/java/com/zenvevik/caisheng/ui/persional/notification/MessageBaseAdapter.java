/*
 * Lists MessageListEntity rows, each drawn by a MessageViewHolder that inflates the message item
 * layout and shows a title, a creation date and a new marker. The holder keeps its entity, its
 * views and the enclosing adapter so MessageItemClickListener can open the detail screen and hide
 * the marker. onBindViews has to run before onSetViews and bindData, because both use the views it
 * looks up.
 */
package com.zenvevik.caisheng.ui.persional.notification;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirel.common.adapter.AdapterItem;
import com.talvirel.common.adapter.CommonAdapter;
import com.talvirel.common.util.DateUtils;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.entity.MessageListEntity;

import java.util.List;

public class MessageBaseAdapter<T> extends CommonAdapter<MessageListEntity> {

    /**
     * Context the click listener uses both to build the detail Intent and to start that activity.
     */
    final Context context;

    protected MessageBaseAdapter(@NonNull List<MessageListEntity> list, Context context) {
        super(list);
        this.context = context;
    }

    @NonNull
    @Override
    public AdapterItem<MessageListEntity> createViewHolder(Object viewType) {
        return new MessageViewHolder();
    }

    class MessageViewHolder implements AdapterItem {
        // enclosing adapter, read by the click listener
        final MessageBaseAdapter<T> adapter = MessageBaseAdapter.this;
        private View itemView;
        private TextView titleView;
        private TextView dateView;
        private int position;
        MessageListEntity entity;
        ImageView newIcon;

        @Override
        public void onUpdateViews(Object model, int position) {
            bindData((MessageListEntity) model, position);
        }

        @Override
        public int getLayoutResId() {
            return R.layout.fragment_message_item;
        }

        @Override
        public void onBindViews(View view) {
            itemView = view;
            titleView = (TextView) view.findViewById(R.id.tv_title);
            dateView = (TextView) view.findViewById(R.id.tv_create_time);
            newIcon = (ImageView) view.findViewById(R.id.iv_new);
        }

        @Override
        public void onSetViews() {
            itemView.setOnClickListener(new MessageItemClickListener(this));
        }

        /**
         * Each call overwrites entity, so a holder reflects the last row bound to it, and that is
         * the row a click opens.
         */
        public void bindData(MessageListEntity entity, int position) {
            this.entity = entity;
            this.position = position;
            titleView.setText(entity.title);
            // createTime must hold at least ten characters; only those first ten are formatted, so
            // any time part after them is dropped.
            String formatDate = DateUtils.formatDate(entity.createTime.substring(0, 10));
            dateView.setText(formatDate);
            // Status 0 shows the new marker; any other value hides it explicitly, so a reused
            // holder does not keep the marker from an earlier row.
            if(entity.status == 0){
                newIcon.setVisibility(View.VISIBLE);
            }else {
                newIcon.setVisibility(View.GONE);
            }

        }
    }

}
