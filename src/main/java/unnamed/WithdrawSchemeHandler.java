/*
 * Link filter in a ChainedFilter chain that parses the target string as a JSON object, reads one
 * decoded key, and when that value equals a decoded constant launches the withdraw screen through
 * ISupportService and returns true. Malformed JSON, a missing or different value, or any exception
 * thrown during launch is printed and yields false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;

import org.json.JSONObject;

public class WithdrawSchemeHandler extends ChainedFilter {
    @Override
    public boolean canHandle(final Context context, String targetUrl) {
        try {
            JSONObject jsonObject = new JSONObject(targetUrl);
            String scheme = jsonObject.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(scheme)
                    && scheme.equals(StringDecoder.decode(""))) {
                ModuleService.getService(ISupportService.class).launchWithdrawActivity(context);

                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }

                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

        return false;
    }


}
