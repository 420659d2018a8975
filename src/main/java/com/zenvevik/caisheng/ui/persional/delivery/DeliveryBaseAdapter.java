/*
 * Supplies the row holders for the delivery list. CommonAdapter obtains one DeliveryViewHolder per
 * row from createViewHolder. The holder finds its child views in onBindViews and attaches the copy
 * listener in onSetViews. On each onUpdateViews it fills the views from one DeliveryListEntity
 * through bindData. A shipped row shows either the company and code or a remark, plus the creation
 * date; a row still being prepared shows only the end date.
 */
package com.zenvevik.caisheng.ui.persional.delivery;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvirel.common.adapter.AdapterItem;
import com.talvirel.common.adapter.CommonAdapter;
import com.talvirel.common.util.DateUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.entity.DeliveryListEntity;
import com.zenvevik.caisheng.utils.ContextUtils;
import com.zenvevik.caisheng.utils.ImageOptions;
import com.zenvevik.caisheng.utils.ImageUrlBuilder;

import java.util.List;

public class DeliveryBaseAdapter<T> extends CommonAdapter<DeliveryListEntity> {
    final Context context;

    protected DeliveryBaseAdapter(@NonNull List<DeliveryListEntity> sourceList, Context context) {
        super(sourceList);
        this.context = context;
    }

    @NonNull
    @Override
    public AdapterItem<DeliveryListEntity> createViewHolder(Object type) {
        return new DeliveryViewHolder();
    }

    class DeliveryViewHolder implements AdapterItem {
        /**
         * Package-visible so that CopyCodeClickListener can read the tracking code of the
         * currently bound row when the copy button is clicked.
         */
        DeliveryListEntity entity;//当前holder绑定对应的对象
        private int position;//当前holder绑定对应的位置

        private View rootView;
        private ImageView coverImage;//商品图片
        private TextView titleView;//商品标题
        private TextView timeView;//中奖时间
        private TextView statusView;//物流状态

        private LinearLayout companyLayout;//物流公司布局
        private TextView companyView;//物流公司名

        private RelativeLayout codeLayout;//物流单号布局
        private TextView codeView;//物流单号
        private TextView copyView;//复制物流单号

        private LinearLayout remarkLayout;//备注信息布局
        private TextView remarkView;//备注信息

        //所属适配器的上下文
        Context getContext() {
            return context;
        }

        @Override
        public void onUpdateViews(Object sourceData, int position) {
            bindData((DeliveryListEntity) sourceData, position);
        }

        @Override
        public int getLayoutResId() {
            return R.layout.activity_delivery_item;
        }

        @Override
        public void onBindViews(View root) {
            this.rootView = root;
            coverImage = (ImageView) root.findViewById(R.id.iv_img_cover);
            titleView = (TextView) root.findViewById(R.id.tv_title);
            timeView = (TextView) root.findViewById(R.id.tv_create_time);
            statusView = (TextView) root.findViewById(R.id.tv_status);
            companyView = (TextView) root.findViewById(R.id.tv_delivery_company);
            companyLayout = (LinearLayout) root.findViewById(R.id.ll_delivery_company);
            codeView = (TextView) root.findViewById(R.id.tv_delivery_code);
            codeLayout = (RelativeLayout) root.findViewById(R.id.rl_delivery_code);
            copyView = (TextView) root.findViewById(R.id.tv_copy);
            remarkView = (TextView) root.findViewById(R.id.tv_remark);
            remarkLayout = (LinearLayout) root.findViewById(R.id.ll_remark);
        }

        @Override
        public void onSetViews() {
            // One listener per holder is enough because it reads holder.entity at click time;
            // after the holder is reused it copies the newly bound row's code.
            copyView.setOnClickListener(new CopyCodeClickListener(this));
        }

        /**
         * Assumes onBindViews has already looked up the child views. Every branch sets the status
         * color and the visibility of all three info layouts, so a reused row never keeps settings
         * from the row it showed before.
         */
        public void bindData(DeliveryListEntity entity, int position) {
            this.entity = entity;
            this.position = position;

            // Requests the cover at size 80 through ImageUrlBuilder; ImageLoader loads it
            // asynchronously into the reused ImageView.
            ImageLoader.getInstance().displayImage(ImageUrlBuilder.toSizedUrlAlt(entity.imgCover, 80), coverImage, ImageOptions.getDefaultOptions());
            // The period code goes in the bracketed prefix before the title; for example, period
            // code 12 and title X give "(第12期)X".
            titleView.setText("(第" + entity.periodCode + "期)" + entity.title);
            //获取物流信息，有物流信息则获取状态为已发货，没有则获取截止时间
            if (!TextUtils.isEmpty(entity.deliveryId) && !entity.deliveryId.equals("0")) {
                statusView.setText("已发货");
                statusView.setTextColor(ContextUtils.getColor(R.color.delivery_green));
                // A company that is empty or a single space means no carrier is given, so the
                // remark takes the place of the company and code rows.
                if (TextUtils.isEmpty(entity.deliveryCompany) || entity.deliveryCompany.equals(" ")) {
                    remarkView.setText(entity.remark);
                    remarkLayout.setVisibility(View.VISIBLE);
                    companyLayout.setVisibility(View.GONE);
                    codeLayout.setVisibility(View.GONE);
                } else {
                    companyView.setText(entity.deliveryCompany);
                    codeView.setText(entity.deliveryCode);
                    companyLayout.setVisibility(View.VISIBLE);
                    codeLayout.setVisibility(View.VISIBLE);
                    remarkLayout.setVisibility(View.GONE);
                }
                //物流信息都已获取，则显示公布时间
                String str = entity.createTime.substring(0, 10);
                // Only the first ten characters of createTime are formatted, so createTime must be
                // non-null and at least ten characters long, or the substring call throws.
                str = DateUtils.formatDate(str);
                timeView.setText(str);
            } else {
                statusView.setText("备货中");
                statusView.setTextColor(ContextUtils.getColor(R.color.tabSelectedTextColor));
                companyLayout.setVisibility(View.GONE);
                codeLayout.setVisibility(View.GONE);
                remarkLayout.setVisibility(View.GONE);
                //物流信息都未获取，则显示截止时间
                String str = entity.endTime.substring(0, 10);
                // The same ten-character cut is applied to endTime, with the same length
                // requirement.
                str = DateUtils.formatDate(str);
                timeView.setText(str);
            }
        }
    }
}
