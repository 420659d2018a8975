/*
 * Binds one page of the home focus-picture pager. It loads the entity's thumbnail into the page's
 * ImageView and attaches a click listener chosen by the entity's type. It reads the picture list
 * and display options from the shared HomeFocusPicView.
 */
package com.zenvevik.caisheng.common.views;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevik.caisheng.entity.FocusPicListEntity;
import com.zenvevik.caisheng.utils.ImageUrlBuilder;

class FocusPicPageBinder implements AutoSwitchViewPager.ItemInitializer {

    final HomeFocusPicView focusView;

    FocusPicPageBinder(HomeFocusPicView view) {
        focusView = view;
    }

    @Override
    public void initItem(ImageView item, int index) {
        // index addresses focusView.focusPics, which HomeFocusPicCallback replaces on each
        // non-empty response.
        final FocusPicListEntity entity = focusView.focusPics.get(index);
        ImageLoader.getInstance().displayImage(ImageUrlBuilder.toThumbUrl(entity.imgPath),
            item, focusView.displayOptions);
        // Type 1 opens a product, type 3 an app, and types 2, 4, 5 and 6 a web page. Any other
        // type gets no listener set here.
        switch (entity.type) {
            case 1:
                item.setOnClickListener(new FocusPicProductClickListener(this, entity));
                break;
            case 3:
                final String[] url = entity.contentUrl.split(",");
                item.setOnClickListener(new FocusPicAppClickListener(this, url, entity));
                break;
            case 2:
            case 4:
            case 5:
            case 6:// H5
                item.setOnClickListener(new FocusPicWebClickListener(this, entity));
                break;
        }
    }
}
