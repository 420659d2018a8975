/*
 * Runs requests through the app's registered API logic against a BackendServer and checks the
 * events posted on the EventBus. It covers three reply paths: a bare list reply, an object reply
 * with its error form, and a refused connection. Each test gets a new server in setUp, and
 * tearDown stops whatever server the test holds.
 */
package com.zenvevik.caisheng.common.http;

import static com.zenvevik.caisheng.Backend.await;
import static org.junit.Assert.*;

import com.zenvevik.caisheng.Backend;
import com.zenvevik.caisheng.Event.ProductCategoryListEvent;
import com.zenvevik.caisheng.MyApplication;
import com.zenvevik.caisheng.entity.UserEntity;
import com.zenvevik.caisheng.product.ProductApi;
import com.zenvevik.caisheng.register.RegisterApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop(server);
    }

    private static <T> T logic(Class<T> api) {
        // The registry returns untyped logic, and the cast is checked against the interface asked
        // for.
        return api.cast(((MyApplication) RuntimeEnvironment.getApplication()).getConfig().findLogic(api));
    }

    @Test
    public void bareListLandsInListData() {
        // The request is sent before await registers its collector, so the reply must be posted
        // later, from the main looper.
        logic(ProductApi.class).getProductCategories();
        ProductCategoryListEvent event = await(ProductCategoryListEvent.class);
        assertEquals("-100", event.code);
        assertNull(event.message);
        // Both the count and the first title are compared with the server's store rather than with
        // fixed values.
        assertEquals(server.state().categories.size(), event.listData.size());
        ProductCategoryListEvent.ProductCategoryListEntity first =
                (ProductCategoryListEvent.ProductCategoryListEntity) event.listData.get(0);
        assertEquals(server.state().categories.get(0).title, first.title);
    }

    @Test
    public void objectReplyFillsTheEventAndErrorReplyCarriesCodeAndMessage() {
        logic(RegisterApi.class).loginUser("13800000001", "123456");
        UserEntity user = await(UserEntity.class);
        assertNull(user.message);
        assertEquals(1, user.id);
        assertEquals(server.state().users.get(0).nickname, user.nickname);

        // The second await uses a new collector, so the first UserEntity is not seen again and
        // only the rejected reply can match.
        logic(RegisterApi.class).loginUser("13800000001", "wrong");
        UserEntity rejected = await(UserEntity.class);
        assertEquals("0210", rejected.code);
        assertNotNull(rejected.message);
    }

    @Test
    public void failedConnectionReachesCodeAndMessage() {
        // The old URL is kept after the server stops, so the request goes to a port nothing
        // listens on.
        String closed = server.url();
        server.stop();
        System.setProperty("caisheng.server", closed);
        logic(ProductApi.class).getProductCategories();
        ProductCategoryListEvent event = await(ProductCategoryListEvent.class);
        // The failure path puts the exception's name into code and leaves listData null.
        assertTrue(event.code, event.code.contains("ConnectException"));
        assertNotNull(event.message);
        assertNull(event.listData);
        // A fresh server on a new port gives tearDown a running server to stop. Backend.stop then
        // also clears the stale caisheng.server property.
        server = BackendServer.start(0);
    }
}
