/*
 * Fills each page of an AutoSwitchViewPager banner by loading the image URL at that position.
 */
package com.zenvevik.caisheng.ui.products;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevik.caisheng.common.views.AutoSwitchViewPager;

import java.util.List;

class ProductBannerImageLoader implements AutoSwitchViewPager.ItemInitializer {
  final ProductDetailActivity activity;
  /**
   * Raw list; each element is cast to String when its page loads.
   */
  final List imageUrls;

  ProductBannerImageLoader(ProductDetailActivity activity, List list) {
    this.activity = activity;
    this.imageUrls = list;
  }

  @Override
  public void initItem(ImageView imageView, int position) {
    // position must lie within imageUrls; the activity's displayOptions are used for loading.
    ImageLoader.getInstance().displayImage((String)imageUrls.get(position), imageView,
        activity.displayOptions);
  }
}
