/*
 * List adapter that renders BillFlowListEntity rows through the CommonAdapter and AdapterItem
 * pattern. createViewHolder gives every row the same holder type. onBindViews finds the three
 * TextViews, and onUpdateViews later fills them for each item with a signed amount, the remark as
 * the title and a formatted date.
 */
package com.zenvevik.caisheng.ui.persional.billFlow;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.talvirel.common.adapter.AdapterItem;
import com.talvirel.common.adapter.CommonAdapter;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.entity.BillFlowListEntity;

import java.util.List;

public class BillFlowListAdapter<T> extends CommonAdapter<BillFlowListEntity> {

	private final Context context;

	protected BillFlowListAdapter(@NonNull List<BillFlowListEntity> list, Context context) {
		super(list);
		this.context = context;
	}

	@NonNull
	@Override
	public AdapterItem<BillFlowListEntity> createViewHolder(Object item) {
		return new BillFlowItemViewHolder();
	}

	private class BillFlowItemViewHolder implements AdapterItem {
		private View itemView;
		private BillFlowListEntity entity;
		private int position;//当前item
		private TextView titleView;
		private TextView createTimeView;
		private TextView accountView;

		public void bindData(BillFlowListEntity entity,int position){
			this.entity = entity;
			this.position = position;
			// Category 0 gets a minus sign and every other value a plus. For example, category 0
			// with account 12.5 shows -￥12.5, and category 1 shows +￥12.5.
			if(entity.category==0){
				accountView.setText("-￥"+entity.account);
			}else{
				accountView.setText("+￥"+entity.account);
			}
			titleView.setText(entity.remark);
			// Only the first ten characters of createTime go to the formatter, such as a
			// yyyy-MM-dd prefix. A createTime shorter than ten characters makes substring throw.
			String createTime = com.talvirel.common.util.DateUtils.formatDate(entity.createTime.substring(0, 10));
			createTimeView.setText(createTime);
		}

		@Override
		public void onUpdateViews(Object model, int position) {
			bindData((BillFlowListEntity) model, position);
		}

		@Override
		public void onSetViews() {

		}

		@Override
		public int getLayoutResId() {
			return R.layout.activity_bill_flow_list_item;
		}

		@Override
		public void onBindViews(View convertView) {
			itemView = convertView;
			titleView = (TextView) convertView.findViewById(R.id.tv_title);
			createTimeView = (TextView) convertView.findViewById(R.id.tv_create_time);
			accountView = (TextView) convertView.findViewById(R.id.tv_account);
		}
	}
}
