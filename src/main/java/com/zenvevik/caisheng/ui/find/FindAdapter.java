/*
 * Maps FindListEntity items onto two row layouts on top of CommonAdapter. getItemViewType gives
 * showType "0" the key 0 and every other value the key 1, and createViewHolder turns that key into
 * an ActivityItemHolder or an ImageItemHolder. Each holder finds its views in onBindViews,
 * attaches one click listener in onSetViews, and stores the current item in entity on every
 * onUpdateViews, so the listener always acts on the row's latest item. The stored context is what
 * the click listeners use to start screens, and images load through Universal Image Loader.
 */
package com.zenvevik.caisheng.ui.find;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvirel.common.adapter.AdapterItem;
import com.talvirel.common.adapter.CommonAdapter;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.entity.FindListEntity;
import com.zenvevik.caisheng.utils.ImageOptions;
import com.zenvevik.caisheng.utils.ImageUrlBuilder;

import java.util.List;

public class FindAdapter<T> extends CommonAdapter<FindListEntity> {
    final Context context;

    protected FindAdapter(@NonNull List<FindListEntity> listData, int viewTypeCount, Context context) {
        super(listData, viewTypeCount);
        this.context = context;
    }

    @Override
    public Object getItemViewType(FindListEntity item) {
        // showType must be non-null, since equals is called on it; the keys returned here are the
        // values that createViewHolder receives.
        return item.showType.equals("0") ? 0 : 1;
    }

    @Override
    @NonNull
    public AdapterItem<FindListEntity> createViewHolder(Object type) {
        // The cast holds because getItemViewType only returns Integer keys 0 and 1.
        return newHolder((Integer) type);
    }

    private AdapterItem<FindListEntity> newHolder(int type) {
        AdapterItem<FindListEntity> holder = null;
        // Any key other than 0 or 1 returns null, but getItemViewType produces no other value.
        switch (type) {
            case 0:
                holder = new ActivityItemHolder();
                break;
            case 1:
                holder = new ImageItemHolder();
                break;
        }
        return holder;
    }

    class ImageItemHolder implements AdapterItem<FindListEntity> {
        private View rootView;
        private ImageView image;

        /**
         * Package-visible so ImageItemClickListener can read the item bound most recently.
         */
        FindListEntity entity;
        /**
         * Lets the click listener reach the adapter's context through the holder.
         */
        final FindAdapter adapter = FindAdapter.this;

        @Override
        public void onUpdateViews(FindListEntity item, int position) {
            bindData(item, position);
        }

        @Override
        public int getLayoutResId() {
            return R.layout.activity_findlist_img_item;
        }

        @Override
        public void onBindViews(View root) {
            rootView = root;
            image = (ImageView) root.findViewById(R.id.ad_img);
        }

        @Override
        public void onSetViews() {
            // The single listener created here reads entity at click time, so rebinding the row to
            // another item needs no new listener.
            rootView.setOnClickListener(new ImageItemClickListener(this));
        }

        public void bindData(FindListEntity item, int position) {
            entity = item;
            // Image rows show imgPath through toFullUrl, unlike activity rows, which ask for a
            // sized URL.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(ImageUrlBuilder.toFullUrl(item.imgPath), image, ImageOptions.getDefaultOptions());
        }

    }

    class ActivityItemHolder implements AdapterItem<FindListEntity> {
        private View rootView;

        private ImageView image;
        private TextView title;
        private TextView desc;
        private View topBar;
        private View bottomBar;

        /**
         * Read by ActivityItemClickListener to choose where a tap leads.
         */
        FindListEntity entity;
        private int lastPosition;

        private RelativeLayout container;
        final FindAdapter adapter = FindAdapter.this;

        @Override
        public void onUpdateViews(FindListEntity item, int position) {
            bindData(item, position);
        }

        @Override
        public int getLayoutResId() {
            return R.layout.activity_findlist_activity_item;
        }

        @Override
        public void onBindViews(View root) {
            rootView = root;

            image = (ImageView) root.findViewById(R.id.img);
            title = (TextView) root.findViewById(R.id.title);
            desc = (TextView) root.findViewById(R.id.desc);
            topBar = root.findViewById(R.id.top_bar);
            bottomBar = root.findViewById(R.id.bottom_bar);
        }

        @Override
        public void onSetViews() {
            rootView.setOnClickListener(new ActivityItemClickListener(this));
        }

        public void bindData(FindListEntity item, int position) {
            entity = item;

            // The top and bottom bars are shown only on the row at position 0 and hidden on every
            // other row, so recycled views do not carry them over.
            if (position == 0) {
                topBar.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
            } else {
                topBar.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);
            }

            title.setText(item.title);
            desc.setText(item.desc);
            // toSizedUrlAlt is called with 50, while image rows use the full URL.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(ImageUrlBuilder.toSizedUrlAlt(item.imgPath, 50), image, ImageOptions.getDefaultOptions());
        }
    }
}
