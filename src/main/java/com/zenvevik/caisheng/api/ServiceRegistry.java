/*
 * Keeps a single service container for the app and fills it with one implementation object per API
 * or service interface. getInstance builds the ServiceRegistry on its first call and returns that
 * same object afterwards. The overridden init hands its Context to registerServices, which pairs
 * each interface class with a newly created implementation through register.
 */
package com.zenvevik.caisheng.api;

import android.content.Context;

import com.talvirel.common.base.observer.ServiceContainer;
import com.zenvevik.caisheng.activity.ActivityApi;
import com.zenvevik.caisheng.activity.ActivityApiImpl;
import com.zenvevik.caisheng.bill.BillService;
import com.zenvevik.caisheng.bill.BillServiceImpl;
import com.zenvevik.caisheng.focus.FocusPicApi;
import com.zenvevik.caisheng.focus.FocusPicApiImpl;
import com.zenvevik.caisheng.lottery.LotteryService;
import com.zenvevik.caisheng.lottery.LotteryServiceImpl;
import com.zenvevik.caisheng.message.MessageApi;
import com.zenvevik.caisheng.message.MessageApiImpl;
import com.zenvevik.caisheng.product.ProductApi;
import com.zenvevik.caisheng.product.ProductApiImpl;
import com.zenvevik.caisheng.redenvelope.RedEnvelopeApi;
import com.zenvevik.caisheng.redenvelope.RedEnvelopeApiImpl;
import com.zenvevik.caisheng.share.ShareApi;
import com.zenvevik.caisheng.share.ShareApiImpl;
import com.zenvevik.caisheng.startpage.StartPageApi;
import com.zenvevik.caisheng.startpage.StartPageApiImpl;
import com.zenvevik.caisheng.system.SystemService;
import com.zenvevik.caisheng.system.SystemServiceImpl;
import com.zenvevik.caisheng.address.AddressApi;
import com.zenvevik.caisheng.address.AddressPresenter;
import com.zenvevik.caisheng.buyrecord.BuyRecordApi;
import com.zenvevik.caisheng.buyrecord.BuyRecordPresenter;
import com.zenvevik.caisheng.password.PasswordApi;
import com.zenvevik.caisheng.password.PasswordPresenter;
import com.zenvevik.caisheng.profile.UserProfileApi;
import com.zenvevik.caisheng.profile.UserProfilePresenter;
import com.zenvevik.caisheng.register.RegisterApi;
import com.zenvevik.caisheng.register.RegisterPresenter;

public class ServiceRegistry extends ServiceContainer {

    /**
     * Typed as ServiceContainer so getInstance can return it directly; it is set once and never
     * cleared.
     */
    private static ServiceContainer instance;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private ServiceRegistry(Context context) {
        super(context);
    }

    /**
     * Synchronized so that two threads calling at once cannot both see null and create two
     * registries. The Context is used only on the first call; later calls return the existing
     * instance and ignore their argument.
     */
    public static synchronized ServiceContainer getInstance(Context context) {
        if (instance == null) {
            instance = new ServiceRegistry(context);
        }
        return instance;
    }

    @Override
    protected void init(Context context) {
        registerServices(context);

    }

    /**
     * Creates every implementation eagerly, so all listed services exist once registration runs,
     * whether or not a caller ever looks them up.
     */
    private void registerServices(Context context) {
        register(ProductApi.class, new ProductApiImpl());
        register(RegisterApi.class, new RegisterPresenter());
        register(UserProfileApi.class, new UserProfilePresenter());
        register(PasswordApi.class, new PasswordPresenter());
        register(RegisterApi.class, new RegisterPresenter());
        register(BuyRecordApi.class, new BuyRecordPresenter());
        register(BillService.class, new BillServiceImpl());
        register(LotteryService.class, new LotteryServiceImpl());
        register(ShareApi.class, new ShareApiImpl());
        register(FocusPicApi.class, new FocusPicApiImpl());
        register(AddressApi.class, new AddressPresenter());
        register(SystemService.class, new SystemServiceImpl());
        register(MessageApi.class, new MessageApiImpl());
        register(RedEnvelopeApi.class, new RedEnvelopeApiImpl());
        // Only this one ActivityApiImpl is created here, so its lazily built request objects
        // belong to this single instance.
        register(ActivityApi.class, new ActivityApiImpl());
        register(StartPageApi.class, new StartPageApiImpl());
    }
}
