/*
 * Lists NotificationListEntity rows, each drawn by a NotificationViewHolder that inflates the
 * notification item layout and shows a title and a creation date. The holder keeps the bound
 * entity and the enclosing adapter so NotificationItemClickListener can start the detail screen
 * from the adapter's context. onBindViews must run before onSetViews and bindData, which both use
 * the views it finds.
 */
package com.zenvevik.caisheng.ui.persional.notification;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talvirel.common.adapter.AdapterItem;
import com.talvirel.common.adapter.CommonAdapter;
import com.talvirel.common.util.DateUtils;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.entity.NotificationListEntity;

import java.util.List;

public class NotificationBaseAdapter<T> extends CommonAdapter<NotificationListEntity> {

    final Context context;

    protected NotificationBaseAdapter(@NonNull List<NotificationListEntity> list, Context context) {
        super(list);
        this.context = context;
    }

    @NonNull
    @Override
    public AdapterItem<NotificationListEntity> createViewHolder(Object viewType) {
        return new NotificationViewHolder();
    }

    class NotificationViewHolder implements AdapterItem {
        // enclosing adapter, read by the click listener
        final NotificationBaseAdapter<T> adapter = NotificationBaseAdapter.this;
        private View itemView;
        private TextView titleView;
        private TextView dateView;
        private int position;
        NotificationListEntity entity;

        @Override
        public void onUpdateViews(Object model, int position) {
            bindData((NotificationListEntity) model, position);
        }

        @Override
        public int getLayoutResId() {
            return R.layout.fragment_notification_item;
        }

        @Override
        public void onBindViews(View view) {
            itemView = view;
            titleView = (TextView) view.findViewById(R.id.tv_title);
            dateView = (TextView) view.findViewById(R.id.tv_create_time);
        }

        @Override
        public void onSetViews() {
            itemView.setOnClickListener(new NotificationItemClickListener(this));
        }

        /**
         * Overwrites entity on every call, so a click on this row opens the entity last bound
         * here, not the one first shown.
         */
        public void bindData(NotificationListEntity entity, int position) {
            this.entity = entity;
            this.position = position;
            titleView.setText(entity.title);
            // Empty or null createTime skips the date and leaves dateView with the text it already
            // had; otherwise the first ten characters are formatted, so the string must be at
            // least that long.
            if(!TextUtils.isEmpty(entity.createTime)){
                String formatDate = DateUtils.formatDate(entity.createTime.substring(0, 10));
                dateView.setText(formatDate);
            }

        }
    }

}
