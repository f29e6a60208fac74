/*
 * Obtains the device OAID, caches it in preferences, and tells AdCoreManager and
 * DeviceActivateManager the outcome (state 3 on success, 4 on failure). getOaid is the entry
 * point. A cached id is applied at once and refreshed in the background. Otherwise a foreground
 * request goes either to MiitHelper or, when the scene params carry a ShuMeng app key, to
 * ShuMengIdFetcher. Only the first foreground outcome is tracked to SensorsDataTracker, and that
 * flag persists across launches. Background refreshes (forceSave) only store the new id; they
 * never report, run the runnable or change activation state.
 */
package com.xm.ark.adcore.oaid;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.utils.MiitHelper;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.xm.ark.sensorsdata.SensorsDataTracker;

import org.json.JSONException;
import org.json.JSONObject;

public class OaidHelper {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    private static volatile OaidHelper instance;
    SharePrefenceUtils prefs;
    String oaid;
    /**
     * Set by requestIfIdle and never cleared here, so each instance runs at most one background
     * refresh.
     */
    private boolean requesting = false;
    // 上次拉取OAID请求时间
    static long lastRequestTime = -1L;

    /**
     * Restored from preferences, so the result event is tracked once per install rather than once
     * per launch.
     */
    private boolean reported;
    /**
     * Set when a request ended with code 500 while the network was up; getOaid then treats the
     * device as failed and retries in the background.
     */
    private boolean retryPending;

