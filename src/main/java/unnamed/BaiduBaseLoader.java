/*
 * Shared base for Baidu ad loaders built on AdLoader. It converts Baidu price strings from cents
 * into the ecpm held in a field, and labels that price for reporting. It builds Baidu request
 * parameters from bid records for the position type and reports show failures to the listener.
 * Subclasses supply the Baidu ad object through getAdInfoObject, which setAdvertisersEvent reads
 * by reflection to fill the statistics bean with title, description and app details. The ecpm
 * field keeps Double.MIN_VALUE until parseEcpm runs, and getEcpmLevel branches on that state.
 */
package unnamed;

import android.content.Context;
import android.util.ArrayMap;

import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.core.managers.BidRecordManager;

import java.util.HashMap;

abstract class BaiduBaseLoader extends AdLoader {

    /**
     * Holds the last parsed price (cents divided by 100), -1 for no price, -2 for an unparseable
     * one, or Double.MIN_VALUE when parseEcpm has not run yet; getEcpmLevel depends on these exact
     * values.
     */
    private double ecpmValue = Double.MIN_VALUE;

    /**
     * 构造方法
     */
    public BaiduBaseLoader(Context context,
                    AdSource source,
                    PositionConfigBean.PositionConfigItem positionItem,
                    IAdListener adListener, AdWorkerParams adWorkerParams, String appId) {
        super(context, source, positionItem, adListener, adWorkerParams, appId);
    }

    /**
     * Builds extras describing the winning loader: its ecpm times 100, truncated to int, plus a
     * numeric code for its source type. A null winner gives an empty map. Example: ecpm 12.345
     * times 100 is just under 1234.5, so 1234 is stored.
     */
    protected HashMap<String, Object> buildEcpmParams(AdLoader winnerLoader) {
        HashMap<String, Object> extras = new HashMap<>();
        if (winnerLoader != null) {
            extras.put(StringDecoder.decode(""), (int) (winnerLoader.getEcpm() * 100));
            String sdkType = winnerLoader.getSource().getSourceType();
            // Source types are matched in order and map to codes 1 to 5 or 9; any other type,
            // including a null one, falls through to 10.
            if (StringDecoder.decode("").equals(sdkType)) {
                extras.put(StringDecoder.decode(""), 1);
            } else if (StringDecoder.decode("").equals(sdkType)) {
                extras.put(StringDecoder.decode(""), 2);
            } else if (StringDecoder.decode("").equals(sdkType)) {
                extras.put(StringDecoder.decode(""), 3);
            } else if (StringDecoder.decode("").equals(sdkType)) {
                extras.put(StringDecoder.decode(""), 4);
            } else if (StringDecoder.decode("").equals(sdkType)) {
                extras.put(StringDecoder.decode(""), 5);
            } else if (StringDecoder.decode("").equals(sdkType)) {
                extras.put(StringDecoder.decode(""), 9);
            } else {
                extras.put(StringDecoder.decode(""), 10);
            }
        }
        return extras;
    }

    /**
     * Starts a fresh Baidu request builder and adds custom extension values only when bid records
     * exist for this loader.
     */
    protected RequestParameters.Builder buildBaiduRequestParams() {
        RequestParameters.Builder builder = new RequestParameters.Builder();
        // The lookup is keyed by position type and by whether this loader bids; a null result
        // leaves the builder without custom extensions.
        ArrayMap<String, String> arrayMap = BidRecordManager.getInstance().getBaiduParams(this.positionType, isBidding());
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        if (arrayMap != null) {
            arrayMap.toString();
        }
        if (arrayMap != null) {
            // Each of the four extensions copies one value from the record map under a decoded
            // key; an absent entry yields a null value.
            builder.addCustExt(StringDecoder.decode(""),
                    arrayMap.get(StringDecoder.decode(""))).addCustExt(StringDecoder.decode(""),
                    arrayMap.get(StringDecoder.decode(""))).addCustExt(StringDecoder.decode(""),
                    arrayMap.get(StringDecoder.decode(""))).addCustExt(StringDecoder.decode(""),
                    arrayMap.get(StringDecoder.decode("")));
            // The whole record map's string form is stored on the statistics bean through
            // setCsjRequestId.
            this.mStatisticsAdBean.setCsjRequestId(arrayMap.toString());
        }
        return builder;
    }

