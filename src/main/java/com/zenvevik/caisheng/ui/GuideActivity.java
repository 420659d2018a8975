/*
 * Shows start-up guide pages in a GuideViewPager with no toolbar title or back arrow.
 * createContentView inflates the layout and finds the pager, and initData then gives it the page
 * count and a GuidePageListener bound to this activity.
 */
package com.zenvevik.caisheng.ui;

import android.view.View;
import android.widget.ImageView;

import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.common.views.GuideViewPager;

import java.util.ArrayList;

public class GuideActivity extends ToolbarActivity implements View.OnClickListener {
	private View contentView;

	private GuideViewPager viewPager;
	private ArrayList<View> pageViews;
	private ImageView[] dotViews;
	private int currentIndex;
	private StartGuidePageAdapter guidePagerAdapter;

	/**
	 * Only the length reaches the pager here, so adding an image adds a page.
	 */
	int[] guideImages = { R.mipmap.start_guide_1, R.mipmap.start_guide_2 };

	@Override
	protected View createContentView() {
		showToolbar(null, false);

		contentView = View.inflate(this, R.layout.activity_guide, null);
		initViewPager();

		return contentView;
	}

	private void initViewPager() {
		viewPager = (GuideViewPager) contentView.findViewById(R.id.viewpager);
	}

	@Override
	protected void initData() {
		viewPager.setData(guideImages.length, new GuidePageListener(this));
	}

	@Override
	protected void initLogics() {
	}

	@Override
	public void onClick(View v) {
		

	}
}
