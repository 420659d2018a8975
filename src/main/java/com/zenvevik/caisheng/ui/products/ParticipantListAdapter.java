/*
 * Binds period participant entries to list rows for a CommonAdapter. createViewHolder hands out
 * one ParticipantViewHolder per row. The holder caches its views in onBindViews and attaches a
 * ParticipantClickListener in onSetViews. In onUpdateViews it shows one of three states, chosen by
 * the entry's user id. The holder exposes entity and outer so the click listener can read the
 * bound user and the adapter's context.
 */
package com.zenvevik.caisheng.ui.products;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvirel.common.adapter.AdapterItem;
import com.talvirel.common.adapter.CommonAdapter;
import com.talvirel.common.util.DateUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.entity.PeriodParticipantsListEntity;
import com.zenvevik.caisheng.utils.ImageOptions;
import com.zenvevik.caisheng.utils.ImageUrlBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ParticipantListAdapter<P> extends CommonAdapter<PeriodParticipantsListEntity> {
    /**
     * Used by ParticipantClickListener to build and start its Intent, so it must be able to start
     * activities.
     */
    final Context context;

    protected ParticipantListAdapter(@android.support.annotation.NonNull List<PeriodParticipantsListEntity> list, Context context) {
        super(list);
        this.context = context;
    }

    @android.support.annotation.NonNull
    @Override
    public AdapterItem<PeriodParticipantsListEntity> createViewHolder(Object type) {
        // The type argument is ignored, so every row gets a participant holder with the same
        // layout.
        return new ParticipantViewHolder();
    }

    class ParticipantViewHolder implements AdapterItem<PeriodParticipantsListEntity> {
        // enclosing adapter, reached by the item click listener
        final ParticipantListAdapter<P> outer = ParticipantListAdapter.this;
        /**
         * Last bound entry; it is package-visible so ParticipantClickListener can read it.
         */
        PeriodParticipantsListEntity entity;
        private int position;
        private View itemView;
        private TextView textView;
        private CircleImageView avatarView;
        private TextView nicknameView;
        private TextView cityView;
        private TextView ipView;
        private TextView joinNumView;
        private TextView joinTimeView;
        private LinearLayout joinedLayout;
        private TextView notJoinView;
        private TextView loadingView;

        @Override
        public void onUpdateViews(PeriodParticipantsListEntity model, int position) {
            bindEntity(model, position);
        }

        @Override
        public int getLayoutResId() {
            return R.layout.activity_lottery_detail_item;
        }

        @Override
        public void onBindViews(View itemView) {
            this.itemView = itemView;
            joinedLayout = (LinearLayout) itemView.findViewById(R.id.yes_join);
            avatarView = (CircleImageView) itemView.findViewById(R.id.avatar);
            nicknameView = (TextView) itemView.findViewById(R.id.nickname);
            cityView = (TextView) itemView.findViewById(R.id.city);
            ipView = (TextView) itemView.findViewById(R.id.ip);
            joinNumView = (TextView) itemView.findViewById(R.id.user_join_num);
            joinTimeView = (TextView) itemView.findViewById(R.id.join_time);
            notJoinView = (TextView) itemView.findViewById(R.id.no_join);
            loadingView = (TextView) itemView.findViewById(R.id.loading);
        }

        @Override
        public void onSetViews() {
            // One listener per holder; it reads entity on each click, so it stays correct after
            // the row is rebound.
            itemView.setOnClickListener(new ParticipantClickListener(this));
        }

        /**
         * Expects onBindViews to have run, since every branch uses the looked-up views.
         */
        public void bindEntity(PeriodParticipantsListEntity entity, int position) {
            // bind entity to view
            this.entity = entity;
            this.position = position;
            // user.id picks the state: above 0 shows the joined details, exactly 0 shows the
            // loading text, and a negative id shows the not-joined text.
            if (entity.user.id > 0) {
                joinedLayout.setVisibility(View.VISIBLE);
                notJoinView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                // The avatar path is turned into a full URL before loading.
                ImageLoader.getInstance().displayImage(ImageUrlBuilder.toFullUrl(entity.user.avatar), avatarView, ImageOptions.getAvatarOptions());
                nicknameView.setText(entity.user.nickname);
                cityView.setText(entity.city);
                ipView.setText(entity.ip);
                // Only the joined branch sets texts, so the other two states leave earlier texts
                // in the hidden layout.
                joinNumView.setText(entity.userJoinNum + "");
                // joinTime must hold at least ten characters. The first ten go through
                // DateUtils.formatDate, and the rest is appended after a colon.
                String date = DateUtils.formatDate(entity.joinTime.substring(0, 10));
                joinTimeView.setText(date + ":" + entity.joinTime.substring(10));
            } else if (entity.user.id == 0) {
                // entity.user must still be non-null here, since its id was read above.
                joinedLayout.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                notJoinView.setVisibility(View.GONE);
            } else {
                joinedLayout.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                notJoinView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Uses the header layout. Its bindEntity, onBindViews and onSetViews are empty, so a row
         * it backs shows the layout exactly as inflated.
         */
        private class ParticipantHeaderHolder implements AdapterItem<PeriodParticipantsListEntity> {
            @Override
            public void onUpdateViews(PeriodParticipantsListEntity model, int position) {
                bindEntity(model, position);
            }

            @Override
            public int getLayoutResId() {
                return R.layout.activity_lottery_detail_item_header;
            }

            @Override
            public void onBindViews(View itemView) {}

            @Override
            public void onSetViews() {}

            public void bindEntity(PeriodParticipantsListEntity entity, int position) {}
        }
    }
}
