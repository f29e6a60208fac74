/*
 * Parses the url string as JSON and checks that its type field matches a fixed decoded value and
 * that it carries a nested dialog object. It then launches a general dialog through
 * ISupportService with that object's type, data, position and request id. It returns true only
 * after the launch call. A non-matching type, a missing nested object, or any exception returns
 * false; a url that is not JSON is one such exception.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;

import org.json.JSONObject;

public class JsonDialogLauncher extends ChainedFilter {
    @Override
    public boolean canHandle(Context context, String url) {
        try {
            JSONObject jo = new JSONObject(url);
            String type = jo.optString(StringDecoder.decode(""));
            boolean handled = !TextUtils.isEmpty(type) && type.equals(StringDecoder.decode(""));
            if (!handled) return false;
            JSONObject jdialog = jo.optJSONObject(StringDecoder.decode(""));
            if (jdialog == null) return false;
            // optInt and optString return 0 and an empty string for absent keys, so a nested
            // object missing some keys still leads to a launch.
            int dialogType = jdialog.optInt(StringDecoder.decode(""));
            String dialogData = jdialog.optString(StringDecoder.decode(""));
            String position = jdialog.optString(StringDecoder.decode(""));
            String reqId = jdialog.optString(StringDecoder.decode(""));
            SceneAdPath adPath = new SceneAdPath(position, reqId);
            ModuleService.getService(ISupportService.class).LaunchGeneralDialog(context, dialogType, dialogData, adPath);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
