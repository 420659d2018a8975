/*
 * Completion callback for a Qiniu avatar upload started from PersionalInfoActivity. On success it
 * builds the avatar URL from the key in the JSON response, stores it in uploadedAvatarUrl and asks
 * userInfoPresenter to save it for the current user's id. On a failed upload it closes the
 * progress dialog and shows a failure toast.
 */
package com.zenvevik.caisheng.ui.persional.user;

import android.util.Log;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.zenvevik.caisheng.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

class AvatarUploadHandler implements UpCompletionHandler {
    final PersionalInfoActivity activity;

    AvatarUploadHandler(PersionalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
        // The response JSON is only read when info reports success.
        if (info.isOK()) {
            try {
                // The stored URL is the one passed to updateAvatar, so both hold the same value.
                activity.uploadedAvatarUrl = "http://avatars.example/" + response.getString("key");
                activity.userInfoPresenter.updateAvatar(activity.uploadedAvatarUrl, MyApplication.getCurrentUser().id);
            } catch (JSONException e) {
                e.printStackTrace();
                activity.showToast("头像上传失败");
            }
        } else {
            activity.progressDialog.dismiss();
            activity.showToast("头像上传失败");
        }
    }
}
