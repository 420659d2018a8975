/*
 * Converts density-independent pixels to physical pixels using the display density.
 */
package com.talvirel.common.util;

import android.content.Context;

public class DensityUtils {

    /**
     * dp to px, rounded to nearest: 5dp at density 1.5 is 7.5, which gives 8px.
     */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // For negative values the cast truncates toward zero, so -5dp at 1.5 gives -7.
        return (int) (dpValue * density + 0.5f);
    }
}
