/*
 * Login screen offering phone-and-password login, third-party login through Umeng's UMShareAPI for
 * QQ, WeChat and Sina, and links to help pages. Password login reads and trims both fields, shows
 * a waiting dialog and calls RegisterPresenter.loginUser. The outcome arrives as a UserEntity
 * event on the main thread, which shows a toast and closes the screen on success. Third-party
 * login starts with authorize, whose listeners receive this activity, and completion arrives as an
 * IsFirstLoginThirdEvent. Event handlers run only between onResume and onPause, while the activity
 * is registered with EventBus.
 */
package com.zenvevik.caisheng.ui.persional.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talvirel.common.utils.ToastUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zenvevik.caisheng.AppPrefs;
import com.zenvevik.caisheng.Event.GetIpEvent;
import com.zenvevik.caisheng.Event.IsFirstLoginThirdEvent;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.common.http.api.ApiRequest;
import com.zenvevik.caisheng.common.views.MyCheckView;
import com.zenvevik.caisheng.common.views.WebViewActivity;
import com.zenvevik.caisheng.entity.UserEntity;
import com.zenvevik.caisheng.register.RegisterApi;
import com.zenvevik.caisheng.register.RegisterPresenter;
import com.zenvevik.caisheng.ui.ToolbarActivity;

import de.greenrobot.event.EventBus;

public class LoginActivity extends ToolbarActivity implements View.OnClickListener {

    @Bind(R.id.iv_check)
    MyCheckView iv_check;//密码可见按钮
    @Bind(R.id.edit_password)
    EditText edit_password;//密码输入框
    @Bind(R.id.edit_mob)
    EditText edit_mob;//手机号码输入框
    @Bind(R.id.tv_forgetpwd)
    TextView tv_forgetpwd;//忘记密码
    @Bind(R.id.buttonLogin)
    Button buttonLogin;//完成按钮
    @Bind(R.id.sina_login)
    ImageView sina_login;//sina登陆
    @Bind(R.id.qq_login)
    ImageView qq_login;//qq登陆
    @Bind(R.id.weixin_login)
    ImageView weixin_login;//微信登陆
    @Bind(R.id.what)
    TextView what;
    @Bind(R.id.protocal)
    TextView protocal;

    private View rootView;
    RegisterPresenter loginService;
    private ApiRequest loginRequest;

    private String username;
    private String password;
    private UMShareAPI shareApi;
    private UserEntity currentUser;


    @Override
    protected View createContentView() {
        // shareApi is set first because the click handlers and onActivityResult call through it.
        shareApi = UMShareAPI.get(this);
        showToolbar("登录", true);
        // Shows the toolbar's register button. Its clicks reach onClick through setListeners.
        findRegisterButton().setVisibility(View.VISIBLE);
        rootView = View.inflate(this, R.layout.activity_login, null);
        ButterKnife.bind(this, rootView);
        setListeners();
        return rootView;
    }

