/*
 * Draws a five-tab bottom bar and tracks which tab is selected. Tab views, icons, titles and
 * badges are collected in four parallel lists in tab order, and the icon and title arrays use the
 * same order, so index i refers to the same tab everywhere. A click is turned into a tab index and
 * routed through setCurrentTab. setCurrentTab repaints the old and new tab and notifies the
 * OnTabCheckedListener.
 */
package com.zenvevik.caisheng.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvevik.caisheng.AppPrefs;
import com.zenvevik.caisheng.R;

import java.util.ArrayList;
import java.util.List;

public class HomeTabView extends LinearLayout implements View.OnClickListener {

    private final Context context;
    private View tabOne;
    private View tabTwo;
    private View tabThree;
    private View tabFour;
    private View tabFive;

    private ImageView iconOne;
    private ImageView iconTwo;
    private ImageView iconThree;
    private ImageView iconFour;
    private ImageView iconFive;

    private TextView titleOne;
    private TextView titleTwo;
    private TextView titleThree;
    private TextView titleFour;
    private TextView titleFive;

    private TextView badgeOne;
    private TextView badgeTwo;
    private TextView badgeThree;
    private TextView badgeFour;
    private TextView badgeFive;

    /**
     * Field initializers run after super(context) returns, so getResources() is usable here.
     * refreshTabs may replace entry 0 in store mode.
     */
    private String[] titles = getResources().getStringArray(R.array.main_titles);
    private int[] normalIcons = new int[]{
            R.mipmap.index_n,
            R.mipmap.jieixao_n,
            R.mipmap.faxian,
            R.mipmap.spcar_n,
            R.mipmap.wo_n
    };
    private int[] selectedIcons = new int[]{
            R.mipmap.index_h,
            R.mipmap.jieixao_h,
            R.mipmap.faxian_press,
            R.mipmap.spcar_h,
            R.mipmap.wo_h_66
    };

    /**
     * Both hold color resource ids, which are resolved with getColor each time a title is painted.
     */
    private int normalColor = R.color.text_major;
    private int selectedColor = R.color.tabSelectedTextColor;

    /**
     * Index of the highlighted tab, from 0 to 4. It starts at the first tab.
     */
    private int selectedIndex = 0;
    private int tabIndex;

    private List<ImageView> icons = new ArrayList<ImageView>();
    private List<TextView> titleViews = new ArrayList<TextView>();
    private List<TextView> badges = new ArrayList<TextView>();
    private List<View> tabs = new ArrayList<View>();
    private OnTabCheckedListener checkedListener;

    public HomeTabView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public HomeTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        View.inflate(context, R.layout.tab_view, this);
        tabOne = findViewById(R.id.tab_1);
        tabs.add(tabOne);
        tabTwo = findViewById(R.id.tab_2);
        tabs.add(tabTwo);
        tabThree = findViewById(R.id.tab_3);
        tabs.add(tabThree);
        tabFour = findViewById(R.id.tab_4);
        tabs.add(tabFour);
        tabFive = findViewById(R.id.tab_5);
        tabs.add(tabFive);

        iconOne = (ImageView) findViewById(R.id.iv_icon_1);
        icons.add(iconOne);
        iconTwo = (ImageView) findViewById(R.id.iv_icon_2);
        icons.add(iconTwo);
        iconThree = (ImageView) findViewById(R.id.iv_icon_3);
        icons.add(iconThree);
        iconFour = (ImageView) findViewById(R.id.iv_icon_4);
        icons.add(iconFour);
        iconFive = (ImageView) findViewById(R.id.iv_icon_5);
        icons.add(iconFive);

        titleOne = (TextView) findViewById(R.id.tv_text_1);
        titleViews.add(titleOne);
        titleTwo = (TextView) findViewById(R.id.tv_text_2);
        titleViews.add(titleTwo);
        titleThree = (TextView) findViewById(R.id.tv_text_3);
        titleViews.add(titleThree);
        titleFour = (TextView) findViewById(R.id.tv_text_4);
        titleViews.add(titleFour);
        titleFive = (TextView) findViewById(R.id.tv_text_5);
        titleViews.add(titleFive);