    /**
     * Only the first caller's context builds the instance; later contexts are ignored.
     */
    public static OaidHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (OaidHelper.class) {
                if (instance == null) {
                    instance = new OaidHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Restores the cached id and both flags so getOaid can skip a fresh foreground request on
     * later launches.
     */
    public OaidHelper(Context context) {
        prefs = new SharePrefenceUtils(context, StringDecoder.decode(""));
        oaid = prefs.getString(StringDecoder.decode(""));
        reported = prefs.getBoolean(StringDecoder.decode(""),
                false);
        retryPending = prefs.getBoolean(
                StringDecoder.decode(""),
                false);
    }

    /**
     * The runnable runs after AdCoreManager already holds the new id but before it is persisted
     * and state 3 is sent.
     */
    final void saveOaid(String oaid, Runnable runnable) {
        AdCoreManager.updateOaid(oaid);
        if (runnable != null) {
            runnable.run();
        }
        prefs.putString(StringDecoder.decode(""),
                oaid);
        DeviceActivateManager.getInstance().onStateChanged(3);
    }

    /**
     * With forceSave false, every outcome is reported through reportResult and failures send state
     * 4.
     */
    private void requestOaid(final Context context, final boolean forceSave, final Runnable runnable) {
        SceneAdParams splashParam = AdCoreManager.getSceneParams();
        if (splashParam == null || TextUtils.isEmpty(splashParam.getShuMengAppKey())) {
            String manufacturer = Build.MANUFACTURER == null ? StringDecoder.decode("") : Build.MANUFACTURER.trim();
            // Devices from either of two configured manufacturers are not queried at all; a
            // foreground call reports them as code 1008611.
            if (StringDecoder.decode("").equalsIgnoreCase(manufacturer)
                    || StringDecoder.decode("").equalsIgnoreCase(manufacturer)) {
                if (!forceSave) {
                    reportResult(context, 1008611, "");
                    DeviceActivateManager.getInstance().onStateChanged(4);
                }
                return;
            }

            new MiitHelper(new MiitHelper.AppIdsUpdater() {
                @Override
                public void OnError(int errorCode) {
                    if (!forceSave) {
                        reportResult(context, errorCode, "");
                        DeviceActivateManager.getInstance().onStateChanged(4);
                    }
                }

                @Override
                public void OnOAIDAvalid(@NonNull String oaid) {
                    // The background path also updates the in-memory field, which the foreground
                    // path leaves to the constructor's cached value.
                    if (forceSave) {
                        AdCoreManager.updateOaid(oaid);
                        OaidHelper.this.oaid = oaid;
                        prefs.putString(StringDecoder.decode(""),
                                oaid);
                    } else {
                        reportResult(context, 200, oaid);
                        saveOaid(oaid, runnable);
                    }
                }
            }).getDeviceIds(context);
        } else {
            // ShuMengIdFetcher reports 500 on its 3 s timeout and -1 for an empty or placeholder
            // id.
            new ShuMengIdFetcher(new ShuMengIdFetcher.OaidCallback() {
                @Override
                public void onResult(int resultCode) {
                    if (!forceSave) {
                        reportResult(context, resultCode, "");
                        DeviceActivateManager.getInstance().onStateChanged(4);
                    }
                }

                @Override
                public void onSuccess(String oaid) {
                    if (forceSave) {
                        AdCoreManager.updateOaid(oaid);
                        OaidHelper.this.oaid = oaid;
                        prefs.putString(StringDecoder.decode(""),
                                oaid);
                    } else {
                        reportResult(context, 200, oaid);
                        saveOaid(oaid, runnable);
                    }
                }
            }).fetchIds(context, splashParam.getShuMengAppKey());
        }
    }

    private void requestIfIdle(Context context) {
        if (requesting) {
            return;
        }
        requesting = true;
        requestOaid(context, true, null);
    }

    /**
     * Always clears lastRequestTime first, so a later getOaid may start a new foreground request
     * even after tracking has been done.
     */
    final void reportResult(final Context context, int resultCode, String deviceId) {
        // Example: a request started at elapsed 10 000 ms and answered at 10 450 ms gives a cost
        // of 450 ms.
        long costTime = SystemClock.elapsedRealtime() - lastRequestTime;
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        lastRequestTime = -1L;
        if (reported) {
            return;
        }
        JSONObject properties = new JSONObject();
        try {
            properties.put(StringDecoder.decode(""),
                    costTime);
            properties.put(StringDecoder.decode(""),
                    resultCode == 200);
            if (resultCode != 200) {
                String errMsg = StringDecoder.decode("");
                // Codes without a case here, such as -1 or MiitHelper codes, keep the default
                // message.
                switch (resultCode) {
                    case 1008611:
                        errMsg = StringDecoder.decode("");
                        break;
                    case 1008612:
                        errMsg = StringDecoder.decode("");
                        break;
                    case 1008613:
                        errMsg = StringDecoder.decode("");
                        break;
                    case 1008615:
                        errMsg = StringDecoder.decode("");
                        break;
                    case 500:
                        errMsg = StringDecoder.decode("");
                        break;
                }
                properties.put(StringDecoder.decode(""),
                        errMsg);
            } else {
                properties.put(StringDecoder.decode(""),
                        deviceId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataTracker.getInstance().track(StringDecoder.decode(""),
                properties);
        prefs.putBoolean(StringDecoder.decode(""),
                true);
        reported = true;
        // A 500 with working network means the SDK timed out rather than being offline, so the
        // next launch retries through the background path.
        if (resultCode == 500 && Machine.isNetworkOK(context)) {
            retryPending = true;
            prefs.putBoolean(StringDecoder.decode(""),
                    true);
        }
    }

    /**
     * With no cached id and no pending retry, at most one foreground request runs at a time. If
     * its callback never arrives, lastRequestTime stays set and every later call returns early.
     */
    public void getOaid(final Context context, final Runnable runnable) {
        if (!TextUtils.isEmpty(oaid)) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            saveOaid(oaid, runnable);
            // The cached id is applied immediately; the refresh only updates storage for later
            // launches.
            requestIfIdle(context);
            return;
        } else if (retryPending) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            DeviceActivateManager.getInstance().onStateChanged(4);
            requestIfIdle(context);
            return;
        }
        if (lastRequestTime != -1L) {
            return;
        }
        lastRequestTime = SystemClock.elapsedRealtime();
        requestOaid(context, false, runnable);
    }
}
