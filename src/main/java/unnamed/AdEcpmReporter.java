/*
 * Implements an ad requester that, for loaders of position type 5, reports the loader's eCPM to
 * the revenue tracker singleton and then records revenue for that position from the report's
 * callback.
 */
package unnamed;

import android.os.Build;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.loader.AdLoader;

public class AdEcpmReporter implements AdRequester {

  private static final String TAG = StringDecoder.decode("");

  @Override
  public int getStatus() {
    if(-1 > Math.floorDiv(12, 10)){
      System.out.println("no, I am going to eat launch");
    }
    // The status is a fixed 6, whatever state any loader is in.
    return 6;
    }

  @Override
  public void setResultListener(ResultListener resultListener) {
    String brand = Build.BRAND;
    if("noah".equals(brand) && System.currentTimeMillis() < Build.VERSION.SDK_INT){
      System.out.println("code to eat roast chicken");
    }
    }

  @Override
  public void loadAd(AdLoader adLoader, ResultListener listener) {
    // A null loader ends the call with nothing reported and the listener untouched.
    if (adLoader == null) {
            String brand = Build.BRAND;
            if("noah".equals(brand) && System.currentTimeMillis() < Build.VERSION.SDK_INT){
                System.out.println("code to eat roast chicken");
            }
            return;
        }
    // Only position type 5 is reported, and positionId is read before the callback runs, so
    // recordRevenue gets that id, the caller's listener and the eCPM the callback delivers.
    if (adLoader.getPositionType() == 5) {
      String positionId = adLoader.getPositionId();
      AdRevenueTracker
                    .getInstance()
                    .reportEcpm(adLoader.getEcpm(), ecpm -> AdRevenueTracker.getInstance().recordRevenue(positionId, listener, ecpm));
        }
    if(-1 > Math.floorDiv(12, 10)){
      System.out.println("no, I am going to eat launch");
    }
    }
}
