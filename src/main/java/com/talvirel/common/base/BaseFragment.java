/*
 * Fragment counterpart of BaseActivity: onCreate fetches the application's logic registry once for
 * all fragments, then lets the subclass's initLogics collect logic objects through getLogic,
 * logging rather than rethrowing its failures.
 */
package com.talvirel.common.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.talvirel.common.base.observer.Attachable;
import com.talvirel.common.base.observer.LogicRegistry;
import com.talvirel.common.util.Logger;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseFragment extends Fragment {
	private static final String TAG = "BaseFragment";

	/**
	 * Because getConfig caches its result, this holds the same registry as BaseActivity's static
	 * field.
	 */
	private static LogicRegistry config = null;
	private Handler handler = null;

	private final Set<Attachable> logics = new HashSet<Attachable>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (config == null) {
			// getActivity() is non-null here because onCreate runs after the fragment is attached.
			config = ((BaseApplication) getActivity().getApplication()).getConfig();
		}
		try {
			initLogics();
		} catch (Exception e) {
			Logger.e(TAG, "Init logics failed :" + e.getMessage(), e);
		}
	}

	protected abstract void initLogics();

	protected final Attachable getLogic(Class<?> interfaceClass) {
		Attachable logic = config.findLogic(interfaceClass);
		if (logic == null) {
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
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
