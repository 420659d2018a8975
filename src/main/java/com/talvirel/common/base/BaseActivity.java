/*
 * Base activity that, in onCreate, fetches the logic registry from the application once for all
 * activities and then calls the subclass's initLogics, where getLogic looks up logic objects by
 * interface and records each in a per-activity set. It also runs permission-gated actions, storing
 * allowed and denied runnables by request code until the result arrives.
 */
package com.talvirel.common.base;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.talvirel.common.base.observer.Attachable;
import com.talvirel.common.base.observer.LogicRegistry;
import com.talvirel.common.util.Logger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class BaseActivity extends AppCompatActivity {
	private static final String TAG = "BaseActivity";

	/**
	 * Static, so the first activity's lookup is shared by every later one.
	 */
	private static LogicRegistry logicProvider = null;
	private Handler handler = null;

	private final Set<Attachable> logics = new HashSet<Attachable>();

	private Map<Integer, Runnable> allowedActions = new HashMap<>();
	private Map<Integer, Runnable> deniedActions = new HashMap<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (logicProvider == null) {
			// This sits outside the try below, so an Application that is not a BaseApplication
			// throws ClassCastException here.
			logicProvider = ((BaseApplication) getApplication()).getConfig();
		}
		try {
			// Exceptions from initLogics are logged so the activity still finishes creating.
			initLogics();
		} catch (Exception e) {
			Logger.e(TAG, "Init logics failed :" + e.getMessage(), e);
		}
	}

	protected abstract void initLogics();

	protected final Attachable getLogic(Class<?> interfaceClass) {
		Attachable logic = logicProvider.findLogic(interfaceClass);
		if (logic == null) {
			// The new Throwable only adds the caller's stack to the log; callers must handle the
			// null return.
			Logger.e(TAG, "Not found logic by interface class (" + interfaceClass + ")", new Throwable());
			return null;
		} else {
			if (!logics.contains(logic)) {
				logics.add(logic);
			}
			return logic;
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();

	}


	protected void requestPermission(int requestCode, String permission, Runnable allowableRunnable, Runnable deniableRunnable) {
		if (allowableRunnable == null) {
			throw new IllegalArgumentException("allowableRunnable == null");
		}
		// A repeated request code overwrites the earlier allowed runnable; with a null
		// deniableRunnable, a denied action stored before under that code stays. Entries are never
		// removed.
		allowedActions.put(requestCode, allowableRunnable);
		if (deniableRunnable != null) {
			deniedActions.put(requestCode, deniableRunnable);
		}
		// Below API 23, and when already granted, the allowed runnable runs at once on this thread
		// before the method returns.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
			} else {//权限已申请直接获取相应信息
				allowableRunnable.run();
			}
		} else {//6.0以下不需要动态获取权限
			allowableRunnable.run();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first result is read, since requestPermission asks for one permission at a
		// time. An empty result counts as denied. A code that requestPermission did not register,
		// such as a fragment's own request, runs nothing here.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			Runnable allowedAction = allowedActions.get(requestCode);
			if (allowedAction != null) {
				allowedAction.run();
			}
		} else {
			Runnable deniedAction = deniedActions.get(requestCode);
			if (deniedAction != null) {
				deniedAction.run();
			}
		}
	}

}
