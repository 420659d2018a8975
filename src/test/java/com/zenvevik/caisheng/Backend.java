/*
 * Test helpers that start and stop a BackendServer and point the app and the JVM's http proxy at
 * it. Before each start they set back the static state a previous test left behind. They also log
 * in a stored user and wait on the main looper for conditions or for EventBus events. A test calls
 * start in setup and stop in teardown. until and await poll the Robolectric main looper with short
 * real sleeps, so that replies from the server thread get posted and run.
 */
package com.zenvevik.caisheng;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.iapppay.sdk.main.IAppPay;
import com.talvirel.common.base.AppConfig;
import com.talvirel.common.util.ValueMap;
import com.zenvevik.caisheng.db.provider.CartDaoProvider;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zenvevik.caisheng.entity.UserEntity;

import java.lang.reflect.Field;
import java.net.URI;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import cn.jpush.android.api.JPushInterface;
import de.greenrobot.event.EventBus;
import org.robolectric.RuntimeEnvironment;
import stubserver.BackendServer;
import stubserver.Store;

/**
 * Test support: the backend stand-in with caisheng.server and the JVM's http proxy pointing at it,
 * and a wait for the events the app posts on its EventBus.
 */
public final class Backend {

    private Backend() {
    }

    public static BackendServer start() {
        // The reset runs before the server starts, so the new application sees first-start state
        // before any request is made.
        resetStatics();
        // Port 0 lets the system pick a free port, so every start gets its own port, read back
        // from the URL.
        BackendServer server = BackendServer.start(0);
        System.setProperty("caisheng.server", server.url());
        // Pictures and downloads are fetched outside OkHttp, from plain http addresses.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(URI.create(server.url()).getPort()));
        return server;
    }

    public static void stop(BackendServer server) {
        System.clearProperty("caisheng.server");
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        // clearUser leaves the next test logged out even when this test logged in.
        MyApplication.clearUser();
        server.stop();
    }

    /**
     * Each test gets a fresh application, but static state outlives it: the app's in-memory copy
     * of its preferences, the cart store opened on the previous application, the EventBus with
     * the screens a test left registered, and what a test gave the stand-ins (a payment allowed,
     * the push alias, sign-in accounts). They are set back as at a first start.
     */
    private static void resetStatics() {
        try {
            // A new ValueMap and a null prefs empty the in-memory preference copy. AppConfig.init
            // below then reloads it for the current application.
            setStatic(AppConfig.class, "store", new ValueMap());
            setStatic(AppConfig.class, "prefs", null);
            setStatic(CartDaoProvider.class, "cartDao", null);
            // With defaultInstance null, the next EventBus.getDefault() builds a new bus with no
            // subscribers from earlier tests.
            setStatic(EventBus.class, "defaultInstance", null);
            Field payNext = IAppPay.class.getDeclaredField("payNext");
            payNext.setAccessible(true);
            ((AtomicBoolean) payNext.get(null)).set(false);
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field fails the test at once instead of leaving stale state in
            // place.
            throw new AssertionError(e);
        }
        // This must follow the reflective clearing; otherwise init would run against the old
        // store.
        AppConfig.init(RuntimeEnvironment.getApplication());
        JPushInterface.setAliasAndTags(null, null, null, (code, alias, tags) -> { });
        for (SHARE_MEDIA platform : SHARE_MEDIA.values()) {
            UMShareAPI.registerAccount(platform, null);
        }
    }

    /**
     * owner is null in get/set because every field touched here is static.
     */
    private static void setStatic(Class<?> owner, String name, Object value) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Runs the main looper until the condition holds, or fails after 10 s; its clock moves on
     * with real time, so delayed tasks run too.
     */
    public static void until(BooleanSupplier condition) {
        // Each round moves the looper clock forward 20 ms and sleeps 20 ms of real time, so up to
        // about 250 rounds fit in the 10 s. A condition that is already true returns before the
        // looper runs at all.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 10 s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            sleep();
        }
    }

    /**
     * Stores the stand-in's user as the logged-in user, as a successful login does.
     */
    public static UserEntity loginAs(BackendServer server, int userId) {
        // user(userId) reads the server's stored account. Only the copied fields reach the saved
        // UserEntity.
        Store.User stored = server.state().user(userId);
        UserEntity user = new UserEntity();
        user.id = stored.id;
        user.nickname = stored.nickname;
        user.mobileNum = stored.mobileNum;
        user.balance = stored.balance;
        user.avatar = stored.avatar;
        user.qqNum = stored.qqNum;
        user.alipayNum = stored.alipayNum;
        user.alipayName = stored.alipayName;
        MyApplication.saveUser(user);
        return user;
    }

    /**
     * Runs the main looper until an event of the given type has been posted, or fails after 10 s.
     */
    public static <T> T await(Class<T> type) {
        Collector collector = new Collector();
        // Only events posted after this registration are collected. The caller's request must not
        // post its reply before await is called.
        EventBus.getDefault().register(collector);
        try {
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end) {
                // idle() runs the tasks already due without moving the clock. Unlike until,
                // delayed tasks never run here.
                shadowOf(Looper.getMainLooper()).idle();
                // Every collected event is scanned each round, and the first match in posting
                // order wins.
                for (Object event : collector.events) {
                    if (type.isInstance(event)) {
                        return type.cast(event);
                    }
                }
                sleep();
            }
        } finally {
            // The collector is unregistered on every path, including a match, so no collector
            // outlives its await.
            EventBus.getDefault().unregister(collector);
        }
        // fail throws, so the return after it is never reached.
        fail("no " + type.getSimpleName() + " posted");
        return null;
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // The interrupt flag is set again, so the caller can still see the interruption after
            // this short sleep.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * EventBus finds subscriber methods by reflection on a public onEvent method. The Object
     * parameter matches every event type, because event inheritance is on by default.
     */
    public static class Collector {
        final List<Object> events = new ArrayList<>();

        public void onEvent(Object event) {
            events.add(event);
        }
    }
}
