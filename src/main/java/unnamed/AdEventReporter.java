/*
 * Turns ad show, click and failure events into JSON and uploads them through StatisticsProvider
 * under an event name picked from a numeric type code. One lazily created instance, holding the
 * application context, is reached through getInstance. Each report method passes its type code to
 * buildEventJson. buildEventJson gathers the scene id, the given strings, extra map entries, the
 * user's current city and stored show and click counts. It then hands the object to uploadEvent,
 * which lifts one nested object to the top level and sends it.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.services.ISdkConfigService;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.statistics.third_party.StatisticsProvider;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class AdEventReporter {
    /**
     * volatile so the double-checked locking in getInstance cannot hand another thread a partly
     * built instance.
     */
    private static volatile AdEventReporter instance;
    /**
     * Holds the application context rather than the caller's, so an Activity passed to getInstance
     * is not kept by this long-lived object.
     */
    private Context appContext;
    private FunNameNetController statsSender;

    private AdEventReporter(Context context) {
        this.appContext = context.getApplicationContext();
        this.statsSender = new FunNameNetController(context.getApplicationContext());
    }

    /**
     * The context is read only on the first call; later calls return the existing instance
     * whatever context they pass.
     */
    public static AdEventReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (AdEventReporter.class) {
                if (instance == null) {
                    instance = new AdEventReporter(context);
                }
            }
        }
        return instance;
    }

    /**
     * Uses type code 1, which uploadEvent maps to the show event name; the request also supplies
     * the scene id, entrance and source.
     */
    public void reportAdShow(SceneAdRequest sceneAdRequest, String str, String str2, int i, Map<String, Object> map, Map<String, Object> map2) {
        buildEventJson(sceneAdRequest.getSceneAdIdInt(), str, str2, i, 1, sceneAdRequest, map, map2);
    }

    /**
     * Same as reportAdShow but with type code 0, which uploadEvent maps to the click event name.
     */
    public void reportAdClick(SceneAdRequest sceneAdRequest, String str, String str2, int i, Map<String, Object> map, Map<String, Object> map2) {
        buildEventJson(sceneAdRequest.getSceneAdIdInt(), str, str2, i, 0, sceneAdRequest, map, map2);
    }

    /**
     * Uses type code 3 with no SceneAdRequest and no second map, so the entrance and source fields
     * are left out and the city goes into a fresh map.
     */
    public void reportAdFail(String str, String str2, String str3, int i, Map<String, Object> map) {
        buildEventJson(str, str2, str3, i, 3, null, map, null);
    }

    public void reportEvent(int i, String str, String str2, String str3, String str4) {
        Objects.requireNonNull(this.statsSender);
    }

    private void buildEventJson(String str, String str2, String str3, int i, int i2, SceneAdRequest sceneAdRequest, Map<String, Object> map, Map<String, Object> map2) {
        int i3;
        JSONObject jSONObject = new JSONObject();
        try {
            // A non-numeric or null scene id, e.g. "abc", makes parseInt throw, so -1 is stored
            // instead.
            i3 = Integer.parseInt(str);
        } catch (Exception unused) {
            i3 = -1;
        }
        try {
            jSONObject.put(StringDecoder.decode(""), i3);
            jSONObject.put(StringDecoder.decode(""), str2);
            jSONObject.put(StringDecoder.decode(""), i2);
            jSONObject.put(StringDecoder.decode(""), str3);
            // Non-positive values, e.g. 0 or -2, are sent as an empty string rather than a number.
            jSONObject.put(StringDecoder.decode(""), i > 0 ? String.valueOf(i) : "");
            jSONObject.put(StringDecoder.decode(""), StringDecoder.decode(TextUtils.equals(str2, StringDecoder.decode("")) ? "" : ""));
            if (sceneAdRequest != null) {
                jSONObject.put(StringDecoder.decode(""), sceneAdRequest.getActivityEntrance());
                jSONObject.put(StringDecoder.decode(""), sceneAdRequest.getActivitySource());
            }
            if (map != null) {
                for (Map.Entry<String, Object> next : map.entrySet()) {
                    // Entries keep their own keys, so one matching a key set above replaces that
                    // value.
                    jSONObject.put(next.getKey(), next.getValue());
                }
            }
            // A non-null map2 from the caller is written to directly and gains the city entry; a
            // null one is replaced with a new map.
            if (map2 == null) {
                map2 = new HashMap<>();
            }
            String str4 = null;
            WxUserLoginResult wxUserInfo = ModuleService.getService(IUserService.class).getWxUserInfo();
            if (wxUserInfo != null) {
                str4 = wxUserInfo.getCurrentCity();
            }
            map2.put(StringDecoder.decode(""), str4);
            JSONObject jSONObject2 = new JSONObject(map2);
            jSONObject.put(StringDecoder.decode(""), jSONObject2);
            ISdkConfigService iSdkConfigService = ModuleService.getService(ISdkConfigService.class);
            int adShowTimes = iSdkConfigService.getAdShowTimes(this.appContext);
            // Counts of 0 or less are left out of the event rather than sent as zero.
            if (adShowTimes > 0) {
                jSONObject.put(StringDecoder.decode(""), adShowTimes);
            }
            int adClickTimes = iSdkConfigService.getAdClickTimes(this.appContext);
            if (adClickTimes > 0) {
                jSONObject.put(StringDecoder.decode(""), adClickTimes);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        uploadEvent(jSONObject, i2);
    }

    private void uploadEvent(@NonNull JSONObject jSONObject, int i) {
        String str;
        // Only codes 0, 1, 3, 4 and 5 get an event name; any other code leaves str empty and the
        // method returns without uploading.
        if (i == 0) {
            str = StringDecoder.decode("");
        } else if (i == 1) {
            str = StringDecoder.decode("");
        } else if (i == 3) {
            str = StringDecoder.decode("");
        } else if (i == 4) {
            str = StringDecoder.decode("");
        } else if (i != 5) {
            str = "";
        } else {
            str = StringDecoder.decode("");
        }
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // Lift the nested object's keys to the top level before upload.
        JSONObject optJSONObject = jSONObject.optJSONObject(StringDecoder.decode(""));
        if (optJSONObject != null) {
            jSONObject.remove(StringDecoder.decode(""));
            try {
                Iterator<String> keys = optJSONObject.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    // A lifted key that already exists at the top level overwrites that value.
                    jSONObject.put(next, optJSONObject.opt(next));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        StatisticsProvider.getInstance().execUpload(this.appContext, str, jSONObject);
    }
}
