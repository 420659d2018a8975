package com.zenvevik.caisheng;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import stubserver.BackendServer;

/**
 * Test support: the backend stand-in with caisheng.server pointing at it, and a wait for the
 * events the app posts on its EventBus.
 */
public final class Backend {

    private Backend() {
    }

    public static BackendServer start() {
        BackendServer server = BackendServer.start(0);
        System.setProperty("caisheng.server", server.url());
        return server;
    }

    public static void stop(BackendServer server) {
        System.clearProperty("caisheng.server");
        server.stop();
    }

    /**
     * Runs the main looper until an event of the given type has been posted, or fails after 10 s.
     */
    public static <T> T await(Class<T> type) {
        Collector collector = new Collector();
        EventBus.getDefault().register(collector);
        try {
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                for (Object event : collector.events) {
                    if (type.isInstance(event)) {
                        return type.cast(event);
                    }
                }
                Thread.sleep(20);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            EventBus.getDefault().unregister(collector);
        }
        fail("no " + type.getSimpleName() + " posted");
        return null;
    }

    public static class Collector {
        final List<Object> events = new ArrayList<>();

        public void onEvent(Object event) {
            events.add(event);
        }
    }
}
