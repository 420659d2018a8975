/*
 * Screen where the user enters an SMS code for the mobile number in the intent; a countdown starts
 * on entry and the resend link requests a new code. A correct code leads to one of three paths:
 * with a user id it updates that user's mobile number, otherwise type 30002 opens
 * SetPasswordActivity and type 30001 opens ResetPasswordActivity, each with the number forwarded.
 * Server answers arrive as EventBus events, registered only between onResume and onPause. A
 * finished mobile update saves the new number into the stored user and posts UpdateUserInfoEvent,
 * plus BangMobileSuccessEvent when not changing an existing number.
 */
package com.zenvevik.caisheng.ui.persional.user;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvevik.caisheng.Event.BangMobileSuccessEvent;
import com.zenvevik.caisheng.Event.SendSmsEvent;
import com.zenvevik.caisheng.Event.UpdateMobileEvent;
import com.zenvevik.caisheng.Event.UpdateUserInfoEvent;
import com.zenvevik.caisheng.Event.ValidateSmsCodeEvent;
import com.zenvevik.caisheng.MyApplication;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.common.http.api.ApiRequest;
import com.zenvevik.caisheng.common.views.SendSmsTimerTextView;
import com.zenvevik.caisheng.entity.UserEntity;
import com.zenvevik.caisheng.password.PasswordApi;
import com.zenvevik.caisheng.password.PasswordPresenter;
import com.zenvevik.caisheng.profile.UserProfileApi;
import com.zenvevik.caisheng.ui.ToolbarActivity;

import de.greenrobot.event.EventBus;

public class ValidateCodeActivity extends ToolbarActivity implements View.OnClickListener {
    @Bind(R.id.edit_sms_code)
    EditText edit_sms_code;
    @Bind(R.id.tv_time)
    SendSmsTimerTextView tv_time;
    @Bind(R.id.btn_next)
    Button btn_next;
    @Bind(R.id.send_sms)
    TextView send_sms;
    @Bind(R.id.tv_send)
    TextView tv_send;
    private PasswordPresenter smsCodePresenter;
    private String mobileNum;
    private View rootView;
    private int type;
    private int userId;
    private UserProfileApi bindPresenter;
    private ApiRequest sendSmsRequest;
    private ApiRequest bindRequest;
    private boolean isChangeMobile;
    private final String simpleName=this.getClass().getSimpleName();
    int countdownSeconds = 60;
    @Override
    protected View createContentView() {
        showToolbar("填写验证码", true);
        rootView = View.inflate(this, R.layout.activity_validate_code, null);
        ButterKnife.bind(this, rootView);
        bindListeners();
        // A missing type extra defaults to 30002, the value that later leads to
        // SetPasswordActivity.
        type = getIntent().getIntExtra("type", 30002);
        return rootView;
    }

    private void bindListeners() {
        btn_next.setOnClickListener(this);
        send_sms.setOnClickListener(this);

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
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        mobileNum = bundle.getString("mobile_num");
        // -100 marks "no user id"; any other value makes a correct code update that user's mobile
        // number instead of opening a password screen.
        userId = bundle.getInt("id",-100);
        // is_change defaults to false, selecting the bind messages and the extra
        // BangMobileSuccessEvent.
        isChangeMobile = bundle.getBoolean("is_change");
        // The isCounting check keeps an already running countdown from restarting.
        if (!tv_time.isCounting()) {
            tv_time.startCounting();
        }
        // ValidateCodeTimerListener receives the timer's end.
        tv_time.setOnOverListener(new ValidateCodeTimerListener(this));
    }

