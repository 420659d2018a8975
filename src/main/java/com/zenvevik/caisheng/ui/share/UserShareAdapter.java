/*
 * Shows one UserShareListEntity per row for a single user's shares, reusing the share-record item
 * layout. The nickname and avatar URL are given once to the constructor and drawn on every row.
 * Period code, date, product title, text and up to three images come from each entity. Each
 * createViewHolder call returns a new UserShareHolder. The holder looks up its views, attaches one
 * whole-row click listener and fills the views per entity, and the listener reads the holder's
 * entity only when clicked.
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
import com.zenvevik.caisheng.entity.UserShareListEntity;
import com.zenvevik.caisheng.utils.ImageOptions;
import com.zenvevik.caisheng.utils.ImageUrlBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class UserShareAdapter<T> extends CommonAdapter<UserShareListEntity> {

    /**
     * Read by UserShareOpenDetailListener through the holder to build its intent and start the
     * detail screen.
     */
    Context context;
    /**
     * The same for every row; the entities are never consulted for the sharer's name or avatar.
     */
    private final String nickname;
    private final String avatarUrl;

    protected UserShareAdapter(List<UserShareListEntity> data, Context context, String nickname, String avatarUrl) {
        super(data);
        this.context = context;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
    }

    @Override
    public AdapterItem<UserShareListEntity> createViewHolder(Object item) {
        return new UserShareHolder();
    }

    class UserShareHolder implements AdapterItem {

        // outer adapter, used by the click listener
        final UserShareAdapter<T> adapter = UserShareAdapter.this;

        //findViewById
        private TextView periodCodeView;
        private TextView createTimeView;
        private CircleImageView avatarView;
        private TextView nicknameView;
        private TextView productTitleView;
        private TextView contentView;
        private LinearLayout imagesContainer;
        private ImageView image1View;
        private ImageView image2View;
        private ImageView image3View;
        private View itemView;
        private int position;
        UserShareListEntity entity;

        @Override
        public void onUpdateViews(Object item, int position) {
            bindEntity((UserShareListEntity) item, position);
        }

        @Override
        public int getLayoutResId() {
            return R.layout.activity_share_record_item;
        }

        /**
         * Must run before onSetViews, which needs itemView. A view of another type in the layout
         * would make its cast throw ClassCastException.
         */
        @Override
        public void onBindViews(View target) {
            itemView = target;
            periodCodeView = (TextView) target.findViewById(R.id.period_code);
            createTimeView = (TextView) target.findViewById(R.id.create_time);
            avatarView = (CircleImageView) target.findViewById(R.id.avatar);
            nicknameView = (TextView) target.findViewById(R.id.nickname);
            productTitleView = (TextView) target.findViewById(R.id.product_title);
            contentView = (TextView) target.findViewById(R.id.content);
            imagesContainer = (LinearLayout) target.findViewById(R.id.imgs_container);
            image1View = (ImageView) target.findViewById(R.id.imge_1);
            image2View = (ImageView) target.findViewById(R.id.imge_2);
            image3View = (ImageView) target.findViewById(R.id.imge_3);
        }

        @Override
        public void onSetViews() {
            // Only the row is clickable here; avatar and nickname get no listeners, unlike in
            // ProductShareAdapter.
            itemView.setOnClickListener(new UserShareOpenDetailListener(this));
        }

        public void bindEntity(UserShareListEntity entity, int position) {
            // Set first so the click listener opens this row's share even after the row is reused.
            this.entity = entity;
            this.position = position;
            ImageLoader.getInstance().displayImage(ImageUrlBuilder.toSizedUrlAlt(avatarUrl, 50), avatarView, ImageOptions.getAvatarOptions());
            nicknameView.setText(nickname);
            // Concatenating with an empty string makes a String, so setText takes its CharSequence
            // overload, never the int resource-id one.
            periodCodeView.setText("" + entity.award.periodCode);
            // The first ten characters of shareTime go to formatDate, so a shareTime shorter than
            // ten characters throws StringIndexOutOfBoundsException.
            String inputDate = DateUtils.formatDate(entity.shareTime.substring(0, 10));
            createTimeView.setText(inputDate);
            productTitleView.setText(entity.award.productTitle);
            contentView.setText(entity.content);

            // Trailing empty entries are dropped: ",," gives 0 images, "a,b" gives 2. An empty
            // string gives one empty entry, which hides the first slot too. Entries past the
            // third are ignored.
            String[] imgs = entity.imgs.split(",");
            if (imgs.length > 0 && !imgs[0].isEmpty()) {
                ImageLoader.getInstance().displayImage(ImageUrlBuilder.toSizedUrlAlt(imgs[0], 85), image1View, ImageOptions.imageOptions());
                image1View.setVisibility(View.VISIBLE);
            } else {
                image1View.setVisibility(View.GONE);
            }
            // Unlike the first slot, this one does not check for an empty entry: ",b" hides slot
            // one and shows "b" here.
            if (imgs.length > 1) {
                ImageLoader.getInstance().displayImage(ImageUrlBuilder.toSizedUrlAlt(imgs[1], 85), image2View, ImageOptions.imageOptions());
                image2View.setVisibility(View.VISIBLE);
            } else {
                image2View.setVisibility(View.GONE);
            }
            if (imgs.length > 2) {
                ImageLoader.getInstance().displayImage(ImageUrlBuilder.toSizedUrlAlt(imgs[2], 85), image3View, ImageOptions.imageOptions());
                image3View.setVisibility(View.VISIBLE);
            } else {
                image3View.setVisibility(View.GONE);
            }
        }

    }

}
