/*
 * Abstract application that captures process-wide references in static fields during onCreate, so
 * the static getters return null before then. The constructor records the instance for
 * getInstance, and getConfig builds the logic registry through the subclass's createConfig on
 * first use and caches it.
 */
package com.talvirel.common.base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import com.talvirel.common.base.observer.LogicRegistry;
import com.talvirel.common.util.Logger;
import com.talvirel.common.util.StorageDirectory;

import java.io.File;

public abstract class BaseApplication extends Application {
	public static Context appContext;
	private static Thread mainThread;
	private static long threadId;
	private static Looper mainLooper;
	private static Handler mainHandler;
	private static LogicRegistry config = null;
	public static BaseApplication instance = null;

	public final LogicRegistry getConfig() {
		if (config == null) {
			config = createConfig(getApplicationContext());
		}
		return config;
	}

	protected abstract LogicRegistry createConfig(Context context);

	public BaseApplication() {
		instance = this;
	}

	public static BaseApplication getInstance() {
		if (instance == null) {
			throw new IllegalStateException("Application not exits.");
		}
		return instance;
	}

	public static Context getAppContext() {
		return appContext;
	}

	public static Thread getMainThread() {
		return mainThread;
	}

	public static long getThreadId() {
		return threadId;
	}

	public static Looper getLooper() {
		return mainLooper;
	}

	public static Handler getMainHandler() {
		return mainHandler;
	}


	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
		mainThread = Thread.currentThread();
		// Process.myTid is the OS thread id, not the Java Thread id.
		threadId = Process.myTid();
		mainLooper = getMainLooper();
		// The no-argument Handler binds to the calling thread's looper, the main one since
		// onCreate runs there.
		mainHandler = new Handler();
		Logger.init(Log.ERROR, false, StorageDirectory.LOG.getPath() + File.separator + "log.txt");
		// Logger is set up first so that errors AppConfig.init logs can be written.
		AppConfig.init(appContext);
	}


}
