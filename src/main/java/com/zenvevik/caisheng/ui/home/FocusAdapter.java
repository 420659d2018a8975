/*
 * Pages through a fixed list of views as if it repeated: it reports a thousand times the list size
 * and maps each page position back to a view with a modulo.
 */
package com.zenvevik.caisheng.ui.home;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.List;

public class FocusAdapter extends PagerAdapter {
	private List<View> views;

	public FocusAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		// With 3 views the pager sees 3000 pages, and position 1001 maps to view 1001 % 3 = 2.
		return views == null ? 0 : views.size() * 1000;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Views are left in the container; instantiateItem detaches a view from its parent before
	 * adding it again.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = null;
		// With no views, nothing is added and null is returned.
		if (views.size() > 0) {
			position = position % views.size();
			if (position < 0) {
				position = position + views.size();
			}
			view = views.get(position);
			// A View can have only one parent and addView throws if it already has one, so the
			// view is removed first.
			ViewParent vp = view.getParent();
			if (vp != null) {
				ViewGroup parent = (ViewGroup) vp;
				parent.removeView(view);
			}
			container.addView(view);
		}
		return view;
	}
}
