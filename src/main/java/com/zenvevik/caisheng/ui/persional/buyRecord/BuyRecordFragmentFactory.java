/*
 * Returns one fragment per tab position. It creates the fragment on the first request and caches
 * it in a static SparseArrayCompat, so later calls for that position get the same instance.
 */
package com.zenvevik.caisheng.ui.persional.buyRecord;

import android.support.v4.util.SparseArrayCompat;

import com.talvirel.common.base.BaseFragment;

public class BuyRecordFragmentFactory {
    static private final String TAG = "FragmentFactory";
    /**
     * Static, so cached fragments live as long as the class does, across activity instances.
     */
    private static SparseArrayCompat<BaseFragment> fragmentCache = new SparseArrayCompat<>();

    public static BaseFragment getFragment(int position) {
        BaseFragment fragment = fragmentCache.get(position);
        if (fragment == null) {
            // Positions other than 0, 1 and 2 leave fragment null, and that null is cached and
            // returned.
            switch (position) {
                case 0:
                    fragment = new BuyRecordAllFragment();
                    break;
                case 1:
                    fragment = new BuyRecordIngFragment();
                    break;
                case 2:
                    fragment = new BuyRecordOverFragment();
                    break;
            }
            //put to cache
            fragmentCache.put(position, fragment);
        }
        return fragment;
    }
}
