/*
 * Contract for sending a request whose result is parsed by the callback's generic type.
 */
package com.obraren.tool.network.core;

import com.obraren.tool.network.response.IResponse;

import unnamed.RequestInfo;

public interface TypeResolver {

    /**
     * 发送请求，结果按回调的泛型类型解析后回调
     */
    <T> TypeResolver post(RequestInfo requestInfo, IResponse<T> response);
}
