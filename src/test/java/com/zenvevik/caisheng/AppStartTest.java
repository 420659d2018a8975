/*
 * Checks that the application built from the manifest under Robolectric wires every API interface
 * to its expected implementation in its LogicRegistry. It also checks the static state a fresh
 * start leaves: the version code and no logged-in user.
 */
package com.zenvevik.caisheng;

import static org.junit.Assert.*;

import org.robolectric.RuntimeEnvironment;

import com.talvirel.common.base.observer.LogicRegistry;
import com.zenvevik.caisheng.activity.*;
import com.zenvevik.caisheng.address.*;
import com.zenvevik.caisheng.bill.*;
import com.zenvevik.caisheng.buyrecord.*;
import com.zenvevik.caisheng.focus.*;
import com.zenvevik.caisheng.lottery.*;
import com.zenvevik.caisheng.message.*;
import com.zenvevik.caisheng.password.*;
import com.zenvevik.caisheng.product.*;
import com.zenvevik.caisheng.profile.*;
import com.zenvevik.caisheng.redenvelope.*;
import com.zenvevik.caisheng.register.*;
import com.zenvevik.caisheng.share.*;
import com.zenvevik.caisheng.startpage.*;
import com.zenvevik.caisheng.system.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationFromManifestRegistersEveryApi() {
        // The cast succeeds only if the manifest's application class is MyApplication. Robolectric
        // creates that application before the test runs.
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        LogicRegistry registry = app.getConfig();
        // Each row pairs an interface, which is the lookup key, with the exact class expected back
        // from findLogic.
        Class<?>[][] pairs = {
                {ProductApi.class, ProductApiImpl.class}, {RegisterApi.class, RegisterPresenter.class},
                {UserProfileApi.class, UserProfilePresenter.class}, {PasswordApi.class, PasswordPresenter.class},
                {BuyRecordApi.class, BuyRecordPresenter.class}, {BillService.class, BillServiceImpl.class},
                {LotteryService.class, LotteryServiceImpl.class}, {ShareApi.class, ShareApiImpl.class},
                {FocusPicApi.class, FocusPicApiImpl.class}, {AddressApi.class, AddressPresenter.class},
                {SystemService.class, SystemServiceImpl.class}, {MessageApi.class, MessageApiImpl.class},
                {RedEnvelopeApi.class, RedEnvelopeApiImpl.class}, {ActivityApi.class, ActivityApiImpl.class},
                {StartPageApi.class, StartPageApiImpl.class}};
        for (Class<?>[] pair : pairs) {
            // getClass equality is strict, so a subclass of the expected implementation also
            // fails. If a lookup returns null, the test ends with a NullPointerException rather
            // than an assertion failure.
            assertEquals(pair[1], registry.findLogic(pair[0]).getClass());
        }
        // A class that was never registered must come back as null rather than as some default
        // logic.
        assertNull(registry.findLogic(MyApplication.class));
        assertEquals(1, MyApplication.versionCode);
        assertFalse(MyApplication.isLoggedIn());
    }
}
