/*
 * Shows a fixed number of guide pages in a standard, non-looping pager with one indicator dot per
 * page. setData stores the page count, installs a GuidePagerAdapter and rebuilds the dots. The
 * adapter asks the GuideItemInitializer to fill each page's ImageView with its page index. For
 * more than one page, setData also listens for page changes to move the selected dot. Positions
 * map one to one onto pages and dots, with no modulo step.
 */
package com.zenvevik.caisheng.common.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talvirel.common.util.DensityUtils;
import com.zenvevik.caisheng.MyApplication;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.utils.ContextUtils;

import java.util.List;

public class GuideViewPager extends RelativeLayout implements ViewPager.OnPageChangeListener {

    /**
     * Number of pages and dots, read by the adapter's getCount. It is assigned before the adapter
     * is installed so the first count is correct.
     */
    private int count;
    private ViewPager pager;
    private GuideItemInitializer itemInitializer;
    private LinearLayout indicatorContainer;
    private List items;

    public GuideViewPager(Context context) {
        super(context);
        initView(context);
    }

    public GuideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.guide_viewpager, this);
        pager = (ViewPager) findViewById(R.id.auto_switch_picture_pager);
        indicatorContainer = (LinearLayout)findViewById(R.id.auto_switch_picture_container_indicator);
    }

    /**
     * A count of zero leaves an empty pager with no dots. A count of one shows one selected dot
     * and registers no page listener.
     */
    public void setData(int count, GuideItemInitializer itemInitializer) {
        this.count = count;
        this.itemInitializer = itemInitializer;
        pager.setAdapter(new GuidePagerAdapter());

        indicatorContainer.removeAllViews();
        for (int i = 0; i < count; i++) {
            View view = new View(ContextUtils.getContext());
            view.setBackgroundResource(R.drawable.indicator_normal);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    DensityUtils.dip2px(MyApplication.getAppContext(), 10), DensityUtils.dip2px(MyApplication.getAppContext(), 10));
            // Dots are 10dp square, and every dot after the first gets 5dp of left and bottom
            // spacing. The first dot starts selected to match page 0.
            if (i != 0) {
                layoutParams.leftMargin = DensityUtils.dip2px(ContextUtils.getContext(), 5);
                layoutParams.bottomMargin = DensityUtils.dip2px(ContextUtils.getContext(), 5);
            }else {
                view.setBackgroundResource(R.drawable.indicator_selected);
            }
            indicatorContainer.addView(view, layoutParams);
        }
        if(count>1) {
            pager.setOnPageChangeListener(this);
            // Puts the pager on page 0, which matches the dot marked selected above.
            pager.setCurrentItem(0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // This local count is the number of dots and hides the page-count field. The position is
        // used as the dot index as it is.
        int count = indicatorContainer.getChildCount();
        for (int j = 0; j < count; j++) {
            View view = indicatorContainer.getChildAt(j);
            if (j == position) {
                view.setBackgroundResource(R.drawable.indicator_selected);
            } else {
                view.setBackgroundResource(R.drawable.indicator_normal);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public interface GuideItemInitializer {
        void initItem(ImageView imageView, int position) ;
    }

    class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            ImageView imageView = new ImageView(ContextUtils.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            if (itemInitializer != null) {
                // Receives the raw page position, from 0 to count - 1.
                itemInitializer.initItem(imageView, position);
            }

            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

}
