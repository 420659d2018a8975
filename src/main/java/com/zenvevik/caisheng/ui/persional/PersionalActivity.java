/*
 * Personal-center screen that builds a menu grid (a one-item list in store mode) and switches its
 * header between a logged-in view and login/register buttons. The logged-in view shows the
 * nickname, id, balance and avatar. Every resume shows the cached user from MyApplication and,
 * unless a load is already pending, requests a fresh profile. Replies arrive on the main thread
 * through EventBus handlers for UserEntity, unread-count, user-update and logout events. The
 * EventBus registration made in createSuccessView lasts until onDestroy, and userInfoRequest is
 * the shared field that keeps at most one profile load in flight.
 */
package com.zenvevik.caisheng.ui.persional;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvevik.caisheng.AppPrefs;
import com.zenvevik.caisheng.Event.ExistEvent;
import com.zenvevik.caisheng.Event.MessageUnreadCountEvent;
import com.zenvevik.caisheng.Event.UpdateUserInfoEvent;
import com.zenvevik.caisheng.MyApplication;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.common.views.LoadingPager;
import com.zenvevik.caisheng.entity.PersionalIconItem;
import com.zenvevik.caisheng.entity.UserEntity;
import com.zenvevik.caisheng.common.http.api.ApiRequest;
import com.zenvevik.caisheng.message.MessageApi;
import com.zenvevik.caisheng.message.MessageApiImpl;
import com.zenvevik.caisheng.profile.UserProfileApi;
import com.zenvevik.caisheng.profile.UserProfilePresenter;
import com.zenvevik.caisheng.register.RegisterPresenter;
import com.zenvevik.caisheng.ui.ToolBarLoadingViewActivity;
import com.zenvevik.caisheng.ui.persional.notification.NotificationActivity;
import com.zenvevik.caisheng.ui.persional.user.LoginActivity;
import com.zenvevik.caisheng.ui.persional.user.PersionalInfoActivity;
import com.zenvevik.caisheng.ui.persional.user.RegisterActivity;
import com.zenvevik.caisheng.utils.ContextUtils;
import com.zenvevik.caisheng.utils.ImageOptions;
import com.zenvevik.caisheng.utils.ImageUrlBuilder;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PersionalActivity extends ToolBarLoadingViewActivity implements View.OnClickListener {

    @Bind(R.id.persional_menu_grid)
    GridView persional_menu_grid;
    @Bind(R.id.avatar)
    CircleImageView avatar;
    @Bind(R.id.btn_layout)
    LinearLayout btn_layout;
    @Bind(R.id.user_info)
    LinearLayout user_info;
    @Bind(R.id.login)
    Button login;
    @Bind(R.id.register)
    Button register;
    @Bind(R.id.nickname)
    TextView nickname;
    @Bind(R.id.balance)
    TextView balance;
    private View rootView;
    private LinearLayout panel;
    private TextView unreadPointNum;
    private ImageView actionView;
    private ImageView settingIcon, notificationIcon;
    private RelativeLayout unreadPoint;
    private MessageApiImpl messageService;
    private ApiRequest unreadCountRequest;
    private UserProfilePresenter userInfoService;
    private RegisterPresenter tradeService;
    private UserEntity user;
    private TextView  idText;
    private AlertDialog logoutDialog;
    private ApiRequest userInfoRequest;
    /**
     * Titles are read when the activity object is constructed, through ContextUtils rather than
     * the activity. Each title pairs by index with persionalIcons, so the resource array needs at
     * least the 11 entries the grid loop reads.
     */
    private final String[] persionalTitles = ContextUtils.getStringArray(R.array.persional_titles);
    private final int[] persionalIcons = {R.mipmap.db_jilu, R.mipmap.zj_jilu, R.mipmap.sd_jilu,
            R.mipmap.chongzhi, R.mipmap.jiaoyi,R.mipmap.hb_show,R.mipmap.wuliu,R.mipmap.dizhi,R.mipmap.phone,
            R.mipmap.new_user, R.mipmap.kefu};

    /**
     * Store mode has one icon, so only storeTitles[0] is ever read.
     */
    private final String[] storeTitles = ContextUtils.getStringArray(R.array.store_persional_titles);
    private final int[] storeIcons = {R.mipmap.kefu};

    @Override
    protected View createSuccessView() {
        showToolbar(null, false);
        // Registering here and unregistering only in onDestroy keeps the screen receiving results
        // while another activity is in front.
        EventBus.getDefault().register(this);
        rootView = View.inflate(this, R.layout.fragment_personal, null);
        // This fills the annotated fields from rootView; later methods such as refreshUserState
        // and setupLoadingPager rely on them being set.
        ButterKnife.bind(this, rootView);
        settingIcon = (ImageView) rootView.findViewById(R.id.iv_setting);
        notificationIcon = (ImageView) rootView.findViewById(R.id.iv_notification);
        unreadPoint = (RelativeLayout) rootView.findViewById(R.id.unread_point);
        unreadPointNum = (TextView) rootView.findViewById(R.id.unread_point_num);
        actionView = (ImageView) rootView.findViewById(R.id.action);
        idText = (TextView) rootView.findViewById(R.id.tv_id);
        panel=(LinearLayout)rootView.findViewById(R.id.panel);
        settingIcon.setOnClickListener(this);
        notificationIcon.setOnClickListener(this);

        return rootView;
    }

    /**
     * Shows the success view at once and fills the grid. For example, outside store mode the 11
     * persionalIcons become 11 PersionalIconItem cells, each paired with the title at the same
     * index.
     */
    @Override
    protected void setupLoadingPager(LoadingPager pager) {
        pager.showSuccessView();
        int i;
        List<PersionalIconItem> list = new ArrayList<>();
        if (AppPrefs.isStore()) {
            for (i = 0; i < storeIcons.length; i++) {
                list.add(new PersionalIconItem(storeIcons[i], storeTitles[i]));
            }
        } else {
            for (i = 0; i < persionalIcons.length; i++) {
                list.add(new PersionalIconItem(persionalIcons[i], persionalTitles[i]));
            }
        }
        // The activity is passed both as the adapter's owner and as its Context.
        persional_menu_grid.setAdapter(new PersionalMenuAdapter(this, list, this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume lets the header follow a login, logout or profile change made
        // in another activity.
        refreshUserState();
    }

    @Override
    protected void initLogics() {
        // The casts assume getLogic returns these implementation classes for the two interfaces.
        userInfoService = (UserProfilePresenter) getLogic(UserProfileApi.class);
        messageService = (MessageApiImpl) getLogic(MessageApi.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // A pending profile load is cancelled along with the unregistration, so no request stays
        // outstanding after the screen is destroyed.
        if(userInfoRequest != null){
            userInfoRequest.cancel();
            userInfoRequest = null;
        }
    }

    /**
     * Shows the cached user right away, then asks the server for a fresh profile. The null check
     * skips a new load while one is pending, so repeated resumes send one request; the UserEntity
     * handler clears the field when the reply comes.
     */
    private void refreshUserState () {
        if (MyApplication.isLoggedIn()) {
            user = MyApplication.getCurrentUser();
            showUser(user);
            if (userInfoRequest == null) {
                userInfoRequest = userInfoService.loadUserProfile(user.id);
            }
        } else {
            showLoggedOutState();
        }

        // Avatar and panel get listeners in both states because onClick picks the target activity
        // at click time.
        avatar.setOnClickListener(this);
        panel.setOnClickListener(this);
    }

    /**
     * Resets the header to its logged-out look: buttons shown, user info, unread badge and action
     * icon hidden, and the avatar back to the default image.
     */
    private void showLoggedOutState() {
        btn_layout.setVisibility(View.VISIBLE);
        user_info.setVisibility(View.GONE);
        avatar.setImageResource(R.mipmap.ig_profile_photo_default);
        unreadPoint.setVisibility(View.GONE);
        actionView.setVisibility(View.GONE);
        // Login and register only get listeners once this state has been shown.
        login.setOnClickListener(this);
        register.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.avatar:
                // Avatar and panel behave alike: the profile page when logged in, the login page
                // otherwise.
                if (MyApplication.isLoggedIn()) {
                    startActivity(new Intent(PersionalActivity.this, PersionalInfoActivity.class));
                } else {
                    startActivity(new Intent(PersionalActivity.this, LoginActivity.class));
                }
                break;
            case R.id.panel:
                if (MyApplication.isLoggedIn()) {
                    startActivity(new Intent(PersionalActivity.this, PersionalInfoActivity.class));
                } else {
                    startActivity(new Intent(PersionalActivity.this, LoginActivity.class));
                }
                break;
            case R.id.login:
                        startActivity(new Intent(PersionalActivity.this, LoginActivity.class));
                break;
            case R.id.register:
                Intent intent=new Intent(PersionalActivity.this, RegisterActivity.class);
                Bundle bundle=new Bundle();
                // request type for registration
                bundle.putInt("type",30005);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case R.id.iv_setting:   //设置页面
                startActivity(new Intent(PersionalActivity.this, SettingActivity.class));
                break;
            case R.id.iv_notification:  //消息通知页面
                startActivity(new Intent(PersionalActivity.this, NotificationActivity.class));
                break;
        }
    }

    /**
     * Reply to loadUserProfile: only a null message with code "-100" replaces the user and redraws
     * the header. Any other reply shows an error toast and leaves the old header in place.
     */
    public void onEventMainThread(UserEntity user) {
        if (user.message == null && user.code.equals("-100")) {
            this.user = user;
            showUser(user);
        } else {
            showToast("网络异常，更新用户信息失败！");
        }
        // Cleared in both branches so the next resume can start a new load.
        userInfoRequest = null;
    }

    /**
     * Fills the logged-in header; id and balance become text by string concatenation, and the
     * avatar is requested at size 70 through ImageUrlBuilder. With a null avatar the image view is
     * left alone and keeps whatever it showed before.
     */
    private void showUser(UserEntity user) {
        nickname.setText(user.nickname);
        idText.setText(user.id + "");
        balance.setText(user.balance+"");
        if (user.avatar != null) {
            ImageLoader.getInstance().displayImage(ImageUrlBuilder.toSizedUrl(user.avatar, 70), avatar, ImageOptions.getDefaultOptions());
        }
        btn_layout.setVisibility(View.GONE);
        user_info.setVisibility(View.VISIBLE);

        actionView.setVisibility(View.VISIBLE);
    }

    /**
     * Updates the unread badge. A zero count hides it, and counts above 99 are capped in the text:
     * 150 shows "99+" and 7 shows "7". A reply without null message and code "-100" also hides it.
     */
    public void onEventMainThread(MessageUnreadCountEvent event) {
        if (event.message == null && event.code.equals("-100")) {
            if (event.count==0) {
                unreadPoint.setVisibility(View.GONE);
            } else {
                if(event.count>99){
                    unreadPointNum.setText("99+");
                }else{
                    unreadPointNum.setText(event.count + "");
                }
                unreadPoint.setVisibility(View.VISIBLE);
            }
        } else {
            unreadPoint.setVisibility(View.GONE);
        }
    }

    //更新用户信息
    public void onEventMainThread(UpdateUserInfoEvent event) {
        // Reloads the user from MyApplication and then asks for the unread count, whose reply
        // comes back through the MessageUnreadCountEvent handler.
        user = MyApplication.getCurrentUser();
        showUser(user);
        unreadCountRequest = messageService.fetchUnreadCount(user.id);
    }

    //退出登录
    public void onEventMainThread(ExistEvent event) {
        // Any pending profile load is cancelled and the field cleared, so refreshUserState can
        // start a new one after the next login. The header switches to logged-out before the
        // stored user is cleared.
        user=null;
        if (userInfoRequest != null) {
            userInfoRequest.cancel();
            userInfoRequest = null;
        }
        showLoggedOutState();
        MyApplication.clearUser();
    }
}
