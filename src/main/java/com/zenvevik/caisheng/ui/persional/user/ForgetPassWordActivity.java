/*
 * Screen that asks for a phone number before a password reset. A click on get_code checks that the
 * entry is 11 characters long, shows a waiting dialog and asks the PasswordPresenter whether the
 * number exists. The answer comes back as an IsMoblieNumExistEvent through EventBus. If the
 * account exists, an SMS request is sent, ValidateCodeActivity is started with the trimmed number
 * and a type of 30001, and this screen closes.
 */
package com.zenvevik.caisheng.ui.persional.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talvirel.common.utils.ToastUtils;
import com.zenvevik.caisheng.Event.IsMoblieNumExistEvent;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.common.http.api.ApiRequest;
import com.zenvevik.caisheng.password.PasswordApi;
import com.zenvevik.caisheng.password.PasswordPresenter;
import com.zenvevik.caisheng.ui.ToolbarActivity;

import de.greenrobot.event.EventBus;

/**
 * 忘记密码时输入的手机号
 */
public class ForgetPassWordActivity extends ToolbarActivity implements View.OnClickListener {


    @Bind(R.id.mobile_num)
    EditText mobile_num;

    @Bind(R.id.get_code)
    Button get_code;

    private View rootView;

    private  PasswordPresenter mobileCheckService;
    private ApiRequest checkRequest;


    @Override
    protected View createContentView() {
        showToolbar("忘记密码", true);
        rootView = View.inflate(this, R.layout.activity_forget_pass_word, null);
        ButterKnife.bind(this,rootView);
        setListeners();
        return rootView;
    }

    private void setListeners() {
        get_code.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initLogics() {
        // mobileCheckService is null until this runs, and checkMobileExists calls through it.
        mobileCheckService = (PasswordPresenter) getLogic(PasswordApi.class);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while resumed, so IsMoblieNumExistEvent answers are handled only while
        // this screen is in the foreground.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.get_code:
                // The length counts the raw text: for example, 10 digits shows the toast and 11
                // digits goes on to the server check.
                if (mobile_num.length() != 11){
                    Toast.makeText(getApplicationContext(),"请输入正确的手机号码",Toast.LENGTH_SHORT).show();
                }else{
                    checkMobileExists();
                }
                break;
        }
    }

    private void checkMobileExists() {
        showWaitingDialog(true);
        // The returned ApiRequest is kept in checkRequest, and the reply arrives later in
        // onEventMainThread.
        checkRequest = mobileCheckService.checkMobileExists(mobile_num.getText().toString().trim());
    }

    public void onEventMainThread(IsMoblieNumExistEvent event) {
        // A non-null message means the request itself failed, so result is not read. Every branch
        // dismisses the waiting dialog.
        if (event.message != null){
            showWaitingDialog(false);
            showToast("网络状态不佳，请稍后再试！");
        }else{
            if (event.result){
                showWaitingDialog(false);
                // The code screen only starts its countdown, so the SMS is sent from here.
                mobileCheckService.sendSms(mobile_num.getText().toString().trim());
                Intent intent = new Intent(this, ValidateCodeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("mobile_num",mobile_num.getText().toString().trim());
                bundle.putInt("type",30001);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }else{
                showWaitingDialog(false);
                ToastUtils.showToast(this, "账户不存在！");
            }
        }
    }
}
