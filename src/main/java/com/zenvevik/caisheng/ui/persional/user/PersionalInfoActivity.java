/*
 * Keeps the profile rows in step with the stored user: showUser rereads MyApplication's current
 * user after an edit screen returns RESULT_OK and whenever an UpdateUserInfoEvent arrives. An
 * avatar change runs as a chain. onActivityResult reads the picked image into avatarData and
 * requests a token, the AvaterTokenEvent handler starts the Qiniu upload, and the
 * UpdateAvatarEvent handler saves uploadedAvatarUrl into the user and broadcasts the refresh.
 * progressDialog spans the chain and is closed at its failure points or at its end. EventBus
 * registration lasts from initData to onDestroy, which also cancels a pending token request.
 */
package com.zenvevik.caisheng.ui.persional.user;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.zenvevik.caisheng.Event.AvaterTokenEvent;
import com.zenvevik.caisheng.Event.ExistEvent;
import com.zenvevik.caisheng.Event.UpdateAvatarEvent;
import com.zenvevik.caisheng.Event.UpdateUserInfoEvent;
import com.zenvevik.caisheng.MyApplication;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.common.http.api.ApiRequest;
import com.zenvevik.caisheng.entity.UserEntity;
import com.zenvevik.caisheng.profile.UserProfileApi;
import com.zenvevik.caisheng.profile.UserProfilePresenter;
import com.zenvevik.caisheng.system.SystemService;
import com.zenvevik.caisheng.ui.ToolbarActivity;
import com.zenvevik.caisheng.utils.ImageOptions;
import com.zenvevik.caisheng.utils.ImageUrlBuilder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;
import okhttp3.HttpUrl;

/**
 * The logged-in user's profile: the avatar, picked from the gallery and uploaded to Qiniu, rows
 * that open the nickname, phone, QQ and Alipay edit screens, and logout.
 */
public class PersionalInfoActivity extends ToolbarActivity implements View.OnClickListener {

    /**
     * These are request codes for onActivityResult: a gallery pick leads to an upload, and any
     * edit screen leads to a reread of the user.
     */
    private static final int REQUEST_PICK_AVATAR = 1;
    private static final int REQUEST_EDIT = 2;

    private View rootView;
    private CircleImageView avatar;
    private TextView tv_nickname;
    private TextView tv_id;
    private TextView tv_mobile;
    private TextView tv_qq;
    private TextView tv_alipay;

    /**
     * Replaced on every showUser call. The UpdateAvatarEvent handler writes into this same object
     * and saves it.
     */
    private UserEntity currentUser;
    UserProfilePresenter userInfoPresenter;
    private SystemService systemService;
    /**
     * Stays null until the first avatar pick and is kept so that onDestroy can cancel the request.
     */
    private ApiRequest tokenRequest;

    /**
     * Shown from the picked image until the new avatar is saved or the upload fails.
     */
    ProgressDialog progressDialog;
    /**
     * The picked image, waiting for an upload token.
     */
    private byte[] avatarData;
    /**
     * Set by AvatarUploadHandler from the uploaded key; saved as the user's avatar on success.
     */
    String uploadedAvatarUrl;

    @Override
    protected View createContentView() {
        showToolbar("个人资料", true);
        rootView = View.inflate(this, R.layout.activity_persional_info, null);
        avatar = (CircleImageView) rootView.findViewById(R.id.avatar);
        tv_nickname = (TextView) rootView.findViewById(R.id.tv_nickname);
        tv_id = (TextView) rootView.findViewById(R.id.tv_id);
        tv_mobile = (TextView) rootView.findViewById(R.id.tv_mobile);
        tv_qq = (TextView) rootView.findViewById(R.id.tv_qq);
        tv_alipay = (TextView) rootView.findViewById(R.id.tv_alipay);
        // The five rows and the logout button share this activity as their listener and are
        // dispatched by id in onClick.
        rootView.findViewById(R.id.ll_avatar).setOnClickListener(this);
        rootView.findViewById(R.id.ll_nickname).setOnClickListener(this);
        rootView.findViewById(R.id.ll_mobile).setOnClickListener(this);
        rootView.findViewById(R.id.ll_qq).setOnClickListener(this);
        rootView.findViewById(R.id.ll_alipay).setOnClickListener(this);
        rootView.findViewById(R.id.btn_logout).setOnClickListener(this);
        return rootView;
    }

