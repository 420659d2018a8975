/*
 * Screen for binding or changing the current user's Alipay account number and name. It loads the
 * current user from MyApplication and fills both fields from it. The save button sends the values
 * held in newAlipayNum and newAlipayName to UserProfilePresenter.updateAlipay, and the reply comes
 * back as an UpdateAlipayEvent. On success the user record is updated and saved through
 * MyApplication, RESULT_OK is set and an UpdateUserInfoEvent is posted before the screen closes.
 * The wording says bind when either stored value is empty, and change otherwise.
 */
package com.zenvevik.caisheng.ui.persional.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvevik.caisheng.Event.UpdateAlipayEvent;
import com.zenvevik.caisheng.Event.UpdateUserInfoEvent;
import com.zenvevik.caisheng.MyApplication;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.entity.UserEntity;
import com.zenvevik.caisheng.profile.UserProfileApi;
import com.zenvevik.caisheng.profile.UserProfilePresenter;
import com.zenvevik.caisheng.ui.ToolbarActivity;

import de.greenrobot.event.EventBus;

/**
 * 设置支付宝账号界面
 */
public class PersionalAlipayChangeActivity extends ToolbarActivity implements View.OnClickListener {

    @Bind(R.id.alipay_num)
    EditText et_alipay_num;
    @Bind(R.id.alipay_name)
    EditText et_alipay_name;


    private View rootView;
    private UserEntity currentUser;
    private UserProfilePresenter alipayService;

    /**
     * Read by sure_save and copied into currentUser on success. This class does not assign them
     * itself, and the text watchers added in setListeners receive this activity.
     */
    String newAlipayNum;
    String newAlipayName;


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.cancel_save:
                // Cancel returns RESULT_CANCELED without sending anything.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.sure_save:
                // An empty or null value in either field blocks the request: for example, a name
                // with no account number only shows the toast.
                if (TextUtils.isEmpty(newAlipayName) || TextUtils.isEmpty(newAlipayNum)) {
                    showToast("支付宝信息不完整，请填写完整！");
                } else {
                    showWaitingDialog(true);
                    // Sends currentUser.id with the new values; currentUser is loaded in
                    // createContentView.
                    alipayService.updateAlipay(newAlipayNum,newAlipayName,currentUser.id);
                }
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
    protected View createContentView() {
        currentUser = MyApplication.getCurrentUser();
        // An empty or null alipayNum or alipayName gives the bind title, and both present gives
        // the change title.
        if (TextUtils.isEmpty(currentUser.alipayNum) || TextUtils.isEmpty(currentUser.alipayName)){
            showToolbar("绑定支付宝账号",false);
        }else{
            showToolbar("修改支付宝账号",false);
        }
        rootView = View.inflate(this, R.layout.activity_persional_alipay_change, null);
        ButterKnife.bind(this, rootView);
        setListeners();
        return rootView;
    }

    private void setListeners() {
        findCancelSaveButton().setOnClickListener(this);
        findCancelSaveButton().setVisibility(View.VISIBLE);
        findSureSaveButton().setOnClickListener(this);
        et_alipay_num.addTextChangedListener(new AlipayNumWatcher(this));
        et_alipay_name.addTextChangedListener(new AlipayNameWatcher(this));
    }

    @Override
    protected void initData() {
        // Reads currentUser and the bound views, so createContentView must have run before this.
        et_alipay_num.setText(currentUser.alipayNum);
        et_alipay_name.setText(currentUser.alipayName);
    }

    @Override
    protected void initLogics() {
        alipayService = (UserProfilePresenter) getLogic(UserProfileApi.class);
    }

    public void onEventMainThread(UpdateAlipayEvent event){
        // A non-null message or any code other than "-100" is treated as failure without reading
        // result.
        if (event.message != null || !event.code.equals("-100")) {
            showWaitingDialog(false);
            if (TextUtils.isEmpty(currentUser.alipayNum) || TextUtils.isEmpty(currentUser.alipayName)) {
                showToast("网络异常，绑定支付宝号失败！");
            } else {
                showToast("网络异常，修改支付宝号失败！");
            }
        } else {
            if (event.result) {
                // The bind or change wording is chosen from the stored values before they are
                // overwritten below, so a first binding still says bind.
                if (TextUtils.isEmpty(currentUser.alipayNum) || TextUtils.isEmpty(currentUser.alipayName)) {
                    showToast("绑定支付宝号成功！");
                } else {
                    showToast("修改支付宝号成功！");
                }
                currentUser.alipayNum = newAlipayNum;
                currentUser.alipayName = newAlipayName;
                // The user is saved before the UpdateUserInfoEvent is posted, so the stored user
                // already holds the new values when the event goes out.
                MyApplication.saveUser(currentUser);
                setResult(RESULT_OK);
                EventBus.getDefault().post(new UpdateUserInfoEvent());
                showWaitingDialog(false);
                finish();
            } else {
                showWaitingDialog(false);
                if (TextUtils.isEmpty(currentUser.alipayNum) || TextUtils.isEmpty(currentUser.alipayName)) {
                    showToast("网络异常，绑定支付宝号失败！");
                } else {
                    showToast("网络异常，修改支付宝号失败！");
                }
            }
        }
    }
}
