/*
 * Binds ProductListEntity rows into grid cells and runs the fly-to-cart animation from a cell
 * toward the activity's cart badge. Each ItemViewHolder finds its views once in onBindViews, sets
 * click listeners in onSetViews, and is rebound per row through onUpdateViews. The animation code
 * casts context to AreaActivity, so the adapter must be built with that activity as its context.
 */
package com.zenvevik.caisheng.ui.area;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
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

import com.talvirel.common.util.DensityUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.common.views.TagView;
import com.zenvevik.caisheng.db.model.CartItem;
import com.zenvevik.caisheng.entity.ProductListEntity;
import com.zenvevik.caisheng.utils.ImageOptions;
import com.zenvevik.caisheng.utils.ImageUrlBuilder;

import java.util.List;

public class ProductGridAdapter<T> extends com.talvirel.common.adapter.CommonAdapter<ProductListEntity> {

	final Context context;

	protected ProductGridAdapter( @NonNull List<ProductListEntity> items, Context context) {
		super(items);
		this.context = context;
	}

	@Override
	@NonNull
	public com.talvirel.common.adapter.AdapterItem<ProductListEntity> createViewHolder(final Object type) {
		return new ItemViewHolder();
	}

	class ItemViewHolder implements com.talvirel.common.adapter.AdapterItem {
		// 所属的适配器
		final ProductGridAdapter<T> adapter = ProductGridAdapter.this;

		private TextView titleView;
		ImageView coverView;//商品封面
		private TextView requireTotalView; //需要次数
		private TextView remainingView;//剩余数量
		private TextView percentView;//百分比
		private TagView tagView;//标签
		private ProgressBar progressBar;//进度条
		private ImageView addCartView;

		ProductListEntity product;//商品实体
		private int position;
		private int count;

		private View itemView;
		/**
		 * Window coordinates of the cover, written by AddToCartClickListener just before
		 * flyToCart; the array is reused on every tap.
		 */
		int[] location = new int[2];
		Drawable drawable;
		private int animDuration = 1000;
		/**
		 * Flights from this holder still running; FlyAnimationListener increments it on start and
		 * decrements it on end.
		 */
		int animatingCount = 0;

		@Override
		public void onUpdateViews(Object item, int position) {
			bind((ProductListEntity) item, position);
		}

		@Override
		public int getLayoutResId() {
			return R.layout.activity_area_list_item;
		}

		@Override
		public void onBindViews(View itemView) {
			this.itemView = itemView;
			titleView = (TextView) itemView.findViewById(R.id.title);
			coverView = (ImageView) itemView.findViewById(R.id.img_cover);
			progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
			requireTotalView = (TextView) itemView.findViewById(R.id.require_total_num);
			remainingView = (TextView) itemView.findViewById(R.id.remaining_num);
			percentView = (TextView) itemView.findViewById(R.id.baifen);
			addCartView = (ImageView) itemView.findViewById(R.id.iv_add_cart);
			tagView = (TagView) itemView.findViewById(R.id.iv_tag);
		}

		@Override
		public void onSetViews() {
			itemView.setOnClickListener(new ItemDetailClickListener(this));

			addCartView.setOnClickListener(new AddToCartClickListener(this));
		}

		public void bind(ProductListEntity product, int position) {
			this.product = product;
			this.position = position;

			titleView.setText(product.title);
			// Remaining is required minus sold: 100 required and 37 sold shows 63.
			requireTotalView.setText(product.requireTotalNum + "");
			progressBar.setMax(product.requireTotalNum);
			progressBar.setProgress(product.soldNum);
			remainingView.setText(product.requireTotalNum - product.soldNum + "");

			ImageLoader.getInstance().displayImage(
					ImageUrlBuilder.toSizedUrlAlt(product.imgCover, 150), coverView, ImageOptions.getDefaultOptions());
			// Integer percent rounded down: 37 of 100 gives 37%, 1 of 300 gives 0%.
			// requireTotalNum must be nonzero, or this throws ArithmeticException.
			percentView.setText(product.soldNum * 100 / product.requireTotalNum + "%");//计算百分比
			tagView.setPriceStepLength(product.priceStepLength);//设置价格标签
		}

		CartItem cartItem;

		void flyToCart(final Drawable drawable, final int[] startLocation) {
			// With no flight marked, the new one starts at once. Otherwise the overlay is emptied
			// first, removing earlier icons, and the finally block leaves animating true either
			// way.
			if (!((AreaActivity) context).animating) {
				startFlyAnimation(drawable, startLocation);
			} else {
				try {
					((AreaActivity) context).overlayLayout.removeAllViews();
					((AreaActivity) context).animating = false;
					startFlyAnimation(drawable, startLocation);
				} catch (Exception e1) {
					e1.printStackTrace();
				}finally {
					((AreaActivity) context).animating = true;
				}
			}
		}

		private View addToLayer(FrameLayout parent, View v, int point[]) {
			// The point becomes the icon's margins, so it must be in overlay coordinates; these
			// match window coordinates because the overlay fills the decor view. The icon is 120dp
			// wide and as tall as its content.
			int x = point[0];
			int y = point[1];
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					DensityUtils.dip2px(context, 120), FrameLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = x;
			params.topMargin = y;
			parent.addView(v, params);
			return v;
		}

		/**
		 * 开始动画
		 */
		private void startFlyAnimation(final Drawable drawable, final int[] startLocation) {

			/**
			 * 缩放、旋转并移动到购物车处
			 */
			ScaleAnimation scaleAnimation = new ScaleAnimation(1.5f, 0, 1.5f, 0, Animation.RELATIVE_TO_SELF, 0.1f,
					Animation.RELATIVE_TO_SELF, 0.1f);
			// Shrinks from 1.5x to 0 about a point 10% in from the icon's top-left, over
			// animDuration (1000 ms).
			scaleAnimation.setDuration(animDuration);
			scaleAnimation.setFillAfter(true);

			//飞小球
			final ImageView ball = new ImageView(context);
			ball.setImageDrawable(drawable);
			final View iconView = addToLayer(((AreaActivity) context).overlayLayout, ball, startLocation);
			iconView.setAlpha(0.6f);

			int[] endLocation = new int[2];// 存储动画结束位置的 x、y 坐标
			((AreaActivity) context).cartNumText.getLocationInWindow(endLocation);
			// 计算位移
			int endX = endLocation[0] - startLocation[0];// 动画位移的 x 坐标
			int endY = endLocation[1] - startLocation[1];// 动画位移的 y 坐标
			// The offset from start to badge, e.g. a start of (40, 600) and a badge at (650, 80)
			// move the icon by (610, -520).
			TranslateAnimation translateAnimation = new TranslateAnimation(0, endX, 0, endY);
			RotateAnimation rotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF,
					0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation.setDuration(animDuration);
			translateAnimation.setDuration(animDuration);

			// The three parts share one interpolator. With fillAfter false the icon would return
			// to its start, but the listener hides it when the animation ends.
			AnimationSet set = new AnimationSet(true);
			set.setFillAfter(false);
			set.addAnimation(rotateAnimation);
			set.addAnimation(scaleAnimation);
			set.addAnimation(translateAnimation);
			// The listener records holder.product now, so the item added is the one tapped even if
			// the holder is rebound mid-flight.
			set.setAnimationListener(new FlyAnimationListener(this, iconView));
			iconView.startAnimation(set);

		}

	}
}
