package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;

public interface AdRequester {

    void setResultListener(ResultListener2 resultListener);

    void loadAd(AdLoader adLoader, ResultListener2 resultListener);

    int getStatus();

    interface ResultListener2 {
        void onResult(String s);
    }
}
