package com.zenvevik.caisheng.db.provider;

import com.talvirel.common.base.BaseApplication;
import com.zenvevik.caisheng.db.dao.CartDao;

/**
 * Hands out the one CartDao of the process, opened over the application context on first use.
 */
public class CartDaoProvider {
    private static CartDao cartDao;

    public static synchronized CartDao getCartDao() {
        if (cartDao == null) {
            cartDao = new CartDao(BaseApplication.getAppContext());
        }
        return cartDao;
    }
}
