/*
 * Shows another user's profile, with the avatar, nickname and id from the launching intent above
 * tabs whose pages OtherPersionalFragmentPagerAdapter builds for that user. createContentView
 * inflates the layout and finds the views. initData needs those views: it reads the extras and
 * fills the views and the pager.
 */
package com.zenvevik.caisheng.ui.otherPersional;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.ui.ToolbarActivity;
import com.zenvevik.caisheng.utils.ContextUtils;
import com.zenvevik.caisheng.utils.ImageOptions;
import com.zenvevik.caisheng.utils.ImageUrlBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

public class OtherPersionalActivity extends ToolbarActivity {

    private View rootView;

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private CircleImageView avatarView;
    private TextView nicknameView;
    private TextView idView;

    private int userId;

    private String nickname;
    private String avatarUrl;

    /**
     * Read when the activity is constructed; its length sets the number of pages.
     */
    private final String[] tabTitles = ContextUtils
            .getStringArray(R.array.other_persional_tab_titles);

    @Override
    protected View createContentView() {
        showToolbar("TA的个人中心", true);
        rootView = View.inflate(this, R.layout.activity_other_persional, null);

        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabLayout);
        avatarView = (CircleImageView) rootView.findViewById(R.id.avatar);
        nicknameView = (TextView) rootView.findViewById(R.id.nickname);
        idView = (TextView) rootView.findViewById(R.id.id);


        return rootView;
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        avatarUrl = bundle.getString("avatar");
        // Taken under key "id"; the pages receive it as "user_id".
        userId =   bundle.getInt("id");
        nickname = bundle.getString("nickname");

        // The avatar URL is sized to 50 through the builder's alternate form.
        ImageLoader.getInstance().displayImage(
                ImageUrlBuilder.toSizedUrlAlt(avatarUrl, 50),
                avatarView, ImageOptions.getAvatarOptions() );
        // The empty-string prefix turns the int into text, so the CharSequence setText is used.
        idView.setText(""+userId);
        nicknameView.setText(nickname);

        OtherPersionalFragmentPagerAdapter adapter = new OtherPersionalFragmentPagerAdapter(
                getSupportFragmentManager(),
                tabTitles,userId,nickname,avatarUrl);

        viewPager.setAdapter(adapter);

        // Tabs take their labels from getPageTitle and stay in step with the pager.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initLogics() {

    }
}
