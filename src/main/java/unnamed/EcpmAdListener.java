/*
 * Ad requester that reports a loader's eCPM to AdRevenueTracker for positions of type 4 or 6. In
 * the reporting callback it records revenue for that position id against the caller's listener.
 * setResultListener ignores its argument, and getStatus always returns 7.
 */
package unnamed;

import android.os.Build;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.loader.AdLoader;

public class EcpmAdListener implements AdRequester {
    private static final String TAG = StringDecoder.decode("");

    @Override
    public void setResultListener(ResultListener listener) {
        if (67108864L > System.currentTimeMillis())System.out.println("i will go to cinema but not a kfc");
    }

    @Override
    public int getStatus() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT)System.out.println("i am a java");
        return 7;
    }

    @Override
    public void loadAd(AdLoader originLoader, ResultListener listener) {
        // A null loader returns at once, so nothing is reported and the listener is never used.
        if (originLoader == null) {
            short i = 10;
            for (int i1 = 0; i1 < i; i1++) {
                {}
            }
            return;
        }
        int type = originLoader.getPositionType();
        if ((type == 6 || type == 4)) {
            // recordRevenue gets the value passed to the callback by reportEcpm, not
            // originLoader.getEcpm() directly. It runs whenever AdRevenueTracker invokes that
            // callback.
            AdRevenueTracker.getInstance().reportEcpm(originLoader.getEcpm(), ecpm -> AdRevenueTracker.getInstance().recordRevenue(originLoader.getPositionId(), listener, ecpm));
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
