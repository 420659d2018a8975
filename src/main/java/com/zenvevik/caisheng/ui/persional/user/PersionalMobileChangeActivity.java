/*
 * Collects a new phone number and requests an SMS code for it. MobileInputWatcher mirrors the
 * field into mobileNum, the save button sends that value through the presenter, and the
 * SendSmsEvent handler decides whether to move on to ValidateCodeActivity with the number, user id
 * and is_change flag. The screen listens to EventBus only between onResume and onPause, so a reply
 * that arrives while it is paused is not delivered to it. onDestroy cancels a request that is
 * still pending.
 */
package com.zenvevik.caisheng.ui.persional.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zenvevik.caisheng.Event.SendSmsEvent;
import com.zenvevik.caisheng.MyApplication;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.common.http.api.ApiRequest;
import com.zenvevik.caisheng.entity.UserEntity;
import com.zenvevik.caisheng.password.PasswordApi;
import com.zenvevik.caisheng.password.PasswordPresenter;
import com.zenvevik.caisheng.ui.ToolbarActivity;

import de.greenrobot.event.EventBus;

/**
 * Screen for changing the current user's phone number. Save sends an SMS code to the new number
 * and hands off to ValidateCodeActivity, which updates the number once the code is verified.
 */
public class PersionalMobileChangeActivity extends ToolbarActivity implements View.OnClickListener {

    private View rootView;
    EditText et_mobile;
    /**
     * The trimmed input, kept up to date by MobileInputWatcher.
     */
    String mobileNum;

    private UserEntity currentUser;
    private PasswordPresenter smsPresenter;
    private ApiRequest sendSmsRequest;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_save:
                // RESULT_CANCELED makes PersionalInfoActivity skip its reread of the user.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.sure_save:
                // The SendSmsEvent handler closes the waiting dialog.
                showWaitingDialog(true);
                // The last value stored by the watcher is sent as it is; no format check happens
                // before the request.
                sendSmsRequest = smsPresenter.sendSms(mobileNum);
                break;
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
    protected void onDestroy() {
        super.onDestroy();
        if (sendSmsRequest != null) {
            sendSmsRequest.cancel();
        }
    }

    @Override
    protected View createContentView() {
        showToolbar("修改手机号", false);
        rootView = View.inflate(this, R.layout.activity_persional_mobile_change, null);
        et_mobile = (EditText) rootView.findViewById(R.id.mobile);
        findCancelSaveButton().setOnClickListener(this);
        findCancelSaveButton().setVisibility(View.VISIBLE);
        findSureSaveButton().setOnClickListener(this);
        et_mobile.addTextChangedListener(new MobileInputWatcher(this));
        return rootView;
    }

    @Override
    protected void initData() {
        // The current number is shown first; the watcher keeps save hidden until it is changed.
        currentUser = MyApplication.getCurrentUser();
        et_mobile.setText(currentUser.mobileNum);
        // Places the cursor at the end of the prefilled number.
        et_mobile.setSelection(et_mobile.length());
    }

    @Override
    protected void initLogics() {
        smsPresenter = (PasswordPresenter) getLogic(PasswordApi.class);
    }

    public void onEventMainThread(SendSmsEvent event) {
        showWaitingDialog(false);
        // Only a reply with a null message and code "-100" is checked further, and its result then
        // says whether the SMS went out.
        if (event.message == null && event.code.equals("-100")) {
            if (event.result) {
                showToast("验证码已发送到" + mobileNum + ",请查收！");
                // is_change makes ValidateCodeActivity report a change rather than a first bind.
                Intent intent = new Intent(this, ValidateCodeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("mobile_num", mobileNum);
                bundle.putInt("id", currentUser.id);
                bundle.putBoolean("is_change", true);
                intent.putExtras(bundle);
                startActivity(intent);
                // The screen finishes without setResult, so PersionalInfoActivity gets
                // RESULT_CANCELED on this path, and going back from code entry does not return
                // here.
                finish();
            } else {
                showToast("验证码发送失败，请重新发送！");
            }
        } else if (event.code.equals("0202")) {
            showToast("手机号码格式不正确！");
        } else {
            showToast("网络状态不佳，验证码发送失败！");
        }
    }
}
