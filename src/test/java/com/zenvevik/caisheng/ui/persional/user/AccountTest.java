/*
 * Drives the account screens end to end under Robolectric against a stub backend that each test
 * starts in setUp and stops in tearDown. Each test starts screens through the nested Screens
 * helper and fills fields with type(). It then either clicks onward with follow() to the screen
 * the click opened, or waits with Backend.until before asserting. State is checked in three
 * places: the toast, MyApplication's current user, and the stub server's store. Tests that expect
 * MainActivity to set the push alias start it first, so it stays underneath and reacts to the
 * login.
 */
package com.zenvevik.caisheng.ui.persional.user;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zenvevik.caisheng.Backend;
import com.zenvevik.caisheng.MyApplication;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.ui.MainActivity;
import com.zenvevik.caisheng.ui.persional.PersionalActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;
import stubserver.BackendServer;
import stubserver.Store;

/**
 * Login, third-party login, register, forgotten password and the push alias, with
 * MainActivity running as in the app (it keeps the logged-in user and sets the alias).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    BackendServer server;
    /**
     * One helper per test, so closeAll in tearDown ends exactly the screens this test started.
     */
    Screens screens = new Screens();

    @Before
    public void setUp() {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        screens.closeAll();
        // Screens are closed before the server stops, so their teardown happens while the backend
        // still exists.
        Backend.stop(server);
    }

    @Test
    public void j2_loginWithMobileAndPassword() {
        // MainActivity is started first and kept alive; the alias and current-user assertions
        // depend on it running beneath the login screens.
        screens.start(MainActivity.class, null);
        PersionalActivity centre = screens.start(PersionalActivity.class, null);
        centre.findViewById(R.id.login).performClick();
        LoginActivity login = screens.follow(centre, LoginActivity.class);
        type(login, R.id.edit_mob, "13800000001");
        // The spaces around the seeded password 123456 still log in, so the expected outcome
        // covers input that was typed with padding.
        type(login, R.id.edit_password, " 123456 ");
        login.findViewById(R.id.buttonLogin).performClick();
        Backend.until(login::isFinishing);
        assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, MyApplication.getCurrentUser().id);
        assertEquals("幸运星", MyApplication.getCurrentUser().nickname);
        // The alias is the user id as a string, here "1" for user 1.
        assertEquals("1", JPushInterface.getAlias());
        // The personal centre is paused behind the login screen yet is expected to show the new
        // nickname once login finishes.
        assertEquals("幸运星", ((TextView) centre.findViewById(R.id.nickname)).getText().toString());
    }

    @Test
    public void j2_loginRejectsEmptyFieldsAndWrongCredentials() {
        screens.start(MainActivity.class, null);
        LoginActivity login = screens.start(LoginActivity.class, null);
        type(login, R.id.edit_mob, "13800000001");
        // A password of only spaces counts as empty, so the refusal toast appears with no wait for
        // the backend.
        type(login, R.id.edit_password, "   ");
        login.findViewById(R.id.buttonLogin).performClick();
        assertEquals("用户名或密码不能为空！", ShadowToast.getTextOfLatestToast());

        // A wrong password for a seeded number and an unregistered number must give the same
        // failure message.
        String[][] wrong = {{"13800000001", "654321"}, {"13900000000", "123456"}};
        for (String[] credentials : wrong) {
            // Clearing the last toast makes the wait below see only the toast caused by this
            // attempt.
            ShadowToast.reset();
            type(login, R.id.edit_mob, credentials[0]);
            type(login, R.id.edit_password, credentials[1]);
            login.findViewById(R.id.buttonLogin).performClick();
            Backend.until(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("登录失败，用户名或密码错误！", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(login.isFinishing());
        assertFalse(MyApplication.isLoggedIn());
        // Nothing logged in, so the alias was never set and reads as null; compare the empty
        // string after a logout.
        assertNull(JPushInterface.getAlias());
    }

    @Test
    public void j3_qqLoginSignsInTheBoundAccount() {
        screens.start(MainActivity.class, null);
        // Registers the QQ profile before the click, so the share API has an account to return and
        // the bound user 3 is signed in.
        UMShareAPI.registerAccount(SHARE_MEDIA.QQ, profile("openid", "OPENID-3", "profile_image_url", "http://q.example/3.jpg", "screen_name", "QQ用户"));
        LoginActivity login = screens.start(LoginActivity.class, null);
        login.findViewById(R.id.qq_login).performClick();
        Backend.until(login::isFinishing);
        assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(3, MyApplication.getCurrentUser().id);
        assertEquals("3", JPushInterface.getAlias());
    }

    /**
     * WeChat and Sina read their own profile keys and send their platform as the type; an unknown
     * account makes a new user. QQ without the app is refused before any request.
     */
    @Test
    public void j3_eachPlatformLogsInUnderItsOwnType() {
        screens.start(MainActivity.class, null);
        LoginActivity login = screens.start(LoginActivity.class, null);
        login.findViewById(R.id.qq_login).performClick();
        // No QQ account is registered yet at this click, so the refusal toast is read immediately.
        assertEquals("未安装QQ，请以其他方式登录", ShadowToast.getTextOfLatestToast());

        UMShareAPI.registerAccount(SHARE_MEDIA.WEIXIN, profile("openid", "wx-7", "headimgurl", "http://w.example/7.jpg", "nickname", "微信友"));
        UMShareAPI.registerAccount(SHARE_MEDIA.SINA, profile("uid", "5501", "profile_image_url", "http://s.example/5.jpg", "screen_name", "微博友"));
        // Each row is the button id, the open id the store should record (platform prefix plus the
        // profile's openid or uid), and the expected nickname.
        Object[][] cases = {{R.id.weixin_login, "weixin:wx-7", "微信友"}, {R.id.sina_login, "weibo:5501", "微博友"}};
        for (Object[] c : cases) {
            // A fresh LoginActivity is started for each platform, because the previous one
            // finishes after its login.
            login = screens.start(LoginActivity.class, null);
            login.findViewById((Integer) c[0]).performClick();
            // the personal tab behind may post the stored user first, so wait for this platform's
            Backend.until(() -> server.state().users.stream().anyMatch(u -> u.openIds.contains(c[1])));
            Store.User user = server.state().users.stream().filter(u -> u.openIds.contains(c[1])).findFirst().get();
            // Waits until the current user is the store's match, since an earlier login may still
            // be current.
            Backend.until(() -> MyApplication.getCurrentUser().id == user.id);
            assertEquals(c[2], user.nickname);
            assertEquals(user.id, MyApplication.getCurrentUser().id);
            assertEquals(String.valueOf(user.id), JPushInterface.getAlias());
        }
    }

    @Test
    public void j4_registerWithSmsCodeAndPassword() {
        screens.start(MainActivity.class, null);
        PersionalActivity centre = screens.start(PersionalActivity.class, null);
        // The register button is looked up inside btn_layout instead of directly on the activity.
        centre.findViewById(R.id.btn_layout).findViewById(R.id.register).performClick();
        RegisterActivity register = screens.follow(centre, RegisterActivity.class);
        type(register, R.id.mobile_num, "13912345678");
        register.findViewById(R.id.get_code).performClick();
        // The register screen finishes itself once the code request succeeds; follow then opens
        // the validation screen it started.
        Backend.until(register::isFinishing);
        ValidateCodeActivity validate = screens.follow(register, ValidateCodeActivity.class);
        // The code is read back from the stub server, which records the last SMS sent to each
        // number.
        type(validate, R.id.edit_sms_code, server.lastSmsCode("13912345678"));
        validate.findViewById(R.id.btn_next).performClick();
        Backend.until(validate::isFinishing);
        SetPasswordActivity setPassword = screens.follow(validate, SetPasswordActivity.class);
        type(setPassword, R.id.edit_password, "secret9");
        setPassword.findViewById(R.id.btn_finish).performClick();
        Backend.until(setPassword::isFinishing);
        assertEquals("注册并登录成功！", ShadowToast.getTextOfLatestToast());
        Store.User user = server.state().userByMobile("13912345678");
        assertEquals("secret9", user.password);
        assertEquals(user.id, MyApplication.getCurrentUser().id);
        assertEquals("13912345678", MyApplication.getCurrentUser().mobileNum);
        assertEquals(String.valueOf(user.id), JPushInterface.getAlias());
    }

    /**
     * A registered number, a badly formed one, a wrong code and a short password each stop the
     * flow with their message.
     */
    @Test
    public void j4_registerStopsOnTakenNumberWrongCodeAndShortPassword() {
        // Started directly, without MainActivity, with a type extra of 30005 in the intent.
        Intent intent = new Intent().putExtra("type", 30005);
        RegisterActivity register = screens.start(RegisterActivity.class, intent);
        // Each pair is a number and the toast it must produce: one already registered, one too
        // short to be a mobile number.
        String[][] refused = {{"13800000002", "号码已经注册过了，请直接登录！"}, {"12345", "手机号码格式不正确！"}};
        for (String[] number : refused) {
            ShadowToast.reset();
            type(register, R.id.mobile_num, number[0]);
            register.findViewById(R.id.get_code).performClick();
            Backend.until(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(number[1], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(register.isFinishing());
        // The refused taken number must not have caused an SMS to be sent.
        assertNull(server.lastSmsCode("13800000002"));

        type(register, R.id.mobile_num, "13912345678");
        register.findViewById(R.id.get_code).performClick();
        Backend.until(register::isFinishing);
        ValidateCodeActivity validate = screens.follow(register, ValidateCodeActivity.class);
        String code = server.lastSmsCode("13912345678");
        // Picks a code certain to be wrong: 111111 if the real one is 000000, otherwise 000000.
        type(validate, R.id.edit_sms_code, code.equals("000000") ? "111111" : "000000");
        validate.findViewById(R.id.btn_next).performClick();
        Backend.until(() -> "验证码错误！".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code empties the input field, so the retry below types the real code again.
        assertEquals("", ((EditText) validate.findViewById(R.id.edit_sms_code)).getText().toString());
        type(validate, R.id.edit_sms_code, code);
        validate.findViewById(R.id.btn_next).performClick();
        Backend.until(validate::isFinishing);

        SetPasswordActivity setPassword = screens.follow(validate, SetPasswordActivity.class);
        type(setPassword, R.id.edit_password, "12345");
        setPassword.findViewById(R.id.btn_finish).performClick();
        // The length check happens before any request, so there is no wait: 5 characters are
        // refused while "secret9" (7) passed above.
        assertEquals("密码太短，请重新输入！", ShadowToast.getTextOfLatestToast());
        // The short password stopped registration, so the store still has no user with this
        // number.
        assertNull(server.state().userByMobile("13912345678"));
    }

    @Test
    public void j5_forgotPasswordThenLoginWithTheNewOne() {
        screens.start(MainActivity.class, null);
        LoginActivity login = screens.start(LoginActivity.class, null);
        login.findViewById(R.id.tv_forgetpwd).performClick();
        ForgetPassWordActivity forget = screens.follow(login, ForgetPassWordActivity.class);
        type(forget, R.id.mobile_num, "13800000002");
        forget.findViewById(R.id.get_code).performClick();
        Backend.until(forget::isFinishing);
        ValidateCodeActivity validate = screens.follow(forget, ValidateCodeActivity.class);
        // Waits for the SMS code separately, since the forget screen can finish before the server
        // has recorded the code.
        Backend.until(() -> server.lastSmsCode("13800000002") != null);
        type(validate, R.id.edit_sms_code, server.lastSmsCode("13800000002"));
        validate.findViewById(R.id.btn_next).performClick();
        Backend.until(validate::isFinishing);
        ResetPasswordActivity reset = screens.follow(validate, ResetPasswordActivity.class);
        type(reset, R.id.edit_password, "newpass2");
        reset.findViewById(R.id.btn_submit).performClick();
        Backend.until(reset::isFinishing);
        assertEquals("重置密码成功！", ShadowToast.getTextOfLatestToast());
        // 13800000002 is seeded user 2, whose password the reset replaces.
        assertEquals("newpass2", server.state().user(2).password);

        // A new login screen, because the first one was left behind (and paused) when the forget
        // flow started.
        login = screens.start(LoginActivity.class, null);
        type(login, R.id.edit_mob, "13800000002");
        type(login, R.id.edit_password, "newpass2");
        login.findViewById(R.id.buttonLogin).performClick();
        Backend.until(login::isFinishing);
        assertEquals(2, MyApplication.getCurrentUser().id);
    }

    @Test
    public void j5_forgotPasswordNeedsAnExistingElevenDigitNumber() {
        ForgetPassWordActivity forget = screens.start(ForgetPassWordActivity.class, null);
        // Ten digits are refused before any request, so the toast is checked without waiting.
        type(forget, R.id.mobile_num, "1380000000");
        forget.findViewById(R.id.get_code).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.mobile_num, "13900000000");
        forget.findViewById(R.id.get_code).performClick();
        // An eleven-digit number with no account reaches the server and comes back with the
        // account-missing toast.
        Backend.until(() -> "账户不存在！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forget.isFinishing());
        assertNull(server.lastSmsCode("13900000000"));
    }

    /**
     * MainActivity sets the alias of a user already logged in when it starts, and clears it when
     * the personal info screen logs out.
     */
    @Test
    public void j20_aliasFollowsTheLoggedInUser() {
        // User 2 is logged in before MainActivity starts, so the alias must already be set when it
        // opens.
        Backend.loginAs(server, 2);
        screens.start(MainActivity.class, null);
        assertEquals("2", JPushInterface.getAlias());
        PersionalActivity centre = screens.start(PersionalActivity.class, null);
        centre.findViewById(R.id.avatar).performClick();
        PersionalInfoActivity info = screens.follow(centre, PersionalInfoActivity.class);
        info.findViewById(R.id.btn_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.until(info::isFinishing);
        // After a logout the alias is the empty string rather than the null it has before any
        // login.
        assertEquals("", JPushInterface.getAlias());
        assertFalse(MyApplication.isLoggedIn());
    }

    /**
     * Replaces the whole text of the view with the given id, which must be an EditText or the cast
     * throws.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Builds a profile map from alternating keys and values; an odd count throws on the last key,
     * and a repeated key keeps its last value.
     */
    static Map<String, String> profile(String... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * The screens a test starts, moved through their lifecycle as the system moves them: the one
     * left is paused, and ended once it has finished itself.
     */
    static final class Screens {
        /**
         * Kept in start order so closeAll ends screens in the order they were opened; the
         * controller drives each activity's lifecycle.
         */
        private final Map<Activity, ActivityController<? extends Activity>> started = new LinkedHashMap<>();
        /**
         * Screens already paused, so that a screen is never paused twice and so that back knows
         * which one to resume.
         */
        private final Set<Activity> paused = new HashSet<>();

        <T extends Activity> T start(Class<T> type, Intent intent) {
            // setup() carries the activity through create, start and resume, leaving it in the
            // foreground.
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            started.put(controller.get(), controller);
            return controller.get();
        }

        /** Starts the screen that from opened last, which must be of the given type. */
        <T extends Activity> T follow(Activity from, Class<T> type) {
            // Consumes the intent the source screen last started; a missing intent makes the
            // assertion fail with null as the class name.
            Intent next = shadowOf(from).getNextStartedActivity();
            assertEquals(type.getName(), next == null ? null : next.getComponent().getClassName());
            // The source is paused, and ended if it has already finished, before the next screen
            // is created, as the system orders the switch.
            leave(from);
            // The same intent is reused, so the new screen receives whatever extras the source put
            // in it.
            return start(type, next);
        }

        /** Back from a finished screen to the one that opened it for a result. */
        void back(Activity from, Activity to, Intent opened) {
            leave(from);
            // The result is read from the finished screen after it is destroyed and handed to the
            // opener together with the intent that opened it.
            shadowOf(to).receiveResult(opened, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
            // Only a screen that was actually paused is resumed; one never left stays as it is.
            if (paused.remove(to)) {
                started.get(to).resume();
            }
        }

        private void leave(Activity activity) {
            // Pauses only on the first leave; a screen left again while still alive is not paused
            // a second time.
            if (paused.add(activity)) {
                started.get(activity).pause();
            }
            // A screen that has not finished stays registered and paused, so a later back or
            // closeAll can still reach it.
            if (activity.isFinishing()) {
                started.remove(activity).stop().destroy();
                paused.remove(activity);
            }
        }

        void closeAll() {
            // Iterates over a copy of the keys because entries are removed from started inside the
            // loop.
            for (Activity activity : new ArrayList<>(started.keySet())) {
                // Screens still in the foreground are paused first, so each one goes through
                // pause, stop and destroy in that order.
                if (!paused.contains(activity)) {
                    started.get(activity).pause();
                }
                started.remove(activity).stop().destroy();
            }
            paused.clear();
        }
    }
}
