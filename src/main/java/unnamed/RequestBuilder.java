/*
 * Fluent request interface. addParam returns the builder for chaining, and send takes a typed
 * response callback.
 */
package unnamed;

import com.obraren.tool.network.core.TypeResolver;
import com.obraren.tool.network.response.IResponse;

public interface RequestBuilder {
    RequestBuilder addParam(String str, Object obj);

    <T> TypeResolver send(IResponse<T> iResponse);
}
