/*
 * Shows one ProductShareListEntity per row: the sharer's avatar and nickname, period code, date,
 * product title, text and up to three images. Each createViewHolder call returns a new
 * ProductShareHolder. The holder looks up its views in onBindViews, attaches three click listeners
 * in onSetViews, and fills the views for each entity in onUpdateViews. The listeners keep the
 * holder and read its entity field only when clicked, so a reused row opens whatever entity was
 * bound to it last.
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
import com.zenvevik.caisheng.entity.ProductShareListEntity;
import com.zenvevik.caisheng.utils.ImageOptions;
import com.zenvevik.caisheng.utils.ImageUrlBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 中奖分享显示列表
 */
public class ProductShareAdapter<T> extends CommonAdapter<ProductShareListEntity> {
    /**
     * Read by the click listeners through the holder to build their intents and call
     * startActivity.
     */
    final Context context;

    protected ProductShareAdapter(List<ProductShareListEntity> data, Context context) {
        super(data);
        this.context = context;
    }

    /**
     * Ignores item and returns a fresh holder on every call, so every row uses the same layout and
     * binding.
     */
    @Override
    public AdapterItem<ProductShareListEntity> createViewHolder(Object item) {
        return new ProductShareHolder();
    }

    class ProductShareHolder implements AdapterItem {

        // outer adapter, used by the click listeners
        final ProductShareAdapter<T> adapter = ProductShareAdapter.this;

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
        ProductShareListEntity entity;

        @Override
        public void onUpdateViews(Object item, int position) {
            bindEntity((ProductShareListEntity) item, position);
        }

        @Override
        public int getLayoutResId() {
            return R.layout.activity_share_record_item;
        }

        /**
         * Must run before onSetViews, which attaches listeners to itemView, avatarView and
         * nicknameView set here. A view of another type in the layout makes its cast throw
         * ClassCastException.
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
            // The whole row opens the share detail, while avatar and nickname both open the
            // sharer's profile with identical extras.
            itemView.setOnClickListener(new ProductShareOpenDetailListener(this));
            avatarView.setOnClickListener(new ProductShareAvatarClickListener(this));
            nicknameView.setOnClickListener(new ProductShareNicknameClickListener(this));
        }

        public void bindEntity(ProductShareListEntity entity, int position) {
            // Stored before the views are filled so the listeners, which read it on click, see
            // this row's current entity.
            this.entity = entity;
            this.position = position;
            // The avatar comes from each entity's user, unlike UserShareAdapter, which shows one
            // fixed avatar on every row.
            ImageLoader.getInstance().displayImage(ImageUrlBuilder.toSizedUrlAlt(entity.user.avatar, 50), avatarView, ImageOptions.getAvatarOptions());
            // Concatenating with an empty string yields a String, so setText takes its
            // CharSequence overload and never the int resource-id one.
            periodCodeView.setText("" + entity.award.periodCode);
            // Keeps the first ten characters of shareTime for DateUtils.formatDate. A shorter
            // string throws StringIndexOutOfBoundsException.
            String inputDate = DateUtils.formatDate(entity.shareTime.substring(0, 10));
            createTimeView.setText(inputDate);
            nicknameView.setText(entity.user.nickname);
            productTitleView.setText(entity.award.productTitle);
            contentView.setText(entity.content);

            // split drops trailing empty entries: "a,b" gives 2, ",," gives 0 and hides all three
            // views. An empty string gives one empty entry, which hides the first slot too.
            String[] imgs = entity.imgs.split(",");
            if (imgs.length > 0 && !imgs[0].isEmpty()) {
                ImageLoader.getInstance().displayImage(ImageUrlBuilder.toSizedUrlAlt(imgs[0], 85), image1View, ImageOptions.imageOptions());
                image1View.setVisibility(View.VISIBLE);
            } else {
                image1View.setVisibility(View.GONE);
            }
            // Only the first slot checks for an empty entry: ",b" splits to an empty first entry
            // and "b", hiding slot one while slot two shows "b".
            if (imgs.length > 1) {
                ImageLoader.getInstance().displayImage(ImageUrlBuilder.toSizedUrlAlt(imgs[1], 85), image2View, ImageOptions.imageOptions());
                image2View.setVisibility(View.VISIBLE);
            } else {
                image2View.setVisibility(View.GONE);
            }
            // Entries past the third are not shown: "a,b,c,d" fills all three slots and drops "d".
            if (imgs.length > 2) {
                ImageLoader.getInstance().displayImage(ImageUrlBuilder.toSizedUrlAlt(imgs[2], 85), image3View, ImageOptions.imageOptions());
                image3View.setVisibility(View.VISIBLE);
            } else {
                image3View.setVisibility(View.GONE);
            }
        }

    }

}
