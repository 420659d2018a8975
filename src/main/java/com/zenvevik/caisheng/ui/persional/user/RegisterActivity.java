/*
 * Phone-number step that requests an SMS code and then opens ValidateCodeActivity. Intent extras
 * choose the mode. Type 30005 first asks the password presenter whether the number is registered
 * and sends the SMS only if it is not. Other types send straight away and forward the user id and
 * an is_change flag. Replies come back as IsMoblieNumExistEvent and SendSmsEvent on the main
 * thread while the screen is resumed, and a successful send finishes this screen. A title extra
 * replaces the default registration title and hides the agreement row.
 */
package com.zenvevik.caisheng.ui.persional.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvevik.caisheng.Event.IsMoblieNumExistEvent;
import com.zenvevik.caisheng.Event.SendSmsEvent;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.common.http.api.ApiRequest;
import com.zenvevik.caisheng.common.views.MyCheckView;
import com.zenvevik.caisheng.common.views.WebViewActivity;
import com.zenvevik.caisheng.password.PasswordApi;
import com.zenvevik.caisheng.password.PasswordPresenter;
import com.zenvevik.caisheng.ui.ToolbarActivity;

import de.greenrobot.event.EventBus;

public class RegisterActivity extends ToolbarActivity implements View.OnClickListener{

    @Bind(R.id.mobile_num)EditText mobile_num;

    @Bind(R.id.iv_check)MyCheckView iv_check;
    @Bind(R.id.get_code)Button get_code;
    /**
     * 30005：发送验证码前先检查号码是否已注册；30003：is_change 为 false
     */
    private int type;
    private String title;
    private String mobileNum;
    @Bind(R.id.protocal)TextView protocal;
    @Bind(R.id.ll_protocal)LinearLayout ll_protocal;
    private View rootView;
    private PasswordPresenter accountPresenter;
    private ApiRequest checkTask;
    private ApiRequest sendCodeTask;
    Boolean agreed = true;
    private boolean flag = false;
    /**
     * Stays -100 when no id extra is given, and is forwarded as "id" to the next screen for every
     * type except 30005.
     */
    private int userId = -100;

    @Override
    protected View createContentView() {
        rootView = View.inflate(this, R.layout.activity_register, null);
        ButterKnife.bind(this, rootView);
        initListeners();
        // Without extras, type stays 0, so the get-code button sends the SMS directly and skips
        // the registration check.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            type = extras.getInt("type");
            title = extras.getString("title");
            userId = extras.getInt("id", -100);
            mobileNum = extras.getString("mobile_num", "");
            if (!TextUtils.isEmpty(mobileNum)) {
                mobile_num.setText(mobileNum);
            }
        }
        // The agreement row is shown only in the default registration flow, where no title extra
        // was passed.
        if(title != null){
            showToolbar(title, true);
            ll_protocal.setVisibility(View.GONE);
        } else {
            showToolbar("快速注册", true);
            ll_protocal.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    private void initListeners() {
        iv_check.setOnMyCheckListener(new RegisterCheckListener(this));
        get_code.setOnClickListener(this);
        protocal.setOnClickListener(this);
    }

    @Override
    protected void initData() {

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
        accountPresenter = (PasswordPresenter) getLogic(PasswordApi.class);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_code:
                if (agreed) {
                    // Only emptiness is checked here; a badly formed number is reported later,
                    // when a reply carries code "0202".
                    if (TextUtils.isEmpty(mobile_num.getText().toString().trim())) {
                        showToast("手机号码不能为空！");
                    } else {
                        if (type == 30005) {
                            checkMobileNum();
                        } else {
                            sendCodeTask = accountPresenter.sendSms(mobile_num.getText().toString().trim());
                        }
                    }
                }
                else {
                    showToast("请同意用户协议！");
                }
                break;
            case R.id.protocal:
                Intent intent = new Intent(this, WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户协议");
                bundle.putString("url", "http://www.lottery-app.example/content/help/protocol.html");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * Shows the waiting dialog, which stays up through the follow-up SMS request if the number is
     * free; one of the event handlers hides it.
     */
    public void checkMobileNum() {
        showWaitingDialog(true);
        checkTask = accountPresenter.checkMobileExists(mobile_num.getText().toString().trim());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (checkTask != null) {
            checkTask.cancel();
        }
    }
    public void onEventMainThread(IsMoblieNumExistEvent event) {
        if (event.code.equals("-100") && event.message == null) {
            // A true result means the number is already registered, so the flow stops; false
            // chains straight into sendSms with the dialog still showing.
            if (event.result) {
                showWaitingDialog(false);
                showToast("号码已经注册过了，请直接登录！");
            } else {
                sendCodeTask = accountPresenter.sendSms(mobile_num.getText().toString().trim());
            }
        } else {
            if (event.code.equals("0202")) {
                showToast("手机号码格式不正确！");
            } else {
                showToast("网络状态不佳，请稍后再试！");
            }
            showWaitingDialog(false);
        }
    }
    public void onEventMainThread(SendSmsEvent event) {
        if (event.code.equals("-100") && event.message == null) {
            if (event.result) {
                showWaitingDialog(false);
                showToast("验证码已发送到" + mobile_num.getText().toString().trim() + ",请查收！");
                Intent intent = new Intent(this, ValidateCodeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("mobile_num", mobile_num.getText().toString().trim());
                // For example, type 30005 passes only mobile_num; type 30003 passes mobile_num, id
                // and is_change=false; any other type, such as 0 with no extras, passes
                // is_change=true.
                if (type == 30005) {
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                } else {
                    bundle.putInt("id", userId);
                    if (type == 30003) {
                        bundle.putBoolean("is_change", false);
                    } else {
                        bundle.putBoolean("is_change", true);
                    }
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
            } else {
                showWaitingDialog(false);
                showToast("验证码发送失败，请重新发送！");
            }
        } else {
            if (event.code.equals("0202")) {
                showToast("手机号码格式不正确！");
            } else {
                showToast("网络状态不佳，验证码发送失败！");
            }
            showWaitingDialog(false);
        }
    }
}
