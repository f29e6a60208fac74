/*
 * Read-only view of a request as the network layer takes it: a method code, a URL, body parameters
 * and extra headers, with the maps returned as mutable HashMaps.
 */
package unnamed;

import java.util.HashMap;

/**
 * 一次网络请求的内容：请求方式（1 GET, 2 POST, 3 PUT, 4 DELETE）、地址、参数和附加请求头
 */
public interface RequestInfo {

    int getMethod();

    String getUrl();

    HashMap<String, Object> getParams();

    HashMap<String, String> getHeaders();
}