        badgeOne = (TextView) findViewById(R.id.tv_num_1);
        badges.add(badgeOne);
        badgeTwo = (TextView) findViewById(R.id.tv_num_2);
        badges.add(badgeTwo);
        badgeThree = (TextView) findViewById(R.id.tv_num_3);
        badges.add(badgeThree);
        badgeFour = (TextView) findViewById(R.id.tv_num_4);
        badges.add(badgeFour);
        badgeFive = (TextView) findViewById(R.id.tv_num_5);
        badges.add(badgeFive);

        tabOne.setOnClickListener(this);
        tabTwo.setOnClickListener(this);
        tabThree.setOnClickListener(this);
        tabFour.setOnClickListener(this);
        tabFive.setOnClickListener(this);

        refreshTabs();
    }

    private void refreshTabs() {

        // In store mode the third and fourth tabs are hidden and the first tab's title is
        // replaced. Hidden tabs stay in the lists, so no index shifts.
        if (AppPrefs.isStore()) {
            tabThree.setVisibility(GONE);
            tabFour.setVisibility(GONE);
            titles[0] = "购物";
        }

        // normal
        for (int i = 0; i < icons.size(); i++) {
            // Every tab is first painted in its normal state and then the selected tab is
            // repainted, so exactly one tab is highlighted.
            ImageView icon = icons.get(i);
            icon.setImageResource(normalIcons[i]);
        }
        for (int i = 0; i < titleViews.size(); i++) {
            titleViews.get(i).setTextColor(getResources().getColor(normalColor));
            titleViews.get(i).setText(titles[i]);
        }

        // selected
        ImageView icon = icons.get(selectedIndex);
        icon.setImageResource(selectedIcons[selectedIndex]);
        titleViews.get(selectedIndex).setTextColor(getResources().getColor(selectedColor));

        // When called from initView the listener is still null, so construction fires no callback.
        // A listener set later only hears about later changes.
        if (checkedListener != null) {
            checkedListener.onTabChecked(selectedIndex);
        }

    }

    public void setCurrentTab(int newIndex) {
        // Selecting the current tab again does nothing and does not notify the listener. Valid
        // indexes are 0 to 4, and others make the list lookups throw. Example: going from tab 0 to
        // tab 2 gives tab 2 its selected icon and color, returns tab 0 to normal, and then sets
        // selectedIndex to 2.
        if (newIndex != selectedIndex) {

            ImageView icon = icons.get(newIndex);
            icon.setImageResource(selectedIcons[newIndex]);
            titleViews.get(newIndex).setTextColor(getResources().getColor(selectedColor));

            ImageView oldIcon = icons.get(selectedIndex);
            oldIcon.setImageResource(normalIcons[selectedIndex]);
            titleViews.get(selectedIndex).setTextColor(getResources().getColor(normalColor));

            selectedIndex = newIndex;

            if (checkedListener != null) {
                checkedListener.onTabChecked(selectedIndex);
            }
        }
    }

    /**
     * Sets the text and shows the badge. hideBadge only hides it, so the old text stays until the
     * next showBadge.
     */
    public void showBadge(int index, String text) {
        badges.get(index).setText(text);
        badges.get(index).setVisibility(VISIBLE);
    }

    public void hideBadge(int index) {
        badges.get(index).setVisibility(GONE);
    }

    @Override
    public void onClick(View view) {
        // Only the five tab views have this listener, so indexOf returns their position, 0 to 4.
        int newIndex = tabs.indexOf(view);
        setCurrentTab(newIndex);
    }

    public void setOnCheckedChangeListener(OnTabCheckedListener listener) {
        this.checkedListener = listener;
    }

    public View getTab(int index) {
        return tabs.get(index);
    }

    public interface OnTabCheckedListener {
        void onTabChecked(int index);
    }
}