    @Override
    protected void initLogics() {
        smsCodePresenter = (PasswordPresenter) getLogic(PasswordApi.class);
        bindPresenter = (UserProfileApi) getLogic(UserProfileApi.class);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The send-SMS and update-mobile requests are cancelled when the screen is destroyed.
        if (sendSmsRequest != null)
            sendSmsRequest.cancel();
        if (bindRequest != null)
            bindRequest.cancel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_sms:
                // The old code is cleared since a fresh one is being requested.
                edit_sms_code.setText("");
                // Only the latest request is kept, so onDestroy cancels just that one.
                sendSmsRequest = smsCodePresenter.sendSms(mobileNum);
                if (!tv_time.isCounting()) {
                    tv_time.startCounting();
                }
                // Hiding send_sms blocks further resends from this view until it is made visible
                // again.
                send_sms.setVisibility(View.GONE);
                tv_send.setVisibility(View.VISIBLE);
                tv_time.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_next:
                // Only an empty field is rejected here; the code's content is left to the server.
                if (edit_sms_code.length() <= 0) {
                    Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
                } else {
                 verifySmsCode();
                }
                break;
        }
    }

    /**
     * All three branches close the waiting dialog; a non-null message counts as failure even when
     * result is true.
     */
    public void onEventMainThread(SendSmsEvent event) {
        if (event.message != null) {
            showWaitingDialog(false);
            showToast("验证码发送失败，请重新发送！");
        } else if (event.result) {
            showWaitingDialog(false);
            showToast("验证码已发送到" + mobileNum + ",请查收！");
        } else {
            showWaitingDialog(false);
            showToast("验证码发送失败，请重新发送！");
        }
    }

    void verifySmsCode() {
        // The dialog stays open until the ValidateSmsCodeEvent or UpdateMobileEvent handler closes
        // it.
        showWaitingDialog(true);
        smsCodePresenter.validateSmsCode(mobileNum, edit_sms_code.getText().toString().trim());
    }

    public void onEventMainThread(ValidateSmsCodeEvent event) {
        Log.d("checksms","进来了2");
        // A correct code needs a null message, code -100 and result true; every other case clears
        // the field and reports a wrong code.
        if (event.message == null && event.code.equals("-100")) {//进行验证码验证
            if (event.result) {//验证成功进行的域
                // With a user id the waiting dialog stays open for the UpdateMobileEvent handler.
                if (userId != -100) {
                    // bindRequest is kept so onDestroy can cancel it.
                    bindRequest = bindPresenter.updateMobile(mobileNum, userId);
                } else {
                    if (type == 30002) {//如果type是注册类型就进行跳转
                        showWaitingDialog(false);
                        // The number is forwarded under mobile_num, the key SetPasswordActivity
                        // reads in initData.
                        Intent intent = new Intent(this, SetPasswordActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("mobile_num", mobileNum);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // finish removes this screen, so going back skips the code step.
                        finish();
                    } else if (type == 30001) {//如果type是重置模式就进行跳转
                        showWaitingDialog(false);
                        // ResetPasswordActivity receives the number under the same mobile_num key.
                        Intent intent = new Intent(this, ResetPasswordActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("mobile_num", mobileNum);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    }
                }
            } else {
                showWaitingDialog(false);
                showToast("验证码错误！");
                edit_sms_code.setText("");
            }
        } else {
            showWaitingDialog(false);
            showToast("验证码错误！");
            edit_sms_code.setText("");
        }
    }

    public void onEventMainThread(UpdateMobileEvent event) {//更新手机号
        if (event.message == null && event.code.equals("-100")) {
            if (event.result) {//更新成功
                // The stored user object is changed in place and saved before UpdateUserInfoEvent
                // is posted.
                UserEntity userEntity = MyApplication.getCurrentUser();
                if (isChangeMobile) {//判断是手机号修改页面进行跳转还是绑定手机页面进行跳转
                    userEntity.mobileNum = mobileNum;
                    MyApplication.saveUser(userEntity);
                    EventBus.getDefault().post(new UpdateUserInfoEvent());//发送UserInfoEvent
                    showWaitingDialog(false);
                    showToast("修改手机号成功！！");
                    finish();
                } else {
                    userEntity.mobileNum = mobileNum;
                    MyApplication.saveUser(userEntity);
                    EventBus.getDefault().post(new UpdateUserInfoEvent());
                    // Only the bind path posts BangMobileSuccessEvent; otherwise the two branches
                    // differ only in the toast.
                    EventBus.getDefault().post(new BangMobileSuccessEvent());
                    showWaitingDialog(false);
                    showToast("绑定手机成功！！");
                    finish();
                }




            } else {
                showWaitingDialog(false);
                // The failure message follows isChangeMobile: change versus bind.
                if (isChangeMobile) {
                    showToast("修改手机失败！");
                } else {
                    showToast("绑定手机失败！");
                }

            }
        } else {
            // A non-null message or a code other than -100 is reported as a network error,
            // distinct from a false result above.
            showWaitingDialog(false);
            if (isChangeMobile) {
                showToast("网络异常，修改手机失败！");
            } else {
                showToast("网络异常，绑定手机失败！");
            }
        }
    }
}
