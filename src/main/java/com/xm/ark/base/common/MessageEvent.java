/*
 * A BaseEvent whose data is a String; the empty constructor leaves what at 0.
 */
package com.xm.ark.base.common;

/**
 * 带一个文本数据的EventBus事件
 */
public class MessageEvent extends BaseEvent<String> {

    public MessageEvent() {
    }

    public MessageEvent(int what, String data) {
        super(what, data);
    }
}
