/*
 * Covers the profile screens: phone binding and change, personal info with avatar upload and
 * logout, and the nickname, QQ and Alipay editors. Each test logs a seeded user in with
 * Backend.loginAs and opens the entry screen through AccountTest's Screens helper. It moves on
 * with follow when the next screen replaces the current one. For editors opened for a result, the
 * test keeps the opening intent and later calls back, so the info screen receives the result and
 * resumes. Results are checked on the stub server's store, on MyApplication's current user, and on
 * the text shown in the opener.
 */
package com.zenvevik.caisheng.ui.persional.user;

import static com.zenvevik.caisheng.Screens.clickCell;
import static com.zenvevik.caisheng.Screens.text;
import static com.zenvevik.caisheng.ui.persional.user.AccountTest.type;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.zenvevik.caisheng.Backend;
import com.zenvevik.caisheng.MyApplication;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.ui.persional.PersionalActivity;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;
import stubserver.Store;

/**
 * Binding and changing the phone number, the personal info screen (avatar upload, logout), the
 * nickname, QQ and Alipay, each reached from the screen the app opens it from.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    BackendServer server;
    /**
     * The same lifecycle helper as the account tests, so screens left behind are paused and
     * finished ones are destroyed.
     */
    AccountTest.Screens screens = new AccountTest.Screens();

    @Before
    public void setUp() {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        screens.closeAll();
        Backend.stop(server);
    }

    @Test
    public void j6_bindMobileFromThePersonalCentre() {
        Backend.loginAs(server, 3);
        PersionalActivity centre = screens.start(PersionalActivity.class, null);
        // clickCell with index 8 is the cell this test expects to open RegisterActivity in its
        // bind-phone mode.
        clickCell(centre, 8);
        RegisterActivity register = screens.follow(centre, RegisterActivity.class);
        // The toolbar title shows that the register screen opened for binding, not for a new
        // account.
        assertEquals("绑定手机号", ((TextView) register.findViewById(R.id.toolbar_title)).getText().toString());
        type(register, R.id.mobile_num, "13700000003");
        register.findViewById(R.id.get_code).performClick();
        Backend.until(register::isFinishing);
        ValidateCodeActivity validate = screens.follow(register, ValidateCodeActivity.class);
        type(validate, R.id.edit_sms_code, server.lastSmsCode("13700000003"));
        validate.findViewById(R.id.btn_next).performClick();
        Backend.until(validate::isFinishing);
        assertEquals("绑定手机成功！！", ShadowToast.getTextOfLatestToast());
        // Binding is stored on the server for user 3 and is also copied into the logged-in user.
        assertEquals("13700000003", server.state().user(3).mobileNum);
        assertEquals("13700000003", MyApplication.getCurrentUser().mobileNum);
    }

    @Test
    public void j7_changeMobileFromPersonalInfo() {
        Backend.loginAs(server, 1);
        PersionalInfoActivity info = screens.start(PersionalInfoActivity.class, null);
        info.findViewById(R.id.ll_mobile).performClick();
        PersionalMobileChangeActivity change = screens.follow(info, PersionalMobileChangeActivity.class);
        type(change, R.id.mobile, "13600000001");
        change.findViewById(R.id.sure_save).performClick();
        Backend.until(change::isFinishing);
        ValidateCodeActivity validate = screens.follow(change, ValidateCodeActivity.class);
        type(validate, R.id.edit_sms_code, server.lastSmsCode("13600000001"));
        validate.findViewById(R.id.btn_next).performClick();
        Backend.until(validate::isFinishing);
        assertEquals("修改手机号成功！！", ShadowToast.getTextOfLatestToast());
        assertEquals("13600000001", server.state().user(1).mobileNum);
        // The info screen stays paused under the flow and must already display the new number
        // without going back to it.
        assertEquals("13600000001", text(info, R.id.tv_mobile));
    }

    /**
     * Save shows only for a valid number other than the current one; a number another account
     * holds is refused at the update.
     */
    @Test
    public void j7_saveNeedsANewValidNumberNotTakenByAnother() {
        Backend.loginAs(server, 1);
        PersionalMobileChangeActivity change = screens.start(PersionalMobileChangeActivity.class, null);
        // Save is hidden before anything is typed, since the field then matches nothing new.
        assertNotEquals(View.VISIBLE, change.findSureSaveButton().getVisibility());
        // A letter among the eleven characters keeps save hidden.
        type(change, R.id.mobile, "1380000000x");
        assertNotEquals(View.VISIBLE, change.findSureSaveButton().getVisibility());
        // 13800000002 is the seeded number of user 2, so it is a valid and different number that
        // is nevertheless taken.
        type(change, R.id.mobile, "13800000002");
        assertEquals(View.VISIBLE, change.findSureSaveButton().getVisibility());
        change.findSureSaveButton().performClick();
        Backend.until(change::isFinishing);
        ValidateCodeActivity validate = screens.follow(change, ValidateCodeActivity.class);
        type(validate, R.id.edit_sms_code, server.lastSmsCode("13800000002"));
        validate.findViewById(R.id.btn_next).performClick();
        // The refusal happens only at the update, after the code was accepted, and both the store
        // and the local user keep the old number.
        Backend.until(() -> "网络异常，修改手机失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13800000001", server.state().user(1).mobileNum);
        assertEquals("13800000001", MyApplication.getCurrentUser().mobileNum);
    }

    @Test
    public void j8_personalInfoAvatarUploadAndLogout() {
        Backend.loginAs(server, 1);
        PersionalActivity centre = screens.start(PersionalActivity.class, null);
        centre.findViewById(R.id.avatar).performClick();
        PersionalInfoActivity info = screens.follow(centre, PersionalInfoActivity.class);
        assertEquals("幸运星", text(info, R.id.tv_nickname));
        assertEquals("1", text(info, R.id.tv_id));
        assertEquals("13800000001", text(info, R.id.tv_mobile));
        assertEquals("10001", text(info, R.id.tv_qq));
        assertEquals("lucky@example.com", text(info, R.id.tv_alipay));

        info.findViewById(R.id.ll_avatar).performClick();
        // The picker intent is only inspected; its result is injected below instead of starting a
        // gallery screen.
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri image = Uri.parse("content://gallery/photo/1");
        byte[] photo = "a picked photo".getBytes(StandardCharsets.UTF_8);
        // Registers the photo bytes under the content URI so the activity can read the picked
        // image through the content resolver.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(image, new ByteArrayInputStream(photo));
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        Backend.until(() -> "头像修改成功！".equals(ShadowToast.getTextOfLatestToast()));
        Store.User user = server.state().user(1);
        // The stored avatar URL is the upload host followed by the upload key, so stripping the
        // prefix gives the key under which the server kept the bytes.
        String key = user.avatar.substring("http://avatars.example/".length());
        assertArrayEquals(photo, server.state().uploads.get(key));
        assertEquals(user.avatar, MyApplication.getCurrentUser().avatar);

        info.findViewById(R.id.btn_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.until(info::isFinishing);
        assertFalse(MyApplication.isLoggedIn());
        // After logout the paused personal centre shows its btn_layout again.
        assertEquals(View.VISIBLE, centre.findViewById(R.id.btn_layout).getVisibility());
    }

    @Test
    public void j9_changeNickname() {
        Backend.loginAs(server, 1);
        PersionalInfoActivity info = screens.start(PersionalInfoActivity.class, null);
        info.findViewById(R.id.ll_nickname).performClick();
        // The opening intent is kept so back can pass it to receiveResult as the request that
        // produced the result.
        Intent opened = shadowOf(info).getNextStartedActivity();
        PersionalNickNameChangeActivity change = screens.start(PersionalNickNameChangeActivity.class, opened);
        // The surrounding spaces are trimmed, so the stored nickname is 新昵称 without them.
        type(change, R.id.nickname, " 新昵称 ");
        change.findSureSaveButton().performClick();
        Backend.until(change::isFinishing);
        // Delivers the nickname screen's result to info and resumes it, which is when info is
        // expected to show the new name.
        screens.back(change, info, opened);
        assertEquals("新昵称", server.state().user(1).nickname);
        assertEquals("新昵称", text(info, R.id.tv_nickname));
    }

    /**
     * Save shows only for text that is not blank and differs from what is stored; cancel leaves
     * the stored value alone.
     */
    @Test
    public void j9_j10_saveShowsOnlyForAChangedNonBlankValue() {
        Backend.loginAs(server, 1);
        PersionalNickNameChangeActivity nickname = screens.start(PersionalNickNameChangeActivity.class, null);
        assertNotEquals(View.VISIBLE, nickname.findSureSaveButton().getVisibility());
        // Text made only of spaces counts as blank and keeps save hidden.
        type(nickname, R.id.nickname, "   ");
        assertNotEquals(View.VISIBLE, nickname.findSureSaveButton().getVisibility());
        // For user 1, who already has QQ 10001, the title reads as the change variant.
        PersionalQQChangeActivity qq = screens.start(PersionalQQChangeActivity.class, null);
        assertEquals("修改QQ号", text(qq, R.id.toolbar_title));
        // 10001 with a trailing space equals the stored QQ once trimmed, so save stays hidden.
        type(qq, R.id.qq, "10001 ");
        assertNotEquals(View.VISIBLE, qq.findSureSaveButton().getVisibility());
        type(qq, R.id.qq, "20002");
        assertEquals(View.VISIBLE, qq.findSureSaveButton().getVisibility());
        // Cancel finishes the screen with RESULT_CANCELED and sends no update, as the unchanged
        // stored QQ shows.
        qq.findViewById(R.id.cancel_save).performClick();
        assertTrue(qq.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(qq).getResultCode());
        assertEquals("10001", server.state().user(1).qqNum);
    }

    @Test
    public void j10_bindQq() {
        Backend.loginAs(server, 2);
        PersionalInfoActivity info = screens.start(PersionalInfoActivity.class, null);
        info.findViewById(R.id.ll_qq).performClick();
        Intent opened = shadowOf(info).getNextStartedActivity();
        PersionalQQChangeActivity change = screens.start(PersionalQQChangeActivity.class, opened);
        // For user 2 the same screen opens with the bind title instead.
        assertEquals("绑定QQ号", text(change, R.id.toolbar_title));
        type(change, R.id.qq, "123456789");
        change.findSureSaveButton().performClick();
        Backend.until(change::isFinishing);
        assertEquals("绑定QQ号成功！", ShadowToast.getTextOfLatestToast());
        // back runs after the success toast was checked, so the toast comes from the QQ screen
        // itself and not from the resumed info screen.
        screens.back(change, info, opened);
        assertEquals("123456789", server.state().user(2).qqNum);
        assertEquals("123456789", text(info, R.id.tv_qq));
    }

    @Test
    public void j11_bindAlipay() {
        Backend.loginAs(server, 2);
        PersionalInfoActivity info = screens.start(PersionalInfoActivity.class, null);
        info.findViewById(R.id.ll_alipay).performClick();
        Intent opened = shadowOf(info).getNextStartedActivity();
        PersionalAlipayChangeActivity change = screens.start(PersionalAlipayChangeActivity.class, opened);
        // A phone-style account is accepted as the Alipay account, with a separate real name.
        type(change, R.id.alipay_num, "13800000002");
        type(change, R.id.alipay_name, "李四");
        change.findSureSaveButton().performClick();
        Backend.until(change::isFinishing);
        assertEquals("绑定支付宝号成功！", ShadowToast.getTextOfLatestToast());
        screens.back(change, info, opened);
        assertEquals("13800000002", server.state().user(2).alipayNum);
        assertEquals("李四", server.state().user(2).alipayName);
        assertEquals("13800000002", text(info, R.id.tv_alipay));
    }

    /**
     * An account or name with characters the watcher rejects hides save; with one field missing,
     * save refuses before any request.
     */
    @Test
    public void j11_alipayNeedsBothFieldsValid() {
        Backend.loginAs(server, 2);
        PersionalAlipayChangeActivity change = screens.start(PersionalAlipayChangeActivity.class, null);
        // A space inside the account is one of the characters that hides save.
        type(change, R.id.alipay_num, "li si@example.com");
        assertNotEquals(View.VISIBLE, change.findSureSaveButton().getVisibility());
        type(change, R.id.alipay_num, "lisi@example.com");
        assertEquals(View.VISIBLE, change.findSureSaveButton().getVisibility());
        // The name field is still empty, so save refuses locally and the toast is read without
        // waiting.
        change.findSureSaveButton().performClick();
        assertEquals("支付宝信息不完整，请填写完整！", ShadowToast.getTextOfLatestToast());
        // A punctuation mark in the name hides save again even though the account is valid.
        type(change, R.id.alipay_name, "李四!");
        assertNotEquals(View.VISIBLE, change.findSureSaveButton().getVisibility());
        // None of the attempts reached the server, so user 2 still has no Alipay account.
        assertNull(server.state().user(2).alipayNum);
    }
}
