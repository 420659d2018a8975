/*
 * Binds product entries to rows showing title, totals, progress and cover, and drives the
 * fly-to-cart effect. A tap on the add button makes AddToCartClickListener record the cover's
 * window position and call animateToCart. That copies the cover into the activity's overlay and
 * flies it toward cartView. AddToCartAnimationListener then hides the copy, tracks
 * pendingAnimations and posts the cart event. The activity's animating flag is shared by the rows,
 * the listener and the activity's handler.
 */
package com.zenvevik.caisheng.ui.products;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvirel.common.adapter.AdapterItem;
import com.talvirel.common.adapter.CommonAdapter;
import com.talvirel.common.util.DensityUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.common.views.TagView;
import com.zenvevik.caisheng.db.model.CartItem;
import com.zenvevik.caisheng.entity.ProductListEntity;
import com.zenvevik.caisheng.utils.ImageOptions;
import com.zenvevik.caisheng.utils.ImageUrlBuilder;

import java.util.List;

/**
 * 商品列表项Adapter / 商品列表网格项Adapter
 */

public class ProductListItemAdapter<P> extends CommonAdapter<ProductListEntity> {
    /**
     * Must be a ProductActivity. The cart animation casts it to reach overlayLayout, cartView and
     * animating.
     */
    final Context context;

    protected ProductListItemAdapter(@android.support.annotation.NonNull List<ProductListEntity> list, Context context) {
        super(list);
        this.context = context;
    }

    @android.support.annotation.NonNull
    @Override
    public AdapterItem<ProductListEntity> createViewHolder(Object type) {
        // The type argument is ignored; every row uses the same holder and layout.
        return new ProductListItemHolder();
    }

    class ProductListItemHolder implements AdapterItem<ProductListEntity> {
        // enclosing adapter, reached by the item listeners
        final ProductListItemAdapter<P> outer = ProductListItemAdapter.this;
        ProductListEntity entity; // 数据项
        private TextView titleView; // 商品名
        ImageView coverView; // 封面图片
        private TextView requireTotalView; // 总需次数
        private TagView tagView; // 每次消耗蔷薇币数
        private TextView remainingView; // 剩余次数
        private ProgressBar progressBar; // 进度条
        private ImageView addCartButton; // 加入购物车按钮
        private View itemView;
        private int position; //保存当前位置
        /**
         * Window x and y of the cover, written by AddToCartClickListener before animateToCart
         * reads them.
         */
        int[] location = new int[2];
        /**
         * Replaced by AddToCartAnimationListener at each flight end with the item it posts.
         */
        CartItem cartItem;
        Drawable drawable;
        // 动画所持续的时间
        private int animDuration = 1000;
        /**
         * Counts flights started from this row and not yet ended; when it drops to 0, the overlay
         * clear is triggered.
         */
        int pendingAnimations = 0;

        @Override
        public void onUpdateViews(ProductListEntity model, int position) {
            bindEntity(model, position);
        }

        @Override
        public int getLayoutResId() {
            return R.layout.fragment_product_content_item;
        }

        @Override
        public void onBindViews(View itemView) {
            this.itemView = itemView;
            titleView = (TextView) itemView.findViewById(R.id.title);
            coverView = (ImageView) itemView.findViewById(R.id.img_cover);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
            requireTotalView = (TextView) itemView.findViewById(R.id.require_total_num);
            remainingView = (TextView) itemView.findViewById(R.id.tv_remaining_num);
            addCartButton = (ImageView) itemView.findViewById(R.id.iv_add_cart);
            tagView = (TagView) itemView.findViewById(R.id.iv_tag);
        }

        @Override
        public void onSetViews() {
            // Listeners read entity when fired, so they follow later rebinds of this holder.
            itemView.setOnClickListener(new ProductItemDetailClickListener(this));
            addCartButton.setOnClickListener(new AddToCartClickListener(this));
        }

