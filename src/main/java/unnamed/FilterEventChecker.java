/*
 * Decides whether an event is held back from upload, using the filter list from the scene ad
 * service together with fields of the event's JSON. Three event names have their own rules, and
 * any other event is filtered whenever the filter list contains its name.
 */
package unnamed;

import android.os.Build;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;

import java.util.List;

import org.json.JSONObject;

public class FilterEventChecker {
    /**
     * The request argument is not kept.
     */
    FilterEventChecker(UroiUploadRequest request) {
    }

    public boolean shouldFilterEvent(String eventName, JSONObject jsonObject) {
        List<String> filterUploadEventList = ModuleService.getService(IModuleSceneAdService.class).getFilterUploadEventList();
        // optInt gives 0 for a missing key as well, so a missing field counts as zero.
        boolean isZeroValue = jsonObject.optInt(StringDecoder.decode("")) == 0;
        // A null or empty filter list never matches.
        boolean inFilterList = filterUploadEventList != null && filterUploadEventList.size() > 0 && filterUploadEventList.contains(eventName);
        boolean inFilterListNot200 = inFilterList && jsonObject.optInt(StringDecoder.decode("")) != 200;
        boolean isFirstEvent = StringDecoder.decode("").equals(eventName);
        boolean isSecondEvent = StringDecoder.decode("").equals(eventName);
        boolean isThirdEvent = StringDecoder.decode("").equals(eventName);
        if (!isSecondEvent && !isThirdEvent && !isFirstEvent) {
            if (inFilterList) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return true;
            }
        } else if (isSecondEvent && isZeroValue || isThirdEvent && inFilterListNot200 || isFirstEvent && inFilterList) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return true;
        }
        for (int i = 0; i < 10; i++) {
        }
        return false;
    }
}
