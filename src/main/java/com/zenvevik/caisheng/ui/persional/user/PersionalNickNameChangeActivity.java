/*
 * Lets the signed-in user edit their nickname. The field is filled from the stored user, and
 * confirming sends newNickname and the user id to the profile presenter. The reply arrives as an
 * UpdateNicknameEvent on the main thread. On success the nickname is written into the stored user,
 * the screen returns RESULT_OK, posts UpdateUserInfoEvent and closes. Any other reply hides the
 * waiting dialog and shows a failure toast. The bus subscription only exists between onResume and
 * onPause, so a reply that arrives while paused is not handled here.
 */
package com.zenvevik.caisheng.ui.persional.user;

import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvevik.caisheng.Event.UpdateNicknameEvent;
import com.zenvevik.caisheng.Event.UpdateUserInfoEvent;
import com.zenvevik.caisheng.MyApplication;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.entity.UserEntity;
import com.zenvevik.caisheng.profile.UserProfileApi;
import com.zenvevik.caisheng.profile.UserProfilePresenter;
import com.zenvevik.caisheng.ui.ToolbarActivity;

import de.greenrobot.event.EventBus;

public class PersionalNickNameChangeActivity extends ToolbarActivity implements View.OnClickListener{


    private View rootView;
    @Bind(R.id.nickname)EditText et_nickname;
    /**
     * This is the value sent on confirm and saved on success; this class never assigns it, so it
     * holds whatever code outside the class has written, or null.
     */
    String newNickname;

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
                // The waiting dialog stays up until onEventMainThread handles the reply, and
                // currentUser must already have been set by initData.
                presenter.updateNickname(newNickname, currentUser.id);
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
        showToolbar("修改昵称", false);
        rootView = View.inflate(this, R.layout.activity_persional_nick_name_change, null);
        ButterKnife.bind(this, rootView);
        initListeners();
        return rootView;
    }

    private void initListeners() {
        findCancelSaveButton().setOnClickListener(this);
        findCancelSaveButton().setVisibility(View.VISIBLE);
        findSureSaveButton().setOnClickListener(this);
        et_nickname.addTextChangedListener(new NickNameTextWatcher(this));
    }


    @Override
    protected void initData() {
        currentUser = MyApplication.getCurrentUser();
        et_nickname.setText(currentUser.nickname);
    }

    @Override
    protected void initLogics() {
        presenter = (UserProfilePresenter) getLogic(UserProfileApi.class);
    }

    public void onEventMainThread(UpdateNicknameEvent event) {
        // Success needs a null message and code "-100", and only then is result looked at; every
        // other combination gets the same failure toast.
        if (event.message == null && event.code.equals("-100")) {
            if (event.result) {
                showWaitingDialog(false);
                // The local copy changes only after the server accepts, so a failed request leaves
                // the stored user as it was.
                currentUser.nickname = newNickname;
                MyApplication.saveUser(currentUser);
                setResult(RESULT_OK);
                EventBus.getDefault().post(new UpdateUserInfoEvent());
                finish();
            } else {
                showWaitingDialog(false);
                showToast("网络异常，修改昵称失败！");
            }
        } else {
            showWaitingDialog(false);
            showToast("网络异常，修改昵称失败！");
        }
    }
}
