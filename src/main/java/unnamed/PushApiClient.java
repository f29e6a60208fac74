/*
 * Lazily created singleton for the push service's checkCS endpoint. checkPushStatus builds the
 * endpoint URL, adds the type parameter and sends the request, and the result goes to the caller's
 * callback.
 */
package unnamed;

import android.content.Context;

import com.obraren.tool.network.DeviceParams;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.DebugFlags;

public class PushApiClient {

    private static volatile PushApiClient instance;

    /**
     * 构造方法私有，请使用getInstance()获取
     */
    private PushApiClient() {
        DebugFlags.isEnabled();
    }

    /**
     * 获取当前实例
     *
     * @return 当前实例
     */
    public static PushApiClient getInstance(Context context) {
        // Double-checked locking. The volatile field lets the unsynchronized first check see a
        // fully built instance. The context argument is never used.
        if (instance == null) {
            synchronized (PushApiClient.class) {
                if (instance == null) {
                    instance = new PushApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * 请求推送服务的 checkCS 接口
     */
    public void checkPushStatus(int type, final IResponse<String> callback) {
        String apiUrl = DeviceParams.buildUrl("push-service-api/api/pushId/checkCS");
        RequestBuilder requestBuilder = (RequestBuilder) DeviceParams.newRequestWithKey(apiUrl);
        // The caller's type value is sent unchanged as the "type" parameter.
        requestBuilder.addParam("type", type);
        requestBuilder.send(callback);
    }


}
