/*
 * Fills one row of a buy-record list from a BuyRecordListEntity and wires its two taps. As an
 * AdapterItem it supplies the row layout, caches the child views in onBindViews, attaches
 * listeners once in onSetViews, and refills the image and texts in bind whenever onUpdateViews
 * hands it a record. CheckAllBuyNumClickListener and ProductDetailClickListener keep a reference
 * to this holder and read its context and entity only when tapped, so they act on the record most
 * recently bound.
 */
package com.zenvevik.caisheng.ui.buyrecord;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirel.common.adapter.AdapterItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.common.views.TagView;
import com.zenvevik.caisheng.entity.BuyRecordListEntity;
import com.zenvevik.caisheng.utils.ImageOptions;
import com.zenvevik.caisheng.utils.ImageUrlBuilder;

public class BuyRecordCountDownHolder implements AdapterItem {

    private TextView totalNumText;
    private TextView titleText;
    private ImageView coverImage;
    private TextView joinNumText;
    private TextView myNumText;
    private View rootView;
    private TextView joinText;
    private TagView tagView;

    /**
     * Package-visible so the two listeners can read the current row's record at click time. It is
     * replaced on every bind.
     */
    BuyRecordListEntity entity;
    private int position;
    final Context context;
    private final int mode;

    @Override
    public void onUpdateViews(Object model, int position) {
        bind((BuyRecordListEntity) model, position);
    }

    public BuyRecordCountDownHolder(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_buy_record_count_down_item;
    }

    @Override
    public void onBindViews(View root) {
        // This must run before onSetViews and bind, because both dereference the view fields
        // filled here.
        rootView = root;
        totalNumText = (TextView) root.findViewById(
                R.id.require_total_num);
        titleText = (TextView) root.findViewById(
                R.id.product_title);
        coverImage = (ImageView) root.findViewById(
                R.id.product_img_cover);
        joinNumText = (TextView) root.findViewById(
                R.id.join_num_of_me);
        myNumText = (TextView) root.findViewById(R.id.tv_my_num);
        joinText = (TextView) root.findViewById(R.id.join_text);
        tagView = (TagView) root.findViewById(R.id.iv_tag);
    }

    @Override
    public void onSetViews() {
        // The listeners are created once per holder, not once per bind. Since they look up entity
        // when clicked, a reused row opens the record it currently shows.
        myNumText.setOnClickListener(new CheckAllBuyNumClickListener(this));
        rootView.setOnClickListener(new ProductDetailClickListener(this));
    }

    public void bind(BuyRecordListEntity entity, int position) {
        this.entity = entity;
        this.position = position;
        // Only mode 1 rewrites these two labels with third-person wording. In any other mode they
        // keep the text the layout gives them.
        if(mode == 1) {
            myNumText.setText("查看TA的号码");
            joinText.setText("TA本期参与：");
        }
        ImageLoader.getInstance().displayImage(ImageUrlBuilder.toSizedUrl(entity.productImgCover, 75), coverImage, ImageOptions.getDefaultOptions());
        tagView.setPriceStepLength(entity.priceStepLength);
        // For example, periodCode 12 and productTitle "Phone" produce "(第12期)Phone".
        titleText.setText("(第" + entity.periodCode + "期)" + entity.productTitle);
        totalNumText.setText(entity.requireTotalNum + "");
        joinNumText.setText(entity.joinNumOfMe + "");
    }

}
