/*
 * Network controller that sends its requests through the base controller's builder. requestData
 * turns a path into a full URL with getUrl and sends an empty JSON body. Results go to the
 * caller's listeners. getFunName supplies this controller's name to the base class.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;

import org.json.JSONObject;

public class FunNetController extends BaseNetController {
    protected FunNetController(Context context) {
        super(context);
    }

    protected void requestData(String path, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // In Volley, method 0 is GET. Success and failure are passed straight to the listeners the
        // caller gave.
        requestBuilder().Url(getUrl(StringBuilderHelper.concat("", new StringBuilder(), path))).Json(new JSONObject()).Success(listener).Fail(errorListener).Method(0).build().request();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override // com.xm.ark.base.net.BaseNetController
    protected String getFunName() {
        String funName = com.quavafen.callshow.StringDecoder.decode("");
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return funName;
    }
}
