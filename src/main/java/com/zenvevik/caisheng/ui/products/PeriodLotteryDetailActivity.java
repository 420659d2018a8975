/*
 * Lists the entries of one period under a single expandable group. The group header shows the sum
 * of numbers built from each entry's join time. Children are a header row and then one row per
 * entry, and a footer shows lottery_num and require_total_num from the intent. initLogics obtains
 * the LotteryService, and setupLoadingPager reads the extras and starts the list request. The
 * reply comes back as a PeriodLotteryDetailListEvent on the main thread while the activity is
 * registered between onResume and onPause.
 */
package com.zenvevik.caisheng.ui.products;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirel.common.util.DateUtils;
import com.zenvevik.caisheng.Event.PeriodLotteryDetailListEvent;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.common.http.api.ApiRequest;
import com.zenvevik.caisheng.common.views.LoadingPager;
import com.zenvevik.caisheng.entity.PeriodLotteryDetailListEntity;
import com.zenvevik.caisheng.lottery.LotteryService;
import com.zenvevik.caisheng.ui.ToolBarLoadingViewActivity;

import de.greenrobot.event.EventBus;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class PeriodLotteryDetailActivity extends ToolBarLoadingViewActivity {


    private int periodId;
    private int lotteryNum;
    private int requireTotalNum;
    private TextView lotteryNumText;
    private TextView requireTotalText;
    ExpandableListView listView;
    private ApiRequest request;
    /**
     * Each successful reply replaces this list wholesale. The adapter reads the field directly, so
     * rows show whatever it holds when they are drawn.
     */
    private List<PeriodLotteryDetailListEntity> entries = new ArrayList<PeriodLotteryDetailListEntity>();
    private LotteryService lotteryService;
    private PeriodLotteryDetailListEntity currentEntity;
    /**
     * Sum of one number per entry. It is rebuilt from zero on each successful reply and shown in
     * the group header.
     */
    private BigInteger totalCode;
    private BigInteger unusedSum;
    /**
     * expandText, arrowImage and expanded are package-visible. getGroupView rewrites the two views
     * on every call and reads expanded to pick the label and arrow.
     */
    TextView expandText;
    ImageView arrowImage;
    Boolean expanded = false;
    private StringBuffer stringBufferA;

    @Override
    protected View createSuccessView() {
        showToolbar("计算详情",true);
        View contentView = View.inflate(this, R.layout.activity_period_lottery_detail, null);
        View footerView = View.inflate(this, R.layout.activity_period_lottery_detail_rooter, null);
        lotteryNumText = (TextView) footerView.findViewById(R.id.lottery_num);
        requireTotalText = (TextView) footerView.findViewById(R.id.require_total_num);
        listView = (ExpandableListView) contentView.findViewById(R.id.list);
        // The footer is added before any adapter is set, which older Android versions require for
        // list footers.
        listView.addFooterView(footerView);
        listView.setOnGroupClickListener(new PeriodGroupClickListener(this));


        return contentView;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // While unregistered, list replies are not delivered to this activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        EventBus.getDefault().register(this);
    }

    @Override
    protected void setupLoadingPager(LoadingPager loadingPager) {
        loadingPager.showLoadingView();
        // The intent must carry extras; a missing int extra reads as 0.
        periodId = getIntent().getExtras().getInt("period_id");
        lotteryNum = getIntent().getExtras().getInt("lottery_num");
        requireTotalNum = getIntent().getExtras().getInt("require_total_num");
        lotteryNumText.setText(lotteryNum+"");
        requireTotalText.setText(requireTotalNum+"");
        // Uses the lotteryService set in initLogics, so that must have run first. The request is
        // kept so onDestroy can cancel it.
        request = lotteryService.getPeriodLotteryDetailList(periodId);

    }

    @Override
    protected void initLogics() {
        lotteryService = (LotteryService) getLogic(LotteryService.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(request != null ){
            request.cancel();
        }
    }

    public void onEventMainThread(final PeriodLotteryDetailListEvent event) {
        // Success means code "-100" with a null message. Anything else shows the error view and
        // leaves entries unchanged.
        if (!event.code.equals("-100") || event.message != null) {
            loadingPager.showErrorView();
            return;
        }
        if (event.listData== null || event.listData.size()==0) {
            loadingPager.showErrorView();

        } else {
            entries = event.listData;
            totalCode = new BigInteger("0");

            // One buffer is reused for every entry and emptied by setLength(0) at the top of each
            // pass.
            digitsBuffer = new StringBuffer();
            for (int i =0; i<entries.size(); i++) {
                digitsBuffer.setLength(0);
                currentEntity = entries.get(i);
                // The first ten characters of joinTime go through DateUtils.formatDate. The
                // result's text from index 11 is split on colons and rejoined, and joinTime from
                // index 10 is appended. A formatted value ending 10:15:30 after index 11, with
                // suffix 123, adds 101530123. Any non-digit left makes new BigInteger throw.
                String dateTime = DateUtils.formatDate(currentEntity.joinTime.substring(0, 10));
                String[] timeArr = dateTime.substring(11).split(":");
                for(int j =0;j<timeArr.length;j++){
                    digitsBuffer.append(timeArr[j]);
                }
                String currentCode = digitsBuffer.toString()+currentEntity.joinTime.substring(10);
                totalCode = totalCode.add(new BigInteger(currentCode));
            }

            // Each reply installs a new adapter, which reads entries and totalCode from the
            // activity.
            listView.setAdapter(new DetailListAdapter());
            // A transparent cache hint, so scrolled rows are not drawn over a solid colour.
            listView.setCacheColorHint(Color.TRANSPARENT);
            loadingPager.showSuccessView();
            // Replaces the click listener set in createSuccessView once data is shown.
            listView.setOnGroupClickListener(new PeriodLotteryGroupClickListener(this));
        }
    }

    private StringBuffer digitsBuffer;

    /**
     * Exposes one group whose children are a header row at position 0 followed by one row per
     * entry. Child positions therefore run one ahead of entries indexes.
     */
    class DetailListAdapter extends BaseExpandableListAdapter {

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Takes an entries index directly. getChildView passes childPosition - 1, so child 3
            // maps to entries.get(2).
            return entries.get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // One extra child for the header row: three entries give four children.
            return entries.size() + 1;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            View childView;
            // Views are inflated fresh on each call and convertView is ignored.
            if (childPosition == 0) {
                childView = View.inflate(PeriodLotteryDetailActivity.this, R.layout.activity_period_lottery_detail_item_child_head, null);
            } else {
                PeriodLotteryDetailListEntity childEntity = (PeriodLotteryDetailListEntity)getChild(groupPosition, childPosition-1);
                childView = View.inflate(PeriodLotteryDetailActivity.this, R.layout.activity_period_lottery_detail_item_child_body, null);

                TextView joinTimeView = (TextView)childView.findViewById(R.id.join_time);
                TextView joinNumStringView = (TextView)childView.findViewById(R.id.join_num_string);
                TextView nicknameView = (TextView)childView.findViewById(R.id.nickname);
                String dateTime = DateUtils.formatDate(childEntity.joinTime.substring(0, 10));
                // Shows the formatted date, a colon and joinTime from index 10. The number below
                // is built as in the reply handler, so each row shows the value it added to
                // totalCode.
                joinTimeView.setText(dateTime+":"+childEntity.joinTime.substring(10));
                nicknameView.setText(childEntity.nickname);
                String[] timeArr = dateTime.substring(11).split(":");
                String timeStr = "";
                for(int j =0;j<timeArr.length;j++){
                    timeStr += timeArr[j];
                }
                joinNumStringView.setText(timeStr+childEntity.joinTime.substring(10));
            }
            return childView;
        }

        @Override
        public Object getGroup(int groupPosition) {
            // There is no group object; getGroupView draws the header from activity fields
            // instead.
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public int getGroupCount() {
            return 1;
        }

        private View groupHeadView;

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // The header view is rebuilt on every call, replacing the expandText and arrowImage
            // held by the activity each time.
            groupHeadView = View.inflate(PeriodLotteryDetailActivity.this, R.layout.activity_period_lottery_detail_item, null);
            TextView shuzhiView = (TextView) groupHeadView.findViewById(R.id.shuzhia);
            shuzhiView.setText(totalCode.toString());
            expandText = (TextView) groupHeadView.findViewById(R.id.zhankai);
            arrowImage = (ImageView) groupHeadView.findViewById(R.id.jiantou);

            // When expanded is true the label is 收起 (collapse); when false it is 展开 (expand).
            if(expanded){
                expandText.setText("收起");
                arrowImage.setImageResource(R.mipmap.zhankai);
            }else{
                expandText.setText("展开");
                arrowImage.setImageResource(R.mipmap.shouqi);
            }
            return groupHeadView;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are plain positions. Each reply installs a new adapter rather than changing this
            // one's data.
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

    }

}
