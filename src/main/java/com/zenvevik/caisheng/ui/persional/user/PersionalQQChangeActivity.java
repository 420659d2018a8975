/*
 * Lets the user bind or change their QQ number; the title and every toast say "bind" when the
 * stored user has no QQ number and "change" otherwise. Confirm sends newQqNum and the user id to
 * the profile presenter. The UpdateQQEvent reply is handled on the main thread while the screen is
 * resumed. It either saves the number locally, posts UpdateUserInfoEvent and finishes with
 * RESULT_OK, or hides the dialog and shows a failure toast.
 */
package com.zenvevik.caisheng.ui.persional.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvevik.caisheng.Event.UpdateQQEvent;
import com.zenvevik.caisheng.Event.UpdateUserInfoEvent;
import com.zenvevik.caisheng.MyApplication;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.entity.UserEntity;
import com.zenvevik.caisheng.profile.UserProfileApi;
import com.zenvevik.caisheng.profile.UserProfilePresenter;
import com.zenvevik.caisheng.ui.ToolbarActivity;

import de.greenrobot.event.EventBus;

public class PersionalQQChangeActivity extends ToolbarActivity implements View.OnClickListener{


    private View rootView;
    @Bind(R.id.qq)EditText et_qq;
    /**
     * This value is sent on confirm and stored on success, but this class never assigns it.
     */
    String newQqNum;

    private UserEntity currentUser;

    private UserProfilePresenter presenter;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_save:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.sure_save:
                showWaitingDialog(true);
                presenter.updateQQ(newQqNum, currentUser.id);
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
        // currentUser is loaded here rather than in initData because the title choice below needs
        // it, and initData then relies on it already being set.
        currentUser = MyApplication.getCurrentUser();
        if (TextUtils.isEmpty(currentUser.qqNum)) {
            showToolbar("绑定QQ号", false);
        } else {
            showToolbar("修改QQ号", false);
        }
        rootView = View.inflate(this, R.layout.activity_persional_qq_change, null);
        ButterKnife.bind(this, rootView);
        initListeners();
        return rootView;
    }

    private void initListeners() {
        findCancelSaveButton().setOnClickListener(this);
        findCancelSaveButton().setVisibility(View.VISIBLE);
        findSureSaveButton().setOnClickListener(this);
        et_qq.addTextChangedListener(new QQTextWatcher(this));
    }


    @Override
    protected void initData() {
        // A null or empty stored number leaves the field empty, which matches the bind case.
        et_qq.setText(currentUser.qqNum);
    }

    @Override
    protected void initLogics() {
        presenter = (UserProfilePresenter) getLogic(UserProfileApi.class);
    }

    public void onEventMainThread(UpdateQQEvent event) {
        if (event.message == null && event.code.equals("-100")) {
            if (event.result) {
                // The bind or change wording is chosen before qqNum is overwritten below, so it
                // reflects the state before this update.
                if (TextUtils.isEmpty(currentUser.qqNum)) {
                    showToast("绑定QQ号成功！");
                } else {
                    showToast("修改QQ号成功！");
                }
                currentUser.qqNum = newQqNum;
                MyApplication.saveUser(currentUser);
                setResult(RESULT_OK);
                EventBus.getDefault().post(new UpdateUserInfoEvent());
                showWaitingDialog(false);
                finish();
            } else {
                showWaitingDialog(false);
                if (TextUtils.isEmpty(currentUser.qqNum)) {
                    showToast("网络异常，绑定QQ号失败！");
                } else {
                    showToast("网络异常，修改QQ号失败！");
                }
            }
        } else {
            showWaitingDialog(false);
            if (TextUtils.isEmpty(currentUser.qqNum)) {
                showToast("网络异常，绑定QQ号失败！");
            } else {
                showToast("网络异常，修改QQ号失败！");
            }
        }
    }
}
