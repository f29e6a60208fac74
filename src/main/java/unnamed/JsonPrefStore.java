/*
 * Keeps one JSON object in a preference file named after this class and caches the parsed value in
 * memory after the first read.
 */
package unnamed;

import android.text.TextUtils;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object kept in SharedPreferences (the user profile of the own analytics).
 */
public class JsonPrefStore {

    private final SharePrefenceUtils prefs =
            new SharePrefenceUtils(AdCoreManager.getApp(), JsonPrefStore.class.getName());
    private JSONObject cachedValue;

    /** The stored object; an empty one when nothing is stored. */
    public JSONObject get() {
        // Reads and parses only while the cache is empty; a missing, empty or malformed stored
        // string yields a fresh empty object instead of an exception.
        if (cachedValue == null) {
            String stored = prefs.getString(StringDecoder.decode(""));
            try {
                cachedValue = TextUtils.isEmpty(stored) ? new JSONObject() : new JSONObject(stored);
            } catch (JSONException e) {
                cachedValue = new JSONObject();
            }
        }
        return cachedValue;
    }

    public void put(JSONObject value) {
        // Passing null empties the cache, so the next get reads preferences again.
        cachedValue = value;
        prefs.putString(StringDecoder.decode(""), value == null ? null : value.toString());
    }
}
