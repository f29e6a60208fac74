/*
 * Converts between dp and pixels using the system display density rather than any activity's.
 */
package unnamed;

import android.content.res.Resources;

public class DensityUtils {
    public static int dp2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 =
        // 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static float px2dp(int pxValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // No rounding here, so 28 px at density 2.75 returns about 10.18 dp.
        return (pxValue / scale);
    }
}
