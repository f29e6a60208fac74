/*
 * Builder and request description in one object. The setters and addParam fill its own fields and
 * return this for chaining. send passes the object itself to NetworkManager.execute, which reads
 * it back through the RequestInfo getters. getMethod always returns 2, and the maps are handed out
 * directly rather than copied.
 */
package unnamed;

import com.obraren.tool.network.core.NetworkManager;
import com.obraren.tool.network.core.TypeResolver;
import com.obraren.tool.network.response.IResponse;

import java.util.HashMap;

/**
 * 应用自己的接口请求：JSON POST 到 url，参数放进请求体，公共参数放进请求头，
 * 结果按回调的泛型类型解析后回调 {@link IResponse}
 */
public class RequestWithCallback implements RequestBuilder, RequestInfo {

    private String url = "";
    private final HashMap<String, Object> params = new HashMap<>();
    private final HashMap<String, String> headers = new HashMap<>();

    public RequestWithCallback setUrl(String url) {
        this.url = url;
        return this;
    }

    public RequestWithCallback setUrlKey(String urlKey) {
        this.url = urlKey;
        return this;
    }

    @Override
    public RequestBuilder addParam(String key, Object value) {
        // A duplicate key replaces the earlier value.
        params.put(key, value);
        return this;
    }

    @Override
    public <T> TypeResolver send(IResponse<T> response) {
        return NetworkManager.getInstance().execute(this, response);
    }

    public <T> void perform(IResponse<T> response) {
        // perform throws away the TypeResolver that send returns.
        send(response);
    }

    @Override
    public int getMethod() {
        return 2;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public HashMap<String, Object> getParams() {
        return params;
    }

    @Override
    public HashMap<String, String> getHeaders() {
        return headers;
    }
}
