/*
 * Base of parsed server replies: a code of 0 means success, and any other value is a failure.
 */
package com.test.rommatch.bean;

/**
 * 服务端应答的基类（Gson）：code 为 0 表示成功
 */
public class BaseModel {
    private int code;

    public boolean isFailure() {
        return code != 0;
    }
}
