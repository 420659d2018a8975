/*
 * Sets up process-wide state when the application starts: it records the version code, initialises
 * the shared ImageLoader and hands BaseApplication the ServiceRegistry as its LogicRegistry.
 * Static helpers read, save and clear the logged-in user through AppPrefs.
 */
package com.zenvevik.caisheng;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.talvirel.common.base.BaseApplication;
import com.talvirel.common.base.observer.LogicRegistry;
import com.talvirel.common.utils.AppUtils;
import com.zenvevik.caisheng.api.ServiceRegistry;
import com.zenvevik.caisheng.entity.UserEntity;

public class MyApplication extends BaseApplication {

	/**
	 * Set from the system settings reply (HomeIconSettingCallback).
	 */
	public static int userStatus;

	/**
	 * This build's version code, sent with the settings request.
	 */
	public static int versionCode;

	@Override
	public void onCreate() {
		super.onCreate();
		// Read once here, so the settings request can send it without a Context.
		versionCode = AppUtils.getVersionCode(this);
		// ImageLoader must be initialised before any displayImage call, such as those in the ad
		// views, so it runs at startup.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	@Override
	protected LogicRegistry createConfig(Context context) {
		return ServiceRegistry.getInstance(context);
	}

	/**
	 * The logged-in user as stored in AppPrefs; a fresh copy on each call, so changes are kept
	 * only through saveUser.
	 */
	public static UserEntity getCurrentUser() {
		return AppPrefs.getUserEntity();
	}

	public static boolean isLoggedIn() {
		// A stored user id of 0 counts as no user.
		return AppPrefs.getUserId() != 0;
	}

	public static void saveUser(UserEntity user) {
		AppPrefs.setUserEntity(user);
	}

	public static void clearUser() {
		AppPrefs.clearUserInfo();
	}
}
