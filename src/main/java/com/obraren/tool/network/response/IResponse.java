/*
 * Implementations fix T; the failure code here is a String, while CommonServerError keeps int
 * codes.
 */
package com.obraren.tool.network.response;

/**
 * The answer of a request of the app's network layer: the parsed {@code data} on success, or the
 * error code and message.
 */
public interface IResponse<T> {

    void onSuccess(T data);

    void onFailure(String code, String msg);
}
