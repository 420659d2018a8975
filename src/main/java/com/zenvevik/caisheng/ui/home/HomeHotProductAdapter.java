/*
 * Feeds a list view in which each row shows two products from one flat product list, so row n uses
 * entries 2n and 2n+1. The base adapter creates one holder per inflated row through createItem. On
 * that holder, onBindViews looks up both cards' views, onSetViews attaches one click listener to
 * both cards and both cart buttons, and onUpdateViews refills everything on every getView. Tapping
 * a card opens the product detail screen with the product's newest period id. Tapping a cart icon
 * builds a CartItem and posts it on the default EventBus together with the cover drawable and its
 * window position.
 */
package com.zenvevik.caisheng.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvirel.common.utils.ScreenUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevik.caisheng.Event.AddToCartEvent;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.common.views.TagView;
import com.zenvevik.caisheng.db.model.CartItem;
import com.zenvevik.caisheng.entity.HomeHotProdctAdapterItem;
import com.zenvevik.caisheng.entity.ProductListEntity;
import com.zenvevik.caisheng.ui.products.ProductDetailActivity;
import com.zenvevik.caisheng.utils.ContextUtils;
import com.zenvevik.caisheng.utils.ImageOptions;
import com.zenvevik.caisheng.utils.ImageUrlBuilder;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * onUpdateViews reads index position*2+1, so every row the base adapter reports needs both of its
 * entries present in the list.
 */
public class HomeHotProductAdapter<P> extends HomeHotProductBaseAdapter<ProductListEntity> {

    /**
     * Context used to start the detail screen when a card is tapped.
     */
    private final Context context;

    protected HomeHotProductAdapter(@NonNull List<ProductListEntity> list, Context context) {
        super(list);
        this.context = context;
    }

    @NonNull
    @Override
    public HomeHotProdctAdapterItem<ProductListEntity> createItem(Object type) {
        // Every row uses the same two-card layout, so the type argument is ignored and a fresh
        // holder is returned for each inflated row.
        return new HomeHotProductItemHolder();
    }

    /**
     * Holds the views and the current products of one two-card row; the base adapter reuses the
     * same instance for a recycled row view, so onUpdateViews overwrites its product fields each
     * time.
     */
    private class HomeHotProductItemHolder implements View.OnClickListener, HomeHotProdctAdapterItem<ProductListEntity> {

        private RelativeLayout container1;
        private TextView title1;
        private ImageView cover1;
        private ProgressBar progress1;
        private TextView requiredNum1;
        private TextView remainingNum1;
        private RelativeLayout container2;
        private TextView title2;
        private ImageView cover2;
        private ProgressBar progress2;
        private TextView requiredNum2;
        private TextView remainingNum2;
        private List<ProductListEntity> products;
        private View rootView;
        private int position;
        /**
         * The two products bound last; onClick reads these fields, so a tap always acts on
         * whatever the row currently shows.
         */
        private ProductListEntity product1;
        private ProductListEntity product2;
        private TextView percent1;
        private TextView percent2;
        private TagView tagView1;
        private TagView tagView2;
        private ImageView addToCartButton1;
        private ImageView addToCartButton2;
        //商品对应在购物车集合中的对象
        private CartItem cartItem;
        //加入购物车的商品图标
        private Drawable cartItemImage;
        /**
         * Quantity put into the cart, recomputed on each addToCart call.
         */
        private int stepCount;
        /**
         * Receives the tapped cover's window x and y from getLocationInWindow and is sent with the
         * event.
         */
        private int[] cartLocation = new int[2];

        @Override
        public int getLayoutResId() {
            return R.layout.fragment_home_hot_product_item;
        }

        @Override
        public void onBindViews(View rootView) {
            this.rootView = rootView;
            // Views ending in 1 belong to the first card and views ending in 2 to the second; the
            // ids come from fragment_home_hot_product_item.
            container1 = (RelativeLayout) rootView.findViewById(R.id.item_1);
            title1 = (TextView) rootView.findViewById(R.id.title_1);
            cover1 = (ImageView) rootView.findViewById(R.id.img_cover_1);
            progress1 = (ProgressBar) rootView.findViewById(R.id.progress_1);
            requiredNum1 = (TextView) rootView.findViewById(R.id.require_total_num_1);
            remainingNum1 = (TextView) rootView.findViewById(R.id.remaining_num_1);
            percent1 = (TextView) rootView.findViewById(R.id.baifen_1);
            addToCartButton1 = (ImageView) rootView.findViewById(R.id.iv_add_cart_1);
            tagView1 = (TagView)rootView.findViewById(R.id.iv_tag_1);

            container2 = (RelativeLayout) rootView.findViewById(R.id.item_2);
            title2 = (TextView) rootView.findViewById(R.id.title_2);
            cover2 = (ImageView) rootView.findViewById(R.id.img_cover_2);
            progress2 = (ProgressBar) rootView.findViewById(R.id.progress_2);
            requiredNum2 = (TextView) rootView.findViewById(R.id.require_total_num_2);
            remainingNum2 = (TextView) rootView.findViewById(R.id.remaining_num_2);
            percent2 = (TextView) rootView.findViewById(R.id.baifen_2);
            addToCartButton2 = (ImageView) rootView.findViewById(R.id.iv_add_cart_2);
            tagView2 = (TagView)rootView.findViewById(R.id.iv_tag_2);
        }

