/*
 * Shows a list of pictures in a pager that seems to scroll endlessly and advances by itself, with
 * a row of dots marking the current picture. setPictures drives everything. It installs a
 * LoopPagerAdapter that takes page positions modulo the list size and builds one dot per picture.
 * For two or more pictures it also starts at a middle position, registers this view as page
 * listener and starts an AutoSwitchTask. The caller's ItemInitializer fills each page's ImageView
 * and receives the picture index, not the raw pager position.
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

import java.lang.ref.WeakReference;
import java.util.List;

public class AutoSwitchViewPager extends RelativeLayout implements ViewPager.OnPageChangeListener{

    /**
     * Kept as the reference passed to setPictures. getCount, instantiateItem and onPageSelected
     * all read its current size.
     */
    private List pictures;
    private CompatViewPager pager;
    private ItemInitializer itemInitializer;
    private LinearLayout indicatorContainer;
    /**
     * Created on the first setPictures call that has more than one picture, then reused and
     * restarted by later calls.
     */
    AutoSwitchTask autoSwitchTask;

    public AutoSwitchViewPager(Context context) {
        super(context);
        initView(context);
    }

    public AutoSwitchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.auto_switch_viewpager, this);
        pager = (CompatViewPager) findViewById(R.id.auto_switch_picture_pager);
        indicatorContainer = (LinearLayout)findViewById(R.id.auto_switch_picture_container_indicator);
    }

    /**
     * The list must not be null, because its size is read directly. Each call rebuilds every dot.
     * With a single picture the pager shows one static page and gets no page listener, auto
     * switching or touch listener.
     */
    public void setPictures(List pictures,ItemInitializer itemInitializer) {
        this.pictures = pictures;
        this.itemInitializer = itemInitializer;
        pager.setAdapter(new LoopPagerAdapter());

        indicatorContainer.removeAllViews();
        for (int i = 0; i < pictures.size(); i++) {
            View view = new View(MyApplication.getAppContext());
            view.setBackgroundResource(R.drawable.indicator_normal);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    DensityUtils.dip2px(MyApplication.getAppContext(), 5), DensityUtils.dip2px(MyApplication.getAppContext(), 5));
            // Dots are 5dp square, and every dot after the first gets 2dp of left and bottom
            // spacing. The first dot starts selected because the starting page maps to picture 0.
            if (i != 0) {
                layoutParams.leftMargin = DensityUtils.dip2px(MyApplication.getAppContext(), 2);
                layoutParams.bottomMargin = DensityUtils.dip2px(MyApplication.getAppContext(), 2);
            }else {
                view.setBackgroundResource(R.drawable.indicator_selected);
            }
            indicatorContainer.addView(view, layoutParams);
        }
        if(pictures.size()>1) {
            pager.setOnPageChangeListener(this);
            // Hint: this is a hack to allow endless scrolling
            int MID_VALUE = Integer.MAX_VALUE / 2;
            // Rounds the middle of the int range down to a multiple of the list size, so the first
            // page shows picture 0 and about a billion pages lie in each direction. Example with 4
            // pictures: 1073741823 % 4 = 3, so index = 1073741820, and 1073741820 % 4 = 0.
            int i = MID_VALUE%pictures.size();
            int index = MID_VALUE-i;
            pager.setCurrentItem(index);
            if (autoSwitchTask == null) {
                autoSwitchTask = new AutoSwitchTask(pager);
            }
            autoSwitchTask.start();
            pager.setOnTouchListener(new AutoSwitchTouchListener(this));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Maps the raw position back to a dot index, and only that dot is marked selected. For
        // example, position 1073741821 with 4 pictures gives dot 1.
        int newPosition = position % pictures.size();
        int count = indicatorContainer.getChildCount();
        for (int j = 0; j < count; j++) {
            View view = indicatorContainer.getChildAt(j);
            if (j == newPosition) {
                view.setBackgroundResource(R.drawable.indicator_selected);
            } else {
                view.setBackgroundResource(R.drawable.indicator_normal);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public interface ItemInitializer {
        void initItem(ImageView imageView, int position);
    }

    class LoopPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A single picture gets exactly one page, so it can't be swiped in a loop. Two or more
            // get Integer.MAX_VALUE pages for the modulo mapping, and a null list gives zero
            // pages.
            if (pictures != null)
                return pictures.size() == 1 ? 1 : Integer.MAX_VALUE;
            else
                return 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Uses the same mapping as onPageSelected, so page and dot always agree on which
            // picture is shown.
            int newPosition = position % pictures.size();

            ImageView imageView = new ImageView(ContextUtils.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            // Without an initializer the page stays an empty ImageView.
            if (itemInitializer != null) {
                itemInitializer.initItem(imageView, newPosition);
            }

            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Holds the pager weakly so the queued runnable does not keep it alive. It reschedules itself
     * every 5 seconds until stop() is called or the pager is gone.
     */
    static final class AutoSwitchTask implements Runnable {

        private final WeakReference<CompatViewPager> pagerRef;

        public AutoSwitchTask(CompatViewPager pager) {
            pagerRef = new WeakReference<>(pager);
        }

        public void start() {
            stop();
            ContextUtils.runDelayed(this, 5 * 1000);
        }

        public void stop() {
            ContextUtils.removeCallbacks(this);
        }

        @Override
        public void run() {
            CompatViewPager pager = pagerRef.get();
            if (pager != null) {
                // Moves one page forward from the current page. The pager starts near the middle
                // of its range, so about a billion steps remain before the last page.
                pager.setCurrentItem(pager.getCurrentItem() + 1);
                ContextUtils.runDelayed(this, 5 * 1000);
            }
        }
    }

}
