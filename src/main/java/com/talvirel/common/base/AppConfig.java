/*
 * Keeps app settings in a static in-memory map mirrored to one private SharedPreferences file.
 * init loads every stored entry into the map and looks up Editor.apply by reflection. Getters read
 * only the map, while putValue updates the map and then writes through, with apply when it was
 * found and commit otherwise.
 */
package com.talvirel.common.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.talvirel.common.util.Logger;
import com.talvirel.common.util.ValueMap;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * 项目中的Config
 *
 */
public class AppConfig {

	private static final String TAG = "Config";

	private static Context appContext; //上下文对象

	private static SharedPreferences prefs;

	private static final String PREFS_NAME = "base_config";
	private static Method applyMethod;

	private static ValueMap store = new ValueMap();

	public static void init(Context context) {
		appContext = context;
		// Called only to fill prefs; with a null context it stays null and nothing is loaded.
		getPrefs();
		if (prefs != null) {
			try {

				Map<String, ?> map = prefs.getAll();
				for (Map.Entry<String, ?> entry : map.entrySet()) {
					store.put(entry.getKey(), entry.getValue());
				}
			} catch (Exception e) {
				Logger.e(TAG, "init error:", e);
			}
		}

		applyMethod = findApplyMethod();
	}

	private static Method findApplyMethod() {
		Method method = null;
		try {
			method = SharedPreferences.Editor.class.getMethod("apply");
		} catch (java.lang.NoSuchMethodException e) {
			e.printStackTrace();
		}
		return method;
	}

	/**
	 * Opens the file lazily; without a context it logs and returns null, and the next call tries
	 * again.
	 */
	private static synchronized SharedPreferences getPrefs() {
		if (null == prefs) {
			if (appContext != null) {
				prefs = appContext.getSharedPreferences(
						PREFS_NAME, Context.MODE_PRIVATE);
			} else {
				Logger.e(TAG, "getSharedPreferences error:mContext is null");
			}
		}

		return prefs;
	}

	public static Context getContext() {
		return appContext;
	}

	public static String getString(String key) {
		return store.getString(key);
	}

	public static String getString(String key, String def) {
		return store.getString(key, def);
	}

	public static int getInt(String key) {
		return store.getInt(key);
	}

	public static int getInt(String key, int def) {
		return store.getInt(key, def);
	}

	public static float getFloat(String key) {
		return store.getFloat(key);
	}

	public static float getFloat(String key, float def) {
		return store.getFloat(key, def);
	}

	public static double getDouble(String key) {
		return store.getDouble(key);
	}

	public static double getDouble(String key, double def) {
		return store.getDouble(key, def);
	}

	public static long getLong(String key) {
		return store.getLong(key);
	}

	public static long getLong(String key, long def) {
		return store.getLong(key, def);
	}

	public static boolean getBoolean(String key) {
		return store.getBoolean(key);
	}

	public static boolean getBoolean(String key, boolean def) {
		return store.getBoolean(key, def);
	}

	public static void remove(String key) {
		// Passing null makes putValue store null in the map and remove the key from the
		// preferences.
		putValue(key, null);
	}


	public static void putValue(String key, Object value) {
		// The map changes first, so reads see the new value even if persisting fails below.
		store.put(key, value);

		try {
			SharedPreferences prefs = getPrefs();
			// With prefs null this throws and the outer catch logs it; the value then lives only
			// in memory.
			SharedPreferences.Editor editor = prefs.edit();
			if (null == value) {
				editor.remove(key);
			} else if (value instanceof java.lang.String
					|| value instanceof java.lang.Double) {
				// A Double is saved as text, so after the next init the key holds a String, e.g.
				// 2.5 returns as "2.5".
				editor.putString(key, value.toString());
			} else if (value instanceof java.lang.Integer) {
				editor.putInt(key, ((Integer) value).intValue());
			} else if (value instanceof java.lang.Long) {
				editor.putLong(key, ((Long) value).longValue());
			} else if (value instanceof java.lang.Float) {
				editor.putFloat(key, ((Float) value).floatValue());
			} else if (value instanceof Boolean) {
				// Values of any other type leave the editor unchanged, though the map keeps them.
				editor.putBoolean(key, ((Boolean) value).booleanValue());
			}

			// 优先通过反射调用apply异步提交，失败时回退到commit
			if (applyMethod != null) {
				try {
					applyMethod.invoke(editor);
					Log.d("invoke", "apply");
					// Returning skips commit; if invoke throws, control falls through and commit
					// writes the same editor.
					return;
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
			editor.commit();
		} catch (Exception e) {
			Logger.e(TAG, "setValue error:", e);
		}
	}
}
