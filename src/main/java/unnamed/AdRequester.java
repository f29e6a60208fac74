/*
 * Contract for loading an ad through an AdLoader and reporting a string result to a listener, with
 * an int status.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;

public interface AdRequester {

    void setResultListener(ResultListener resultListener);

    void loadAd(AdLoader adLoader, ResultListener resultListener);

    int getStatus();

    interface ResultListener {
        void onResult(String s);
    }
}
