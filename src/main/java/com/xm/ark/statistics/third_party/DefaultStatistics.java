package com.xm.ark.statistics.third_party;

import android.content.Context;
import android.util.Log;

import com.xm.ark.base.common.statistics.IThirdPartyStatistics;

import org.json.JSONObject;

/**
 * Third-party statistics used when the product names none ({@link StatisticsProvider}): the event is only
 * logged, there is no product statistics service to hand it to.
 */
public class DefaultStatistics implements IThirdPartyStatistics {

    private static final String TAG = "DefaultStatistics";

    @Override
    public void execUpload(Context context, String action, JSONObject params) {
        Log.d(TAG, action + " " + params);
    }
}
