/*
 * Final step of phone registration: the user picks a password for the mobile number passed in the
 * intent, and tapping finish sends it with device id, location, version, channel and IP to
 * RegisterPresenter.registerUser. The answer arrives as a RegisterUserEntity over EventBus,
 * registered only between onResume and onPause, so a result posted while paused is not delivered
 * here. On success it builds a UserEntity from the result, posts an IsFirstLoginEvent carrying it
 * and closes the screen; otherwise it closes the waiting dialog and shows a toast, with its own
 * message for code 0210.
 */
package com.zenvevik.caisheng.ui.persional.user;

import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talvirel.common.utils.AppUtils;
import com.talvirel.common.utils.ToastUtils;
import com.zenvevik.caisheng.AppPrefs;
import com.zenvevik.caisheng.Event.IsFirstLoginEvent;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.common.views.MyCheckView;
import com.zenvevik.caisheng.entity.RegisterUserEntity;
import com.zenvevik.caisheng.entity.UserEntity;
import com.zenvevik.caisheng.register.RegisterApi;
import com.zenvevik.caisheng.register.RegisterPresenter;
import com.zenvevik.caisheng.ui.ToolbarActivity;
import com.zenvevik.caisheng.utils.DeviceIdUtils;
import com.zenvevik.caisheng.utils.RandomIpGenerator;

import de.greenrobot.event.EventBus;

public class SetPasswordActivity extends ToolbarActivity implements View.OnClickListener {
    @Bind(R.id.edit_password)
    EditText edit_password;
    @Bind(R.id.iv_check)
    MyCheckView iv_check;
    @Bind(R.id.btn_finish)
    Button btn_finish;
    private String mobileNum;
    private RegisterPresenter registerPresenter;
    private View rootView;
    private String ipAddress;
    private final String simpleName=this.getClass().getSimpleName();

    @Override
    protected View createContentView() {
        showToolbar("设置密码",true);
        rootView = View.inflate(this, R.layout.activity_set_password, null);
        // Binding must precede bindListeners, which attaches listeners to the bound fields.
        ButterKnife.bind(this, rootView);
        bindListeners();
        return rootView;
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

    private void bindListeners() {
        btn_finish.setOnClickListener(this);//完成按钮
        iv_check.setOnMyCheckListener(new SetPasswordVisibilityListener(this));//密码可见与不可见按钮
        // PasswordWatcher is given only the finish button to act on.
        edit_password.addTextChangedListener(new PasswordWatcher(btn_finish));//输入框
    }

    @Override
    protected void initData() {
        // Only the visible-password variation is set, without a class flag, so the password starts
        // out shown.
        edit_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//初始化输入类型
        // getExtras() is null when the intent carries no extras, so the caller must put mobile_num
        // in a bundle, as ValidateCodeActivity does.
        mobileNum = getIntent().getExtras().getString("mobile_num");//获取手机号
    }

    @Override
    protected void initLogics() {//初始化presenter
        registerPresenter = (RegisterPresenter) getLogic(RegisterApi.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_finish://点击完成按钮注册
                // length() counts the untrimmed text while the trimmed text is sent, so six
                // characters that include spaces pass this check.
                if (edit_password.length() < 6) {
                    showToast("密码太短，请重新输入！");
                } else {
                    // The waiting dialog opened here is closed only by the RegisterUserEntity
                    // handler.
                    showWaitingDialog(true);
                    String channel = AppUtils.getChannel(this);
                    if (AppPrefs.getIp().equals("192.168.1.1")) {//判断ip地址是否正确，不正确就随机生成一个
                        ipAddress = RandomIpGenerator.randomIp();
                    } else {
                        ipAddress = AppPrefs.getIp();
                    }
                    String deviceId = DeviceIdUtils.getDeviceId(this);

                    // Unlike third-party login, the location here is province and city with the
                    // version after an underscore, for example "P C_V", without the county.
                    registerPresenter.registerUser(deviceId,//提给服务器进行用户注册
                            edit_password.getText().toString().trim(), mobileNum, 0, AppPrefs.getProvince() + " " + AppPrefs.getCity() + "_" + AppUtils.getVersionName(this), channel,
                            ipAddress , "android");
                }
                break;
        }
    }

    public void onEventMainThread(RegisterUserEntity result) {
        // Success needs a null message and code -100; any other pair falls to the outer else.
        if (result.message == null && result.code.equals("-100")) {//注册请求验证
            // An id of -1 under code -100 is still treated as a failed password setting.
            if (result.id != -1) { //验证注册成功
                IsFirstLoginEvent isFirstLoginEvent = new IsFirstLoginEvent();//IsFirstLoginEvent中包含了UserEntiy
                // Only id, nickname, balance, avatar and mobileNum are copied; other UserEntity
                // fields keep their defaults.
                UserEntity userEntity = new UserEntity();
                userEntity.id = result.id;
                userEntity.nickname = result.nickname;
                userEntity.balance = result.balance;
                userEntity.avatar = result.avatar;
                userEntity.mobileNum = result.mobileNum;
                isFirstLoginEvent.userEntity = userEntity;
                showWaitingDialog(false);
                showToast("注册并登录成功！");
                // The event is posted before hideSoftInput and finish, while this screen is still
                // open.
                EventBus.getDefault().post(isFirstLoginEvent);
                // The keyboard is hidden before finish so it is not left showing after this screen
                // closes.
                hideSoftInput(edit_password);
                finish();
            } else {
                showWaitingDialog(false);
                showToast("密码设置失败，请重试！");
            }
        } else {
            showWaitingDialog(false);
            // Code 0210 gets its own message about the device's account binding limit; every other
            // failure shares the retry message.
            if (result.code.equals("0210")) {
                ToastUtils.showToast(this, "您的设备已超过账号绑定上限！");
            } else {
                ToastUtils.showToast(this, "密码设置失败，请重试！");
            }
        }
    }


}