    private void setListeners() {
        findRegisterButton().setOnClickListener(this);//注册
        tv_forgetpwd.setOnClickListener(this);
        iv_check.setOnMyCheckListener(new LoginPasswordToggleListener(this));//密码可见
        buttonLogin.setOnClickListener(this);//完成
        qq_login.setOnClickListener(this);
        weixin_login.setOnClickListener(this);
        sina_login.setOnClickListener(this);
        protocal.setOnClickListener(this);
        what.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        // GetIpEvent is posted only when the stored IP equals the literal compared here. getIp()
        // must not return null, since equals is called on it.
        if (AppPrefs.getIp().equals("192.168.1.1")){
            EventBus.getDefault().post(new GetIpEvent());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initLogics() {
        // loginService is null until this runs, and doLogin depends on it.
        loginService = (RegisterPresenter) getLogic(RegisterApi.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_forgetpwd:
                // Login is finished when moving to the forgot-password screen, so Back from there
                // does not return here.
                startActivity(new Intent(LoginActivity.this, ForgetPassWordActivity.class));
                finish();
                break;
            case R.id.buttonLogin:
                username = edit_mob.getText().toString().trim();
                password = edit_password.getText().toString().trim();
                // Both values are trimmed first, so an entry of only spaces counts as empty and
                // shows the toast.
                if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                    showToast("用户名或密码不能为空！");
                } else {
                    doLogin();
                }
                break;
            // Handles the toolbar register button. The new screen gets an int type extra of 30005,
            // and this screen closes.
            case R.id.register:
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 30005);//注册标志
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
                break;
            case R.id.qq_login:
                // QQ and WeChat are checked for installation first. Sina below goes straight to
                // authorize without that check.
                if (shareApi.isInstall(this, SHARE_MEDIA.QQ)) {
                    showWaitingDialog(true);
                    authorize(SHARE_MEDIA.QQ);
                } else {

                    ToastUtils.showToast(this, "未安装QQ，请以其他方式登录");
                }

                break;
            case R.id.weixin_login:
                if (shareApi.isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    showWaitingDialog(true);
                    authorize(SHARE_MEDIA.WEIXIN);
                } else {

                    showToast("未安装微信，请以其他方式登录");
                }

                break;
            case R.id.sina_login:
                showWaitingDialog(true);
                authorize(SHARE_MEDIA.SINA);
                break;
            case R.id.what:
                // Both help links open WebViewActivity with a title extra and a url extra in the
                // bundle.
                Intent what = new Intent(this,WebViewActivity.class);
                Bundle webWhat = new Bundle();
                webWhat.putString("title","什么是财神夺宝");
                webWhat.putString("url","http://www.app-host.example/content/help/aboutUs.html");
                what.putExtras(webWhat);
                startActivity(what);
                break;
            case R.id.protocal:
                Intent protocalIntent = new Intent(this,WebViewActivity.class);
                Bundle protocal = new Bundle();
                protocal.putString("title","用户协议");
                protocal.putString("url","http://www.app-host.example/content/help/protocol.html");
                protocalIntent.putExtras(protocal);
                startActivity(protocalIntent);
                break;
        }
    }
    String token = "";
    /**
     * Keeps the ApiRequest so that onDestroy can cancel it if the activity closes before the reply
     * arrives.
     */
    private void doLogin() {
        showWaitingDialog(true);
        //登录请求
        loginRequest = loginService.loginUser(username,password);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loginRequest != null)
            loginRequest.cancel();
    }

    public void onEventMainThread(final UserEntity user) {
        // Success requires a null message and code "-100". Within that, an id of -1 is still
        // reported as bad credentials, and isFirst only changes the wording. For example, code
        // "0210" or "0206" lands in the else branch and shows the same bad-credentials toast,
        // while any other code shows a network error.
        if (user.message == null && user.code.equals("-100")){
            if (user.id != -1){
                showWaitingDialog(false);
                if(user.isFirst){
                    showToast("注册并登录成功！");
                }else{
                    showToast("登录成功！");
                }
                finish();
            }else{
                showWaitingDialog(false);
                showToast("登录失败，用户名或密码错误！");
            }
        }else{
            showWaitingDialog(false);
            if(user.code.equals("0210")){
                showToast("登录失败，用户名或密码错误！");
            }else if(user.code.equals("0206")){
                showToast("登录失败，用户名或密码错误！");
            }else{
                showToast("网络异常！");
            }
        }
    }

    private void authorize(SHARE_MEDIA platform) {
        // Starts Umeng authorization for the platform, and the result goes to a LoginAuthListener
        // holding this activity.
        shareApi.doOauthVerify(this, platform, new LoginAuthListener(LoginActivity.this));
    }

    /**
     * Asks Umeng for the user's profile on the given platform, and the reply goes to a
     * LoginThirdPartyListener holding this activity.
     */
    void fetchPlatformInfo(SHARE_MEDIA platform) {
        shareApi.getPlatformInfo(this, platform, new LoginThirdPartyListener(LoginActivity.this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("auth","on activity re 2");
        // Forwards results to UMShareAPI, which needs them to finish authorizations that left this
        // activity for a platform's app.
        shareApi.onActivityResult(requestCode, resultCode, data);
        Log.d("auth","on activity re 3");
    }

    String thirdPartyId,ipAddress;
    /**
     * The event's fields are not read. Any such event shows the success toast and closes the
     * screen.
     */
    public void onEventMainThread(IsFirstLoginThirdEvent event){
            showToast("登录成功！");
        finish();
    }
}
