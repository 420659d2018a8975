/*
 * Fetches system settings and turns them into one row of home shortcut icons. loadData requests
 * the settings with the app's version code and passes a HomeIconSettingCallback built around this
 * view. showIcons then reads the settings field to choose the icon set and titles. It stores the
 * matching price step length and setting status in AppPrefs and fills the grid with one
 * HomeIconEntity per icon.
 */
package com.zenvevik.caisheng.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zenvevik.caisheng.AppPrefs;
import com.zenvevik.caisheng.Event.SysSettingEvent;
import com.zenvevik.caisheng.MyApplication;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.entity.HomeIconEntity;
import com.zenvevik.caisheng.utils.ContextUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.ArrayList;
import java.util.List;

public class HomeIconView extends RelativeLayout implements View.OnClickListener {
    /**
     * Null until a response has been stored. loadData shows the spinner only while it is null, and
     * showIcons needs it set.
     */
    SysSettingEvent settings;
    View errorView;
    private Button retryButton;
    ProgressBar progressBar;
    private GridView iconGrid;
    private final String tag = getClass().getSimpleName();
    private String[] titles;
    private int[] icons;
    private RequestCall request;

    public HomeIconView(Context context) {
        super(context);
        initView(context);
    }

    public HomeIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.home_icon_view, this);
        iconGrid = (GridView) findViewById(R.id.home_icon_grid);
        errorView = findViewById(R.id.error_view);
        retryButton = (Button) findViewById(R.id.error_btn_retry);
        retryButton.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    public void loadData() {
        Log.d(tag, "initData");

        if (settings == null) {
            progressBar.setVisibility(View.VISIBLE);
            errorView.setVisibility(GONE);
        }
        // Built once and reused. A repeat call cancels any pending execution before running the
        // request again.
        if (request == null) {
            request = OkHttpUtils.get().url("https://api.shop-app.example/1/common/system/settings")
                    .addParams("version_code", "" + MyApplication.versionCode).build();
        } else {
            request.cancel();
        }
        request.execute(new HomeIconSettingCallback(this));
    }

    final void showIcons() {
        // tenZone is checked first, so when both flags are 1 the ten-zone set wins. The ten and
        // five sets have five icons and the default set has four. Each titles array must hold at
        // least that many entries, because titles[i] is read for every icon.
        if (settings.tenZone == 1) {
            titles = ContextUtils.getStringArray(R.array.home_icon_titles_for_ten);
            icons = new int[]{R.mipmap.xinrentequan_icon, R.mipmap.shiyuan_icon, R.mipmap.choujiang_icon, R.mipmap.shaidan_icon, R.mipmap.wenti_icon};
            AppPrefs.setPriceStepLength(10);
        } else if (settings.fiveZone == 1) {
            titles = ContextUtils.getStringArray(R.array.home_icon_titles_for_five);
            icons = new int[]{R.mipmap.xinrentequan_icon, R.mipmap.wuyuan_icon, R.mipmap.choujiang_icon, R.mipmap.shaidan_icon, R.mipmap.wenti_icon};
            AppPrefs.setPriceStepLength(5);
        } else {
            titles = ContextUtils.getStringArray(R.array.home_icon_titles);
            icons = new int[]{R.mipmap.xinrentequan_icon, R.mipmap.choujiang_icon, R.mipmap.shaidan_icon, R.mipmap.wenti_icon};
            AppPrefs.setPriceStepLength(1);
        }

        // The flags are joined as text, not added. fiveZone 1 and tenZone 0 give "10", and both 0
        // give "00".
        AppPrefs.setSettingStatus("" + settings.fiveZone + settings.tenZone);

        List<HomeIconEntity> iconEntityList = new ArrayList<HomeIconEntity>();
        // One column per icon, so all icons sit in a single row.
        iconGrid.setNumColumns(icons.length);
        for (int i = 0; i < icons.length; i++) {
            iconEntityList.add(new HomeIconEntity(icons[i], titles[i]));
        }
        iconGrid.setAdapter(new HomeIconAdapter(this, iconEntityList, this.getContext()));
        iconGrid.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.error_btn_retry:
                loadData();
                break;
        }
    }

}
