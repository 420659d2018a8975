/*
 * Fills one list row that adds sales progress to the common cover, title, total and own join
 * count, taken from a BuyRecordListEntity. getLayoutResId names the row layout, onBindViews caches
 * the child views, onSetViews attaches IngCheckAllBuyNumClickListener and
 * IngProductDetailClickListener, and onUpdateViews casts the model and passes it to bind. Both
 * listeners read this holder's context and entity when tapped, so they follow whichever record was
 * bound last.
 */
package com.zenvevik.caisheng.ui.buyrecord;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvirel.common.adapter.AdapterItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.common.views.TagView;
import com.zenvevik.caisheng.entity.BuyRecordListEntity;
import com.zenvevik.caisheng.utils.ImageOptions;
import com.zenvevik.caisheng.utils.ImageUrlBuilder;

public class BuyRecordIngHolder implements AdapterItem {
    Context context;
    private final int mode;

    private ImageView coverImage;
    private TextView titleText;//标题
    private TextView totalNumText;//总需人次
    private TextView remainingNumText;//剩余
    private TextView joinNumText;//我参与的人次
    private TextView myNumText;//查看我的号码
    private TextView joinText;
    private TagView tagView;

    private ProgressBar progressBar;
    private View rootView;
    /**
     * Read by the two Ing listeners at click time. It is overwritten on each bind, so one listener
     * pair serves every record the row shows.
     */
    BuyRecordListEntity entity;
    private int position;

    @Override
    public void onUpdateViews(Object model, int position) {
        bind((BuyRecordListEntity) model, position);
    }

    public BuyRecordIngHolder(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_buy_record_ing_item;
    }

    @Override
    public void onBindViews(View root) {
        // The view fields set here are used by onSetViews and bind, so this step has to come
        // first.
        rootView = root;
        totalNumText = (TextView) root.findViewById(
                R.id.require_total_num);
        titleText = (TextView) root.findViewById(
                R.id.product_title);
        coverImage = (ImageView) root.findViewById(
                R.id.product_img_cover);
        joinNumText = (TextView) root.findViewById(
                R.id.join_num_of_me);
        progressBar = (ProgressBar) root.findViewById(R.id.progress);
        remainingNumText = (TextView) root.findViewById(R.id.remaining_num);
        myNumText = (TextView) root.findViewById(R.id.tv_my_num);
        joinText = (TextView) root.findViewById(R.id.join_text);
        tagView = (TagView) root.findViewById(R.id.iv_tag);
    }

    @Override
    public void onSetViews() {
        myNumText.setOnClickListener(new IngCheckAllBuyNumClickListener(this));
        rootView.setOnClickListener(new IngProductDetailClickListener(this));
    }

    public void bind(BuyRecordListEntity entity, int position) {
        this.entity = entity;
        this.position = position;

        // Only mode 1 changes these labels. Other modes leave the layout's own text in place.
        if(mode == 1) {
            myNumText.setText("查看TA的号码");
            joinText.setText("TA本期参与：");

        }
        ImageLoader.getInstance().displayImage(ImageUrlBuilder.toSizedUrl(entity.productImgCover, 75), coverImage, ImageOptions.getDefaultOptions());
        tagView.setPriceStepLength(entity.priceStepLength);
        titleText.setText("(第" + entity.periodCode + "期)" + entity.productTitle);
        totalNumText.setText(entity.requireTotalNum + "");
        // The bar is scaled to requireTotalNum, so soldNum fills a share of it. For example, with
        // requireTotalNum 100 and soldNum 30, the bar is 30 of 100 filled and remainingNumText
        // reads "70".
        progressBar.setMax(entity.requireTotalNum);
        progressBar.setProgress(entity.soldNum);
        remainingNumText.setText((entity.requireTotalNum - entity.soldNum) + "");

        joinNumText.setText(entity.joinNumOfMe + "");
    }
}