        @Override
        public void onSetViews() {
            // One listener serves all four targets, and onClick tells them apart by view id.
            container1.setOnClickListener(this);
            container2.setOnClickListener(this);
            addToCartButton1.setOnClickListener(this);
            addToCartButton2.setOnClickListener(this);
        }

        @Override
        public void onUpdateViews(List<ProductListEntity> entities, int position) {
            products = entities;
            this.position = position;
            // Row position maps to two list entries, so row 3 shows products 6 and 7.
            product1 = products.get(position * 2);
            title1.setText(product1.title);
            // Appending "" turns the int into a string, so the CharSequence overload of setText is
            // used rather than the one that takes a resource id.
            requiredNum1.setText(product1.requireTotalNum + "");
            // The bar is scaled to the required total, so 300 sold of 1000 fills 30% and the
            // remaining count shows 700.
            progress1.setMax(product1.requireTotalNum);
            progress1.setProgress(product1.soldNum);
            remainingNum1.setText((product1.requireTotalNum - product1.soldNum) + "");
            // The image loads asynchronously from a URL derived from imgCover with size argument
            // 150.
            ImageLoader.getInstance().displayImage(ImageUrlBuilder.toSizedUrlAlt(product1.imgCover, 150), cover1,
                    ImageOptions.getDefaultOptions());
            // Integer arithmetic that multiplies before dividing, so 300 of 1000 gives 30%, while
            // 1 of 1000 gives 0%.
            percent1.setText(product1.soldNum * 100 / product1.requireTotalNum + "%");
            tagView1.setPriceStepLength(product1.priceStepLength);

            // The second card always takes the odd index that follows the first card's index.
            product2 = products.get(position * 2 + 1);
            title2.setText(product2.title);
            requiredNum2.setText(product2.requireTotalNum + "");
            progress2.setMax(product2.requireTotalNum);
            progress2.setProgress(product2.soldNum);
            remainingNum2.setText((product2.requireTotalNum - product2.soldNum) + "");
            ImageLoader.getInstance().displayImage(ImageUrlBuilder.toSizedUrlAlt(product2.imgCover, 150), cover2,
                    ImageOptions.getDefaultOptions());
            percent2.setText(product2.soldNum * 100 / product2.requireTotalNum + "%");
            tagView2.setPriceStepLength(product2.priceStepLength);
        }

        @Override
        public void onClick(View view) {
            // Ids other than the four handled here are ignored.
            switch (view.getId()) {
                case R.id.item_1:
                    // The detail screen receives the newest period id under the key period_id, not
                    // the product id.
                    int periodId = product1.newestPeriodId;
                    //点击跳转到详情
                    Intent intent = new Intent(HomeHotProductAdapter.this.context, ProductDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("period_id", periodId);
                    intent.putExtras(bundle);
                    HomeHotProductAdapter.this.context.startActivity(intent);
                    break;
                case R.id.iv_add_cart_1:
                    // The cover view, not the tapped button, supplies the drawable and the window
                    // position that go with the event.
                    addToCart(cover1, product1);
                    break;
                case R.id.item_2:
                    int periodId2 = product2.newestPeriodId;
                    //点击跳转到详情
                    Intent intent2 = new Intent(HomeHotProductAdapter.this.context, ProductDetailActivity.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("period_id", periodId2);
                    intent2.putExtras(bundle2);
                    HomeHotProductAdapter.this.context.startActivity(intent2);
                    break;
                case R.id.iv_add_cart_2:
                    addToCart(cover2, product2);
                    break;
            }
        }

        // 加入购物车
        private void addToCart(ImageView addToCartView, ProductListEntity product) {
            // The buffer is overwritten on every add, holding the coordinates of the most recently
            // tapped cover.
            addToCartView.getLocationInWindow(cartLocation);
            cartItemImage = addToCartView.getDrawable();
            cartItem = new CartItem();
            cartItem.setTitle(product.title);
            cartItem.setImgCover(product.imgCover);
            cartItem.setPriceStepLength(product.priceStepLength);
            cartItem.setIsSelect(false);
            cartItem.setPeriodCode(product.periodCode);
            cartItem.setPeriodId(product.newestPeriodId);
            cartItem.setRequireTotalNum(product.requireTotalNum);
            cartItem.setSoldNum(product.soldNum);
            // The id goes through its string form to a long; parseLong throws
            // NumberFormatException if that text is not a valid long.
            cartItem.setProductId(Long.parseLong(product.id + ""));
            // With step length 1 the default quantity grows with the required total: 1500 gives 1,
            // 3000 gives 5 and 8000 gives 10; any other step length adds exactly one step of that
            // many units.
            if (product.priceStepLength == 1) {
                if (product.requireTotalNum < 2000) {
                    stepCount = 1;
                } else if (product.requireTotalNum < 5000) {
                    stepCount = 5;
                } else {
                    stepCount = 10;
                }
            } else {
                stepCount = product.priceStepLength;
            }

            // The quantity is capped at what is still unsold, so a step of 10 with 1000 required
            // and 995 sold puts 5 in the cart.
            if (stepCount > (product.requireTotalNum - product.soldNum)) {
                cartItem.setNumber(product.requireTotalNum - product.soldNum);
            } else {
                cartItem.setNumber(stepCount);
            }
            // A fixed size of 150 goes with the event; the last argument converts the screen width
            // minus one pixel to dp first and only then halves it.
            int dimension = 150;
            EventBus.getDefault().post(new AddToCartEvent(cartItem, cartItemImage, cartLocation, dimension,
                    ContextUtils.px2dp(ScreenUtils.getScreenWidth() - 1) / 2));
        }
    }
}
