/*
 * Renders one recommended product as a list row and opens ProductDetailActivity when the row is
 * tapped. The adapter calls onBindViews with the inflated layout to look up the four child views,
 * then onSetViews to attach the click listener. It then calls onUpdateViews for each item, which
 * stores the model and fills the title, progress bar, cover image and price tag.
 */
package com.zenvevik.caisheng.entity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvirel.common.adapter.AdapterItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.common.views.TagView;
import com.zenvevik.caisheng.ui.products.ProductDetailActivity;
import com.zenvevik.caisheng.utils.ImageOptions;
import com.zenvevik.caisheng.utils.ImageUrlBuilder;

public class RecommendProductsItem implements AdapterItem<RecommendProductListEntity> {

    final Context context;
    /**
     * Holds the last item passed to onUpdateViews; the click handler reads it at tap time, so a
     * reused row opens the item it currently shows.
     */
    RecommendProductListEntity model;
    private ImageView mImg_cover;
    private TagView mIv_tag;
    private TextView mTv_title;
    private ProgressBar mProgress;
    private int position;
    private View root;

    public RecommendProductsItem(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.loading_recommend_product;
    }

    @Override
    public void onBindViews(View root) {
        // Kept so onSetViews can attach the listener to the whole row.
        this.root = root;
        mImg_cover = (ImageView) root.findViewById(R.id.img_cover);
        mIv_tag = (TagView) root.findViewById(R.id.iv_tag);
        mTv_title = (TextView) root.findViewById(R.id.tv_title);
        mProgress = (ProgressBar) root.findViewById(R.id.progress);
    }

    @Override
    public void onSetViews() {
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                Bundle bundle = new Bundle();
                // Needs onUpdateViews to have run first, since model is null until then; the
                // newest period id travels under the key period_id.
                bundle.putInt("period_id", model.newestPeriodId);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void onUpdateViews(RecommendProductListEntity model, int position) {
        this.model = model;
        this.position = position;

        // For periodCode 12 and title "Phone" this shows (第12期)Phone.
        mTv_title.setText("(第" + model.periodCode + "期)" + model.title);
        // Max is set before progress because the bar clamps progress to its max; with 100 required
        // and 35 sold, the bar is 35 percent full.
        mProgress.setMax(model.requireTotalNum);
        mProgress.setProgress(model.soldNum);
        ImageLoader.getInstance().displayImage(ImageUrlBuilder.toSizedUrlAlt(model.imgCover, 80), mImg_cover, ImageOptions.getDefaultOptions());

        mIv_tag.setPriceStepLength(model.priceStepLength);
    }
}
