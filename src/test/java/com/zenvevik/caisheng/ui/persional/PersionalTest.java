/*
 * Drives the personal tab and the screens it opens under Robolectric, against a BackendServer
 * whose Store each test seeds or edits and then reads back to check what the app sent. Every test
 * gets a new server in setUp, and tearDown closes all screens before stopping it, so no server
 * state or open screen carries over. Tests act on views by id, wait for late results with
 * Backend.until, and check launched screens through the intent from next or the controller from
 * follow. onEvent counts UpdateMessageEvent posts, but only in the one test that registers this
 * instance with the default EventBus.
 */
package com.zenvevik.caisheng.ui.persional;

import static com.zenvevik.caisheng.Screens.*;
import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.zenvevik.caisheng.AppPrefs;
import com.zenvevik.caisheng.Backend;
import com.zenvevik.caisheng.Event.UpdateMessageEvent;
import com.zenvevik.caisheng.Event.UpdateUserInfoEvent;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.common.views.WebViewActivity;
import com.zenvevik.caisheng.ui.ActivitiesWebViewActivity;
import com.zenvevik.caisheng.ui.orders.TransactionRechargeActivity;
import com.zenvevik.caisheng.ui.persional.address.AddressActivity;
import com.zenvevik.caisheng.ui.persional.billFlow.BillFlowActivity;
import com.zenvevik.caisheng.ui.persional.buyRecord.BuyRecordActivity;
import com.zenvevik.caisheng.ui.persional.delivery.DeliveryActivity;
import com.zenvevik.caisheng.ui.persional.lotteryRecord.LotteryRecordActivity;
import com.zenvevik.caisheng.ui.persional.notification.MessageDetailActivity;
import com.zenvevik.caisheng.ui.persional.notification.MessageFragment;
import com.zenvevik.caisheng.ui.persional.notification.NotificationActivity;
import com.zenvevik.caisheng.ui.persional.notification.NotificationDetailActivity;
import com.zenvevik.caisheng.ui.persional.notification.NotificationFragment;
import com.zenvevik.caisheng.ui.persional.redPackets.RedPacketsActivity;
import com.zenvevik.caisheng.ui.persional.user.LoginActivity;
import com.zenvevik.caisheng.ui.persional.user.PersionalInfoActivity;
import com.zenvevik.caisheng.ui.persional.user.PersionalMobileChangeActivity;
import com.zenvevik.caisheng.ui.persional.user.RegisterActivity;
import com.zenvevik.caisheng.ui.share.ShareRecordActivity;

import java.io.File;
import java.io.FileOutputStream;

import de.greenrobot.event.EventBus;
import kankan.wheel.widget.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;
import stubserver.Store;

