/*
 * Final step of a password reset. The user types a new password for the phone number passed in as
 * the mobile_num extra, and submit sends both to the password presenter. Passwords under six
 * characters are rejected on the device. A ResetPasswordEvent reply is handled on the main thread
 * while the screen is resumed. On success it clears the stored user and finishes; otherwise it
 * shows a failure toast.
 */
package com.zenvevik.caisheng.ui.persional.user;

import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talvirel.common.utils.ToastUtils;
import com.zenvevik.caisheng.Event.ResetPasswordEvent;
import com.zenvevik.caisheng.MyApplication;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.common.http.api.ApiRequest;
import com.zenvevik.caisheng.common.views.MyCheckView;
import com.zenvevik.caisheng.password.PasswordApi;
import com.zenvevik.caisheng.password.PasswordPresenter;
import com.zenvevik.caisheng.ui.ToolbarActivity;

import de.greenrobot.event.EventBus;

public class ResetPasswordActivity extends ToolbarActivity implements View.OnClickListener {

    private View rootView;
    private String mobileNum;
    @Bind(R.id.btn_submit)
    Button btn_submit;
    @Bind(R.id.edit_password)
    EditText edit_password;
    @Bind(R.id.iv_check)
    MyCheckView iv_check;
    private PasswordPresenter accountPresenter;
    private ApiRequest resetTask;

    @Override
    protected View createContentView() {
        showToolbar("重设密码", true);
        rootView = View.inflate(this, R.layout.activity_reset_password, null);
        ButterKnife.bind(this, rootView);
        initListeners();
        return rootView;
    }

    private void initListeners() {
        btn_submit.setOnClickListener(this);
        // The watcher is given the submit button rather than the activity, so that button is the
        // only view it is handed.
        edit_password.addTextChangedListener(new PasswordWatcher(btn_submit));
        iv_check.setOnMyCheckListener(new ResetPasswordVisibilityListener(this));
    }

    @Override
    protected void initData() {
        edit_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // getExtras is not null-checked, so this screen expects to be started with a mobile_num
        // extra.
        mobileNum = getIntent().getExtras().getString("mobile_num");
    }

    @Override
    protected void initLogics() {
        accountPresenter = (PasswordPresenter) getLogic(PasswordApi.class);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Length counts the characters as typed; for example, five characters show the
                // too-short toast and nothing is sent.
                if (edit_password.length() < 6) {
                    showToast("密码太短，请重新输入！");
                } else {
                    showWaitingDialog(true);
                    resetTask = accountPresenter.resetPassword(mobileNum, edit_password.getText().toString().trim());
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        // The pending reset is also cancelled on pause, because after unregistering this screen
        // would not receive its reply.
        if (resetTask != null) {
            resetTask.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    public void onEventMainThread(ResetPasswordEvent event) {
        if (event.message == null && event.code.equals("-100")) {
            if (event.result) {
                // On success the stored user is cleared through MyApplication before the screen
                // closes.
                MyApplication.clearUser();
                showWaitingDialog(false);
                showToast("重置密码成功！");
                finish();
            } else {
                showWaitingDialog(false);
                showToast("重置密码失败，请重试！");
            }
        } else {
            showWaitingDialog(false);
            ToastUtils.showToast(this, "重置密码失败！");
        }
    }
}
