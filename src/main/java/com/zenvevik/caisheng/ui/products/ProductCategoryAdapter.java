/*
 * Category menu adapter built on CommonAdapter. createViewHolder returns a new CategoryViewHolder.
 * The holder's onBindViews keeps the row view and its title, and onUpdateViews paints the row for
 * one ProductCategoryListEntity. A selected entry gets the windowBackground colour and any other
 * entry gets white, so the selected row stands apart.
 */
package com.zenvevik.caisheng.ui.products;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.talvirel.common.adapter.CommonAdapter;
import com.talvirel.common.adapter.AdapterItem;
import com.zenvevik.caisheng.Event.ProductCategoryListEvent.ProductCategoryListEntity;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.utils.ContextUtils;

import java.util.List;

public class ProductCategoryAdapter<P> extends CommonAdapter<ProductCategoryListEntity> {

	protected ProductCategoryAdapter(
			@NonNull List<ProductCategoryListEntity> items) {
		super(items);
	}

	@Override
	@NonNull
	public AdapterItem<ProductCategoryListEntity> createViewHolder(Object par) {
		return new CategoryViewHolder();
	}

	/**
	 * Implements the raw AdapterItem, so onUpdateViews must cast its item.
	 */
	private class CategoryViewHolder implements
			AdapterItem {

		// View
		private TextView titleView;
		private View itemView;

		// Data
		private int position;
		private ProductCategoryListEntity item;

		@Override
		public void onUpdateViews(Object item, int position) {
			// The raw interface passes Object, so any item that is not a category fails this cast.
			bindData((ProductCategoryListEntity) item,position);
		}

		@Override
		public int getLayoutResId() {

			return R.layout.fragment_product_menu_item;
		}

		@Override
		public void onBindViews(View view) {
			itemView = view;
			titleView = (TextView) view.findViewById(R.id.tv_title);
		}

		@Override
		public void onSetViews() {

		}

		public void bindData(ProductCategoryListEntity itemEntity, int position) {
			this.position = position;
			this.item = itemEntity;

			// Both branches set a colour, so a reused row never keeps the previous entry's
			// highlight.
			if (itemEntity.isSelect) {
				itemView.setBackgroundColor(ContextUtils
						.getColor(R.color.windowBackground));
			} else {
				itemView.setBackgroundColor(ContextUtils
						.getColor(R.color.white));
			}

			titleView.setText(itemEntity.title);

		}
	}

}
