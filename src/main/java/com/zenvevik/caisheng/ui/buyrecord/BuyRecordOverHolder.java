/*
 * Fills one list row for a record that carries an award, adding the winner's nickname, join count,
 * lottery number and end time to the common cover, title and count fields. onBindViews caches the
 * views, onSetViews attaches OverCheckAllBuyNumClickListener and OverProductDetailClickListener,
 * and onUpdateViews passes each model on to bind. currentUserId comes in through the constructor
 * so the number listener can check whether the award's user is that user.
 */
package com.zenvevik.caisheng.ui.buyrecord;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirel.common.adapter.AdapterItem;
import com.talvirel.common.util.DateUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.common.views.TagView;
import com.zenvevik.caisheng.entity.BuyRecordListEntity;
import com.zenvevik.caisheng.utils.ImageOptions;
import com.zenvevik.caisheng.utils.ImageUrlBuilder;

public class BuyRecordOverHolder implements AdapterItem {

    private TextView totalNumText;
    private TextView titleText;
    private ImageView coverImage;
    private TextView joinNumText;
    private TextView userJoinNumText;
    private TextView nicknameText;
    private TextView lotteryNumText;
    private TextView endTimeText;
    private TextView myNumText;
    private View rootView;
    private TextView joinText;
    private TagView tagView;


    /**
     * Package-visible so the Over listeners can read the record currently shown at click time.
     */
    BuyRecordListEntity entity;
    private int position;
    final Context context;
    private final int mode;
    /**
     * Compared with award.user.id in OverCheckAllBuyNumClickListener to decide whether
     * "lottery_num" is added to the extras.
     */
    final int currentUserId;

    @Override
    public void onUpdateViews(Object model, int position) {
        bind((BuyRecordListEntity) model, position);
    }

    public BuyRecordOverHolder(Context context, int mode, int currentUserId) {
        this.context = context;
        this.mode = mode;
        this.currentUserId = currentUserId;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_buy_record_over_item;
    }

    @Override
    public void onBindViews(View root) {
        // This must run before onSetViews and bind, which use every field it fills.
        rootView = root;
        totalNumText = (TextView) root.findViewById(
                R.id.require_total_num);
        titleText = (TextView) root.findViewById(
                R.id.product_title);
        coverImage = (ImageView) root.findViewById(
                R.id.product_img_cover);
        joinNumText = (TextView) root.findViewById(
                R.id.join_num_of_me);
        userJoinNumText = (TextView) root.findViewById(R.id.user_join_num);
        nicknameText = (TextView) root.findViewById(R.id.nickname);
        lotteryNumText = (TextView) root.findViewById(R.id.lottery_num);
        endTimeText = (TextView) root.findViewById(R.id.end_time);
        myNumText = (TextView) root.findViewById(R.id.tv_my_num);
        joinText = (TextView) root.findViewById(R.id.join_text);
        tagView = (TagView) root.findViewById(R.id.iv_tag);
    }

    @Override
    public void onSetViews() {
        myNumText.setOnClickListener(new OverCheckAllBuyNumClickListener(this));
        rootView.setOnClickListener(new OverProductDetailClickListener(this));
    }

    public void bind(BuyRecordListEntity entity, int position) {
        this.entity = entity;
        this.position = position;
        // Only mode 1 rewrites these two labels. Other modes keep the layout text.
        if(mode == 1) {
            myNumText.setText("查看TA的号码");
            joinText.setText("TA本期参与：");
        }
        ImageLoader.getInstance().displayImage(ImageUrlBuilder.toSizedUrl(entity.productImgCover, 75), coverImage, ImageOptions.getDefaultOptions());
        tagView.setPriceStepLength(entity.priceStepLength);
        titleText.setText("(第" + entity.periodCode + "期)" + entity.productTitle);
        totalNumText.setText(entity.requireTotalNum + "");
        joinNumText.setText(entity.joinNumOfMe + "");
        // entity.award must be non-null here. The winner fields are emptied when there is no
        // winner, so a recycled row does not keep the previous record's winner.
        if(entity.award.user != null) {
            nicknameText.setText(entity.award.user.nickname);
            userJoinNumText.setText(entity.award.userJoinNum + "");
            lotteryNumText.setText(entity.award.lotteryNum + "");
            // first 10 chars are the date part, the rest is the time part
            String endTimeDate = DateUtils.formatDate(entity.award.endTime.substring(0, 10));
            // For example, with a 19-character endTime, substring(10) keeps characters 10 through
            // 18. The shown text is the formatted date, then ":", then those nine characters
            // unchanged.
            endTimeText.setText(endTimeDate + ":" + entity.award.endTime.substring(10));
        } else {
            nicknameText.setText("");
            userJoinNumText.setText("");
            lotteryNumText.setText("");
            endTimeText.setText("");
        }
    }

}
