/*
 * A ChainedFilter step that parses the tag as JSON and compares its action field with an expected
 * value. On a match, it launches the configured main activity and claims the tag by returning
 * true. A tag that is not JSON, lacks the action or holds another action, or any exception during
 * the attempt, yields false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.core.AdCoreManager;

import org.json.JSONObject;

public class MainActivityJumpHandler extends ChainedFilter {
    @Override
    public boolean canHandle(Context context, String tag) {
        try {
            // The JSONObject constructor throws JSONException for a tag that is not JSON, and the
            // catch below turns that into false.
            JSONObject jsonObj = new JSONObject(tag);

            // optString returns an empty string for a missing key, which the isEmpty check then
            // rejects.
            String action = jsonObj.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(action) && action.equals(StringDecoder.decode(""))) {
                // The activity starts only when scene params and a main activity class are
                // configured. A matching action still returns true when they are not.
                if (AdCoreManager.getSceneParams() != null && AdCoreManager.getSceneParams().getMainActivityClass() != null) {
                    Intent intent = new Intent(context, AdCoreManager.getSceneParams().getMainActivityClass());
                    // NEW_TASK lets startActivity work when the context is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return true;
            }
        } catch (Exception e) {
            // An unparsable tag or a failed start is treated as not handled
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return false;
    }
}
