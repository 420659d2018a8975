/*
 * Builds the rows of a list of AllShareListEntity items. CommonAdapter asks createViewHolder for
 * an AllShareItemHolder. The holder finds its child views once in onBindViews, attaches three
 * click listeners in onSetViews, and fills the views for each entry through onUpdateViews and
 * bindEntry. The view fields stay null until onBindViews runs, so it must come before onSetViews
 * and bindEntry. The holder keeps the entry it last bound, and the listeners read it when tapped,
 * so a holder that is bound again sends later clicks to its new entry. Images load through the
 * ImageLoader singleton, with URLs sized by ImageUrlBuilder.
 */
package com.zenvevik.caisheng.ui.share;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvirel.common.adapter.AdapterItem;
import com.talvirel.common.adapter.CommonAdapter;
import com.talvirel.common.util.DateUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.entity.AllShareListEntity;
import com.zenvevik.caisheng.utils.ImageOptions;
import com.zenvevik.caisheng.utils.ImageUrlBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AllShareAdapter<T> extends CommonAdapter<AllShareListEntity> {
    /**
     * Kept so the click listeners, which reach it through holder.adapter, can start activities
     * from it.
     */
    final Context context;

    protected AllShareAdapter(List<AllShareListEntity> dataSource, Context context) {
        // The rows live in CommonAdapter; this class only adds the row holder.
        super(dataSource);
        this.context = context;
    }

    @Override
    public AdapterItem<AllShareListEntity> createViewHolder(Object type) {
        // The type argument is ignored, so every row uses the same holder and layout.
        return new AllShareItemHolder();
    }

    /**
     * Implements the raw AdapterItem, so onUpdateViews receives Object and has to cast it.
     */
    class AllShareItemHolder implements AdapterItem {
        // enclosing adapter, read by the click listeners
        final AllShareAdapter<T> adapter = AllShareAdapter.this;
        private View itemView;
        private TextView periodCodeView;
        private TextView createTimeView;
        private CircleImageView avatarView;
        private TextView nicknameView;
        private TextView productTitleView;
        private TextView contentView;
        private LinearLayout imagesContainer;
        private ImageView image1;
        private ImageView image2;
        private ImageView image3;
        private int position;
        /**
         * The entry from the latest bindEntry, read by the three listeners at click time; it is
         * null until bindEntry first runs.
         */
        AllShareListEntity entry;

        @Override
        public void onUpdateViews(Object data, int position) {
            // Throws ClassCastException if the data is not an AllShareListEntity.
            bindEntry((AllShareListEntity) data, position);
        }

        @Override
        public int getLayoutResId() {
            return R.layout.activity_share_record_item;
        }

        @Override
        public void onBindViews(View convertView) {
            // The whole row is kept so onSetViews can make a tap anywhere on it open the detail
            // screen.
            itemView = convertView;
            periodCodeView = (TextView) convertView.findViewById(R.id.period_code);
            createTimeView = (TextView) convertView.findViewById(R.id.create_time);
            avatarView = (CircleImageView) convertView.findViewById(R.id.avatar);
            nicknameView = (TextView) convertView.findViewById(R.id.nickname);
            productTitleView = (TextView) convertView.findViewById(R.id.product_title);
            contentView = (TextView) convertView.findViewById(R.id.content);

            imagesContainer = (LinearLayout) convertView.findViewById(R.id.imgs_container);
            image1 = (ImageView) convertView.findViewById(R.id.imge_1);
            image2 = (ImageView) convertView.findViewById(R.id.imge_2);
            image3 = (ImageView) convertView.findViewById(R.id.imge_3);
        }

        @Override
        public void onSetViews() {
            // Each listener gets the holder, not the entry, and reads holder.entry when clicked.
            itemView.setOnClickListener(new ShareItemClickListener(this));
            avatarView.setOnClickListener(new AvatarClickListener(this));
            nicknameView.setOnClickListener(new NicknameClickListener(this));
        }

        public void bindEntry(AllShareListEntity entity, int position) {
            this.entry = entity;
            this.position = position;
            // entity.user must be non-null. The avatar URL is requested with size argument 50.
            ImageLoader.getInstance().displayImage(ImageUrlBuilder.toSizedUrlAlt(entity.user.avatar, 50), avatarView, ImageOptions.getAvatarOptions());
            // Concatenating with "" turns the value into a String before setText.
            periodCodeView.setText(entity.award.periodCode + "");
            // shareTime needs at least 10 characters or substring throws; only those first ten are
            // formatted and shown.
            String shareDate = DateUtils.formatDate(entity.shareTime.substring(0, 10));
            createTimeView.setText(shareDate);
            nicknameView.setText(entity.user.nickname);
            productTitleView.setText(entity.award.productTitle);
            contentView.setText(entity.content);
            // imgs is comma-separated and must be non-null. split drops trailing empty strings, so
            // "a,b," gives two URLs: slots 1 and 2 are shown and slot 3 is GONE. An empty imgs
            // gives one empty element, which the isEmpty check hides.
            String[] imageUrls = entity.imgs.split(",");
            if (imageUrls.length > 0 && !imageUrls[0].isEmpty()) {
                ImageLoader.getInstance().displayImage(ImageUrlBuilder.toSizedUrlAlt(imageUrls[0], 85), image1, ImageOptions.imageOptions());
                image1.setVisibility(View.VISIBLE);
            } else {
                // Each slot sets its visibility in both branches, so a view bound again shows no
                // slot left over from its earlier entry.
                image1.setVisibility(View.GONE);
            }
            // Only three slots exist; URLs past the third are not shown.
            if (imageUrls.length > 1) {
                ImageLoader.getInstance().displayImage(ImageUrlBuilder.toSizedUrlAlt(imageUrls[1], 85), image2, ImageOptions.imageOptions());
                image2.setVisibility(View.VISIBLE);
            } else {
                image2.setVisibility(View.GONE);
            }
            if (imageUrls.length > 2) {
                ImageLoader.getInstance().displayImage(ImageUrlBuilder.toSizedUrlAlt(imageUrls[2], 85), image3, ImageOptions.imageOptions());
                image3.setVisibility(View.VISIBLE);
            } else {
                image3.setVisibility(View.GONE);
            }
        }

    }
}
