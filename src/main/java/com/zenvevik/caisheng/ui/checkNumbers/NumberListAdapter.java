/*
 * Binds a list of number strings to grid cells, each one inflated from the item layout by a
 * NumberViewHolder. Every four cells the background switches between two colors. Text color marks
 * the cell whose value equals the lottery number.
 */
package com.zenvevik.caisheng.ui.checkNumbers;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.talvirel.common.adapter.AdapterItem;
import com.talvirel.common.adapter.CommonAdapter;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.utils.ContextUtils;

import java.util.List;

public class NumberListAdapter<T> extends CommonAdapter<String> {
    /**
     * Compared as text, so a lotteryNum of 12 matches "12" but not "012".
     */
    private final int luckyNumber;

    protected NumberListAdapter(@NonNull List<String> items, int lotteryNum) {
        super(items);
        luckyNumber = lotteryNum;
    }

    @NonNull
    @Override
    public AdapterItem<String> createViewHolder(Object type) {
        // The type argument is ignored, so every cell shares one holder class and layout.
        return new NumberViewHolder();
    }

    private class NumberViewHolder implements AdapterItem {
        private View itemView;
        private TextView numberText;

        @Override
        public void onUpdateViews(Object model, int position) {
            bindData(((String) (model)), position);
        }

        @Override
        public int getLayoutResId() {
            return R.layout.activity_check_all_buy_num_item;
        }

        @Override
        public void onBindViews(View root) {
            // bindData uses these cached views, so onBindViews must have run before onUpdateViews.
            this.itemView = root;
            this.numberText = (TextView) root.findViewById(R.id.num);
        }

        @Override
        public void onSetViews() {

        }

        public void bindData(String item, int position) {
            // rows of four cells alternate background colors
            if (((position / 4) % 2) == 0) {
                itemView.setBackgroundResource(R.color.white);
            } else {
                itemView.setBackgroundResource(R.color.windowBackground);
            }

            // Both branches set a color, so a reused cell drops an earlier highlight.
            if (item.equals(luckyNumber + "")) {
                this.numberText.setTextColor(ContextUtils.getColor(R.color.tabSelectedTextColor));
            } else {
                this.numberText.setTextColor(ContextUtils.getColor(R.color.black));
            }
            this.numberText.setText(item);
        }

    }
}