/**
 * The personal tab, delivery address, notices and messages, and settings, run against
 * the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PersionalTest {
    /**
     * Replaced in every setUp; its state() is the Store that tests change to set up a case and
     * query afterwards to check what was saved.
     */
    private BackendServer server;
    /**
     * Incremented only by onEvent, so it stays zero unless a test registers this instance with the
     * EventBus.
     */
    private int messageUpdates;

    @Before
    public void setUp() {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        // Unregisters so that an instance registered during a test stops receiving events once the
        // test is over.
        EventBus.getDefault().unregister(this);
        // Screens are closed before the server stops, and the server is stopped last.
        closeAll();
        Backend.stop(server);
    }

    /**
     * EventBus finds this handler by its onEvent name and parameter type; the message test expects
     * exactly one call, caused by reading one unread message.
     */
    public void onEvent(UpdateMessageEvent event) {
        messageUpdates++;
    }

    @Test
    public void personalTabShowsTheFreshUserAndEachCellOpensItsScreen() {
        Backend.loginAs(server, 1);
        // The balance is changed on the server after login, so seeing 321 on the tab shows it
        // fetched the user afresh instead of showing an older value.
        server.state().user(1).balance = 321;
        PersionalActivity tab = open(PersionalActivity.class, null);
        Backend.until(() -> "321".equals(text(tab, R.id.balance)));
        assertEquals("幸运星", text(tab, R.id.nickname));
        assertEquals("1", text(tab, R.id.tv_id));
        // btn_layout holds the login and register buttons, which the logout test shows appearing
        // once no user is logged in.
        assertFalse(tab.btn_layout.isShown());

        // Index i is the screen expected from cell i, so this order must match the order clickCell
        // counts cells in.
        Class<?>[] screens = {BuyRecordActivity.class, LotteryRecordActivity.class, ShareRecordActivity.class,
                TransactionRechargeActivity.class, BillFlowActivity.class, RedPacketsActivity.class,
                DeliveryActivity.class, AddressActivity.class, PersionalMobileChangeActivity.class,
                ActivitiesWebViewActivity.class, WebViewActivity.class};
        for (int cell = 0; cell < screens.length; cell++) {
            clickCell(tab, cell);
            Intent intent = next(tab, screens[cell]);
            // Cell 2 is the share record screen, the only one checked for a user_id extra, which
            // carries the logged-in user's id (1 here).
            if (cell == 2) {
                assertEquals(1, intent.getIntExtra("user_id", 0));
            }
        }
    }

    @Test
    public void afterLogoutTheTabOffersLoginAndEveryCellButGuideAndServiceAsksForIt() {
        Backend.loginAs(server, 1);
        PersionalActivity tab = open(PersionalActivity.class, null);
        // Logout goes through the profile screen: the avatar opens it, its logout button asks for
        // confirmation, and the positive dialog button confirms.
        tab.avatar.performClick();
        follow(tab, PersionalInfoActivity.class).get().findViewById(R.id.btn_logout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The tab changes only after the logout takes effect, so the test waits for the login
        // buttons to appear.
        Backend.until(tab.btn_layout::isShown);
        assertFalse(tab.user_info.isShown());
        // Cells 0 to 8 need a user, so each of them sends a guest to LoginActivity; only cells 9
        // (guide) and 10 (service page) still open their own screens.
        for (int cell = 0; cell <= 8; cell++) {
            clickCell(tab, cell);
            next(tab, LoginActivity.class);
        }
        clickCell(tab, 9);
        assertEquals("新手指引", next(tab, ActivitiesWebViewActivity.class).getStringExtra("title"));
        clickCell(tab, 10);
        assertEquals("http://www.shop.example/content/help/service.html",
                next(tab, WebViewActivity.class).getStringExtra("url"));
        tab.register.performClick();
        assertEquals(30005, next(tab, RegisterActivity.class).getIntExtra("type", 0));
    }

    @Test
    public void unreadBadgeShowsTheServerCountCappedAt99AndHidesAtZero() {
        Backend.loginAs(server, 2);
        PersionalActivity tab = open(PersionalActivity.class, null);
        View badge = tab.findViewById(R.id.unread_point);
        // Posting UpdateUserInfoEvent makes the tab ask the server again, and the badge follows
        // the unread count in that answer.
        EventBus.getDefault().post(new UpdateUserInfoEvent());
        Backend.until(badge::isShown);
        // The expected number is counted from the seed messages of user 2 with status 0, so it
        // follows any change to the seed.
        long unread = server.state().messages.stream().filter(m -> m.userId == 2 && m.status == 0).count();
        assertEquals(unread + "", text(tab, R.id.unread_point_num));

        // Changes to the Store are made while holding its lock, as in the other tests, because the
        // server reads the same lists.
        synchronized (server.state()) {
            // Adding 120 messages pushes the count above 99, so the badge shows the capped text
            // 99+ and not the real number.
            for (int i = 0; i < 120; i++) {
                Store.Message m = new Store.Message();
                m.userId = 2;
                server.state().messages.add(m);
            }
        }
        EventBus.getDefault().post(new UpdateUserInfoEvent());
        Backend.until(() -> "99+".equals(text(tab, R.id.unread_point_num)));

        synchronized (server.state()) {
            // Once every message has status 1, the count is zero and the badge is hidden rather
            // than showing 0.
            server.state().messages.forEach(m -> m.status = 1);
        }
        EventBus.getDefault().post(new UpdateUserInfoEvent());
        Backend.until(() -> !badge.isShown());
    }

    @Test
    public void newAddressWithPickedAreaQqAndAlipayIsSavedAndShownAgain() {
        Backend.loginAs(server, 2);
        PersionalActivity tab = open(PersionalActivity.class, null);
        // Cell 7 opens AddressActivity, matching its place in the first test's array.
        clickCell(tab, 7);
        AddressActivity screen = follow(tab, AddressActivity.class).get();
        View root = root(screen);
        // The screen has loaded into its entry form once tian is shown, so typing starts only
        // after that.
        Backend.until(() -> shown(root, R.id.tian));
        assertEquals("填写收货地址信息", text(root, R.id.toolbar_title));

        type(root, R.id.name, "李四");
        type(root, R.id.phone_number, "13900000009");
        type(root, R.id.address, "深南大道2号");
        type(root, R.id.remark, "放门卫");
        type(root, R.id.qq_number, "55667788");
        type(root, R.id.alipay_number, "li@example.com");
        type(root, R.id.alipay_name, "李四");
        // Tapping area opens the selcet picker; province index 2 and city index 1, with the
        // district left unchanged, give the area text asserted after confirming.
        root.findViewById(R.id.area).performClick();
        assertTrue(shown(root, R.id.selcet));
        ((WheelView) root.findViewById(R.id.id_province)).setCurrentItem(2);
        ((WheelView) root.findViewById(R.id.id_city)).setCurrentItem(1);
        root.findViewById(R.id.btn_confirm).performClick();
        assertEquals("广东省深圳市罗湖区", text(root, R.id.area));
        assertFalse(shown(root, R.id.selcet));

        // toolbar_action saves the form; after that the screen shows the saved values in its tv_
        // views under another title.
        root.findViewById(R.id.toolbar_action).performClick();
        Backend.until(() -> "李四".equals(text(root, R.id.tv_true_name)));
        assertEquals("您的收货地址信息", text(root, R.id.toolbar_title));
        assertEquals("广东省深圳市罗湖区", text(root, R.id.tv_area));
        assertEquals("55667788", text(root, R.id.tv_qq_num));
        assertEquals("li@example.com", text(root, R.id.tv_alipay_num));
        // The save is checked on the server: area, detail, phone and remark go into the Address
        // record, while the QQ and Alipay fields go onto the User record.
        Store.Address saved = server.state().addresses.stream().filter(a -> a.userId == 2).findFirst().get();
        assertEquals("广东省深圳市罗湖区|深南大道2号|13900000009|放门卫", String.join("|",
                saved.address, saved.addressDetail, saved.mobileNum, saved.remark));
        Store.User user = server.state().user(2);
        assertEquals("55667788|li@example.com|李四", String.join("|", user.qqNum, user.alipayNum, user.alipayName));
        // The saved profile is announced, and the personal tab then shows the unread badge.
        Backend.until(() -> tab.findViewById(R.id.unread_point).isShown());
    }

    @Test
    public void addressFormRefusesMissingFieldsAndBadPhoneAndBackOffersToSaveAnEdit() {
        Backend.loginAs(server, 2);
        // Opened directly, not from the tab, as user 2, who has no saved address at this point.
        AddressActivity screen = open(AddressActivity.class, null);
        View root = root(screen);
        Backend.until(() -> shown(root, R.id.tian));
        // A five-digit phone is typed with the name left empty, so the name check fails first and
        // its toast is the one shown.
        type(root, R.id.phone_number, "12345");
        root.findViewById(R.id.toolbar_action).performClick();
        assertEquals("收货人不能为空，请填写完整！", ShadowToast.getTextOfLatestToast());

        type(root, R.id.name, "李四");
        type(root, R.id.address, "深南大道2号");
        // Confirming without turning the wheels keeps the first province, city and district, which
        // is the area the saved view shows below.
        root.findViewById(R.id.area).performClick();
        root.findViewById(R.id.btn_confirm).performClick();
        root.findViewById(R.id.toolbar_action).performClick();
        // The phone format toast appears only once the other fields pass, and the rejected form
        // leaves no address for user 2 on the server.
        Backend.until(() -> "手机号码格式不正确，请检测！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.state().addresses.stream().noneMatch(a -> a.userId == 2));

        type(root, R.id.phone_number, "13900000009");
        root.findViewById(R.id.toolbar_action).performClick();
        Backend.until(() -> "北京市北京市东城区".equals(text(root, R.id.tv_area)));
        // toolbar_second_action goes back to editing, with the saved detail filled in again.
        root.findViewById(R.id.toolbar_second_action).performClick();
        assertEquals("修改收货地址信息", text(root, R.id.toolbar_title));
        assertEquals("深南大道2号", text(root, R.id.address));
        type(root, R.id.address, "科技园3号");
        type(root, R.id.alipay_number, "li@example.com");
        type(root, R.id.alipay_name, "李四");
        // Pressing back with unsaved edits brings up a dialog, and its positive button saves the
        // edit instead of leaving.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.until(() -> "科技园3号".equals(text(root, R.id.tv_address)));
        assertEquals("李四", text(root, R.id.tv_alipay_name));
        // Exactly one record of user 2 holds the new detail, and the new Alipay name reached the
        // user record.
        assertEquals(1, server.state().addresses.stream().filter(a -> a.userId == 2 && "科技园3号".equals(a.addressDetail)).count());
        assertEquals("李四", server.state().user(2).alipayName);
    }

    @Test
    public void addressSavedWithAnAlipayNumberButNoNameIsShownAfterAddingAndAfterEditing() {
        Backend.loginAs(server, 2);
        // The Alipay number is saved without an Alipay name, first when adding and then when
        // editing; each step passes only once the display shows the new detail.
        View root = root(open(AddressActivity.class, null));
        Backend.until(() -> shown(root, R.id.tian));
        type(root, R.id.name, "李四");
        type(root, R.id.phone_number, "13900000009");
        type(root, R.id.address, "深南大道2号");
        type(root, R.id.alipay_number, "li@example.com");
        root.findViewById(R.id.area).performClick();
        root.findViewById(R.id.btn_confirm).performClick();
        root.findViewById(R.id.toolbar_action).performClick();
        Backend.until(() -> "深南大道2号".equals(text(root, R.id.tv_address)));

        root.findViewById(R.id.toolbar_second_action).performClick();
        type(root, R.id.address, "科技园3号");
        type(root, R.id.alipay_number, "li@example.com");
        root.findViewById(R.id.toolbar_action).performClick();
        Backend.until(() -> "科技园3号".equals(text(root, R.id.tv_address)));
    }

    @Test
    public void noticesAndMessagesOpenTheirDetailsAndReadingLowersTheUnreadCount() {
        Backend.loginAs(server, 1);
        // Registered only in this test, so messageUpdates counts just the event raised by reading
        // the message below.
        EventBus.getDefault().register(this);
        PersionalActivity tab = open(PersionalActivity.class, null);
        tab.findViewById(R.id.iv_notification).performClick();
        NotificationActivity screen = follow(tab, NotificationActivity.class).get();
        // The notice list sits inside NotificationFragment's pull-to-refresh view, and the
        // server's seed holds three notices.
        ListView notices = listOf(screen, NotificationFragment.class).getRefreshableView();
        Backend.until(() -> rows(notices) == 3);
        row(notices, 0).performClick();
        NotificationDetailActivity notice = follow(screen, NotificationDetailActivity.class).get();
        Backend.until(() -> "本周六凌晨2点至4点系统维护。".equals(text(notice, R.id.tv_content)));
        assertEquals("系统维护通知", text(notice, R.id.tv_title));

        screen.findViewById(R.id.tv_message).performClick();
        ListView messages = listOf(screen, MessageFragment.class).getRefreshableView();
        // The expected row count is every message of user 1 in the Store, read or unread.
        long mine = server.state().messages.stream().filter(m -> m.userId == 1).count();
        Backend.until(() -> rows(messages) == mine);
        long unread = server.state().messages.stream().filter(m -> m.userId == 1 && m.status == 0).count();
        int position = 0;
        // The target row is looked up by title, so the check does not depend on the order the
        // server returns the messages in.
        while (!"红包到账".equals(text(row(messages, position), R.id.tv_title))) {
            position++;
        }
        View row = row(messages, position);
        // iv_new marks an unread row and is hidden as soon as the row is clicked, before the
        // detail screen loads.
        assertTrue(shown(row, R.id.iv_new));
        row.performClick();
        assertFalse(shown(row, R.id.iv_new));
        MessageDetailActivity message = follow(screen, MessageDetailActivity.class).get();
        Backend.until(() -> "您获得了一个满50减5红包。".equals(text(message, R.id.tv_content)));
        // Reading the message posts one UpdateMessageEvent, and the server marks it read, so the
        // unread count falls by exactly one.
        assertEquals(1, messageUpdates);
        assertEquals(unread - 1, server.state().messages.stream().filter(m -> m.userId == 1 && m.status == 0).count());
    }

    @Test
    public void messageLeftWhileLoadingLoadsOnReturn() throws Exception {
        Backend.loginAs(server, 1);
        // leftWhileLoading opens the detail for message id 2 and leaves it while it loads; the
        // content must still appear once the screen is back.
        MessageDetailActivity detail = leftWhileLoading(MessageDetailActivity.class, new Intent().putExtra("id", 2));
        Backend.until(() -> "您获得了一个满50减5红包。".equals(text(detail, R.id.tv_content)));
    }

    @Test
    public void messagesTabAsksLoggedOutUsersToLogIn() {
        // Nobody is logged in, so opening on the type given here sends the user straight to login
        // with a toast.
        NotificationActivity screen = open(NotificationActivity.class, new Intent().putExtra("type", 20005));
        next(screen, LoginActivity.class);
        assertEquals("请登录后查看您的个人消息！", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.tv_message).performClick();
        next(screen, LoginActivity.class);
        // Notices need no login, so their three rows still load even though the messages tab
        // redirected.
        Backend.until(() -> rows(listOf(screen, NotificationFragment.class).getRefreshableView()) == 3);
    }

    @Test
    public void settingsOpenHelpPagesClearTheCacheAndCheckTheVersion() throws Exception {
        // No user is logged in here; settings, help pages and the cache work for guests.
        PersionalActivity tab = open(PersionalActivity.class, null);
        // Caches keep their files in folders; each folder is emptied, not just the first.
        File cached = new File(tab.getCacheDir(), "web/page.html");
        File picture = new File(tab.getCacheDir(), "images/picture");
        // Two files of 1024 bytes, each in its own folder, make 2048 bytes, which the cache bar
        // shows as 2.00KB.
        for (File file : new File[]{cached, picture}) {
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[1024]);
            }
        }
        tab.findViewById(R.id.iv_setting).performClick();
        SettingActivity settings = follow(tab, SettingActivity.class).get();
        View cacheBar = settings.findViewById(R.id.cache);
        assertEquals("2.00KB", text(cacheBar, R.id.setting_bar_desc));

        // Row i holds the title and the page name expected from bars[i], so both arrays must keep
        // the same order.
        String[][] pages = {{"新手帮助", "help"}, {"常见问题", "problem"}, {"服务协议", "protocol"}, {"关于我们", "aboutUs"}};
        int[] bars = {R.id.help, R.id.problem, R.id.server, R.id.about};
        for (int i = 0; i < bars.length; i++) {
            settings.findViewById(bars[i]).performClick();
            Intent page = next(settings, WebViewActivity.class);
            assertEquals(pages[i][0], page.getStringExtra("title"));
            assertEquals("http://www.shop.example/content/help/" + pages[i][1] + ".html", page.getStringExtra("url"));
        }
        // Opening help once more with follow checks that the passed title actually reaches the
        // page's toolbar.
        settings.findViewById(R.id.help).performClick();
        assertEquals("新手帮助", text(follow(settings, WebViewActivity.class).get(), R.id.toolbar_title));

        // Clearing deletes the files in both folders, so the bar drops to 0B and a success toast
        // is shown.
        cacheBar.performClick();
        assertFalse(cached.exists() || picture.exists());
        assertEquals("0B", text(cacheBar, R.id.setting_bar_desc));
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());

        // With no update flag set, the check only reports the current version in a toast.
        settings.findViewById(R.id.update).performClick();
        assertEquals("目前已是最新版本1.0,不需要更新", ShadowToast.getTextOfLatestToast());
        // As the start screen's version check leaves the prefs when the server has a newer one.
        AppPrefs.setHasUpdata(true);
        AppPrefs.setNewestVersion(server.state().version.name);
        settings.findViewById(R.id.update).performClick();
        // With the prefs saying a newer version exists, the only outcome checked is that settings
        // finishes itself.
        Backend.until(settings::isFinishing);
    }

    @Test
    public void versionCheckLeftBeforeItsAnswerEndsOnReturn() {
        // Same prefs as the update path above; pausing and resuming right after the click checks
        // that the screen still finishes when the answer arrives after the pause.
        AppPrefs.setHasUpdata(true);
        AppPrefs.setNewestVersion(server.state().version.name);
        ActivityController<SettingActivity> settings = start(SettingActivity.class, null);
        settings.get().findViewById(R.id.update).performClick();
        settings.pause().resume();
        Backend.until(settings.get()::isFinishing);
    }
}