        public void bindEntity(ProductListEntity entity, int position) {
            // bind entity to view
            this.entity = entity;
            this.position = position;
            titleView.setText(entity.title);
            requireTotalView.setText("" + entity.requireTotalNum);
            // Max is the total and progress is the sold count, so a 2000 total with 500 sold fills
            // a quarter of the bar.
            progressBar.setMax(entity.requireTotalNum);
            progressBar.setProgress(entity.soldNum);
            // Remaining is total minus sold: for example, 2000 - 500 shows 1500.
            remainingView.setText("" + (entity.requireTotalNum - entity.soldNum));
            // The cover is requested at size 70 through ImageUrlBuilder.toSizedUrl.
            ImageLoader.getInstance().displayImage(ImageUrlBuilder.toSizedUrl(entity.imgCover, 70), coverView, ImageOptions.getCoverOptions());
            tagView.setPriceStepLength(entity.priceStepLength);
        }

        /**
         * When animating is set, earlier fly views are removed from the overlay before starting.
         * The finally block then sets the flag back to true, whether or not the start succeeded.
         */
        void animateToCart(Drawable drawable, int[] location) {
            // When no flight is marked as running, the new one starts over whatever the overlay
            // already holds.
            if (!((ProductActivity) context).animating) {
                startFlyAnimation(drawable, location);
            } else {
                try {
                    ((ProductActivity) context).overlayLayout.removeAllViews();
                    ((ProductActivity) context).animating = false;
                    startFlyAnimation(drawable, location);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ((ProductActivity) context).animating = true;
                }
            }
        }

        /**
         * Adds view to frameLayout at 70 by 65 dp, using the window position as margins. The copy
         * therefore lands over the cover only when frameLayout's top-left sits at the window's
         * origin.
         */
        private View addFlyView(FrameLayout frameLayout, View view, int[] position) {
            int x = position[0];
            int y = position[1];
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtils.dip2px(context, 70.0f), DensityUtils.dip2px(context, 65.0f));
            params.leftMargin = x; // 定位view的坐标
            params.topMargin = y;
            frameLayout.addView(view, params);
            return view;
        }

        private void startFlyAnimation(Drawable drawable, int[] location) {
            // Shrinks from 1.5 times its size to nothing, around a pivot at 10 percent of width
            // and height.
            Animation scaleAnim = new ScaleAnimation(1.5f, 0.0f, 1.5f, 0.0f, Animation.RELATIVE_TO_SELF, 0.1f, Animation.RELATIVE_TO_SELF, 0.1f);
            scaleAnim.setDuration(animDuration);
            scaleAnim.setFillAfter(true);
            ImageView imageView = new ImageView(context);
            imageView.setImageDrawable(drawable);
            // 动画view,一个imageview
            final View moveToView = addFlyView(((ProductActivity) context).overlayLayout, imageView, location);
            moveToView.setAlpha(0.6f);
            // 得到该view在窗口的位置
            int[] tarLocation = new int[2];
            ((ProductActivity) context).cartView.getLocationInWindow(tarLocation);
            // The translation covers the gap from cover to cart: a cover at (40, 900) and a cart
            // at (600, 60) give 560 and -840 pixels.
            int xDistance = tarLocation[0] - location[0];
            int yDistance = tarLocation[1] - location[1];
            TranslateAnimation translateAnimX = new TranslateAnimation(0, xDistance, 0, yDistance);
            // A half turn about the view's centre, over the same duration as the other parts.
            RotateAnimation rotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(animDuration);
            translateAnimX.setDuration(animDuration);
            // true makes the parts share the set's interpolator.
            AnimationSet animationSet = new AnimationSet(true);
            // The set itself does not hold its final state; the listener hides the view when the
            // set ends.
            animationSet.setFillAfter(false);
            animationSet.addAnimation(rotate);
            // 给组合动画加入组件
            animationSet.addAnimation(scaleAnim);
            animationSet.addAnimation(translateAnimX);
            // A new listener per flight captures this holder, the flying view and the entity bound
            // at this moment.
            animationSet.setAnimationListener(new AddToCartAnimationListener(this, moveToView));
            // pendingAnimations is raised by the listener when the animation actually begins.
            moveToView.startAnimation(animationSet);
        }
    }
}