    /**
     * @param ecpmStr 单位：分
     */
    final double parseEcpm(@Nullable String ecpmStr) {
        // Trace: "250" parses to 250.0 and divides to 2.5; null or "" gives -1; "abc" throws and
        // gives -2. The result is also stored in ecpmValue for getEcpmLevel.
        if (ecpmStr == null || ecpmStr.isEmpty()) {
            ecpmValue = -1; // 没有价格数据
        } else {
            try {
                ecpmValue = Double.parseDouble(ecpmStr);
                ecpmValue = ecpmValue / 100.0;
            } catch (Exception e) {
                ecpmValue = -2; // 解析异常
            }
        }
        return ecpmValue;
    }

    /**
     * A loader counts as bidding when the inherited property field equals 5; request building and
     * getEcpmLevel both read this.
     */
    final boolean isBidding() {
        return property == 5;
    }

    /**
     * A listener implementing IAdListener2 receives the code and message wrapped in an ErrorInfo,
     * a plain IAdListener gets the no-argument callback, and a null listener gets nothing.
     */
    protected void notifyShowFailed(int code, String msg) {
        if (adListener != null) {
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(code, msg));
            } else {
                adListener.onAdShowFailed();
            }
        }
    }

    /**
     * Picks one of four decoded labels: no price (-1), not yet parsed (still Double.MIN_VALUE,
     * split by bidding or not), or any other value, which includes the -2 parse error.
     */
    final String getEcpmLevel() {
        return ecpmValue == -1 ? StringDecoder.decode("") :
                ecpmValue == Double.MIN_VALUE ? (isBidding() ? StringDecoder.decode("") :
                        StringDecoder.decode("")) :
                        StringDecoder.decode("");
    }

    /**
     * Copies creative fields from the subclass's Baidu object into the statistics bean; each stays
     * null when the object is missing, fetching it throws, or the field is not a String.
     */
    @Override
    protected void setAdvertisersEvent() {
        String adTitle = null;
        String adDesc = null;
        String adAppDeveloperName = null;
        String adAppName = null;
        String adAppPackageName = null;
        Object adInfo = null;
        try {
            // Any Throwable from the subclass is swallowed, so the bean is still filled, with
            // nulls.
            adInfo = getAdInfoObject();
        } catch (Throwable throwable) {
            StringDecoder.decode("");
        }
        if (adInfo != null) {
            // Fields are read by decoded names through ReflectUtils on the object's runtime class.
            ReflectUtils reflectAdInfo = ReflectUtils.reflect(adInfo);
            Object adTitleObj = reflectAdInfo.field(StringDecoder.decode("")).get();
            Object adDescObj = reflectAdInfo.field(StringDecoder.decode("")).get();
            Object adAppNameObj = reflectAdInfo.field(StringDecoder.decode("")).get();
            Object adAppPackageNameObj = reflectAdInfo.field(StringDecoder.decode("")).get();
            Object adAppDeveloperNameObj = reflectAdInfo.field(StringDecoder.decode("")).get();
            Object adAppVersionNameObj = reflectAdInfo.field(StringDecoder.decode("")).get();

            // A value is kept only if it is a String; null or another type leaves the local at
            // null.
            if (adTitleObj instanceof String) {
                adTitle = (String) adTitleObj;
            }

            if (adDescObj instanceof String) {
                adDesc = (String) adDescObj;
            }

            if (adAppNameObj instanceof String) {
                adAppName = (String) adAppNameObj;
            }

            if (adAppPackageNameObj instanceof String) {
                adAppPackageName = (String) adAppPackageNameObj;
            }

            if (adAppDeveloperNameObj instanceof String) {
                adAppDeveloperName = (String) adAppDeveloperNameObj;
            }

            String clickConfigStr = StringDecoder.decode("") +
                    positionId + StringDecoder.decode("") + adTitle +
                    StringDecoder.decode("") + adDesc + StringDecoder.decode("") +
                    adAppName + StringDecoder.decode("") + adAppPackageName +
                    StringDecoder.decode("") + adAppDeveloperName + StringDecoder.decode("") + adAppVersionNameObj;
        }

        // The bean is always set, so with no ad object every one of these five fields becomes
        // null.
        this.mStatisticsAdBean.setAdAppName(adAppName);
        this.mStatisticsAdBean.setAdAppDeveloperName(adAppDeveloperName);
        this.mStatisticsAdBean.setAdAppPackageName(adAppPackageName);
        this.mStatisticsAdBean.setAdDesc(adDesc);
        this.mStatisticsAdBean.setAdTitle(adTitle);
    }

    /**
     * @return 百度广告对象
     */
    protected abstract Object getAdInfoObject() throws Throwable;
}