    /**
     * Registered until onDestroy, so the edit screens' UpdateUserInfoEvent arrives while this one
     * is paused under them.
     */
    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        // showUser dereferences the current user without a check, so this screen must only be
        // opened while a user is logged in.
        showUser();
    }

    @Override
    protected void initLogics() {
        userInfoPresenter = (UserProfilePresenter) getLogic(UserProfileApi.class);
        systemService = (SystemService) getLogic(SystemService.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unregistering, a late AvaterTokenEvent can no longer start an upload for this
        // finished screen.
        EventBus.getDefault().unregister(this);
        if (tokenRequest != null) {
            tokenRequest.cancel();
        }
        if (progressDialog != null) {
            // Dismissing here keeps a still-open upload dialog from outliving its activity's
            // window.
            progressDialog.dismiss();
        }
    }

    private void showUser() {
        // The user is reread every time, so changes saved by other screens through MyApplication
        // show up here.
        currentUser = MyApplication.getCurrentUser();
        tv_nickname.setText(currentUser.nickname);
        tv_id.setText(currentUser.id + "");
        tv_mobile.setText(orUnbound(currentUser.mobileNum));
        tv_qq.setText(orUnbound(currentUser.qqNum));
        tv_alipay.setText(orUnbound(currentUser.alipayNum));
        // An empty or null avatar shows the bundled default image without any network request.
        if (TextUtils.isEmpty(currentUser.avatar)) {
            avatar.setImageResource(R.mipmap.ig_profile_photo_default);
        } else {
            ImageLoader.getInstance().displayImage(ImageUrlBuilder.toSizedUrl(currentUser.avatar, 70), avatar, ImageOptions.getAvatarOptions());
        }
    }

    /**
     * Both null and "" map to the unbound label.
     */
    private String orUnbound(String value) {
        return TextUtils.isEmpty(value) ? getString(R.string.user_info_unbound) : value;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_avatar:
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, REQUEST_PICK_AVATAR);
                break;
            case R.id.ll_nickname:
                // Edit screens are started for a result, so a RESULT_OK return rereads the user.
                startActivityForResult(new Intent(this, PersionalNickNameChangeActivity.class), REQUEST_EDIT);
                break;
            case R.id.ll_mobile:
                // A user without a phone binds one through the register flow, as the personal
                // centre's phone cell does.
                if (TextUtils.isEmpty(currentUser.mobileNum)) {
                    Intent bind = new Intent(this, RegisterActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "绑定手机号");
                    bundle.putInt("id", currentUser.id);
                    bundle.putInt("type", 30003);
                    bind.putExtras(bundle);
                    // Started without a request code, so onActivityResult does not refresh after
                    // binding; only an UpdateUserInfoEvent would.
                    startActivity(bind);
                } else {
                    startActivityForResult(new Intent(this, PersionalMobileChangeActivity.class), REQUEST_EDIT);
                }
                break;
            case R.id.ll_qq:
                startActivityForResult(new Intent(this, PersionalQQChangeActivity.class), REQUEST_EDIT);
                break;
            case R.id.ll_alipay:
                startActivityForResult(new Intent(this, PersionalAlipayChangeActivity.class), REQUEST_EDIT);
                break;
            case R.id.btn_logout:
                // Logout only runs from the confirm button. The cancel button has a null listener
                // and simply closes the dialog.
                new AlertDialog.Builder(this)
                        .setMessage(R.string.user_info_logout_confirm)
                        .setPositiveButton(R.string.user_info_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                logout();
                            }
                        })
                        .setNegativeButton(R.string.user_info_cancel, null)
                        .show();
                break;
        }
    }

    /**
     * Forgets the stored user and tells the personal centre and MainActivity (which clears the
     * push alias) through ExistEvent.
     */
    private void logout() {
        // The stored user is cleared before ExistEvent is posted, so its subscribers already see
        // the logged-out state.
        MyApplication.clearUser();
        EventBus.getDefault().post(new ExistEvent());
        showToast("已退出登录");
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or edit screen does nothing, and neither does a RESULT_OK pick that
        // returns no data Uri.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_EDIT) {
            showUser();
        } else if (requestCode == REQUEST_PICK_AVATAR && data != null && data.getData() != null) {
            uploadAvatar(data.getData());
        }
    }

    /**
     * Reads the picked image and asks for an upload token; the upload starts when it arrives.
     */
    private void uploadAvatar(Uri image) {
        // The whole image is read into memory before the dialog appears. A read failure ends here
        // with a toast and no dialog.
        try {
            avatarData = readAll(image);
        } catch (IOException e) {
            e.printStackTrace();
            showToast("头像上传失败");
            return;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.user_info_uploading));
        // The dialog is not cancelable, so the user waits until one of the event handlers or
        // onDestroy dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The token reply comes back as an AvaterTokenEvent, handled on the main thread.
        tokenRequest = systemService.getAvatarToken();
    }

    private byte[] readAll(Uri uri) throws IOException {
        // openInputStream can return null, so null is turned into an IOException and
        // uploadAvatar's catch handles both cases the same way.
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Reads at most 8192 bytes per call until -1. For example, a 20,000-byte image needs
            // at least three reads.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            // Closed in finally so the stream is released even when a read throws.
            in.close();
        }
    }

    /**
     * The uploader sends to the SDK's default upload host as moved by OkHttpUtils.redirect, so it
     * goes to the caisheng.server host when that property is set and to Qiniu otherwise.
     */
    private UploadManager createUploadManager(String token) {
        // A fresh builder supplies the SDK's default scheme, so the default upload host is looked
        // up with the same HTTPS setting.
        boolean useHttps = new Configuration.Builder().build().useHttps;
        HttpUrl host = OkHttpUtils.redirect(HttpUrl.get(FixedZone.zone0.upHost(token, useHttps, null)));
        return new UploadManager(new Configuration.Builder()
                .zone(new FixedZone(new String[]{host.host() + ":" + host.port()}))
                .useHttps(host.isHttps())
                .build());
    }

    public void onEventMainThread(AvaterTokenEvent event) {
        // A token event with no picked image waiting is ignored, which also covers a repeated
        // event after the upload has started.
        if (avatarData == null) {
            return;
        }
        // Success needs a null message, code "-100" and a non-empty token. Anything else fails the
        // upload and closes the dialog.
        if (event.message == null && event.code.equals("-100") && !TextUtils.isEmpty(event.token)) {
            // A null key lets Qiniu name the file by its hash; AvatarUploadHandler reads it back.
            createUploadManager(event.token).put(avatarData, null, event.token, new AvatarUploadHandler(this), null);
        } else {
            progressDialog.dismiss();
            showToast("头像上传失败");
        }
        // Cleared on both paths, so each pick is uploaded at most once.
        avatarData = null;
    }

    public void onEventMainThread(UpdateAvatarEvent event) {
        // Null-checked because the event can arrive when this screen never opened the dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Boolean.TRUE.equals treats a null result as failure without unboxing it.
        if (event.message == null && event.code.equals("-100") && Boolean.TRUE.equals(event.result)) {
            // The in-memory user is updated and persisted first, so the showUser triggered by the
            // broadcast below reads the new avatar.
            currentUser.avatar = uploadedAvatarUrl;
            MyApplication.saveUser(currentUser);
            showToast("头像修改成功！");
            // Refreshes this screen and the personal centre.
            EventBus.getDefault().post(new UpdateUserInfoEvent());
        } else {
            showToast("头像上传失败");
        }
    }

    public void onEventMainThread(UpdateUserInfoEvent event) {
        showUser();
    }
}
